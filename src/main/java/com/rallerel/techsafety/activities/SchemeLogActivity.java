/*
 * Lists the schemes the logged-in user has redeemed. onCreate prepares the list and calls fetch,
 * which posts flag fetch_redeemed_schemes with the user id from CommonSharedPreferences and
 * converts each array element into a SchemeModel with id, scheme_id, name, description and image.
 * A new SchemeLogAdapter is then built on that list and set on the RecyclerView. The loading
 * dialog is dismissed in both the success and error callbacks, so it closes however the request
 * ends.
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
import com.rallerel.techsafety.models.SchemeLogAdapter;
import com.rallerel.techsafety.models.SchemeModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeLogActivity extends AppCompatActivity {

    ArrayList<SchemeModel> modelArrayList;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_log);
        // Created before fetch runs, because the callback clears and fills it.
        modelArrayList= new ArrayList<>();
        recyclerView =findViewById(R.id.recc);
        fetch();
    }

    public void fetch()
    {
        AlertDialog alertDialog = new SpotsDialog(SchemeLogActivity.this);
        alertDialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi).addBodyParameter("flag", "fetch_redeemed_schemes")
                .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        alertDialog.dismiss();
                        try {
                          // With an empty array this throws JSONException and the catch shows the
                          // generic error; id "0" in the first element is treated as an empty log,
                          // and only a toast appears.
                          JSONObject jsonObject=response.getJSONObject(0);
                          if(jsonObject.getString("id").equals("0"))
                          {
                              Toast.makeText(SchemeLogActivity.this,"No Schemes Log",Toast.LENGTH_SHORT).show();
                          }
                          else {
                              Log.v("schemes",response.toString());
                              // Clearing avoids duplicate rows if fetch runs again.
                              modelArrayList.clear();
                              for(int i=0;i<response.length();i++)
                              {
                                  JSONObject jsonObject1 = response.getJSONObject(i);
                                  SchemeModel model= new SchemeModel();
                                  // A missing key in any element throws and stops the loop before
                                  // the adapter is set.
                                  model.setId(jsonObject1.getString("id"));
                                  model.setScheme_id(jsonObject1.getString("scheme_id"));
                                  model.setName(jsonObject1.getString("name"));
                                  model.setDescription(jsonObject1.getString("description"));
                                  model.setImage(jsonObject1.getString("image"));
                                  modelArrayList.add(model);
                              }
                              // A fresh adapter replaces any previous one on each successful
                              // fetch.
                              SchemeLogAdapter adapter = new SchemeLogAdapter(getApplicationContext(),modelArrayList);
                              recyclerView.setAdapter(adapter);
                          }
                        } catch (JSONException e) {
                            Toast.makeText(SchemeLogActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        alertDialog.dismiss();
                        Toast.makeText(SchemeLogActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the screen; the View parameter fits an android:onClick layout binding.
     */
    public void back(View view) {
        finish();
    }
}
