/*
 * Shows a card telling the user their account balance is empty and offering to fund the account or
 * skip. The card is built, localized and styled in the constructor. show() places it in the tablet
 * top panel, or on phones as the current view over a blurred capture of the screen. Both buttons
 * close the card through the same tablet/phone branch, and the deposit button then calls the
 * listener set with setDepositActionListener.
 */
package com.veldevio.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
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
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.Blur;

public class DepositNotificationView extends SingleItemView implements Template, LocalizedView, Hostable, BackButtonHandler {
    private BackButtonClickedActionListener backButtonListener;
    private ImageView background;
    private LinearLayout content;
    private LinearLayout dataContent;
    private TextView title;
    private Button notNow;
    private Button depositFunds;
    private ImageView img;
    /**
     * Optional; while it is null, the deposit button only closes the card.
     */
    private ActionListener depositActionListener;

    public DepositNotificationView(Context context) {
        super(context, null);
        inflate(context, R.layout.deposit_notification_view, this);
        background = ((ImageView) findViewById(R.id.background));
        content = ((LinearLayout) findViewById(com.appsflyer.R.id.content));
        title = ((TextView) findViewById(com.appsflyer.R.id.title));
        dataContent = ((LinearLayout) findViewById(R.id.datacontent));
        notNow = ((Button) findViewById(R.id.notNow));
        depositFunds = ((Button) findViewById(R.id.depositFunds));
        img = ((ImageView) findViewById(R.id.img));

        applyLocalization();
        applyTemplate();
        addListeners();
    }

    @Override
    public void applyLocalization() {
        notNow.setText(Localizer.getValue("NOT_NOW", "Not Now"));
        // The key and its default are switched together on isEqFeed, so the localized label and
        // the fallback label both follow the same feed type.
        depositFunds.setText(Localizer.getValue(ApplicationHost.isEqFeed() ? "ACCOUNT_FUNDING" : "DEPOSIT_FUNDS", ApplicationHost.isEqFeed() ? "Fund my Account" : "Deposit Funds"));
        title.setText(Localizer.getValue("DEPOSIT_NOTIFICATION_TEXT", "Your account balance is $0.\nFund your account now"));
    }

    @Override
    public void applyTemplate() {
        applyTemplate(this);
        content.setBackgroundResource(StyleRepository.AppTemplate.getCardBackground());
        dataContent.setBackgroundResource(StyleRepository.AppTemplate.getCardContentBackground());
        title.setTextColor(StyleRepository.AppTemplate.getTextColor());
        img.setImageResource(StyleRepository.AppTemplate.getDepositIcon());
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener data) {
        backButtonListener = data;
    }

    public void setDepositActionListener(ActionListener listener) {
        depositActionListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    public void show() {
        // Same as the subscription card: on phones the current views are captured and blurred
        // asynchronously into the background, and the transparent_gray resource is used if the
        // capture throws.
        if (!host.isTablet()) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(background);
            } catch (Exception e) {
                background.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }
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
        depositFunds.setOnClickListener(v -> submit());
        notNow.setOnClickListener(v -> dismiss());
    }

    /**
     * The card is closed before the deposit listener runs, so whatever the listener does follows
     * the close.
     */
    public void submit() {
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            backButtonAction();
        }
        if (depositActionListener != null) {
            depositActionListener.onAction();
        }
    }

    /**
     * Uses the same closing branch as submit() but does not notify the deposit listener. On phones
     * nothing closes if no back listener was set, since backButtonAction then returns false.
     */
    public void dismiss() {
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            backButtonAction();
        }
    }
}
