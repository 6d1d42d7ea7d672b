/*
 * Handles the Retrofit reply to the request sent from SpecialFragment's submit dialog. A failed
 * call shows an error toast and reports the throwable. A reply counts as accepted only when the
 * HTTP status is successful and the body's status is true. In that case a success toast is shown
 * and the dialog is dismissed. Any other reply leaves the dialog open and shows nothing.
 */
package app.purchase.ui;

import android.app.Dialog;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.model.TokenResponse;
import app.util.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseCallback implements Callback<TokenResponse> {
    public final SpecialFragment owner;
    public final Dialog dialog;

    /**
     * A network failure is told to the user and reported; the dialog stays open.
     */
    @Override
    public void onFailure(@NotNull Call<TokenResponse> call,
                          @NotNull Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        Toast.makeText(owner.getContext(), "خطا در ارتباط", Toast.LENGTH_LONG).show();
        ErrorReporter.report(t);
    }

    @Override
    public void onResponse(@NotNull Call<TokenResponse> call,
                           @NotNull Response<TokenResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");

        // Outside the 2xx range nothing is shown and the dialog stays open.
        if(response.isSuccessful()){
            TokenResponse resp = response.body();
            Boolean status;
            if(resp != null){
                status = resp.isStatus();
            } else{
                status = null;
            }

            // A successful HTTP reply with no body or no status counts as false.
            if(status == null){
                status = false;
            }

            // The unboxing here cannot meet null, because null was replaced with false above; only
            // true shows the toast and closes the dialog.
            if(status) {
                Toast.makeText(owner.getContext(), "درخواست شما با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }

    }

    /**
     * owner supplies the context for toasts, and dialog is the one dismissed on success.
     */
    public PurchaseCallback(SpecialFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
