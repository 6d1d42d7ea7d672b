package app.purchase.ui;

import android.view.View;

import app.api.ApiService;

/**
 * Opens owner's submit dialog with the API service bound at construction.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SpecialFragment owner;
    public final ApiService apiService;

    @Override
    public final void onClick(View it) {
        owner.showSubmitDialog(apiService);
    }

    public ItemClickListener(SpecialFragment owner, ApiService apiService) {
        this.owner = owner;
        this.apiService = apiService;
    }
}
