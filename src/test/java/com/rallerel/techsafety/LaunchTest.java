/*
 * Checks that the package's launch intent opens LoginActivity, and that the login screen built
 * from that intent shows its phone and password hints and its Login and Sign Up buttons. The
 * screen is only created and inspected; no request is sent, so nothing needs to settle.
 */
package com.rallerel.techsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;


import com.rallerel.techsafety.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Backend {

    @Test
    public void launcherOpensLoginWithItsFieldsAndButtons() throws Exception {
        // The package manager builds this intent from the manifest's launcher entry, and it is
        // null when there is none.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rallerel.techsafety");
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        EditText phone = activity.findViewById(R.id.edPhone);
        EditText pass = activity.findViewById(R.id.edPass);
        assertEquals("Phone or email", phone.getHint().toString());
        assertEquals("Password", pass.getHint().toString());
        // The buttons are found by their text anywhere under the decor view, and each match must
        // be a Button.
        assertTrue(withText(activity.getWindow().getDecorView(), "Login") instanceof Button);
        assertTrue(withText(activity.getWindow().getDecorView(), "Sign Up") instanceof Button);
    }
}
