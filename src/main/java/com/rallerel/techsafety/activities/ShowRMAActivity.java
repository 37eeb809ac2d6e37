/*
 * Lists the user's RMA records from the mobile API and opens InsertRmaActivity from the floating
 * button. fetch posts flag "fetch_rma", expects a JSON array, turns each element into an RmaModel
 * and shows them through a new SupportAdapter. Loading happens in onResume rather than onCreate.
 * The list is therefore loaded on first display and reloaded whenever the user comes back, for
 * instance after adding a record.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.models.RmaModel;
import com.rallerel.techsafety.models.SupportAdapter;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRMAActivity extends AppCompatActivity {
    FloatingActionButton floatingActionButton;
    RecyclerView recyclerView;
    /**
     * Shared with the SupportAdapter that fetch creates; cleared and refilled only when real rows
     * arrive.
     */
    ArrayList<RmaModel> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rmaactivity);
        arrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.recc);
        floatingActionButton = findViewById(R.id.fab);
        // Opens the form for a new RMA; the list refreshes through onResume when the user returns.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(), InsertRmaActivity.class));
            }
        });

    }

    public void fetch(){
        AlertDialog dialog = new SpotsDialog(ShowRMAActivity.this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag" , "fetch_rma")
                .addBodyParameter("user_id" , CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        try {
                            // The first element doubles as a marker: an "id" of "0" means the user
                            // has no records. An empty array makes getJSONObject(0) throw, so that
                            // case shows "Something went wrong" rather than "Data not found".
                            JSONObject jsonObject = response.getJSONObject(0);
                            if(jsonObject.getString("id").equals("0")){
                                // Rows already on screen stay, since the list is not cleared on
                                // this path.
                                Toast.makeText(ShowRMAActivity.this.getApplicationContext(), "Data not found", Toast.LENGTH_SHORT).show();
                            }else{
                                arrayList.clear();
                                // Each element must have all fourteen keys read below; any missing
                                // key throws and skips the adapter update.
                                for(int i=0;i<response.length();i++){
                                    JSONObject object = response.getJSONObject(i);
                                    RmaModel model = new RmaModel();
                                    model.setRec_date(object.getString("rec_date"));
                                    model.setCourier(object.getString("courier"));
                                    model.setDescription(object.getString("description"));
                                    model.setModel_no(object.getString("model_no"));
                                    model.setId(object.getString("id"));
                                    model.setDevice_no(object.getString("device_no"));
                                    model.setUser_id(object.getString("user_id"));
                                    model.setInventory_no(object.getString("inventory_no"));
                                    model.setStatus(object.getString("status"));
                                    model.setResponse(object.getString("response"));
                                    model.setCreated_at(object.getString("created_at"));
                                    model.setImage(object.getString("image"));
                                    model.setQuantity(object.getString("quantity"));
                                    model.setRma_id(object.getString("rma_id"));
                                    arrayList.add(model);
                                }
                                SupportAdapter adapter = new SupportAdapter(getApplicationContext() , arrayList);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ShowRMAActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(ShowRMAActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs after super.onResume on every resume, and each call shows a new progress dialog.
        fetch();
    }

    public void back(View view) {
        finish();
    }
}
