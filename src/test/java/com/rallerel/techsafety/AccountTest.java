/*
 * Robolectric tests that drive the account screens: login, forgotten password, sign-up with OTP,
 * phone check, logout, the inactive-account notice, profile update and password change. Each test
 * builds real activities, fills their fields and taps buttons through helpers of Backend. It then
 * checks what a user would see: toasts, field errors, started intents and dialogs. The shared
 * state is the app's CommonSharedPreferences: loggedInAs writes the stored login id before an
 * activity is built, and the activities read and clear it. Where the server side matters, ask
 * sends a request of its own and the reply is searched for the expected JSON fields.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallerel.techsafety.activities.HomeActivity;
import com.rallerel.techsafety.activities.LoginActivity;
import com.rallerel.techsafety.activities.Signup1Activity;
import com.rallerel.techsafety.activities.Signup2Activity;
import com.rallerel.techsafety.activities.Signup3Activity;
import com.rallerel.techsafety.utils.CommonSharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

    /**
     * The application context, the same one the activities save preferences through, so reads here
     * see what they stored.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh LoginActivity through setup, fills both fields and taps the view showing
     * "Login"; it returns the activity so callers can check field errors or finishing.
     */
    LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edPhone)).setText(user);
        ((EditText) activity.findViewById(R.id.edPass)).setText(password);
        tap(withText(activity.getWindow().getDecorView(), "Login"));
        return activity;
    }

    /**
     * Writing only the id is enough to make the screens act as if a user had logged in before.
     */
    void loggedInAs(String id) {
        CommonSharedPreferences.save_l_id(app, id);
    }

    @Test
    public void seededUserLogsInAndHomeOpensWithProfileStored() {
        LoginActivity activity = login("9876543210", "ravi123");
        // A good login starts HomeActivity and finishes the login screen, and the stored id, name,
        // balance and firm all come from the seeded account with id "1".
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", CommonSharedPreferences.get_l_id(app));
        assertEquals("Ravi Kumar", CommonSharedPreferences.get_l_name(app));
        assertEquals("500", CommonSharedPreferences.get_net_bal(app));
        assertEquals("Kumar Electricals", CommonSharedPreferences.get_firm(app));
    }

    @Test
    public void loginRejectsWrongPasswordAndEmptyFields() {
        // A wrong password leaves the stored id as the empty string and starts nothing; only the
        // toast reports it.
        login("ravi@example.com", "wrong");
        assertEquals("No User found", toast());
        assertNull(nextStarted());
        assertEquals("", CommonSharedPreferences.get_l_id(app));

        // Each call builds a new activity, so the two empty-field checks do not share an error
        // state; each empty field gets the error "Please enter".
        LoginActivity activity = login("", "x");
        assertEquals("Please enter", ((EditText) activity.findViewById(R.id.edPhone)).getError().toString());
        activity = login("ravi@example.com", "");
        assertEquals("Please enter", ((EditText) activity.findViewById(R.id.edPass)).getError().toString());
    }

    @Test
    public void storedLoginGoesStraightToHome() {
        // The id is stored before the activity is built, so LoginActivity goes to Home during
        // creation, with no tap.
        loggedInAs("1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the dialog through the "Forgot password?" view, types the email into it and taps
     * Submit; getLatestDialog picks the newest dialog, so repeated calls on one activity each act
     * on the dialog they just opened.
     */
    void forgot(LoginActivity activity, String email) {
        tap(withText(activity.getWindow().getDecorView(), "Forgot password?"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInputDialog)).setText(email);
        tapInDialog("Submit");
    }

    @Test
    public void forgottenPasswordIsMailedToRegisteredEmailsOnly() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        forgot(activity, "meena@example.com");
        // The backend's outbox records the mail, and the test checks that it went to the address
        // typed in and carried that account's password.
        assertEquals("Password sent on registered email", toast());
        assertTrue(outbox().contains("to meena@example.com: your TechSafety password is meena123"));
        forgot(activity, "nobody@example.com");
        assertEquals("This email is not registered.", toast());
        forgot(activity, "");
        assertEquals("Please enter a valid email", toast());
    }

    /**
     * Looks up each field's view id from its resource name with getIdentifier, so the table of
     * names and values drives the form; only email, phone and the two passwords vary between
     * callers.
     */
    Signup3Activity signup(String email, String phone, String password, String confirm) {
        Signup3Activity activity = Robolectric.buildActivity(Signup3Activity.class).setup().get();
        String[][] fields = {{"sname", "Neha Gupta"}, {"semail", email}, {"sphn", phone}, {"address", "9 Ring Road, Delhi"},
                {"firm", "Gupta Electric"}, {"gst", "07ABCDE1234F1Z2"}, {"spass", password}, {"scpass", confirm}};
        for (String[] field : fields) {
            ((EditText) activity.findViewById(app.getResources().getIdentifier(field[0], "id", app.getPackageName()))).setText(field[1]);
        }
        tap(activity.findViewById(R.id.sbtn));
        return activity;
    }

    @Test
    public void signUpWithOtpCreatesAnAccountThatLogsIn() throws Exception {
        signup("neha@example.com", "9000000001", "neha123", "neha123");
        // The sign-up tap opens the OTP screen, with the phone and email passed along as extras.
        Intent otpScreen = nextStarted();
        assertEquals(Signup2Activity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals("9000000001", otpScreen.getStringExtra("phone"));
        assertEquals("neha@example.com", otpScreen.getStringExtra("email"));
        // Before the OTP is verified, logging in with the new number answers with an id of "0".
        assertTrue(ask("login", "email", "9000000001", "password", "neha123").contains("\"id\":\"0\""));

        // The four-digit OTP is read back from the message sent to the phone, so the test needs no
        // knowledge of how it is made.
        Matcher sent = Pattern.compile("to 9000000001: your TechSafety OTP is (\\d{4})").matcher(outbox());
        assertTrue(sent.find());
        // Built from the same intent, so the screen gets the extras and shows the email in its
        // number view.
        Signup2Activity verify = Robolectric.buildActivity(Signup2Activity.class, otpScreen).setup().get();
        assertEquals("neha@example.com", ((TextView) verify.findViewById(R.id.number)).getText().toString());
        ((EditText) verify.findViewById(R.id.otp_view)).setText(sent.group(1));
        tap(withText(verify.getWindow().getDecorView(), "Verify"));
        // After verifying, the app goes back to the login screen, and a login with the new email
        // and password now returns the new name.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ask("login", "email", "neha@example.com", "password", "neha123").contains("\"name\":\"Neha Gupta\""));
    }

    @Test
    public void signUpRefusesExistingAccountsMismatchedPasswordsAndWrongOtps() {
        // An email that is already registered is refused first; the mismatched passwords then fail
        // even with a new email.
        signup("ravi@example.com", "9000000009", "a", "a");
        assertEquals("Account already exists", toast());
        signup("new@example.com", "9000000008", "a", "b");
        assertEquals("Please enter same password again", toast());
        // Neither rejection above started another screen.
        assertNull(nextStarted());

        // The intent carries only a phone extra, and the wrong code "1111" gets the retry toast.
        Intent pending = new Intent(app, Signup2Activity.class).putExtra("phone", "9876543213");
        Signup2Activity verify = Robolectric.buildActivity(Signup2Activity.class, pending).setup().get();
        ((EditText) verify.findViewById(R.id.otp_view)).setText("1111");
        tap(withText(verify.getWindow().getDecorView(), "Verify"));
        assertEquals("Please try again.", toast());
    }

    /**
     * Fills a fresh phone-check screen and taps submit; returns it for any later checks.
     */
    Signup1Activity checkPhone(String phone) {
        Signup1Activity activity = Robolectric.buildActivity(Signup1Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phn)).setText(phone);
        tap(activity.findViewById(R.id.submit));
        return activity;
    }

    @Test
    public void phoneCheckVerifiesNewNumbersOnly() throws Exception {
        checkPhone("9000000002");
        Intent otpScreen = nextStarted();
        assertEquals(Signup2Activity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals("9000000002", otpScreen.getStringExtra("phone"));
        // A new number reaches the OTP screen with a non-empty "code" extra.
        assertFalse(otpScreen.getStringExtra("code").isEmpty());
        Signup2Activity verify = Robolectric.buildActivity(Signup2Activity.class, otpScreen).setup().get();
        ((EditText) verify.findViewById(R.id.otp_view)).setText("4821");
        tap(withText(verify.getWindow().getDecorView(), "Verify"));
        Intent form = nextStarted();
        assertEquals(Signup3Activity.class.getName(), form.getComponent().getClassName());
        assertEquals("9000000002", form.getStringExtra("number"));
        // An existing number, an empty one and the too-short "12" each give their own toast, and
        // the last two start nothing.
        checkPhone("9876543211");
        assertEquals("This number already exists. Please login", toast());
        checkPhone("");
        assertEquals("Enter your phone number", toast());
        assertNull(nextStarted());
        checkPhone("12");
        assertEquals("Phone verification failed. Please try again.", toast());
        assertNull(nextStarted());
        // The final case runs a fresh number inside whileFailing("users") and expects
        // toldOfFailure to hold.
        whileFailing("users", () -> {
            checkPhone("9000000003");
            toldOfFailure();
        });
    }

    @Test
    public void logoutClearsTheStoredLogin() {
        loggedInAs("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // commit() only schedules fragment transactions, so the test settles before looking up
        // views such as R.id.logout.
        settle();
        tap(home.findViewById(R.id.logout));
        tapInDialog("OK");
        // After the OK in the confirm dialog, the stored id is empty again, the login screen
        // starts and Home finishes.
        assertEquals("", CommonSharedPreferences.get_l_id(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void inactiveAccountIsToldAndLoggedOut() {
        // Account "4" is seeded as inactive, so building Home is enough: once settled, the stored
        // id is cleared and the notice dialog is showing.
        loggedInAs("4");
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertEquals("", CommonSharedPreferences.get_l_id(app));
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Your account is inactive. Please contact Admin").isShown());
        tapInDialog("OK");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Logs in as the given id and opens Home. setSelectedItemId fires HomeActivity's listener,
     * which swaps in the profile fragment, and a second settle lets that transaction run before
     * views are read.
     */
    HomeActivity profileOf(String id) {
        loggedInAs(id);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.profile);
        settle();
        return home;
    }

    @Test
    public void profileUpdateIsStoredHereAndOnTheBackend() throws Exception {
        // Address, firm and GST are seeded before the profile opens, since the form shows the
        // stored address, as checked below.
        CommonSharedPreferences.save_address(app, "7 Marine Drive, Kochi");
        CommonSharedPreferences.save_firm(app, "Nair Systems");
        CommonSharedPreferences.save_gst(app, "32ABCDE1234F1Z9");
        HomeActivity home = profileOf("5");
        EditText name = home.findViewById(R.id.sname);
        assertEquals("Priya Nair", name.getText().toString());
        assertEquals("7 Marine Drive, Kochi", ((EditText) home.findViewById(R.id.saddress)).getText().toString());
        name.setText("Priya Menon");
        ((EditText) home.findViewById(R.id.saddress)).setText("1 Beach Road, Kochi");
        tap(home.findViewById(R.id.update));
        // One update both rewrites the local name and address and changes what the backend's login
        // answer returns.
        assertEquals("Updated Successfully", toast());
        assertEquals("Priya Menon", CommonSharedPreferences.get_l_name(app));
        assertEquals("1 Beach Road, Kochi", CommonSharedPreferences.get_address(app));
        String stored = ask("login", "email", "priya@example.com", "password", "priya123");
        assertTrue(stored, stored.contains("\"name\":\"Priya Menon\"") && stored.contains("\"address\":\"1 Beach Road, Kochi\""));

        ((EditText) home.findViewById(R.id.gst)).setText("");
        tap(home.findViewById(R.id.update));
        assertEquals("Please enter", ((EditText) home.findViewById(R.id.gst)).getError().toString());
    }

    /**
     * Opens the change dialog, fills old, new and confirm, then taps Update; each field is looked
     * up in the newest dialog.
     */
    void changePassword(HomeActivity home, String old, String pnew, String confirm) {
        tap(home.findViewById(R.id.change));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.spass)).setText(old);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.spassnew)).setText(pnew);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.spassconfirm)).setText(confirm);
        tapInDialog("Update");
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheConfirmation() throws Exception {
        HomeActivity home = profileOf("6");
        // The order matters: the wrong old password and the mismatch must fail first, or the
        // stored password would already have changed before the success case.
        changePassword(home, "wrong", "new1", "new1");
        assertEquals("Old Password doesn't match", toast());
        changePassword(home, "kiran123", "new1", "new2");
        assertEquals("Password doesn't match", toast());
        changePassword(home, "kiran123", "kiran456", "kiran456");
        assertEquals("Password Updated", toast());
        // A successful change is saved locally, and the backend then accepts the new password for
        // account "6".
        assertEquals("kiran456", CommonSharedPreferences.get_pass(app));
        assertTrue(ask("login", "email", "kiran@example.com", "password", "kiran456").contains("\"user_id\":\"6\""));
    }
}
