/*
 * Presents a card offering a premium data-feed subscription and, on confirm, asks the server to
 * switch on the account's premium status. show() stores the manager, auth, user account, trading
 * account and price that submit() needs later, and sets the prompt text. It then presents the card
 * in the tablet top panel, or on phones as the current view over a blurred capture of the screen.
 * submit() checks funds, disables the button, shows a wait panel and sends the async request. The
 * result is handled on the UI thread with a dialog, an optional listener call and closeAction().
 * Not Now only closes the card.
 */
package com.veldevio.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.ActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.Blur;

public class DataSubscriptionView extends SingleItemView implements Template, LocalizedView, Hostable, BackButtonHandler {
    private BackButtonClickedActionListener backButtonListener;
    private ImageView background;
    private LinearLayout content;
    private LinearLayout dataContent;
    private TextView title;
    private Button notNow;
    private Button subscribe;
    private ImageView img;
    /**
     * Subscription price that submit() compares against available funds; set by show().
     */
    private double price;
    private RelativeLayout waitPanel;
    private ActionListener errorActionListener;
    private ActionListener successActionListener;
    /**
     * This and the next three fields stay null until show() runs; submit() guards only on account.
     */
    private AccountImpl account;
    private TMManager tmManager;
    private TfboAuth tfboAuth;
    private UserAccount userAccount;
    private TextView loadingLabel;

    public DataSubscriptionView(Context context) {
        super(context, null);
        inflate(context, R.layout.data_subscription_view, this);
        background = ((ImageView) findViewById(R.id.background));
        content = ((LinearLayout) findViewById(com.appsflyer.R.id.content));
        title = ((TextView) findViewById(com.appsflyer.R.id.title));
        dataContent = ((LinearLayout) findViewById(R.id.datacontent));
        notNow = ((Button) findViewById(R.id.notNow));
        subscribe = ((Button) findViewById(R.id.subscribe));
        img = ((ImageView) findViewById(R.id.img));
        waitPanel = ((RelativeLayout) findViewById(R.id.loading));
        loadingLabel = ((TextView) findViewById(R.id.loadinglabel));

        applyLocalization();
        applyTemplate();
        addListeners();
    }

    @Override
    public void applyLocalization() {
        notNow.setText(Localizer.getValue("NOT_NOW", "Not Now"));
        subscribe.setText(Localizer.getValue("SUBSCRIBE", "Subscribe"));
        loadingLabel.setText(Localizer.getValue("PLEASE_WAIT", "Please wait!"));
    }

    /**
     * The inherited applyTemplate overload runs on this view first, then the card backgrounds,
     * title color and clock icon are set.
     */
    @Override
    public void applyTemplate() {
        applyTemplate(this);
        int textColor = StyleRepository.AppTemplate.getTextColor();
        content.setBackgroundResource(StyleRepository.AppTemplate.getCardBackground());
        dataContent.setBackgroundResource(StyleRepository.AppTemplate.getCardContentBackground());
        title.setTextColor(textColor);
        img.setImageResource(R.drawable.ic_clock);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener data) {
        backButtonListener = data;
    }

    public void setErrorActionListener(ActionListener errorActionListener) {
        this.errorActionListener = errorActionListener;
    }

    public void setSuccessActionListener(ActionListener successActionListener) {
        this.successActionListener = successActionListener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    public void show(TMManager tmManager, TfboAuth tfboAuth, UserAccount userAccount, AccountImpl account, double price, String text) {
        this.tmManager = tmManager;
        this.tfboAuth = tfboAuth;
        this.userAccount = userAccount;
        this.account = account;
        this.price = price;
        title.setText(text);
        // Blurring is tried only on phones. If the capture throws any exception, the background
        // falls back to the transparent_gray color resource.
        if (!host.isTablet()) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(background);
            } catch (Exception e) {
                background.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }
        // On tablets the card width is set to 500 density-independent pixels, converted to pixels
        // by getDIPSize, before the card goes into the top panel. If the card has no layout params
        // yet, its width is left as laid out.
        if (getHost().isTablet()) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = (int) MainHost.getDIPSize(500);
                content.setLayoutParams(layoutParams);
            }
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }
    }

    private void addListeners() {
        subscribe.setOnClickListener(v -> submit());
        notNow.setOnClickListener(v -> dismiss());
    }

    public void submit() {
        if (account != null) {
            // Funds equal to the price are also refused. With 100 available and a price of 100,
            // 100 <= 100 is true, so the no-money dialog is shown and no request is sent.
            if (account.getAvailableFunds() <= price) {
                host.showInfoDialog(Localizer.getValue("PREMIUM_SUBSCRIBE_NO_MONEY", "You do not have enough available funds to subscribe for premium data feed."), Localizer.getValue("Error", "Error"), null);
                return;
            }
            // The button is disabled before the request so repeated taps cannot send a second
            // status change while one is pending.
            subscribe.setEnabled(false);
            showWaitPanel();
            // The whole callback body is posted with runOnUiThread before it touches dialogs or
            // views.
            tmManager.changeAccountPremiumStatusAsync(userAccount.getId(), true, tfboAuth.getSessionId(), tfboAuth.getToken(), status -> MainHost.getInstance().runOnUiThread(() -> {
                // There are three outcomes: request ok and result successful, request ok but
                // result unsuccessful, and request failed, which goes to TMManager.showError. Each
                // outcome notifies the matching listener if one is set, then falls through to
                // closeAction().
                if (status.isOk()) {
                    if (status.getResult().isSuccess()) {
                        // host.reconnect runs only when the user answers the success dialog, while
                        // the success listener runs straight away.
                        host.showInfoDialog(Localizer.getValue("PREMIUM_SUBSCRIBE_SUCCESS", "Premium data feed subscribed successfully."), Localizer.getValue("INFO", "Info"), (dialog, which) -> {
                            host.reconnect();
                        });
                        if (successActionListener != null) {
                            successActionListener.onAction();
                        }
                    } else {
                        host.showInfoDialog(Localizer.getValue("PREMIUM_SUBSCRIBE_FAIL", "Failed to subscribe premium data feed."), Localizer.getValue("INFO", "Info"), null);
                        if (errorActionListener != null) {
                            errorActionListener.onAction();
                        }
                    }
                } else {
                    TMManager.showError(status, host);
                    if (errorActionListener != null) {
                        errorActionListener.onAction();
                    }
                }
                closeAction();
            }));
        }
    }

    public void dismiss() {
        closeAction();
    }

    /**
     * Closes the card the same way it was opened: it dismisses the tablet top panel, or on phones
     * hands off to the back listener. The wait panel is hidden in both cases.
     */
    void closeAction() {
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            backButtonAction();
        }
        hideWaitPanel();
    }

    private void showWaitPanel() {
        waitPanel.setVisibility(VISIBLE);
    }

    private void hideWaitPanel() {
        waitPanel.setVisibility(GONE);
    }
}
