/*
 * Robolectric tests drive the support tab, the RMA list and form, the gallery, the brochures and
 * the solutions screens against the Backend base class. They check what each screen shows for a
 * given user id and which intent each tap starts. Screens open through open(), which stores the
 * user id in shared preferences before building the activity, so the id decides which records the
 * screen expects. Taps go through openedBy, which pairs one tap with the next started intent. The
 * RMA tests also submit forms and read the stored records back through ask.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallerel.techsafety.activities.BroschureActivity;
import com.rallerel.techsafety.activities.GalleryActivity;
import com.rallerel.techsafety.activities.HomeActivity;
import com.rallerel.techsafety.activities.InsertRmaActivity;
import com.rallerel.techsafety.activities.ScanActivity;
import com.rallerel.techsafety.activities.ScanHistoryActivity;
import com.rallerel.techsafety.activities.ShowRMAActivity;
import com.rallerel.techsafety.activities.SolutionsActivity;
import com.rallerel.techsafety.utils.ApiUrl;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTest extends Backend {

    /**
     * JUnit makes a new instance for each test method, so each test reads the application of its
     * own run.
     */
    Context app = RuntimeEnvironment.getApplication();

    <T extends Activity> T open(Class<T> screen, String user) {
        // The id is saved before the activity is built, so it is already in place while setup()
        // runs create, start and resume.
        CommonSharedPreferences.save_l_id(app, user);
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /**
     * The cast is unchecked: an id missing from the row gives a NullPointerException, and a view
     * that is not a TextView gives a ClassCastException.
     */
    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent, so taps must be paired one at a time for each
     * assertion to read the intent its own tap fired.
     */
    static Intent openedBy(android.view.View view) {
        tap(view);
        return nextStarted();
    }

    @Test
    public void supportTabShowsPointsGiftsVideosAndLinks() {
        // The balance is stored before the home screen opens, and the points box is expected to
        // show it: 500 here becomes "My Points\n500".
        CommonSharedPreferences.save_net_bal(app, "500");
        HomeActivity home = open(HomeActivity.class, "1");
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.support);
        settle();
        assertEquals("Ravi Kumar", text(home.getWindow().getDecorView(), R.id.name));
        assertEquals("My Points\n500", text(home.getWindow().getDecorView(), R.id.points));
        assertEquals("My Gifts\n2", text(home.getWindow().getDecorView(), R.id.gifts));
        RecyclerView videos = list(home, R.id.recc);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("Wearing your helmet right", text(videos.getChildAt(0), R.id.titlevideo));
        // A video row opens its link as the intent's data instead of playing the video inside the
        // app.
        assertEquals("https://www.example.com/videos/helmet", openedBy(videos.getChildAt(0)).getDataString());

        // links and screens are parallel arrays, and each id must start the activity at the same
        // index. Note that R.id.qr is paired with ScanActivity and R.id.scan with
        // ScanHistoryActivity.
        int[] links = {R.id.rma, R.id.gallery, R.id.brochure, R.id.qr, R.id.scan, R.id.solu};
        Class<?>[] screens = {ShowRMAActivity.class, GalleryActivity.class, BroschureActivity.class, ScanActivity.class,
                ScanHistoryActivity.class, SolutionsActivity.class};
        for (int i = 0; i < links.length; i++) {
            assertEquals(screens[i].getName(), openedBy(home.findViewById(links[i])).getComponent().getClassName());
        }
        // Refer is wrapped in a chooser, so the share text sits on the intent inside EXTRA_INTENT,
        // not on the chooser itself.
        Intent refer = openedBy(home.findViewById(R.id.refer));
        assertEquals(Intent.ACTION_CHOOSER, refer.getAction());
        assertEquals("You can download my app with this link",
                ((Intent) refer.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Terms and policy are expected under ApiUrl.base_url, so changing base_url moves these
        // expectations with it.
        assertEquals(ApiUrl.base_url + "terms.php", openedBy(home.findViewById(R.id.terms)).getDataString());
        assertEquals(ApiUrl.base_url + "policy.php", openedBy(home.findViewById(R.id.policy)).getDataString());
    }

    /**
     * Opens a fresh form on each call and fills every text field; it does not submit. It saves no
     * user id, so it runs under whichever id an earlier step stored.
     */
    InsertRmaActivity fillRma(String device, boolean byCourier) {
        InsertRmaActivity form = Robolectric.buildActivity(InsertRmaActivity.class).setup().get();
        settle();
        ((EditText) form.findViewById(R.id.eddevice)).setText(device);
        ((EditText) form.findViewById(R.id.edmodel)).setText("VT-200");
        ((EditText) form.findViewById(R.id.eddesc)).setText("Does not power on");
        ((EditText) form.findViewById(R.id.edquan)).setText("2");
        if (byCourier) {
            ((Spinner) form.findViewById(R.id.spcourier)).setSelection(1);
            // The form settles after the spinner picks its second entry, before the courier number
            // is typed into the field that the RMA test then expects to be shown.
            settle();
            ((EditText) form.findViewById(R.id.edcourier)).setText("BlueDart 55501");
        }
        return form;
    }

    @Test
    public void newRmaWithACameraPhotoIsStoredAndListed() throws Exception {
        // User 5 starts with no RMAs, so the list first reports "Data not found".
        CommonSharedPreferences.save_l_id(app, "5");
        ActivityController<ShowRMAActivity> screen = Robolectric.buildActivity(ShowRMAActivity.class).setup();
        settle();
        ShowRMAActivity rmas = screen.get();
        assertEquals("Data not found", toast());
        assertEquals(InsertRmaActivity.class.getName(), openedBy(rmas.findViewById(R.id.fab)).getComponent().getClassName());
        // The list screen is paused instead of finished and is resumed further down, to check that
        // it shows the new records when it comes back.
        screen.pause();

        InsertRmaActivity form = fillRma("DV-901", true);
        assertTrue(form.findViewById(R.id.edcourier).isShown());
        // The camera permission is granted before the tap, so the choice dialog opens straight
        // away.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(form.findViewById(R.id.imcam));
        // Item 0 of the dialog leads to IMAGE_CAPTURE; item 1, used in the next test, leads to a
        // chooser.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // A 40 by 30 solid blue bitmap goes back in the "data" extra, where IMAGE_CAPTURE puts its
        // thumbnail when no output file is given.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        tap(withText(form.getWindow().getDecorView(), "Submit"));
        assertEquals("Submitted Successfully", toast());
        // A successful submit closes the form by itself.
        assertTrue(form.isFinishing());

        InsertRmaActivity byHand = fillRma("DV-902", false);
        // No toast is checked for this second form; its stored record is checked through ask
        // below.
        tap(withText(byHand.getWindow().getDecorView(), "Submit"));
        String stored = ask("fetch_rma", "user_id", "5");
        // The pattern checks order within the JSON text: device, then courier, then image. The
        // image path must be uploads\/rma-<word characters>.png, with the slash escaped as JSON
        // writes it. (?s) lets .* cross line breaks.
        assertTrue(stored, stored.matches("(?s).*\"device_no\":\"DV-901\".*\"courier\":\"BlueDart 55501\".*\"image\":\"uploads\\\\/rma-\\w+\\.png\".*"));
        // A by-hand record stores "By Hand" as its courier and an empty image.
        assertTrue(stored, stored.matches("(?s).*\"device_no\":\"DV-902\".*\"courier\":\"By Hand\".*\"image\":\"\".*"));

        screen.resume();
        settle();
        RecyclerView list = list(rmas, R.id.recc);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newest record comes first: DV-902 is row 0, so the courier record DV-901 sits at row
        // 1.
        TextView pending = list.getChildAt(1).findViewById(R.id.detail);
        assertTrue(pending.getText().toString().contains("Device number: DV-901"));
        // The text colour tells the states apart. A pending record is black, while user 1's
        // received record below, with remarks and a received date, is white.
        assertEquals(Color.BLACK, pending.getCurrentTextColor());

        RecyclerView received = list(open(ShowRMAActivity.class, "1"), R.id.recc);
        TextView done = received.getChildAt(0).findViewById(R.id.detail);
        assertTrue(done.getText().toString().contains("Remarks: Display replaced\nReceived Date: 2026-11-10"));
        assertEquals(Color.WHITE, done.getCurrentTextColor());
    }

    @Test
    public void failedRmaListIsToldAndACloudPickedImageIsSent() throws Exception {
        // Only the opening of user 3's list runs inside whileFailing, and it must report a
        // failure; the form after it runs outside that block.
        whileFailing("rma", () -> {
            open(ShowRMAActivity.class, "3");
            toldOfFailure();
        });
        InsertRmaActivity form = fillRma("DV-904", false);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(form.findViewById(R.id.imcam));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result carries only a content URI from a remote provider and no bitmap, and
        // submitting must still succeed.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/photos/1")));
        tap(withText(form.getWindow().getDecorView(), "Submit"));
        assertEquals("Submitted Successfully", toast());
    }

    @Test
    public void emptyRmaFieldsAreFlagged() {
        InsertRmaActivity form = fillRma("DV-903", false);
        ((EditText) form.findViewById(R.id.edquan)).setText("");
        tap(withText(form.getWindow().getDecorView(), "Submit"));
        assertEquals("Please enter", ((EditText) form.findViewById(R.id.edquan)).getError().toString());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void galleryShowsThreeColumnsOrSaysThereAreNone() throws Exception {
        GalleryActivity gallery = open(GalleryActivity.class, "1");
        RecyclerView grid = gallery.findViewById(R.id.re_gallery);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Three images are expected in a staggered grid of three columns, so all of them share one
        // row.
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        whileEmpty("gallery", () -> {
            open(GalleryActivity.class, "1");
            // When the gallery has no images, the toast says so instead of the screen showing an
            // empty grid.
            assertEquals("No images", toast());
        });
    }

    @Test
    public void brochuresAndSolutionsOpenTheirLinksOrFiles() {
        RecyclerView brochures = list(open(BroschureActivity.class, "1"), R.id.recc);
        assertEquals("Helmets 2026", text(brochures.getChildAt(0), R.id.title));
        // A brochure opens by a tap on its title, which starts a view of the brochure's link.
        assertEquals("https://www.example.com/helmets.pdf", openedBy(brochures.getChildAt(0).findViewById(R.id.title)).getDataString());

        RecyclerView solutions = list(open(SolutionsActivity.class, "1"), R.id.recc);
        assertEquals("Title: Earthing Guide\nDescription: How to test and fix a weak earth.", text(solutions.getChildAt(0), R.id.detail));
        // A solution with a file opens base_url joined with the file's path, while one with a full
        // link, as in the second row, opens that link as it is.
        assertEquals(ApiUrl.base_url + "files/earthing-guide.txt", openedBy(solutions.getChildAt(0).findViewById(R.id.detail)).getDataString());
        assertEquals("https://www.example.com/calibration", openedBy(solutions.getChildAt(1).findViewById(R.id.detail)).getDataString());
    }
}
