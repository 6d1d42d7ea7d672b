/*
 * Declares the shop's form-encoded POST endpoints for Retrofit, with each answer parsed into the
 * model type of its Call. Every call except the two auth ones names the user by its uuid and
 * api_token fields.
 */
package app.api;

import com.calsario.smb.model.HomePage.HomePage;

import app.model.AuthSession;
import app.model.TokenResponse;
import app.model.user.UserResponse;
import app.model.wallet.WalletOrders;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop's HTTP API.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("auth/otp")
    Call<TokenResponse> sendOtp(@Field("mobile") String phone);

    /**
     * Sends the same mobile field as sendOtp together with the code.
     */
    @FormUrlEncoded
    @POST("auth/verify")
    Call<AuthSession> verifyOtp(@Field("mobile") String phone, @Field("code") String code);

    /**
     * The first and last name go in the fields "name" and "family".
     */
    @FormUrlEncoded
    @POST("user/name")
    Call<TokenResponse> updateUserName(@Field("uuid") String uuid, @Field("api_token") String token,
                                       @Field("name") String name, @Field("family") String family);

    @FormUrlEncoded
    @POST("user/profile")
    Call<UserResponse> getProfile(@Field("uuid") String uuid, @Field("api_token") String token);

    @FormUrlEncoded
    @POST("business")
    Call<TokenResponse> submitBusiness(@Field("uuid") String uuid, @Field("api_token") String token,
                                       @Field("name") String name, @Field("telegram") String telegram,
                                       @Field("phone") String phone, @Field("guide") String guide);

    @FormUrlEncoded
    @POST("wallet/orders")
    Call<WalletOrders> fetchWalletOrders(@Field("uuid") String uuid, @Field("api_token") String token);

    @FormUrlEncoded
    @POST("home")
    Call<HomePage> getHomePage(@Field("uuid") String uuid, @Field("api_token") String token);

    @FormUrlEncoded
    @POST("order")
    Call<TokenResponse> submitOrder(@Field("uuid") String uuid, @Field("api_token") String token,
                                    @Field("product") String product, @Field("link") String link);

    /**
     * Asks for a payment token for one product's uuid. MainActivity requests it when a top-up
     * amount is picked, and later passes MainActivity.getToken() to chargeWallet.
     */
    @FormUrlEncoded
    @POST("wallet/token")
    Call<TokenResponse> getPaymentToken(@Field("uuid") String uuid, @Field("api_token") String token,
                                        @Field("product") String product);

    /**
     * Carries two tokens: the shop's payment token in "token" and the store purchase's token in
     * "purchase_token", next to the user's own api_token.
     */
    @FormUrlEncoded
    @POST("wallet/charge")
    Call<TokenResponse> chargeWallet(@Field("uuid") String uuid, @Field("api_token") String token,
                                     @Field("token") String paymentToken,
                                     @Field("purchase_token") String purchaseToken);
}
