package app.purchase.ui;

import android.view.View;

import app.api.ApiService;

/**
 * Opens owner's submit dialog for the single item bound at construction.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SpecialFragment owner;
    public final ApiService item;

    @Override
    public final void onClick(View it) {
        owner.showSubmitDialog(item);
    }

    public ItemClickListener(SpecialFragment owner, ApiService item) {
        this.owner = owner;
        this.item = item;
    }
}
