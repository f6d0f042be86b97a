/*
 * Signs a member in against the server and keeps the session in the login preferences file. On
 * creation, a stored logged-in flag sends the user straight to HomeActivity and closes this screen
 * before any layout is inflated. Otherwise the form is bound, and the login button sends the typed
 * email and password through the Retrofit service. A successful reply is re-serialised with Gson
 * and its "rows" object is read. The flag, acceptance status, raw reply, user id, email and
 * password are then stored before Home opens. Error replies and network failures show a toast and
 * leave the screen open.
 */
package ixdazo.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ixdazo.com.R;
import ixdazo.com.retrofit.ApiUtils;
import ixdazo.com.retrofit.RetroFitService;
import ixdazo.com.utils.Constants;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the anonymous listeners and callbacks below can build intents
     * and toasts with it.
     */
    Activity context;
    EditText emailEditText, passwordEditText;
    Button loginButton;
    TextView registerTextView;
    View gifImageCallView;
    private RetroFitService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Reads the same preferences file that a successful login writes. The default of false
        // means a fresh install shows the form.
        SharedPreferences preferences = getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE);
        if (preferences.getBoolean(Constants.IS_LOGGED_IN, false)) {
            startActivity(new Intent(context, HomeActivity.class));
            finish();
            // Without this return, the layout and view lookups below would still run on an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        mService = ApiUtils.getRetrofitService();

        gifImageCallView = findViewById(R.id.gif_loader);
        emailEditText = findViewById(R.id.et_email);
        passwordEditText = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.button_login);
        registerTextView = findViewById(R.id.tv_register);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAPICall();
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
    }

    public void loginAPICall() {
        // The loader stays visible until a callback hides it. Both onResponse and onFailure set it
        // back to GONE.
        gifImageCallView.setVisibility(View.VISIBLE);
        // The email is trimmed but the password is sent exactly as typed, spaces included.
        mService.login(emailEditText.getText().toString().trim(), passwordEditText.getText().toString()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        // The body is declared Object, so Gson hands back an untyped structure.
                        // Turning it back into a JSON string lets org.json read the "rows" object.
                        String jsonData = new Gson().toJson(response.body());
                        JSONObject rows = new JSONObject(jsonData).getJSONObject("rows");
                        SharedPreferences.Editor editor = getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE).edit();
                        editor.putBoolean(Constants.IS_LOGGED_IN, true);
                        // A missing key or a wrong type in "rows" throws here. The catch then
                        // shows the failure toast, and nothing is written because apply() is never
                        // reached.
                        editor.putBoolean(Constants.USER_STATUS, rows.getBoolean("accepted"));
                        editor.putString(Constants.LOGIN_RESPONSE, jsonData);
                        editor.putString(Constants.TEMP_USER_ID, rows.getString("userid"));
                        editor.putString(Constants.EMAIL, rows.getString("email"));
                        editor.putString(Constants.PASSWORD, passwordEditText.getText().toString());
                        // apply() updates the in-memory preferences at once and writes the file in
                        // the background, so HomeActivity can read these values immediately.
                        editor.apply();
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The error body is parsed only to check that it is JSON. A non-JSON body
                        // throws, prints a stack trace and shows no toast.
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(context, "Email Id or Password is wrong", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                gifImageCallView.setVisibility(View.GONE);
                Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
