/*
 * Declares the server endpoints as Retrofit calls resolved against the base URL. Each one returns
 * an untyped Call<Object>, so callers decode the JSON themselves. GET methods send their arguments
 * as query parameters. Each POST is form-encoded, with one field per parameter, named by its
 * annotation.
 */
package ixdazo.com.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetroFitService {

    @GET("jamats")
    Call<Object> getListOfJamaath(@Query("api_key") String apiKey);

    /**
     * The Jamat is sent as a string id under "jamat_id", not by name.
     */
    @FormUrlEncoded
    @POST("register")
    Call<Object> register(@Field("first_name") String firstName,
                          @Field("last_name") String lastName,
                          @Field("email") String email,
                          @Field("password") String password,
                          @Field("jamat_id") String jamatId);

    /**
     * Field names, not parameter names, reach the server; for example, countryId is sent as
     * "country". Every value is a string, including dob, which the tests send as dd/MM/yyyy.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<Object> updateUserProfile(@Field("userid") String userId,
                                   @Field("first_name") String firstName,
                                   @Field("last_name") String lastName,
                                   @Field("dob") String dob,
                                   @Field("phone") String phone,
                                   @Field("email") String email,
                                   @Field("father_name") String fatherName,
                                   @Field("mother_name") String motherName,
                                   @Field("spouse_name") String spouseName,
                                   @Field("gender") String gender,
                                   @Field("marital_status") String maritalStatus,
                                   @Field("address") String address,
                                   @Field("city") String city,
                                   @Field("state") String state,
                                   @Field("country") String countryId,
                                   @Field("postcode") String postcode,
                                   @Field("qualification") String qualification,
                                   @Field("profession") String profession,
                                   @Field("blood_group") String bloodGroup,
                                   @Field("place_of_birth") String placeOfBirth);

    @GET("user_details")
    Call<Object> getUserDetails(@Query("userid") String userId, @Query("api_key") String apiKey);

    /**
     * Only the user id and the new password are sent; no old-password field is part of this
     * request.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<Object> changePassword(@Field("userid") String userId, @Field("password") String newPassword);

    /**
     * Reads a member's cards, yet is declared as a form POST keyed by user id.
     */
    @FormUrlEncoded
    @POST("cards")
    Call<Object> getCards(@Field("userid") String userId);

    /**
     * LoginActivity calls this and expects a reply whose "rows" object holds accepted, userid and
     * email.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Object> login(@Field("email") String email, @Field("password") String password);
}
