/*
 * Lists products as rows with a title and a price, and forwards the product of a tapped row to
 * OrderChangeListener.onItemSelected through PurchaseItemClickListener. Unlike the other adapters,
 * it accepts a null list at construction. getItemCount throws when the list is null, while
 * onBindViewHolder treats a null list as a null product for that row. PurchaseViewHolder finds the
 * title, price and root views once per inflated cell.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.listener.OrderChangeListener;
import app.model.product.Product;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * May be null, because the constructor checks only the callback.
     */
    public final List<Product> purchases;
    public final OrderChangeListener callback;

    public final class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView priceView;
        public final ConstraintLayout rootLayout;

        public PurchaseViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            TextView textView = itemView.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvTitle)");
            this.titleView = textView;
            textView = itemView.findViewById(R.id.tvPrice);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvPrice)");
            this.priceView = textView;
            ConstraintLayout layout = itemView.findViewById(R.id.root);
            Intrinsics.checkExpressionValueIsNotNull(layout, "itemView.findViewById(R.id.root)");
            this.rootLayout = layout;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
                                                      int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Replaces the constructor's context with the parent's context before inflating.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int layoutId = R.layout.cell_purchases;
        View row = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(row, "row");
        return new PurchaseAdapter.PurchaseViewHolder(row);
    }

    @Override
    public int getItemCount() {
        List<Product> items = this.purchases;
        // A null list throws a NullPointerException here instead of reporting zero rows.
        if(items == null) Intrinsics.throwNpe();

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,
                                 int position) {
        String missing = null;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        PurchaseAdapter.PurchaseViewHolder purchaseHolder = (PurchaseAdapter.PurchaseViewHolder) holder;
        Product purchase;
        List<Product> items = this.purchases;

        // With a null list the product is null, and each view below takes its null branch.
        if (items != null) {
            purchase = items.get(position);
        } else {
            purchase = null;
        }

        purchaseHolder.titleView.setText(String.valueOf(purchase != null ? purchase.getTitle() : null));

        StringBuilder str = new StringBuilder();
        // The price text is a leading space, then the price, then a currency suffix; a price of
        // 12000, for example, gives " 12000" followed by the suffix.
        str.append(' ');
        if (purchase == null)
            str.append(missing);
        else
            str.append(purchase.getPrice());
        str.append(" تومان ");

        purchaseHolder.priceView.setText(str.toString());

        ConstraintLayout rootLayout = purchaseHolder.rootLayout;
        // The listener is built even when the product is null, so a tap then passes null to
        // onItemSelected.
        View.OnClickListener listener =
                new PurchaseItemClickListener(this, purchase);
        rootLayout.setOnClickListener(listener);
    }

    public PurchaseAdapter(Context context,
                           List<Product> purchases,
                           OrderChangeListener callback,
                           String title) {
        super();
        // Only the callback is required; context and purchases may be null.
        Intrinsics.checkParameterIsNotNull(callback, "callBackChangeToOrder");

        this.context = context;
        this.purchases = purchases;
        this.callback = callback;
    }
}
