/*
 * Shows a full-screen portfolio summary overlay for one account: current value and return, with
 * the return coloured by its sign. show(account) sets the shown flag, blurs the screen behind it
 * on phones, and fills the values through updateSummary(). It then places itself in the tablet top
 * panel or as the current phone view. hide() clears the flag and leaves the same way it came.
 * updateSummary() does nothing while the flag is false, so outside callers can push account
 * updates at any time. The close-all row and the third label/value pair are hidden when the view
 * is built.
 */
package com.veldevio.views;

import android.content.Context;
import android.view.View;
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
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TotalContextMenuEQ extends SingleItemView implements Template, LocalizedView, BackButtonHandler {

    /**
     * Receives the close-all request from the close-all row.
     */
    private final TradeContextMenuInterface tradeContextInterface; // listener
    private BackButtonClickedActionListener backButtonListener;

    private final ViewGroup contextMenuView;
    private LinearLayout contextMenuContainer;
    private ImageView contextMenuBackground;
    private ImageView tradeCloseImage;
    private TextView title;
    private TextView tvLabel1;
    private TextView tvValue1;
    private TextView tvLabel2;
    private TextView tvValue2;
    private TextView tvLabel3;
    private TextView tvValue3;
    private TextView tradeCloseText;
    private LinearLayout tradeCloseAll;

    private SimpleDateFormat dateFormat;
    /**
     * Gates updateSummary() and is what isShown() reports. It is set before show() fills the
     * values and cleared first thing in hide().
     */
    private boolean shown = false;

    public TotalContextMenuEQ(Context context, TradeContextMenuInterface tradeContextInterface) {
        super(context, null);

        // Inflating with this view as the root attaches the layout and returns this same view, so
        // contextMenuView is this overlay itself.
        contextMenuView = (ViewGroup) inflate(context, R.layout.t_context_menu_eq, this);
        this.tradeContextInterface = tradeContextInterface;

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contextMenuBackground = (ImageView) findViewById(R.id.contextMenuBackground);
        contextMenuContainer = (LinearLayout) findViewById(R.id.contextMenuContainer);
        title = (TextView) findViewById(com.appsflyer.R.id.title);
        tradeCloseImage = (ImageView) findViewById(R.id.tradeCloseImage);
        tradeCloseText = (TextView) findViewById(R.id.tradeCloseText);
        tvLabel1 = (TextView) findViewById(com.pridevia.more.R.id.label1);
        tvValue1 = (TextView) findViewById(R.id.value1);
        tvLabel2 = (TextView) findViewById(com.pridevia.more.R.id.label2);
        tvValue2 = (TextView) findViewById(R.id.value2);
        tvLabel3 = (TextView) findViewById(R.id.label3);
        tvValue3 = (TextView) findViewById(R.id.value3);

        tradeCloseAll = (LinearLayout) findViewById(R.id.tradeCloseAll);
        // The close-all row and the third label/value pair start hidden. Their listeners and text
        // are still set up, so they work if something shows them later.
        tradeCloseAll.setVisibility(View.GONE);
        tvLabel3.setVisibility(View.GONE);
        tvValue3.setVisibility(View.GONE);

        tradeCloseAll = (LinearLayout) findViewById(R.id.tradeCloseAll);

        addListeners();
    }

    private void addListeners() {
        // A tap anywhere on the container dismisses the overlay.
        contextMenuContainer.setOnClickListener(v -> {
            hide();
        });

        tradeCloseAll.setOnClickListener(v -> {
            tradeContextInterface.closeAll();
        });
    }

    public void updateSummary(AccountImpl account) {
        // Updates are dropped while hidden, so stale account pushes do not touch the labels.
        // Localization is reapplied on each update, so labels follow any language change.
        if (shown) {
            applyLocalization();
            final String nan = Localizer.getValue("N/A", "N/A");
            final String currencyCode = account.getBaseCurrencyCode();

            // The title is the localized Portfolio label followed, in brackets, by the account
            // type's enum name and the account name.
            title.setText(Localizer.format("%s (%s %s)", Localizer.getValue("Portfolio", "Portfolio"), account.getAccountType().name(), account.getName()));

            final double positionsTotal = account.getPositionsTotal();
            // A NaN total shows the localized N/A instead of a formatted amount. Net profit
            // follows the same rule.
            tvValue1.setText(Double.isNaN(positionsTotal) ? nan : CurrencyFormatter.format(positionsTotal, currencyCode));

            final double netProfit = account.getNetProfit();
            tvValue2.setText(Double.isNaN(netProfit) ? nan : CurrencyFormatter.format(netProfit, currencyCode));
            tvValue2.setTextColor(UIHelper.colorByChange(netProfit));

            // The third value follows the availability of the positions total: N/A when that total
            // is NaN, and zero in the account currency otherwise.
            tvValue3.setText(Double.isNaN(positionsTotal) ? nan : CurrencyFormatter.format(0.0, currencyCode));
        }
    }

    @Override
    public void applyLocalization() {
        // initialize the local time zone formatter
        initDateFormat();
        tvLabel1.setText(Localizer.getValue("Current Value", "Current Value"));
        tvLabel2.setText(Localizer.getValue("EQ_POSITION_RETURN_VALUE", "Return"));
        tvLabel3.setText(Localizer.getValue("EQ_POSITION_PERCENT_RETURN", "% Return"));
        tradeCloseText.setText(Localizer.getValue("TRADES_CLOSE_ALL_POSITIONS", "Close All Positions"));
    }

    @Override
    public void applyTemplate() {
        // Passes the inflated root to the applyTemplate overload that takes a view, then sets the
        // close-action and text colours on top.
        applyTemplate(contextMenuView);

        final int keyColor = StyleRepository.AppTemplate.getCancelActionColor();
        tradeCloseImage.setColorFilter(keyColor);
        tradeCloseText.setTextColor(keyColor);

        final int textColor = StyleRepository.AppTemplate.getTextColor();
        tvLabel1.setTextColor(textColor);
        tvValue1.setTextColor(textColor);
        tvLabel2.setTextColor(textColor);
        tvValue2.setTextColor(textColor);
        tvLabel3.setTextColor(textColor);
        tvValue3.setTextColor(textColor);
    }

    /**
     * Returns only the show/hide flag, not the framework's check of visibility up the view
     * hierarchy.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    public void show(AccountImpl account) {
        shown = true;

        // The blur runs only on phones, where the overlay covers the current views. If blurring
        // throws, the background falls back to a translucent gray resource.
        if (!host.isTablet()) {
            try {
                Blur.with(getContext())
                        .async()
                        .capture(MainHost.getInstance().getAllCurrentViews())
                        .into(contextMenuBackground);
            } catch (Exception e) {
                contextMenuBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }

        // Runs after shown is set, so the summary is filled instead of being skipped.
        updateSummary(account);

        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }
    }

    public void hide() {
        shown = false;
        // Leaves the same way show() entered: dismissing the top panel on tablets, and using the
        // back listener on phones.
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            backButtonAction();
        }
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

    private void initDateFormat() {
        // Formats times in the device's default time zone, using the localized time pattern.
        dateFormat = Localizer.getDateFormat(Localizer.getTimePattern());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }
}
