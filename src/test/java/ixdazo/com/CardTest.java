package ixdazo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ixdazo.com.activity.HomeActivity;

public class CardTest extends ServerTestCase {

    @Test
    public void acceptedMemberSeesAndSharesTheCard() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post("/register", "first_name=Asha&last_name=Memon&email=asha@example.com&password=secret1&jamat_id=1");
        post("/admin/accept", "email=asha@example.com");
        HomeActivity home = signIn("asha@example.com", "secret1");
        menu(home, R.id.nav_card);
        waitFor(() -> home.findViewById(R.id.iv_card) != null && home.findViewById(R.id.iv_card).getVisibility() == 0);
        ImageView card = home.findViewById(R.id.iv_card);
        // fit() scales the loaded card to the view; the placeholder keeps its own size
        waitFor(() -> card.getDrawable() != null && card.getDrawable().getIntrinsicWidth() == card.getWidth());

        home.findViewById(R.id.share_card_button).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IxdaZo/card1.jpg");
        assertTrue(saved.length() > 0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        assertEquals("content", uri.getScheme());
        assertEquals("ixdazo.com.provider", uri.getAuthority());
    }
}
