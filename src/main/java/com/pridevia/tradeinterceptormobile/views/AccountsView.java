/*
 * Shows the user's trading accounts in a list, and lets the user log accounts in and out, delete
 * them, add new ones and answer captcha challenges. The list is kept in step with events from
 * ServerTradingPlugin. User actions pass through performAccountAction or the adapter's delete
 * listener, which set block, show a modal wait dialog and call the plugin. The plugin answers
 * later through the listeners registered in addListeners; each hops to the UI thread, clears the
 * flags, closes the dialog and refreshes the list. The volatile block and logging flags are shared
 * between those calls and callbacks, and a 25 s fallback also resets them. show must run once
 * before setEditMode and updateAccountsView can touch the adapter.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.RegisterAccountData;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.CaptchaListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.listeners.TradingErrorListener;
import com.pridevia.server.trading.msg.CaptchaObj;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.AccountsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.CaptchaView;
import com.pridevia.tradeinterceptormobile.customviews.NavigationPanel;
import com.pridevia.tradeinterceptormobile.listeners.AccountStateActionListener;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.accounts.Account;

import java.util.ArrayList;

/**
 * Other views and the plugin callbacks reach the instance kept in _instance through getInstance.
 */
public class AccountsView extends LinearLayout implements Hostable {
    private MainHost host;
    private NavigationPanel navigation;

    /**
     * Used only when performAccountAction gets a null account, which means a registration;
     * setRegisterAccountData must be called before that.
     */
    private RegisterAccountData accountData;

    private Button btnEdit;
    private Button btnAdd;
    private ListView lvAccounts;
    private CaptchaView captchaPanel;

    private AccountsAdapter m_adapter;
    /**
     * Backing list shared with the adapter, and the positions passed by adapter callbacks index
     * into it. getAccounts clears and refills this same object, so the adapter never needs a new
     * list.
     */
    private ArrayList<AccountImpl> m_accounts;
    private ProgressDialog waitDialog;
    /**
     * Pending fallback posted on DataRepository.mHandler, kept so the next showWaitDialog can
     * cancel it before posting a new one.
     */
    private Runnable waitTimeout;
    /**
     * True from the start of a login or logout in performAccountAction until a login result,
     * captcha, trading error or the fallback clears it. While it is true, the logged-off callback
     * ignores events, such as the logoffs issued just before a single-login logon.
     */
    private volatile boolean logging = false;
    /**
     * Set while an operation started here awaits its result; the failure callbacks act only while
     * it is set.
     */
    private volatile boolean block;
    //Properties
    private boolean editMode = false;

    private static AccountsView _instance;

    public AccountsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = (MainHost)context;
        // Inflating into this view as root returns this same view, so _instance is this object.
        _instance = (AccountsView)host.getLayoutInflater().inflate(R.layout.accountslayout, this);
        btnEdit = (Button)findViewById(R.id.header_button_left);
        btnAdd = (Button)findViewById(R.id.header_button_right);
        captchaPanel = (CaptchaView)findViewById(R.id.captchaControl);
        captchaPanel.setVisibility(View.GONE);
        navigation = (NavigationPanel)findViewById(R.id.navigation);
        // Tabs get indices 0 to 3; index 1 is the tab for this screen, so it is made active here
        // and again on every show.
        navigation.addTabMember(new NavigationPanel.TabMember(0, "Quotes", R.drawable.globe32));
        navigation.addTabMember(new NavigationPanel.TabMember(1, "Portfolio", R.drawable.briefcase));
        navigation.addTabMember(new NavigationPanel.TabMember(2, "RSS News", R.drawable.rss_feed));
        navigation.addTabMember(new NavigationPanel.TabMember(3, "More", R.drawable.next32));
        navigation.setActiveIndex(1);
        lvAccounts = (ListView)findViewById(R.id.listAccounts);
        m_accounts = new ArrayList<AccountImpl>();
        //Add action listeners
        addListeners();
    }

    public static AccountsView getInstance() throws ViewNotCreatedException {
        // Throws until a constructor has run.
        if(_instance == null) throw new ViewNotCreatedException();
        return _instance;
    }

    /**
     * Returns its argument so the call can sit inside a condition.
     */
    public boolean setBlocked(boolean b) {
        block = b;
        return b;
    }

    public boolean isBlocked() {
        return block;
    }

    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode is refused while the list is empty, but leaving it is not. With 0
        // accounts, setEditMode(true) returns with the flag, the label and the adapter unchanged.
        if(m_accounts.size() == 0 && editMode) return;
        this.editMode = editMode;
        String label = this.editMode?MainHost.getInstance().getString(R.string.doneLabel):MainHost.getInstance().getString(R.string.editLabel);
        btnEdit.setText(label);
        // m_adapter exists only after the first show.
        m_adapter.setEditMode(editMode);
    }

    /**
     * A null account sends accountData with the captcha and pin to the plugin, and leaves block,
     * logging and the dialog as they are. Otherwise login true logs the account on and false logs
     * it off.
     */
    private void performAccountAction(AccountImpl account, boolean login, CaptchaObj captcha, String pin){
        if(account == null){
            ServerTradingPlugin.Instance.registerTradingAccount(accountData, captcha, pin);
        }else {
            this.logging = login;
            this.block = true;
            // In single-login mode every online account is logged off first, so a logout closes
            // all sessions, not only the chosen one. A login is sent only after those logoff
            // calls. logging, set above, keeps the logged-off events they cause from resetting
            // trading state during a login.
            if(!DataRepository.multipleLogins) {
                if(!login) showWaitDialog("Logging out ...");
                for(int i = 0; i < m_accounts.size(); i++){
                    AccountImpl acc = m_accounts.get(i);
                    if(acc.isOnline()) ServerTradingPlugin.Instance.tradingLogoff(acc, true);
                }

                if(login) {
                    // This call replaces the logout dialog, if one was shown, and restarts the 25
                    // s fallback.
                    showWaitDialog("Logging in ...");
                    ServerTradingPlugin.Instance.tradingLogon(account, captcha, pin);
                }
            }else{
                // With multiple logins allowed, only the chosen account changes state.
                if(login) {
                    showWaitDialog("Logging in ...");
                    ServerTradingPlugin.Instance.tradingLogon(account, captcha, pin);
                }else{
                    showWaitDialog("Logging out ...");
                    ServerTradingPlugin.Instance.tradingLogoff(account, true);
                }
            }
        }
    }

    public void show(){
        host.setCurrentView(this);
        navigation.setActiveIndex(1);
        if(Animations.canUseAnimation() && !host.isTablet()) {
            startAnimation(Animations.getScaleAnimation());
        }

        getAccounts();
        // The adapter and its two listeners are built once and reused on later shows; getAccounts
        // refreshed the list they index just above.
        if(m_adapter == null){
            m_adapter = new AccountsAdapter(host, m_accounts);
            m_adapter.addStateListener(new AccountStateActionListener() {
                @Override
                public void buttonClicked(View source, int position, boolean accountStateAction) {
                    // accountStateAction becomes the login flag: true logs in, false logs out.
                    performAccountAction(m_accounts.get(position), accountStateAction, null, null);
                }
            });
            m_adapter.addDeleteListener(new DeleteActionListener() {
                @Override
                public void buttonClicked(View source, int position) {
                    // A delete sets block but not logging; the account-deleted callback clears
                    // block and reloads the list.
                    block = true;
                    showWaitDialog("Removing account ...");
                    ServerTradingPlugin.Instance.deleteAccount(m_accounts.get(position));
                }
            });
        }
        lvAccounts.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        // Drops edit mode when the refreshed list is empty, so the button does not stay on its
        // done label with nothing to edit.
        ensureClosedEditMode();
    }

    public void showWaitDialog(String message){
        // Dismisses any earlier dialog so one wait dialog shows at a time. The new one is
        // indeterminate and not cancelable, so only a callback or the fallback closes it.
        closeWaitDialog();
        waitDialog = ProgressDialog.show(host, "Please wait...", message, true, false, null);
        // This fallback runs 25000 ms (25 s) after the latest call; a pending one from an earlier
        // call is removed first. It clears
        // block and logging and refreshes the list whether or not the operation has already
        // finished.
        if(waitTimeout != null) DataRepository.mHandler.removeCallbacks(waitTimeout);
        waitTimeout = new Runnable() {
            @Override
            public void run() { //Close dialog with block, just in case
                closeWaitDialog();
                block = false;
                logging = false;
                updateAccountsView();
            }
        };
        DataRepository.mHandler.postDelayed(waitTimeout, 25000);
    }

    /**
     * A RuntimeException from dismiss is ignored and the field is still cleared. A second call, or
     * a call with no dialog, does nothing.
     */
    public void closeWaitDialog(){
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
            }catch (RuntimeException e){

            }
            waitDialog = null;
        }
    }

    private void getAccounts(){
        m_accounts.clear();
        // Each plugin Account is cast to AccountImpl. The plugin's order becomes the position
        // order used by the adapter, showOrderHistory and showAccountInfo.
        for(Account account: ServerTradingPlugin.Instance.getAccountFactory().getAccounts()){
            m_accounts.add((AccountImpl) account);
        }
    }

    private void ensureClosedEditMode(){
        if(m_accounts != null && m_accounts.size() == 0) setEditMode(false);
    }

    public void showActiveOrders(AccountImpl account){
        ActiveOrdersView.getInstance().show(account);
    }

    public void showOrderHistory(int index){
        // index is a position in m_accounts, as set by the last getAccounts.
        OrdersHistoryView.getInstance().show(m_accounts.get(index));
    }

    public void showAccountInfo(int index){
        AccountInfoView.getInstance().show(m_accounts.get(index));
    }

    //Listeners
    private void addListeners(){
        //Add captcha received listener
        ServerTradingPlugin.Instance.addCaptchaListener(new CaptchaListener() {

            @Override
            public void CaptchaReceived(final CaptchaObj captcha, CaptchaListener.CaptchaAction captchaAction) {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Brings this screen forward if another view is current, because the
                        // captcha panel lives here. The pending operation then ends, since the
                        // user must answer before anything retries.
                        if (MainHost.getInstance().getCurrentView() != AccountsView.getInstance())
                            AccountsView.getInstance().show();
                        block = false;
                        logging = false;
                        closeWaitDialog();
                        // The id may match no account, as for a registration captcha. A null
                        // account makes the OK button register through accountData rather than log
                        // in.
                        final AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(captcha.getAccountId());
                        captchaPanel.setAccount(acc);
                        captchaPanel.setCaptcha(captcha);
                        captchaPanel.show();
                    }
                });
            }
        });

        captchaPanel.setOKListener(new OnClickListener() {
            @Override
            public void onClick(View source) {
                captchaPanel.hide();
                AccountImpl account = captchaPanel.getAccount();
                CaptchaObj captcha = captchaPanel.getCaptcha();
                String pin = captchaPanel.getPin();
                // The login flag is true whenever an account is set, so a captcha answer for an
                // existing account always retries a login.
                performAccountAction(account, captchaPanel.getAccount() != null, captcha, pin);
            }
        });
        captchaPanel.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View source) {
                captchaPanel.hide();
            }
        });

        ServerTradingPlugin.Instance.addAccountLogedInListener(new AccountStateListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        block = false;
                        closeWaitDialog();
                        logging = false;
                        // Enables trading and tells QuotesView and ChartView to show account info
                        // before the list is redrawn.
                        DataRepository.isTradingEnabled = true;
                        QuotesView.getInstance().updateAccountInfo(true);
                        ChartView.getInstance().updateAccountInfo(true);
                        updateAccountsView();
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addAccountLogedOffListener(new AccountStateListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped while a login or logout started here is in progress. For a
                        // login, its own success, failure or the fallback closes the dialog.
                        if(!logging) {
                            block = false;
                            closeWaitDialog();
                            DataRepository.isTradingEnabled = false;
                            QuotesView.getInstance().resetAccountInfo();
                            ChartView.getInstance().resetAccountInfo();
                            ChartView.getInstance().resetPositionInfo(ChartView.getInstance().getSelectedGraphView().getGraphID());
                            updateAccountsView();
                        }
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addAccountLoggingFailListener(new AccountErrorListener() {
            @Override
            public void Error(final String reason) {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ignored once block is clear, so an error arriving after the 25 s
                        // fallback shows no message.
                        if(block) {
                            block = false;
                            closeWaitDialog();
                            // In single-login mode the other accounts were logged off before this
                            // login, so trading state is reset as for a logoff.
                            if(logging && !DataRepository.multipleLogins) {
                                DataRepository.isTradingEnabled = false;
                                QuotesView.getInstance().resetAccountInfo();
                                ChartView.getInstance().resetAccountInfo();
                                ChartView.getInstance().resetPositionInfo(ChartView.getInstance().getSelectedGraphView().getGraphID());
                                updateAccountsView();
                            }
                            logging = false;
                            host.showInfoDialog(String.format("Unable to login!\nReason: %s", reason), null);
                        }
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addAccountLoggingOffFailListener(new AccountErrorListener() {
            @Override
            public void Error(final String reason) {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same block guard as the login failure, but trading state is left
                        // unchanged.
                        if(block) {
                            block = false;
                            closeWaitDialog();
                            host.showInfoDialog(String.format("Unable to log off!\nReason: %s", reason), null);
                        }
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addAccountReceivedListener(new AccountListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the list without touching block or the dialog, since this event
                        // is not tied to an action started here.
                        getAccounts();
                        updateAccountsView();
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addAccountDeletedListener(new AccountListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        block = false;
                        closeWaitDialog();
                        getAccounts();
                        updateAccountsView();
                    }
                });
            }
        });

        ServerTradingPlugin.Instance.addPositionsListener(new PositionsListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position changes only redraw rows; the list itself is not reloaded.
                        updateAccountsView();
                    }
                });

            }
        });

        ServerTradingPlugin.Instance.addTradingErrorListener(new TradingErrorListener() {
            @Override
            public void Action() {
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends any pending operation silently; no message is shown.
                        block = false;
                        closeWaitDialog();
                        logging = false;
                    }
                });
            }});

        btnEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View source) {
                // setEditMode may refuse the switch when the list is empty, and then the label
                // stays as it was.
                setEditMode(!isEditMode());
                source.refreshDrawableState();
            }
        });

        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View source) {
                // Adding an account opens the registration screen.
                BrokerRegistrationView.getInstance().show(true);
                source.refreshDrawableState();
            }
        });
    }

    public void updateAccountsView(){
        // Redraws only when this screen is current and the adapter exists; the next show reloads
        // and redraws anyway.
        if(m_adapter != null && host.getCurrentView() == this) m_adapter.notifyDataSetChanged();
    }

    /**
     * Kept for a later captcha-confirmed registration, which reaches performAccountAction with a
     * null account.
     */
    public void setRegisterAccountData(RegisterAccountData accountData){
        this.accountData = accountData;
    }


}
