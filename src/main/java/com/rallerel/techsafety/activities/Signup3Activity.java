/*
 * Collects signup details, checks that every field is filled in a fixed order and that the
 * confirmation matches the password, then posts them with flag "signup" to the shared mobile API
 * endpoint. A spinner dialog is shown while the request runs, and both callbacks dismiss it before
 * doing anything else. A "1" reply opens Signup2Activity with the phone and email as typed. Any
 * other reply or failure only shows a toast and leaves the user on this form.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup3Activity extends AppCompatActivity {
    EditText edemail, edphn, edname, edpass, edcnfm,edaddress,edfirm,edgst;
    Spinner spinner;
    Button bt;

    ArrayList arrayList, alid;
    String strspin = "";
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup3);
        // getStringExtra returns null when the Intent that started this screen has no "number"
        // extra.
        phone=getIntent().getStringExtra("number");
        edemail = findViewById(R.id.semail);
        edphn = findViewById(R.id.sphn);
        edname = findViewById(R.id.sname);
        edpass = findViewById(R.id.spass);
        edaddress = findViewById(R.id.address);
        edcnfm = findViewById(R.id.scpass);
        edfirm = findViewById(R.id.firm);
        edgst = findViewById(R.id.gst);
        spinner = findViewById(R.id.sspin);
        bt = findViewById(R.id.sbtn);

        arrayList = new ArrayList();
        alid = new ArrayList();

        // The networking library has to be initialized before any request is built; this runs each
        // time the activity is created.
        AndroidNetworking.initialize(getApplicationContext());

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field in the order email, name, phone, password, address,
                // firm, GST, confirmation gets an error on each tap. For example, if name and GST
                // are both empty, only name is marked; after name is filled, the next tap marks
                // GST. length() counts characters, so a field holding only spaces passes.
                if (edemail.length() == 0) {
                    edemail.setError("Please enter");
                } else if (edname.length() == 0) {
                    edname.setError("Please enter");
                } else if (edphn.length() == 0) {
                    edphn.setError("Please enter");
                } else if (edpass.length() == 0) {
                    edpass.setError("Please enter");
                }else if (edaddress.length() == 0) {
                    edaddress.setError("Please enter");
                }else if (edfirm.length() == 0) {
                    edfirm.setError("Please enter");
                }else if (edgst.length() == 0) {
                    edgst.setError("Please enter");
                }else if (edcnfm.length() == 0) {
                    edcnfm.setError("Please enter");
                } else if (!edcnfm.getText().toString().equals(edpass.getText().toString())) {
                    Toast.makeText(Signup3Activity.this, "Please enter same password again", Toast.LENGTH_SHORT).show();
                } else {
                    // A new dialog is made on each valid submit and declared final so the
                    // callbacks below can dismiss it.
                    final AlertDialog dialog = new SpotsDialog(Signup3Activity.this);
                    dialog.show();

                    // Every body value is read from its field at the moment of the tap.
                    AndroidNetworking.post(ApiUrl.mobileapi)
                            .addBodyParameter("flag", "signup")
                            .addBodyParameter("name", edname.getText().toString())
                            .addBodyParameter("email", edemail.getText().toString())
                            .addBodyParameter("phone", edphn.getText().toString())
                            .addBodyParameter("password", edpass.getText().toString())
                            .addBodyParameter("address", edaddress.getText().toString())
                            .addBodyParameter("firm", edfirm.getText().toString())
                            .addBodyParameter("gst", edgst.getText().toString())
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    dialog.dismiss();
                                    try {
                                        // "1" = created, "2" = account already exists
                                        String res = response.getString("success");
                                        if (res.equals("1")) {
                                            // The phone and email extras are read from the fields
                                            // again when the response arrives, so they match the
                                            // screen at that time. This activity is not finished,
                                            // so going back from the next screen returns to the
                                            // filled form.
                                            startActivity(new Intent(getApplicationContext(), Signup2Activity.class).putExtra("phone",edphn.getText().toString()).putExtra("email",edemail.getText().toString()));
                                        } else if (res.equals("2")) {
                                            Toast.makeText(Signup3Activity.this, "Account already exists", Toast.LENGTH_SHORT).show();
                                        }else {
                                            // Any "success" value other than "1" or "2" falls
                                            // through to this generic retry message.
                                            Toast.makeText(Signup3Activity.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        // A missing "success" key prints a stack trace and
                                        // tells the user.
                                        e.printStackTrace();
                                        Toast.makeText(Signup3Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Failed requests end here, whether the network or the server
                                    // failed or the body could not be parsed as a JSON object.
                                    dialog.dismiss();
                                    Toast.makeText(Signup3Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });

    }

    /**
     * Its single View parameter matches the signature an XML onClick handler needs; finish()
     * closes this screen.
     */
    public void back(View view) {
        finish();
    }
}
