package ixdazo.com.utils;

/**
 * Name of the login preferences file and the keys the screens store in it.
 */
public class Constants {
    public static final String PREFERENCE_USER_LOGIN_CONSANTS = "user_login";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String USER_STATUS = "user_status";
    public static final String LOGIN_RESPONSE = "login_response";
    public static final String TEMP_USER_ID = "temp_user_id";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String MEMON_ID = "memon_id";
    public static final String IS_VERIFIED = "is_verified";
}
