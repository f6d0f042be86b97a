/*
 * Drives LoginActivity against the test server. The tests cover a right password storing the
 * member and opening Home, and a wrong password showing its toast while the register link opens
 * sign-up. They also cover a stopped server leading to the failure toast with the loader hidden,
 * and a stored logged-in flag skipping the form.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ixdazo.com.activity.HomeActivity;
import ixdazo.com.activity.LoginActivity;
import ixdazo.com.activity.RegisterActivity;
import ixdazo.com.utils.Constants;

public class LoginTest extends ServerTestCase {

    @Test
    public void rightPasswordOpensHomeAndStoresTheMember() throws Exception {
        // The member is created directly on the server, so the test starts at the login form.
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        HomeActivity home = signIn("asha@example.com", "secret1");
        assertTrue(home.findViewById(R.id.frame) != null);
        // The fresh server gives the first registered member id 1, and LoginActivity stores it as
        // a string.
        assertEquals("1", prefs().getString(Constants.TEMP_USER_ID, ""));
        assertEquals("secret1", prefs().getString(Constants.PASSWORD, ""));
        // The default of true makes this fail if the key was never written. A registered but
        // unaccepted member is stored as false.
        assertFalse(prefs().getBoolean(Constants.USER_STATUS, true));
        assertTrue(prefs().getBoolean(Constants.IS_LOGGED_IN, false));
    }

    @Test
    public void wrongPasswordShowsItsToastAndTheLinkOpensSignUp() throws Exception {
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "asha@example.com");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> "Email Id or Password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the form open and the logged-in flag unset.
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean(Constants.IS_LOGGED_IN, false));

        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheFailure() {
        // With the server stopped, the call ends in onFailure instead of an HTTP reply.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "asha@example.com");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> "Failed, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // onFailure hides the loader as well as showing the toast.
        assertEquals(android.view.View.GONE, login.findViewById(R.id.gif_loader).getVisibility());
    }

    @Test
    public void launcherOpensHomeWhileLoggedIn() {
        // The flag is written before the activity is built, so onCreate redirects before inflating
        // the form.
        prefs().edit().putBoolean(Constants.IS_LOGGED_IN, true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
