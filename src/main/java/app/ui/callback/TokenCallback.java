/*
 * Retrofit callback that prepares and starts a billing purchase once a token arrives. On a
 * successful response it stores the token and the product's uuid, used as the SKU, in
 * MainActivity's static fields. It then sets a newly generated payload and launches the purchase
 * flow with the activity as listener. Transport failures only log an empty line.
 */
package app.ui.callback;

import android.util.Log;

import app.billing.BillingHelper;
import app.model.TokenResponse;
import app.model.product.Product;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenCallback implements Callback<TokenResponse> {
    public final MainActivity activity;
    public final Product product;

    @Override
    public final void onFailure(Call<TokenResponse> call, Throwable th) {
        Log.i("", "");
    }

    @Override
    public final void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            // String.valueOf turns a null token into the text "null", so a missing body stores
            // "null" rather than null. The same happens to the SKU when the product is null.
            MainActivity.setToken(String.valueOf(tokenResponse != null ? tokenResponse.getToken() : null));
            Product product = this.product;
            MainActivity.setSku(String.valueOf(product != null ? product.getUuid() : null));
            MainActivity.setPayload(this.activity, this.activity.generatePayload());
            try {
                BillingHelper billingHelper = this.activity.getBillingHelper();
                if (billingHelper == null) {
                    throw new NullPointerException();
                }
                MainActivity mainActivity = this.activity;
                // The purchase is launched only after the token, SKU and payload are set, because
                // this call reads the SKU and payload back from MainActivity.
                billingHelper.launchPurchaseFlow(mainActivity, MainActivity.getSku(), this.activity.getRequestCode(), this.activity, String.valueOf(MainActivity.getPayload(this.activity)));
            } catch (Exception e) {
                // failures while starting the purchase flow are ignored
            }
            String token = MainActivity.getToken();
            // The token is logged even when launching the purchase threw, because that exception
            // is swallowed above.
            Log.d("Token", token);
        }
    }

    public TokenCallback(MainActivity mainActivity, Product product) {
        this.activity = mainActivity;
        this.product = product;
    }
}
