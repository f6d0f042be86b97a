/*
 * Tests the sign-up screen against the test server. A valid form registers the member, opens the
 * verify screen and stores the codes the server expects. The validation checks stop at the first
 * bad field, and a typed date is clamped. A taken email shows the server's message, and starting
 * offline closes the screen.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixdazo.com.activity.RegisterActivity;
import ixdazo.com.activity.VerifyAccountActivity;
import ixdazo.com.utils.Constants;

public class RegisterTest extends ServerTestCase {

    /**
     * The screen loads the Jamat list from the server, so open() waits until the suggestion
     * adapter exists.
     */
    private RegisterActivity open() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitFor(() -> ((AutoCompleteTextView) activity.findViewById(R.id.et_affiliated_to)).getAdapter() != null);
        return activity;
    }

    /**
     * Fills every field with valid data. Index 2 of each spinner gives the codes checked later: M,
     * F and OP.
     */
    private static void fill(RegisterActivity a, String email) {
        type(a, R.id.et_affiliated_to, "Halai Memon Jamat");
        type(a, R.id.et_first_name, "Asha");
        type(a, R.id.et_second_name, "Memon");
        type(a, R.id.et_father_name, "Yusuf");
        type(a, R.id.et_mother_name, "Amina");
        ((Spinner) a.findViewById(R.id.spinner_martial_status)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinner_gender)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinner_blood_grp)).setSelection(2);
        // Idling lets the spinner selection listeners run, so the spouse field is shown before it
        // is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_spouse_name, "Imran");
        // The date is typed as bare digits and shown formatted; 15031990 becomes 15/03/1990.
        type(a, R.id.et_dob, "15031990");
        type(a, R.id.et_contact, "9820000000");
        type(a, R.id.et_email, email);
        type(a, R.id.et_country, "India");
        type(a, R.id.et_state, "Maharashtra");
        type(a, R.id.et_city, "Pune");
        type(a, R.id.et_pin_code, "411001");
        type(a, R.id.et_address, "1 Camp Road");
        type(a, R.id.et_pin_qualification, "B.Com");
        type(a, R.id.et_profession, "Trader");
        type(a, R.id.et_place_of_birth, "Mumbai");
        type(a, R.id.editText_password_new, "secret1");
        type(a, R.id.editText_password_cnf, "secret1");
    }

    @Test
    public void signUpStoresTheMemberAndOpensVerify() throws Exception {
        RegisterActivity a = open();
        // The test server offers six Jamats.
        assertEquals(6, ((AutoCompleteTextView) a.findViewById(R.id.et_affiliated_to)).getAdapter().getCount());

        a.findViewById(R.id.button_sign_up).performClick();
        // An empty form stops at its first required field, the first name.
        assertEquals("Enter First name", ((EditText) a.findViewById(R.id.et_first_name)).getError().toString());

        fill(a, "asha@example.com");
        // Country, state and city are typed in that order, because the city field is enabled and
        // offered suggestions only once a state is known.
        type(a, R.id.et_country, "india");
        type(a, R.id.et_state, "Maharashtra");
        type(a, R.id.et_city, "Pune");
        assertEquals("15/03/1990", text(a, R.id.et_dob));
        assertTrue(a.findViewById(R.id.et_city).isEnabled());
        assertEquals("Pune", ((AutoCompleteTextView) a.findViewById(R.id.et_city)).getAdapter().getItem(0));

        a.findViewById(R.id.button_sign_up).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(VerifyAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs().getString(Constants.TEMP_USER_ID, ""));
        String user = post("/user_details", "userid=1");
        // The country is stored by id 101, and the spinners by their codes, not their labels.
        for (String field : new String[]{"\"country\":\"101\"", "\"state\":\"Maharashtra\"", "\"city\":\"Pune\"",
                "\"dob\":\"15/03/1990\"", "\"marital_status\":\"M\"", "\"gender\":\"F\"", "\"blood_group\":\"OP\"",
                "\"spouse_name\":\"Imran\""}) {
            assertTrue(user, user.contains(field));
        }
        // The new account logs in straight away with the chosen password.
        assertTrue(post("/login", "email=asha@example.com&password=secret1").startsWith("200"));
    }

    /**
     * Returns null when the field carries no error, so the assertions can tell no error from an
     * empty one.
     */
    private static String error(RegisterActivity a, int id) {
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void checksStopAtTheFirstBadFieldAndTheDateIsClamped() {
        RegisterActivity a = open();
        fill(a, "asha@example.com");
        // Out-of-range parts are clamped rather than refused: 31/02/2013 becomes 28/02/2013, and
        // 15/13/9999 becomes 15/12/2100 with the month held at 12 and the year at 2100.
        type(a, R.id.et_dob, "31022013");
        assertEquals("28/02/2013", text(a, R.id.et_dob));
        type(a, R.id.et_dob, "15139999");
        assertEquals("15/12/2100", text(a, R.id.et_dob));

        // A country not in the list is refused with "Select Country".
        type(a, R.id.et_country, "Narnia");
        a.findViewById(R.id.button_sign_up).performClick();
        assertEquals("Select Country", error(a, R.id.et_country));
        type(a, R.id.et_country, "India");
        type(a, R.id.et_state, "Maharashtra");
        type(a, R.id.et_city, "Pune");

        // The spouse name is required while the married option is selected. Selecting index 1
        // hides its input layout.
        type(a, R.id.et_spouse_name, "");
        a.findViewById(R.id.button_sign_up).performClick();
        assertEquals("Enter Spouse name", error(a, R.id.et_spouse_name));
        ((Spinner) a.findViewById(R.id.spinner_martial_status)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.input_layout_et_spouse_name).getVisibility());

        // A Jamat name not in the server's list is refused.
        type(a, R.id.et_affiliated_to, "Unknown Jamat");
        a.findViewById(R.id.button_sign_up).performClick();
        assertEquals("Select Jamat", error(a, R.id.et_affiliated_to));

        // Different case and a doubled space still match the Jamat, since the next error raised is
        // about the password.
        type(a, R.id.et_affiliated_to, "halai  memon jamat");
        type(a, R.id.editText_password_cnf, "secret2");
        a.findViewById(R.id.button_sign_up).performClick();
        assertEquals("Password not matching", error(a, R.id.editText_password_new));
        // A matching but five-letter password is still refused, with the same message.
        type(a, R.id.editText_password_new, "short");
        type(a, R.id.editText_password_cnf, "short");
        a.findViewById(R.id.button_sign_up).performClick();
        assertEquals("Password not matching", error(a, R.id.editText_password_new));
        // No check passed, so no screen was started.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void takenEmailIsRefusedWithTheServersMessage() throws Exception {
        // A member with this email already exists, so the sign-up below is refused.
        post("/register", "first_name=A&last_name=B&email=asha@example.com&password=other1&jamat_id=1");
        RegisterActivity a = open();
        fill(a, "asha@example.com");
        a.findViewById(R.id.button_sign_up).performClick();
        // The toast shows the server's own error message, and the screen stays open.
        waitFor(() -> "The email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void offlineClosesTheScreen() {
        // Clearing the active network makes the screen report no connection and finish as soon as
        // it is created.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
