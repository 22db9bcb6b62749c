/*
 * Shows a themed, localized loading indicator inflated from the loadingview layout. The
 * constructor finds the wrapper, animation view and label, then applies colors and the LOADING
 * text straight away, so the panel is styled as soon as it is built; dimBackground is an optional
 * extra step that tints the wrapper.
 */
package com.veldevio.components;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.views.base.TMAnimationView;

public class LoadingPanel extends FrameLayout implements Template, LocalizedView {

    private RelativeLayout wrap;
    private TMAnimationView loader;
    private TextView tvLoading;

    public LoadingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loadingview, this, true);

        wrap = (RelativeLayout) findViewById(R.id.list);
        loader = (TMAnimationView) findViewById(R.id.loader);
        tvLoading = (TextView) findViewById(R.id.loading);

        applyTemplate();
        applyLocalization();
    }

    public void dimBackground() {
        Resources res = getResources();
        // Sets the wrapper to the core module's transparent_gray color; nothing in this class sets
        // it back.
        int color = res.getColor(com.pridevia.core.R.color.transparent_gray);
        wrap.setBackgroundColor(color);
    }

    private void addListeners() {
    }

    @Override
    public void applyTemplate() {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvLoading.setTextColor(textColor);

        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        // The animation is tinted with the secondary text color, not the main color used for the
        // label.
        loader.setColorFilter(subTextColor);
    }

    @Override
    public void applyLocalization() {
        // Looked up under the LOADING key, the same key MarketDataView and MarketDepthView use for
        // their loading labels.
        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
    }
}
