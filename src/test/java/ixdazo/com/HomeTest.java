/*
 * Robolectric tests of HomeActivity navigation without a server login. They cover opening and
 * closing the drawer from the logo and the toolbar button, and each menu item's fragment and
 * title. They also cover back returning home, the About pager, the HTML text screens, the verify
 * screen, logout clearing the preferences, and the card being refused for an unaccepted account.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ixdazo.com.activity.HomeActivity;
import ixdazo.com.activity.LoginActivity;
import ixdazo.com.activity.TOSActivity;
import ixdazo.com.activity.VerifyAccountActivity;
import ixdazo.com.fragments.AboutFragment;
import ixdazo.com.fragments.ChangePasswordFragment;
import ixdazo.com.fragments.HomeFragment;
import ixdazo.com.fragments.MyProfileFragment;
import ixdazo.com.utils.Constants;

public class HomeTest extends ServerTestCase {

    /**
     * setup() drives the activity through creation to resumed, so its first fragment transaction
     * is queued.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Idles the main looper so pending fragment transactions commit before the fragment in
     * R.id.frame is read.
     */
    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * The home state shows the header image and hides the toolbar title with INVISIBLE rather than
     * GONE.
     */
    private static void assertHome(HomeActivity home) {
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_header).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.toolbar_title).getVisibility());
    }

    /**
     * Advances the main looper clock by a second so the drawer's slide runs. computeScroll then
     * finishes the settling, and a final idle delivers the open and close callbacks.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheHeaderAndTheLogoAndIconToggleTheDrawer() {
        HomeActivity home = home();
        assertHome(home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_logo_drawer).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(5));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation toggle is an ImageButton child of the toolbar, so clicking each
        // ImageButton child reaches it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(5));

        menu(home, R.id.nav_about);
        // Runs two rounds, on About and then on Home. In each round, back with the drawer open
        // only closes the drawer and keeps the screen. The second back press leaves About for
        // Home, and in the last round it is sent from Home with nothing checked afterwards.
        for (Class<?> screen : new Class<?>[]{AboutFragment.class, HomeFragment.class}) {
            home.findViewById(R.id.iv_logo_drawer).performClick();
            settle(drawer);
            home.onBackPressed();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(5));
            assertFalse(home.isFinishing());
            assertEquals(screen, shown(home).getClass());
            home.onBackPressed();
        }
    }

    @Test
    public void eachMenuItemLoadsItsScreenAndBackReturnsHome() {
        HomeActivity home = home();
        // Each row holds a menu id, the fragment class it must show and the expected toolbar
        // title.
        Object[][] screens = {{R.id.nav_about, AboutFragment.class, "About Us"},
                {R.id.nav_password, ChangePasswordFragment.class, "Change Password"},
                {R.id.nav_profile, MyProfileFragment.class, "My Profile"}};
        for (Object[] screen : screens) {
            menu(home, (Integer) screen[0]);
            assertEquals(screen[1], shown(home).getClass());
            assertEquals(screen[2], text(home, R.id.toolbar_title));
            assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_title).getVisibility());
            // Back from any of these screens returns to HomeFragment instead of finishing the
            // activity.
            home.onBackPressed();
            assertHome(home);
        }
    }

    @Test
    public void aboutUsSlidesTwoPagesAndOpensTheTappedOne() {
        HomeActivity home = home();
        menu(home, R.id.nav_about);
        shown(home);
        LinearLayout dots = home.findViewById(R.id.layoutDots);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The current page's dot is dark grey and every other dot is light green.
        int current = ContextCompat.getColor(home, R.color.dark_grey_bg);
        int other = ContextCompat.getColor(home, R.color.light_green_bg);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(current, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(other, ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        // Jumps without smooth scrolling. The idle lets the page-change listener recolour the
        // dots.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(current, ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        // Clicks the pager's second child view, which opens TOSActivity with that person's
        // heading.
        pager.getChildAt(1).performClick();
        Intent tos = shadowOf(home).getNextStartedActivity();
        assertEquals(TOSActivity.class.getName(), tos.getComponent().getClassName());
        assertEquals("Mr. Nadeem Yusuf Merchant", tos.getStringExtra("heading"));
    }

    @Test
    public void termsPrivacyAndDisclaimerOpenTheirTextAsHtml() {
        HomeActivity home = home();
        // Menu ids and their expected headings are parallel arrays matched by index.
        int[] items = {R.id.nav_tos, R.id.nav_privacy, R.id.nav_disclaimer};
        String[] headings = {"Terms Of Service", "Privacy Policy", "Disclaimer"};
        for (int i = 0; i < items.length; i++) {
            menu(home, items[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Replays the captured intent into a fresh TOSActivity so its extras are read as they
            // would be at launch.
            TOSActivity tos = Robolectric.buildActivity(TOSActivity.class, intent).setup().get();
            assertEquals(headings[i], text(tos, R.id.tv_heading));
            String content = text(tos, R.id.tv_content);
            assertTrue(content.length() > 100);
            // A length over 100 shows real text arrived, and the absence of tags shows the HTML
            // was rendered.
            assertFalse(content.contains("<p>") || content.contains("<div"));
            assertTrue(tos.findViewById(R.id.tv_content).getParent() instanceof android.widget.ScrollView);
        }
    }

    @Test
    public void verifyAccountTellsTheMemberAndGoesOnHome() {
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        assertTrue(text(verify, R.id.tv_verify_message).contains("verified"));
        verify.findViewById(R.id.button_continue).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndOpensSignIn() {
        // commit() writes synchronously, so the activity built next already sees a logged-in,
        // accepted member.
        prefs().edit().putBoolean(Constants.IS_LOGGED_IN, true).putBoolean(Constants.USER_STATUS, true)
                .putString(Constants.LOGIN_RESPONSE, "{}").commit();
        HomeActivity home = home();
        menu(home, R.id.nav_logout);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean(Constants.IS_LOGGED_IN, true));
        assertFalse(prefs().getBoolean(Constants.USER_STATUS, true));
        // The reply is reset to an empty string, not removed; a removed key would return the null
        // default here.
        assertEquals("", prefs().getString(Constants.LOGIN_RESPONSE, null));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cardWaitsUntilTheAccountIsAccepted() {
        HomeActivity home = home();
        menu(home, R.id.nav_card);
        // The card request leaves the home screen in place and only shows the toast.
        assertHome(home);
        assertEquals("Your account is not accepted yet", ShadowToast.getTextOfLatestToast());
    }
}
