/*
 * Exercises the change-password screen against the test server. A wrong old password is refused on
 * its field. The right one updates both the stored preference and the password the server accepts
 * at login. A second change then succeeds using the newly stored password as the old one.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixdazo.com.activity.HomeActivity;
import ixdazo.com.utils.Constants;

public class ChangePasswordTest extends ServerTestCase {

    @Test
    public void wrongOldPasswordIsRefusedAndTheNewOneSignsIn() throws Exception {
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        HomeActivity home = signIn("asha@example.com", "secret1");
        menu(home, R.id.nav_password);
        waitFor(() -> home.findViewById(R.id.update_button) != null);
        assertEquals("Change Password", text(home, R.id.toolbar_title));

        type(home, R.id.editText_password_old, "wrong1");
        type(home, R.id.editText_password_new, "newpass1");
        type(home, R.id.editText_password_cnf, "newpass1");
        home.findViewById(R.id.update_button).performClick();
        // This check runs straight after the click, with no waiting, so the wrong old password is
        // refused synchronously on the device.
        assertEquals("Password is wrong", ((EditText) home.findViewById(R.id.editText_password_old)).getError().toString());

        type(home, R.id.editText_password_old, "secret1");
        home.findViewById(R.id.update_button).performClick();
        waitFor(() -> "Password updated".equals(ShadowToast.getTextOfLatestToast()));
        // The new password replaces the one LoginActivity stored.
        assertEquals("newpass1", prefs().getString(Constants.PASSWORD, ""));
        // post returns the HTTP status first. The new password now logs in with 200, and the old
        // one is refused with 401.
        assertTrue(post("/login", "email=asha@example.com&password=newpass1").startsWith("200"));
        assertTrue(post("/login", "email=asha@example.com&password=secret1").startsWith("401"));

        // the stored password, not the one at opening, is the old one for the next change
        ShadowToast.reset();
        // Passing with "newpass1" as the old password shows the comparison uses the updated stored
        // value.
        type(home, R.id.editText_password_old, "newpass1");
        type(home, R.id.editText_password_new, "third123");
        type(home, R.id.editText_password_cnf, "third123");
        home.findViewById(R.id.update_button).performClick();
        waitFor(() -> "Password updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
