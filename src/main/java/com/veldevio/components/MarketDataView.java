/*
 * Shows market details as label/value rows in two columns, with a loading label until the first
 * row arrives. Callers fill it through addLeft and addRight; each builds a MarketDetailItem,
 * appends it to its column and styles it. reset empties both columns but does not show the loading
 * label again, and applyTemplate restyles only the rows present when it runs.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.views.MarketDetailItem;

public class MarketDataView extends LinearLayout implements Template, LocalizedView {

    private LinearLayout left, right;
    private TextView tvLoading;

    public MarketDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.marketdata, this, true);

        left = (LinearLayout) findViewById(R.id.left);
        right = (LinearLayout) findViewById(R.id.right);
        tvLoading = (TextView) findViewById(R.id.loading);

        applyTemplate();
        applyLocalization();

        // Runs after styling, so any children inflated into the columns from the layout are
        // removed and both columns start empty.
        reset();
    }

    @Override
    public void applyTemplate() {
        // Despite the variable name, this is the secondary text color, used only for the loading
        // label.
        int textColor = StyleRepository.AppTemplate.getSubTextColor();

        for(int i = 0; i < left.getChildCount(); i++) {
            View view = left.getChildAt(i);
            // Only children implementing Template are restyled; other views are skipped.
            if(view instanceof Template) {
                Template template = (Template) view;
                template.applyTemplate();
            }
        }
        for(int i = 0; i < right.getChildCount(); i++) {
            View view = right.getChildAt(i);
            if(view instanceof Template) {
                Template template = (Template) view;
                template.applyTemplate();
            }
        }

        tvLoading.setTextColor(textColor);
    }

    @Override
    public void applyLocalization() {
        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
    }

    public void addLeft(String symb,String val) {
        // Hidden on every add; neither reset nor any other method here shows it again.
        tvLoading.setVisibility(View.GONE);
        MarketDetailItem item = new MarketDetailItem(getContext(), null);
        item.setLabel(symb);
        item.setValue(val);
        left.addView(item);
        // Styled after addView, so rows added after a template change still pick up the current
        // style.
        item.applyTemplate();
    }

    public void addRight(String symb,String val) {
        tvLoading.setVisibility(View.GONE);
        MarketDetailItem item = new MarketDetailItem(getContext(), null);
        item.setLabel(symb);
        item.setValue(val);
        right.addView(item);
        item.applyTemplate();
    }

    public void reset() {
        left.removeAllViews();
        right.removeAllViews();
    }
}
