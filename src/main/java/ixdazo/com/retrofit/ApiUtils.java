package ixdazo.com.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    /**
     * The server's address is the system property "ixdazo.server"; it defaults to this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("ixdazo.server", "http://localhost:8080/");
    }

    public static RetroFitService getRetrofitService() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetroFitService.class);
    }
}
