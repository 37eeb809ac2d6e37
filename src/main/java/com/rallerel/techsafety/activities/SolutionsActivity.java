/*
 * Requests the list of solutions from the mobile API with flag "fetch_solutions" and no user
 * parameter, showing a spinner until either callback runs. The reply is expected to be a JSON
 * array of objects. Each object becomes a SolModel holding id, description, link, file and title,
 * and the whole list is passed to a new SolAdapter on the RecyclerView. The request is sent once
 * each time the activity is created.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.SolAdapter;
import com.rallerel.techsafety.models.SolModel;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolutionsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<SolModel> modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solutions);
        recyclerView=findViewById(R.id.recc);
        modelArrayList=new ArrayList<>();
        final AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_solutions")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        try {
                            // an id of "0" in the first entry marks an empty result
                            JSONObject jsonObject = response.getJSONObject(0);
                            String id = jsonObject.getString("id");
                            if (id.equals("0")) {
                                Toast.makeText(SolutionsActivity.this,"No Solutions",Toast.LENGTH_SHORT).show();
                            } else {
                                // Each entry must have all five keys. If one is missing, the loop
                                // stops with a JSONException, the list stays partly filled and no
                                // adapter is attached. For example, with three entries where the
                                // third lacks "file", two models are added, then the toast appears
                                // and the view stays empty.
                                modelArrayList.clear();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject1 = response.getJSONObject(i);
                                    SolModel solModel=new SolModel();
                                    solModel.setId(jsonObject1.getString("id"));
                                    solModel.setDescription(jsonObject1.getString("description"));
                                    solModel.setLink(jsonObject1.getString("link"));
                                    solModel.setFile(jsonObject1.getString("file"));
                                    solModel.setTitle(jsonObject1.getString("title"));
                                    modelArrayList.add(solModel);
                                }
                                // A new adapter is built on each successful response, using the
                                // application context and the filled list.
                                SolAdapter adapter=new SolAdapter(getApplicationContext(),modelArrayList);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            // A parse failure is told to the user instead of being ignored.
                            Toast.makeText(SolutionsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the dialog closes with a message, and the list stays
                        // unset.
                        dialog.dismiss();
                        Toast.makeText(SolutionsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void back(View view) {
        finish();
    }
}
