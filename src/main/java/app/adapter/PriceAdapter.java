/*
 * Shows charge options as single-text rows and reports the option tapped to
 * OrderChangeListener.onPriceSelected. onCreateViewHolder inflates the cell, and PriceViewHolder
 * keeps its text and root views. onBindViewHolder builds the label from the product and attaches a
 * PriceClickListener that carries that row's product.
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

public final class PriceAdapter extends RecyclerView.Adapter {
    public Context context;
    public final List<Product> products;
    public final OrderChangeListener callback;

    public final class PriceViewHolder extends RecyclerView.ViewHolder {
        public final TextView priceView;
        public final ConstraintLayout rootLayout;

        public PriceViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            TextView textView = itemView.findViewById(R.id.tvPrice);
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
        int layoutId = R.layout.cell_prices;
        View row = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(row, "row");
        return new PriceAdapter.PriceViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,
                                 int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        PriceAdapter.PriceViewHolder priceHolder = (PriceAdapter.PriceViewHolder) holder;
        Product product = this.products.get(position);

        // The label is built from the product's title, not its price: a fixed charge prefix, then
        // the title, then a currency suffix. A title of "50000", for example, gives the prefix,
        // "50000", and the suffix.
        StringBuilder str = new StringBuilder();
        str.append(" شارژ حساب به مبلغ  ");
        str.append(product.getTitle());
        str.append(" تومان ");

        String priceText = str.toString();
        priceHolder.priceView.setText(priceText);
        // A fresh listener on each bind makes sure a recycled row reports the product it currently
        // shows.
        priceHolder.rootLayout.setOnClickListener(
                new PriceClickListener(this, product));
    }

    public PriceAdapter(Context context,
                        List<Product> products,
                        OrderChangeListener callback) {
        super();
        Intrinsics.checkParameterIsNotNull(products, "products");
        // A null callback fails here, and the exception message names callBackChangeToOrder.
        Intrinsics.checkParameterIsNotNull(callback, "callBackChangeToOrder");
        this.context = context;
        this.products = products;
        this.callback = callback;
    }
}
