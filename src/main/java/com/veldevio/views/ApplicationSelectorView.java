/*
 * Shows a list of application info entries under a header with a close button, and reports the
 * tapped entry to an optional listener. setApplications supplies the adapter that the list
 * displays and that item taps read from. show() puts the view in an overlay panel on tablets or
 * makes it the current view otherwise, and then activates it. Close or back dismisses the overlay
 * on tablets and then calls the optional back listener.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.ApplicationInfoAdapter;

import java.util.List;

/**
 * Custom view to show list of all possible applications.
 *
 * @see com.pridevia.veldevio.model.ApplicationInfoResult.ApplicationInfo
 * @see com.veldevio.adapters.ApplicationInfoAdapter
 */
public class ApplicationSelectorView extends SingleItemView implements Template, LocalizedView, Hideable, BackButtonHandler {

    //region Application Info Changed Listener
    public interface ApplicationInfoSelectionListener {
        void onApplicationInfoSelected(ApplicationInfoResult.ApplicationInfo selectedAppInfo);
    }

    /**
     * When this is null, taps on list items are ignored.
     */
    private ApplicationInfoSelectionListener listener;

    public void setApplicationInfoSelectionListener(ApplicationInfoSelectionListener listener) {
        this.listener = listener;
    }

    public void clearApplicationInfoSelectionListener() {
        this.listener = null;
    }

    //endregion

    private ApplicationInfoAdapter mAdapter;

    // UI
    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvSubTitle;
    private ListView lvApplications;

    public ApplicationSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_appinfolayout, this);

        header = findViewById(R.id.header);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        btnBack = findViewById(R.id.header_button_left);
        // The left button stays hidden; the close button on the right is the only way to dismiss
        // the view from the header.
        btnBack.setVisibility(GONE);
        btnClose = findViewById(R.id.header_button_right);
        tvSubTitle = findViewById(R.id.subtitle);
        lvApplications = findViewById(R.id.list);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        int bg = StyleRepository.AppTemplate.getHeaderColor();
        int fg = StyleRepository.AppTemplate.getTextColor();
        int bg2 = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();

        header.setBackgroundColor(bg);
        tvTitle.setTextColor(fg);
        tvSubTitle.setTextColor(fg);
        tvSubTitle.setBackgroundColor(bg2);

        lvApplications.setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache hint keeps the list from painting an opaque fill behind rows while
        // scrolling over the transparent background.
        lvApplications.setCacheColorHint(Color.TRANSPARENT);
        lvApplications.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        // Divider height is in pixels, so dividers are one pixel thick in the template's divider
        // color.
        lvApplications.setDividerHeight(1);

        int c = StyleRepository.AppTemplate.getTintColor();
        btnClose.setColorFilter(c);
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("APPLICATION_INFO_TITLE", "LIVE Accounts"));
        tvSubTitle.setText(Localizer.getValue("APPLICATION_INFO_SUBTITLE", "Applications"));
    }

    public void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }
        // Activation happens after the view is placed, on both tablet and phone.
        activate();
    }
    @Override
    public void hide() {
        // This only deactivates; it does not remove the view from the host.
        deactivate();
    }

    //region Back button handling
    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // On tablets the view hides and the overlay is dismissed whether or not a listener is set;
        // on phones only the listener acts.
        if (host.isTablet()) {
            hide();
            host.dismissOverlayPanel();
        }
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        } else {
            return false;
        }
    }
    //endregion

    private void addListeners() {
        btnClose.setOnClickListener((v) -> {
            backButtonAction();
        });

        lvApplications.setOnItemClickListener((parent, view, pos, id) -> {
            // Taps are resolved through the adapter from setApplications, so the positions match
            // the list passed there.
            ApplicationInfoResult.ApplicationInfo appInfo = mAdapter.getItem(pos);
            if (listener != null) {
                listener.onApplicationInfoSelected(appInfo);
            }
        });
    }

    public void setApplications(List<ApplicationInfoResult.ApplicationInfo> apps) {
        // Each call replaces the previous adapter and the whole list contents.
        mAdapter = new ApplicationInfoAdapter(host, apps);
        lvApplications.setAdapter(mAdapter);
    }
}
