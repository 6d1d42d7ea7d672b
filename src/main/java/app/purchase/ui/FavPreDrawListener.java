/*
 * Fades in the rows of rcvFav once, just before the list is drawn. onPreDraw unregisters itself
 * from the list's observer. It then sets each attached row to transparent and animates it back to
 * opaque over 300 ms, staggered by its index. Each lookup and builder step is null-checked, so a
 * missing row or animator is skipped, but a missing rcvFav ends in a thrown NullPointerException.
 */
package app.purchase.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;

import kotlin.jvm.internal.Intrinsics;

public final class FavPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;

    public FavPreDrawListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver;
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.rcvFav);
        if (!(recyclerView == null || (viewTreeObserver = recyclerView.getViewTreeObserver()) == null)) {
            // Removing itself before animating keeps later draw passes from restarting the fade.
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        RecyclerView recyclerView2 = (RecyclerView) this.view.findViewById(R.id.rcvFav);
        Integer childCount = recyclerView2 != null ? Integer.valueOf(recyclerView2.getChildCount()) : null;
        if (childCount != null) {
            int childCount2 = childCount.intValue();
            for (int i = 0; i < childCount2; i++) {
                RecyclerView recyclerView3 = (RecyclerView) this.view.findViewById(R.id.rcvFav);
                View childAt = recyclerView3 != null ? recyclerView3.getChildAt(i) : null;
                if (childAt != null) {
                    childAt.setAlpha(0.0f);
                }
                if (childAt != null) {
                    ViewPropertyAnimator animate = childAt.animate();
                    if (animate != null) {
                        ViewPropertyAnimator alpha = animate.alpha(1.0f);
                        if (alpha != null) {
                            ViewPropertyAnimator duration = alpha.setDuration(300);
                            if (duration != null) {
                                // Each row waits 50 ms per index. Row 0 starts at once, and row 4
                                // starts at 200 ms and is fully opaque at 500 ms.
                                ViewPropertyAnimator startDelay = duration.setStartDelay((long) (i * 50));
                                if (startDelay != null) {
                                    startDelay.start();
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
        // Reached only when rcvFav is not found.
        Intrinsics.throwNpe();
        throw null;
    }
}
