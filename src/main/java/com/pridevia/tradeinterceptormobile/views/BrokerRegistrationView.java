/*
 * Drives the broker account registration screen: the user picks a broker from those the trading
 * server offers, then either requests a new demo account or types existing credentials and
 * registers them. Broker picking goes through an ItemSelectorView whose callbacks reopen this
 * screen through the static instance. Text watchers on the username and password fields switch
 * which of the Request and Register buttons is enabled. For the two FXCM brokers, Request runs a
 * Task that submits the demo-account form on a background thread and writes the returned
 * credentials into the fields on the UI thread, while Register validates the fields and hands a
 * RegisterAccountData to AccountsView and ServerTradingPlugin.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.server.trading.BrokerName;
import com.pridevia.server.trading.RegisterAccountData;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.server.trading.msg.UserAccountInfoObj;
import com.pridevia.server.trading.visualizer.FXCMDemoAccountFormSP;
import com.pridevia.server.trading.visualizer.RegResult;
import com.pridevia.server.trading.visualizer.UserAccountData;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

public class BrokerRegistrationView extends LinearLayout implements Hostable {
    private MainHost host;
    private Button btnCancel;
    private Button btnSelectBroker;
    private Button btnRequest;
    private Button btnRegister;

    public TextView tvBroker;
    public TextView tvAccType;
    public EditText etUsername;
    public EditText etPassword;
    public EditText etAccName;

    /**
     * Holds the most recently constructed view; getInstance and the broker selector callbacks
     * reach the screen through it.
     */
    private static BrokerRegistrationView _instance = null;

    private FXCMDemoAccountFormSP fxcmDemoAccountForm;
    private Task worker;

    public BrokerRegistrationView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        host = ((MainHost) context);
        // Inflating with this as root attaches the layout to this view and returns it, so
        // _instance ends up pointing to this object.
        _instance = (BrokerRegistrationView) host.getLayoutInflater().inflate(R.layout.brokerregistrationlayout, this);

        btnCancel = (Button) findViewById(R.id.header_button_left);
        btnSelectBroker = (Button) findViewById(R.id.btnselectbroker);
        btnRequest = (Button) findViewById(R.id.request);
        btnRegister = (Button) findViewById(R.id.register);
        tvBroker = (TextView) findViewById(R.id.broker);
        tvAccType = (TextView) findViewById(R.id.acctype);
        etUsername = (EditText) findViewById(R.id.username);
        etPassword = (EditText) findViewById(R.id.password);
        etAccName = (EditText) findViewById(R.id.accname);

        fxcmDemoAccountForm = new FXCMDemoAccountFormSP(10000);

        addListeners();
    }


    /**
     * Fails with ViewNotCreatedException until a constructor has run.
     */
    public static BrokerRegistrationView getInstance() throws ViewNotCreatedException {
        if (_instance == null) {
            throw new ViewNotCreatedException();
        }
        return _instance;
    }
    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }
    /**
     * In live trading the Request button is hidden and the type reads "Live", otherwise Request is
     * shown with "Demo". Passing true clears the broker and all three text fields, while false
     * keeps what was entered, as when returning from the broker selector.
     */
    public void show(boolean reset) {
        host.setCurrentView(this);
        if (DataRepository.isLiveTrading){
            btnRequest.setVisibility(View.GONE);
            tvAccType.setText("Live");
        }else {
            btnRequest.setVisibility(View.VISIBLE);
            tvAccType.setText("Demo");
        }
        if (reset) {
            resetForm();
        }
        // This runs after resetForm because clearing the fields fires the text watchers, which
        // enable Request. These two lines then set the final state: Request only when a broker
        // name is shown, and Register off until a field edit or a successful request turns it on.
        btnRequest.setEnabled(!tvBroker.getText().toString().equals(""));
        btnRegister.setEnabled(false);

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getSlideFromRightAnimation());
        }
    }

    private void resetForm() {
        tvBroker.setText("");
        etUsername.setText("");
        etPassword.setText("");
        etAccName.setText("");
    }

    /**
     * Checks broker, username and password in that order and shows a dialog only for the first
     * empty one. Whitespace-only input counts as empty, and the account name is not checked
     * because Register supplies a default.
     */
    private boolean validateUserData() {
        boolean isOK = true;
        if (tvBroker.getText().toString().trim().equals("")) {
            isOK = false;
            showNotValidUserDataDialog("Please select a broker");
        } else if (etUsername.getText().toString().trim().equals("")) {
            isOK = false;
            showNotValidUserDataDialog("Please enter your username");
        } else if (etPassword.getText().toString().trim().equals("")) {
            isOK = false;
            showNotValidUserDataDialog("Please enter your password");
        }
        return isOK;
    }

    private void showNotValidUserDataDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        final AlertDialog alert = builder.create();

        // Showing is posted to the UI thread. If show throws, for example because the window
        // belongs to an Activity that is gone, the error is logged when logging is on and the
        // dialog is dropped.
        MainHost.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    alert.show();
                } catch (Exception e) {
                    if (Logger.isActive()) {
                        Logger.write(Logger.Condition.ERROR, "showMessageDialog", "Show message for old Activity ignored");
                    }
                }
            }
        });
    }
    private void addListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show the Accounts List layout
                AccountsView.getInstance().show();
                v.refreshDrawableState();
            }
        });

        btnSelectBroker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final ItemSelectorView<BrokerName> brokerSelector = new ItemSelectorView<BrokerName>(host, null);
                brokerSelector.setDeviceAction(MainHost.LayoutAction.Left);
                brokerSelector.addItemSelectedListener(new ItemSelectedListener<BrokerName>() {
                    @Override
                    public void itemSelected(BrokerName item) {
                        // A new broker invalidates earlier credentials, so the fields are cleared.
                        // The BrokerName itself is kept as the tag because the Request and
                        // Register handlers read it back from there.
                        etUsername.setText("");
                        etPassword.setText("");
                        etAccName.setText("");
                        tvBroker.setTextColor(Color.BLACK);
                        tvBroker.setText(item.displayName);
                        tvBroker.setTag(item);
                        BrokerRegistrationView.getInstance().show(false);
                    }
                });
                brokerSelector.addBackButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrokerRegistrationView.getInstance().show(false);
                    }
                });
                // Keeps only brokers known to both sides by matching each provider the server
                // reports against every BrokerName by uniqueName. The list follows the server's
                // order, and a provider with no matching constant is left out.
                ArrayList<BrokerName> tradingProviders = new ArrayList<BrokerName>();
                for (TradingProviderObj tradingProviderObj : ServerTradingPlugin.Instance.getTradingProviders()) {
                    for (BrokerName brokerName : BrokerName.values()) {
                        if (brokerName.uniqueName.equals(tradingProviderObj.getUniqueName())) {
                            tradingProviders.add(brokerName);
                        }
                    }
                }
                brokerSelector.Show("Brokers", tradingProviders);
                v.refreshDrawableState();
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Register needs both fields non-blank, and Request is offered only while one of
                // them is blank. For example, username "abc" with password "  " leaves Register
                // off and Request on. In live mode Request stays hidden whatever its enabled
                // state.
                if (etUsername.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("")) {
                    btnRegister.setEnabled(false);
                    btnRequest.setEnabled(true);
                } else {
                    btnRegister.setEnabled(true);
                    btnRequest.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etUsername.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("")) {
                    btnRegister.setEnabled(false);
                    btnRequest.setEnabled(true);
                } else {
                    btnRegister.setEnabled(true);
                    btnRequest.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name, lastName, email, phone, country;
                // The broker is identified by comparing the shown text, ignoring case, with each
                // BrokerName's displayName. A broker other than the two FXCM ones, DUKAS or ACM
                // does nothing here.
                if (BrokerName.FXCM_LLC.displayName.equalsIgnoreCase(tvBroker.getText().toString()) || BrokerName.FXCM_LTD.displayName.equalsIgnoreCase(tvBroker.getText().toString())) {
                    host.showWaitDialog("Requesting account ...");
                    UserAccountInfoObj info = ServerTradingPlugin.Instance.getAccountInfoObj();
                    // When the server has no account info, fixed fallback values fill the form
                    // fields instead.
                    phone = info ==null ? "1":info.getPhone();
                    email = info ==null ? "1234@dispostable.com":info.getEmail();
                    country = info ==null ? "":info.getCountry();
                    lastName = info ==null ? "":info.getLastName();
                    name = info ==null ? "":info.getFirstName();
                    // The wait dialog opened above is closed by the Task's UI-thread callback once
                    // the submission returns, whether it succeeds or fails.
                    worker = new Task(name, lastName, country, email, phone, (BrokerName) tvBroker.getTag());
                    worker.execute();
                } else if (BrokerName.DUKAS.displayName.equalsIgnoreCase(tvBroker.getText().toString())) {
                    DUKASRegistrationView.getInstance().show(true);
                } else if (BrokerName.ACM.displayName.equalsIgnoreCase(tvBroker.getText().toString())) {
                    UserAccountInfoObj info = ServerTradingPlugin.Instance.getAccountInfoObj();
                    ACMRegistrationView.getInstance().show(info);
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (validateUserData()) {
                    host.showWaitDialog("Registering acccount ...");
                    String broker = ((BrokerName) tvBroker.getTag()).uniqueName;
                    String name = etUsername.getText().toString().trim();
                    String pass = etPassword.getText().toString().trim();
                    String pin = null;
                    // An empty account name becomes "My default name", and the field is updated so
                    // the screen shows the name that was registered. The pin is always null here.
                    String accname = etAccName.getText().toString().trim().equals("") ? "My default name" : etAccName.getText().toString().trim();
                    etAccName.setText(accname);
                    RegisterAccountData accountData = new RegisterAccountData(broker, name, pass, pin, accname, 0.0);
                    // The same RegisterAccountData is stored on AccountsView before the server
                    // call is made with it.
                    AccountsView.getInstance().setRegisterAccountData(accountData);
                    ServerTradingPlugin.Instance.registerTradingAccount(accountData);
                }
            }
        });
    }
    /**
     * Carries the personal details for one FXCM demo request. The thread it owns is created with
     * the Task and a Thread can be started only once, so each Request click builds a new Task.
     */
    class Task {
        final String firstName;
        final String lastName;
        final String country;
        final String email;
        final String phone;
        final BrokerName broker;

        Task(String firstName, String lastName, String country, String email, String phone, BrokerName broker) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.country = country;
            this.email = email;
            this.phone = phone;
            this.broker = broker;
        }

        /**
         * Runs the blocking form submission off the UI thread, then switches to the UI thread for
         * every view change.
         */
        private Thread worker = new Thread() {
            public void run() {
                UserAccountData data = new UserAccountData(broker);
                data.firstName = firstName;
                data.lastName = lastName;
                data.country = country;
                data.email = email;
                data.phone = phone;
                final RegResult rez = fxcmDemoAccountForm.submitForm(data);
                host.runOnUiThread(new Runnable() {
                    public void run() {
                        host.closeWaitDialog();
                        if (rez.ok) {
                            // Setting both fields fires the text watchers, which already enable
                            // Register and disable Request for non-blank values. The explicit
                            // calls below keep that state even if the returned strings are blank.
                            etUsername.setText(rez.userID);
                            etPassword.setText(rez.pass);
                            btnRequest.setEnabled(false);
                            btnRegister.setEnabled(true);
                        } else {
                            // A failure without an error page still gets a message, so the info
                            // dialog has text.
                            if (rez.errorPage == null) {
                                rez.errorPage = "Error requesting new Demo account from FXCM";
                            }
                            host.showInfoDialog(rez.errorPage, null);
                        }
                    }
                });
            }
        };

        public void execute() {
            worker.start();
        }

    }
}
