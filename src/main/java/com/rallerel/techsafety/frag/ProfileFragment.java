/*
 * Shows the signed-in user's profile, lets them edit and send it, and lets them change their
 * password. When the view is created, the fields are filled from CommonSharedPreferences. The
 * update control checks the fields, posts them with the stored user id, and writes them back to
 * the same preferences once the server answers "1". The change control opens a dialog. Once its
 * three password fields pass their checks, it calls update_pass, which posts the old and new
 * password and stores the new one on success.
 */
package com.rallerel.techsafety.frag;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    /**
     * The profile fields are bound in onViewCreated. The three password fields are bound only when
     * the password dialog is built, and they point at a new dialog's views each time it is opened.
     */
    EditText edemail,edphn,edname,edaddress,edfirm,edgst,edold,ednew,edcnfm;
    TextView tvupdate,tvchange;
    /**
     * Holds the most recently created password dialog. A new one is built on every tap of the
     * change control.
     */
    AlertDialog alertDialogAndroid;
    /**
     * Passing the layout to the Fragment constructor lets Fragment inflate it itself, so no
     * onCreateView override is needed and the views exist by the time onViewCreated runs.
     */
    public ProfileFragment() {
        super(R.layout.fragment_profile);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edemail = view.findViewById(R.id.semail);
        edphn = view.findViewById(R.id.sphone);
        edname = view.findViewById(R.id.sname);
        edaddress = view.findViewById(R.id.saddress);
        tvupdate = view.findViewById(R.id.update);
        tvchange = view.findViewById(R.id.change);
        edfirm = view.findViewById(R.id.firm);
        edgst = view.findViewById(R.id.gst);

        // The fields show what was last saved on the device, not a fresh copy fetched from the
        // server.
        edname.setText(CommonSharedPreferences.get_l_name(getContext()));
        edemail.setText(CommonSharedPreferences.get_l_email(getContext()));
        edphn.setText(CommonSharedPreferences.get_phone(getContext()));
        edaddress.setText(CommonSharedPreferences.get_address(getContext()));
        edfirm.setText(CommonSharedPreferences.get_firm(getContext()));
        edgst.setText(CommonSharedPreferences.get_gst(getContext()));

        tvupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order and stop at the first empty field. For example,
                // if the name is filled and the email is empty, only the email field gets an error
                // and the later fields are not checked on this tap.
                if(edname.length()==0){
                    edname.setError("Please enter");
                } else if (edemail.length()==0) {
                    edemail.setError("Please enter");
                } else if (edphn.length()==0) {
                    edphn.setError("Please enter");
                } else if (edaddress.length()==0) {
                    edaddress.setError("Please enter");
                } else if (edfirm.length()==0) {
                    edfirm.setError("Please enter");
                } else if (edgst.length()==0) {
                    edgst.setError("Please enter");
                } else {
                    // The spinner goes up before the request and is dismissed first in both
                    // callbacks, so it comes down whether or not the screen is still attached.
                    final AlertDialog dialog = new SpotsDialog(getContext());
                    dialog.show();
                    // All six field values are sent as entered, with no trimming, together with
                    // the stored user id that tells the server which account to change.
                    AndroidNetworking.post(ApiUrl.mobileapi)
                            .addBodyParameter("flag","update_user")
                            .addBodyParameter("name",edname.getText().toString())
                            .addBodyParameter("email",edemail.getText().toString())
                            .addBodyParameter("phone",edphn.getText().toString())
                            .addBodyParameter("address",edaddress.getText().toString())
                            .addBodyParameter("firm",edfirm.getText().toString())
                            .addBodyParameter("gst",edgst.getText().toString())
                            .addBodyParameter("user_id",CommonSharedPreferences.get_l_id(getContext()))
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    dialog.dismiss();
                                    // a screen left before the answer came has no context to show it in
                                    if (!isAdded()) return;
                                    try {
                                        // "success" is compared as a string. A response without
                                        // that key makes getString throw, which lands in the
                                        // JSONException toast. On "1", each value is read again
                                        // from its field at the moment the answer arrives and
                                        // written to preferences, so the next time the screen
                                        // opens it shows these values.
                                        if(response.getString("success").equals("1")){
                                            Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                                            CommonSharedPreferences.save_address(getContext(),edaddress.getText().toString());
                                            CommonSharedPreferences.save_phn(getContext(),edphn.getText().toString());
                                            CommonSharedPreferences.save_l_name(getContext(),edname.getText().toString());
                                            CommonSharedPreferences.save_l_email(getContext(),edemail.getText().toString());
                                            CommonSharedPreferences.save_firm(getContext(),edfirm.getText().toString());
                                            CommonSharedPreferences.save_gst(getContext(),edgst.getText().toString());

                                        }else {
                                            Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    dialog.dismiss();
                                    if (!isAdded()) return;
                                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });

        // Each tap inflates a new password layout and builds a new dialog around it. Nothing from
        // the previous opening is reused.
        tvchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                // The parent is null because the AlertDialog supplies its own container once the
                // view is set on the builder.
                View mView = layoutInflaterAndroid.inflate(R.layout.layout_password, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput.setCancelable(true);

                edold = mView.findViewById(R.id.spass);
                ednew = mView.findViewById(R.id.spassnew);
                edcnfm = mView.findViewById(R.id.spassconfirm);
                // This local tvupdate hides the field of the same name. It is the dialog's own
                // button, not the profile update control.
                TextView tvupdate = mView.findViewById(R.id.update);

                tvupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(edold.length()==0){
                            edold.setError("Please enter");
                        } else if (ednew.length()==0) {
                            ednew.setError("Please enter");
                        } else if (edcnfm.length()==0) {
                            edcnfm.setError("Please enter");
                        } else if (ednew.getText().toString().equals(edcnfm.getText().toString())) {
                            update_pass(edold.getText().toString(),ednew.getText().toString());
                        } else {
                            Toast.makeText(getContext(), "Password doesn't match", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();

            }
        });
    }

    /**
     * Posts the password change for the stored user id, with a spinner shown for the length of the
     * request. The callbacks report the outcome with a toast, and on success the new password is
     * kept in preferences.
     */
    public void update_pass(String old,String pnew){
        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();

        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag","update_password")
                .addBodyParameter("old",old)
                .addBodyParameter("new",pnew)
                .addBodyParameter("user_id",CommonSharedPreferences.get_l_id(getContext()))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dialog.dismiss();
                        // a screen left before the answer came has no context to show it in
                        if (!isAdded()) return;

                        try {
                            // The server codes are "1" for changed, which also stores the new
                            // password locally, and "2" for a wrong old password. Any other value
                            // asks the user to retry. Each branch reads "success" again, so a
                            // missing key throws on the first read and goes to the catch.
                            if(response.getString("success").equals("1")){
                                Toast.makeText(getContext(), "Password Updated", Toast.LENGTH_SHORT).show();
                                CommonSharedPreferences.save_pass(getContext(),pnew);
                            }else if(response.getString("success").equals("2")){
                                Toast.makeText(getContext(), "Old Password doesn't match", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP failure takes this path. Nothing is written to
                        // preferences here.
                        dialog.dismiss();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });



    }
}
