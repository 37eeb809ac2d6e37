/*
 * Shows the user's points balance and a list of redeemable products fetched from the mobile API,
 * and lets a product be redeemed against that balance. onCreate puts the stored balance on screen,
 * wires two text links to other screens and calls fetch, which fills modelArrayList and gives it
 * to a RedeemAdapter together with this activity. redeem_prdt posts a redemption and, when the
 * server reports success, subtracts the redeem value from the balance kept in
 * CommonSharedPreferences and refreshes the label. Each network call shows a loading dialog that
 * both of its callbacks dismiss.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.RedeemAdapter;
import com.rallerel.techsafety.models.RedeemModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsMallActivity extends AppCompatActivity {

    TextView tvpoints,tvlog,tvschemes;

    /**
     * Backing list for the adapter; it is created once in onCreate and refilled in place by fetch.
     */
    ArrayList<RedeemModel> modelArrayList;
    RecyclerView recyclerView;
    RedeemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        tvpoints=findViewById(R.id.points);
        // The balance comes from local preferences, not from the server, so it shows whatever was
        // last saved there, including the local deduction made by redeem_prdt.
        tvpoints.setText("My Points: \n"+ CommonSharedPreferences.get_net_bal(getApplicationContext()));

        tvlog=findViewById(R.id.tvlog);
        tvlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WalletLogActivity.class));
            }
        });

        recyclerView = findViewById(R.id.recc);
        tvschemes=findViewById(R.id.tvschemes);
        modelArrayList= new ArrayList<>();
        tvschemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RedeemHistoryActivity.class));
            }
        });
        fetch();
    }

    /**
     * Posts flag fetch_redeem_products and expects a JSON array of products. A first element whose
     * id is "0" means there is nothing to show; otherwise every element becomes a RedeemModel and
     * a new adapter is set on the list.
     */
    public void fetch()
    {
        // A new loading dialog is created for each call, and both callbacks dismiss it so it
        // closes whether the request succeeds or fails.
        AlertDialog alertDialog= new SpotsDialog(PointsMallActivity.this);
        alertDialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi).addBodyParameter("flag","fetch_redeem_products")
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        alertDialog.dismiss();
                        Log.v("redeem",response.toString());
                        try {
                            // An empty array makes getJSONObject(0) throw JSONException, which
                            // lands in the catch below and shows the generic error toast.
                            JSONObject jsonObject=response.getJSONObject(0);
                            if(jsonObject.getString("id").equals("0"))
                            {
                                Toast.makeText(PointsMallActivity.this,"No Redeem Products",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // Clearing first keeps a repeated fetch from appending duplicates
                                // to the same list.
                                modelArrayList.clear();
                                for(int i=0;i<response.length();i++)
                                {
                                    // Any element missing one of these keys throws JSONException
                                    // and stops the loop, so no new adapter is set for that
                                    // response.
                                    JSONObject jsonObject1=response.getJSONObject(i);
                                    RedeemModel model= new RedeemModel();
                                    model.setId(jsonObject1.getString("id"));
                                    model.setProduct_id(jsonObject1.getString("product_id"));
                                    model.setName(jsonObject1.getString("name"));
                                    model.setDescription(jsonObject1.getString("description"));
                                    model.setImage(jsonObject1.getString("image"));
                                    model.setRedeem_value(jsonObject1.getString("redeem_value"));
                                    modelArrayList.add(model);
                                }
                            // The adapter receives this activity as well as the list; a fresh
                            // adapter replaces any earlier one on each successful fetch.
                            adapter = new RedeemAdapter(getApplicationContext(),modelArrayList,PointsMallActivity.this);
                            recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(PointsMallActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        alertDialog.dismiss();
                        Toast.makeText(PointsMallActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Has the public void (View) signature that an android:onClick layout attribute needs; it only
     * closes this screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Redeems product pid for the logged-in user, whose id comes from CommonSharedPreferences, and
     * on success deducts redeem_value locally without refetching the balance. For example, a
     * stored balance of "500" and a redeem_value of "120" save "380", and the label then reads "My
     * Points: \n380".
     */
    public void redeem_prdt(String pid, String redeem_value) {

        AlertDialog alertDialog = new SpotsDialog(PointsMallActivity.this);
        alertDialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi).addBodyParameter("flag", "redeem_product")
                .addBodyParameter("product_id", pid)
            .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
            .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                alertDialog.dismiss();
                try {
                    // Only a "success" value of exactly "1" counts; any other value gives the
                    // retry toast and leaves the balance unchanged.
                    if(response.getString("success").equals("1"))
                    {
                        // The popup is shown before the numbers are parsed, so a non-numeric
                        // stored balance or redeem value still leaves it on screen, followed by
                        // the generic error toast from the catch.
                        successPopupCalled("Product Redeemed Successfully");
                        int net_amount=Integer.parseInt(CommonSharedPreferences.get_net_bal(getApplicationContext()));
                       int redeemed=Integer.parseInt(redeem_value);
                       int final_val=net_amount-redeemed;
                        // Saved as a string to match get_net_bal, whose value is parsed with
                        // Integer.parseInt above.
                        CommonSharedPreferences.save_net_bal(getApplicationContext(),final_val+"");
                        tvpoints.setText("My Points: \n"+CommonSharedPreferences.get_net_bal(getApplicationContext()));
                    }
                    else{
                        Toast.makeText(PointsMallActivity.this,"Please try again",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex)
                {
                    // The catch takes Exception rather than only JSONException, so a
                    // NumberFormatException from the parsing above also ends here.
                    Toast.makeText(PointsMallActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                alertDialog.dismiss();
                Toast.makeText(PointsMallActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shows a cancelable dialog built from layout_animated_checkbox, with the given text and an OK
     * button that dismisses it; despite its name, the parameter is a message such as "Product
     * Redeemed Successfully".
     */
    public void successPopupCalled(String points)
    {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(PointsMallActivity.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.layout_animated_checkbox, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(PointsMallActivity.this);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(true);
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
        // This local tvpoints belongs to the inflated dialog view and shadows the field, so the
        // activity's balance label is not touched.
        TextView tvpoints=mView.findViewById(R.id.tvpoints);
        tvpoints.setText(points);
        Button btnOk = mView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
    }

    /**
     * Works like successPopupCalled but inflates layout_fail_checkbox to show a failure message.
     */
    public void failPopupCalled(String msg)
    {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(PointsMallActivity.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.layout_fail_checkbox, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(PointsMallActivity.this);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(true);
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
        TextView tvpoints=mView.findViewById(R.id.tvpoints);
        tvpoints.setText(msg);
        Button btnOk = mView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
    }
}
