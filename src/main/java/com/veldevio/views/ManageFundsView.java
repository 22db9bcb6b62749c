/*
 * Shows a funds menu with deposit and withdraw entries, plus a transfer entry once the account
 * stats allow it, under a header titled with the default account. On phones it also shows a
 * navigation bar and an account info panel. show() builds the menu without the transfer entry and
 * then calls activate(). activate() creates a fresh TMManager and requests auth; the auth callback
 * fetches the remaining transfer count, then the account stats, and validateTransferConditions may
 * rebuild the menu with the transfer entry. Deposit and withdraw clicks request auth again and
 * check for applications before opening the next view. deactivate() unsubscribes and disposes the
 * manager, and pending callbacks check isDisposed to stop.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.NavigationMenuAdapter;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ManageFundsView.
 */
public class ManageFundsView extends SingleItemView implements Template, LocalizedView, Hideable, BackButtonHandler {

    /**
     * Show loading panel animation.
     */
    public static boolean showLoading = true;

    /**
     * The back button.
     */
    private ImageButton btnBack;

    /**
     * The close button.
     */
    private ImageButton btnClose;

    /**
     * The bar title.
     */
    private TextView tvTitle;

    /**
     * The account info panel.
     */
    private AccountInfoPanel accountInfoPanel;

    /**
     * The menu list.
     */
    private ListView lvMenu;

    /**
     * The menu adapter.
     */
    private NavigationMenuAdapter mAdapter;

    /**
     * The menu items.
     */
    private List<NavigationBar.NavigationItem> mMenu;

    /**
     * The loading panel.
     */
    private RelativeLayout loadingPanel;

    /**
     * The wait text label.
     */
    private TextView tvWait;

    /**
     * The navigation bar.
     */
    private NavigationBar navigation;

    /**
     * The back button listener.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * The tfbo auth listener.
     */
    private TfboAuthListener tfboAuthListener;

    /**
     * The TM manager.
     */
    private TMManager tmManager;

    /**
     * The transfers count.
     */
    private int transfersCount;

    /**
     * The {@link AccountStatsResult} for all application accounts.
     */
    private List<AccountStatsResult> stats;

    /**
     * The {@link AccountStatsResult} for current default account.
     */
    private AccountStatsResult current;

    /**
     * Withdrawal info text label.
     */
    private TextView withdrawalText;

    /**
     * Close withdrawal info button.
     */
    private Button btnWithdrawalOk;

    /**
     * Withdrawal information layout container.
     */
    private LinearLayout withdrawalInformation;

    /**
     * The transfer menu item.
     */
    private NavigationBar.NavigationItem transferFundsItem;

    /**
     * The header.
     */
    private RelativeLayout header;

    /**
     * Last account shown in the title.
     */
    private AccountImpl lastAcc;

    /**
     * Instantiates a new manage funds view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ManageFundsView(Context context, AttributeSet attrs) {
        // The order matters: the layout must be inflated before initViews can find its children,
        // and styling, localization and listeners all use the fields that initViews binds.
        super(context, attrs);
        loadMarkup();
        initViews();
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Load layout markup.
     */
    private void loadMarkup() {
        LayoutInflater inflater = host.getLayoutInflater();
        // Because a non-null root is passed, the inflated children are attached directly to this
        // view, so findViewById on this view finds them.
        inflater.inflate(R.layout.tm_managefundslayout, this);
    }

    /**
     * Initialize view variables.
     */
    private void initViews() {
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        accountInfoPanel = (AccountInfoPanel) findViewById(R.id.accInfoPanel);
        accountInfoPanel.hideActionButton();
        lvMenu = (ListView) findViewById(R.id.list);
        loadingPanel = (RelativeLayout) findViewById(R.id.loading);
        tvWait = (TextView) findViewById(R.id.waitlabel);
        navigation = (NavigationBar) findViewById(R.id.navigation);
        withdrawalText = (TextView) findViewById(R.id.withdrawalText);
        btnWithdrawalOk = (Button) findViewById(R.id.btnWithdrawalOk);
        withdrawalInformation = (LinearLayout) findViewById(R.id.withdrawalInformation);
        // The withdrawal panel starts hidden and is shown only through showWithdrawalInformation.
        withdrawalInformation.setVisibility(GONE);
        // This sets the title to the N/A placeholder first; applyLocalization later in the
        // constructor replaces it through updateTitle.
        resetAccountInfo();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        accountInfoPanel.applyTemplate();
        // A transparent background and a zero cache colour hint let the parent's background show
        // through the list, also while it scrolls.
        lvMenu.setBackgroundColor(0);
        lvMenu.setCacheColorHint(0);
        lvMenu.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        // setDivider resets the height to the drawable's intrinsic height, which a ColorDrawable
        // does not have, so the 1 pixel height must be set after it.
        lvMenu.setDividerHeight(1);
        tvTitle.setTextColor(textColor);
        int imgColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(imgColor);
        btnClose.setColorFilter(imgColor);
        withdrawalInformation.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        withdrawalText.setTextColor(textColor);
        navigation.refresh();
    }

    @Override
    public void applyLocalization() {
        // With no default account, or on a tablet, the title is just the localized "Manage funds".
        updateTitle(ServerTradingPlugin.Instance.getDefaultAccount());
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
        withdrawalText.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TEXT",
                "A small portion of your deposit will be held from withdrawing but available for trading,"
                        + " to withdraw this amount a minimum of 10 round turns in USD are needed to be placed on your VeldeVio trading account."
                        + " The more you trade the lower the held amount."));
        btnWithdrawalOk.setText(Localizer.getValue("OK", "OK"));
        accountInfoPanel.applyLocalization();
    }

    /**
     * Shows withdrawal information layout and hides action bar.
     */
    public void showWithdrawalInformation() {
        // INVISIBLE keeps the back button's space in the header, while the close button appears in
        // its own slot; hideWithdrawalInformation reverses both.
        btnBack.setVisibility(INVISIBLE);
        btnClose.setVisibility(VISIBLE);
        // This overwrites the account title without touching lastAcc, so the account title can be
        // restored when the panel closes.
        tvTitle.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TITLE", "Withdrawal information"));
        withdrawalInformation.setVisibility(VISIBLE);
    }

    /**
     * Creates the menu.
     */
    private void createMenu(boolean available) {
        // A new list and a new adapter are built on each call; the click handler indexes mMenu by
        // position, so the list and the adapter must come from the same call.
        mMenu = new ArrayList<NavigationBar.NavigationItem>();
        String item1 = "Deposit Funds";
        String flurryTag = "DEPOSIT_FUNDS";
        // When isEqFeed is true, only the first entry's label and tag change; its action stays
        // DEPOSIT.
        if (ApplicationHost.isEqFeed()) {
            item1 = "Fund my Account";
            flurryTag = "ACCOUNT_FUNDING";
        }
        mMenu.add(new NavigationBar.NavigationItem(item1, "",
                R.drawable.deposit, NavigationBar.Action.DEPOSIT, flurryTag, ""));
        mMenu.add(new NavigationBar.NavigationItem("Withdraw funds", "",
                R.drawable.withdraw, NavigationBar.Action.WITHDRAW, "WITHDRAW_FUNDS", ""));
        // A new transfer item is created on every call, and it is added only when available is
        // true, as the third entry.
        this.transferFundsItem = new NavigationBar.NavigationItem("Transfer Funds", "",
                R.drawable.trade, NavigationBar.Action.TRANSFER, "TRANSFER_FUNDS", "");
        if (available) {
            mMenu.add(transferFundsItem);
        }
        mAdapter = new NavigationMenuAdapter(host, mMenu);
        mAdapter.setInvert(host.isTablet());
        lvMenu.setAdapter(mAdapter);
    }

    /**
     * Shows this view.
     */
    public void show() {
        // Tablets hide both the navigation bar and the account panel; phones show the bar with
        // MANAGE_FUNDS selected and fill the panel.
        host.setCurrentView(this);
        if (host.isTablet()) {
            navigation.setVisibility(GONE);
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.MANAGE_FUNDS);
        }
        if (!host.isTablet()) {
            updateAccountInfo();
        } else {
            accountInfoPanel.setVisibility(GONE);
        }
        // The menu is built before activate() because validateTransferConditions later
        // dereferences transferFundsItem, which only createMenu sets.
        createMenu(false);
        activate();
    }

    @Override
    public void hide() {
        // Hiding only releases listeners and the manager; the view and its last menu stay as they
        // are.
        deactivate();
    }

    /**
     * Sets the back button click listener.
     *
     * @param listener the listener
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns true only when a listener took the back action, so the caller can fall back to
        // its own handling otherwise.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Show loading panel.
     */
    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    /**
     * Hide loading panel.
     */
    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Adds the listeners.
     */
    private void addListeners() {
        // The on-screen back button goes through the same path as the hardware back button.
        btnBack.setOnClickListener(v -> backButtonAction());

        // Both the OK button and the close button leave the withdrawal panel and restore the
        // account title.
        btnWithdrawalOk.setOnClickListener(v -> hideWithdrawalInformation());

        btnClose.setOnClickListener(v -> hideWithdrawalInformation());

        lvMenu.setOnItemClickListener((parent, clickedView, position, id) -> {
            // The position is valid for mMenu because the adapter was built from this same list.
            final NavigationBar.NavigationItem item = mMenu.get(position);
            // Clicks on inactive items do nothing.
            if (item.isActive()) {
                if (item.getAction() == NavigationBar.Action.TRANSFER) {
                    // A count of zero, which is also what a failed count fetch leaves, shows the
                    // daily limit dialog instead of the transfer view; the loading panel may still
                    // be up from activate, so it is hidden here.
                    if (transfersCount == 0) {
                        host.showInfoDialog(
                                Localizer.getValue(
                                        "AVAILABLE_TRANSFERS_EXCEEDED",
                                        "You have reached the maximum daily limit for transfers. Please try again tomorrow"),
                                null);
                        hideLoadingPanel();
                        return;
                    }
                    // The transfer view gets the stats, the remaining count and the current
                    // account to preselect; its back action calls show(), which runs activate()
                    // and fetches everything again.
                    InterAccountTransferView mainView = new InterAccountTransferView(host, null);
                    mainView.setBackButtonClickListener(ManageFundsView.this::show);
                    mainView.setAccountStats(stats);
                    mainView.setTransfersCount(transfersCount);
                    mainView.setPreSelected(current);
                    mainView.show();
                    return;
                }
                // Only one auth listener is kept. Any listener still registered, including one
                // left by activate, is removed first, so that listener's fetch chain will not run.
                if (tfboAuthListener != null) {
                    DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                }
                // When auth arrives, the application list is fetched, and its result is handled on
                // the UI thread; the listener unregisters itself and clears the field so later
                // auth responses do not repeat this click.
                tfboAuthListener = auth -> tmManager.getAppsAsync(auth.getSessionId(), auth.getToken(), result -> MainHost.getInstance().runOnUiThread(() -> {
                    DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                    tfboAuthListener = null;
                    // If the view was hidden meanwhile, the result is dropped before any
                    // navigation.
                    if (tmManager.isDisposed()) {
                        return;
                    }
                    if (result.isOk()) {
                        // The user can proceed when the server reports applications or at least
                        // one trading account is known; otherwise the live application form opens.
                        if (result.getResult().hasApplications() || ServerTradingPlugin.Instance.getAccounts().size() != 0) {
                            switch (item.getAction()) {
                                case DEPOSIT:
                                    DepositView depositView = new DepositView(host, null);
                                    depositView.setBackButtonClickListener(ManageFundsView.this::show);
                                    depositView.show();
                                    break;
                                case WITHDRAW:
                                    // current is set only after activate's stats fetch has matched
                                    // the default account; without it, a withdraw click only ends
                                    // by hiding the loading panel.
                                    if (current != null) {
                                        WithdrawalView withdrawalView = new WithdrawalView(host, null);
                                        withdrawalView.setAccountStats(current);
                                        withdrawalView.setBackButtonClickListener(ManageFundsView.this::show);
                                        // The withdrawal view's info link opens this view's
                                        // withdrawal panel.
                                        withdrawalView.setWithdrawalInfoClickListener(ManageFundsView.this::showWithdrawalInformation);
                                        withdrawalView.show();
                                    }
                                    break;
                            }
                        } else {
                            // Inside a lambda, this still refers to this view, so the form returns
                            // through show().
                            host.showLiveAppForm(this::show);
                        }
                    } else {
                        TMManager.showError(result, host);
                    }
                    // The loading panel is hidden on every outcome except when the manager was
                    // already disposed.
                    hideLoadingPanel();
                }));
                // The listener is registered before auth is requested so that the response cannot
                // arrive unobserved.
                DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
                host.requestTfboAuth();
                // showLoading is static and shared by every instance; this handler only reads it,
                // while activate resets it.
                if (showLoading) {
                    showLoadingPanel();
                }
            }
        });
    }

    /**
     * Hides withdrawal information layout and shows back button.
     */
    private void hideWithdrawalInformation() {
        // lastAcc holds the account most recently passed to updateTitle; if it is null, the title
        // falls back to plain "Manage funds".
        updateTitle(lastAcc);
        btnBack.setVisibility(VISIBLE);
        btnClose.setVisibility(GONE);
        withdrawalInformation.setVisibility(GONE);
    }

    @Override
    public void activate() {
        // Each activation gets a new manager; the previous one was disposed in deactivate, which
        // is how older callbacks learn to stop.
        tmManager = new TMManager(EndPoint.getEndPoint());
        // The account is captured here and used later to match stats, even if the default account
        // changes while the requests run.
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        updateTitle(account);
        // Only phones subscribe to account events; deactivate uses the same condition, so adds and
        // removes stay paired.
        if (!host.isTablet()) {
            ServerTradingPlugin.Instance.addAccountReceivedListener(accountListener);
            ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
            ServerTradingPlugin.Instance.addPositionChangedListener(listener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);
            updateAccountInfo();
        }
        // If a caller sets showLoading to false before showing, this activation skips the panel
        // once and the flag goes back to true for the next one.
        if (showLoading) {
            showLoadingPanel();
        } else {
            showLoading = true;
        }
        if (tfboAuthListener != null) {
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        }
        // The auth callback runs two requests in sequence: the transfer count first, then the
        // stats, and each result is handled on the UI thread, the same thread the click handler
        // reads these fields on.
        tfboAuthListener = auth1 -> {
            // The listener removes itself so a later auth response does not run the chain again;
            // the field still refers to it until it is replaced.
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            if (tmManager.isDisposed()) {
                return;
            }
            tmManager.getAvailableInterAccountTransfersAsync(auth1.getSessionId(), auth1.getToken(), transfersStatus -> host.runOnUiThread(() -> {
                if (transfersStatus.isOk()) {
                    transfersCount = transfersStatus.getResult();
                } else {
                    // An unknown transfer count keeps the transfer item out of the menu.
                    transfersCount = 0;
                    TMManager.showError(transfersStatus, host);
                }
                // Stats are fetched even with no transfers left, since withdrawals need them; the
                // transfer item then stays out of the menu.
                if (tmManager.isDisposed()) {
                    return;
                }
                // The stats request reuses the session id and token from the same auth response.
                tmManager.getAccountStatsAsync(auth1.getSessionId(), auth1.getToken(), status -> host.runOnUiThread(() -> {
                    if (status.isOk()) {
                        stats = status.getResult();
                        validateTransferConditions(account, stats);
                    } else {
                        TMManager.showError(status, host);
                    }
                    hideLoadingPanel();
                }));
            }));
        };
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        host.requestTfboAuth();
    }

    /**
     * Checks if application can transfer funds.
     * List of accounts must contain at least 2 elements.
     * Default account must have wdBalance > 0 and its group must not contain PMIV or PMMA.
     *
     * @param account the default account
     * @param stats   accounts stats
     */
    private void validateTransferConditions(AccountImpl account, List<AccountStatsResult> stats) {
        // current is cleared first, so a stats list without a match leaves it null; if several
        // entries match, the last one wins.
        current = null;
        for (AccountStatsResult item : stats) {
            // The match compares the provider account id, ignoring case, with the account number
            // as a string; for example, id "12345" matches account number 12345.
            if (account == null || !account.getProviderAccountId().equalsIgnoreCase(String.valueOf(item.getAccountNumber()))) {
                continue;
            }
            current = item;
        }
        // With fewer than two accounts, the transfer item is inactive whatever the other stats
        // say; for example, a single account with a positive withdrawable balance still gets no
        // transfer.
        if (stats.size() < 2) {
            transferFundsItem.setActive(false);
        } else if (current != null) {
            // A zero or negative withdrawable balance, or a group containing PMIV or PMMA,
            // disables transfers from the current account.
            if (current.getWdBalance() <= 0.0) {
                transferFundsItem.setActive(false);
            } else if (current.getGroup().contains("PMIV") || current.getGroup().contains("PMMA")) {
                transferFundsItem.setActive(false);
            } else {
                List<AccountStatsResult> from = InterAccountTransferView.filterFromAccounts(stats);
                // The current account must itself be among the accounts that can send funds, and
                // at least one account must be able to receive from it.
                boolean noPossibleTransfers = from.size() <= 0 || !from.contains(current);
                List<AccountStatsResult> to = InterAccountTransferView.filterToAccounts(stats, current);
                noPossibleTransfers |= to.size() <= 0;
                transferFundsItem.setActive(!noPossibleTransfers);
            }
        } else {
            transferFundsItem.setActive(false);
        }
        // An inactive transfer item, or one with no transfers left, is never added; the menu keeps
        // its earlier contents.
        if (transferFundsItem.isActive() && transfersCount > 0) {
            // The menu is rebuilt with the transfer entry, so its position becomes 2 after deposit
            // and withdraw.
            createMenu(true);
        }
    }

    /**
     * Sets the bar title.
     *
     * @param acc the new trading account
     */
    private void updateTitle(AccountImpl acc) {
        // lastAcc is stored even on tablets or when null, so hideWithdrawalInformation can restore
        // whatever was last requested.
        lastAcc = acc;
        if (acc == null || host.isTablet()) {
            tvTitle.setText(Localizer.getValue("MANAGE_FUNDS", "Manage funds"));
        } else {
            // The title becomes the localized title followed, in brackets, by the account type's
            // enum name and the account name, separated by a space.
            tvTitle.setText(
                    Localizer.format(
                            "%s (%s %s)",
                            Localizer.getValue("MANAGE_FUNDS", "Manage funds"),
                            acc.getAccountType().name(),
                            acc.getName()));
        }
    }

    @Override
    public void deactivate() {
        if (!host.isTablet()) {
            ServerTradingPlugin.Instance.removeAccountReceivedListener(accountListener);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
            ServerTradingPlugin.Instance.removePositionChangedListener(listener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        }
        // Removing the pending auth listener stops an outstanding request chain from starting
        // after the view is hidden.
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        // tmManager is null when deactivate runs before any activate.
        if (tmManager != null) {
            tmManager.dispose();
        }
    }

    /**
     * The account listener.
     */
    private AccountReceivedListener accountListener = account -> updateAccountInfo();

    /**
     * The positions list listener.
     */
    PositionsListener positionsListener = () -> updateAccountInfo();

    /**
     * The position changed listener.
     */
    PositionChangedListener listener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity position) {
            // This listener refreshes directly, while the log-on, log-off and failure listeners
            // post their work through host.runOnUiThread.
            updateAccountInfo();
        }
    };

    private AccountStateListener accountLoggedOnStateListener = account -> host.runOnUiThread(() -> updateAccountInfo());

    /**
     * Logging off and a failed log-on both reset the title and panel to the N/A state.
     */
    private AccountStateListener accountLoggedOffStateListener = account -> host.runOnUiThread(() -> resetAccountInfo());

    private AccountErrorListener accountLoggingFailListener = error -> host.runOnUiThread(() -> resetAccountInfo());

    /**
     * Update account info panel.
     */
    public void updateAccountInfo() {
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        accountInfoPanel.updateAccountInfo(account);
        // Without a default account, the panel and title fall back to the N/A state instead of an
        // account title.
        if (account != null) {
            updateTitle(account);
        } else {
            resetAccountInfo();
        }
    }

    /**
     * Reset account info panel.
     */
    public void resetAccountInfo() {
        // The title reads "N/A - " followed by the trading mode's enum name; lastAcc is not
        // changed, so closing the withdrawal panel restores the earlier account title.
        tvTitle.setText(Localizer.format(
                "%s - %s",
                Localizer.getValue("N/A", "N/A"),
                ApplicationHost.getTradingMode().name()));
        accountInfoPanel.resetAccountInfo();
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets the view is placed on the right; phones keep the parent's placement.
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

}
