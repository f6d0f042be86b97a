/*
 * Loads a member's profile into My Profile and saves an edit. The stored codes appear as display
 * labels: M as Married, F as Female, OP as O+ and country 101 as India. The test then reloads a
 * profile with a year-first date and an unknown country id, and checks that the date is
 * reformatted, the country is left blank and a lower-case country typed in is saved as 101.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ixdazo.com.activity.HomeActivity;

public class ProfileTest extends ServerTestCase {

    @Test
    public void myProfileLoadsTheMemberAndSavesAnEdit() throws Exception {
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        // Form body for update_profile using the stored codes the screen must turn into labels.
        String profile = "userid=1&first_name=Asha&last_name=Memon&dob=15/03/1990&phone=9820000000"
                + "&email=asha@example.com&father_name=Yusuf&mother_name=Amina&spouse_name=Imran&gender=F"
                + "&marital_status=M&address=1+Camp+Road&city=Pune&state=Maharashtra&country=101&postcode=411001"
                + "&qualification=B.Com&profession=Trader&blood_group=OP&place_of_birth=Mumbai";
        post("/update_profile", profile);
        HomeActivity home = signIn("asha@example.com", "secret1");
        menu(home, R.id.nav_profile);
        // The form is filled asynchronously, so the test waits for the first name before checking
        // the other fields.
        waitFor(() -> home.findViewById(R.id.et_first_name) != null && text(home, R.id.et_first_name).equals("Asha"));

        assertEquals("India", text(home, R.id.et_country));
        assertEquals("Maharashtra", text(home, R.id.et_state));
        assertEquals("Pune", text(home, R.id.et_city));
        assertEquals("15/03/1990", text(home, R.id.et_dob));
        assertEquals("Married", ((Spinner) home.findViewById(R.id.spinner_martial_status)).getSelectedItem());
        assertEquals("Female", ((Spinner) home.findViewById(R.id.spinner_gender)).getSelectedItem());
        assertEquals("O+", ((Spinner) home.findViewById(R.id.spinner_blood_grp)).getSelectedItem());

        type(home, R.id.et_profession, "Engineer");
        home.findViewById(R.id.button_sign_up).performClick();
        waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        // user_details returns the stored JSON. The checks show the edited profession was saved
        // while untouched fields kept their values.
        String user = post("/user_details", "userid=1");
        assertTrue(user, user.contains("\"profession\":\"Engineer\"") && user.contains("\"city\":\"Pune\"")
                && user.contains("\"marital_status\":\"M\""));

        // a year-first date and a country id missing from the list; the country is typed in lower case
        post("/update_profile", profile.replace("15/03/1990", "1990-03-15").replace("country=101", "country=999"));
        // navItemIndex is static and outlives the first activity, so it is reset to make the new
        // HomeActivity start on home.
        HomeActivity.navItemIndex = 0;
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu(again, R.id.nav_profile);
        // The server's 1990-03-15 is shown as 15/03/1990, the same day/month/year layout as
        // before.
        waitFor(() -> again.findViewById(R.id.et_dob) != null && text(again, R.id.et_dob).equals("15/03/1990"));
        // Country id 999 matches no country, so the field stays empty, while the state is still
        // filled.
        assertEquals("", text(again, R.id.et_country));
        assertEquals("Maharashtra", text(again, R.id.et_state));
        assertEquals("Married", ((Spinner) again.findViewById(R.id.spinner_martial_status)).getSelectedItem());
        // The lower-case "india" still resolves to country id 101 when saved, as the last check
        // confirms.
        type(again, R.id.et_country, "india");
        type(again, R.id.et_state, "Maharashtra");
        type(again, R.id.et_city, "Pune");
        ShadowToast.reset();
        again.findViewById(R.id.button_sign_up).performClick();
        waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("/user_details", "userid=1").contains("\"country\":\"101\""));
    }
}
