/*
 * Fills a page_layout page with a title and message and scales the title margin and both text
 * sizes to the screen density.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.utils.UIHelper;

public class Page extends LinearLayout {
    public Page(Context context) {
        super(context);
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates page_layout into this view on every call; a null or empty title or message leaves
     * the layout's default text in place.
     */
    public void setContent(String title, String message) {
        LinearLayout page = (LinearLayout) inflate(getContext(), R.layout.page_layout, this);

        float density  = getResources().getDisplayMetrics().density;

        TextView pageTitle = page.findViewById(R.id.pageTitle);
        TextView pageText = page.findViewById(R.id.pageText);

        if (!TextUtils.isEmpty(title)) {
            pageTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            pageText.setText(message);
        }

        LayoutParams layoutParams = (LayoutParams) pageTitle.getLayoutParams();

        // Density 3.0 and up gets a 24 dp gap and 24/18 sp text; 1.5 and below gets 32 dp and
        // 22/14 sp. Densities between, such as 2.0, keep the layout's own values.
        if (density >= 3.0) {
            layoutParams.setMargins(0, 0, 0, UIHelper.getPXFromDP(getContext(), 24));
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (density <= 1.5) {
            layoutParams.setMargins(0, 0, 0, UIHelper.getPXFromDP(getContext(), 32));
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
