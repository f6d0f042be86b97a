package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixdazo.com.activity.HomeActivity;

public class ProfileTest extends ServerTestCase {

    @Test
    public void myProfileLoadsTheMemberAndSavesAnEdit() throws Exception {
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        post("/update_profile", "userid=1&first_name=Asha&last_name=Memon&dob=15/03/1990&phone=9820000000"
                + "&email=asha@example.com&father_name=Yusuf&mother_name=Amina&spouse_name=Imran&gender=F"
                + "&marital_status=M&address=1+Camp+Road&city=Pune&state=Maharashtra&country=101&postcode=411001"
                + "&qualification=B.Com&profession=Trader&blood_group=OP&place_of_birth=Mumbai");
        HomeActivity home = signIn("asha@example.com", "secret1");
        menu(home, R.id.nav_profile);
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
        String user = post("/user_details", "userid=1");
        assertTrue(user, user.contains("\"profession\":\"Engineer\"") && user.contains("\"city\":\"Pune\"")
                && user.contains("\"marital_status\":\"M\""));
    }
}
