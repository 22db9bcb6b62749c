/*
 * Waits for the first layout pass in which the view has a nonzero size, then sets the confirm
 * adapter's item width from the view's width and refreshes the list.
 */
package io.nordario.app.verification.shooting.fallback;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import io.nordario.app.verification.shooting.fallback.confirm.ConfirmImageAdapter;

public final class ImageWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int padding;
    public final ConfirmImageAdapter adapter;

    public ImageWidthLayoutListener(View view, int padding, ConfirmImageAdapter adapter) {
        this.view = view;
        this.padding = padding;
        this.adapter = adapter;
    }

    @Override
    public final void onGlobalLayout() {
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // Unregistered before computing, so later layouts, including those caused by the
            // refresh below, do not run this again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            float width = (float) ((ImageView) view).getWidth();
            float columns = 3.0F;
            // A 900-pixel-wide view with padding 5 gives 900/3 - 20 = 280; the ImageView cast
            // throws for any other view type.
            adapter.itemWidth = width / columns - (float) (padding * 4);
            adapter.notifyDataSetChanged();
        }

    }
}
