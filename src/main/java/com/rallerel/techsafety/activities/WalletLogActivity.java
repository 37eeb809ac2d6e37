/*
 * Loads the current user's wallet log: fetch posts flag "fetch_user_wallet_log" with the user id
 * from CommonSharedPreferences.get_l_id and fills the RecyclerView with one WalletLogModel per
 * returned entry. onCreate calls fetch once, after the list and view are set up. fetch is public
 * and can run again; each call shows its own dialog, clears the list and attaches a new
 * WalletLogAdapter on success.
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
import com.rallerel.techsafety.models.WalletLogAdapter;
import com.rallerel.techsafety.models.WalletLogModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletLogActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<WalletLogModel> modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_log);
        modelArrayList=new ArrayList<>();
        recyclerView=findViewById(R.id.recc);
        // fetch must run after modelArrayList and recyclerView are assigned, because its callbacks
        // use both.
        fetch();
    }

    public void fetch(){
        final AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "fetch_user_wallet_log")
                .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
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
                                Toast.makeText(WalletLogActivity.this,"No Log found",Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing first makes a repeated fetch replace the earlier
                                // entries instead of appending to them.
                                modelArrayList.clear();
                                // The full response body is written to the verbose log under the
                                // tag "re".
                                Log.v("re",response.toString());
                                // All seven keys must be present in every entry. A missing key
                                // throws partway through, leaving the list partly filled and no
                                // new adapter attached. For example, if the fifth of eight entries
                                // lacks "created_at", four models are added before the toast is
                                // shown.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject1 = response.getJSONObject(i);
                                    WalletLogModel walletLogModel=new WalletLogModel();
                                    walletLogModel.setId(jsonObject1.getString("id"));
                                    walletLogModel.setAmount(jsonObject1.getString("amount"));
                                    walletLogModel.setCode(jsonObject1.getString("code"));
                                    walletLogModel.setType(jsonObject1.getString("type"));
                                    walletLogModel.setCreated_at(jsonObject1.getString("created_at"));
                                    walletLogModel.setUser_id(jsonObject1.getString("user_id"));
                                    walletLogModel.setDescription(jsonObject1.getString("description"));
                                    modelArrayList.add(walletLogModel);
                                }
                                // A new adapter is attached on each successful fetch, using the
                                // application context and the refilled list.
                                WalletLogAdapter adapter=new WalletLogAdapter(getApplicationContext(),modelArrayList);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(WalletLogActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the dialog closes with a message, and any earlier
                        // list stays as it was.
                        dialog.dismiss();
                        Toast.makeText(WalletLogActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * finish() closes this screen; the View parameter matches the signature of an XML onClick
     * handler.
     */
    public void back(View view) {
        finish();
    }
}
