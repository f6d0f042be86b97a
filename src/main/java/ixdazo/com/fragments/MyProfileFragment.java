/*
 * Shows and edits the signed-in member's profile as one form, loading current values from the
 * server when the view is built and sending the whole form back on save. Marital status, gender
 * and blood group come from spinners whose display labels sit in lists parallel to the short codes
 * the server uses. Country, state and city are chained text fields fed from a bundled JSON asset,
 * and text watchers on each field rebuild and enable the next field's choices. A save runs through
 * an ordered chain of checks that stops at the first missing or bad field, then posts every value.
 * A watcher on the date field keeps it masked as dd/MM/yyyy while the member types.
 */
package ixdazo.com.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import ixdazo.com.activity.HomeActivity;
import ixdazo.com.activity.RegisterActivity;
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

/**
 * The view, its listeners and the lists shared between them are all set up in initialiseUI. Most
 * fields here are package-visible and are reassigned by the listeners as selections change.
 */
public class MyProfileFragment extends Fragment {
    View rootView;
    /**
     * The host activity, captured in onCreateView. Every adapter, toast, asset read and preference
     * lookup below depends on it being set first.
     */
    private Activity context;

    /**
     * The server code of the chosen marital status, taken from the code list at the spinner's
     * position. For example, position 1, Married, stores "M".
     */
    String martialStatusString;
    /**
     * Display labels, kept in the same order as the code list below it, so one spinner position
     * indexes both.
     */
    ArrayList<String> martialStatusStringArrayList =
            new ArrayList<>(Arrays.asList("Single", "Married", "Widowed", "Divorced", "Separated"));
    ArrayList<String> martialStatusStringArrayListToSend =
            new ArrayList<>(Arrays.asList("S", "M", "W", "D", "SP"));
    Spinner martialStatusSpinner;

    /**
     * Wraps the spouse-name field and is hidden while the first marital status is chosen.
     */
    TextInputLayout spouseNameTextInputLayout;

    /**
     * Server code for the chosen blood group. For example, "AB-" at position 7 is stored as "ABN".
     */
    String bloodGroupString;
    ArrayList<String> bloodGroupStringArrayList =
            new ArrayList<>(Arrays.asList("A+", "O+", "B+", "AB+", "A-", "O-", "B-", "AB-"));
    ArrayList<String> bloodGroupStringArrayListToSend =
            new ArrayList<>(Arrays.asList("AP", "OP", "BP", "ABP", "AN", "ON", "BN", "ABN"));
    Spinner bloodGroupSpinner;

    /**
     * Server code for the chosen gender, set to "" when the spinner reports nothing selected.
     */
    String genderString;
    ArrayList<String> genderStringArrayList =
            new ArrayList<>(Arrays.asList("Male", "Female"));
    ArrayList<String> genderStringArrayListToSend =
            new ArrayList<>(Arrays.asList("M", "F"));
    Spinner genderSpinner;

    String affiliatedToID;
    String affiliatedToString;
    ArrayList<String> jamaathStringArrayList;
    ArrayList<String> jamaathIdStringArrayList;

    AutoCompleteTextView countryAutoCompleteTextView;
    AutoCompleteTextView stateAutoCompleteTextView;
    AutoCompleteTextView cityAutoCompleteTextView;
    /**
     * Country names and ids are filled in the same loop, so position i in one list matches
     * position i in the other.
     */
    ArrayList<String> countriesStringArrayList;
    /**
     * Rebuilt whenever a country is matched, in the asset's key order for that country's states.
     */
    ArrayList<String> statesStringArrayList;
    ArrayList<String> citiesStringArrayList;
    ArrayList<String> countriesIDStringArrayList;
    /**
     * The parsed asset: an array of objects, each with a name, an id and a states object that maps
     * each state name to an array of city names.
     */
    JSONArray jsonArrayCountry;
    /**
     * City arrays in the same order as statesStringArrayList, so a state's position in the name
     * list picks its cities here.
     */
    ArrayList<JSONArray> stateDetailsJsonArray;
    /**
     * Position of the typed city in citiesStringArrayList after normalising, or -1 when nothing
     * matches. Written by the city watcher.
     */
    int selectedCityIndex;

    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText fatherNameEditText;
    EditText motherNameEditText;
    EditText spouseNameEditText;
    EditText dobEditText;
    EditText birthPlaceEditText;
    EditText mobileEditText;
    EditText emailEditText;
    EditText pinCodeEditText;
    EditText addreessEditText;
    EditText qualificationEditText;
    EditText professionEditText;

    Button signUpButton;

    private ConnectionDetector _connectionDetector;
    /**
     * Loading overlay that lives in the host activity's layout rather than in this fragment's
     * view.
     */
    View gifImageCallView;
    private RetroFitService mService;

    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads the whole asset into a single buffer sized by available() and decodes it as UTF-8. It
     * returns null when the asset can't be opened or read.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {
            AssetManager manager = context.getAssets();
            InputStream is = manager.open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Decoding as UTF-8 keeps any non-ASCII place names in the asset intact.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onCreate(Bundle _saveInstanceState) {
        super.onCreate(_saveInstanceState);
    }

    /**
     * Builds the form from fragment_update_profile and needs the host to be a HomeActivity, since
     * the activity is cast to set the toolbar title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        Log.e("fragmentCalled", "report individual");
        // Assigned before the layout is inflated, because everything below, including
        // initialiseUI, reads the context field.
        context = getActivity();

        rootView = inflater.inflate(R.layout.fragment_update_profile, container, false);

        ((HomeActivity) context).setToolBarTitle("My Profile");

        _connectionDetector = new ConnectionDetector(context);
        mService = ApiUtils.getRetrofitService();

        // Consume touches so they don't reach views underneath
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Wires every view and listener, then starts the profile fetch as its last step.
        initialiseUI();

        return rootView;
    }

    /**
     * Treats null, blank text and the literal text null as empty. For example, "  null " counts as
     * empty after trimming.
     */
    private static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Same as isEmptyString, but also treats "S", the Single code, as empty. The spouse-name check
     * uses this so the name is only needed for married, widowed, divorced or separated. "SP" is
     * not trimmed to "S", so separated still requires a spouse name.
     */
    private static boolean isEmptyStringOrSingle(String text) {
        return (text == null || text.trim().equals("null") || text.trim().equals("S") || text.trim().length() <= 0);
    }


    /**
     * The order here matters. Views are looked up and adapters set before any listener is added,
     * the country lists are loaded before the country adapter is built, and getUserDetail runs
     * last so that server values pass through watchers that already exist.
     */
    private void initialiseUI() {
        // Looked up on the activity rather than rootView, because the overlay belongs to the host
        // layout.
        gifImageCallView = context.findViewById(R.id.gif_loader);

        martialStatusSpinner = rootView.findViewById(R.id.spinner_martial_status);
        spouseNameTextInputLayout = rootView.findViewById(R.id.input_layout_et_spouse_name);
        bloodGroupSpinner = rootView.findViewById(R.id.spinner_blood_grp);
        genderSpinner = rootView.findViewById(R.id.spinner_gender);

        countryAutoCompleteTextView = rootView.findViewById(R.id.et_country);
        stateAutoCompleteTextView = rootView.findViewById(R.id.et_state);
        cityAutoCompleteTextView = rootView.findViewById(R.id.et_city);

        ArrayAdapter<String> martialSpinnerAdapter = new ArrayAdapter<String>
                (context, R.layout.custom_txtview_spinner, martialStatusStringArrayList);
        martialSpinnerAdapter.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        martialStatusSpinner.setAdapter(martialSpinnerAdapter);

        ArrayAdapter<String> genderSpinnerAdapter = new ArrayAdapter<String>
                (context, R.layout.custom_txtview_spinner, genderStringArrayList);
        genderSpinnerAdapter.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        genderSpinner.setAdapter(genderSpinnerAdapter);

        ArrayAdapter<String> bloodGrpSpinnerAdapter = new ArrayAdapter<String>
                (context, R.layout.custom_txtview_spinner, bloodGroupStringArrayList);
        bloodGrpSpinnerAdapter.setDropDownViewResource(R.layout.custom_txtview_spinner_popup);
        bloodGroupSpinner.setAdapter(bloodGrpSpinnerAdapter);

        firstNameEditText = rootView.findViewById(R.id.et_first_name);
        lastNameEditText = rootView.findViewById(R.id.et_second_name);
        fatherNameEditText = rootView.findViewById(R.id.et_father_name);
        motherNameEditText = rootView.findViewById(R.id.et_mother_name);
        spouseNameEditText = rootView.findViewById(R.id.et_spouse_name);
        dobEditText = rootView.findViewById(R.id.et_dob);
        dobEditText.addTextChangedListener(tw);
        mobileEditText = rootView.findViewById(R.id.et_contact);
        emailEditText = rootView.findViewById(R.id.et_email);
        pinCodeEditText = rootView.findViewById(R.id.et_pin_code);
        addreessEditText = rootView.findViewById(R.id.et_address);
        qualificationEditText = rootView.findViewById(R.id.et_pin_qualification);
        professionEditText = rootView.findViewById(R.id.et_profession);

        birthPlaceEditText = rootView.findViewById(R.id.et_place_of_birth);

        signUpButton = rootView.findViewById(R.id.button_sign_up);

        // State and city start disabled and are only enabled once the field above them matches an
        // entry.
        stateAutoCompleteTextView.setFocusable(false);
        stateAutoCompleteTextView.setFocusableInTouchMode(false);
        stateAutoCompleteTextView.setClickable(false);
        stateAutoCompleteTextView.setEnabled(false);

        cityAutoCompleteTextView.setFocusable(false);
        cityAutoCompleteTextView.setFocusableInTouchMode(false);
        cityAutoCompleteTextView.setClickable(false);
        cityAutoCompleteTextView.setEnabled(false);

        // Empty lists keep the watchers' size loops valid even before any selection is made.
        countriesStringArrayList = new ArrayList<>();
        statesStringArrayList = new ArrayList<>();
        citiesStringArrayList = new ArrayList<>();
        countriesIDStringArrayList = new ArrayList<>();

        martialStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                martialStatusString = martialStatusStringArrayListToSend.get(position);
                // Position 0 is Single, so the spouse field is hidden for it and shown for every
                // other status.
                if (position == 0) {
                    spouseNameTextInputLayout.setVisibility(View.GONE);
                } else {
                    spouseNameTextInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        bloodGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bloodGroupString = bloodGroupStringArrayListToSend.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                genderString = genderStringArrayListToSend.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Blanking the gender code here makes the save check open the gender spinner
                // again.
                genderString = "";
            }
        });

        try {
            // Builds the parallel name and id lists in array order. On a JSON error the lists keep
            // whatever entries were added before the failure.
            jsonArrayCountry = new JSONArray(loadJSONFromAsset("countries_indian.json"));
            for (int i = 0; i < jsonArrayCountry.length(); i++) {
                JSONObject obj = jsonArrayCountry.getJSONObject(i);
                countriesStringArrayList.add(obj.getString("name"));
                countriesIDStringArrayList.add(obj.getString("id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>
                (context, android.R.layout.select_dialog_item, countriesStringArrayList);
        // Clicking the field opens the full list even before anything is typed.
        countryAutoCompleteTextView.setThreshold(1);//will start working from first character
        countryAutoCompleteTextView.setAdapter(countryAdapter);

        countryAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryAutoCompleteTextView.showDropDown();
            }
        });

        countryAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The exact display text is looked up by position, without the normalising the
                // country watcher uses. Text that is not an exact entry makes the JSON lookup
                // below throw, and the state list stays empty.
                int countryIndex = countriesStringArrayList.indexOf(countryAutoCompleteTextView.getText().toString());
                // A fresh list is made so that an older adapter keeps its own list, and the state
                // and city text is cleared because the earlier choices belong to another country.
                statesStringArrayList = new ArrayList<>();
                stateAutoCompleteTextView.setText("");
                cityAutoCompleteTextView.setText("");
                stateAutoCompleteTextView.setFocusable(true);
                stateAutoCompleteTextView.setFocusableInTouchMode(true);
                stateAutoCompleteTextView.setClickable(true);
                stateAutoCompleteTextView.setEnabled(true);

                try {
                    JSONObject obj = jsonArrayCountry.getJSONObject(countryIndex);
                    JSONObject statesObj = obj.getJSONObject("states");
                    Iterator<String> tempKey = statesObj.keys();
                    // Names and city arrays are appended in the same loop, which keeps the two
                    // lists aligned by position.
                    stateDetailsJsonArray = new ArrayList<>();
                    while (tempKey.hasNext()) {
                        String key = tempKey.next();
                        statesStringArrayList.add(key);
                        JSONArray jsonArray = statesObj.getJSONArray(key);
                        stateDetailsJsonArray.add(jsonArray);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                final ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>
                        (context, android.R.layout.select_dialog_item, statesStringArrayList);
                stateAutoCompleteTextView.setThreshold(1);//will start working from first character
                stateAutoCompleteTextView.setAdapter(stateAdapter);

                stateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("testingArray", "=" + statesStringArrayList.toString());
                        Log.e("testingPopUp", "=" + "stateAutoCompleteTextView");
                        // The adapter is set again on each click so that the dropdown shows this
                        // country's states.
                        stateAutoCompleteTextView.setAdapter(stateAdapter);
                        stateAutoCompleteTextView.showDropDown();
                    }
                });


                // Picking a state clears any old city, enables the city field and loads that
                // state's cities by the state's position in the name list.
                stateAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        cityAutoCompleteTextView.setText("");
                        cityAutoCompleteTextView.setFocusable(true);
                        cityAutoCompleteTextView.setFocusableInTouchMode(true);
                        cityAutoCompleteTextView.setClickable(true);
                        cityAutoCompleteTextView.setEnabled(true);

                        int stateIndex = statesStringArrayList.indexOf(stateAutoCompleteTextView.getText().toString());
                        citiesStringArrayList = new ArrayList<>();
                        try {
                            JSONArray stateJsonArray = stateDetailsJsonArray.get(stateIndex);
                            for (int i = 0; i < stateJsonArray.length(); i++) {
                                citiesStringArrayList.add(stateJsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>
                                (context, android.R.layout.select_dialog_item, citiesStringArrayList);
                        cityAutoCompleteTextView.setThreshold(1);//will start working from first character
                        cityAutoCompleteTextView.setAdapter(cityAdapter);

                        cityAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    cityAutoCompleteTextView.showDropDown();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        // Picking a city from the list also hides the keyboard.
                        cityAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                hideKeyboard();
                            }
                        });

                    }
                });

            }
        });


        // Reacts to typed text as well as picks. It matches the field against every country name
        // with case and whitespace ignored, so "unitedstates" matches "United States".
        countryAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int countryIndex = -1;
                for (int index = 0; index < countriesStringArrayList.size(); index++) {
                    if (countriesStringArrayList.get(index).toLowerCase().replaceAll("\\s+", "").equals(countryAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        countryIndex = index;
                        break;
                    }
                }

                // On a match, the state and city text is cleared first. Clearing the state fires
                // the state watcher, which disables city until a new state matches.
                if (countryIndex != -1) {
                    stateAutoCompleteTextView.setText("");
                    cityAutoCompleteTextView.setText("");
                    statesStringArrayList = new ArrayList<>();
                    stateAutoCompleteTextView.setFocusable(true);
                    stateAutoCompleteTextView.setFocusableInTouchMode(true);
                    stateAutoCompleteTextView.setClickable(true);
                    stateAutoCompleteTextView.setEnabled(true);

                    try {
                        JSONObject obj = jsonArrayCountry.getJSONObject(countryIndex);
                        JSONObject statesObj = obj.getJSONObject("states");
                        Iterator<String> tempKey = statesObj.keys();
                        stateDetailsJsonArray = new ArrayList<>();
                        statesStringArrayList = new ArrayList<>();
                        while (tempKey.hasNext()) {
                            String key = tempKey.next();
                            statesStringArrayList.add(key);
                            JSONArray jsonArray = statesObj.getJSONArray(key);
                            stateDetailsJsonArray.add(jsonArray);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>
                            (context, android.R.layout.select_dialog_item, statesStringArrayList);
                    stateAutoCompleteTextView.setThreshold(1);//will start working from first character
                    stateAutoCompleteTextView.setAdapter(stateAdapter);

                    stateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stateAutoCompleteTextView.showDropDown();
                        }
                    });


                } else {
                    // With no matching country, the state lists are emptied and the state field is
                    // disabled. Any state text already present stays until the country matches
                    // again.
                    stateDetailsJsonArray = new ArrayList<>();
                    statesStringArrayList = new ArrayList<>();
                    stateAutoCompleteTextView.setFocusable(false);
                    stateAutoCompleteTextView.setFocusableInTouchMode(false);
                    stateAutoCompleteTextView.setClickable(false);
                    stateAutoCompleteTextView.setEnabled(false);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Mirrors the country watcher one level down: a case- and whitespace-insensitive match
        // against this country's states enables city and loads its cities.
        stateAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int stateIndex = -1;
                for (int index = 0; index < statesStringArrayList.size(); index++) {
                    if (statesStringArrayList.get(index).toLowerCase().replaceAll("\\s+", "").equals(stateAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        stateIndex = index;
                        break;
                    }
                }

                if (stateIndex != -1) {
                    // Clearing city here fires the city watcher against the old city list, which
                    // resets selectedCityIndex.
                    cityAutoCompleteTextView.setText("");
                    citiesStringArrayList = new ArrayList<>();
                    cityAutoCompleteTextView.setFocusable(true);
                    cityAutoCompleteTextView.setFocusableInTouchMode(true);
                    cityAutoCompleteTextView.setClickable(true);
                    cityAutoCompleteTextView.setEnabled(true);

                    citiesStringArrayList = new ArrayList<>();
                    try {
                        JSONArray stateJsonArray = stateDetailsJsonArray.get(stateIndex);
                        for (int j = 0; j < stateJsonArray.length(); j++) {
                            citiesStringArrayList.add(stateJsonArray.getString(j));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>
                            (context, android.R.layout.select_dialog_item, citiesStringArrayList);
                    cityAutoCompleteTextView.setThreshold(1);//will start working from first character
                    cityAutoCompleteTextView.setAdapter(cityAdapter);

                    cityAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cityAutoCompleteTextView.showDropDown();
                        }
                    });

                } else {
                    // Without a matching state, the city list is emptied and the city field is
                    // disabled.
                    citiesStringArrayList = new ArrayList<>();
                    cityAutoCompleteTextView.setFocusable(false);
                    cityAutoCompleteTextView.setFocusableInTouchMode(false);
                    cityAutoCompleteTextView.setClickable(false);
                    cityAutoCompleteTextView.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        cityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reset on every change, so a partial or edited city name leaves the index at -1.
                // The keyboard is hidden as soon as the text matches a city exactly.
                selectedCityIndex = -1;
                for (int index = 0; index < citiesStringArrayList.size(); index++) {
                    if (citiesStringArrayList.get(index).toLowerCase().replaceAll("\\s+", "").equals(cityAutoCompleteTextView.getText().toString().toLowerCase().replaceAll("\\s+", ""))) {
                        selectedCityIndex = index;
                        break;
                    }
                }

                if (selectedCityIndex != -1) {
                    hideKeyboard();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Checks run top to bottom and stop at the first failure, which gets an error and focus.
        // Most branches also clear the error left by the field before them, so fixing fields in
        // order clears the errors one by one.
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
                } else if (isEmptyString(martialStatusString)) {
                    motherNameEditText.setError(null);
                    martialStatusSpinner.performClick();
                    martialStatusSpinner.requestFocus();
                } else if (!isEmptyStringOrSingle(martialStatusString) && isEmptyString(spouseNameEditText.getText().toString())) {
                    spouseNameEditText.setError("Enter Spouse name");
                    spouseNameEditText.requestFocus();
                } else if (isEmptyString(genderString)) {
                    spouseNameEditText.setError(null);
                    genderSpinner.performClick();
                    genderSpinner.requestFocus();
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
                } else if (isEmptyString(countryAutoCompleteTextView.getText().toString()) || RegisterActivity.getCountryIndex(countriesStringArrayList, countryAutoCompleteTextView.getText().toString()) == -1) {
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
                } else {
                    // Reached only when every check above has passed.
                    updateUserDetail();
                }


            }
        });

        // Runs after every watcher is attached, so filling country, state and city from the
        // response rebuilds the dependent lists.
        getUserDetail();
    }

    /**
     * Hides the soft keyboard for whichever view in the host window has focus. Any exception is
     * printed rather than passed on.
     */
    private void hideKeyboard() {
        try {
            // Only hide if some view has focus
            View view = context.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the whole form in one call with the stored user id. It is only called from the save
     * button after validation, which is what makes the country lookup below find an entry.
     */
    public void updateUserDetail() {


        // The overlay is hidden again in both onResponse and onFailure.
        gifImageCallView.setVisibility(View.VISIBLE);

        // The stored id falls back to "" when none has been saved.
        String userId = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE).
                getString(Constants.TEMP_USER_ID, "");
        // Country goes to the server as its id, found through the name's position in the parallel
        // lists, matched as the country watcher matches it. State and city are sent as plain text.
        int countryPosition = RegisterActivity.getCountryIndex(countriesStringArrayList, countryAutoCompleteTextView.getText().toString());
        mService.updateUserProfile(
                userId,
                firstNameEditText.getText().toString(),
                lastNameEditText.getText().toString(),
                dobEditText.getText().toString(),
                mobileEditText.getText().toString(),
                emailEditText.getText().toString(),
                fatherNameEditText.getText().toString(),
                motherNameEditText.getText().toString(),
                spouseNameEditText.getText().toString(),
                genderString,
                martialStatusString,
                addreessEditText.getText().toString(),
                cityAutoCompleteTextView.getText().toString(),
                stateAutoCompleteTextView.getText().toString(),
                countriesIDStringArrayList.get(countryPosition),
                pinCodeEditText.getText().toString(),
                qualificationEditText.getText().toString(),
                professionEditText.getText().toString(),
                bloodGroupString,
                birthPlaceEditText.getText().toString()
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                // A non-2xx response hides the loader and shows nothing more.
                if (response.isSuccessful()) {
                    try {
                        // The loosely typed body is turned back into JSON text with Gson and
                        // parsed by org.json. A body without a boolean result, or a failed parse,
                        // ends in the catch's retry toast.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        if (object.getBoolean("result")) {
                            Toast.makeText(context, "Successfully updated", Toast.LENGTH_LONG).show();
                        } else {
                            // On a false result, the first entry of the message array is shown.
                            Toast.makeText(context, object.getJSONArray("message").getString(0), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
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

    /**
     * Fetches the profile and fills every field. The server sends codes for country, marital
     * status, gender and blood group, and these are mapped back to display positions through the
     * parallel lists.
     */
    public void getUserDetail() {
        gifImageCallView.setVisibility(View.VISIBLE);

        String userId = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, Context.MODE_PRIVATE).
                getString(Constants.TEMP_USER_ID, "");

        // The user id comes from the same preference key that updateUserDetail reads.
        mService.getUserDetails(userId,
                "YOUR_API_KEY").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                gifImageCallView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        // A true result must come with a user object. A missing key there throws
                        // JSONException, and the inner catch ends the filling at that field.
                        if (object.getBoolean("result")) {
                            try {
                                firstNameEditText.setText(object.getJSONObject("user").getString("first_name"));
                                lastNameEditText.setText(object.getJSONObject("user").getString("last_name"));
                                fatherNameEditText.setText(object.getJSONObject("user").getString("father_name"));
                                motherNameEditText.setText(object.getJSONObject("user").getString("mother_name"));
                                spouseNameEditText.setText(object.getJSONObject("user").getString("spouse_name"));
                                // A year-first date is turned round for the dd/MM/yyyy mask; any
                                // other form is shown as sent.
                                String dob = parseDateToddMMyyyy(object.getJSONObject("user").getString("dob"));
                                // Setting the text fires the date watcher. A value such as
                                // "17/05/1990" is already 8 digits and stays the same, while
                                // unconverted text is cleaned and masked.
                                dobEditText.setText(dob != null ? dob : object.getJSONObject("user").getString("dob"));
                                mobileEditText.setText(object.getJSONObject("user").getString("phone"));
                                emailEditText.setText(object.getJSONObject("user").getString("email"));
                                pinCodeEditText.setText(object.getJSONObject("user").getString("postcode"));
                                addreessEditText.setText(object.getJSONObject("user").getString("address"));
                                qualificationEditText.setText(object.getJSONObject("user").getString("qualification"));
                                professionEditText.setText(object.getJSONObject("user").getString("profession"));
                                birthPlaceEditText.setText(object.getJSONObject("user").getString("place_of_birth"));

                                // The server sends the country id, so the id list gives the
                                // position whose name goes into the field.
                                int countryIndex = countriesIDStringArrayList.indexOf(object.getJSONObject("user").getString("country"));
                                // Order matters here. Setting the country fires its text watcher,
                                // which clears state and city and rebuilds the state list. State
                                // must then be set so its watcher can enable city and load the
                                // city list, and city comes last. Setting them in another order
                                // would wipe or fail to match them.
                                // A country id missing from the list leaves the field empty for the
                                // member to pick.
                                if (countryIndex != -1) {
                                    countryAutoCompleteTextView.setText(countriesStringArrayList.get(countryIndex));
                                }
                                // This only enables and fills the city list when the state text
                                // matches one of the states the country step just loaded.
                                stateAutoCompleteTextView.setText(object.getJSONObject("user").getString("state"));
                                cityAutoCompleteTextView.setText(object.getJSONObject("user").getString("city"));

                                // The codes are stored as sent, so a save without touching the
                                // spinners posts the server's own values.
                                martialStatusString = object.getJSONObject("user").getString("marital_status");
                                bloodGroupString = object.getJSONObject("user").getString("blood_group");
                                genderString = object.getJSONObject("user").getString("gender");

                                try {
                                    // Each spinner is moved to the position of its code in the
                                    // send list.
                                    martialStatusSpinner.setSelection(martialStatusStringArrayListToSend.indexOf(object.getJSONObject("user").getString("marital_status")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                try {
                                    bloodGroupSpinner.setSelection(bloodGroupStringArrayListToSend.indexOf(object.getJSONObject("user").getString("blood_group")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    genderSpinner.setSelection(genderStringArrayListToSend.indexOf(object.getJSONObject("user").getString("gender")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A false result shows the server's first message, and the form stays
                            // empty.
                            Toast.makeText(context, object.getJSONArray("message").getString(0), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On an HTTP error, the fixed toast is shown whatever the error body holds.
                    try {
                        Toast.makeText(context, "Email Id or Password is wrong", Toast.LENGTH_SHORT).show();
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

    /**
     * Masks the date of birth as dd/MM/yyyy while it is typed. Missing digits are filled from the
     * template DDMMYYYY, and the date is checked once all eight digits are in. Because it rewrites
     * the field's own text, it fires itself again, and the comparison with current stops that
     * second pass.
     */
    TextWatcher tw = new TextWatcher() {
        // The last text this watcher wrote. When incoming text equals it, the change came from
        // this watcher's own setText and is ignored.
        private String current = "";
        // Placeholder letters for missing positions. With 3 digits typed, "123" becomes "123" +
        // "MYYYY".
        private String ddmmyyyy = "DDMMYYYY";
        private Calendar cal = Calendar.getInstance();

        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if (!s.toString().equals(current)) {
                // Keeps digits only. The regex drops every character that is not a digit or a dot,
                // and then drops dots too, so "12/0" gives "120".
                String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                // The cursor goes after the last typed digit, plus one for each slash already
                // passed: one slash once there are at least 2 digits and two once there are at
                // least 4. For example, 5 digits give position 7, in "12/03/2YYY".
                int cl = clean.length();
                int sel = cl;
                for (int i = 2; i <= cl && i < 6; i += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a forward slash
                if (clean.equals(cleanC)) sel--;

                // Fewer than 8 digits are padded from the template, and the date is not checked
                // yet.
                if (clean.length() < 8) {
                    clean = clean + ddmmyyyy.substring(clean.length());
                } else {
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day = Integer.parseInt(clean.substring(0, 2));
                    int mon = Integer.parseInt(clean.substring(2, 4));
                    int year = Integer.parseInt(clean.substring(4, 8));

                    // Months are clamped to 1..12, so "99" becomes 12.
                    if (mon < 1) {
                        mon = 1;
                    } else if (mon > 12) {
                        mon = 12;
                    }
                    // The day is set to 1 first, so today's day cannot roll the month over.
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, mon - 1);
                    // Years are clamped to 1900..2100. For example, "31022013" becomes day 31,
                    // month 2, year 2013, and the day is then cut to February 2013's maximum of
                    // 28, giving "28/02/2013".
                    if (year < 1900) {
                        year = 1900;
                    } else if (year > 2100) {
                        year = 2100;
                    }
                    cal.set(Calendar.YEAR, year);

                    // ^ first set year for the line below to work correctly
                    //with leap years - otherwise, date e.g. 29/02/2012
                    //would be automatically corrected to 28/02/2012

                    day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                    // Day and month are padded to two digits. A clamped year always has four
                    // digits.
                    clean = String.format("%02d%02d%02d", day, mon, year);
                }

                // Slashes are inserted after the second and fourth characters. Both branches above
                // leave exactly eight characters, so all three substrings are in range.
                clean = String.format("%s/%s/%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                // The cursor is kept at 0 or above, since the step back after a deleted slash can
                // bring it below zero on empty text.
                sel = sel < 0 ? 0 : sel;
                current = clean;
                // Writing current before setText is what lets the re-entrant call see equal text
                // and return early.
                dobEditText.setText(current);
                // The cursor is capped at the text length, which is 10 for a full date.
                dobEditText.setSelection(sel < current.length() ? sel : current.length());
            }

        }

        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    };

    /**
     * Turns a yyyy-MM-dd date into dd/MM/yyyy, so "1990-05-17" becomes "17/05/1990". Text that
     * does not parse returns null, and getUserDetail then shows the raw value.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MM/yyyy";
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
     * The reverse of parseDateToddMMyyyy: "17/05/1990" becomes "1990-05-17", and text that does
     * not parse returns null.
     */
    public String parseDateToyyyyMMdd(String time) {
        String inputPattern = "dd/MM/yyyy";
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

}
