/*
 * Shows a context menu that summarizes an account's committed buy funds, with one action that
 * cancels all buy orders through the supplied TradeContextMenuInterface. show sets the shown flag
 * first, blurs a capture of the current screen into the background on phones, and fills the
 * summary. It then places the view in the tablet top panel or makes it the phone's current view.
 * hide clears the flag and either dismisses the top panel or runs the back-button listener.
 * Because updateSummary does nothing while the flag is false, summaries refresh only while the
 * menu is visible.
 */
package com.veldevio.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.Blur;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CommittedFundsContextMenuEQ extends SingleItemView implements Template, LocalizedView, BackButtonHandler {
    private final ViewGroup contextMenuView;
    private final TradeContextMenuInterface tradeContextInterface;

    private SimpleDateFormat dateFormat;

    private boolean shown = false;

    private ImageView contextMenuBackground;
    private LinearLayout contextMenuContainer;

    private TextView title;
    private ImageView tradeCloseImage;
    private TextView tradeCloseText;
    private TextView tvLabel1;
    private TextView tvValue1;

    private LinearLayout tradeCloseAll;

    private BackButtonClickedActionListener backButtonListener;

    public CommittedFundsContextMenuEQ(Context context, TradeContextMenuInterface tradeContextInterface) {
        super(context, null);
        // Inflating with this view as the root attaches the layout to it and returns the root, so
        // contextMenuView refers to this menu itself.
        this.contextMenuView = (ViewGroup) inflate(context, R.layout.cf_context_menu_eq, this);
        this.tradeContextInterface = tradeContextInterface;
        // Match-parent on both axes lets the menu and its background cover the whole area it is
        // placed in.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        contextMenuBackground = this.findViewById(R.id.contextMenuBackground);
        contextMenuContainer = this.findViewById(R.id.contextMenuContainer);

        title = this.findViewById(com.appsflyer.R.id.title);
        tradeCloseImage = this.findViewById(R.id.tradeCloseImage);
        tradeCloseText = this.findViewById(R.id.tradeCloseText);

        tvLabel1 = this.findViewById(com.pridevia.more.R.id.label1);
        tvValue1 = this.findViewById(R.id.value1);

        tradeCloseAll = this.findViewById(R.id.tradeCloseAll);

        addListeners();
    }

    private void addListeners() {
        // Tapping the container closes the menu through hide.
        contextMenuContainer.setOnClickListener(view -> hide());

        // The menu stays open after this call; closing it is left to hide.
        tradeCloseAll.setOnClickListener(view -> tradeContextInterface.closeAllBuy());
    }

    public void updateSummary(AccountImpl account) {
        // Returning early while hidden means calls made before show, or after hide, leave the
        // labels untouched.
        if (!shown) {
            return;
        }

        // Localization is reapplied on every refresh, which also rebuilds dateFormat from the
        // current time pattern.
        applyLocalization();

        // Fills the pattern with the localized word, the account type's enum constant name and the
        // account name, giving text shaped like Portfolio (TYPE NAME).
        title.setText(Localizer.format("%s (%s %s)",
                Localizer.getValue("Portfolio", "Portfolio"),
                account.getAccountType().name(),
                account.getName()
        ));

        // Committed funds are formatted in the account's base currency.
        tvValue1.setText(CurrencyFormatter.format(account.getCommittedFunds(), account.getBaseCurrencyCode()));
    }


    @Override
    public void applyLocalization() {
        initDateFormat();
        tvLabel1.setText(Localizer.getValue("Committed Buy Funds", "Committed Buy Funds"));
        tradeCloseText.setText(Localizer.getValue("CANCEL_ALL_BUY_ORDERS", "Cancel All Buy Orders"));
    }

    @Override
    public void applyTemplate() {
        // The ViewGroup overload runs on the inflated tree first, so the colors set below are
        // applied after it.
        applyTemplate(contextMenuView);

        int cancelActionColor = StyleRepository.AppTemplate.getCancelActionColor();
        tradeCloseImage.setColorFilter(cancelActionColor);

        tradeCloseText.setTextColor(cancelActionColor);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvLabel1.setTextColor(textColor);
        tvValue1.setTextColor(textColor);
    }

    @Override
    public boolean isShown() {
        // Overrides View.isShown to report only this flag, not whether the view and its ancestors
        // are visible.
        return shown;
    }

    public void show(AccountImpl account) {
        // Set before updateSummary below, which returns early while the flag is false.
        shown = true;

        if (!host.isTablet()) {
            // The blur runs only on phones; if building or starting it throws, the
            // transparent_gray color resource is used as the background instead.
            try {
                //blur
                Blur.with(this.getContext())
                        .async()
                        .capture(MainHost.getInstance().getAllCurrentViews())
                        .into(contextMenuBackground);
            } catch (Exception ex) {
                contextMenuBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }

        updateSummary(account);

        // Tablets show the menu in the top panel; phones make it the host's current view.
        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            this.getHost().setCurrentView(this);
        }
    }

    public void hide() {
        // Cleared first, so summary updates that arrive while closing are ignored.
        shown = false;

        if (this.getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            // On phones, closing is delegated to the back-button listener set through
            // setBackButtonClickListener.
            this.backButtonAction();
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns true only when a listener handled the press.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }


    private void initDateFormat() {
        // Rebuilt from the localizer's time pattern and set to the device's default time zone on
        // each call.
        dateFormat = Localizer.getDateFormat(Localizer.getTimePattern());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }
}
