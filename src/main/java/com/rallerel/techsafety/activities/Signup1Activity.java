/*
 * First sign-up step: takes a phone number, asks the server whether it is already registered and,
 * if not, starts Firebase phone verification. The click handler rejects empty input and checks
 * connectivity before calling checkNumber. For a new number an SMS code is sent, and
 * Signup2Activity is then started with the number and the verification id. The phonenumber and
 * dialog fields carry state from the click into the asynchronous callbacks.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.InternetConnection;

import dmax.dialog.SpotsDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup1Activity extends AppCompatActivity {
    Button button;
    /**
     * Set from the EditText on each click before checkNumber runs; checkNumber and the Firebase
     * callbacks read it from here.
     */
    String phonenumber;
    EditText editText ;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup1);
        editText = findViewById(R.id.phn);
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phonenumber = editText.getText().toString();
                // Only empty input is rejected here; no format or length check happens before the
                // server call.
                if(phonenumber.isEmpty()){
                    Toast.makeText(Signup1Activity.this, "Enter your phone number", Toast.LENGTH_SHORT).show();
                }else{

                    // Checked before the request, so an offline device gets a direct message
                    // rather than the generic network error.
                    boolean connection = InternetConnection.checkConnection(getApplicationContext());
                    if(connection){
                        checkNumber();
                    }else {
                        Toast.makeText(Signup1Activity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Posts flag "check_phone" with the raw number; a "success" of "1" means the number is
     * registered, and the flow stops with a prompt to log in.
     */
    public void checkNumber(){
        dialog = new SpotsDialog(Signup1Activity.this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag" , "check_phone")
                .addBodyParameter("phone" , phonenumber)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            if(response.getString("success").equals("1")){
                                Toast.makeText(Signup1Activity.this, "This number already exists. Please login", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(Signup1Activity.this, "Please wait ", Toast.LENGTH_SHORT).show();
                                // Initialises Firebase before the phone provider is used.
                                FirebaseApp.initializeApp(getApplicationContext());
                                FirebaseAuth.getInstance();
                                // The country code is put in front of the raw input, so "12345"
                                // becomes "+9112345"; the provider gets a 60-second timeout and
                                // this activity for its callbacks.
                                PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phonenumber, 60, TimeUnit.SECONDS, Signup1Activity.this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                                    @Override
                                    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {

                                    }

                                    @Override
                                    public void onVerificationFailed(@NonNull FirebaseException e) {
                                        Toast.makeText(Signup1Activity.this, "Phone verification failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                                        super.onCodeSent(verificationId, forceResendingToken);
                                        startActivity(new Intent(getApplicationContext(), Signup2Activity.class)
                                                .putExtra("phone", phonenumber).putExtra("code", verificationId));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Signup1Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Toast.makeText(Signup1Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
