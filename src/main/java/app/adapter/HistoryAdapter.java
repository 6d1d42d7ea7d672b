/*
 * Lists products as history rows in one of two modes, fixed at construction. In PURCHASE mode a
 * row shows the title, price and link with a basket icon, and its status strip is visible. In
 * CHARGE mode a row shows the charged amount with a money icon, and the strip is hidden.
 * onCreateViewHolder inflates the cell and HistoryViewHolder caches its views. onBindViewHolder
 * first fills them by mode and then colours the strip from the product's status. Rows get no click
 * handling.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.model.product.Product;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used during binding to fetch the status colours; it is replaced with the parent's context on
     * each onCreateViewHolder call.
     */
    public Context context;
    public final List<Product> products;
    /**
     * Either PURCHASE or CHARGE; any other value skips the mode switch in bind, so only the strip
     * colour is set.
     */
    public final int mode;

    public static final int PURCHASE = 0;
    public static final int CHARGE = 1;

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView priceView;
        public final TextView linkView;
        public final ImageView iconView;
        public final View progressView;

        @NotNull
        public final TextView getTitleView() {
            return titleView;
        }


        @NotNull
        public final ImageView getIconView() {
            return iconView;
        }


        public HistoryViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            TextView textView = itemView.findViewById(R.id.tvFavTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvFavTitle)");
            this.titleView = textView;
            textView = itemView.findViewById(R.id.tvFavPrice);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvFavPrice)");
            this.priceView = textView;
            textView = itemView.findViewById(R.id.tvLink);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.findViewById(R.id.tvLink)");
            this.linkView = textView;
            // The root is looked up and must exist in the layout, because the check throws if it
            // is missing, but it is not kept.
            ConstraintLayout rootLayout = itemView.findViewById(R.id.root);
            Intrinsics.checkExpressionValueIsNotNull(rootLayout, "itemView.findViewById(R.id.root)");
            ImageView imageView = itemView.findViewById(R.id.imvOrderType);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.findViewById(R.id.imvOrderType)");
            this.iconView = imageView;
            // Status strip; bind sets its visibility by mode and its background by status.
            View progress = itemView.findViewById(R.id.viewCurrentProgress);
            Intrinsics.checkExpressionValueIsNotNull(progress, "itemView.findViewById(R.id.viewCurrentProgress)");
            this.progressView = progress;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
                                                      int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int layoutId = R.layout.cell_history;
        View row = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(row, "row");
        return new HistoryAdapter.HistoryViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,
                                 int position) {
        // Stays null when there is no context or resources, and setBackground(null) then clears
        // the strip's background.
        Drawable drawable = null;

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        HistoryAdapter.HistoryViewHolder orderHolder = (HistoryAdapter.HistoryViewHolder) holder;
        Product product = this.products.get(position);
        switch (this.mode) {
            case PURCHASE:
                orderHolder.getTitleView().setText(" خرید  " + product.getTitle());
                orderHolder.priceView.setText(product.getPrice() + " تومان");
                orderHolder.linkView.setText(String.valueOf(product.getLink()));
                orderHolder.getIconView().setImageResource(R.drawable.ic_basket_pcolor);
                orderHolder.progressView.setVisibility(View.VISIBLE);
                break;
            case CHARGE:
                // In CHARGE mode the price goes into the title after a fixed label; the price and
                // link views are not written in this branch.
                orderHolder.getTitleView().setText(" شارژ حساب به مبلغ   " + product.getPrice());
                orderHolder.getIconView().setImageResource(R.drawable.ic_money);
                orderHolder.progressView.setVisibility(View.GONE);
                break;
            default:
        }

        // status is a boxed Integer, so it is checked for null before the comparison unboxes it.
        Integer status = product.getStatus();
        View progressView;

        // Only status 0 turns the strip red; null and every other value, such as 1 or 2, fall
        // through to green.
        if (status != null && status == 0) {
            progressView = orderHolder.progressView;
            if (context != null) {
                Resources resources = context.getResources();
                    if (resources != null)
                        drawable = resources.getDrawable(R.color.red);
            }
            progressView.setBackground(drawable);
        } else {
            progressView = orderHolder.progressView;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null)
                        drawable = resources.getDrawable(R.color.green);
            }
            progressView.setBackground(drawable);
        }

    }

    /**
     * products must not be null. context may be null; colour lookups then yield a null background
     * until onCreateViewHolder supplies a context.
     */
    public HistoryAdapter(Context context,
                          List<Product> products,
                          int mode) {
        super();
        Intrinsics.checkParameterIsNotNull(products, "products");
        this.context = context;
        this.products = products;
        this.mode = mode;
    }
}
