/*
 * Submits the link typed into a dialog as an order. On click, a non-empty link goes to
 * MainActivity.submitOrder with the product's uuid and the dialog. An empty link shows a long
 * toast instead and leaves the dialog open.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsario.smb.View.Activity.MainActivity;

import app.model.product.Product;

public final class EditPageClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final TextView linkInput;
    public final Product order;

    public EditPageClickListener(MainActivity mainActivity, TextView textView, Product product, Dialog dialog2) {
        this.activity = mainActivity;
        this.linkInput = textView;
        this.order = product;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.invokeIsNotEmpty(this.activity, this.linkInput.getText())) {
            // With no product, the uuid sent is null.
            MainActivity.submitOrder(this.activity, this.linkInput.getText().toString(), this.order != null ? this.order.getUuid() : null, this.dialog);
        } else {
            Toast.makeText(this.activity.getBaseContext(), "لینک سفارش را وارد کنید", Toast.LENGTH_LONG).show();
        }
    }
}
