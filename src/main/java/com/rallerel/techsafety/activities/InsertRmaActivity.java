/*
 * Collects a repair request (device, model, description, quantity, type, delivery method and an
 * optional photo) and posts it to the mobile API with the flag insert_rma. Spinner listeners keep
 * sttype, stmethod and stcourier in step with the selections, and picking the courier method shows
 * the courier field. Tapping the image checks the camera permission, then offers camera or
 * gallery. onActivityResult turns the returned picture into a Base64 PNG string in chosenImage,
 * which submit sends as the image parameter. submit checks the required fields in order and shows
 * a progress dialog until the server answers.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertRmaActivity extends AppCompatActivity {

    EditText eddevice, edmodel, eddesc, edaddr, edcourier, edquan;
    Spinner sptype, spmethod;
    /**
     * Backing lists for the two spinners; the position each listener receives indexes straight
     * into these, so their order must match the adapters built from them.
     */
    ArrayList altype, almethod;
    /**
     * sttype and stmethod are filled by the spinner listeners. stcourier holds either the literal
     * "By Hand" or the courier text read when submitting.
     */
    String sttype, stmethod, stcourier;
    ImageView imageView;
    /**
     * Request code for the gallery chooser; onActivityResult treats every other successful result
     * as a camera capture.
     */
    public static final int SELECT_PICTURE = 100;
    Intent intent;
    public static final int INTENT_REQUEST_GET_IMAGES = 1;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Base64 image sent with the request; it stays "no" until a picture has been loaded.
     */
    String chosenImage = "no";
    String strGen = "no";
    String encodedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_rma);

        altype = new ArrayList();
        almethod = new ArrayList();

        // Only "Repair" is offered, so sttype becomes "Repair" once the type spinner reports its
        // selection.
        altype.add("Repair");
        almethod.add("By Hand");
        almethod.add("By Courier");

        eddevice = findViewById(R.id.eddevice);
        edmodel = findViewById(R.id.edmodel);
        eddesc = findViewById(R.id.eddesc);
        edaddr = findViewById(R.id.edaddress);
        edcourier = findViewById(R.id.edcourier);
        sptype = findViewById(R.id.sptype);
        spmethod = findViewById(R.id.spcourier);
        imageView = findViewById(R.id.imcam);
        edquan = findViewById(R.id.edquan);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                givePermission();
            }
        });

        ArrayAdapter aa = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, altype);
        sptype.setAdapter(aa);

        ArrayAdapter aa1 = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, almethod);
        spmethod.setAdapter(aa1);

        // The listener is also called for the initial selection once the spinner is laid out,
        // which gives sttype and stmethod their first values before the user touches anything.
        sptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sttype = altype.get(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spmethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stmethod = almethod.get(i).toString();

                // Compares against the list entry text, so renaming an entry in almethod means
                // changing this string too. For "By Hand", stcourier gets the method name itself,
                // so the courier parameter is never left unset by this branch.
                if (stmethod.equals("By Courier")){
                    edcourier.setVisibility(View.VISIBLE);
                } else {
                    stcourier = "By Hand";
                    edcourier.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    public void back(View view) {
        finish();
    }

    public void submit(View view) {

        // Checks run in order and only the first empty field gets an error, e.g. with device and
        // quantity both empty only the device field is marked. Nothing is sent until all four hold
        // text.
        if (eddevice.length() == 0) {
            eddevice.setError("Please enter");

        } else if (edmodel.length() == 0) {
            edmodel.setError("Please enter");

        } else if (eddesc.length() == 0) {
            eddesc.setError("Please enter");

        }  else if (edquan.length() == 0) {
            edquan.setError("Please enter");

        } else {


            // the courier's details only when sent by courier; by hand it stays "By Hand"
            if (edcourier.getVisibility() == View.VISIBLE) {
                stcourier = edcourier.getText().toString();
            }

            // The dialog stays up until onResponse or onError dismisses it.
            SpotsDialog dialog = new SpotsDialog(this);
            dialog.show();

            Log.v("supp", sttype + " " + stcourier + edmodel.getText().toString());

            // The user id comes from the value LoginActivity saved in shared preferences. The
            // image is either the Base64 string or "no".
            AndroidNetworking.post(ApiUrl.mobileapi)
                    .addBodyParameter("flag", "insert_rma")
                    .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
                    .addBodyParameter("device_no", eddevice.getText().toString())
                    .addBodyParameter("model_no", edmodel.getText().toString())
                    .addBodyParameter("description", eddesc.getText().toString())
                    .addBodyParameter("quantity", edquan.getText().toString())
                    .addBodyParameter("type", sttype)
                    .addBodyParameter("courier", stcourier)
                    .addBodyParameter("image", chosenImage)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    dialog.dismiss();
                    try {
                        // A missing success key throws and ends in the generic error toast. Any
                        // value other than "1" asks the user to retry and keeps the form open with
                        // its contents.
                        if (jsonObject.getString("success").equals("1")) {
                            Toast.makeText(InsertRmaActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(InsertRmaActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(InsertRmaActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    Toast.makeText(InsertRmaActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    public void givePermission() {

        // The source picker opens from here only when the camera permission is already granted.
        // Otherwise this tap only asks for the permission.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this,

                    android.Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(this,

                    new String[]{android.Manifest.permission.CAMERA},

                    MY_PERMISSIONS_REQUEST_CAMERA);

        } else {
            chooseType();
        }

    }

    public void chooseType() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);


        // The position in this array is the which value handled by the switch below.
        final CharSequence[] options = {"Take With Camera", "Choose From Gallery", "Cancel"};


        alertDialog.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case 0:
                        // Without an output URI the camera app returns only a small thumbnail in
                        // the "data" extra, which onActivityResult reads.
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
                        break;

                    case 1:
                        openImageChooser();
                        break;

                    case 2:
                        dialog.dismiss();
                        break;

                }
                // Closes the list dialog after any choice, including after Cancel has already
                // dismissed it.
                dialog.cancel();
            }
        });

        AlertDialog ad = alertDialog.create();
        ad.show();
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. DEFAULT Base64 flags wrap the
     * output with line breaks every 76 characters. The result is also kept in encodedImage.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Reads the file path from the DATA column for the given content URI. It returns null when
     * there is no cursor, no row or no such column, and closes the cursor whenever one was
     * returned.
     */
    public String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // a document or cloud provider may give no cursor, or one without a data column
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        cursor.close();
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave chosenImage and the preview as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // Get the url of the image from data
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    // update the preview image in the layout
                    getPathFromURI(selectedImageUri);
                    Bitmap FixBitmap = null;
                    try {

                        // Decodes the full image through the content resolver. On IOException,
                        // FixBitmap stays null and the check below stops with a toast.
                        FixBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (FixBitmap == null) {
                        Toast.makeText(this, "Could not load the image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Scales to exactly 500 by 500 without keeping the aspect ratio or filtering.
                    // A 4000 by 3000 photo is squeezed into a square, and the fixed size bounds
                    // the PNG that gets sent.
                    FixBitmap = Bitmap.createScaledBitmap(FixBitmap, 500, 500, false);
                    chosenImage = getStringImage(FixBitmap);
                    imageView.setImageBitmap(FixBitmap);

                }
            } else {
                // Any other successful result is treated as the camera capture, whose thumbnail
                // bitmap sits in the extras under "data".
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                chosenImage = getStringImage(photo);

                imageView.setImageBitmap(photo);

            }
        }

    }

}
