/*
 * Submit handler for the form dialog opened by SpecialFragment. It asks owner.areAllFilled about
 * the four fields. If they are all filled, it passes their current text, the API service and the
 * dialog to owner.sendBusinessRequest; otherwise it shows a short toast. The fields are read at
 * tap time, so text typed after construction is what gets sent.
 */
package app.purchase.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;

public final class SubmitClickListener implements View.OnClickListener {
    public final SpecialFragment owner;
    public final TextView titleField;
    public final TextView phoneField;
    public final TextView addressField;
    public final TextView postcodeField;
    public final ApiService apiService;
    public final Dialog dialog;

    @Override
    public final void onClick(View it) {
        if(owner.areAllFilled(titleField, phoneField, addressField, postcodeField)) {
            // The argument order is title, address, postcode, phone, which differs from the
            // constructor's title, phone, address, postcode, so each field must be matched to
            // sendBusinessRequest's own parameter order.
            owner.sendBusinessRequest(
                    apiService,
                    dialog,
                    titleField.getText().toString(),
                    addressField.getText().toString(),
                    postcodeField.getText().toString(),
                    phoneField.getText().toString());
        } else {
            // The dialog stays open so the form can be completed.
            Toast.makeText(owner.getContext(), "تمامی موارد را تکمیل نمایید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the dialog's field views themselves, so onClick reads their latest text.
     */
    public SubmitClickListener(
            SpecialFragment owner,
            TextView titleField,
            TextView phoneField,
            TextView addressField,
            TextView postcodeField,
            ApiService apiService,
            Dialog dialog) {
        this.owner = owner;
        this.titleField = titleField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.postcodeField = postcodeField;
        this.apiService = apiService;
        this.dialog = dialog;
    }
}
