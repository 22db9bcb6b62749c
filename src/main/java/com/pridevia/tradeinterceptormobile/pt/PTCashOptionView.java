/*
 * Shows a screen for adding a deposit or withdrawal to one trading account. The constructor
 * inflates the layout into this view, stores it as the static instance, looks up the child views,
 * then applies colors, text and click listeners. `show` stores the account and resets the screen
 * to the options panel. Picking Deposit or Withdraw switches to the action panel, fills in the
 * account fields and tags the Done button with the operation type. Done parses the amount, adds an
 * `AccountCashOperation` of that tagged type to the stored account and returns to the accounts
 * view, while Back steps from the action panel to the options panel and from there to the accounts
 * view.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountCashOperation;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.CustomNumberFormat;

public class PTCashOptionView extends LinearLayout implements Hostable, BackButtonHandler, Template, Hideable, LocalizedView {

    /**
     * Assigned on each construction to the inflated root, which is this view; until a first
     * construction it stays null and `getInstance` throws.
     */
    private static PTCashOptionView _instance = null;

    /**
     * Taken from the constructor's Context by cast, so the view must be created with a `MainHost`
     * context or the cast fails with ClassCastException.
     */
    private MainHost host = null;

    private TextView tvTitle = null;

    private Button btnBack = null;
    private Button btnDone = null;

    private LinearLayout llOptionsPanel = null;

    private Button btnDeposit = null;
    private Button btnWithdraw = null;

    private LinearLayout llActionPanel = null;

    private TextView tvAccountIdLabel = null;
    private TextView tvAccountId = null;

    private TextView tvAccountNameLabel = null;
    private TextView tvAccountName = null;

    private TextView tvAmount = null;
    private EditText etAmount = null;

    /**
     * Set by `show` and cleared by `hide`; the Deposit, Withdraw and Done handlers dereference it,
     * so they depend on `show` having run first.
     */
    private TradingAccount currentAccount = null;

    public PTCashOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host = (MainHost)context;
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view itself.
        this._instance = (PTCashOptionView)host.getLayoutInflater().inflate(R.layout.ptcashoperationlayout, this);

        // Must run before the three calls below, because they all dereference the fields it fills.
        initControls();

        applyTemplate();
        applyLocalization();
        addListeners();

    }

    private void initControls()  {

        tvTitle = (TextView)findViewById(R.id.header_title);

        btnBack = (Button)findViewById(R.id.header_button_left);
        btnDone = (Button)findViewById(R.id.header_button_right);
        // Done stays hidden until an operation is chosen, since its click handler reads the
        // operation type from its tag.
        btnDone.setVisibility(INVISIBLE);

        llOptionsPanel = (LinearLayout)findViewById(R.id.optionscontainer);

        btnDeposit = (Button)findViewById(R.id.depositoption);
        btnWithdraw = (Button)findViewById(R.id.withdrawoption);

        llActionPanel = (LinearLayout)findViewById(R.id.actioncontainer);

        tvAccountIdLabel = (TextView)findViewById(R.id.accountidlabel);
        tvAccountId = (TextView)findViewById(R.id.accountid);

        tvAccountNameLabel = (TextView)findViewById(R.id.accountnamelabel);
        tvAccountName = (TextView)findViewById(R.id.accountname);

        tvAmount = (TextView)findViewById(R.id.amountlabel);
        etAmount = (EditText)findViewById(R.id.amount);

    }

    @Override
    public void applyTemplate() {
        // Only the background and the label and value text colors follow the template; buttons and
        // the amount field keep their layout styling.
        this.setBackgroundColor(StyleRepository.AppTemplate.getBackground());

        tvAccountIdLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvAccountId.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvAccountNameLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvAccountName.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvAmount.setTextColor(StyleRepository.AppTemplate.getTextColor());

    }

    @Override
    public void applyLocalization() {
        btnBack.setText(Localizer.getValue("BACK", "Back"));
        tvTitle.setText(Localizer.getValue("OPTIONS", "Options"));

        btnDeposit.setText(Localizer.getValue("DEPOSIT", "Deposit"));
        btnWithdraw.setText(Localizer.getValue("WITHDRAW", "Withdraw"));

        tvAccountIdLabel.setText(Localizer.getValue("ID", "ID"));
        tvAccountNameLabel.setText(Localizer.getValue("ACCOUNT_NAME", "Account Name"));
        tvAmount.setText(Localizer.getValue("AMOUNT", "Amount"));

    }

    /**
     * Throws ViewNotCreatedException when no instance has been constructed yet, rather than
     * returning null.
     */
    public static PTCashOptionView getInstance() throws ViewNotCreatedException {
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

    public void show(TradingAccount currentAccount) {
        // Kept for the Deposit, Withdraw and Done handlers, which read the account id, name and
        // cash operations from it.
        this.currentAccount = currentAccount;

        host.setCurrentView(this);

        // Each `show` resets to the options panel, so an operation left half-filled on an earlier
        // visit is not shown again.
        llOptionsPanel.setVisibility(VISIBLE);
        llActionPanel.setVisibility(GONE);
        btnDone.setVisibility(INVISIBLE);

        // The entry animation plays only when `Animations` allows it; otherwise the view just
        // appears.
        if (Animations.canUseAnimation()) {
            this.startAnimation(Animations.getInAnimation(getContext()));
        }

    }

    @Override
    public boolean backButtonAction() {
        // Two-level navigation: from the action panel it goes back to the options panel, and from
        // the options panel back to the accounts view; both branches return true, so the back
        // press always counts as handled.
        if (llActionPanel.getVisibility() == VISIBLE) {

            llActionPanel.setVisibility(GONE);
            btnDone.setVisibility(INVISIBLE);

            llOptionsPanel.setVisibility(VISIBLE);

            tvTitle.setText("Options");

            return true;
        } else {
            PTAccountsView.getInstance().show();
            return true;
        }
    }

    @Override
    public void hide() {
        // Only the account reference is cleared; panel visibility is left as it is because `show`
        // resets it.
        this.currentAccount = null;
    }

    private void addListeners() {
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                backButtonAction();
                // Refreshes the button's drawable state after the handler, which may have switched
                // screens.
                view.refreshDrawableState();
            }
        });

        btnDeposit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                llOptionsPanel.setVisibility(GONE);

                llActionPanel.setVisibility(VISIBLE);
                btnDone.setVisibility(VISIBLE);

                // The title is the enum constant's name, "Deposit", not a localized string.
                tvTitle.setText(AccountCashOperation.AccountCashOperationType.Deposit.name());

                tvAccountId.setText(currentAccount.getAccountId());
                tvAccountName.setText(currentAccount.getAccountName());

                // The Done handler casts this tag back to the operation type, so it decides
                // whether the entered amount is deposited or withdrawn.
                btnDone.setTag(AccountCashOperation.AccountCashOperationType.Deposit);

                // Clears any amount typed for an earlier operation.
                etAmount.setText("");

            }
        });

        btnWithdraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                llOptionsPanel.setVisibility(GONE);

                llActionPanel.setVisibility(VISIBLE);
                btnDone.setVisibility(VISIBLE);

                tvTitle.setText(AccountCashOperation.AccountCashOperationType.Withdraw.name());

                tvAccountId.setText(currentAccount.getAccountId());
                tvAccountName.setText(currentAccount.getAccountName());

                // Same flow as Deposit, but the Withdraw type is stored in the tag.
                btnDone.setTag(AccountCashOperation.AccountCashOperationType.Withdraw);

                etAmount.setText("");
            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Text that `CustomNumberFormat` cannot parse leads to the
                    // NumberFormatException branch below, and the screen stays open.
                    double amount = CustomNumberFormat.parse(etAmount.getText().toString());

                    AccountCashOperation aco = new AccountCashOperation((AccountCashOperation.AccountCashOperationType)btnDone.getTag(), amount);
                    // The accounts view is shown only if this call returns normally; if it throws,
                    // the general catch shows the message and the user can edit the amount.
                    currentAccount.addCashOperation(aco);

                    PTAccountsView.getInstance().show();

                } catch (NumberFormatException e) {
                    // Listed before the general catch so that parse errors get the localized
                    // "unable to parse" text instead of the exception's own message.
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_PARSE_INPUT_DATA", "Unable to parse input data"), Localizer.getValue("ERROR", "Error"), null);
                } catch (Exception e) {
                    // Any other exception, for example one thrown while adding the operation, is
                    // shown with its message under a Warning title.
                    MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("WARNING", "Warning"), null);
                }

            }
        });


    }


}
