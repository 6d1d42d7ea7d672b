/*
 * Shows a list of products as rows with a title and a price, and reports the product of a tapped
 * row to an OrderChangeListener. onCreateViewHolder inflates a cell and wraps it in FavViewHolder,
 * which looks up the row's views once. onBindViewHolder fills those views from the list entry at
 * that position and attaches a fresh FavClickListener to the row root. That listener reads
 * shopCallback back from this adapter. The list is held by reference, so the row count is whatever
 * the list holds when RecyclerView asks.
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

public final class FavAdapter extends RecyclerView.Adapter {
    /**
     * Set by the constructor, then replaced with the parent's context on every onCreateViewHolder
     * call.
     */
    public Context context;
    public final List<Product> orders;
    public final OrderChangeListener shopCallback;

    /**
     * Keeps the views of one inflated row, found once here, so binding never searches the view
     * tree again.
     */
    public final class FavViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView priceView;
        public ConstraintLayout rootLayout;

        public FavViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            ConstraintLayout layout = itemView.findViewById(R.id.root);
            Intrinsics.checkExpressionValueIsNotNull(layout, "itemView.findViewById(R.id.root)");
            this.rootLayout = layout;
            TextView textView = itemView.findViewById(R.id.tvFavTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvFavTitle)");
            this.titleView = textView;
            textView = itemView.findViewById(R.id.tvFavPrice);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvFavPrice)");
            this.priceView = textView;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
                                                      int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Takes the hosting parent's context so that inflation uses its theme.
        this.context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        int layoutId = R.layout.cell_fav;
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only for its layout params.
        View row = layoutInflater.inflate(layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(row, "row");
        return new FavAdapter.FavViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,
                                 int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        FavAdapter.FavViewHolder favHolder = (FavAdapter.FavViewHolder) holder;
        Product order = this.orders.get(position);
        // The price is followed by a fixed currency suffix; a price of 5000, for example, shows
        // "5000" followed by the suffix.
        favHolder.priceView.setText(order.getPrice() + " تومان ");
        favHolder.titleView.setText(order.getTitle());
        // Each bind installs a new listener over the one from the row's previous product, so a
        // recycled row reports its current product.
        favHolder.rootLayout.setOnClickListener(
                new FavClickListener(this, order));
    }

    public FavAdapter(Context context,
                      List<Product> orders,
                      OrderChangeListener callBackShopItem) {
        super();
        // context is not checked here and may be null until onCreateViewHolder sets it.
        Intrinsics.checkParameterIsNotNull(orders, "orders");
        Intrinsics.checkParameterIsNotNull(callBackShopItem, "callBackShopItem");

        this.context = context;
        this.orders = orders;
        this.shopCallback = callBackShopItem;
    }
}
