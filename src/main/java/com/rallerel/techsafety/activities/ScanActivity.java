/*
 * Runs a loop of scan, send, answer and scan again. scanNext arms the camera view for exactly one
 * decode, and the decoded text goes to scan, which shows a progress dialog and posts the code with
 * the stored user id. A success answer shows the tick pop-up with the points, and any other answer
 * shows the fail pop-up; only the pop-up's OK button re-arms the scanner through scanNext. A
 * network error skips the pop-up and re-arms at once. onResume and onPause start and stop the
 * camera view with the activity's visibility.
 */
package com.rallerel.techsafety.activities;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Scans a product code with the camera and sends it as "scan_code", answered with the same success
 * and fail pop-ups that SchemesActivity shows for an entered code. After OK it scans again.
 */
public class ScanActivity extends AppCompatActivity {

    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        barcodeView = findViewById(R.id.scanner_view);
        // The permission request is asynchronous, and scanning is armed right after it without
        // waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
        }
        scanNext();
    }

    void scanNext() {
        // decodeSingle delivers one result and then stops decoding, so each code is sent once
        // until scanNext is called again.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                scan(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    public void scan(String code) {
        // Shown for the length of the request and dismissed first in both callbacks, before any
        // pop-up or re-scan.
        AlertDialog dialog = new SpotsDialog(ScanActivity.this);
        dialog.show();
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "scan_code")
                .addBodyParameter("code", code)
                .addBodyParameter("user_id", CommonSharedPreferences.get_l_id(getApplicationContext()))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        // Success only when "success" is exactly the string "1"; a missing key
                        // gives "" and takes the fail branch. For example, success "1" with points
                        // "20" for code ABC shows "Scanned Code: ABC" and "Redeemed Stars: 20" on
                        // two lines.
                        if (response.optString("success").equals("1")) {
                            popup(R.layout.layout_animated_checkbox, "Scanned Code: " + code + "\n" +
                                    "Redeemed Stars: " + response.optString("points"));
                        } else {
                            popup(R.layout.layout_fail_checkbox, "Code already redeemed or doesn't exist.");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        // No message is shown on error; the user only sees scanning resume.
                        scanNext();
                    }
                });
    }

    /**
     * The layout passed in must contain R.id.tvpoints and R.id.btnOk; both the success and the
     * fail layout are used here.
     */
    void popup(int layout, String text) {
        View mView = LayoutInflater.from(ScanActivity.this).inflate(layout, null);
        // The view is inflated without a parent because the dialog becomes its container through
        // setView.
        AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).setView(mView).setCancelable(true).create();
        alertDialog.show();
        TextView textView = mView.findViewById(R.id.tvpoints);
        textView.setText(text);
        Button submit = mView.findViewById(R.id.btnOk);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before re-arming, so the next code is not decoded behind
                // an open pop-up.
                alertDialog.dismiss();
                scanNext();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview and decoding run only while the activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * Takes a View so it can serve as a click handler; it just closes this screen.
     */
    public void back(View view) {
        finish();
    }
}
