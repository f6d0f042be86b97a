/*
 * Fetches the signed-in user's card image from the server and, once the server accepts the
 * account, shows it and lets the user share it. getCard reads the user id from shared preferences
 * and calls the service. On an accepted result it stores the image URL in cardUrl and reveals the
 * image and the share button. The share button checks the storage write permission and either
 * calls downloadImage or requests the permission, in which case onRequestPermissionsResult resumes
 * the flow. downloadImage loads cardUrl twice through Picasso: the first load saves a JPEG copy
 * under the public Pictures folder, and the second writes a temporary file and offers it through a
 * share chooser.
 */
package ixdazo.com.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ixdazo.com.R;
import ixdazo.com.activity.HomeActivity;
import ixdazo.com.retrofit.ApiUtils;
import ixdazo.com.retrofit.RetroFitService;
import ixdazo.com.utils.ConnectionDetector;
import ixdazo.com.utils.Constants;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardFragment extends Fragment {

    TextView header_tab_layout;
    View rootView;
    private Button shareCardButton;
    private ImageView cardImageView;
    private Activity context;


    ConnectionDetector _connectionDetector;
    private RetroFitService mService;
    /**
     * Loader view from the host activity's layout rather than this fragment's; it is shown while
     * getCard waits for the server.
     */
    private View gifImageCallView;
    File fileToDisplay;
    // Picasso holds a Target only weakly, so the share targets are kept here until they are called.
    private Target cardTarget, shareTarget;
    /**
     * Request code that onRequestPermissionsResult checks to recognise this fragment's storage
     * request.
     */
    private int REQUEST_PERMISSIONS_CODE_WRITE_STORAGE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("fragmentCalled", "report individual");
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_show_card, container, false);
        gifImageCallView = context.findViewById(R.id.gif_loader);
        // The cast on the next line assumes the host is HomeActivity; any other host throws
        // ClassCastException.
        mService = ApiUtils.getRetrofitService();
        ((HomeActivity) context).setToolBarTitle("Your Memon Card");
        shareCardButton = rootView.findViewById(R.id.share_card_button);
        cardImageView = rootView.findViewById(R.id.iv_card);

        _connectionDetector = new ConnectionDetector(context);

        // Consumes every touch that reaches the root layout so it does not pass through to views
        // underneath the fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }

        });

        shareCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting through the fragment's own requestPermissions routes the answer to
                // this fragment's onRequestPermissionsResult, which calls downloadImage once
                // access is granted.
                if (!(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {

                    requestPermissions(
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSIONS_CODE_WRITE_STORAGE);
                } else {
                    downloadImage();
                }
            }
        });
        // Both views stay hidden until getCard gets an accepted result and sets cardUrl, so the
        // share button only appears once a URL is available.
        cardImageView.setVisibility(View.INVISIBLE);
        shareCardButton.setVisibility(View.INVISIBLE);
        getCard();

        return rootView;
    }

    /**
     * Loads the card from cardUrl into cardTarget. When the bitmap arrives it is written as
     * card<userId>.jpg in an IxdaZo folder under the public Pictures directory. The same URL is
     * then loaded again into shareTarget, which copies the image to a temporary file and opens a
     * share chooser. The failure callbacks of both targets do nothing, so a failed load shows no
     * message.
     */
    private void downloadImage() {
        cardTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    String path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();
                    File file = new File(path + "/IxdaZo");

                    // If the folder still cannot be created, opening the stream below throws
                    // FileNotFoundException and the user sees the retry toast.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE);
                    // With user id 42 the file is card42.jpg, so each user keeps one saved card
                    // that a later share overwrites.
                    final String UserID = preferences.getString(Constants.TEMP_USER_ID, "");

                    FileOutputStream ostream = new FileOutputStream(new File(file, "card" + UserID + ".jpg"));


                    // JPEG at quality 90 of 100; the stream is flushed and closed before the share
                    // load starts, so the saved copy is complete first.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ostream);

                    ostream.flush();

                    ostream.close();
                    Picasso.get()
                            .load(cardUrl)
                            .into(shareTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // getlocalBitmapUri returns null when its file cannot be
                                    // written; in that case the user gets a retry toast instead of
                                    // a chooser.
                                    Uri bitmapUri = getlocalBitmapUri(bitmap);
                                    if (bitmapUri == null) {
                                        Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("image/*");
                                    intent.putExtra(android.content.Intent.EXTRA_STREAM, bitmapUri);
                                    startActivity(Intent.createChooser(intent, "share"));
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });

                } catch (FileNotFoundException e) {
                    // Both catch blocks react the same way, with a stack trace and a retry toast.
                    e.printStackTrace();
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        Picasso.get()
                .load(cardUrl)
                .into(cardTarget);
    }

    /**
     * Handles the answer to the storage request. If the first entry is WRITE_EXTERNAL_STORAGE and
     * it was granted, downloadImage starts. A non-empty denial does nothing. Empty result arrays,
     * which the platform delivers when the request is cancelled, lead to a fresh permission check
     * that either asks again or downloads.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE_WRITE_STORAGE) {
            if ((grantResults.length > 0) &&
                    (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                downloadImage();
            } else if (grantResults.length > 0) {
                // Denied: nothing is shared and nothing is asked again until the next tap on share.
            } else if (!(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS_CODE_WRITE_STORAGE);
            } else {
                downloadImage();
            }
        }
    }

    /**
     * Writes bmp as image.jpg at the root of external storage, replacing any earlier copy. It
     * returns a content URI for that file from the FileProvider with authority
     * "ixdazo.com.provider", which must match the provider declared for the app. It returns null
     * when the file cannot be opened or written.
     */
    private Uri getlocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context, "ixdazo.com.provider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Set by getCard from the response's "card" key and read by both loads in downloadImage.
     */
    String cardUrl;

    /**
     * Shows the loader and requests the card for the stored user id, or an empty id if none is
     * stored. A successful response with "result" true reveals the views, keeps the URL, and loads
     * it into the image view scaled to fit, with the progress_animation placeholder. "result"
     * false shows a not-accepted toast. A missing key or unparsable body falls into the catch and
     * shows a retry toast. A non-success status shows a details-not-found toast.
     */
    public void getCard() {
        gifImageCallView.setVisibility(View.VISIBLE);
        SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE);
        final String UserID = preferences.getString(Constants.TEMP_USER_ID, "");
        mService.getCards(UserID)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                        // Hidden first so the loader disappears on every server response, whatever
                        // its outcome.
                        gifImageCallView.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            try {
                                // The body arrives as a generic Object, so Gson turns it back into
                                // JSON text that org.json can parse for keyed access.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                boolean isAccepted = jsonObject.getBoolean("result");
                                if (isAccepted) {
                                    cardImageView.setVisibility(View.VISIBLE);
                                    shareCardButton.setVisibility(View.VISIBLE);
                                    cardUrl = jsonObject.getString("card");
                                    Picasso.get()
                                            .load(jsonObject.getString("card"))
                                            .fit()
                                            .placeholder(R.drawable.progress_animation)
                                            .into(cardImageView);
                                } else {
                                    Toast.makeText(context, "Your account is not accepted yet.", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {

                                Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                Toast.makeText(context, "Your Account details not found", Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        try {
                            // On a network failure the loader is hidden here, since onResponse
                            // never runs.
                            gifImageCallView.setVisibility(View.GONE);
                            Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                });
    }
}
