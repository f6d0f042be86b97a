/*
 * Collects a new member's profile on a sign-up screen and submits it to the server in two chained
 * calls. On create, the screen needs a network connection; it loads the affiliation list from the
 * service and fills the country picker from a bundled JSON asset. Picking or typing a known
 * country enables and refills the state picker, and a known state does the same for the city
 * picker; these steps share the list fields for states, cities and city arrays. The sign-up button
 * checks the fields in a fixed order and, when all pass, calls registerAPICall, whose success
 * stores the returned user id and chains into updateUserProfile. A successful profile update marks
 * the user as logged in but unverified and opens the verification screen.
 */
package ixdazo.com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import ixdazo.com.R;
import ixdazo.com.retrofit.ApiUtils;
import ixdazo.com.retrofit.RetroFitService;
import ixdazo.com.utils.ConnectionDetector;
import ixdazo.com.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Context for adapters and toasts, including
     * inside the network callbacks.
     */
    Activity context;
    Spinner martialStatusSpinner, bloodGroupSpinner, genderSpinner;
    AutoCompleteTextView stateAutoCompleteTextView, affiliatedToAutoCompleteTextView, countryAutoCompleteTextView, cityAutoCompleteTextView;
    /**
     * The values actually sent to the server. The spinner fields hold the code paired with the
     * chosen position, or an empty string when the prompt at position 0 is chosen, which
     * isEmptyString treats as missing. The affiliation name and id are set only by the affiliation
     * pickers installed after the list loads.
     */
    String martialStatusString, bloodGroupString, affiliatedToString, genderString, affiliatedToID;

    /**
     * Shown only for marital statuses other than the prompt and Single; hidden otherwise.
     */
    TextInputLayout spouseNameTextInputLayout;

    EditText addreessEditText, firstNameEditText, lastNameEditText, fatherNameEditText, motherNameEditText, spouseNameEditText,
            dobEditText, mobileEditText, emailEditText, qualificationEditText, pinCodeEditText,
            professionEditText, birthPlaceEditText, passwordEditText, newPasswordEditText;

    Button signUpButton;
    /**
     * Built once in onCreate; all three server calls in this screen go through it.
     */
    private RetroFitService mService;
    /**
     * Parsed contents of countries_indian.json. Its element order matches countriesStringArrayList
     * and countriesIDStringArrayList, so one index picks the country object, its name and its id.
     */
    JSONArray jsonArrayCountry;
    /**
     * Names of the current country's states. It is replaced, not cleared, on each country change;
     * its order matches stateDetailsJsonArray.
     */
    ArrayList<String> statesStringArrayList;
    /**
     * Cities of the current state, rebuilt whenever a state is picked or typed; the city watcher
     * matches typed text against it.
     */
    ArrayList<String> citiesStringArrayList;
    ArrayList<String> countriesStringArrayList;
    ArrayList<String> countriesIDStringArrayList;
    /**
     * At each index, the JSON array of city names for the state at the same index in
     * statesStringArrayList; both are filled in the same loop so the indexes stay paired.
     */
    ArrayList<JSONArray> stateDetailsJsonArray;
    /**
     * Display labels, paired by position with the codes in the next list: position 3 shows
     * "Widowed" and sends "W". Position 0 is a prompt and is never sent.
     */
    ArrayList<String> martialStatusStringArrayList = new ArrayList<>(Arrays.asList("Martial Status", "Single", "Married", "Widowed", "Divorced", "Separated"));
    ArrayList<String> martialStatusStringArrayListToSend = new ArrayList<>(Arrays.asList("Martial Status", "S", "M", "W", "D", "SP"));
    /**
     * Labels paired by position with the codes below: position 8 shows "AB-" and sends "ABN";
     * position 0 is a prompt.
     */
    ArrayList<String> bloodGroupStringArrayList = new ArrayList<>(Arrays.asList("Blood Group", "A+", "O+", "B+", "AB+", "A-", "O-", "B-", "AB-"));
    ArrayList<String> bloodGroupStringArrayListToSend = new ArrayList<>(Arrays.asList("Blood Group", "AP", "OP", "BP", "ABP", "AN", "ON", "BN", "ABN"));
    /**
     * Labels paired by position with codes: "Female" at position 2 sends "F"; position 0 is a
     * prompt.
     */
    ArrayList<String> genderStringArrayList = new ArrayList<>(Arrays.asList("Gender", "Male", "Female"));
    ArrayList<String> genderStringArrayListToSend = new ArrayList<>(Arrays.asList("Gender", "M", "F"));

    /**
     * Affiliation names and ids from the server, paired by index; index 0 holds a prompt with an
     * empty id so the two lists stay aligned.
     */
    ArrayList<String> jamaathStringArrayList;
    ArrayList<String> jamaathIdStringArrayList;

    /**
     * Set by the city watcher to the matched position in citiesStringArrayList, or -1 when the
     * typed text matches no city; only used there to decide whether to hide the keyboard.
     */
    int selectedCityIndex;

    /**
     * False for null; otherwise the whole text must match the platform email pattern, so "a@b"
     * with no domain suffix fails and surrounding spaces fail too.
     */
    private static boolean isValidEmail(CharSequence target) {
        return !(target == null) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Loader shown while any of the three server calls is in flight and hidden in each callback.
     */
    View gifImageCallView;

    /**
     * Reads the whole asset in a single read into a buffer sized from available() and decodes it
     * as UTF-8. Returns null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(String path) {
        String json = null;
        try {
            InputStream is = getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Consulted once, in onCreate, before the affiliation list is requested.
     */
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initialiseUI must run before getListOfJamaath, because that call's
        // callback uses the loader view and the affiliation field found there. Without a
        // connection the screen shows a toast and closes at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        mService = ApiUtils.getRetrofitService();

        connectionDetector = new ConnectionDetector(context);

        initialiseUI();
        if (connectionDetector.isConnectingToInternet()) {
            getListOfJamaath();
        } else {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Finds the views, binds the spinners, loads the countries, and wires the country, state and
     * city cascade and the sign-up checks. The cascade has two paths that both rebuild the next
     * level: item-click listeners for picks from the dropdown and text watchers for typed names.
     */
    private void initialiseUI() {
        gifImageCallView = findViewById(R.id.gif_loader);
        martialStatusSpinner = findViewById(R.id.spinner_martial_status);
        spouseNameTextInputLayout = findViewById(R.id.input_layout_et_spouse_name);
        bloodGroupSpinner = findViewById(R.id.spinner_blood_grp);
        affiliatedToAutoCompleteTextView = findViewById(R.id.et_affiliated_to);
        genderSpinner = findViewById(R.id.spinner_gender);
        countryAutoCompleteTextView = findViewById(R.id.et_country);
        stateAutoCompleteTextView = findViewById(R.id.et_state);
        cityAutoCompleteTextView = findViewById(R.id.et_city);

        //Setup the spinner adapter
        ArrayAdapter<String> spinnerArrayAdapterMartialStatus = new ArrayAdapter<>(context, R.layout.custom_txtview_spinner, martialStatusStringArrayList);
        spinnerArrayAdapterMartialStatus.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        martialStatusSpinner.setAdapter(spinnerArrayAdapterMartialStatus);

        ArrayAdapter<String> spinnerArrayAdapterGender = new ArrayAdapter<>(context, R.layout.custom_txtview_spinner, genderStringArrayList);
        spinnerArrayAdapterGender.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        genderSpinner.setAdapter(spinnerArrayAdapterGender);

        ArrayAdapter<String>
                spinnerArrayAdapterBloodGrp = new ArrayAdapter<>(context, R.layout.custom_txtview_spinner, bloodGroupStringArrayList);
        spinnerArrayAdapterBloodGrp.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        bloodGroupSpinner.setAdapter(spinnerArrayAdapterBloodGrp);

        firstNameEditText = findViewById(R.id.et_first_name);
        lastNameEditText = findViewById(R.id.et_second_name);
        fatherNameEditText = findViewById(R.id.et_father_name);
        motherNameEditText = findViewById(R.id.et_mother_name);
        spouseNameEditText = findViewById(R.id.et_spouse_name);
        dobEditText = findViewById(R.id.et_dob);
        // Attaches the date mask tw, which rewrites the field as DD/MM/YYYY on every change.
        dobEditText.addTextChangedListener(tw);
        mobileEditText = findViewById(R.id.et_contact);
        emailEditText = findViewById(R.id.et_email);
        pinCodeEditText = findViewById(R.id.et_pin_code);
        addreessEditText = findViewById(R.id.et_address);
        qualificationEditText = findViewById(R.id.et_pin_qualification);
        professionEditText = findViewById(R.id.et_profession);
        birthPlaceEditText = findViewById(R.id.et_place_of_birth);

        passwordEditText = findViewById(R.id.editText_password_new);
        newPasswordEditText = findViewById(R.id.editText_password_cnf);

        signUpButton = findViewById(R.id.button_sign_up);

        // State and city start disabled and unfocusable; they are enabled only once a known
        // country, or state, is picked or typed.
        stateAutoCompleteTextView.setFocusable(false);
        stateAutoCompleteTextView.setFocusableInTouchMode(false);
        stateAutoCompleteTextView.setClickable(false);
        stateAutoCompleteTextView.setEnabled(false);

        cityAutoCompleteTextView.setFocusable(false);
        cityAutoCompleteTextView.setFocusableInTouchMode(false);
        cityAutoCompleteTextView.setClickable(false);
        cityAutoCompleteTextView.setEnabled(false);

        countriesStringArrayList = new ArrayList<>();
        countriesIDStringArrayList = new ArrayList<>();
        statesStringArrayList = new ArrayList<>();
        citiesStringArrayList = new ArrayList<>();

        martialStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 2 to 5 (Married, Widowed, Divorced, Separated) show the spouse field
                // and store their code. Position 1 (Single) hides it and stores "S". Position 0
                // hides it and stores "", which sign-up reports as missing.
                if (position != 0 && position != 1) {
                    spouseNameTextInputLayout.setVisibility(View.VISIBLE);
                    martialStatusString = martialStatusStringArrayListToSend.get(position);
                } else {
                    spouseNameTextInputLayout.setVisibility(View.GONE);
                    if (position == 1) {
                        martialStatusString = martialStatusStringArrayListToSend.get(position);
                    } else {
                        martialStatusString = "";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bloodGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt at position 0 stores an empty code, so sign-up reopens this spinner
                // until a real group is chosen.
                if (position == 0) {
                    bloodGroupString = "";
                } else
                    bloodGroupString = bloodGroupStringArrayListToSend.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt at position 0 stores an empty code; any other position stores "M" or
                // "F".
                if (position == 0) {
                    genderString = "";
                } else
                    genderString = genderStringArrayListToSend.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the gender is cleared so sign-up treats it as missing.
                genderString = "";
            }
        });


        try {
            // Each record must carry "name" and "id". A record missing either one throws and ends
            // the loop, leaving the lists with the records read so far; the exception is only
            // logged.
            jsonArrayCountry = new JSONArray(loadJSONFromAsset("countries_indian.json"));
            for (int i = 0; i < jsonArrayCountry.length(); i++) {
                JSONObject rec = jsonArrayCountry.getJSONObject(i);
                countriesStringArrayList.add(rec.getString("name"));
                countriesIDStringArrayList.add(rec.getString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ArrayAdapter<String> adapterCountries = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, countriesStringArrayList);
        // A threshold of 1 shows suggestions after one typed character; a click shows the full
        // list.
        countryAutoCompleteTextView.setThreshold(1);
        countryAutoCompleteTextView.setAdapter(adapterCountries);
        countryAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryAutoCompleteTextView.showDropDown();
            }
        });

        countryAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the country by the field's exact text rather than by position, because
                // position counts within the filtered suggestions, not within the full list.
                int selectedCountryIndex = countriesStringArrayList.indexOf(countryAutoCompleteTextView.getText().toString());
                // The field is replaced rather than cleared, and the state listeners read the
                // field itself, so they see the new country's states.
                statesStringArrayList = new ArrayList<>();

                // Clearing the state text fires the state watcher, which finds no match in the
                // list just emptied and disables the city picker; clearing the city text resets
                // selectedCityIndex to -1.
                stateAutoCompleteTextView.setText("");
                cityAutoCompleteTextView.setText("");

                stateAutoCompleteTextView.setFocusable(true);
                stateAutoCompleteTextView.setFocusableInTouchMode(true);
                stateAutoCompleteTextView.setClickable(true);
                stateAutoCompleteTextView.setEnabled(true);

                JSONObject statesJsonObject;
                try {
                    // States are a JSON object keyed by state name, each value an array of city
                    // names. The key iteration order sets the list order, and both lists grow
                    // together so their indexes match.
                    statesJsonObject = jsonArrayCountry.getJSONObject(selectedCountryIndex).getJSONObject("states");
                    stateDetailsJsonArray = new ArrayList<>();

                    Iterator<String> keyIterator = statesJsonObject.keys();
                    while (keyIterator.hasNext()) {
                        String state = keyIterator.next();
                        statesStringArrayList.add(state);
                        stateDetailsJsonArray.add(statesJsonObject.getJSONArray(state));
                    }

                } catch (Exception e) {
                    // Any failure, such as a country without "states", is only logged and leaves
                    // the state list empty or partly built.
                    e.printStackTrace();
                }

                final ArrayAdapter<String> adapterForState = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, statesStringArrayList);
                stateAutoCompleteTextView.setThreshold(1);
                stateAutoCompleteTextView.setAdapter(adapterForState);
                stateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter is set again before showing the dropdown so the click always
                        // shows the full state list for this country.
                        stateAutoCompleteTextView.setAdapter(adapterForState);
                        stateAutoCompleteTextView.showDropDown();
                    }
                });

                // This listener reads the statesStringArrayList and stateDetailsJsonArray fields
                // when it runs, so it also works with lists rebuilt later by the country text
                // watcher.
                stateAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityAutoCompleteTextView.setText("");
                        cityAutoCompleteTextView.setFocusable(true);
                        cityAutoCompleteTextView.setFocusableInTouchMode(true);
                        cityAutoCompleteTextView.setClickable(true);
                        cityAutoCompleteTextView.setEnabled(true);

                        // Same exact-text lookup as for country; the index found also picks the
                        // city array in stateDetailsJsonArray.
                        int selectedStateIndex = statesStringArrayList.indexOf(stateAutoCompleteTextView.getText().toString());
                        citiesStringArrayList = new ArrayList<>();
                        JSONArray citiesInASelectedArray;
                        try {
                            citiesInASelectedArray = stateDetailsJsonArray.get(selectedStateIndex);
                            for (int i = 0; i < citiesInASelectedArray.length(); i++) {
                                String city = citiesInASelectedArray.getString(i);
                                citiesStringArrayList.add(city);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final ArrayAdapter<String> adapterForCity = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, citiesStringArrayList);
                        cityAutoCompleteTextView.setThreshold(1);
                        cityAutoCompleteTextView.setAdapter(adapterForCity);
                        cityAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Any failure while showing the city dropdown is only logged.
                                    cityAutoCompleteTextView.showDropDown();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        cityAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A picked city ends the address choices, so the soft keyboard is
                                // hidden.
                                hideKeyboard();
                            }
                        });
                    }
                });


            }
        });

        // Handles typed country names as well as picks. Both sides are lowercased and stripped of
        // all whitespace before comparing, so typing "southafrica" matches a listed "South
        // Africa".
        countryAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int selectedCountryFullStringIndex = -1;
                for (int i = 0; i < countriesStringArrayList.size(); i++) {
                    String countryName = countriesStringArrayList.get(i);
                    // The first matching country in list order wins.
                    if (countryName.toLowerCase().replaceAll("\\s+", "").equals(countryAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        selectedCountryFullStringIndex = i;
                        break;
                    }
                }

                // On a match, state and city are cleared, the state list is rebuilt and the state
                // picker is enabled; no state item-click listener is installed here.
                if (selectedCountryFullStringIndex != -1) {
                    stateAutoCompleteTextView.setText("");
                    cityAutoCompleteTextView.setText("");
                    statesStringArrayList = new ArrayList<>();

                    stateAutoCompleteTextView.setFocusable(true);
                    stateAutoCompleteTextView.setFocusableInTouchMode(true);
                    stateAutoCompleteTextView.setClickable(true);
                    stateAutoCompleteTextView.setEnabled(true);


                    JSONObject statesJsonObject = null;
                    try {
                        statesJsonObject = jsonArrayCountry.getJSONObject(selectedCountryFullStringIndex).getJSONObject("states");
                        stateDetailsJsonArray = new ArrayList<>();
                        // The state list is replaced a second time here so it starts empty just
                        // before the loop fills it alongside stateDetailsJsonArray.
                        statesStringArrayList = new ArrayList<>();
                        Iterator<String> keyIterator = statesJsonObject.keys();
                        while (keyIterator.hasNext()) {
                            String state = keyIterator.next();
                            statesStringArrayList.add(state);
                            stateDetailsJsonArray.add(statesJsonObject.getJSONArray(state));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ArrayAdapter<String> adapterForState = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, statesStringArrayList);
                    stateAutoCompleteTextView.setThreshold(1);
                    stateAutoCompleteTextView.setAdapter(adapterForState);
                    stateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stateAutoCompleteTextView.showDropDown();
                        }
                    });

                } else {
                    // No match: both state lists are emptied and the state picker is disabled,
                    // while any state text already shown is left in place.
                    stateDetailsJsonArray = new ArrayList<>();
                    statesStringArrayList = new ArrayList<>();
                    stateAutoCompleteTextView.setFocusable(false);
                    stateAutoCompleteTextView.setFocusableInTouchMode(false);
                    stateAutoCompleteTextView.setClickable(false);
                    stateAutoCompleteTextView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        stateAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same whitespace- and case-insensitive match as the country watcher, against the
                // current country's states.
                int selectedStateFullStringIndex = -1;
                for (int i = 0; i < statesStringArrayList.size(); i++) {
                    String stateName = statesStringArrayList.get(i);
                    if (stateName.toLowerCase().replaceAll("\\s+", "").equals(stateAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        selectedStateFullStringIndex = i;
                        break;
                    }
                }

                if (selectedStateFullStringIndex != -1) {
                    cityAutoCompleteTextView.setText("");
                    citiesStringArrayList = new ArrayList<>();
                    cityAutoCompleteTextView.setFocusable(true);
                    cityAutoCompleteTextView.setFocusableInTouchMode(true);
                    cityAutoCompleteTextView.setClickable(true);
                    cityAutoCompleteTextView.setEnabled(true);

                    citiesStringArrayList = new ArrayList<>();
                    JSONArray citiesInASelectedArray;
                    try {
                        // The match index is valid here because statesStringArrayList and
                        // stateDetailsJsonArray are filled in the same loop.
                        citiesInASelectedArray = stateDetailsJsonArray.get(selectedStateFullStringIndex);
                        for (int i = 0; i < citiesInASelectedArray.length(); i++) {
                            String city = citiesInASelectedArray.getString(i);
                            citiesStringArrayList.add(city);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final ArrayAdapter<String> adapterForCity = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, citiesStringArrayList);
                    cityAutoCompleteTextView.setThreshold(1);
                    cityAutoCompleteTextView.setAdapter(adapterForCity);
                    cityAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cityAutoCompleteTextView.showDropDown();
                        }
                    });

                } else {
                    // No matching state: the city list is emptied and the city picker disabled,
                    // leaving any city text in place.
                    citiesStringArrayList = new ArrayList<>();
                    cityAutoCompleteTextView.setFocusable(false);
                    cityAutoCompleteTextView.setFocusableInTouchMode(false);
                    cityAutoCompleteTextView.setClickable(false);
                    cityAutoCompleteTextView.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        cityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset to -1 before each search, so text that stops matching clears an earlier
                // match.
                selectedCityIndex = -1;
                for (int i = 0; i < citiesStringArrayList.size(); i++) {
                    String cityName = citiesStringArrayList.get(i);
                    if (cityName.toLowerCase().replaceAll("\\s+", "").equals(cityAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        selectedCityIndex = i;
                        break;
                    }
                }
                if (selectedCityIndex != -1) {
                    // The keyboard is hidden once the typed text names a full city.
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checks run top to bottom and stop at the first failure. Each branch clears the error on
        // the field checked just before it, since that field must have passed to reach it;
        // submission happens only when every check passes.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmptyString(firstNameEditText.getText().toString())) {
                    firstNameEditText.setError("Enter First name");
                    firstNameEditText.requestFocus();
                } else if (isEmptyString(lastNameEditText.getText().toString())) {
                    firstNameEditText.setError(null);
                    lastNameEditText.setError("Enter Last name");
                    lastNameEditText.requestFocus();
                } else if (isEmptyString(fatherNameEditText.getText().toString())) {
                    lastNameEditText.setError(null);
                    fatherNameEditText.setError("Enter Father's name");
                    fatherNameEditText.requestFocus();
                } else if (isEmptyString(motherNameEditText.getText().toString())) {
                    fatherNameEditText.setError(null);
                    motherNameEditText.setError("Enter Mother's name");
                    motherNameEditText.requestFocus();
                }  else if (isEmptyString(martialStatusString)) {
                    // A missing marital status opens the spinner rather than setting an error
                    // text, as spinners here show no error.
                    motherNameEditText.setError(null);
                    motherNameEditText.requestFocus();
                    martialStatusSpinner.performClick();
                } else if (!isEmptyStringOrSingle(martialStatusString) && isEmptyString(spouseNameEditText.getText().toString())) {
                    spouseNameEditText.setError("Enter Spouse name");
                    spouseNameEditText.requestFocus();
                } else if (isEmptyString(genderString)) {
                    spouseNameEditText.setError(null);
                    genderSpinner.performClick();
                    spouseNameEditText.requestFocus();
                } else if (isEmptyString(dobEditText.getText().toString())) {
                    dobEditText.setError("Enter DOB");
                    dobEditText.requestFocus();
                } else if (isEmptyString(mobileEditText.getText().toString())) {
                    dobEditText.setError(null);
                    mobileEditText.setError("Enter mobile no");
                    mobileEditText.requestFocus();
                } else if (!isValidEmail(emailEditText.getText().toString())) {
                    mobileEditText.setError(null);
                    emailEditText.setError("Enter Valid Email");
                    emailEditText.requestFocus();
                } else if (isEmptyString(countryAutoCompleteTextView.getText().toString()) || getCountryIndex(countriesStringArrayList, countryAutoCompleteTextView.getText().toString()) == -1) {
                    emailEditText.setError(null);
                    countryAutoCompleteTextView.setError("Select Country");
                    countryAutoCompleteTextView.requestFocus();
                } else if (isEmptyString(stateAutoCompleteTextView.getText().toString())) {
                    countryAutoCompleteTextView.setError(null);
                    stateAutoCompleteTextView.setError("Select State");
                    stateAutoCompleteTextView.requestFocus();
                } else if (isEmptyString(cityAutoCompleteTextView.getText().toString())) {
                    stateAutoCompleteTextView.setError(null);
                    cityAutoCompleteTextView.setError("Select City");
                    cityAutoCompleteTextView.requestFocus();
                } else if (isEmptyString(pinCodeEditText.getText().toString())) {
                    cityAutoCompleteTextView.setError(null);
                    pinCodeEditText.setError("Enter Pin");
                    pinCodeEditText.requestFocus();
                } else if (isEmptyString(addreessEditText.getText().toString())) {
                    pinCodeEditText.setError(null);
                    addreessEditText.setError("Enter Address");
                    addreessEditText.requestFocus();
                } else if (isEmptyString(qualificationEditText.getText().toString())) {
                    addreessEditText.setError(null);
                    qualificationEditText.setError("Enter Qualification");
                    qualificationEditText.requestFocus();
                } else if (isEmptyString(professionEditText.getText().toString())) {
                    qualificationEditText.setError(null);
                    professionEditText.setError("Enter Profession");
                    professionEditText.requestFocus();
                } else if (isEmptyString(bloodGroupString)) {
                    professionEditText.setError(null);
                    bloodGroupSpinner.performClick();
                    bloodGroupSpinner.requestFocus();
                } else if (isEmptyString(birthPlaceEditText.getText().toString())) {
                    birthPlaceEditText.setError("Enter birth place");
                    birthPlaceEditText.requestFocus();
                } else if (isEmptyString(affiliatedToString)) {
                    birthPlaceEditText.setError(null);
                    affiliatedToAutoCompleteTextView.setError("Select Jamat");
                    affiliatedToAutoCompleteTextView.requestFocus();
                } else if (isEmptyString(passwordEditText.getText().toString())) {
                    affiliatedToAutoCompleteTextView.setError(null);
                    passwordEditText.setError("Enter Password(Min 6 char)");
                    passwordEditText.requestFocus();
                } else if (passwordEditText.getText().toString().length() < 6 ||
                        !passwordEditText.getText().toString().equals(newPasswordEditText.getText().toString())) {
                    passwordEditText.setError("Password not matching");
                    passwordEditText.requestFocus();
                } else {
                    // All checks passed; registration starts, and the profile update follows only
                    // if it succeeds.
                    registerAPICall();
                }
            }
        });
    }

    /**
     * True for null, for text that is blank after trimming, and for the literal text "null": "
     * null " counts as empty.
     */
    private static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Position of the typed country in the list, matched as the country watchers here and in
     * MyProfileFragment match it: ignoring case and all whitespace. -1 when no country matches.
     */
    public static int getCountryIndex(ArrayList<String> countries, String country) {
        // The typed text must not be null, since it is lowercased here; "  United  States" becomes
        // "unitedstates" before comparing.
        String typed = country.toLowerCase().replaceAll("\\s+", "");
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).toLowerCase().replaceAll("\\s+", "").equals(typed)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like isEmptyString but also true for "S", the code for Single, so the spouse name is
     * required only for the other statuses.
     */
    private static boolean isEmptyStringOrSingle(String text) {
        return (text == null || text.trim().equals("null") || text.trim().equals("S") || text.trim().length() <= 0);
    }

    /**
     * Date mask for the birth date field: rewrites every change as DD/MM/YYYY, filling untyped
     * places from the letters in "DDMMYYYY". It keeps its last output in current, so the change
     * caused by its own setText is ignored instead of looping.
     */
    TextWatcher tw = new TextWatcher() {
        private String current = "";
        private String ddmmyyyy = "DDMMYYYY";
        private Calendar cal = Calendar.getInstance();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text equal to the last output was written by this watcher itself and is skipped.
            if (!s.toString().equals(current)) {
                // Keeps only the digits, dropping slashes, placeholder letters and dots:
                // "12/0M/YYYY" becomes "120". The same is done to the previous output for
                // comparison.
                String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                int cl = clean.length();
                // The cursor goes one place past each slash already reached: 3 digits give
                // position 4, after "12/0"; 5 digits give position 7, after "12/03/1"; 1 digit
                // gives 1.
                int sel = cl;
                for (int i = 2; i <= cl && i < 6; i += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a forward slash
                if (clean.equals(cleanC)) sel--;

                // Short input is padded from the placeholder: "120" plus "DDMMYYYY" from index 3
                // gives "120MYYYY", shown as "12/0M/YYYY".
                if (clean.length() < 8){
                    clean = clean + ddmmyyyy.substring(clean.length());
                }else{
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day  = Integer.parseInt(clean.substring(0,2));
                    int mon  = Integer.parseInt(clean.substring(2,4));
                    int year = Integer.parseInt(clean.substring(4,8));

                    // The month is clamped to 1..12: "00" becomes 1 and "13" becomes 12.
                    mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                    // The day is set to 1 first, so today's day cannot roll the month over.
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, mon-1);
                    // The year is clamped to 1900..2100, so "1850" becomes 1900.
                    year = (year<1900)?1900:(year>2100)?2100:year;
                    cal.set(Calendar.YEAR, year);
                    // ^ first set year for the line below to work correctly
                    //with leap years - otherwise, date e.g. 29/02/2012
                    //would be automatically corrected to 28/02/2012

                    day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                    // The year is at least 1900 and so has four digits, which keeps the result at
                    // eight digits for the split below.
                    clean = String.format("%02d%02d%02d",day, mon, year);
                }

                // Splits the eight characters as day, month and year with slashes, giving a
                // ten-character text.
                clean = String.format("%s/%s/%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                // The cursor is kept within 0 and the text length; eight digits give position 10,
                // the end of "dd/mm/yyyy".
                sel = sel < 0 ? 0 : sel;
                current = clean;
                dobEditText.setText(current);
                dobEditText.setSelection(sel < current.length() ? sel : current.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Uses the window token of the focused view; does nothing when no view has focus, and any
     * failure is only logged.
     */
    private void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the affiliation list and shows the loader until the call returns. A non-success
     * response, one that cannot be read, or a failed call closes the screen.
     */
    public void getListOfJamaath() {
        // The loader stays visible until one of the two callbacks hides it.
        gifImageCallView.setVisibility(View.VISIBLE);
        mService.getListOfJamaath("YOUR_API_KEY").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into JSON text with Gson and parsed with
                        // org.json so fields can be read by name. It needs a "rows" array of
                        // objects with "name" and "id"; otherwise the catch below closes the
                        // screen.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jamaatJsonArray = jsonObject.getJSONArray("rows");
                        jamaathStringArrayList = new ArrayList<>();
                        jamaathIdStringArrayList = new ArrayList<>();
                        // A prompt at index 0 with an empty id keeps the name and id lists aligned
                        // by index.
                        jamaathStringArrayList.add("Affiliated to");
                        jamaathIdStringArrayList.add("");

                        for (int i = 0; i < jamaatJsonArray.length(); i++) {
                            JSONObject rec = jamaatJsonArray.getJSONObject(i);
                            jamaathStringArrayList.add(rec.getString("name"));
                            jamaathIdStringArrayList.add(rec.getString("id"));
                        }

                        final ArrayAdapter<String> jamaathAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, jamaathStringArrayList);
                        affiliatedToAutoCompleteTextView.setThreshold(1);
                        affiliatedToAutoCompleteTextView.setAdapter(jamaathAdapter);

                        affiliatedToAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                affiliatedToAutoCompleteTextView.showDropDown();
                            }
                        });

                        affiliatedToAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Exact-text lookup of the picked name, because position counts
                                // within the filtered suggestions.
                                int selectedJamaathIndex = jamaathStringArrayList.indexOf(affiliatedToAutoCompleteTextView.getText().toString());
                                affiliatedToString = jamaathStringArrayList.get(selectedJamaathIndex);
                                affiliatedToID = jamaathIdStringArrayList.get(selectedJamaathIndex);
                            }
                        });

                        affiliatedToAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Typed text matching a listed name, ignoring case and whitespace,
                                // sets both name and id; any other text clears them to "", which
                                // makes the sign-up check fail.
                                int selectedJamaathIndex = -1;
                                for (int i = 0; i < jamaathStringArrayList.size(); i++) {
                                    String jamaathName = jamaathStringArrayList.get(i);
                                    if (jamaathName.toLowerCase().replaceAll("\\s+", "").equals(affiliatedToAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                                        selectedJamaathIndex = i;
                                        affiliatedToString = jamaathStringArrayList.get(selectedJamaathIndex);
                                        affiliatedToID = jamaathIdStringArrayList.get(selectedJamaathIndex);
                                        break;
                                    }
                                }

                                if (selectedJamaathIndex == -1) {
                                    affiliatedToString = "";
                                    affiliatedToID = "";
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    } catch (Exception e) {
                        Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    try {
                        // A non-success response also closes the screen after the toast.
                        Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                try {
                    gifImageCallView.setVisibility(View.GONE);
                    // A failed call hides the loader and closes the screen, so registration can't
                    // go on without the affiliation list.
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First of two sign-up steps: sends the names, the trimmed email and password, and the
     * affiliation id. When "result" is true it stores the returned user id, the email and the
     * password, then calls updateUserProfile with that user id; otherwise it shows the first entry
     * of the "message" array.
     */
    public void registerAPICall() {
        gifImageCallView.setVisibility(View.VISIBLE);
        mService.register(firstNameEditText.getText().toString(), lastNameEditText.getText().toString(), emailEditText.getText().toString().trim(), passwordEditText.getText().toString().trim(), affiliatedToID).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.getBoolean("result")) {
                            try {
                                // These values are applied before the profile update starts, so
                                // they remain stored even if that second call fails.
                                SharedPreferences settings = getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString(Constants.TEMP_USER_ID, jsonObject.getJSONObject("rows").getString("userid"));
                                editor.putString(Constants.EMAIL, jsonObject.getJSONObject("rows").getString("email"));
                                editor.putString(Constants.PASSWORD, passwordEditText.getText().toString().trim());
                                editor.apply();
                                updateUserProfile(jsonObject.getJSONObject("rows").getString("userid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A false result shows the server's first message; a missing "message"
                            // array falls to the generic toast below.
                            Toast.makeText(context, jsonObject.getJSONArray("message").getString(0), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Toast.makeText(context, "Registration failed. Please try again", Toast.LENGTH_SHORT).show();
                        // The error body is parsed only to be discarded; a body that is not JSON
                        // is caught and logged.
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
                    // A failed call leaves the screen open so the user can tap sign-up again.
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts "2024-03-05" into "05-03-2024"; returns null when the text does not parse as
     * year-month-day.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Converts "05-Mar-2024" into "2024-03-05"; the month name is read in the default locale, and
     * null is returned when parsing fails.
     */
    public String parseDateToyyyyMMdd(String time) {
        String inputPattern = "dd-MMM-yyyy";
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Second sign-up step: sends every profile field with the user id from registration. The birth
     * date goes as shown in the field, such as "05/03/2024"; state and city go as their text, and
     * the country goes as its id.
     */
    public void updateUserProfile(final String userId) {
        gifImageCallView.setVisibility(View.VISIBLE);
        // The country id is looked up as the country watcher matches the name; the sign-up check
        // has already refused a name that matches no listed country.
        final int index = getCountryIndex(countriesStringArrayList, countryAutoCompleteTextView.getText().toString());
        mService.updateUserProfile(userId, firstNameEditText.getText().toString(), lastNameEditText.getText().toString(), dobEditText.getText().toString(), mobileEditText.getText().toString(), emailEditText.getText().toString(), fatherNameEditText.getText().toString(), motherNameEditText.getText().toString(), spouseNameEditText.getText().toString(), genderString, martialStatusString, addreessEditText.getText().toString(), cityAutoCompleteTextView.getText().toString(), stateAutoCompleteTextView.getText().toString(), countriesIDStringArrayList.get(index), pinCodeEditText.getText().toString(), qualificationEditText.getText().toString(), professionEditText.getText().toString(), bloodGroupString, birthPlaceEditText.getText().toString()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // A false "result" shows the server's first message and leaves the screen
                        // open.
                        if (jsonObject.getBoolean("result")) {
                            Toast.makeText(context, "Registered Successfully", Toast.LENGTH_LONG).show();
                            // Marks the user as logged in but not verified and stores the user id
                            // and password before moving on.
                            SharedPreferences settings = getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString(Constants.MEMON_ID, userId);
                            editor.putString(Constants.PASSWORD, passwordEditText.getText().toString().trim());
                            editor.putBoolean(Constants.IS_LOGGED_IN, true);
                            editor.putBoolean(Constants.IS_VERIFIED, false);
                            editor.apply();
                            Intent intent = new Intent(RegisterActivity.this, VerifyAccountActivity.class);
                            startActivity(intent);
                            // Closing this screen removes it from the back stack, so going back
                            // from verification does not return to the form.
                            finish();
                        } else {
                            Toast.makeText(context, jsonObject.getJSONArray("message").getString(0), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-success response only shows a toast; the stored registration values
                    // stay in place.
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                try {
                    gifImageCallView.setVisibility(View.GONE);
                    // A failed call hides the loader and shows a toast; the screen stays open.
                    Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
