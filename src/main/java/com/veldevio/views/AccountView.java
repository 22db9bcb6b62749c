/*
 * Shows an account menu whose entries depend on the trading mode, the current account, the feed
 * and the user, and opens sub-screens that come back here through their back callbacks. show()
 * makes the view current, calls activate() to cache the default account and register three
 * listeners, then rebuilds the menu; hide() removes the listeners. The reset entry runs a chain:
 * it asks the user to confirm, collects three demo-parameter messages, deletes every other
 * account, registers a new demo account with the default values, and then replaces the old account
 * with the new one when it arrives. The flags requestInProgress and waitingDemoAccount are shared
 * by these callbacks and by the back button.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.BuildConfig;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.msg.DemoAccountParamsMessage;
import com.pridevia.veldevio.BuildVariants;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.views.TradingMessagesView;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.NavigationMenuAdapter;
import com.veldevio.components.NavigationBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountView extends SingleItemView implements Template, LocalizedView, Hideable, BackButtonHandler {
    /**
     * The number of demo-parameter messages (types 1 to 3) that must be collected before a reset
     * goes on; it is compared with the size of demoAccountParams.
     */
    private static final int MESSAGES_COUNT = 3;

    /**
     * The item click handler looks up entries by position in this list, so it must be the same
     * list the adapter shows; update() replaces both of them together.
     */
    private List<NavigationBar.NavigationItem> mMenu;
    private NavigationMenuAdapter mAdapter;
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ListView lvMenu;
    private RelativeLayout loadingPanel;
    private NavigationBar navigation;
    private AccountImpl currentAccount;
    /**
     * This is true from the start of doRegisterAction until the request callbacks run, and while
     * it is true the back button asks the user first.
     */
    private volatile boolean requestInProgress;

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_accountlayout, this);
        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        lvMenu = findViewById(R.id.list);
        loadingPanel = findViewById(R.id.loading);
        // The panel starts hidden and is shown only by the reset flow.
        hideLoadingPanel();
        navigation = findViewById(R.id.navigation);
        applyTemplate();
        applyLocalization();
        addListeners();
        // On tablets the back button is always hidden; on other devices activate() also hides it
        // when no back listener is set.
        if (host.isTablet()) {
            btnBack.setVisibility(GONE);
        }
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        lvMenu.setBackgroundColor(Color.TRANSPARENT);
        lvMenu.setCacheColorHint(Color.TRANSPARENT);
        lvMenu.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvMenu.setDividerHeight(1);
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        navigation.refresh();
    }

    @Override
    public void applyLocalization() {
        // This uses the default account straight from the plugin, not the cached currentAccount,
        // because it can run before activate().
        updateTitle(ServerTradingPlugin.Instance.getDefaultAccount());
    }

    /**
     * The menu and the adapter are built again on each show(), so the entries follow the current
     * mode and account; on tablets the adapter is set to inverted.
     */
    private void update() {
        mMenu = getMenu();
        mAdapter = new NavigationMenuAdapter(host, mMenu);
        mAdapter.setInvert(host.isTablet());
        lvMenu.setAdapter(mAdapter);
    }

    /**
     * Live mode gets funds, account switching, the optional history entry and the message log, and
     * other modes get the optional reset entry and the message log; then two optional entries are
     * added after either set.
     */
    private List<NavigationBar.NavigationItem> getMenu() {
        List<NavigationBar.NavigationItem> list = new ArrayList<>();
        if (isLiveMode()) {
            list.add(new NavigationBar.NavigationItem("Manage funds", "", R.drawable.manage_funds, NavigationBar.Action.MANAGE_FUNDS, "MANAGE_FUNDS", ""));
            list.add(new NavigationBar.NavigationItem("LIVE accounts", "", R.drawable.switch_account, NavigationBar.Action.SWITCH_ACCOUNTS, "LIVE_ACCOUNTS", ""));
            // Transaction history is not offered for EQ accounts or EQ feeds
            if ((currentAccount == null || currentAccount.getTradingAccountType() != AccountImpl.TradingAccountType.EQ) && (currentAccount != null || !ApplicationHost.isEQAsset()) && !ApplicationHost.isEqFeed()) {
                // With no current account, the asset check stands in for the account-type check,
                // so a null currentAccount together with isEQAsset() returning true leaves this
                // entry out.
                list.add(new NavigationBar.NavigationItem("Transaction history", "", R.drawable.history, NavigationBar.Action.TRANSACTION_HISTORY, "TRANSACTION_HISTORY", ""));
            }
            list.add(new NavigationBar.NavigationItem("Message Log", "", R.drawable.ic_messages, NavigationBar.Action.MESSAGE_LOG, "MESSAGE_LOG_TITLE", ""));
        } else {
            // Funded-trader users get no reset entry; the entry is created with an extra false
            // argument, which the other entries do not pass.
            if (!ApplicationHost.getFundedTraderAcc()) {
                list.add(new NavigationBar.NavigationItem("Reset account", "", R.drawable.reset_account, NavigationBar.Action.RESET_ACCOUNT, "RESET_ACCOUNT", "", false));
            }
            list.add(new NavigationBar.NavigationItem("Message Log", "", R.drawable.ic_messages, NavigationBar.Action.MESSAGE_LOG, "MESSAGE_LOG_TITLE", ""));
        }
        // Statements are listed only on the SA feed and only when the build type string differs
        // from the release variant name.
        if (ApplicationHost.isSAFeed() && !BuildConfig.BUILD_TYPE.equals(BuildVariants.RELEASE.toString())) {
            list.add(new NavigationBar.NavigationItem("Account Statements", "", R.drawable.reports, NavigationBar.Action.REPORTS, "ACCOUNT_STATEMENTS", ""));
        }
        // The subscription entry needs a Japan user in live mode with a default account whose
        // market type is not 5.
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE && ServerTradingPlugin.Instance.getDefaultAccount() != null && ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5) {
            list.add(new NavigationBar.NavigationItem("Subscription status", "", R.drawable.ic_subs, NavigationBar.Action.SUBS_STATUS, "JP_SUBSCRIPTION_TITLE", ""));
        }
        return list;
    }

    /**
     * activate() runs before update() so that getMenu() reads the freshly cached currentAccount.
     */
    public void show() {
        host.setCurrentView(this);
        if (host.isTablet()) {
            navigation.setVisibility(GONE);
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.ACCOUNT);
        }
        activate();
        update();
    }

    @Override
    public void hide() {
        // Only the listeners are removed here; the view itself is left in place.
        deactivate();
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * This is set by whoever opened this view. While it is null, doBackAction reports the press as
     * unhandled and activate() hides the button.
     */
    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * While a registration is running, the press is always consumed and a confirm dialog is shown.
     * Yes clears the flag, hides the panel and goes back, while No leaves the request and the
     * panel as they were.
     */
    @Override
    public boolean backButtonAction() {
        if (requestInProgress) {
            host.showInfoDialog(
                    Localizer.getValue("ACCOUNT_REGISTRATION_IN_PROGRESS", "Account registration is in progress!\n Are you sure you want to close this view?"),
                    Localizer.getValue("WARNING", "Warning"),
                    Localizer.getValue("YES", "Yes"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestInProgress = false;
                            hideLoadingPanel();
                            doBackAction();
                        }
                    },
                    Localizer.getValue("NO", "No"), null);
            return true;
        }
        return doBackAction();
    }

    /**
     * Clearing waitingDemoAccount stops an account that arrives later from being switched to after
     * the user has left, and the silent flag is switched off again.
     */
    public boolean doBackAction() {
        boolean handled = false;
        waitingDemoAccount = false;
        ServerTradingPlugin.Instance.setSilentFlag(false);
        if (backButtonListener != null) {
            backButtonListener.onClick();
            handled = true;
        }
        return handled;
    }

    private boolean isLiveMode() {
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    private void addListeners() {
        btnBack.setOnClickListener(view -> backButtonAction());
        lvMenu.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mMenu, which update() keeps in step with the adapter.
            NavigationBar.NavigationItem item = mMenu.get(position);
            switch (item.getAction()) {
                // Confirming clears the collected parameters so the count starts at zero, then
                // asks for the parameters and, one second later, for stats. After 15 seconds the
                // panel is hidden unless all three messages came in; if they did, the registration
                // callbacks hide it instead.
                case RESET_ACCOUNT: {
                    host.showInfoDialog(Localizer.getValue("RESET_ACCOUNT_MSG", "Do you really want to reset your account"), "", Localizer.getValue("YES", "Yes"),
                            (dialog, which) -> {
                                showLoadingPanel();
                                demoAccountParams.clear();
                                ServerTradingPlugin.Instance.requestDemoAccountParams();
                                postDelayed(() -> host.requestStats(), 1000);
                                postDelayed(() -> {
                                    if (demoAccountParams.size() != MESSAGES_COUNT)
                                        hideLoadingPanel();
                                }, 15000);
                            }, Localizer.getValue("NO", "No"), null);
                    break;
                }
                case SWITCH_ACCOUNTS: {
                    // The accounts view is one shared instance, so its back listener is set again
                    // on each click to return here.
                    ApplicationDataStorage.getAccountsView().setBackButtonClickListener(() -> show());
                    ApplicationDataStorage.getAccountsView().show();
                    break;
                }
                case TRANSACTION_HISTORY: {
                    // Each remaining entry creates a new sub-view that calls show() on this view
                    // when it goes back.
                    TransactionsHistoryView view2 = new TransactionsHistoryView(host, null);
                    view2.setBackButtonClickListener(() -> {
                        show();
                    });
                    view2.show();
                    break;
                }
                case MANAGE_FUNDS: {
                    ManageFundsView view2 = new ManageFundsView(host, null);
                    view2.setBackButtonClickListener(() -> show());
                    view2.show();
                    break;
                }
                case MESSAGE_LOG: {
                    TradingMessagesView view2 = new TradingMessagesView(host, null);
                    view2.setBackButtonClickListener(() -> show());
                    view2.show();
                    break;
                }
                case REPORTS: {
                    ClientStatementsView view2 = new ClientStatementsView(host, null);
                    view2.setBackButtonClickListener(() -> show());
                    view2.show();
                    break;
                }
                case SUBS_STATUS: {
                    SubscriptionDetailsView view2 = new SubscriptionDetailsView(host, null);
                    view2.setBackButtonClickListener(() -> show());
                    view2.show();
                    break;
                }
            }
        });
    }

    @Override
    public void activate() {
        // The default account is cached as currentAccount, which is used by the menu, the reset
        // chain and the account switch. The three listeners added here are the same three
        // deactivate() removes, so calls must be paired or listeners pile up.
        updateTitle(currentAccount = ServerTradingPlugin.Instance.getDefaultAccount());
        MainHost.getInstance().addOnDataObjectListener(dataObjListener);
        ServerTradingPlugin.Instance.addAccountReceivedListener(accountListener);
        ServerTradingPlugin.Instance.addAccountDeletedListener(deleteListener);
        if (backButtonListener == null) {
            btnBack.setVisibility(GONE);
        }
    }

    private void updateTitle(AccountImpl acc) {
        if (acc != null) {
            // For an account this reads as the localized word for account, followed by the account
            // type name and the account name in parentheses.
            tvTitle.setText(Localizer.format("%s (%s %s)", Localizer.getValue("ACCOUNT", "Account"), acc.getAccountType().name(), acc.getName()));
        } else {
            tvTitle.setText(Localizer.getValue("ACCOUNT", "Account"));
        }
    }

    @Override
    public void deactivate() {
        MainHost.getInstance().removeOnDataObjectListener(dataObjListener);
        ServerTradingPlugin.Instance.removeAccountReceivedListener(accountListener);
        ServerTradingPlugin.Instance.removeAccountDeletedListener(deleteListener);
    }

    private List<DemoAccountParamsMessage> demoAccountParams = new ArrayList<>();
    private volatile boolean waitingDemoAccount;

    /**
     * Only DemoAccountParamsMessage objects of the RESERVED_EXTERNAL type are taken. They are
     * added on the UI thread, so demoAccountParams and the readiness check are only touched there.
     */
    private DataObjectListener dataObjListener = object -> {
        DataObjectType doType = object.getDoType();
        switch (doType) {
            case RESERVED_EXTERNAL:
                if (object instanceof DemoAccountParamsMessage) {
                    DemoAccountParamsMessage message = (DemoAccountParamsMessage) object;
                    host.runOnUiThread(() -> {
                        message.consume();
                        demoAccountParams.add(message);
                        checkParamsReady();
                    });
                }
                break;
        }
    };
    /**
     * This acts only while waitingDemoAccount is set by doRegisterAction. The flag is cleared
     * first, so a single incoming account is taken. The previous current account is then deleted
     * in silent mode, and the new one is switched to through the accounts view.
     */
    private AccountReceivedListener accountListener = new AccountReceivedListener() {
        @Override
        public void Action(final AccountImpl acc) {
            host.runOnUiThread(() -> {
                if (waitingDemoAccount) {
                    waitingDemoAccount = false;
                    ServerTradingPlugin.Instance.setSilentFlag(true);
                    if (currentAccount != null) {
                        ServerTradingPlugin.Instance.deleteAccount(currentAccount);
                    }
                    ApplicationDataStorage.getAccountsView().performAccountAction(acc, true, true);
                    currentAccount = acc;
                    updateTitle(acc);
                }
            });
        }
    };

    /**
     * These are set by checkParamsReady: deleteFirst marks that a registration is waiting on
     * deletions, and waitCounter is the number of deletion callbacks still expected.
     */
    private boolean deleteFirst = false;
    private int waitCounter = 0;
    private AccountListener deleteListener = impl -> host.runOnUiThread(() -> {
        // With three accounts, waitCounter starts at 2, and the second deletion callback brings it
        // to 0 and starts the registration. Deletions outside this chain, such as the one made in
        // accountListener, only switch the silent flag off.
        if (deleteFirst) {
            waitCounter--;
            if (waitCounter == 0) {
                ServerTradingPlugin.Instance.setSilentFlag(false);
                doRegisterAction();
                deleteFirst = false;
            }
        } else {
            ServerTradingPlugin.Instance.setSilentFlag(false);
        }
    });

    /**
     * This runs after each collected message but acts only when the count is exactly three. Every
     * account other than currentAccount is deleted before registering, and the ID comparison needs
     * currentAccount to have been set by activate().
     */
    private void checkParamsReady() {
        if (demoAccountParams.size() == MESSAGES_COUNT) {
            Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();
            if (accounts.size() > 1) {
                // One deletion callback is expected for each account other than the current one.
                waitCounter = accounts.size() - 1;
                for (AccountImpl impl : accounts) {
                    if (!impl.getId().equals(currentAccount.getId())) {
                        deleteFirst = true;
                        ServerTradingPlugin.Instance.setSilentFlag(true);
                        ServerTradingPlugin.Instance.deleteAccount(impl);
                    }
                }
            } else {
                // With a single account there is nothing to delete, so registration starts at
                // once.
                doRegisterAction();
            }
        }
    }

    /**
     * The request fields are kept in insertion order. Message types 1, 2 and 3 supply the default
     * codes for ccy, leverage and deposit, and a field is left out when its message or its default
     * code is missing or empty.
     */
    private void doRegisterAction() {
        requestInProgress = true;
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("requestId", "vt_regNewAccount");
        fields.put("type", AccountType.DEMO.name());
        DemoAccountParamsMessage ccyParams = getParamsByType(1);
        if (ccyParams != null) {
            String defaultCode = ccyParams.getDefaultCode();
            if (!TextUtils.isEmpty(defaultCode))
                fields.put("ccy", defaultCode);
        }
        DemoAccountParamsMessage leverageParams = getParamsByType(2);
        if (leverageParams != null) {
            String defaultCode = leverageParams.getDefaultCode();
            if (!TextUtils.isEmpty(defaultCode))
                fields.put("leverage", defaultCode);
        }
        DemoAccountParamsMessage depositParams = getParamsByType(3);
        if (depositParams != null) {
            String defaultCode = depositParams.getDefaultCode();
            if (!TextUtils.isEmpty(defaultCode))
                fields.put("deposit", defaultCode);
        }
        // Both callbacks end the in-progress state and hide the panel; the error callback also
        // logs the message.
        Runnable successCallback = () -> {
            requestInProgress = false;
            hideLoadingPanel();
        };
        com.pridevia.tradeinterceptormobile.utils.Runnable errorCallback = (com.pridevia.tradeinterceptormobile.utils.Runnable<String>) error -> {
            Logger.write(Logger.Condition.ERROR, error);
            requestInProgress = false;
            hideLoadingPanel();
        };
        // This is set before the request is sent, so an account that arrives in reply is
        // recognized by accountListener.
        waitingDemoAccount = true;
        MainHost.getInstance().requestTradingAccount(fields, successCallback, errorCallback);
    }

    /**
     * Returns the first collected message with the given type, or null when there is none.
     */
    private DemoAccountParamsMessage getParamsByType(int type) {
        for (DemoAccountParamsMessage message : demoAccountParams) {
            if (message.getMsgType().intValue() == type)
                return message;
        }
        return null;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets the view is placed on the right; otherwise the superclass decides.
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }
}
