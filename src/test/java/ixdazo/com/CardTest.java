/*
 * End-to-end test of the membership card. It registers a member on the test server, accepts the
 * member, signs in and opens the card screen. It waits for the image to load at view size. It
 * checks that a denied storage permission starts nothing beyond the request. After the permission
 * is granted, it checks the saved file and the shared content URI.
 */
package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import ixdazo.com.activity.HomeActivity;

public class CardTest extends ServerTestCase {

    @Test
    public void acceptedMemberSeesAndSharesTheCard() throws Exception {
        // Registers Picasso's provider under Robolectric so Picasso can obtain its context before
        // the card image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        // Without acceptance the card menu does not open the card; HomeTest shows it only toasts
        // "Your account is not accepted yet".
        post("/admin/accept", "email=asha@example.com");
        HomeActivity home = signIn("asha@example.com", "secret1");
        menu(home, R.id.nav_card);
        // A visibility of 0 is View.VISIBLE.
        waitFor(() -> home.findViewById(R.id.iv_card) != null && home.findViewById(R.id.iv_card).getVisibility() == 0);
        ImageView card = home.findViewById(R.id.iv_card);
        // fit() scales the loaded card to the view; the placeholder keeps its own size
        waitFor(() -> card.getDrawable() != null && card.getDrawable().getIntrinsicWidth() == card.getWidth());

        // a denial is not asked again at once
        home.findViewById(R.id.share_card_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Feeds a denial back into the activity for exactly the request it made.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The first recorded start is the permission request itself. The null check that follows
        // proves the denial started nothing else, neither a share nor a second request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.share_card_button).performClick();
        // the download's target must outlive a collection while the image loads
        System.gc();
        // peek leaves the started intent in the queue, so getNextStartedActivity below still
        // receives it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IxdaZo/card1.jpg");
        assertTrue(saved.length() > 0);
        // The started intent is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        // The stream must be a content URI served by the app's own provider authority, not a file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals("ixdazo.com.provider", uri.getAuthority());
    }
}
