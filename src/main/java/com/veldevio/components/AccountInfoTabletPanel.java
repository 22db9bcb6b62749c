/*
 * Shows the default trading account's figures in a tablet header panel and keeps them current
 * while the panel is active. activate() applies colours and button text, fills the fields once,
 * then registers six listeners with ServerTradingPlugin that re-run updateAccountInfo or
 * resetAccountInfo. deactivate() removes the same six instances, so the listener fields must stay
 * the same objects between the two calls. updateAccountInfo picks a label set from the account
 * type, or from the feed flags when there is no account, and shows "N/A" for any value that is
 * missing or NaN. The action button's text follows the trading mode, and its click is forwarded to
 * whatever listener setAccountActionListener last stored.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.InteractiveView;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.util.List;

public class AccountInfoTabletPanel extends LinearLayout implements Template, LocalizedView, InteractiveView
{

    ////////////
    // FIELDS
    ////////////

    private View.OnClickListener accountActionListener;
    private TfboAuthListener tfboAuthListener;
    private AccountBadge accBadge;
    private View accValueSpace;
    private TextView tvAccValueLabel;
    private TextView tvAccValue;
    private TextView tvBalanceLabel;
    private TextView tvBalance;
    private TextView tvEquityLabel;
    private TextView tvEquity;
    private TextView tvTotalPLValLabel;
    private TextView tvTotalPLVal;
    private TextView tvMarginLabel;
    private TextView tvMargin;
    private TextView tvFreeMarginLabel;
    private TextView tvFreeMargin;
    private TextView tvMarginLevelLabel;
    private TextView tvMarginLevel;
    private Button btnAccountAction;
    /**
     * Set only by showAccountsDrawer and null until then, which is why updateAccountInfo and
     * resetAccountInfo check it before notifying the list.
     */
    private AccountsSelectorAdapter accSelectorAdapter;

    ///////////////
    // LISTENERS
    ///////////////

    private AccountReceivedListener accountReceivedListener = account -> updateAccountInfo();
    private PositionsListener positionsListener = () -> updateAccountInfo();
    private PositionChangedListener positionChangedListener = new PositionChangedListener()
    {
        @Override
        public void Action(PositionEntity position)
        {
            updateAccountInfo();
        }
    };
    /**
     * A logon triggers a full refresh; a logoff or a failed login only blanks the values to "N/A"
     * and leaves the labels and badge as they were.
     */
    private AccountStateListener accountLoggedOnListener = account -> MainHost.getInstance().runOnUiThread(() -> updateAccountInfo());
    private AccountStateListener accountLoggedOffListener = account -> MainHost.getInstance().runOnUiThread(() -> resetAccountInfo());
    private AccountErrorListener accountLoggingFailListener = error -> MainHost.getInstance().runOnUiThread(() -> resetAccountInfo());


    ///////////////
    // CONSTRUCTORS
    ///////////////

    public AccountInfoTabletPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Fills its parent in both directions; the layout is then inflated with this panel as the
        // root.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.accountinfotabletpanel, this);

        //components
        accBadge = (AccountBadge) findViewById(R.id.accBadge);

        // Spacer that is shown and hidden together with the account value label and value.
        accValueSpace = findViewById(R.id.accvaluespace);

        tvAccValueLabel = (TextView) findViewById(R.id.accvaluelabel);
        tvAccValue = (TextView) findViewById(R.id.accvalue);

        tvBalanceLabel = (TextView) findViewById(R.id.balancelabel);
        tvBalance = (TextView) findViewById(R.id.balance);

        tvEquityLabel = (TextView) findViewById(R.id.equitylabel);
        tvEquity = (TextView) findViewById(R.id.equity);

        tvTotalPLValLabel = (TextView) findViewById(R.id.totalpllabel);
        tvTotalPLVal = (TextView) findViewById(R.id.totalpl);

        tvMarginLabel = (TextView) findViewById(R.id.marginlabel);
        tvMargin = (TextView) findViewById(R.id.margin);

        tvFreeMarginLabel = (TextView) findViewById(R.id.freemarginlabel);
        tvFreeMargin = (TextView) findViewById(R.id.freemargin);

        tvMarginLevelLabel = (TextView) findViewById(R.id.marginlevellabel);
        tvMarginLevel = (TextView) findViewById(R.id.marginlevel);

        btnAccountAction = (Button) findViewById(R.id.accountAction);
        // The click does nothing by itself; the actual behaviour comes from the listener stored by
        // setAccountActionListener, which activate installs.
        btnAccountAction.setOnClickListener(v -> fireAccountAction());

        // Tapping the badge opens the accounts view held by ApplicationDataStorage.
        accBadge.setOnClickListener(v -> ApplicationDataStorage.getAccountsView().show());
    }

    /**
     * Builds a modal overlay: a full-screen translucent backdrop holding a rounded card that is
     * one third of the display in each direction, centred. For example, a 1920 by 1200 display
     * gives a 640 by 400 card.
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> applications)
    {
        final Display display = MainHost.getInstance().getWindowManager().getDefaultDisplay();
        FrameLayout frameLayout = new FrameLayout(MainHost.getInstance(), null);

        Point size = new Point();
        // getSize fills size with the display width and height in pixels, which the card size is
        // derived from.
        display.getSize(size);

        CardView cv = new CardView(MainHost.getInstance());
        cv.setClipChildren(true);
        cv.setClipToOutline(true);
        cv.setRadius(15f);

        FrameLayout accountSelectorLayout = new FrameLayout(MainHost.getInstance(), null);
        // Although named for the selector, these params are applied to the card, so the card
        // carries the one-third size and centre gravity inside the backdrop.
        FrameLayout.LayoutParams selectorParams = new FrameLayout.LayoutParams(size.x / 3, size.y / 3);
        selectorParams.gravity = Gravity.CENTER;
        cv.setLayoutParams(selectorParams);

        // Of the three callbacks, the first ignores the chosen account, the second refreshes this
        // panel and closes the overlay, and the third does nothing.
        ListView lvAccountsSelector = UIHelper.createAccountsSelector(MainHost.getInstance(), null, applications,
                acc -> {}, () ->
                {
                    updateAccountInfo();
                    MainHost.getInstance().clearAppOverlay();
                }, () ->
                {

                });
        // The adapter is read from the list view's tag, so later refreshes can notify the open
        // list.
        accSelectorAdapter = (AccountsSelectorAdapter) lvAccountsSelector.getTag();

        frameLayout.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
        cv.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        accountSelectorLayout.addView(lvAccountsSelector);
        cv.addView(accountSelectorLayout);
        frameLayout.addView(cv);

        // A tap on the dimmed backdrop closes the overlay.
        frameLayout.setOnClickListener(v -> MainHost.getInstance().clearAppOverlay());

        MainHost.getInstance().showAsAppOverlay(frameLayout);
    }

    @Override
    public void applyTemplate()
    {
        // Labels use the template's sub-text colour and values use its main text colour, so a
        // template change needs another call to this method.
        setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTxtColor = StyleRepository.AppTemplate.getSubTextColor();

        tvBalanceLabel.setTextColor(subTxtColor);
        tvBalance.setTextColor(textColor);

        tvAccValueLabel.setTextColor(subTxtColor);
        tvAccValue.setTextColor(textColor);

        tvEquityLabel.setTextColor(subTxtColor);
        tvEquity.setTextColor(textColor);

        tvTotalPLValLabel.setTextColor(subTxtColor);
        tvTotalPLVal.setTextColor(textColor);

        tvMarginLabel.setTextColor(subTxtColor);
        tvMargin.setTextColor(textColor);

        tvFreeMarginLabel.setTextColor(subTxtColor);
        tvFreeMargin.setTextColor(textColor);

        tvMarginLevelLabel.setTextColor(subTxtColor);
        tvMarginLevel.setTextColor(textColor);

        btnAccountAction.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization()
    {
        updateAccountActionButton();
    }

    public void updateAccountActionButton()
    {
        // In live mode the text depends on ApplicationHost.isEqFeed (ACCOUNT_FUNDING or
        // DEPOSIT_FUNDS); in any other mode the button offers SWITCH_TO_REAL.
        if(isLiveMode())
        {
            boolean eqFeed = ApplicationHost.isEqFeed();
            btnAccountAction.setText(Localizer.getValue(
                eqFeed ? "ACCOUNT_FUNDING" : "DEPOSIT_FUNDS", eqFeed ? "Fund my Account" : "Deposit Funds"));
        }
        else
        {
            btnAccountAction.setText(Localizer.getValue("SWITCH_TO_REAL", "Switch to Real Money"));
        }
    }

    private boolean isLiveMode()
    {
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    public void setAccountActionListener(View.OnClickListener l)
    {
        accountActionListener = l;
    }

    public void fireAccountAction()
    {
        // Does nothing when no listener is set, and passes the button as the clicked view even
        // when called directly rather than from a tap.
        if((accountActionListener != null))
            accountActionListener.onClick(btnAccountAction);
    }

    public void updateAccountInfo()
    {
        // The account is fetched on every call, so each refresh reflects the plugin's current
        // default account.
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if(acc != null)
        {
            //initialize account badge
            if(acc.isOnline())
            {
                // Online account: the badge is reset, then given a DEMO type only for
                // AccountType.DEMO and LIVE for every other type, plus the trading account type
                // text and the base currency flag.
                accBadge.setToDefault();
                accBadge.setType((acc.getAccountType() == AccountType.DEMO) ? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);
                accBadge.setText(acc.getTradingAccountType().getDisplayText());
                accBadge.setFlag(acc.getBaseCurrencyCode());
            }
            else
            {
                // Offline account: the badge waits, but the figures below are still filled from
                // the account's current values.
                accBadge.startWaitAnimation(true);
            }

            String baseCode = acc.getBaseCurrencyCode();
            // CFD, FX and SB accounts use the margin layout: balance, equity, P/L, margin, free
            // margin and margin level.
            if ((acc.getTradingAccountType() == AccountImpl.TradingAccountType.CFD) ||
                (acc.getTradingAccountType() == AccountImpl.TradingAccountType.FX) ||
                (acc.getTradingAccountType() == AccountImpl.TradingAccountType.SB))
            {
                // The account value row is hidden and its text cleared, so no value from an
                // earlier SA-feed layout lingers.
                accValueSpace.setVisibility(View.GONE);
                tvAccValueLabel.setVisibility(View.GONE);
                tvAccValue.setVisibility(View.GONE);
                tvAccValue.setText("");
                tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
                // Each getter is called twice, once for the NaN test and once for formatting; NaN
                // becomes "N/A", and anything else is formatted in the base currency.
                tvBalance.setText(Double.isNaN(acc.getBalance()) ? "N/A" : CurrencyFormatter.format(acc.getBalance(), baseCode));
                tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
                tvEquity.setText(Double.isNaN(acc.getEquity()) ? "N/A" : CurrencyFormatter.format(acc.getEquity(), baseCode));
                tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                double netProfit = acc.getNetProfit();
                tvTotalPLVal.setText((Double.isNaN(netProfit) ? "N/A" : CurrencyFormatter.format(netProfit, baseCode)));
                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MARGIN", "Margin")));
                tvMargin.setText(Double.isNaN(acc.getMargin()) ? "N/A" : CurrencyFormatter.format(acc.getMargin(), baseCode));
                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MFREE", "Free M.")));
                tvFreeMargin.setText(Double.isNaN(acc.getFreeMargin()) ? "N/A" : CurrencyFormatter.format(acc.getFreeMargin(), baseCode));
                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("MLEVEL", "M. Level")));
                // Margin level is shown as a percentage rather than a currency; "%%" gives a
                // literal percent sign, so if the two-decimal format returns 153.46, the text is
                // "153.46%".
                tvMarginLevel.setText((Double.isNaN(acc.getMarginLevel()) ? "N/A" : Localizer.format("%s%%", Localizer.getDecimalFormat(2).format(acc.getMarginLevel()))));

            }
            else
            {
                // Other account types use the funds layout; when ApplicationHost.isSAFeed is true,
                // the account value row appears with getACBalance and the balance is labelled as
                // cash balance.
                if(ApplicationHost.isSAFeed())
                {
                    accValueSpace.setVisibility(View.VISIBLE);
                    tvAccValueLabel.setVisibility(View.VISIBLE);
                    tvAccValue.setVisibility(View.VISIBLE);
                    tvAccValueLabel.setText(Localizer.format("%s:", Localizer.getValue("ACCOUNT_VALUE", "Account Value")));
                    tvAccValue.setText(Double.isNaN(acc.getACBalance()) ? "N/A" : CurrencyFormatter.format(acc.getACBalance(), acc.getBaseCurrencyCode()));
                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("CASH_BALANCE", "Cash Balance")));
                    tvBalance.setText(Double.isNaN(acc.getBalance()) ? "N/A" : CurrencyFormatter.format(acc.getBalance(), baseCode));
                    tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
                    // On SA feeds the equity row shows getPositionsTotal instead of getEquity.
                    tvEquity.setText(Double.isNaN(acc.getPositionsTotal()) ? "N/A" : CurrencyFormatter.format(acc.getPositionsTotal(), baseCode));
                }
                else
                {
                    accValueSpace.setVisibility(View.GONE);
                    tvAccValueLabel.setVisibility(View.GONE);
                    tvAccValue.setVisibility(View.GONE);
                    tvAccValue.setText("");
                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
                    tvBalance.setText(Double.isNaN(acc.getBalance()) ? "N/A" : CurrencyFormatter.format(acc.getBalance(), baseCode));
                    tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
                    tvEquity.setText(Double.isNaN(acc.getEquity()) ? "N/A" : CurrencyFormatter.format(acc.getEquity(), baseCode));
                }
                // Rows shared by both funds-layout variants; the margin TextViews are reused for
                // available, unsettled and committed funds.
                tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                double netProfit = acc.getNetProfit();
                tvTotalPLVal.setText((Double.isNaN(netProfit) ? "N/A" : CurrencyFormatter.format(netProfit, baseCode)));
                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("AVAILABLE_FUNDS", "Available Funds")));
                tvMargin.setText(Double.isNaN(acc.getAvailableFunds()) ? "N/A" : CurrencyFormatter.format(acc.getAvailableFunds(), baseCode));
                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("UNSETTLED_FUNDS", "Unsettled Funds")));
                tvFreeMargin.setText(Double.isNaN(acc.getUnsettledFunds()) ? "N/A" : CurrencyFormatter.format(acc.getUnsettledFunds(), baseCode));
                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("COMMITTED_FUNDS", "Committed Funds")));
                // Committed funds are formatted as currency, unlike the margin level this view
                // shows in the margin layout.
                tvMarginLevel.setText((Double.isNaN(acc.getCommittedFunds()) ? "N/A" : CurrencyFormatter.format(acc.getCommittedFunds(), baseCode)));
            }
        }
        else
        {
            // With no account, the label set is chosen by ApplicationHost.isEQAsset instead of the
            // account type: non-EQ assets get the margin labels.
            if(!ApplicationHost.isEQAsset())
            {
                accValueSpace.setVisibility(View.GONE);
                tvAccValueLabel.setVisibility(View.GONE);
                // The account value text is not cleared here because resetAccountInfo below sets
                // it to "N/A".
                tvAccValue.setVisibility(View.GONE);
                tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));

                tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));

                tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));

                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MARGIN", "Margin")));

                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MFREE", "Free M.")));

                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("MLEVEL", "M. Level")));
            }
            else
            {
                // EQ assets on an SA feed show the account value row, as in the funds layout
                // above.
                if(ApplicationHost.isSAFeed())
                {
                    accValueSpace.setVisibility(View.VISIBLE);
                    tvAccValueLabel.setVisibility(View.VISIBLE);
                    tvAccValue.setVisibility(View.VISIBLE);
                    tvAccValueLabel.setText(Localizer.format("%s:", Localizer.getValue("ACCOUNT_VALUE", "Account Value")));

                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("CASH_BALANCE", "Cash Balance")));

                    tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));

                    tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                }
                else
                {
                    accValueSpace.setVisibility(View.GONE);
                    tvAccValueLabel.setVisibility(View.GONE);
                    tvAccValue.setVisibility(View.GONE);
                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));

                    tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));

                    tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                }

                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("AVAILABLE_FUNDS", "Available Funds")));

                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("UNSETTLED_FUNDS", "Unsettled Funds")));

                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("COMMITTED_FUNDS", "Committed Funds")));
            }

            // The badge waits, and every value is blanked to "N/A", while the labels chosen above
            // stay.
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // Refreshes the selector list if the drawer has been built, so its rows match the new
        // account state.
        if(accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Blanks all seven values, including the possibly hidden account value, but leaves labels,
     * visibility and the badge unchanged.
     */
    public void resetAccountInfo()
    {
        tvAccValue.setText("N/A");
        tvBalance.setText("N/A");
        tvEquity.setText("N/A");
        tvTotalPLVal.setText("N/A");
        tvMargin.setText("N/A");
        tvFreeMargin.setText("N/A");
        tvMarginLevel.setText("N/A");

        if(accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    public void hideActionButton()
    {
        // GONE rather than INVISIBLE, so the button also gives up its layout space.
        btnAccountAction.setVisibility(View.GONE);
    }

    public void showActionButton()
    {
        btnAccountAction.setVisibility(View.VISIBLE);
    }

    ////////////////
    // INHERITANCE
    ////////////////

    @Override
    public void activate()
    {
        // Colours and text are set before the data, and the first refresh runs before any listener
        // is registered, so the panel shows current state as soon as it activates.
        applyTemplate();
        applyLocalization();
        updateAccountInfo();

        // Each add here is matched by a remove in deactivate, using the same field instance.
        ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
        ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
        ServerTradingPlugin.Instance.addPositionChangedListener(positionChangedListener);
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnListener);
        ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffListener);
        ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);

        // The click listener is reinstalled on every activation; it calls MainHost.onAccountAction
        // with a callback that dismisses the overlay panel only on tablets.
        setAccountActionListener(view -> MainHost.getInstance().onAccountAction(() ->
        {
            if(MainHost.getInstance().isTablet())
                MainHost.getInstance().dismissOverlayPanel();
        }));
    }

    @Override
    public void deactivate()
    {
        // Only the plugin listeners are removed; the account action listener stays set.
        ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
        ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
        ServerTradingPlugin.Instance.removePositionChangedListener(positionChangedListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffListener);
        ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);

    }

}
