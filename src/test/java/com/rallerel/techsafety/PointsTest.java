/*
 * Drives the points and rewards screens against the backend: redeeming in the points mall, the
 * redeem history, scheme codes entered by hand or scanned, and the wallet, scan and scheme logs.
 * open stores a user id and balance before building each screen and settles, so every screen loads
 * the data for the given user. Redemptions and credited codes change the backend's state, so later
 * checks within a test rely on earlier steps. Results are checked on screen, in the stored balance
 * and through ask, which reads what the backend recorded. The last failure test breaks one table
 * at a time and expects each failing request to close its spinner and show a toast.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.rallerel.techsafety.activities.PointsMallActivity;
import com.rallerel.techsafety.activities.PointsMallDetailActivity;
import com.rallerel.techsafety.activities.RedeemHistoryActivity;
import com.rallerel.techsafety.activities.ScanActivity;
import com.rallerel.techsafety.activities.ScanHistoryActivity;
import com.rallerel.techsafety.activities.SchemeLogActivity;
import com.rallerel.techsafety.activities.SchemesActivity;
import com.rallerel.techsafety.activities.WalletLogActivity;
import com.rallerel.techsafety.models.ScanHistoryAdapter;
import com.rallerel.techsafety.models.WalletLogModel;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends Backend {

    Context app = RuntimeEnvironment.getApplication();

    <T extends Activity> T open(Class<T> screen, String user, String balance) {
        // Screens read the user id and balance when they are created, so both must be stored
        // before buildActivity.
        CommonSharedPreferences.save_l_id(app, user);
        CommonSharedPreferences.save_net_bal(app, balance);
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /**
     * position is a child index, so it matches the data row only after list() has laid out every
     * row.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * The result dialogs show their message in tvpoints, and this reads it from the latest dialog.
     */
    static String popup() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvpoints)).getText().toString();
    }

    @Test
    public void pointsMallRedeemsWhatTheBalanceCoversOnly() throws Exception {
        // User 2 starts with 300 points, and the first item costs 250.
        PointsMallActivity mall = open(PointsMallActivity.class, "2", "300");
        TextView points = mall.findViewById(R.id.points);
        assertEquals("My Points: \n300", points.getText().toString());
        RecyclerView list = list(mall, R.id.recc);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tool Kit", rowText(list, 0, R.id.detail));
        assertEquals("250 Points", rowText(list, 0, R.id.points));

        // Redeeming the second item must be refused as not enough points, and the stored balance
        // must stay at 300.
        tap(list.getChildAt(1).findViewById(R.id.tvredeem));
        tapInDialog("YES");
        assertEquals("You don't have enough points in wallet", popup());
        assertEquals("300", CommonSharedPreferences.get_net_bal(app));

        // Redeeming the 250-point item from 300 leaves 50. That value must be both stored and
        // shown.
        tap(list.getChildAt(0).findViewById(R.id.tvredeem));
        tapInDialog("YES");
        assertEquals("Product Redeemed Successfully", popup());
        assertEquals("50", CommonSharedPreferences.get_net_bal(app));
        assertEquals("My Points: \n50", points.getText().toString());
        // The backend must have recorded only the first product. Its login answer must also carry
        // the new balance of 50.
        String redeemed = ask("fetch_redeemed_products", "user_id", "2");
        assertTrue(redeemed.contains("\"product_id\":\"RP-1\"") && !redeemed.contains("RP-2"));
        assertTrue(ask("login", "email", "meena@example.com", "password", "meena123").contains("\"net_wallet_amount\":\"50\""));

        // The wallet log must list the new debit first, then the earlier credit from a code.
        WalletLogActivity log = open(WalletLogActivity.class, "2", "50");
        RecyclerView entries = list(log, R.id.recc);
        assertEquals(2, entries.getAdapter().getItemCount());
        assertTrue(rowText(entries, 0, R.id.detail).contains("Type: debit\nDescription: Redeemed Tool Kit"));
        assertTrue(rowText(entries, 1, R.id.detail).contains("Type: credit with code TS-0002"));
    }

    @Test
    public void redeemedProductDetailsAndHistory() {
        PointsMallActivity mall = open(PointsMallActivity.class, "1", "500");
        // Tapping the third row's image opens the detail screen. The screen is built from the
        // captured intent because Robolectric does not start it.
        tap(list(mall, R.id.recc).getChildAt(2).findViewById(R.id.imredeem));
        Intent detail = nextStarted();
        PointsMallDetailActivity torch = Robolectric.buildActivity(PointsMallDetailActivity.class, detail).setup().get();
        assertEquals("Torch", ((TextView) torch.findViewById(R.id.name)).getText().toString());
        assertEquals("Redeem Value: 100", ((TextView) torch.findViewById(R.id.points)).getText().toString());
        assertEquals("Rechargeable LED torch.", ((TextView) torch.findViewById(R.id.desc)).getText().toString());

        tap(mall.findViewById(R.id.tvschemes));
        assertEquals(RedeemHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Of user 1's two redemptions, the pending one has its button disabled and the complete
        // one opens a dialog with the shipping details.
        RecyclerView history = list(open(RedeemHistoryActivity.class, "1", "500"), R.id.recc);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("pending", rowText(history, 0, R.id.status));
        assertFalse(history.getChildAt(0).findViewById(R.id.imredeem).isEnabled());
        assertEquals("complete", rowText(history, 1, R.id.status));
        tap(history.getChildAt(1).findViewById(R.id.imredeem));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Sent by BlueDart, docket 12345 on 2026-11-20"));
    }

    /**
     * The scan button opens a choice dialog, and "Enter Code" then opens the entry dialog, whose
     * submit sends the code. Each tap settles, so the latest dialog is always the one just opened.
     */
    void enterCode(SchemesActivity schemes, String code) {
        tap(schemes.findViewById(R.id.tvscan));
        tapInDialog("Enter Code");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edcode)).setText(code);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvsubmit));
    }

    @Test
    public void enteredCodeIsCreditedOnceAndSchemesRedeem() throws Exception {
        SchemesActivity schemes = open(SchemesActivity.class, "3", "");
        TextView stars = schemes.findViewById(R.id.stars);
        // The star count is parsed from "Stars: N", so the check below depends only on the 75
        // added and not on user 3's starting stars.
        int before = Integer.parseInt(stars.getText().toString().substring("Stars: ".length()));
        enterCode(schemes, "TS-1002");
        assertEquals("Scanned Code: TS-1002\nRedeemed Stars: 75", popup());
        tapInDialog("OK");
        assertEquals("Stars: " + (before + 75), stars.getText().toString());
        // A code that has already been credited must be refused the second time.
        enterCode(schemes, "TS-1002");
        assertEquals("Code already redeemed or doesn't exist.", popup());
        ShadowDialog.getLatestDialog().dismiss();
        // An empty code must only set an error on the field, without any request.
        enterCode(schemes, "");
        assertEquals("Please enter", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edcode)).getError().toString());

        RecyclerView history = list(open(ScanHistoryActivity.class, "3", ""), R.id.recc);
        assertTrue(rowText(history, 0, R.id.detail).contains("Points: 75"));
        assertTrue(rowText(history, 0, R.id.detail).contains("Type: credit with code TS-1002"));
        // The adapter is rebound to a single debit row on the existing holder. A debit entry must
        // leave the detail text empty.
        WalletLogModel debit = new WalletLogModel();
        debit.setType("debit");
        debit.setAmount("120");
        ArrayList<WalletLogModel> rows = new ArrayList<>();
        rows.add(debit);
        new ScanHistoryAdapter(app, rows).bindViewHolder(
                (ScanHistoryAdapter.MyViewHolder) history.getChildViewHolder(history.getChildAt(0)), 0);
        assertEquals("", rowText(history, 0, R.id.detail));

        RecyclerView offers = list(schemes, R.id.recc);
        assertEquals("Diwali Dhamaka", rowText(offers, 0, R.id.tvname));
        // Redeeming the first scheme must toast success, and the scheme log must then hold that
        // one scheme.
        tap(offers.getChildAt(0).findViewById(R.id.tvredeem));
        tapInDialog("YES");
        assertEquals("redeemed successfully", toast());
        RecyclerView log = list(open(SchemeLogActivity.class, "3", ""), R.id.recc);
        assertEquals(1, log.getAdapter().getItemCount());
        assertEquals("Diwali Dhamaka", rowText(log, 0, R.id.tvname));
    }

    @Test
    public void failedPointsRequestsCloseTheSpinnerAndSaySo() throws Exception {
        // Each block breaks only the table the request reads. Screens opened outside a block must
        // load normally.
        whileFailing("redeem_products", () -> {
            open(PointsMallActivity.class, "2", "300");
            toldOfFailure();
        });
        PointsMallActivity mall = open(PointsMallActivity.class, "1", "500");
        whileFailing("redemptions", () -> {
            tap(list(mall, R.id.recc).getChildAt(0).findViewById(R.id.tvredeem));
            tapInDialog("YES");
            toldOfFailure();
            // A failed redemption must leave the stored balance at 500.
            assertEquals("500", CommonSharedPreferences.get_net_bal(app));
            open(RedeemHistoryActivity.class, "1", "500");
            toldOfFailure();
        });
        SchemesActivity schemes = open(SchemesActivity.class, "3", "");
        whileFailing("codes", () -> {
            enterCode(schemes, "TS-1002");
            toldOfFailure();
        });
        whileFailing("scheme_redemptions", () -> {
            tap(list(schemes, R.id.recc).getChildAt(0).findViewById(R.id.tvredeem));
            tapInDialog("YES");
            toldOfFailure();
            open(SchemeLogActivity.class, "3", "");
            toldOfFailure();
        });
        whileFailing("wallet_log", () -> {
            open(ScanHistoryActivity.class, "3", "");
            toldOfFailure();
        });
    }

    /** Hands the scanner view a decoded code the way its decoder thread does. */
    static void decoded(ScanActivity scan, String code) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.scanner_view)).getBarcodeView();
        // resultHandler is a private field of BarcodeView, so it is read through reflection. The
        // zxing_decode_succeeded message carries the BarcodeResult, so no camera is needed.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // The handler runs on the main looper, and the code request it starts must also be
        // answered before the popup is read.
        settle();
    }

    @Test
    public void scannedCodeGoesTheWayOfAnEnteredOne() throws Exception {
        // User 3 is credited 40 stars for this code. Decoding the same code again must be refused,
        // and the backend's wallet log must record the code.
        ScanActivity scan = open(ScanActivity.class, "3", "");
        decoded(scan, "TS-1003");
        assertEquals("Scanned Code: TS-1003\nRedeemed Stars: 40", popup());
        tapInDialog("OK");
        decoded(scan, "TS-1003");
        assertEquals("Code already redeemed or doesn't exist.", popup());
        assertTrue(ask("fetch_user_wallet_log", "user_id", "3").contains("\"code\":\"TS-1003\""));
    }
}
