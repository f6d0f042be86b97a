package ixdazo.com;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixdazo.com.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStarts() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.button_login));
    }
}
