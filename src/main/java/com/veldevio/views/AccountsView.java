/*
 * Lists the trading accounts for the current trading mode and logs accounts on and off through
 * ServerTradingPlugin. The constructor inflates and styles the layout, then registers plugin
 * listeners. Their callbacks run on the UI thread, reset the block and logging flags, close the
 * wait dialog and refresh the adapter. show() places the view, and start() requests a TFBO auth
 * whose session is used to fetch applications; loadView() then builds the list from the accounts
 * plus pending applications. The last logged account id is kept separately for DEMO and LIVE,
 * persisted to a private per-email file and used to pick which received account to auto-login.
 */
package com.veldevio.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.data.domain.model.LastLoggedAct;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.SubscriptionService;
import com.veldevio.utils.UIHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AccountsView extends Hilt_AccountsView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Set when a deposit is requested before a LIVE account is logged on; the logged-on listener
     * clears it and opens a DepositView once.
     */
    private boolean isPendingDepositFromSo;
    /**
     * Sentinel stored in both last-logged fields when no account is recorded; the fields are boxed
     * Longs, so comparisons against it use equals().
     */
    public static final Long NO_ACCOUNT_LOGGED_STATE = -1L;

    /**
     * One-shot guard for the expired screen in checkEnabledAccountStatus; only clear() sets it
     * back to true.
     */
    private boolean shouldCheckForExpiry = true;
    /**
     * Recomputed on each checkEnabledAccountStatus call from the default account, so clear() only
     * affects the value before the next check.
     */
    private boolean shouldCheckForAccess = true;

    /**
     * Suffix of the cache file name; the full name is prefixed with the hash of the login email,
     * so each login gets its own file.
     */
    private final String ACCOUNTS_CACHE = "AccountsCache.dat";

    /**
     * True while a logon or logoff started here is outstanding. The fail listeners ignore failures
     * unless it is set, so only requests issued by this view raise an info dialog.
     */
    private volatile boolean block;
    /**
     * True while a logon is in progress. The logged-off listener returns early while it is set, so
     * the logoffs done as part of switching accounts neither clear the last logged id nor close
     * the logging-in dialog.
     */
    private volatile boolean logging = false;
    /**
     * Last logged account per mode, written through setLastLoggedAccountId and persisted by
     * storeAccountsDataCache.
     */
    private Long lastLoggedAccountIdDemo = NO_ACCOUNT_LOGGED_STATE;
    private Long lastLoggedAccountIdLive = NO_ACCOUNT_LOGGED_STATE;

    private TfboAuthListener tfboAuthListener;
    private BackButtonClickedActionListener backButtonListener;
    private ProgressDialog waitDialog;
    /**
     * Handler runnable of the current wait dialog, kept so a newer dialog can cancel the older
     * timer.
     */
    private Runnable waitTimeout;

    private AccountsSelectorAdapter adapter;
    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;

    private final TextView tvTitle;
    private final TextView tvSubTitle;
    private ListView lvAccounts;
    private View footer;
    /**
     * Snapshot of the plugin's accounts, refilled by getAccounts(); list positions index into it
     * or into loadView's larger list.
     */
    private final List<AccountImpl> accounts;
     @Inject UserPreferencesService userPreferencesService;

    /**
     * Writes only the field for the current mode (anything other than LIVE counts as DEMO), then
     * rewrites the cache file with both values, so every change is persisted immediately.
     */
    public void setLastLoggedAccountId(Long accountId) {
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            lastLoggedAccountIdLive = accountId;
        } else {
            lastLoggedAccountIdDemo = accountId;
        }

        storeAccountsDataCache();
    }

    /**
     * Reads the field for the current mode, using the same LIVE-or-else-DEMO split as the setter.
     */
    public Long getLastLoggedAccountId() {
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            return lastLoggedAccountIdLive;
        }
        return lastLoggedAccountIdDemo;
    }

    /**
     * The child views are found before applyTemplate() and applyLocalization() run, because both
     * dereference those fields. Listeners are registered once per instance, here.
     */
    public AccountsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.accountslayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnClose = findViewById(R.id.header_button_right);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        tvSubTitle = findViewById(R.id.subTitle);
        lvAccounts = findViewById(R.id.listAccounts);
        accounts = new ArrayList<>();

        // Tablets show this view in an overlay panel, which is closed with the right-hand button;
        // phones use the back button.
        if (host.isTablet()) {
            btnBack.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
        }

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);

        tvSubTitle.setTextColor(textColor);
        tvSubTitle.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        lvAccounts.setBackgroundColor(Color.TRANSPARENT);
        lvAccounts.setCacheColorHint(Color.TRANSPARENT);
        lvAccounts.setDivider(new android.graphics.drawable.ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvAccounts.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        tvSubTitle.setText(Localizer.getValue("CHOOSE_ACCOUNT", "Choose your account"));
    }

    /**
     * Auto-login is switched off before the null check, so even a call with a null account stops
     * later received accounts from auto-logging in. The method then sets the flags, refreshes the
     * snapshot, logs off every online account and, when log is true, logs on the given account.
     */
    public void performAccountAction(final AccountImpl account, final boolean log, final boolean silent) {
        ServerTradingPlugin.Instance.setAccountAutoLogin(false);

        if (null == account)
            return;

        logging = log;
        block = true;

        // The logging-out dialog appears only for a non-silent logout. With log=true and
        // silent=false, only the logging-in dialog further down is shown.
        if (!log && !silent) {
            showWaitDialog(Localizer.getValue("LOGGING_OUT", "Logging out"));
        }

        // Refreshes the snapshot so every account that is currently online gets logged off,
        // including accounts added since the list was last loaded.
        getAccounts();

        // Every online account is asked to log off, not just the given one, before any logon is
        // started.
        for (int i = 0; i < accounts.size(); i++) {
            AccountImpl acc = accounts.get(i);
            if (acc.isOnline()) {
                ServerTradingPlugin.Instance.tradingLogoff(acc, true);
            }
        }

        // For a non-silent logon on a tablet, the overlay is closed so progress shows over the
        // main screen.
        if (log) {
            if (!silent) {
                showWaitDialog(Localizer.getValue("LOGGING_IN", "Logging in"));
                if (host.isTablet()) {
                    hide();
                    host.dismissOverlayPanel();
                }
            }

            // Without the preferred feed no logon is sent. block stays true and any dialog stays
            // up until the 10 s timeout from showWaitDialog resets them.
            if (false == DataRepository.containsFeedOnServer(account.getPreferredFeed())) {
                return;
            }

            ServerTradingPlugin.Instance.tradingLogon(account);
        }
    }

    /**
     * Logs off every online account without a dialog or a logon. logging is left as it is, so the
     * logged-off listener may clear the recorded last account if it matches.
     */
    public void performDataAccountAction() {

        ServerTradingPlugin.Instance.setAccountAutoLogin(false);

        block = true;

        getAccounts();

        for (int i = 0; i < accounts.size(); i++) {
            AccountImpl acc = accounts.get(i);
            if (acc.isOnline()) {
                ServerTradingPlugin.Instance.tradingLogoff(acc, true);
            }
        }
    }

    @Override
    public void hide() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    /**
     * Places the view (overlay on tablets, current view on phones), then starts the asynchronous
     * application fetch that builds the list. The title is set from the mode on every show.
     */
    public void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        start();
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            tvTitle.setText(Localizer.getValue("LIVE_ACCOUNTS", "LIVE accounts"));
        } else {
            tvTitle.setText(Localizer.getValue("DEMO_ACCOUNTS", "DEMO accounts"));
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        lvAccounts.removeFooterView(footer);

        if (host.isTablet()) {
            this.hide();
            host.dismissOverlayPanel();
        }

        if (null != backButtonListener) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    /**
     * Replaces any open dialog and its pending timer. The 10 s timer resets block and logging and
     * closes the dialog when it fires, even if no callback arrived.
     */
    public void showWaitDialog(String msg) {
        closeWaitDialog();

        waitDialog = ProgressDialog.show(
                host, Localizer.getValue("PLEASE_WAIT", "Please wait..."), msg, true, false, null
        );
        // closeWaitDialog() does not cancel the timer, so the previous one is removed here; only
        // the latest dialog's timeout can then fire.
        if (null != waitTimeout) {
            DataRepository.getHandler().removeCallbacks(waitTimeout);
        }
        waitTimeout = () -> {
            closeWaitDialog();
            block = false;
            logging = false;
            updateView();
        };
        // The timeout is posted on DataRepository's handler with a 10000 ms delay.
        DataRepository.getHandler().postDelayed(waitTimeout, 10000L);
    }

    /**
     * dismiss() can throw if the dialog's window is already gone; the exception is swallowed and
     * the field is cleared either way. The posted timeout is left in place.
     */
    public void closeWaitDialog() {
        if (null != waitDialog) {
            try {
                waitDialog.dismiss();
            } catch (RuntimeException e) {
            }
            waitDialog = null;
        }
    }

    /**
     * Replaces the snapshot with the plugin's current accounts; callers rely on this before
     * indexing or logging off.
     */
    private void getAccounts() {
        accounts.clear();
        accounts.addAll(ServerTradingPlugin.Instance.getAccounts());
    }

    /**
     * In DEMO, sets the flag and switches to LIVE so the deposit opens after a LIVE account logs
     * on. In LIVE with at least one account, opens the deposit now, with back returning to quotes.
     * In LIVE with no accounts, only sets the flag and waits for a logon.
     */
    public void setPendingDepositFromSo() {
        if (ApplicationHost.getTradingMode() == TradingMode.DEMO) {
            isPendingDepositFromSo = true;
            MoreView.doSwitchAction(MainHost.SwitchAction.LIVE);
        } else if (ServerTradingPlugin.Instance.getAccounts().size() > 0) {
            DepositView dv = new DepositView(host, null);
            dv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
            dv.show();
        } else {
            isPendingDepositFromSo = true;
        }
    }

    /**
     * Every plugin callback is posted to the UI thread through host.runOnUiThread, so the flags
     * and views are touched from one thread.
     */
    private void addListeners() {
        // A null account skips the bookkeeping but still resets block, logging and the dialog
        // below.
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(acc -> host.runOnUiThread(() -> {
            if (null != acc) {

                userPreferencesService.changeUserPreferenceLastLoggedAccount(acc.getProviderAccountId(), acc.getAccountMarketType());

                // Any type other than CFD or SB maps to "equity". For example EQ gives "equity"
                // and SB gives "cfd".
                host.applyUserPreferencesSettings((acc.getTradingAccountType() != AccountImpl.TradingAccountType.CFD &&
                        acc.getTradingAccountType() != AccountImpl.TradingAccountType.SB) ? "equity" : "cfd");
                // Accounts with market type 5 skip the expiry and subscription checks.
                if (acc.getAccountMarketType() != 5) {
                    checkEnabledAccountStatus(acc);
                }

                AccountBadge.clearGlobalState();
                // Records the logged account for the current mode and persists it; DataRepository
                // keeps the provider id, which auto-login compares against.
                setLastLoggedAccountId(acc.getId());
                DataRepository.lastLoggedID = acc.getProviderAccountId();
                host.sendUpdateQuantityType(acc, DataRepository.getQuantityType());
                // Only EQ accounts switch the navigation bar to EQ mode; every other type uses
                // CFD.
                NavigationBar.setGlobalMode(acc.getTradingAccountType() == AccountImpl.TradingAccountType.EQ ?
                        NavigationBar.Mode.EQ : NavigationBar.Mode.CFD);

                // The flag is cleared before the DepositView opens, so it opens only once per
                // request.
                if (isPendingDepositFromSo) {
                    isPendingDepositFromSo = false;
                    DepositView dv = new DepositView(host, null);
                    dv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    dv.show();
                }
            }

            block = false;
            closeWaitDialog();
            logging = false;

            updateView();
        }));

        ServerTradingPlugin.Instance.addAccountLoggedOffListener(acc -> host.runOnUiThread(() -> {

            // During a logon the logoffs of other accounts are expected, so they leave the
            // recorded account and the logging-in dialog alone.
            if (logging) {
                return;
            }

            if (null != acc) {
                // The recorded id is cleared only when the account that logged off is the one
                // recorded for the current mode.
                if (getLastLoggedAccountId().equals(acc.getId())) {
                    setLastLoggedAccountId(NO_ACCOUNT_LOGGED_STATE);
                }
            }

            block = false;
            closeWaitDialog();

            updateView();
        }));

        // Failures are shown only while block is set, i.e. for requests this view issued; block is
        // cleared first, so a second failure for the same request is ignored.
        ServerTradingPlugin.Instance.addAccountLoggingFailListener(msg -> host.runOnUiThread(() -> {
            if (!block)
                return;

            block = false;
            closeWaitDialog();

            host.showInfoDialog(msg, null);
        }));

        ServerTradingPlugin.Instance.addAccountLoggingOffFailListener(msg -> host.runOnUiThread(() -> {
            if (!block)
                return;

            block = false;
            closeWaitDialog();

            host.showInfoDialog(msg, null);
        }));

        // Runs once per received account and decides whether to auto-login it. The list is
        // refreshed first.
        ServerTradingPlugin.Instance.addAccountReceivedListener(acc -> host.runOnUiThread(() -> {
            updateView();

            if (null != acc) {
                // Any non-EQ account starts with the CFD flag; only EQ accounts start with the EQ
                // and SAEQ flags. Each flag is then narrowed by the host's capability check. For
                // example, a CFD account whose checkAutoLoginCapability() is false leaves all
                // three false, so no auto-login happens.
                boolean canAutologinCFD = acc.getTradingAccountType() != AccountImpl.TradingAccountType.EQ;
                boolean canAutologinEQ = !canAutologinCFD;
                boolean canAutologinSAEQ = !canAutologinCFD;

                if (canAutologinCFD) {
                    canAutologinCFD = host.checkAutoLoginCapability();
                }

                if (canAutologinEQ) {
                    canAutologinEQ = host.checkAutoLoginCapabilityEQ();
                }

                if (canAutologinSAEQ) {
                    canAutologinSAEQ = host.checkAutoLoginCapabilitySAEQ();
                }

                // performAccountAction clears the plugin's auto-login flag, so once one account is
                // logged on here, later received accounts do not auto-login until the flag is set
                // again.
                if (ServerTradingPlugin.Instance.isAccountAutoLogin() && (canAutologinCFD || canAutologinEQ || canAutologinSAEQ)) {
                    Long accId = getLastLoggedAccountId();
                    String lastLoggedId = DataRepository.lastLoggedID;

                    boolean shouldApplyUserPrefsLastLoggedAct = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("needToApplyUserPreferencesLastLoggedAct", false);
                    LastLoggedAct lastLoggedAct = userPreferencesService.getLastLoggedAct();
                    TradingMode tradingMode = ApplicationHost.getTradingMode();

                    // The id stored in user preferences for the current mode, or an empty string
                    // when none is stored. It is distinct from lastLoggedId above, which comes
                    // from DataRepository.
                    String lastLoggedID = lastLoggedAct == null ? "" : (tradingMode == TradingMode.LIVE ? lastLoggedAct.getLive() : lastLoggedAct.getDemo());

                    // Branch order matters. A stored preference id logs on only the matching
                    // account and makes every other account wait. Without it, an empty local
                    // record logs on whichever account arrives first. Otherwise an offline account
                    // matching either recorded id is logged on.
                    if (shouldApplyUserPrefsLastLoggedAct && !lastLoggedID.isEmpty() && acc.getProviderAccountId().equals(lastLoggedID)) {
                        performAccountAction(acc, true, true);
                    } else if (shouldApplyUserPrefsLastLoggedAct && !lastLoggedID.isEmpty()) {
                        // wait till account with specified id received
                    } else if (accId.equals(NO_ACCOUNT_LOGGED_STATE)) {
                        performAccountAction(acc, true, true);
                    } else if ((!lastLoggedId.isEmpty() && lastLoggedId.equals(acc.getProviderAccountId()) && !acc.isOnline()) || (acc.getId().equals(accId) && !acc.isOnline())) {
                        performAccountAction(acc, true, true);
                    }
                }
            }
        }));

        // updateView() does not refresh the snapshot, so the size checks below use the accounts
        // from the last getAccounts() call.
        ServerTradingPlugin.Instance.addAccountDeletedListener(acc -> host.runOnUiThread(() -> {
            block = false;
            closeWaitDialog();

            updateView();

            if (accounts.size() == 0) {
                setLastLoggedAccountId(NO_ACCOUNT_LOGGED_STATE);
            } else {
                if (null != acc) {
                    if (getLastLoggedAccountId().equals(acc.getId())) {
                        setLastLoggedAccountId(NO_ACCOUNT_LOGGED_STATE);
                    }
                }
            }

            // When the plugin reports no default account, the first snapshot account is logged on
            // silently so some account stays active.
            AccountImpl defAcc = ServerTradingPlugin.Instance.getDefaultAccount();
            if (null == defAcc && accounts.size() > 0) {
                performAccountAction(accounts.get(0), true, true);
            }
        }));

        // Any trading error resets all wait state, including logging, so later logoffs are handled
        // normally again.
        ServerTradingPlugin.Instance.addTradingErrorListener(() -> host.runOnUiThread(() -> {
            block = false;
            closeWaitDialog();
            logging = false;
        }));

        // Acts only on offline accounts, so the log argument is always true here. loadView() later
        // replaces this listener with one that indexes its combined list.
        lvAccounts.setOnItemClickListener((parent, view, position, id) -> {
            AccountImpl acc = accounts.get(position);

            if (!acc.isOnline()) {
                performAccountAction(acc, !acc.isOnline(), true);
            }
        });

        btnBack.setOnClickListener(v -> backButtonAction());
        btnClose.setOnClickListener(v -> backButtonAction());
    }

    /**
     * Called only from the logged-on listener, for accounts whose market type is not 5. It can
     * show the expired screen once in DEMO, and in LIVE it may start a subscription status request
     * that shows a blocking screen.
     */
    private void checkEnabledAccountStatus(AccountImpl acc) {
        Log.d("bdfdfd", "Check Account  " + acc.getAccountMarketType());
        // Shows the expired screen at most once until clear(): requires the guard,
        // ApplicationHost.isJapanUser(), DEMO mode and an account whose enabled value is 0.
        if (shouldCheckForExpiry && ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.DEMO && acc.getTradingAccountObj().getEnabled() == 0) {
            shouldCheckForExpiry = false;
            InterceptorView interceptorView = new InterceptorView(MainHost.getInstance());
            interceptorView.showExpired();
        }
        Log.d("bdfdfd", "TYpe " + acc.getTradingAccountType() + " " + ServerTradingPlugin.Instance.getDefaultAccount());
        // The access check runs only when there is no default account or the default is this
        // account.
        if (ServerTradingPlugin.Instance.getDefaultAccount() != null && !Objects.equals(ServerTradingPlugin.Instance.getDefaultAccount().getId(), acc.getId())) {
            shouldCheckForAccess = false;
        } else {
            shouldCheckForAccess = true;
        }
        Log.d("bdfdfd", "Should  " + shouldCheckForAccess);
        // Past this point the method continues only in LIVE mode with
        // ApplicationHost.isJapanUser(); every other case returns here.
        if (shouldCheckForAccess && ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            shouldCheckForAccess = false;
        } else {
            return;
        }

        if (ApplicationHost.getTradingMode() == TradingMode.LIVE && ApplicationHost.isJapanUser() && acc.getAccountMarketType() == 3) {

                // One-element array so the anonymous listener can call the removal runnable, which
                // can only be built after the listener exists.
                final Runnable[] release = new Runnable[1];

                final SubscriptionService.SubscriptionDataListener listener = new SubscriptionService.SubscriptionDataListenerAdapter() {
                    @Override
                    public void onStatus(String status) {
                        Log.d("poeoeie", "Sub status Acc " + status);
                // These statuses mark the subscription as needed. With exactly one account the
                // no-access screen is shown; otherwise the spread account is offered as a
                // fallback. The listener then unregisters itself.
                if ("SUSPENDED".equalsIgnoreCase(status)
                        || "CANCELED".equalsIgnoreCase(status)
                        || "TERMINATED".equalsIgnoreCase(status)
                        || "INCOMPLETE".equalsIgnoreCase(status)
                        || "STOPPED".equalsIgnoreCase(status)) {
                    ApplicationHost.setNeedsSubscription(true);
                    InterceptorView interceptorView = new InterceptorView(MainHost.getInstance());

                    Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();

                    if (accounts.size() == 1) {
                        interceptorView.showNoAccess(status);
                    } else {
                        interceptorView.setFallBackAccount(ExtensionsKt.getSpreadAccount(accounts));
                        interceptorView.showSpread(InterceptorView.Mode.LOGOUT_SPREAD);
                    }

                    release[0].run();
                } else if ("UNPAID".equalsIgnoreCase(status) || "EXISTING".equalsIgnoreCase(status)) {
                    ApplicationHost.setNeedsSubscription(true);
                    InterceptorView interceptorView = new InterceptorView(MainHost.getInstance());
                    interceptorView.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    interceptorView.showInactive();
                    release[0].run();
                } else {
                    ApplicationHost.setNeedsSubscription(false);
                }
            }

            @Override
            public void onStatusError(String statusError) {
                Log.d("bdfdfd", "Error " + statusError + " " + acc.getAccountMarketType());
                // On noRecord with exactly two accounts, the spread account is offered as a
                // fallback with the logout mode; with any other count the create mode is shown.
                // Other errors leave the listener registered.
                if ("noRecord".equalsIgnoreCase(statusError)) {
                    ApplicationHost.setNeedsSubscription(true);
                    Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();
                    Log.d("bdfdfd", "Accounts " + accounts);
                    Log.d("bdfdfd", "Service " + ServerTradingPlugin.Instance.getDefaultAccount());
                    InterceptorView interceptorView = new InterceptorView(MainHost.getInstance());
                    interceptorView.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    if (accounts != null && accounts.size() == 2) {
                        interceptorView.setFallBackAccount(ExtensionsKt.getSpreadAccount(accounts));
                        Log.d("ksodsod", "LOG CALL " + acc.getName());
                        interceptorView.showSpread(InterceptorView.Mode.LOGOUT_SPREAD);
                    } else {
                        interceptorView.showSpread(InterceptorView.Mode.CREATE_SPREAD);
                    }

                    release[0].run();
                    }
                }
                };

                release[0] = () -> {
                    SubscriptionService.Instance.removeSubscriptionDataListener(listener);
                };

                // The listener is added before the request is sent so an early response is not
                // missed.
                SubscriptionService.Instance.addSubscriptionDataListener(listener);

                SubscriptionService.Instance.initiateTierAndStatusRequest(acc);

            }

        }


    /**
     * File name is "%d_%s" of the email's String.hashCode() and the suffix; a negative hash gives
     * a leading minus. Writes DEMO then LIVE as two longs, an order restoreAccountsDataCache reads
     * back the same way. Errors are logged, never thrown.
     */
    public void storeAccountsDataCache() {
        String strFilePath = Localizer.formatInvariant("%d_%s", ApplicationHost.LoginInfo.getEmail().hashCode(),
                ACCOUNTS_CACHE
        );

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {
            fileOutputStream = host.openFileOutput(strFilePath, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeLong(lastLoggedAccountIdDemo);
            objectOutputStream.writeLong(lastLoggedAccountIdLive);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "File not found", strFilePath);
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open", strFilePath);
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other.
            try {
                if(null!=objectOutputStream){
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }
            try {
                if(null!=fileOutputStream){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

    /**
     * Reads the two longs from the file storeAccountsDataCache writes, in the same DEMO-then-LIVE
     * order. Any exception, such as a missing file on first use, resets both fields to
     * NO_ACCOUNT_LOGGED_STATE.
     */
    public void restoreAccountsDataCache() {
        String strFilePath = Localizer.formatInvariant("%d_%s", ApplicationHost.LoginInfo.getEmail().hashCode(),
                ACCOUNTS_CACHE
        );

        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;

        try {
            fileInputStream = host.openFileInput(strFilePath);
            objectInputStream = new ObjectInputStream(fileInputStream);
            lastLoggedAccountIdDemo = objectInputStream.readLong();
            lastLoggedAccountIdLive = objectInputStream.readLong();
        } catch (Exception e) {
            Logger.write(e);
            lastLoggedAccountIdLive = lastLoggedAccountIdDemo = NO_ACCOUNT_LOGGED_STATE;
        } finally {
            try {
                if(null!=objectInputStream){
                    objectInputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }
            try {
                if(null!=fileInputStream){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }

        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

    /**
     * Only redraws the rows from the adapter's current data; it does not refetch accounts. It does
     * nothing before loadView() has created an adapter.
     */
    public void updateView() {
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    /**
     * Matches the provider account id against the application's account number ignoring case, and
     * returns the first match or null.
     */
    private static AccountImpl getApplicationAccount(ApplicationInfoResult.ApplicationInfo info, List<AccountImpl> accounts) {
        for (AccountImpl account : accounts) {
            if (account.getProviderAccountId().equalsIgnoreCase(info.getAccountNumber())) {
                return account;
            }
        }

        return null;
    }

    /**
     * Builds the list from the accounts first, then the applications that still need attention.
     * Matching accounts get the application as their tag. An application is appended when its
     * status is not APPROVED, LEVEL1_APPROVED or PENDING_KYC and it is not simplified onboarding,
     * or else when its third-party status is Pending or Failed. For example, APPROVED with third
     * party Pending is listed, while APPROVED with no third-party issue is not.
     */
    private void loadView(List<ApplicationInfoResult.ApplicationInfo> appsList) {
        getAccounts();
        List<Object> allAccounts = new ArrayList<>(accounts);

        for (ApplicationInfoResult.ApplicationInfo app : appsList) {
            AccountImpl acc = getApplicationAccount(app, accounts);
            if (acc != null) {
                acc.setTag(app);
            }

            if (!app.getApplicationStatus().equals("APPROVED") && !app.getApplicationStatus().equals("LEVEL1_APPROVED") && !app.getApplicationStatus().equals("PENDING_KYC") && !app.isSimplifiedOnboarding()) {
                allAccounts.add(app);
            } else if (app.getThirdPartyStatus().equals("Pending") || app.getThirdPartyStatus().equals("Failed")) {
                if (allAccounts.contains(app)) {
                    continue;
                }
                allAccounts.add(app);
            }
        }

        // A new adapter is built on every load; updateView() only notifies whichever adapter is
        // current.
        adapter = new AccountsSelectorAdapter(host, allAccounts);
        adapter.setOnVerifyButtonClickListener(app -> {
            MainHost.getInstance().handleApplicationStatus(this::show, null, app);
        });

        lvAccounts.setAdapter(adapter);
        lvAccounts.setTag(adapter);

        // A footer is built only when none is attached. A hidden footer is never attached, so it
        // is rebuilt on each load.
        if (lvAccounts.getFooterViewsCount() == 0) {
            footer = View.inflate(host, R.layout.accounts_add_row, null);

            ImageView badge = footer.findViewById(R.id.badge);
            badge.setImageResource(ApplicationHost.getTradingMode() == TradingMode.DEMO ?
                    StyleRepository.AppTemplate.getDemoAccountAddImage() :
                    StyleRepository.AppTemplate.getLiveAccountAddImage());
            badge.setColorFilter(ApplicationHost.getTradingMode() == TradingMode.DEMO ?
                    ColorMapKt.getComponent_color() :
                    StyleRepository.AppTemplate.getComponentColor());

            TextView name = footer.findViewById(R.id.name);
            if (ApplicationHost.getTradingMode() == TradingMode.DEMO) {
                name.setText(Localizer.getValue("CREATE_NEW_DEMO_ACCOUNT", "Create new DEMO account"));
                footer.setVisibility(View.GONE);
            } else {
                // The LIVE footer is hidden when UIHelper.hideCreateNewAccount says so, or for
                // ApplicationHost.isJapanUser() with exactly two accounts.
                if (UIHelper.hideCreateNewAccount(appsList) || (ApplicationHost.isJapanUser() && ServerTradingPlugin.Instance.getAccounts().size() == 2)) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    name.setText(Localizer.getValue("CREATE_NEW_LIVE_ACCOUNT", "Create new LIVE account"));
                }
            }
            name.setTextColor(StyleRepository.AppTemplate.getTextColor());

            if (footer.getVisibility() == View.VISIBLE) {
                lvAccounts.addFooterView(footer);
            }

            // Only acts in LIVE mode; on phones this view is shown again once directAccountAction
            // calls back.
            footer.setOnClickListener(v -> {
                if (host.isTablet()) {
                    hide();
                    host.dismissOverlayPanel();
                }

                if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    MainHost.getInstance().directAccountAction(() -> {
                        if (!host.isTablet()) {
                            show();
                        }
                    });
                }
            });
        }

        // Replaces the listener from addListeners. Positions now index allAccounts, which holds
        // only accounts and applications.
        lvAccounts.setOnItemClickListener((parent, view, position, id) -> {
            Object account = allAccounts.get(position);
            if (host.isTablet()) {
                hide();
                host.dismissOverlayPanel();
            }

            if (account instanceof AccountImpl) {
                AccountImpl acc = (AccountImpl) account;

                if (!acc.isOnline()) {
                    // Goes through the shared AccountsView from ApplicationDataStorage and is not
                    // silent, so logon dialogs are shown.
                    ApplicationDataStorage.getAccountsView().performAccountAction(acc, !acc.isOnline(), false);
                }
            } else {
                ApplicationInfoResult.ApplicationInfo app = (ApplicationInfoResult.ApplicationInfo) account;
                MainHost.getInstance().handleApplicationStatus(this::show, null, app);

            }
        });

    }

    /**
     * A new TMManager is built on each start, and any listener from an earlier start is removed so
     * only one fetch answers.
     */
    private void start() {
        TMManager authEndPoint = new TMManager(EndPoint.getEndPoint());

        if (tfboAuthListener != null) {
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        }

        // On failure the error is shown and an empty application list is loaded, so the accounts
        // still appear. The listener removes itself after its first callback.
        tfboAuthListener = auth -> authEndPoint.getAppsAsync(auth.getSessionId(), auth.getToken(), result -> MainHost.getInstance().runOnUiThread(() -> {
            if (result.isOk()) {
                loadView(result.getResult().getApplications());
            } else {
                MainHost.getInstance().showInfoDialog(result.getException().getMessage(), null);
                loadView(Collections.emptyList());
            }
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            tfboAuthListener = null;
        }));

        // The listener is registered before the auth request so the answer is not missed.
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        MainHost.getInstance().requestTfboAuth();
    }

    /**
     * Re-arms both status checks so the next logon runs them again.
     */
    public void clear() {
        shouldCheckForExpiry = true;
        shouldCheckForAccess = true;
    }
}
