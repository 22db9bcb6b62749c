/*
 * Shows the default trading account's subscription: plan, volume limits, expiration date and
 * status. The constructor inflates the layout, adds six label/value rows to the container, and
 * applies colours and localized labels. activate() shows the loading panel, registers the
 * anonymous listener with SubscriptionService and requests tier and status. The listener fills the
 * rows as callbacks arrive. deactivate() unregisters the listener. Every exit goes through
 * backButtonAction(), which forwards to the listener set by setBackButtonClickListener() and
 * otherwise reports the back press as unhandled.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.SubscriptionService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Implements Hideable, so the host can call hide(), which tears down the same state that
 * activate() sets up.
 */
public class SubscriptionDetailsView
        extends SingleItemView
        implements Hideable, BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private LinearLayout container;
    private DetailItem planItem;
    private DetailItem maxVolumeItem;
    private DetailItem currentVolumeItem;
    private DetailItem remainingVolumeItem;
    private DetailItem dateItem;
    private DetailItem statusItem;
    private RelativeLayout loadingPanel;
    private TextView tvWait;

    /**
     * Built in applyLocalization(). onStatus() depends on it, and the constructor's call to
     * applyLocalization() makes sure it is set before any request is made.
     */
    private DateFormat dateFormatter;
    private BackButtonClickedActionListener backButtonListener;

    public SubscriptionDetailsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        host.getLayoutInflater().inflate(R.layout.tm_subslayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);

        container = (LinearLayout) findViewById(com.pridevia.core.R.id.container);

        // The six rows are added in display order: plan, maximum volume, current volume, remaining
        // volume, expiration date, status. Their labels are set later by applyLocalization() and
        // their values by the listener.
        planItem = new DetailItem(getContext(), true);
        planItem.hideDiv();
        container.addView(planItem);
        maxVolumeItem = new DetailItem(getContext(), true);
        maxVolumeItem.hideDiv();
        container.addView(maxVolumeItem);
        currentVolumeItem = new DetailItem(getContext(), true);
        currentVolumeItem.hideDiv();
        container.addView(currentVolumeItem);
        remainingVolumeItem = new DetailItem(getContext(), true);
        remainingVolumeItem.hideDiv();
        container.addView(remainingVolumeItem);
        dateItem = new DetailItem(getContext(), true);
        dateItem.hideDiv();
        container.addView(dateItem);
        statusItem = new DetailItem(getContext(), true);
        statusItem.hideDiv();
        container.addView(statusItem);

        loadingPanel = (RelativeLayout) findViewById(R.id.loading);
        tvWait = (TextView) findViewById(R.id.waitlabel);

        // Starts hidden so the panel appears only while a request is pending in activate().
        hideLoadingPanel();

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {

        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {

        tvTitle.setText(Localizer.getValue("JP_SUBSCRIPTION_TITLE", "Subscription status"));
        planItem.setLabelText(Localizer.getValue("JS_CURRENT_PLAN", "Current plan"));
        maxVolumeItem.setLabelText(Localizer.getValue("JS_MAX_TRADING_VOLUME", "Maximum trading volume"));
        currentVolumeItem.setLabelText(Localizer.getValue("JS_CURRENT_TRADING_VOLUME", "Current trading volume"));
        remainingVolumeItem.setLabelText(Localizer.getValue("JS_REMAINING_TRADING_VOLUME", "Remaining trading volume"));
        dateItem.setLabelText(Localizer.getValue("JS_EXP_DATE", "Expiration date"));
        statusItem.setLabelText(Localizer.getValue("JS_STATUS", "Status"));
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        // Rebuilt on every localization pass, so a change of user region also changes how the
        // expiration date is formatted.
        dateFormatter = Localizer.getDateFormat(
                ApplicationHost.isJapanUser()
                        ? Localizer.JP_DATE_FORMAT
                        : "dd/MM/yyyy"
        );
    }

    /**
     * setCurrentView comes before activate(), so the request starts only after this view has
     * become the current one.
     */
    public void show() {
        host.setCurrentView(this);
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }
        activate();
    }

    @Override
    public void hide() {
        deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns false when no listener is set, so the caller can apply its own default back
        // handling.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    @Override
    public void activate() {

        showLoadingPanel();

        // A live session with no default account has nothing to query. The view leaves at once
        // through the back listener and clears the loading panel itself, because no callback will
        // arrive to do it. The listener is not registered on this path.
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE
                && ServerTradingPlugin.Instance.getDefaultAccount() == null) {
            backButtonAction();
            hideLoadingPanel();
        } else {
            SubscriptionService.Instance.addSubscriptionDataListener(listener);
            // Tier and status come back through separate callbacks. Only the status callbacks hide
            // the loading panel, so the panel stays up until the status result or its error
            // arrives, whatever the tier outcome.
            SubscriptionService.Instance.initiateTierAndStatusRequest(ServerTradingPlugin.Instance.getDefaultAccount());
        }
    }

    @Override
    public void deactivate() {

        // Unregistering here keeps callbacks from updating the rows after the view has left the
        // screen.
        SubscriptionService.Instance.removeSubscriptionDataListener(listener);
        hideLoadingPanel();
    }

    /**
     * Shared by activate() and deactivate(). The same instance must be used for both so that
     * removal matches the earlier registration.
     */
    private SubscriptionService.SubscriptionDataListener listener = new SubscriptionService.SubscriptionDataListenerAdapter() {

        @Override
        public void onTierInfo(TierInfo tierInfo) {
            planItem.setEntryText(tierInfo.getTier().toStringLocalized());

            // -1 available units means the plan has no volume limit
            if (tierInfo.getAvailableUnits() == -1.0) {
                maxVolumeItem.setVisibility(GONE);
                currentVolumeItem.setVisibility(GONE);
                // The remaining-volume row appears only for tier values 1 and 2. In the unlimited
                // case it shows the campaign no-limit text instead of a number.
                if (tierInfo.getTierValue() == 1 || tierInfo.getTierValue() == 2)
                {
                    remainingVolumeItem.setEntryText(Localizer.getValue("JP_CAMPAIGN_TRADING_LIMIT_TEXT", "No limit during campaign period"));
                    remainingVolumeItem.setVisibility(VISIBLE);
                }
                else {
                    remainingVolumeItem.setVisibility(GONE);
                }
                return;
            } else {
                // Uses zero decimal places, so a volume of 12345.6 is shown rounded to a whole
                // number in the locale's grouping style.
                DecimalFormat df = Localizer.getDecimalFormat(0);
                maxVolumeItem.setEntryText(df.format(tierInfo.getMaxUnits()));
                maxVolumeItem.setVisibility(VISIBLE);
                currentVolumeItem.setEntryText(df.format(tierInfo.getUsedUnits()));
                currentVolumeItem.setVisibility(VISIBLE);

                if (tierInfo.getTierValue() == 1 || tierInfo.getTierValue() == 2)
                {
                    remainingVolumeItem.setEntryText(df.format(tierInfo.getAvailableUnits()));
                    remainingVolumeItem.setVisibility(VISIBLE);
                }
                else {
                    remainingVolumeItem.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onTierInfoError(String errorMessage) {
            // The dialog's button closes this view through the back listener. The loading panel is
            // left as it is here.
            MainHost.getInstance().showInfoDialog(errorMessage, (dialogInterface, i) -> backButtonAction());
        }

        @Override
        public void onStatus(String status) {
            // The expiration shown is the last day of the current month, not a value from the
            // service. getActualMaximum allows for month length, for example 30 in a 30-day month.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dateItem.setEntryText(dateFormatter.format(calendar.getTime()));

            // The date is shown only for an active status, compared without regard to case. The
            // text is still set in every case.
            if ("ACTIVE".equalsIgnoreCase(status)) {
                dateItem.setVisibility(VISIBLE);
            }
            else {
                dateItem.setVisibility(GONE);
            }

            // The lookup key is the status in upper case, so "active" becomes
            // JP_SUBS_STATUS_ACTIVE. The raw status is the fallback text. status must be non-null
            // here, because toUpperCase is called on it.
            statusItem.setEntryText(Localizer.getValue("JP_SUBS_STATUS_" + status.toUpperCase(), status));
            hideLoadingPanel();
        }

        @Override
        public void onStatusError(String errorMessage) {
            // No dialog callback is given, so the view stays open with the date row hidden and the
            // status shown as N/A.
            MainHost.getInstance().showInfoDialog(errorMessage, null);
            dateItem.setVisibility(GONE);
            statusItem.setEntryText(Localizer.getValue("N/A", "N/A"));
            hideLoadingPanel();
        }
    };

    private void addListeners() {

        btnBack.setOnClickListener(v -> {
            backButtonAction();
            // Refreshes the button's drawable state after the click, because the view may already
            // have been replaced by the back action.
            v.refreshDrawableState();
        });
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets the view is placed in the right-hand panel. Otherwise the superclass decides
        // the layout.
        if (host.isTablet())
            return LayoutAction.Right;
        else
            return super.getLayoutAction();
    }
}
