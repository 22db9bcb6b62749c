package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;

import java.util.Calendar;

public class AboutView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {
    private RelativeLayout header;
    private TextView
            tvTitle,
            tvReserved,
            tvCopyright,
            tvVersion;
    private ImageButton btnBack;
    private ImageView imgLogo;
    private BackButtonClickedActionListener backButtonListener;

    public AboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this view, so the findViewById calls below search its own
        // children; host comes from SingleItemView.
        host.getLayoutInflater().inflate(R.layout.tm_aboutlayout, this);
        header = (RelativeLayout) findViewById(R.id.header);
        tvVersion = (TextView) findViewById(R.id.version);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        // The title id comes from the core library's R class rather than the app's, because the
        // shared header widget is defined there.
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        tvReserved = (TextView) findViewById(R.id.reservedlabel);
        tvCopyright = (TextView) findViewById(R.id.copyright);
        imgLogo = (ImageView) findViewById(R.id.img_logo);

        // Must run after every lookup above, since each of these calls dereferences the fields
        // they set.
        setVersionName();
        applyTemplate();
        applyLocalization();
        addListeners();

    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // One template text colour is shared by the title, version and both legal labels.
        int textColor =  StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvVersion.setTextColor(textColor);
        tvReserved.setTextColor(textColor);
        tvCopyright.setTextColor(textColor);
        imgLogo.setImageResource(StyleRepository.AppTemplate.getLogoResource());

        int tintColor =  StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }
    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NAVIGATION_ABOUT", "About"));
        tvReserved.setText(Localizer.getValue("ABOUT_RESERVED", "All Rights Reserved"));
        // The upper year of the range is read from the device calendar each time localization is
        // applied, so it is formatted in rather than taken from a localization key.
        tvCopyright.setText(Localizer.format("Copyright © 2009-%d\nExample Trading (Aust) Pty Ltd", Calendar.getInstance().get(Calendar.YEAR)));
    }

    private void setVersionName() {
        // Joins the version name and code, e.g. appVersion "3.1" and appVersionCode 42 give "3.1
        // (42)".
        tvVersion.setText(Localizer.format("%s (%s)", ApplicationHost.appVersion, ApplicationHost.appVersionCode));
    }

    public void show() {
        host.setCurrentView(this);
    }

    private void addListeners() {
        // The header button goes through backButtonAction, so a tap and a system back press follow
        // the same path.
        btnBack.setOnClickListener(v -> backButtonAction());
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets place this view on the right; other devices keep SingleItemView's default.
        if(host.isTablet())
            return LayoutAction.Right;
        return super.getLayoutAction();
    }
}
