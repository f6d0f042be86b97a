/*
 * Lets the signed-in user change their password. The form checks the old password against the copy
 * in shared preferences, then a minimum length, then a matching confirmation, and only then calls
 * sendRequest. sendRequest sends the user id and the trimmed new password to the server. On a
 * "result" of true it writes the new password back to the same preferences key and clears the
 * three fields, so the next change is checked against the new value. The host activity's loader
 * view is shown for the duration of the request.
 */
package ixdazo.com.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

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

public class ChangePasswordFragment extends Fragment {

    TextView header_tab_layout;
    View rootView;
    private Activity context;

    ConnectionDetector _connectionDetector;

    private RetroFitService mService;
    /**
     * Loader in the host activity's layout; sendRequest shows it, and every response path hides it
     * again.
     */
    private View gifImageCallView;
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("fragmentCalled", "report individual");
        context = getActivity();
        mService = ApiUtils.getRetrofitService();
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Found on the activity rather than rootView because it lives in the host layout; the cast
        // that follows assumes the host is HomeActivity.
        gifImageCallView = context.findViewById(R.id.gif_loader);


        ((HomeActivity) context).setToolBarTitle("Change Password");

        _connectionDetector = new ConnectionDetector(context);

        // Consumes all touches on the root so they are not delivered to views behind this form.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }

        });


        oldPasswordEditText = rootView.findViewById(R.id.editText_password_old);
        newPasswordEditText = rootView.findViewById(R.id.editText_password_new);
        confirmPasswordEditText = rootView.findViewById(R.id.editText_password_cnf);
        sendButton = rootView.findViewById(R.id.update_button);

        // The stored password is read at each click, so the check uses whatever value is saved at
        // that moment, including one written by an earlier successful change.
        SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: wrong old password, then
                // a new password under 5 characters, then a confirmation mismatch.
                if (!oldPasswordEditText.getText().toString().equals(preferences.getString(Constants.PASSWORD, ""))) {
                    oldPasswordEditText.setError("Password is wrong");
                    oldPasswordEditText.requestFocus();
                } else if (newPasswordEditText.length() < 5) {
                    oldPasswordEditText.setError(null);
                    newPasswordEditText.setError("Password should be min 5 letters");
                    newPasswordEditText.requestFocus();
                }
                else if (!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                    newPasswordEditText.setError("Password not matching");
                    confirmPasswordEditText.setError("Password not matching");
                    newPasswordEditText.requestFocus();
                    oldPasswordEditText.setError(null);
                } else {

                    // Clears leftover error markers before the request is sent.
                    newPasswordEditText.setError(null);
                    confirmPasswordEditText.setError(null);
                    try {
                        // Hides the keyboard through whichever view has focus; with no focused
                        // view there is nothing to hide.
                        View view = context.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendRequest();

                }
            }
        });
        return rootView;
    }

    /**
     * Treats null, blank text and the literal word "null" after trimming as empty; "  null "
     * counts as empty, "nul" does not.
     */
    private static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Sends the change for the stored user id. With "result" true it confirms with a toast, saves
     * the trimmed new password under Constants.PASSWORD and clears the form. "result" false or an
     * unparsable body shows an error toast. A non-success status shows a toast and parses the
     * error body, discarding the result. A network failure hides the loader and shows a retry
     * toast.
     */
    public void sendRequest() {
        gifImageCallView.setVisibility(View.VISIBLE);
        SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE);
        final String UserID = preferences.getString(Constants.TEMP_USER_ID, "");
        mService.changePassword(UserID, newPasswordEditText.getText().toString().trim())
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                        gifImageCallView.setVisibility(View.GONE);


                        if (response.isSuccessful()) {
                            try {
                                // The generic Object body is serialized back to JSON with Gson so
                                // that org.json can read the "result" key.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                boolean isUpdated = jsonObject.getBoolean("result");

                                if (isUpdated) {
                                    Toast.makeText(context, "Password updated", Toast.LENGTH_LONG).show();
                                    SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Saved before the fields are cleared, because the value is
                                    // read from the new-password field; apply writes to disk
                                    // asynchronously, but the in-memory preferences return the new
                                    // value at once.
                                    editor.putString(Constants.PASSWORD, "" + newPasswordEditText.getText().toString().trim());
                                    editor.apply();
                                    newPasswordEditText.setText("");
                                    oldPasswordEditText.setText("");
                                    confirmPasswordEditText.setText("");
                                } else {
                                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {

                                Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                Toast.makeText(context, "Email Id or Password is wrong", Toast.LENGTH_SHORT).show();
                                // Runs inside the try, so an empty or non-JSON error body only
                                // prints a stack trace after the toast has been shown.
                                new JSONObject(response.errorBody().string());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        try {
                            gifImageCallView.setVisibility(View.GONE);
                            Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                });
    }
}
