/*
 * Loads all notifications from the mobile API when the screen opens and shows them in the
 * RecyclerView through NotiAdapter. The reply is an array of objects, and a first element with id
 * "0" means there are none. Each object is mapped to a NotiModel holding its date, description and
 * title.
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
import com.rallerel.techsafety.models.NotiAdapter;
import com.rallerel.techsafety.models.NotiModel;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<NotiModel> modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        recyclerView = findViewById(R.id.recc);
        modelArrayList = new ArrayList<>();

        fetch();
    }

    public void fetch(){

        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();

        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_notifications")
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        Log.v("gallery", jsonArray.toString());
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            // The "0" marker is checked only on the first element; the server
                            // sends it instead of real rows.
                            if (jsonObject.getString("id").equals("0")){
                                Toast.makeText(NotificationsActivity.this, "No notifications", Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing first keeps a repeated fetch from appending duplicates
                                // to the shared list.
                                modelArrayList.clear();

                                // A missing field in any element throws and leaves the loop, so
                                // the adapter isn't set and the generic error toast shows.
                                for (int i = 0; i < jsonArray.length(); i ++){
                                    JSONObject jsobj = jsonArray.getJSONObject(i);

                                    NotiModel model = new NotiModel();

                                    model.setDate(jsobj.getString("date"));
                                    model.setDescription(jsobj.getString("description"));
                                    model.setTitle(jsobj.getString("title"));

                                    modelArrayList.add(model);
                                }

                                // A new adapter over the whole list replaces any earlier one on
                                // each successful fetch.
                                NotiAdapter adapter = new NotiAdapter(getApplicationContext(), modelArrayList);
                                recyclerView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(NotificationsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(NotificationsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void back(View view) {
        finish();
    }
}
