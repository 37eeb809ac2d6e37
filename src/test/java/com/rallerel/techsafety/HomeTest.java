/*
 * Drives the home screen and the screens it opens against the backend, checking what each request
 * fills in and which screen each tap starts. Before every test, openHome stores user id "1" and a
 * balance of "0", builds HomeActivity and settles, so each test begins once every request has been
 * answered. The helpers work together: tab switches the bottom navigation and returns the fragment
 * left in the container, row finds a list row by its text, and started consumes the next launched
 * intent. The failure tests wrap one check at a time in whileFailing or whileEmpty, so a backend
 * table fails or is empty only for that check.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallerel.techsafety.activities.AiChatActivity;
import com.rallerel.techsafety.activities.AllProductsActivity;
import com.rallerel.techsafety.activities.HomeActivity;
import com.rallerel.techsafety.activities.NotificationsActivity;
import com.rallerel.techsafety.activities.PointsMallActivity;
import com.rallerel.techsafety.activities.ProductDetailActivity;
import com.rallerel.techsafety.activities.SchemesActivity;
import com.rallerel.techsafety.frag.HomeFragment;
import com.rallerel.techsafety.frag.ProductsFragment;
import com.rallerel.techsafety.frag.ProfileFragment;
import com.rallerel.techsafety.frag.SupportFragment;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Backend {

    /**
     * The application context whose shared preferences the activities read on creation.
     */
    Context app = RuntimeEnvironment.getApplication();
    HomeActivity home;

    @Before
    public void openHome() {
        // Both values are written before the activity is built because the screen reads them when
        // it is created. The balance of "0" lets the first test show that the profile request
        // replaced it with "500".
        CommonSharedPreferences.save_l_id(app, "1");
        CommonSharedPreferences.save_net_bal(app, "0");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without this wait, the lists and preferences asserted below would still be empty,
        // because their requests would still be in flight.
        settle();
    }

    /**
     * Selecting the item replaces the fragment in the container and starts its requests. Settling
     * before the lookup returns the committed fragment with its data loaded, not a pending one.
     */
    Fragment tab(int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        settle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * getNextStartedActivity hands over each launched intent only once, so consecutive calls check
     * consecutive launches.
     */
    static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Only rows that are currently attached as child views are searched, so a row outside the
     * laid-out area counts as missing and fails the test.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void homeFillsItsListsAndRefreshesTheStoredProfile() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // The slider's first child must hold two views, and the product and category lists five
        // and three items. These counts match the rows the backend serves.
        assertEquals(2, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.image_slider)).getChildAt(0)).getChildCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recc)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rec_cat)).getAdapter().getItemCount());
        // The preferences held "0" and no name before setup, so these values can only come from
        // the profile request.
        assertEquals("500", CommonSharedPreferences.get_net_bal(app));
        assertEquals("Ravi Kumar", CommonSharedPreferences.get_l_name(app));
        // Picasso loads the banners off the main thread, so a single settle can end before both
        // drawables are set. The test therefore polls until both images are present.
        await(() -> ((ImageView) home.findViewById(R.id.banner1)).getDrawable() != null
                && ((ImageView) home.findViewById(R.id.banner2)).getDrawable() != null);

        // Each item must put its own fragment type in the container, and returning to home must
        // restore HomeFragment.
        assertTrue(tab(R.id.products) instanceof ProductsFragment);
        assertTrue(tab(R.id.support) instanceof SupportFragment);
        assertTrue(tab(R.id.profile) instanceof ProfileFragment);
        assertTrue(tab(R.id.home) instanceof HomeFragment);
    }

    @Test
    public void failedRequestsAnEmptyContactListAndALeftHomeKeepTheAppRunning() throws Exception {
        // The home tab reads the failing products table too, so both tabs must close their spinner
        // and toast. toldOfFailure resets the toast between the two checks, so the second check
        // cannot pass on the first toast.
        whileFailing("products", () -> {
            tab(R.id.products);
            toldOfFailure();
            tab(R.id.home);
            toldOfFailure();
        });
        // With the contact table empty, returning home must still end with the failure toast
        // rather than a crash.
        whileEmpty("contact", () -> {
            tab(R.id.products);
            tab(R.id.home);
            assertEquals("Something went wrong", toast());
        });
        // Home is left for Support before its answer comes
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        // The tabs are switched with only executePendingTransactions, not settle. Home's requests
        // are therefore still unanswered when Support replaces it, and the final settle delivers
        // those answers after Home is gone.
        tabs.setSelectedItemId(R.id.products);
        home.getSupportFragmentManager().executePendingTransactions();
        tabs.setSelectedItemId(R.id.home);
        home.getSupportFragmentManager().executePendingTransactions();
        tabs.setSelectedItemId(R.id.support);
        home.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SupportFragment);
    }

    @Test
    public void aboutAndContactShowTheBackendsDetails() {
        // The about text in the dialog comes from the backend's data.
        tap(home.findViewById(R.id.about));
        assertEquals("TechSafety rewards electricians and dealers for choosing certified safety gear.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tabout)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        tap(home.findViewById(R.id.tvcntct));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "TechSafety Pvt Ltd, 21 Industrial Area, Pune 411001"));
        // Without CALL_PHONE, tapping Call must request that permission and must not start a call.
        tapInDialog("Call");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, nextStarted().getAction());
        // Once the permission is granted, the same tap must start an ACTION_CALL intent to the
        // backend's number.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(home.findViewById(R.id.tvcntct));
        tapInDialog("Call");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());

        tap(home.findViewById(R.id.tvcntct));
        tapInDialog("Email");
        // The Email tap starts a chooser, so the mail intent and its address are read from the
        // chooser's EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("care@techsafety.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        // Each tap is followed by a read of the launched intent, which consumes it, so every check
        // sees only the launch from its own tap.
        tap(home.findViewById(R.id.im_noti));
        assertEquals(NotificationsActivity.class.getName(), started());
        tap(home.findViewById(R.id.im_chat));
        assertEquals(AiChatActivity.class.getName(), started());
        tap(home.findViewById(R.id.points));
        assertEquals(PointsMallActivity.class.getName(), started());
        tap(home.findViewById(R.id.re_history));
        assertEquals(SchemesActivity.class.getName(), started());
        tap(home.findViewById(R.id.viewMore));
        Intent more = nextStarted();
        assertEquals(AllProductsActivity.class.getName(), more.getComponent().getClassName());
        // View more passes the type "all", the same extra used below to build the full product
        // list.
        assertEquals("all", more.getStringExtra("type"));
        tap(home.findViewById(R.id.imgg));
        // This link leaves the app through an ACTION_VIEW intent instead of opening one of its
        // screens.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void productsTabListsAllAndSearchFiltersByName() {
        tab(R.id.products);
        RecyclerView list = home.findViewById(R.id.recc);
        assertEquals(5, list.getAdapter().getItemCount());
        ((EditText) home.findViewById(R.id.edsearch)).setText("HELMET");
        // Filtering can post its result to the looper, so the test waits for the count instead of
        // checking it at once.
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) home.findViewById(R.id.edsearch)).setText("");
        await(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void categoryTileListsItsProductsAndAFilteredTileOpensItsOwnProduct() {
        RecyclerView categories = home.findViewById(R.id.rec_cat);
        // Tapping the tile's image launches the product list with the category as its type.
        // Robolectric records that launch but does not run it, so the test builds the activity
        // from the captured intent.
        tap(row(categories, "Gloves").itemView.findViewById(R.id.pim));
        Intent gloves = nextStarted();
        assertEquals("Gloves", gloves.getStringExtra("type"));
        AllProductsActivity all = Robolectric.buildActivity(AllProductsActivity.class, gloves).setup().get();
        settle();
        RecyclerView list = all.findViewById(R.id.recc);
        assertEquals(2, list.getAdapter().getItemCount());

        all = Robolectric.buildActivity(AllProductsActivity.class, new Intent().putExtra("type", "all")).setup().get();
        settle();
        RecyclerView everything = all.findViewById(R.id.recc);
        assertEquals(5, everything.getAdapter().getItemCount());
        ((EditText) all.findViewById(R.id.edsearch)).setText("tester");
        await(() -> everything.getAdapter().getItemCount() == 1);
        // The list is laid out again after filtering so that the one remaining row is attached and
        // row can find it.
        list(all, R.id.recc);
        tap(row(everything, "Voltage Tester").itemView.findViewById(R.id.pim));
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Nothing is settled after building the detail screen, so every field must already be
        // shown from the launching intent.
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        assertEquals("Voltage Tester", text(product, R.id.name));
        assertEquals("Testers", text(product, R.id.category));
        assertEquals("TestPro", text(product, R.id.brand));
        assertEquals("Rs. 350/-", text(product, R.id.price));
        assertEquals("Points: 25", text(product, R.id.points));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsListTheBackendsOrSayThereAreNone() throws Exception {
        NotificationsActivity notes = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        settle();
        RecyclerView list = notes.findViewById(R.id.recc);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, "New Gloves").itemView;
        assertEquals("2026-12-10", ((TextView) newest.findViewById(R.id.datee)).getText().toString());
        assertEquals("Class 0 insulated gloves are now in the catalogue.", ((TextView) newest.findViewById(R.id.desc)).getText().toString());
        // With the notifications table empty, the screen must toast "No notifications" instead of
        // showing rows.
        whileEmpty("notifications", () -> {
            Robolectric.buildActivity(NotificationsActivity.class).setup();
            settle();
            assertEquals("No notifications", toast());
        });
    }

    @Test
    public void aiChatShowsTheMessageAndTheBackendsReply() {
        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Sending with an empty field must add no message, so the count stays at 0.
        tap(chat.findViewById(R.id.button));
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.edit_text)).setText("Which voltage tester do you have?");
        // A non-empty message must add two rows, the user's text and the backend's reply. list()
        // then lays out both rows so that child 0 and child 1 exist.
        tap(chat.findViewById(R.id.button));
        list(chat, R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Which voltage tester do you have?",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_message_user)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.text_message_bot)).getText().toString()
                .startsWith("Voltage Tester by TestPro"));
    }
}
