/*
 * Lists the logged-in user's wallet log entries, each with an amount, code, type and creation
 * time. onCreate creates the list and calls fetch, which posts flag fetch_user_wallet_log with the
 * user id from CommonSharedPreferences and maps every element of the returned array to a
 * WalletLogModel. The list then goes to a new ScanHistoryAdapter set on the RecyclerView. A
 * loading dialog is shown for the request and dismissed in both callbacks.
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
import com.rallerel.techsafety.models.ScanHistoryAdapter;
import com.rallerel.techsafety.models.WalletLogModel;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanHistoryActivity extends AppCompatActivity {

    ArrayList<WalletLogModel> modelArrayList;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        // Must exist before fetch runs, since the callback clears and fills it.
        modelArrayList= new ArrayList<>();
        recyclerView=findViewById(R.id.recc);
        fetch();
    }

  public void fetch()
  {
      AlertDialog alertDialog= new SpotsDialog(ScanHistoryActivity.this);
      alertDialog.show();
      AndroidNetworking.post(ApiUrl.mobileapi).addBodyParameter("flag", "fetch_user_wallet_log")
              .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
              .build().getAsJSONArray(new JSONArrayRequestListener() {
                  @Override
                  public void onResponse(JSONArray response) {
                      alertDialog.dismiss();
                      try {
                         // An empty array makes this throw JSONException, which is reported as
                         // "Something went wrong"; a first element with id "0" means there is no
                         // history and only shows a toast.
                         JSONObject jsonObject=response.getJSONObject(0);
                         if(jsonObject.getString("id").equals("0"))
                         {
                             Toast.makeText(ScanHistoryActivity.this,"No History found",Toast.LENGTH_SHORT).show();
                         }
                         else {
                             // Cleared before refilling so that another fetch does not duplicate
                             // entries.
                             modelArrayList.clear();
                             Log.v("re",response.toString());
                             for(int i=0;i<response.length();i++)
                             {
                                 JSONObject jsonObject1 = response.getJSONObject(i);
                                 WalletLogModel model= new WalletLogModel();
                                 // Every listed key must be present; one missing key throws and
                                 // stops the loop, so no adapter is set for that response.
                                 model.setId(jsonObject1.getString("id"));
                                 model.setAmount(jsonObject1.getString("amount"));
                                 model.setCode(jsonObject1.getString("code"));
                                 model.setType(jsonObject1.getString("type"));
                                 model.setCreated_at(jsonObject1.getString("created_at"));
                                 model.setUser_id(jsonObject1.getString("user_id"));
                                 modelArrayList.add(model);
                             }
                             // The adapter is a local variable, and a new one replaces the
                             // previous adapter on each successful fetch.
                             ScanHistoryAdapter adapter= new ScanHistoryAdapter(getApplicationContext(),modelArrayList);
                             recyclerView.setAdapter(adapter);
                         }
                      } catch (JSONException e) {
                          Toast.makeText(ScanHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                      }
                  }

                  @Override
                  public void onError(ANError anError) {
                      alertDialog.dismiss();
                      Toast.makeText(ScanHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                  }
              });
  }

    /**
     * Closes the screen; the View argument lets a layout onClick attribute call it.
     */
    public void back(View view) {
        finish();
    }
}
