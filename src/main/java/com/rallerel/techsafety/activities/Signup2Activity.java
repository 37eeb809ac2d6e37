/*
 * Second sign-up step: collects the OTP and verifies it in one of two ways. When Signup1 supplied
 * a verification id, Firebase phone auth checks the code, and a successful sign-in moves on to
 * Signup3Activity. Without one, the code is posted to the mobile API with flag "verify_otp", and
 * success opens LoginActivity and clears the task. The progress dialog field is shown in next and
 * dismissed in each outcome of either path.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup2Activity extends AppCompatActivity {
    TextView tvnumber;
    OtpView otpView;
    /**
     * Holds "no" until the OTP view reports a completed entry; next treats that value as nothing
     * entered.
     */
    String otpp = "no";
    Intent intent;
    String phonenumber;
    /**
     * Null when the starting intent has no "code" extra, which sends next down the server path.
     */
    String verificationId;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup2);
        tvnumber = findViewById(R.id.number);
        otpView = findViewById(R.id.otp_view);
        intent = getIntent();
        phonenumber = intent.getStringExtra("phone");
        verificationId = intent.getStringExtra("code");
        // the sign-up form sends its email; a phone verified from Signup1 shows the number
        tvnumber.setText(intent.hasExtra("email") ? intent.getStringExtra("email") : phonenumber);
        // Asks for the keyboard on the OTP view so the user can type without tapping it first.
        InputMethodManager mImm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        mImm.showSoftInput(otpView, InputMethodManager.SHOW_IMPLICIT);

        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                otpp = otp;
            }
        });
    }

    public void next(View view) {
        if (otpp.equals("no")) {
            Toast.makeText(Signup2Activity.this, "Please enter the OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = new SpotsDialog(Signup2Activity.this);
        dialog.show();
        if (verificationId != null) {
            // the code that Signup1's phone verification sent is checked by the phone auth provider
            signInUser(PhoneAuthProvider.getCredential(verificationId, otpp));
            return;
        }
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag" , "verify_otp")
                .addBodyParameter("phone" , phonenumber)
                .addBodyParameter("otp" , otpp)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            if(response.getString("success").equals("1")){
                                Toast.makeText(Signup2Activity.this, "Otp Verified. Your account created successfully.", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getApplicationContext() , LoginActivity.class));
                                // finishAffinity closes this activity and those beneath it in the
                                // task, so pressing back on the login screen does not return to
                                // the sign-up steps.
                                finishAffinity();
                            }else{
                                Toast.makeText(Signup2Activity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Signup2Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(Signup2Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Firebase completes the sign-in asynchronously; on success Signup3Activity receives the phone
     * number under the extra "number", and either outcome dismisses the progress dialog.
     */
    private void signInUser(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), Signup3Activity.class).putExtra("number", phonenumber));
                        Toast.makeText(Signup2Activity.this, "Verified", Toast.LENGTH_SHORT).show();

                    } else {
                        dialog.dismiss();
                        Toast.makeText(this, "ex", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
