/*
 * Shows the user's schemes and star total, and lets the user redeem codes or schemes through one
 * mobile API endpoint that tells requests apart by a "flag" body parameter. onCreate wires the two
 * header links and loads the list through fetch. fetch rebuilds the RecyclerView adapter from the
 * "data" array and writes the star count. Entering a code posts "scan_code", and the result opens
 * either successPopupCalled or failPopupCalled; the OK buttons of both popups call fetch, so the
 * list and stars refresh. redeem posts "redeem_scheme" and also refetches on success. Each request
 * shows its own SpotsDialog and dismisses it in both the response and error callbacks.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.SchemeAdapter;
import com.rallerel.techsafety.models.SchemeModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemesActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backing list handed to each SchemeAdapter that fetch creates; fetch clears and refills it in
     * place only when the server reports success.
     */
    ArrayList<SchemeModel> modelArrayList;
    /**
     * tvstars shows the "Stars: " total from each fetch response; tvscheme and tvscan act as the
     * links set up in onCreate.
     */
    TextView tvscheme , tvscan , tvstars ;
    /**
     * Kept as a field rather than a local so the scan_code response callback, which runs later,
     * can close the enter-code dialog after a successful redemption.
     */
    AlertDialog alertDialogAndroid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemes);
        recyclerView = findViewById(R.id.recc);
        modelArrayList = new ArrayList<>();
        tvscheme = findViewById(R.id.tvschemelog);
        tvscan = findViewById(R.id.tvscan);
        tvstars = findViewById(R.id.stars);
        // Opens the scheme log screen with no extras.
        tvscheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SchemeLogActivity.class));
            }
        });
        // Offers three choices: typing a code, scanning one in ScanActivity, or cancelling.
        tvscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrettyDialog pDialog = new PrettyDialog(SchemesActivity.this);

                pDialog
                        .setTitle("Choose Option")
                        .setAnimationEnabled(true)

                        .setIcon(
                                R.mipmap.icon
                                // int drawable
                        ).addButton(
                                "Enter Code",          // button text
                                android.R.color.white,  // button text color
                                R.color.black,  // button background color
                                new PrettyDialogCallback() {  // button OnClick listener
                                    @Override
                                    public void onClick() {
                                        // The option dialog closes before the code-entry dialog
                                        // opens, so the two are never stacked.
                                        pDialog.dismiss();
                                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SchemesActivity.this);
                                        View mView = layoutInflaterAndroid.inflate(R.layout.layout_enter_code, null);
                                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(SchemesActivity.this);
                                        alertDialogBuilderUserInput.setView(mView);

                                        alertDialogBuilderUserInput.setCancelable(true);



                                        // create() and show() run before the inner views are
                                        // looked up and wired; the views come from mView, which
                                        // this dialog now hosts.
                                        alertDialogAndroid = alertDialogBuilderUserInput.create();
                                        alertDialogAndroid.show();
                                        EditText edcode = mView.findViewById(R.id.edcode);
                                        TextView tvsub = mView.findViewById(R.id.tvsubmit);

                                        tvsub.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Empty input only sets an error on the EditText and
                                                // sends nothing; any non-empty text, including
                                                // spaces, is posted as typed.
                                                if(edcode.length()==0){
                                                    edcode.setError("Please enter");
                                                }else {
                                                    AlertDialog dialog = new SpotsDialog(SchemesActivity.this);
                                                    dialog.show();
                                                    // Body carries flag "scan_code", the typed code and
                                                    // the user id from CommonSharedPreferences.get_l_id;
                                                    // the reply is read as a JSON object.
                                                    AndroidNetworking.post(ApiUrl.mobileapi)
                                                            .addBodyParameter("flag", "scan_code")
                                                            .addBodyParameter("code", edcode.getText().toString())
                                                            .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
                                                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    dialog.dismiss();
                                                                    try {
                                                                        // org.json getString also turns a numeric 1 into
                                                                        // "1", so either form counts as success; a missing
                                                                        // "success" key throws and lands in the catch below.
                                                                        if(response.getString("success").equals("1")){
                                                                            // The entry dialog closes only on success; on any
                                                                            // other reply it stays open beneath the failure
                                                                            // popup so the user can try again.
                                                                            alertDialogAndroid.dismiss();
                                                                            String points = response.getString("points");
                                                                            String scheme_total = response.getString("scheme_total");
                                                                            // The code shown in the popup is re-read from the
                                                                            // still-present EditText, not taken from the
                                                                            // response.
                                                                            successPopupCalled(points , edcode.getText().toString());
                                                                        }else {
                                                                          // Every non-"1" reply gets this one message,
                                                                          // whatever the server's reason.
                                                                          failPopupCalled("Code already redeemed or doesn't exist.");
                                                                        }
                                                                    } catch (Exception e) {
                                                                        Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    dialog.dismiss();
                                                                    Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });}
                                            }
                                        });


                                    }
                                }
                        )
                        .addButton("Scan Code",
                                android.R.color.white,
                                R.color.black,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        // Starts the scanner, then dismisses the option dialog;
                                        // this screen stays below the scanner in the back stack.
                                        startActivity(new Intent(getApplicationContext() , ScanActivity.class));
                                        pDialog.dismiss();
                                    }
                                })
                        .addButton("Cancel",
                                android.R.color.white,
                                R.color.black,
                                new PrettyDialogCallback() {
                                    @Override
                                    public void onClick() {
                                        pDialog.dismiss();
                                    }
                                })

                        .show();

            }
        });
        // First load of the list and stars; later reloads come from the popups' OK buttons and
        // from redeem.
        fetch();
    }

    /**
     * Shows the confirmation layout with the code and the stars granted; for code "AB12" and
     * points "50" the text reads "Scanned Code: AB12" then, on the next line, "Redeemed Stars:
     * 50".
     */
    public void successPopupCalled(String points , String code) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SchemesActivity.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.layout_animated_checkbox, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(SchemesActivity.this);
       alertDialogBuilderUserInput.setView(mView);

        alertDialogBuilderUserInput.setCancelable(true);


        AlertDialog alertDialogAndroidd = alertDialogBuilderUserInput.create();
        alertDialogAndroidd.show();
        TextView textView = mView.findViewById(R.id.tvpoints);
        textView.setText("Scanned Code: " + code + "\n" +
                "Redeemed Stars: " + points);
        Button submit = mView.findViewById(R.id.btnOk);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the popup triggers fetch, so the star total and list reflect the
                // redemption.
                alertDialogAndroidd.dismiss();
                fetch();

            }
        });

    }

    /**
     * Puts msg into the layout's tvpoints view, the same id that the success layout uses for
     * points.
     */
    public void failPopupCalled(String msg) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SchemesActivity.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.layout_fail_checkbox, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(SchemesActivity.this);
        alertDialogBuilderUserInput.setView(mView);

        alertDialogBuilderUserInput.setCancelable(true);


        // This local shadows the field of the same name, so dismissing it closes only this popup
        // and never the code-entry dialog.
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
        TextView textView = mView.findViewById(R.id.tvpoints);
        textView.setText(msg);
        Button submit = mView.findViewById(R.id.btnOk);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
                // Refetches here too, so both popups leave the screen freshly loaded.
                fetch();

            }
        });

    }

    /**
     * Posts flag "fetch_schemes_new" with the user id and rebuilds the list from the reply.
     */
    public void fetch(){
        AlertDialog dialog = new SpotsDialog(SchemesActivity.this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag" , "fetch_schemes_new")
                .addBodyParameter("user_id" , CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dialog.dismiss();
                        try {
                            String success = jsonObject.getString("success");
                           // Runs before the success test, so the star total updates even when the
                           // reply reports no schemes; if "points" is absent, a JSONException
                           // skips everything below.
                           tvstars.setText("Stars: "+jsonObject.getString("points"));
                            if(success.equals("1")){
                                // Clearing happens inside the success branch, so a "No Schemes"
                                // reply leaves the previous rows on screen.
                                modelArrayList.clear();
                                JSONArray response = jsonObject.getJSONArray("data");
                                // Each element must carry id, scheme_id, name, description and
                                // image; one missing key aborts the loop through the catch,
                                // leaving the list partly refilled and the previous adapter in
                                // place.
                                for(int i=0;i<response.length();i++){
                                    JSONObject jsonObj = response.getJSONObject(i);
                                    SchemeModel model = new SchemeModel();
                                    model.setId(jsonObj.getString("id"));
                                    model.setScheme_id(jsonObj.getString("scheme_id"));
                                    model.setName(jsonObj.getString("name"));
                                    model.setDescription(jsonObj.getString("description"));
                                    model.setImage(jsonObj.getString("image"));
                                    modelArrayList.add(model);
                                }
                                // Each fetch builds a new adapter that gets the shared list and
                                // the activity itself.
                                SchemeAdapter adapter = new SchemeAdapter(getApplicationContext() , modelArrayList,SchemesActivity.this);
                                recyclerView.setAdapter(adapter);


                            }else{
                                Toast.makeText(SchemesActivity.this, "No Schemes", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Ends this activity, returning to the one beneath it.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Posts flag "redeem_scheme" with the given scheme id and the user id; a "1" reply shows a
     * toast and calls fetch so the list and stars update, and any other reply only shows a toast.
     */
    public void redeem(String id) {
        AlertDialog dialog = new SpotsDialog(SchemesActivity.this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag" , "redeem_scheme")
                .addBodyParameter("scheme_id" , id)
                .addBodyParameter("user_id" , CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            if(response.getString("success").equals("1")){
                                Toast.makeText(SchemesActivity.this, "redeemed successfully", Toast.LENGTH_SHORT).show();
                                fetch();
                            }else {
                                Toast.makeText(SchemesActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(SchemesActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
