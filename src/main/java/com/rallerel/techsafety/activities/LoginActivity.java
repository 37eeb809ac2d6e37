/*
 * Signs the user in against the mobile API, stores the returned profile fields in shared
 * preferences and opens HomeActivity. onCreate skips the form when a stored user id is already
 * non-empty. The login reply is read as an array whose first object carries id "0" when no user
 * matches. A forgot-password dialog collects an email and posts it with the forgot_pass flag after
 * a non-empty check.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * The text in edPhone is sent as the email parameter.
     */
    EditText edPhone, edPass;
    /**
     * Kept in a field so the dialog's submit button listener can dismiss it.
     */
    AlertDialog alertDialogAndroid;
    private static final String TAG = "MainActivity";
    EditText userInputDialogEditText;
    public static final int PERMISSION_CODE = 112;
    String frgt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edPhone = findViewById(R.id.edPhone);
        edPass = findViewById(R.id.edPass);

        // A non-empty id means an earlier login was saved. Finishing here takes the login screen
        // off the back stack, so Back from home doesn't return to it.
        if (CommonSharedPreferences.get_l_id(getApplicationContext()).length() > 0){
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }

    }

    public void login(View view) {

        if (edPhone.length() == 0) {
            edPhone.setError("Please enter");
        } else if (edPass.length() == 0) {
            edPass.setError("Please enter");
        } else {

            SpotsDialog dialog = new SpotsDialog(this);
            dialog.show();

            AndroidNetworking.post(ApiUrl.mobileapi)
                    .addBodyParameter("flag", "login")
                    .addBodyParameter("email", edPhone.getText().toString())
                    .addBodyParameter("password", edPass.getText().toString())
                    .build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray jsonArray) {
                    dialog.dismiss();

                    try {
                        // Only the first element is examined; an empty array throws and shows the
                        // generic error toast.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // An id of "0" is the server's marker for no matching user; nothing is
                        // saved in that case.
                        if (jsonObject.getString("id").equals("0")){
                            Toast.makeText(LoginActivity.this, "No User found", Toast.LENGTH_SHORT).show();
                        } else {
                            // The user id saved here is what onCreate tests and what
                            // InsertRmaActivity sends as user_id. If a later key is missing,
                            // getString throws after the earlier values were already saved, and no
                            // navigation happens.
                            CommonSharedPreferences.save_l_id(getApplicationContext(), jsonObject.getString("user_id"));
                            CommonSharedPreferences.save_l_name(getApplicationContext(), jsonObject.getString("name"));
                            CommonSharedPreferences.save_l_email(getApplicationContext(), jsonObject.getString("email"));
                            CommonSharedPreferences.save_phn(getApplicationContext(), jsonObject.getString("phone"));
                            CommonSharedPreferences.save_pass(getApplicationContext(), jsonObject.getString("password"));
                            CommonSharedPreferences.save_address(getApplicationContext(), jsonObject.getString("address"));
                            CommonSharedPreferences.save_firm(getApplicationContext(), jsonObject.getString("firm"));
                            CommonSharedPreferences.save_gst(getApplicationContext(), jsonObject.getString("gst"));
                            CommonSharedPreferences.save_net_bal(getApplicationContext(), jsonObject.getString("net_wallet_amount"));

                            // Finishing after starting home keeps the login screen out of the back
                            // stack.
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            finish();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void signup(View view) {
        startActivity(new Intent(getApplicationContext(), Signup3Activity.class));
    }

    public void forgetPop(View view) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.frgt_pswd_dialog_box, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(true);
        userInputDialogEditText = mView.findViewById(R.id.userInputDialog);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the dialog's email field can be typed into at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Button buttonSubmit = mView.findViewById(R.id.sbmt);

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                frgt = userInputDialogEditText.getText().toString();

                // Only an empty entry is rejected; any other text is sent as is.
                if (frgt.equals("")) {

                    Toast.makeText(getApplicationContext(),"Please enter a valid email",Toast.LENGTH_SHORT).show();

                } else {
                    // The input dialog closes before the request starts, so only the progress
                    // dialog remains on screen.
                    alertDialogAndroid.dismiss();
                    frgt(frgt);
                }
            }
        });

        // Created after the listener is attached; the listener reaches the dialog through the
        // field at click time.
        alertDialogAndroid = alertDialogBuilderUserInput.create();

        alertDialogAndroid.show();
    }

    private void frgt(String frgt) {

        SpotsDialog dialog = new SpotsDialog(this);
        dialog.show();

        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "forgot_pass")
                .addBodyParameter("email", frgt)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dialog.dismiss();

                        try {

                            // "1" means a reset was sent. Any other value is reported as an
                            // unregistered email.
                            if (jsonObject.getString("success").equals("1")) {
                                Toast.makeText(LoginActivity.this, "Password sent on registered email", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "This email is not registered.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
