/*
 * Loads brochure entries from the mobile API once, when the screen opens, and lists them. fetch
 * posts flag fetch_brochures behind a spinner and turns each returned row into a BrochureModel
 * holding its id, link and title. A new BrochureAdapter over those models is then set on the
 * RecyclerView.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.BrochureAdapter;
import com.rallerel.techsafety.models.BrochureModel;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroschureActivity extends AppCompatActivity {

    /**
     * Filled only by fetch, and cleared before each refill so rows never pile up.
     */
    ArrayList<BrochureModel> modelArrayList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broschure);

        recyclerView = findViewById(R.id.recc);
        modelArrayList = new ArrayList<>();

        // The request is asynchronous, so onCreate ends with an empty list and the spinner still
        // showing.
        fetch();
    }

    public void fetch(){
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_brochures")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Logs the raw reply at verbose level before any parsing.
                        Log.v("gallery", response.toString());
                        dialog.dismiss();
                        // Only JSONException is caught here; an empty array also raises it through
                        // getJSONObject(0), which gives the generic error toast.
                        try {
                            // An id of "0" in the first row means the server found nothing
                            JSONObject jj = response.getJSONObject(0);
                            if(jj.getString("id").equals("0")){
                                Toast.makeText(BroschureActivity.this, "No brochures", Toast.LENGTH_SHORT).show();
                            }else {
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    // A row lacking id, link or title throws and ends the load
                                    // before any adapter is set.
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    BrochureModel model = new BrochureModel();
                                    model.setId(jsonObject.getString("id"));
                                    model.setLink(jsonObject.getString("link"));
                                    model.setTitle(jsonObject.getString("title"));
                                    modelArrayList.add(model);
                                }
                                // The adapter is local, so each successful load simply replaces
                                // the previous one on the view.
                                BrochureAdapter adapter = new BrochureAdapter(getApplicationContext(), modelArrayList);
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (JSONException e){
                            Toast.makeText(BroschureActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The spinner closes and the user is told, so the screen stays as it was.
                        dialog.dismiss();
                        Toast.makeText(BroschureActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The View parameter fits the signature Android needs for a click handler named in a layout;
     * the method only closes this screen.
     */
    public void back(View view){
        finish();
    }
}
