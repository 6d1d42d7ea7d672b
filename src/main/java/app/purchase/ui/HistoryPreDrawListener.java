/*
 * Fades in the visible rows of rcvHistory on the first draw after the listener is added. onPreDraw
 * unregisters itself, then animates each attached row from transparent to opaque over 300 ms, each
 * one starting 50 ms after the one before.
 */
package app.purchase.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;

    public HistoryPreDrawListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.rcvHistory);
        // checkExpressionValueIsNotNull throws if rcvHistory is not in the view, before any row is
        // touched.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvHistory");
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        RecyclerView recyclerView2 = (RecyclerView) this.view.findViewById(R.id.rcvHistory);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "view.rcvHistory");
        int childCount = recyclerView2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((RecyclerView) this.view.findViewById(R.id.rcvHistory)).getChildAt(i);
            Intrinsics.checkExpressionValueIsNotNull(childAt, "v");
            childAt.setAlpha(0.0f);
            // Row i starts after i×50 ms. With 6 rows the last starts at 250 ms and ends at 550
            // ms.
            childAt.animate().alpha(1.0f).setDuration(300).setStartDelay((long) (i * 50)).start();
        }
        return true;
    }
}
