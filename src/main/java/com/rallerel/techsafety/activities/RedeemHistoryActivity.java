/*
 * Lists the products the logged-in user has redeemed, with their status and dispatch details.
 * onCreate creates the list and calls fetch, which posts flag fetch_redeemed_products with the
 * user id from CommonSharedPreferences and turns each element of the returned array into a
 * RedeemModel. The filled list, the raw response text and this activity are then given to a new
 * RedeemHistoryAdapter. A loading dialog covers the request and is dismissed in both callbacks.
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
import com.rallerel.techsafety.models.RedeemHistoryAdapter;
import com.rallerel.techsafety.models.RedeemModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemHistoryActivity extends AppCompatActivity {


    ArrayList<RedeemModel> modelArrayList;
    RecyclerView recyclerView;
    RedeemHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_history);
        recyclerView= findViewById(R.id.recc);

        // Created before fetch so that the response callback has a list to clear and fill.
        modelArrayList= new ArrayList<>();
        fetch();
    }

    public void fetch()
    {
        AlertDialog alertDialog=new SpotsDialog(RedeemHistoryActivity.this);
        alertDialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi).addBodyParameter("flag", "fetch_redeemed_products")
                .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        alertDialog.dismiss();
                        Log.v("rdeh",response.toString());
                        try {
                           // An empty array throws here and is reported by the catch as "Something
                           // went wrong"; a first element with id "0" is treated as an empty
                           // history and only a toast appears.
                           JSONObject jsonObject=response.getJSONObject(0);
                           if(jsonObject.getString("id").equals("0"))
                           {
                               Toast.makeText(RedeemHistoryActivity.this,"No Redeem Products",Toast.LENGTH_SHORT).show();
                           }
                           else {
                               // Clearing first keeps a repeated fetch from duplicating rows.
                               modelArrayList.clear();
                               for(int i=0;i<response.length();i++)
                               {
                                   JSONObject jsonObject1 = response.getJSONObject(i);
                                   RedeemModel model= new RedeemModel();
                                   model.setId(jsonObject1.getString("id"));
                                   model.setProduct_id(jsonObject1.getString("product_id"));
                                   model.setName(jsonObject1.getString("name"));
                                   model.setDescription(jsonObject1.getString("description"));
                                   model.setImage(jsonObject1.getString("image"));
                                   model.setRedeem_value(jsonObject1.getString("redeem_value"));
                                   // Unlike the points-mall list, history rows also need status
                                   // and dispatch_details; a row lacking any key throws, and no
                                   // adapter is set.
                                   model.setStatus(jsonObject1.getString("status"));
                                   model.setDispatch_details(jsonObject1.getString("dispatch_details"));
                                   modelArrayList.add(model);
                               }
                               // Besides the parsed list, the adapter receives the full response
                               // as a string and this activity.
                               adapter = new RedeemHistoryAdapter(getApplicationContext(),modelArrayList,response.toString(),RedeemHistoryActivity.this);
                               recyclerView.setAdapter(adapter);
                           }
                        } catch (JSONException e) {
                            Toast.makeText(RedeemHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        alertDialog.dismiss();
                        Toast.makeText(RedeemHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

        });
    }

    /**
     * Closes the screen; its View parameter fits an android:onClick layout binding.
     */
    public void back(View view) {
        finish();
    }
}
