package com.veldevio.views;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.listeners.WithdrawalInfoCloseListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.SubscriptionService;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.util.AttributeSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.utils.UIHelper;
import android.graphics.Color;
import android.os.Build;
import androidx.lifecycle.LifecycleOwner;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.model.BlockedAmountResponse;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.TemplateResources;
import java.text.DecimalFormat;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import retrofit2.Response;
import android.text.Editable;
import android.text.TextUtils;
import com.pridevia.localization.LocalizedType;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import java.math.RoundingMode;
import java.util.ArrayList;
import static com.pridevia.localization.Localizer.format;
import static com.pridevia.localization.Localizer.formatInvariant;
import static com.pridevia.localization.Localizer.getValue;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.veldevio.adapters.SelectorAdapter.SelectorSimpleItem;
import java.util.Collections;
import java.util.HashMap;
import android.text.method.DigitsKeyListener;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.payments.ThunderXPayBanks;
import com.veldevio.utils.WithdrawalBanks;
import java.util.Arrays;
import android.view.LayoutInflater;
import com.pridevia.veldevio.model.User;
import com.pridevia.veldevio.model.payments.WithdrawalSubmitResult;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Acts at once as a host screen, back-button handler, template target and localized view. The host
 * places it either as the current view or, on tablets, in an overlay panel. All steps share one
 * layout, one NumberPicker and one loading overlay, and each show method makes its own panel
 * visible while its caller hides the previous one.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    // Steps of the withdrawal flow
    private enum Steps {
        /**
         * The order of these constants plays no part in navigation. The btnBack switch in
         * addListeners maps each step to the one before it, BLOCKED only closes its own panel, and
         * DONE falls to the default case, which leaves the view.
         */
        PROCESSORS,
        AMOUNT,
        BLOCKED,
        DATA,
        CREDIT_CARDS,
        CURRENCY,
        CRYPTO_ADDRESS,
        JP_ACC_INFO,
        JP_BANK_DATA,
        JP_SUBMIT,
        DONE;
    }

    // selected amount
    private double amount;

    // current step
    private Steps currentStep;

    /**
     * Holds the session id and token passed to every TMManager request. Only tfboAuthListener
     * writes it, and only on a successful result, so requestUserAccounts and every later request
     * need that callback to have run first.
     */
    private TfboAuth tfboAuth;

    /**
     * Outside handler that runs at the end of backButtonAction. When it is null, backButtonAction
     * returns false and the host keeps the back press.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * A new manager is created in every activate() and disposed in deactivate(). Each request
     * method checks isDisposed() before calling it, so a callback that arrives after hide() does
     * not start the next request in the chain.
     */
    private TMManager tmManager;

    /**
     * Read when back closes the withdrawal information panel: false stops there, and true lets
     * backButtonAction go on to leave the view. Only showWithdrawalInformation sets it, and its
     * one call here passes false.
     */
    private boolean callBackButton = false;

    /**
     * Holds the method-specific fields, keyed by the names that sendDetails places under
     * attributes in the request. Each step adds and removes its own keys. The LinkedHashMap keeps
     * them in the order the fields were created.
     */
    private Map<String, Object> attributes = new LinkedHashMap<>();
    /**
     * Copy of attributes made each time the data step is hidden. The create* helpers look up a key
     * here to refill their field, so going back to the amount step and forward again keeps the
     * earlier input.
     */
    private Map<String, Object> oldData = new LinkedHashMap<>();

    // selected currency
    private Currency selectedCurrency;

    /**
     * Withdrawal options as stored by requestPaymentProcessors, after each crypto option was
     * replaced by one option per currency. fetchRefRate also reads its rate table.
     */
    private WithdrawalOptions withdrawalOptions;

    /**
     * Set from the blocked-amount response. When it is true, getAvailableAmount subtracts
     * blockedAmount, btnProcessorsNext lets a method through even below its minimum, btnAmountNext
     * leaves the view when nothing is available, and the info icon and the no-funds dialog both
     * offer the withdrawal information panel.
     */
    private boolean existUserConfiguration;

    // user's account data
    private UserAccount userAccount;

    /**
     * Reset to null whenever a different processor is picked. btnCreditCardsNext reads the
     * adapter's selected item, not this field.
     */
    private CreditCardInfo selectedCreditCard;

    /**
     * Saved cards from requestCreditCards, or an empty list when that request fails. btnAmountNext
     * opens the card step for card processors only when this list has entries.
     */
    private List<CreditCardInfo> creditCards;

    /**
     * Supplied from outside through setAccountStats. getWdBalance reads it for every account
     * except the AU EQ case, so it must be set before activate() leads to the funds checks.
     */
    private AccountStatsResult stats;
    /**
     * Processor names exposed as constants. The crypto checks in this view compare against the
     * same literals written out inline.
     */
    public static final String BANK_WIRE = "Bank Wire";
    public static final String CRYPTO = "Crypto";
    public static final String MANUAL_CRYPTO = "MCD";
    public static final String CRYPTO_API = "CryptoAPIs";
    public static final String BIT_GO = "BitGo";

    /**
     * True when the selected currency code equals the account base currency, ignoring case. When
     * it is false, account-currency figures are divided by the rate to show them in the selected
     * currency, and typed amounts are multiplied by the rate to move the slider.
     */
    private boolean matchCurrency = false;
    /**
     * Units of base currency per one unit of the selected currency, as fetched in showAmountStep
     * or read by fetchRefRate; NaN means the rate is not known yet. Example: at rate 1.5, a
     * withdrawal of 100 units is 150 in the account currency.
     */
    private double refRate = Double.NaN;

    /**
     * These two flags stop the slider and the text field from feeding each other. The seek
     * listener writes the text, which fires the text watcher, and the watcher moves the slider,
     * which fires the seek listener. Each handler raises its own flag, and the other handler skips
     * its work while that flag is set.
     */
    private boolean isSeekbarAction;
    private boolean isEditAction;

    /**
     * Default trading account read in activate(). Its base currency is the quote currency for
     * every conversion, and its balance and free margin feed the after-withdrawal figures.
     */
    private AccountImpl account;
    // Selected withdrawal option
    private WithdrawalOptions.Option selectedWithdrawalOption;

    /**
     * Deposit amount held back, from the blocked-amount response. It is null when there is no user
     * configuration or when the organization check skipped that request. getAvailableAmount
     * subtracts it only when existUserConfiguration is also true.
     */
    private Double blockedAmount;
    /**
     * Account last passed to updateTitle. hideBlockedStep and hideWithdrawalInformation pass it
     * back to restore the header title that their panels replaced.
     */
    private AccountImpl lastAcc;

    /**
     * Called from the extra button of the no-funds dialog in showProcessorsStep, so that path
     * needs it to be set.
     */
    private WithdrawalInfoCloseListener withdrawalInfoCloseListener;
    /**
     * Limit in selected-currency units, used in two places. initAmountStep locks the amount to the
     * whole maximum when the maximum is at or below this limit. btnAmountNext refuses a smaller
     * amount when more than the limit is available. Both rules apply only to currencies whose
     * display value starts with the prefix checked there.
     */
    private static final int MINIMUM_USDT_WITHDRAW_AMOUNT = 50;
    /**
     * Receives the subscription status that activate() requests for some Japan accounts. A status
     * of UNPAID, in any letter case, ends the flow with a warning whose button runs
     * backButtonAction. Any other status moves on to requestUserAccounts.
     */
    private SubscriptionService.SubscriptionDataListener listener=new SubscriptionService.SubscriptionDataListenerAdapter() {
        @Override
        public void onStatus(String status) {
            if ("UNPAID".equalsIgnoreCase(status)) {
                host.showInfoDialog(Localizer.getValue("JP_WITHDRAWAL_NOT_ALLOWED_FOR_UNPAID", "We were unable to accept your withdrawal request.\nPlease check your account status and if you have any questions, please contact our customer support."),
                        Localizer.getValue("WARNING", "Warning"),
                        (di, i) -> backButtonAction());
            } else {
                requestUserAccounts();
            }
        }

        @Override
        public void onStatusError(String error) {
            // A failed status lookup is handled like an unpaid status: the same warning appears,
            // and closing it leaves the view.
            host.showInfoDialog(Localizer.getValue("JP_WITHDRAWAL_NOT_ALLOWED_FOR_UNPAID", "We were unable to accept your withdrawal request.\nPlease check your account status and if you have any questions, please contact our customer support."),
                    Localizer.getValue("WARNING", "Warning"),
                    (di, i) -> backButtonAction());
        }
    };

    /**
     * Receives authentication results requested in activate(). For a Japan user whose default
     * account is missing or has a market type other than 5, a success is only stored and nothing
     * more is requested. On the other path, a success is stored and starts requestUserAccounts,
     * and a failure shows the server's message and hides the loading overlay.
     */
    private TfboAuthListener tfboAuthListener = tfboAuth1 -> {
        if (ApplicationHost.isJapanUser() && (ServerTradingPlugin.Instance.getDefaultAccount() == null ||
                ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5)){
            Log.d("uisdsa","In Two");
            if (tfboAuth1.isSuccess()) {
                tfboAuth = tfboAuth1;
            }
            return;
        }else {
            Log.d("uisdsa","In One");
            if (tfboAuth1.isSuccess()) {
                tfboAuth = tfboAuth1;
                requestUserAccounts();
            } else {
                MainHost.getInstance().showInfoDialog(tfboAuth1.getFailureMessage(), Localizer.getValue("ERROR", "Error"), null);
                hideLoadingPanel();
            }
        }
    };
    /**
     * Currency code that refRate belongs to. When the selected code differs, showAmountStep sets
     * refRate back to NaN, which forces a new rate to be fetched.
     */
    private String lastUsedCurrencyCode = "";
    /**
     * Sum of withdrawals still pending. It is NaN after a failed request, and getAvailableAmount
     * treats NaN as zero.
     */
    private double pendingWithdrawalSum=Double.NaN;
    /**
     * Frozen money from requestFreezeSum. It is NaN after a failure, and in that case
     * getAvailableAmount skips it.
     */
    private double freezeSum=Double.NaN;
    /**
     * Obtained from the hosting context's ViewModelProvider, so every view using that context gets
     * the same instance. resetObservers clears both its observers and its state on hide.
     */
    private WithdrawalViewModel withdrawalViewModel;

    // Header
    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;

    // Picker
    private RelativeLayout pickersPanel;
    /**
     * One NumberPicker shared by the account-type field and every generated selector, and each
     * field's focus listener rewrites its displayed values. The generated selectors install a
     * change listener on focus and remove it on blur. The account-type listener is installed by
     * showJPAccInfoStep instead.
     */
    private NumberPicker itemPicker;

    // --- Processors step ---
    private LinearLayout processorsStep;
    private TextView processorsStepTitle;
    private RelativeLayout switchPanelContainer;
    /**
     * Fiat/crypto switch. loadProcessors shows it only when both kinds of method are available,
     * and active index 0 lists the non-crypto methods.
     */
    private RadioPanel typeOfProcessorsSwitch;
    private RadioPanel.RadioMember rmFiat;
    private RadioPanel.RadioMember rmCrypto;
    /**
     * showProcessorsStep builds its adapter the first time, and the switch listener replaces it.
     * Each item carries an Entry that holds the option.
     */
    private ListView processorsList;
    private FrameLayout processorsNextWrap;
    private Button btnProcessorsNext;

    // --- Currencies step ---
    private LinearLayout currenciesStep;
    private TextView currenciesStepTitle;
    private ListView currenciesList;
    private FrameLayout currenciesNextWrap;
    private Button btnCurrenciesNext;

    // --- Amount step ---
    private LinearLayout amountStep;
    private TextView amountStepTitle;

    // --- Blocked step ---
    private LinearLayout blockedStep;
    private TextView blockedStepTitle;
    /**
     * Amount in the selected currency. The text watcher set in addListeners parses each edit with
     * CustomNumberFormat and mirrors it to the slider.
     */
    private EditText etAmount;
    /**
     * Slider in whole account-currency units. initAmountStep sets its max to the available amount
     * cast to int.
     */
    private SeekBar amountSeek;
    private TextView amountMinLabel;
    private TextView amountMaxLabel;
    private FrameLayout amountNextWrap;
    private Button btnAmountNext;
    private FrameLayout blockedNextWrap;
    private Button btnBlockedNext;
    private RelativeLayout amountLayer;
    private LinearLayout amountDataPanel;
    private TextView amountDataLabel;
    private TextView amountDataValue;
    private TextView depositLabel;
    private TextView deposit;
    private TextView tradedLabel;
    private TextView traded;
    private TextView minimumTradeLabel;
    private TextView minimumTrade;
    private TextView blockedDepositLabel;
    private TextView blockedDepositValue;
    /**
     * Explanation panel drawn over the steps. While it is visible, backButtonAction closes it
     * first.
     */
    private LinearLayout withdrawalInformation;
    private TextView withdrawalText;
    private Button btnWithdrawalOk;
    /**
     * Traded-volume bar. The blocked-amount observer switches its max between 100 and 1000.
     */
    private LinearProgressIndicator progressBarTrading;
    private TextView availableLabel;
    private LinearLayout tradingLayout;
    private View tradingSeparator;
    private TextView tradingLabel;
    private TextView availableAmount;
    private ImageView availableInfo;
    private ImageView tradingInfo;
    private TextView feeAmountLabel;
    private TextView feeAmountValue;
    private TextView processingTimeAmountLabel;
    private TextView processingTimeAmountValue;
    private View amountDiv1;
    private View amountDiv2;
    private View amountDiv3;
    private TextView accBalanceLabel;
    private TextView accbalanceValue;
    private TextView freeMarginLabel;
    private TextView freeMarginValue;
    private View freemarginDiv;
    private TextView tvDisclaimer;

    // --- Crypto Address step ---
    private LinearLayout cryptoAddressStep;
    private TextView cryptoAddressStepTitle;
    private TextView cryptoAddressAmountLabel;
    private TextView cryptoAddressAmountBase;
    private TextView cryptoAddressAmountQuote;
    private TextInputLayout tilCryptoAddress;
    private TextView feeLabel;
    private TextView feeValue;
    private TextView processingTimeLabel;
    private TextView processingTimeValue;
    private FrameLayout cryptoAddressNextWrap;
    private Button btnCryptoAddressNext;

    // --- Data step ---
    private LinearLayout dataStep;
    private TextView dataStepTitle;
    /**
     * Container that showDataStep empties and refills with the fields for the chosen processor.
     */
    private LinearLayout dataContent;
    private FrameLayout dataNextWrap;
    private Button btnDataNext;

    // --- JP Account Info step ---
    private LinearLayout jpAccInfoStep;
    private TextView jpAccInfoStepTitle;
    private TextInputLayout tiljpAccName;
    private EditText etjpAccName;
    private TextInputLayout tiljpAccNumber;
    private EditText etjpAccNumber;
    private TextInputLayout tiljpAccType;
    /**
     * Read-only account-type field: the keyboard is disabled and its text and tag come from the
     * picker. The value of the StringPair in its tag is sent as accountType.
     */
    private EditText etjpAccType;
    private ImageView accjpTypeDown;
    private FrameLayout jpAccInfoNextWrap;
    private Button btnjpAccInfoNext;

    // --- JP Bank Info step ---
    private LinearLayout jpBankInfoStep;
    private TextView jpBankInfoStepTitle;
    private TextInputLayout tiljpBankName;
    private ImageView jpBankNameDown;
    private TextInputLayout tiljpBankCode;
    private TextInputLayout tiljpBranchName;
    private TextInputLayout tiljpBranchCode;
    private FrameLayout jpBankInfoNextWrap;
    private Button btnjpBankInfoNext;

    // --- JP Summary step ---
    private LinearLayout jpSummaryStep;
    private TextView jpSummaryStepTitle;
    private TextView withdrawAmountlabel;
    private TextView withdrawAmount;
    private View summaryDiv1;
    private TextView feeSummaryLabel;
    private TextView feeSummary;
    private TextView accNameSummaryLabel;
    private TextView accNameSummary;
    private TextView accNumberSummaryLabel;
    private TextView accNumberSummary;
    private TextView accTypeSummaryLabel;
    private TextView accTypeSummary;
    private TextView bankNameSummaryLabel;
    private TextView bankNameSummary;
    private TextView bankCodeSummaryLabel;
    private TextView bankCodeSummary;
    private TextView branchNameSummaryLabel;
    private TextView branchNameSummary;
    private TextView branchCodeSummaryLabel;
    private TextView branchCodeSummary;
    private TextView balanceSummaryLabel;
    private TextView balanceSummary;
    private TextView freeMarginSummaryLabel;
    private TextView freemarginSummary;
    private FrameLayout summaryNextWrap;
    private Button btnSummaryNext;
    /**
     * Notice shown in place of the slider when initAmountStep locks the amount to the full
     * maximum.
     */
    private TextView withdrawalConstrain;

    // --- Credit Cards step ---
    private LinearLayout creditCardsStep;
    private TextView creditCardsStepTitle;
    private ListView creditCardsList;
    private FrameLayout creditCardsNextWrap;
    private Button btnCreditCardsNext;

    // --- Done step ---
    private LinearLayout doneStep;
    private TextView doneStepTitle;
    private TextView doneTransactionDateLabel;
    private TextView doneTransactionDate;
    private TextView doneStatusLabel;
    private TextView doneStatus;
    private TextView doneMethodLabel;
    private TextView doneMethod;
    private TextView doneAmountLabel;
    private TextView doneAmount;
    private View doneFeeDiv;
    private TextView doneFeeLabel;
    private TextView doneFee;
    private TextView doneReferenceIdLabel;
    private TextView doneReferenceId;
    private FrameLayout doneNextWrap;
    private Button btnDoneNext;

    // Loading overlay
    private RelativeLayout loadingPanel;
    private TextView tvWait;

    /**
     * Inflates the layout into this view, binds every child, hides every step panel, then applies
     * colors and texts and wires the listeners. The context is cast to ViewModelStoreOwner here
     * and to LifecycleOwner in setupObservers and resetObservers, so it must implement both.
     */
    public WithdrawalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.host.getLayoutInflater().inflate(R.layout.tm_withdrawallayout, this);
        this.withdrawalViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WithdrawalViewModel.class);

        this.header = findViewById(R.id.header);
        this.btnBack = findViewById(R.id.header_button_left);
        this.btnClose = findViewById(R.id.header_button_right);
        this.tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);

        this.pickersPanel = findViewById(R.id.pickers);
        this.itemPicker = findViewById(R.id.itempicker);
        // The picker panel appears only while a picker-backed field has focus.
        pickersPanel.setVisibility(View.GONE);

        this.processorsStep = findViewById(R.id.processorsStep);
        this.processorsStepTitle = findViewById(R.id.processorsStepTitle);
        this.switchPanelContainer = findViewById(R.id.switchPanelContainer);
        this.typeOfProcessorsSwitch = findViewById(R.id.typeOfProcessorsSwitch);
        // Stays hidden until loadProcessors finds both fiat and crypto methods.
        typeOfProcessorsSwitch.setVisibility(GONE);


        // Member ids 0 and 1 are the active indexes that loadProcessors compares against.
        // applyLocalization replaces these labels.
        rmFiat = new RadioPanel.RadioMember(0, "Fiat");
        rmCrypto = new RadioPanel.RadioMember(1, "Crypto");

        typeOfProcessorsSwitch.addMember(rmFiat);
        typeOfProcessorsSwitch.addMember(rmCrypto);
        typeOfProcessorsSwitch.setActiveIndex(0);

        this.processorsList = findViewById(R.id.processorsList);
        this.processorsNextWrap = findViewById(R.id.processorsNextWrap);
        this.btnProcessorsNext = findViewById(R.id.btnProcessorsNext);
        processorsStep.setVisibility(View.GONE);


        this.currenciesStep = findViewById(R.id.currenciesStep);
        this.currenciesStepTitle = findViewById(R.id.currenciesStepTitle);
        this.currenciesList = findViewById(R.id.currenciesList);
        this.currenciesNextWrap = findViewById(R.id.currenciesNextWrap);
        this.btnCurrenciesNext = findViewById(R.id.btnCurrenciesNext);
        currenciesStep.setVisibility(View.GONE);

        this.amountStep = findViewById(R.id.amountStep);
        this.amountStepTitle = findViewById(R.id.amountStepTitle);
        this.blockedStep = findViewById(R.id.blockedStep);
        this.blockedStepTitle = findViewById(R.id.blockedStepTitle);
        this.etAmount = findViewById(R.id.amount);
        this.amountSeek = findViewById(R.id.amountseek);
        this.amountMinLabel = findViewById(R.id.min);
        this.amountMaxLabel = findViewById(R.id.max);
        this.amountNextWrap = findViewById(R.id.amountNextWrap);
        this.btnAmountNext = findViewById(R.id.btnAmountNext);
        this.blockedNextWrap = findViewById(R.id.blockedNextWrap);
        this.btnBlockedNext = findViewById(R.id.btnBlockedNext);

        this.amountLayer = findViewById(R.id.amountLayer);
        this.amountDataPanel = findViewById(R.id.amountDataPanel);
        this.amountDataLabel = findViewById(R.id.amountDataLabel);
        this.amountDataValue = findViewById(R.id.amountDataValue);

        this.depositLabel = findViewById(R.id.depositLabel);
        this.deposit = findViewById(R.id.deposit);
        this.tradedLabel = findViewById(R.id.tradedLabel);
        this.traded = findViewById(R.id.traded);
        this.minimumTradeLabel = findViewById(R.id.minimumTradeLabel);
        this.minimumTrade = findViewById(R.id.minimumTrade);
        this.blockedDepositLabel = findViewById(R.id.blockedDepositLabel);
        this.blockedDepositValue = findViewById(R.id.blockedDepositValue);

        this.withdrawalInformation = findViewById(R.id.withdrawalInformation);
        this.withdrawalText = findViewById(R.id.withdrawalText);
        this.btnWithdrawalOk = findViewById(R.id.btnWithdrawalOk);

        this.progressBarTrading = findViewById(R.id.progressBar_trading);


        this.availableLabel = findViewById(R.id.availableLabel);
        this.tradingLayout = findViewById(R.id.tradingLayout);
        tradingLayout.setVisibility(View.GONE);

        this.tradingSeparator = findViewById(R.id.tradingdiv1);
        tradingSeparator.setVisibility(View.GONE);

        this.tradingLabel = findViewById(R.id.tradingLabel);
        this.availableAmount = findViewById(R.id.availableAmount);
        this.availableInfo = findViewById(R.id.availableInfo);

        // The info icon opens a dialog that explains the available amount. Japan users do not get
        // the icon.
        if (ApplicationHost.isJapanUser())
            this.availableInfo.setVisibility(View.GONE);
        else
            this.availableInfo.setVisibility(View.VISIBLE);


        this.tradingInfo = findViewById(R.id.tradingInfo);


        this.feeAmountLabel = findViewById(R.id.feeAmountLabel);
        this.feeAmountValue = findViewById(R.id.feeAmount);
        this.processingTimeAmountLabel = findViewById(R.id.processingTimeAmountLabel);
        this.processingTimeAmountValue = findViewById(R.id.processingTimeAmount);

        this.amountDiv1 = findViewById(R.id.amountdiv1);
        this.amountDiv2 = findViewById(R.id.amountdiv2);
        this.amountDiv3 = findViewById(R.id.amountdiv3);
        this.accBalanceLabel = findViewById(R.id.balanceLabel);
        this.accbalanceValue = findViewById(R.id.balance);
        this.freeMarginLabel = findViewById(R.id.freeMarginLabel);
        this.freeMarginValue = findViewById(R.id.freemargin);
        this.freemarginDiv = findViewById(R.id.freemarginDiv);
        this.tvDisclaimer = findViewById(R.id.disclaimer);

        amountStep.setVisibility(View.GONE);
        blockedStep.setVisibility(View.GONE);
        withdrawalInformation.setVisibility(View.GONE);


        this.cryptoAddressStep = findViewById(R.id.cryptoaddressStep);
        this.cryptoAddressStepTitle = findViewById(R.id.cryptoaddressStepTitle);
        this.cryptoAddressAmountLabel = findViewById(R.id.amountLabel1);
        this.cryptoAddressAmountBase = findViewById(R.id.amountLabel2);
        this.cryptoAddressAmountQuote = findViewById(R.id.amountLabel3);
        this.tilCryptoAddress = findViewById(R.id.tilcrypto);
        this.feeLabel = findViewById(R.id.feeLabel);
        this.feeValue = findViewById(R.id.fee);
        this.processingTimeLabel = findViewById(R.id.processingTimeLabel);
        this.processingTimeValue = findViewById(R.id.processingTime);
        this.cryptoAddressNextWrap = findViewById(R.id.cryptoaddressNextWrap);
        this.btnCryptoAddressNext = findViewById(R.id.btncryptoaddressNext);
        cryptoAddressStep.setVisibility(View.GONE);

        this.dataStep = findViewById(R.id.dataStep);
        this.dataStepTitle = findViewById(R.id.dataStepTitle);
        this.dataContent = findViewById(R.id.dataContent);
        this.dataNextWrap = findViewById(R.id.dataNextWrap);
        this.btnDataNext = findViewById(R.id.btnDataNext);
        dataStep.setVisibility(View.GONE);

        this.jpAccInfoStep = findViewById(R.id.jpAccInfoStep);
        this.jpAccInfoStepTitle = findViewById(R.id.jpAccInfoStepTitle);
        this.tiljpAccName = findViewById(R.id.tiljpAccName);
        this.etjpAccName = findViewById(R.id.jpAccName);
        this.tiljpAccNumber = findViewById(R.id.tiljpAccNumber);
        this.etjpAccNumber = findViewById(R.id.jpAccNumber);
        this.tiljpAccType = findViewById(R.id.tiljpAccType);
        this.etjpAccType = findViewById(R.id.jpAccType);
        // The cursor is hidden and the keyboard disabled because this field is filled from the
        // picker, not typed.
        this.etjpAccType.setCursorVisible(false);
        UIHelper.disableKeyboard(etjpAccType);


        this.accjpTypeDown = this.findViewById(R.id.jpAccTypeDown);
        this.jpAccInfoNextWrap = findViewById(R.id.jpAccInfoNextWrap);
        this.btnjpAccInfoNext = findViewById(R.id.btnjpAccInfoNext);
        jpAccInfoStep.setVisibility(View.GONE);

        this.jpBankInfoStep = findViewById(R.id.jpBankInfoStep);
        this.jpBankInfoStepTitle = findViewById(R.id.jpBankInfoStepTitle);
        this.tiljpBankName = findViewById(R.id.tiljpBankName);
        this.jpBankNameDown = this.findViewById(R.id.jpBankNameDown);
        // The arrow is hidden and no picker is attached to the bank name field, so the user types
        // the bank name.
        this.jpBankNameDown.setVisibility(View.GONE);

        this.tiljpBankCode = findViewById(R.id.tiljpBankCode);
        this.tiljpBranchName = findViewById(R.id.tiljpBranchName);
        this.tiljpBranchCode = findViewById(R.id.tiljpBranchCode);
        this.jpBankInfoNextWrap = findViewById(R.id.jpBankInfoNextWrap);
        this.btnjpBankInfoNext = findViewById(R.id.btnjpBankInfoNext);
        jpBankInfoStep.setVisibility(View.GONE);

        this.jpSummaryStep = findViewById(R.id.jpSummaryStep);
        this.jpSummaryStepTitle = findViewById(R.id.jpSummaryStepTitle);
        this.withdrawAmountlabel = findViewById(R.id.withdrawAmountlabel);
        this.withdrawAmount = findViewById(R.id.withdrawAmount);
        this.summaryDiv1 = findViewById(R.id.summarydiv1);
        this.feeSummaryLabel = findViewById(R.id.feeSummaryLabel);
        this.feeSummary = findViewById(R.id.feeSummary);
        this.accNameSummaryLabel = findViewById(R.id.accNameSummaryLabel);
        this.accNameSummary = findViewById(R.id.accNameSummary);
        this.accNumberSummaryLabel = findViewById(R.id.accNumberSummaryLabel);
        this.accNumberSummary = findViewById(R.id.accNumberSummary);
        this.accTypeSummaryLabel = findViewById(R.id.accTypeSummaryLabel);
        this.accTypeSummary = findViewById(R.id.accTypeSummary);
        this.bankNameSummaryLabel = findViewById(R.id.bankNameSummaryLabel);
        this.bankNameSummary = findViewById(R.id.bankNameSummary);
        this.bankCodeSummaryLabel = findViewById(R.id.bankCodeSummaryLabel);
        this.bankCodeSummary = findViewById(R.id.bankCodeSummary);
        this.branchNameSummaryLabel = findViewById(R.id.branchNameSummaryLabel);
        this.branchNameSummary = findViewById(R.id.branchNameSummary);
        this.branchCodeSummaryLabel = findViewById(R.id.branchCodeSummaryLabel);
        this.branchCodeSummary = findViewById(R.id.branchCodeSummary);
        this.balanceSummaryLabel = findViewById(R.id.balanceSummaryLabel);
        this.balanceSummary = findViewById(R.id.balanceSummary);
        this.freeMarginSummaryLabel = findViewById(R.id.freeMarginSummaryLabel);
        this.freemarginSummary = findViewById(R.id.freemarginSummary);
        this.summaryNextWrap = findViewById(R.id.summaryNextWrap);
        this.btnSummaryNext = findViewById(R.id.btnSummaryNext);
        jpSummaryStep.setVisibility(View.GONE);

        this.withdrawalConstrain = findViewById(R.id.amount_constrain);


        this.creditCardsStep = findViewById(R.id.creditCardsStep);
        this.creditCardsStepTitle = findViewById(R.id.creditCardsStepTitle);

        this.creditCardsList = findViewById(R.id.creditCardsList);
        this.creditCardsNextWrap = findViewById(R.id.creditCardsNextWrap);
        this.btnCreditCardsNext = findViewById(R.id.btnCreditCardsNext);
        creditCardsStep.setVisibility(View.GONE);

        this.doneStep = findViewById(R.id.doneStep);
        this.doneStepTitle = findViewById(R.id.doneStepTitle);

        this.doneTransactionDateLabel = findViewById(R.id.doneTransactionDateLabel);
        this.doneTransactionDate = findViewById(R.id.doneTransactionDate);
        this.doneStatusLabel = findViewById(R.id.doneStatusLabel);
        this.doneStatus = findViewById(R.id.doneStatus);
        this.doneMethodLabel = findViewById(R.id.doneMethodLabel);
        this.doneMethod = findViewById(R.id.doneMethod);
        this.doneAmountLabel = findViewById(R.id.doneAmountLabel);
        this.doneAmount = findViewById(R.id.doneAmount);
        this.doneFeeDiv = findViewById(R.id.donefeediv);
        this.doneFeeLabel = findViewById(R.id.doneFeeLabel);
        this.doneFee = findViewById(R.id.doneFee);
        this.doneReferenceIdLabel = findViewById(R.id.doneReferenceIdLabel);
        this.doneReferenceId = findViewById(R.id.doneReferenceId);
        this.doneNextWrap = findViewById(R.id.doneNextWrap);
        this.btnDoneNext = findViewById(R.id.btnDoneNext);
        doneStep.setVisibility(View.GONE);


        this.loadingPanel = findViewById(R.id.loading);
        this.tvWait = findViewById(R.id.waitlabel);
        // The overlay starts hidden; activate() shows it while the loading chain runs.
        hideLoadingPanel();


        // Styling and localization need the bound views, so they run only after every findViewById
        // above.
        this.applyTemplate();
        this.applyLocalization();

        // Listeners are wired once per instance; show() and hide() neither add nor remove them.
        addListeners();
    }

    /**
     * Registered on each show(). On an OK status with a user configuration, it fills the trading
     * panel and blockedAmount. On an OK status without a configuration, it clears them. On a
     * non-OK status, it shows the result's message when there is one. The success and failure
     * branches then both call requestPaymentProcessors, so loading continues.
     */
    private void setupObservers() {
        withdrawalViewModel.getBlockedResponse().observe((LifecycleOwner) getContext(), response -> {
            if (response instanceof ApiResponse.Success) {
                // The Success payload holds the raw Retrofit Response, so the body is read from
                // it. Only the first payload entry is used below.
                Response<BlockedAmountResponse> blockedResponse = (Response<BlockedAmountResponse>) ((ApiResponse.Success) response).getData();

                // 1. Get payload
                BlockedAmountResponse body = blockedResponse.body();
                /* OK API call */
                if (ExtensionsKt.isOK(body.getPayload().get(0).getStatus())) {
                    if (body.getPayload().get(0).getResult().getExistUserConfiguration()) {
                        tradingLayout.setVisibility(VISIBLE);
                        tradingSeparator.setVisibility(VISIBLE);
                        existUserConfiguration = true;
                        blockedAmount = body.getPayload().get(0).getResult().getBlockedDepositAmount();
                        final double tradedMinimum = body.getPayload().get(0).getResult().getTradedVolumeSinceStartDate();
                        // The deposit is scaled by 1000, so the ratio below compares traded volume
                        // with a thousand times the deposit, then multiplies by 100.
                        final double depositAmountX1000 = body.getPayload().get(0).getResult().getDepositAmountSinceStartDate() * 1000;

                        if (tradedMinimum > 0) {
                            double progress = (tradedMinimum / depositAmountX1000) * 100;

                            // A ratio below 1 uses max 100, otherwise 1000, and the loop then
                            // multiplies by 10 until the value reaches at least 1. Example:
                            // deposit 500 and traded 250000 give 250000 / 500000 × 100 = 50, so
                            // max is 1000 and progress is 500. Traded 2000 gives 0.4, so max is
                            // 100 and progress is 4.
                            int newMax = progress < 1 ? 100 : 1000;
                            progressBarTrading.setMax(newMax);

                            // Scaled up at least once to match the chosen maximum
                            do {
                                progress *= 10;
                            } while (progress < 1);
                            // The int cast drops the fraction, so 4.9 shows as 4.
                            progressBarTrading.setProgress((int) progress);
                        } else {
                            // Nothing traded => set progress to 0
                            progressBarTrading.setProgress(0);
                        }

                        // The number of decimal places follows getDecimals: 8 for a crypto option,
                        // 0 for Japan, 2 otherwise.
                        final DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
                        deposit.setText(CurrencyFormatter.format(body.getPayload().get(0).getResult().getDepositAmountSinceStartDate(), account.getBaseCurrencyCode()));
                        traded.setText(df.format(body.getPayload().get(0).getResult().getTradedVolumeSinceStartDate()));
                        final double minTradedVolume = body.getPayload().get(0).getResult().getRemainingMinTradedVolume();
                        // A negative remaining volume is shown as 0.
                        minimumTrade.setText(df.format((minTradedVolume < 0) ? 0 : minTradedVolume));
                        blockedDepositValue.setText(CurrencyFormatter.format(blockedAmount.doubleValue(), account.getBaseCurrencyCode()));
                    } else {
                        // Clearing the hold keeps getAvailableAmount from subtracting an amount
                        // left over from an earlier response.
                        blockedAmount = null;
                        existUserConfiguration = false;
                        tradingLayout.setVisibility(GONE);
                        tradingSeparator.setVisibility(GONE);
                    }
                    // Invalid API call
                } else {
                    try {
                        // The result is turned into text and parsed. Only a JSON object with a
                        // message key produces a dialog; any other value is ignored.
                        final Object json = new JSONTokener(body.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject) {
                            final JSONObject object = (JSONObject) json;

                            if (object.has("message")) {
                                host.showInfoDialog(object.getString("message"), Localizer.getValue("ERROR", "Error"), null);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is rethrown as an unchecked exception, so
                        // requestPaymentProcessors below is not reached in that case.
                        throw new RuntimeException(e);
                    }
                }
                requestPaymentProcessors();
            } else if (response instanceof ApiResponse.Failure) {
                // Transport or API failures show their message and still continue to the
                // withdrawal options.
                host.showInfoDialog(((ApiResponse.Failure) response).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
                requestPaymentProcessors();
            }
        });
    }

    /**
     * Applies the template to the view content.
     */
    @Override
    public void applyTemplate() {
        // 1. Get palette colors
        final int colorHeader = StyleRepository.AppTemplate.getHeaderColor();
        // Colors are read from the current template on every call, so calling this again restyles
        // the view.
        final int colorTextmain = StyleRepository.AppTemplate.getTextColor();
        final int colorTextSubsidiary = StyleRepository.AppTemplate.getSubTextColor();
        final int colorBackgroundSelected = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        int colorViewsTint = StyleRepository.AppTemplate.getTintColor();

        // 2. Title bar color
        header.setBackgroundColor(colorHeader);

        // NumberPicker.setTextColor exists only from API level 29, so older devices keep the
        // picker's default text color.
        if (Build.VERSION.SDK_INT >= 29) {
            itemPicker.setTextColor(colorTextmain);
        }
        // 3. Payments processors and currencies steps
        tvTitle.setTextColor(colorTextmain);
        processorsStepTitle.setTextColor(colorTextmain);
        processorsStepTitle.setBackgroundColor(colorBackgroundSelected);
        switchPanelContainer.setBackgroundColor(colorHeader);
        // The switch has only two themes, chosen by whether the template is light.
        if (StyleRepository.isLightTemplate()) {
            typeOfProcessorsSwitch.setTheme(RadioPanel.Theme.WHITE);
        } else {
            typeOfProcessorsSwitch.setTheme(RadioPanel.Theme.DARK);
        }
        // A transparent background and cache color hint stop the list from drawing a solid block
        // while scrolling, and a null divider removes the separator lines. The currency and card
        // lists get the same treatment.
        processorsList.setBackgroundColor(Color.TRANSPARENT);
        processorsList.setCacheColorHint(Color.TRANSPARENT);
        processorsList.setDivider(null);

        processorsNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        currenciesStepTitle.setTextColor(colorTextmain);
        currenciesStepTitle.setBackgroundColor(colorBackgroundSelected);
        currenciesList.setBackgroundColor(Color.TRANSPARENT);
        currenciesList.setCacheColorHint(Color.TRANSPARENT);
        currenciesList.setDivider(null);
        currenciesNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // 4. Withdrawal Amount section
        amountStepTitle.setTextColor(colorTextmain);
        amountStepTitle.setBackgroundColor(colorBackgroundSelected);
        blockedStepTitle.setTextColor(colorTextmain);
        blockedStepTitle.setBackgroundColor(colorBackgroundSelected);
        amountMinLabel.setTextColor(colorTextSubsidiary);
        amountMaxLabel.setTextColor(colorTextSubsidiary);
        etAmount.setTextColor(colorTextmain);
        withdrawalConstrain.setTextColor(colorTextmain);
        amountNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        blockedNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // 5. Withdrawal Information section
        amountDataLabel.setTextColor(colorTextSubsidiary);
        amountDataValue.setTextColor(colorTextmain);
        depositLabel.setTextColor(colorTextSubsidiary);
        deposit.setTextColor(colorTextmain);
        tradedLabel.setTextColor(colorTextSubsidiary);
        traded.setTextColor(colorTextmain);
        minimumTradeLabel.setTextColor(colorTextSubsidiary);
        minimumTrade.setTextColor(colorTextmain);
        blockedDepositLabel.setTextColor(colorTextSubsidiary);
        blockedDepositValue.setTextColor(colorTextmain);
        withdrawalInformation.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        withdrawalText.setTextColor(colorTextmain);
        availableLabel.setTextColor(colorTextSubsidiary);
        availableAmount.setTextColor(colorTextmain);
        tradingLabel.setTextColor(colorTextSubsidiary);
        feeAmountLabel.setTextColor(colorTextSubsidiary);
        feeAmountValue.setTextColor(colorTextmain);
        processingTimeAmountLabel.setTextColor(colorTextSubsidiary);
        processingTimeAmountValue.setTextColor(colorTextmain);
        accBalanceLabel.setTextColor(colorTextSubsidiary);
        accbalanceValue.setTextColor(colorTextmain);
        freeMarginLabel.setTextColor(colorTextSubsidiary);
        freeMarginValue.setTextColor(colorTextmain);
        currenciesNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // 6. Disclaimer
        tvDisclaimer.setTextColor(colorTextmain);

        // 7. Crypto Address Step
        cryptoAddressStepTitle.setTextColor(colorTextmain);
        cryptoAddressStepTitle.setBackgroundColor(colorBackgroundSelected);
        cryptoAddressAmountLabel.setTextColor(colorTextSubsidiary);
        cryptoAddressAmountBase.setTextColor(colorTextmain);
        cryptoAddressAmountQuote.setTextColor(colorTextmain);
        tilCryptoAddress.getEditText().setTextColor(colorTextmain);
        feeLabel.setTextColor(colorTextSubsidiary);
        feeValue.setTextColor(colorTextmain);
        processingTimeLabel.setTextColor(colorTextSubsidiary);
        processingTimeValue.setTextColor(colorTextmain);
        cryptoAddressNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        // 8. Data step
        dataStepTitle.setTextColor(colorTextmain);
        dataStepTitle.setBackgroundColor(colorBackgroundSelected);
        dataNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        // 9. Credits Cards Step
        creditCardsStepTitle.setTextColor(colorTextmain);
        creditCardsStepTitle.setBackgroundColor(colorBackgroundSelected);
        creditCardsList.setBackgroundColor(Color.TRANSPARENT);
        creditCardsList.setCacheColorHint(Color.TRANSPARENT);
        creditCardsList.setDivider(null);
        creditCardsNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        // 10. Japanese account info step
        jpAccInfoStepTitle.setTextColor(colorTextmain);
        jpAccInfoStepTitle.setBackgroundColor(colorBackgroundSelected);
        etjpAccName.setTextColor(colorTextmain);
        etjpAccNumber.setTextColor(colorTextmain);
        etjpAccType.setTextColor(colorTextmain);
        accjpTypeDown.setColorFilter(colorTextSubsidiary);
        jpAccInfoNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // 11. Japanese bank info step
        jpBankInfoStepTitle.setTextColor(colorTextmain);
        jpBankInfoStepTitle.setBackgroundColor(colorBackgroundSelected);
        tiljpBankName.getEditText().setTextColor(colorTextmain);
        jpBankNameDown.setColorFilter(colorTextSubsidiary);
        tiljpBankCode.getEditText().setTextColor(colorTextmain);
        tiljpBranchName.getEditText().setTextColor(colorTextmain);
        tiljpBranchCode.getEditText().setTextColor(colorTextmain);
        jpBankInfoNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // 12. Japanese summary step
        jpSummaryStepTitle.setTextColor(colorTextmain);
        jpSummaryStepTitle.setBackgroundColor(colorBackgroundSelected);
        withdrawAmountlabel.setTextColor(colorTextSubsidiary);
        withdrawAmount.setTextColor(colorTextmain);
        feeSummaryLabel.setTextColor(colorTextSubsidiary);
        feeSummary.setTextColor(colorTextmain);
        accNameSummaryLabel.setTextColor(colorTextSubsidiary);
        accNameSummary.setTextColor(colorTextmain);
        accNumberSummaryLabel.setTextColor(colorTextSubsidiary);
        accNumberSummary.setTextColor(colorTextmain);
        accTypeSummaryLabel.setTextColor(colorTextSubsidiary);
        accTypeSummary.setTextColor(colorTextmain);
        bankNameSummaryLabel.setTextColor(colorTextSubsidiary);
        bankNameSummary.setTextColor(colorTextmain);
        bankCodeSummaryLabel.setTextColor(colorTextSubsidiary);
        bankCodeSummary.setTextColor(colorTextmain);
        branchNameSummaryLabel.setTextColor(colorTextSubsidiary);
        branchNameSummary.setTextColor(colorTextmain);
        branchCodeSummaryLabel.setTextColor(colorTextSubsidiary);
        branchCodeSummary.setTextColor(colorTextmain);
        balanceSummaryLabel.setTextColor(colorTextSubsidiary);
        balanceSummary.setTextColor(colorTextmain);
        freeMarginSummaryLabel.setTextColor(colorTextSubsidiary);
        freemarginSummary.setTextColor(colorTextmain);
        summaryNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        // 13. Done step
        doneStepTitle.setTextColor(colorTextmain);
        doneStepTitle.setBackgroundColor(colorBackgroundSelected);
        doneTransactionDateLabel.setTextColor(colorTextSubsidiary);
        doneTransactionDate.setTextColor(colorTextmain);
        doneStatusLabel.setTextColor(colorTextSubsidiary);
        doneStatus.setTextColor(colorTextmain);
        doneMethodLabel.setTextColor(colorTextSubsidiary);
        doneMethod.setTextColor(colorTextmain);
        doneAmountLabel.setTextColor(colorTextSubsidiary);
        doneAmount.setTextColor(colorTextmain);
        doneFeeLabel.setTextColor(colorTextSubsidiary);
        doneFee.setTextColor(colorTextmain);
        doneReferenceIdLabel.setTextColor(colorTextSubsidiary);
        doneReferenceId.setTextColor(colorTextmain);
        doneNextWrap.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        // 14. Selectable View Colors
        btnBack.setColorFilter(colorViewsTint);
        btnClose.setColorFilter(colorViewsTint);

        // Each Next button gets the template's button background resource.
        btnProcessorsNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCurrenciesNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCreditCardsNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnAmountNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnBlockedNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnDataNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCryptoAddressNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnjpAccInfoNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnjpBankInfoNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnSummaryNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnDoneNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    /**
     * Sets the fixed labels, each from a Localizer key with its English default. Texts that depend
     * on state, such as the amount step title and the header, are set later by showAmountStep,
     * updateTitle and the panels that replace the title.
     */
    @Override
    public void applyLocalization() {
        this.processorsStepTitle.setText(Localizer.getValue("PAYMENT_METHOD_WF_LABEL", "Select a payment method"));
        this.currenciesStepTitle.setText(Localizer.getValue("CURRENCY_SELECTOR_LABEL", "Select a currency"));
        this.dataStepTitle.setText(Localizer.getValue("ACCOUNT_HOLDER_DETAILS_TITLE", "Account Holder Details"));
        this.jpAccInfoStepTitle.setText(Localizer.getValue("WF_ACCOUNT_INFO", "Enter your account information"));
        this.jpBankInfoStepTitle.setText(Localizer.getValue("WF_BANK_INFO", "Enter your bank information"));
        this.jpSummaryStepTitle.setText(Localizer.getValue("WF_SUBMIT_ACCOUNT_INFO", "Submit your account information"));
        this.creditCardsStepTitle.setText(Localizer.getValue("DEPOSIT_CC_LABEL", "Select a credit card"));

        // The hint is set on both the TextInputLayout and its EditText.
        this.tiljpAccName.setHint(Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"));
        this.etjpAccName.setHint(Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"));

        this.tiljpAccNumber.setHint(Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"));
        this.etjpAccNumber.setHint(Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"));

        this.tiljpAccType.setHint(Localizer.getValue("WF_ACCOUNT_TYPE_SELECTION_TITLE", "Select your account type"));
        this.etjpAccType.setHint(Localizer.getValue("WF_ACCOUNT_TYPE_SELECTION_TITLE", "Select your account type"));

        this.tiljpBankName.setHint(Localizer.getValue("BANK_NAME", "Bank name"));

        this.tiljpBankCode.setHint(Localizer.getValue("BANK_CODE", "Bank code"));

        this.tiljpBranchName.setHint(Localizer.getValue("BRANCH_NAME", "Branch name"));

        this.tiljpBranchCode.setHint(Localizer.getValue("BRANCH_CODE", "Branch code"));

        // This notice appears only when initAmountStep locks the amount to the maximum.
        this.withdrawalConstrain.setText(Localizer.getValue("MAX_USDT_WITHDRAW_CONSTRAIN", "Clients with a balance below $50 that are withdrawing via USDT are required to withdrawal the full balance"));
        this.withdrawAmountlabel.setText(Localizer.getValue("WF_SUMMARY_AMOUNT", "Withdraw amount"));

        this.feeSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment processor fee"));

        this.accNameSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"));
        this.accNumberSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"));
        this.accTypeSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_TYPE", "Account type"));

        this.bankNameSummaryLabel.setText(Localizer.getValue("BANK_NAME", "Bank name"));
        this.bankCodeSummaryLabel.setText(Localizer.getValue("BANK_CODE", "Bank code"));

        this.branchNameSummaryLabel.setText(Localizer.getValue("BRANCH_NAME", "Branch name"));
        this.branchCodeSummaryLabel.setText(Localizer.getValue("BRANCH_CODE", "Branch code"));

        this.balanceSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
        this.freeMarginSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));

        UIHelper.setDividerColor(itemPicker, StyleRepository.AppTemplate.getDividerColor());
        pickersPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        cryptoAddressStepTitle.setText(Localizer.getValue("WITHDRAWAL_ADDRESS_TITLE", "Enter a Wallet Address"));
        cryptoAddressAmountLabel.setText(Localizer.getValue("WITHDRAWAL_AMOUNT", "Amount Withdraw"));
        tilCryptoAddress.setHint(Localizer.getValue("WITHDRAWAL_ADDRESS_HINT", "Enter Wallet Address"));
        tilCryptoAddress.getEditText().setHint(Localizer.getValue("WITHDRAWAL_ADDRESS_HINT", "Enter Wallet Address"));

        this.feeLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment processor fee"));
        processingTimeLabel.setText(Localizer.getValue("WF_PROCESSING_TIME", "Processing time"));

        this.doneStepTitle.setText(Localizer.getValue("WITHDRAWAL_SUBMITTED", "Withdrawal submitted!"));

        this.doneTransactionDateLabel.setText(Localizer.getValue("WITHDRAWAL_TRANSACTION_DATA", "Transaction Date"));
        this.doneStatusLabel.setText(Localizer.getValue("WITHDRAWAL_STATUS", "Status"));
        this.doneMethodLabel.setText(Localizer.getValue("WITHDRAWAL_METHOD", "Method"));
        this.doneAmountLabel.setText(Localizer.getValue("WITHDRAWAL_AMOUNT", "Amount"));
        this.doneFeeLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment Processor Fee"));
        this.doneReferenceIdLabel.setText(Localizer.getValue("WITHDRAWAL_REFERENCE_ID", "Reference Id"));

        this.btnProcessorsNext.setText(Localizer.getValue("Next", "Next"));
        this.btnCurrenciesNext.setText(Localizer.getValue("Next", "Next"));
        this.btnAmountNext.setText(Localizer.getValue("Next", "Next"));
        this.btnBlockedNext.setText(Localizer.getValue("OK", "OK"));
        this.btnCryptoAddressNext.setText(Localizer.getValue("Next", "Next"));
        // The card, summary and data steps submit the request directly, so their buttons read Send
        // instead of Next.
        this.btnCreditCardsNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnjpAccInfoNext.setText(Localizer.getValue("Next", "Next"));
        this.btnjpBankInfoNext.setText(Localizer.getValue("Next", "Next"));
        this.btnSummaryNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnDataNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnDoneNext.setText(Localizer.getValue("OK", "OK"));

        this.rmFiat.setText(Localizer.getValue("WF_SEGMENT_CONTROL_FIAT_TITLE", "Fiat"));
        this.rmCrypto.setText(Localizer.getValue("WF_SEGMENT_CONTROL_CRYPTO_TITLE", "Crypto"));
        // The member labels changed after addMember, so the switch is invalidated to redraw them.
        this.typeOfProcessorsSwitch.invalidate();

        this.tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        this.depositLabel.setText(Localizer.getValue("BD_DEPOSIT_AMOUNT", "Deposit Amount"));
        this.tradedLabel.setText(Localizer.getValue("BD_TRADED_VOLUME", "Traded Volume"));
        this.minimumTradeLabel.setText(Localizer.getValue("BD_REMAINING_MINIMUM_TRADED_VOLUME", "Remaining Minimum Traded Volume"));
        this.blockedDepositLabel.setText(Localizer.getValue("BD_BLOCK_DEPOSIT_AMOUNT", "Blocked Deposit Amount"));
        this.withdrawalText.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TEXT", "A small portion of your deposit will be held from withdrawing but available for trading, to withdraw this amount a minimum of 10 round turns in USD are needed to be placed on your VeldeVio trading account. The more you trade the lower the held amount."));
        this.btnWithdrawalOk.setText(Localizer.getValue("OK", "OK"));
    }

    /**
     * Observers are removed and the view model reset before deactivate unregisters the listeners
     * and disposes the manager.
     */
    @Override
    public void hide() {
        resetObservers();
        deactivate();
    }

    private void resetObservers() {
        // removeObservers drops every observer registered with this owner, so repeated show and
        // hide cycles do not stack blocked-amount observers.
        withdrawalViewModel.getBlockedResponse().removeObservers((LifecycleOwner) getContext());
        withdrawalViewModel.reset();
    }

    /**
     * Tablets show the view in an overlay panel and phones as the current view. The observer is
     * set up before activate(), so it exists before any blocked-amount request can finish.
     */
    public void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        setupObservers();
        activate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    public void setWithdrawalInfoClickListener(WithdrawalInfoCloseListener withdrawalInfoCloseListener) {
        this.withdrawalInfoCloseListener = withdrawalInfoCloseListener;
    }

    /**
     * Returns true when the back press was handled. An open blocked panel closes back to the
     * amount step. An open information panel closes, and handling ends there unless callBackButton
     * is set. Otherwise, tablets hide this view and dismiss the overlay, then the outside listener
     * runs. The method returns false only when no listener is set.
     */
    @Override
    public boolean backButtonAction() {
        if (blockedStep.getVisibility() == VISIBLE) {
            hideBlockedStep();
            return true;
        } else if (withdrawalInformation.getVisibility() == VISIBLE) {
            hideWithdrawalInformation();

            // When callBackButton is true, handling falls through, so the same press also leaves
            // the view.
            if (!callBackButton) return true;
        }

        if (host.isTablet()) {
            hide();
            host.dismissOverlayPanel();
        }

        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    //Processor entry shown in the processors list, sorted by its localization key
    private static class Entry implements LocalizedType, Comparable<Entry> {
        /**
         * Holds the full list label built in getSupportedWithdrawalMethods, which is the name plus
         * the available amount. compareTo orders entries by this text.
         */
        private String value;
        private WithdrawalOptions.Option option;

        public Entry(String value, WithdrawalOptions.Option option) {
            this.value = value;
            this.option = option;
        }

        public String getValue() {
            return value;
        }

        public WithdrawalOptions.Option getOption() {
            return option;
        }

        @Override
        public String toStringLocalized() {
            // The label serves as both the lookup key and the default text.
            return Localizer.getValue(value, value);
        }

        @Override
        public int compareTo(Entry entry) {
            return this.value.compareTo(entry.value);
        }
    }


    /**
     * Wires every handler once, from the constructor. The handlers read shared fields when they
     * fire, so they follow whatever option, currency and amount are selected at that moment.
     */
    private void addListeners() {
        // Without a user configuration, the dialog only explains the available amount. With one,
        // it adds a button that opens the withdrawal information panel with callBackButton false,
        // so back from that panel returns to the current step.
        availableInfo.setOnClickListener(view -> {
            final String infoVal = Localizer.getValue("WITHDRAW_NON_TMBM_TMLC_INFO", "The amount you can withdraw minus the used margin.");
            Log.d("cbjdisd","click " + existUserConfiguration);
            if (existUserConfiguration){
                final String infoValWithConfig = Localizer.getValue("WITHDRAW_INFO_TEXT", "The amount you can withdraw minus the used margin and minimum balance requirements.");
                host.showInfoDialog(infoValWithConfig, Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"), Localizer.getValue("OK", "OK"), null, Localizer.getValue("WF_WITHDRAWAL_INFORMATION", "Withdrawal Information"), (dialog, which) -> {
                    showWithdrawalInformation(false);
                });
            } else {
                host.showInfoDialog(infoVal, Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"), null);
            }
        });

        btnWithdrawalOk.setOnClickListener(view -> {
            backButtonAction();
        });
        // Opens the blocked deposit panel. Its OK button and back both go through hideBlockedStep.
        tradingInfo.setOnClickListener(view -> {
            showBlockedDepositStep();
        });

        btnBack.setOnClickListener(view -> {
            //Handle back check on currentStep
            if (currentStep == null) {
                // currentStep is still null until the processors step first appears, so back
                // simply leaves the view.
                backButtonAction();
                return;
            }
            switch (currentStep) {
                case PROCESSORS:
                    backButtonAction();
                    break;
                case CURRENCY:
                    hideCurrencyStep();
                    showProcessorsStep();
                    break;
                case AMOUNT:
                    // Resetting the amount makes initAmountStep start with an empty field and the
                    // slider at 0 the next time the amount step opens.
                    amount = 0;
                    hideAmountStep();
                    // Crypto methods go back to the currency step only when they offer more than
                    // one currency.
                    if (selectedWithdrawalOption.isCrypto()) {
                        if (selectedWithdrawalOption.getCurrencies().size() == 1)
                            showProcessorsStep();
                        else
                            showCurrencyStep();
                    } else if (matchCurrency) {
                        // When the account currency matched, btnProcessorsNext skipped the
                        // currency step, so back returns to the processors.
                        showProcessorsStep();
                    } else {
                        if (selectedWithdrawalOption.getCurrencies().size() == 1)
                            showProcessorsStep();
                        else
                            showCurrencyStep();
                    }
                    break;
                case BLOCKED:
                    // hideBlockedStep also reopens the amount step.
                    hideBlockedStep();
                    break;
                // Leaving the address step also drops the address attribute.
                case CRYPTO_ADDRESS:
                    hideCryptoAddressStep();
                    showAmountStep();
                    break;
                // hideDataStep copies the entered fields into oldData, so they are refilled if the
                // data step is reached again.
                case DATA:
                    hideDataStep();
                    showAmountStep();
                    break;
                // The Japan steps go back one at a time, and each hide removes the attributes that
                // its step stored.
                case JP_ACC_INFO:
                    hideJPAccInfoStep();
                    showAmountStep();
                    break;
                case JP_BANK_DATA:
                    hideJPBankInfoStep();
                    showJPAccInfoStep();
                    break;
                case JP_SUBMIT:
                    hideJPSummaryStep();
                    showJPBankInfoStep();
                    break;
                case CREDIT_CARDS:
                    hideCreditCardsStep();
                    showAmountStep();
                    break;
                // DONE and any other step leave the view.
                default:
                    backButtonAction();
            }
        });

        btnClose.setOnClickListener(view -> {
            backButtonAction();
        });

        btnDoneNext.setOnClickListener(v -> {
            backButtonAction();
        });


        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Turns slider progress into an amount in the selected currency. Progress at max uses
            // the exact available amount, progress 0 uses the minimum, and anything between is
            // progress divided by the rate. Example: at rate 1.5 with 300 available in the account
            // currency, progress 150 gives 100 and progress at max gives 200.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isSeekbarAction = true;
                if (!isEditAction) {
                    // This local rate shadows the field and stays 1.0 when the currencies match,
                    // so amounts are left unconverted.
                    double refRate = 1.0;

                    double minAmount = getMinAmount(selectedWithdrawalOption);
                    double availableAmount = getAvailableAmount(selectedWithdrawalOption);
                    if (!matchCurrency) {
                        refRate = fetchRefRate();
                        minAmount = minAmount / refRate;
                        availableAmount = availableAmount / refRate;
                    }

                    double amountTmp;
                    // Using the exact available amount at the top end recovers the fraction lost
                    // when initAmountStep cast the max to int.
                    if (progress >= amountSeek.getMax()) {
                        amountTmp = availableAmount;
                    } else if(progress == 0) {
                        amountTmp = minAmount;
                    } else {
                        amountTmp = progress / refRate;
                    }

                    DecimalFormat decimalFormat = Localizer.getDecimalFormat(getDecimals());
                    // Rounding down keeps the displayed amount from exceeding the computed one, so
                    // 199.999 becomes 199.99 with two decimals. The text therefore never exceeds
                    // the available amount that btnAmountNext checks.
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);

                    DecimalFormat decimalFormatTwoFraction = Localizer.getDecimalFormat(2);
                    decimalFormatTwoFraction.setRoundingMode(RoundingMode.DOWN);
                    String amountFormatted;

                    // Small balances are shown with two decimals whatever getDecimals returns, so
                    // a crypto balance of 40 gets 2 places instead of 8.
                    if (availableAmount <= 50) {
                        amountFormatted = decimalFormatTwoFraction.format(amountTmp);
                    } else {
                        amountFormatted = decimalFormat.format(amountTmp);
                    }

                    etAmount.setText(amountFormatted);
                    // The cursor moves to the end so typing continues after the new text.
                    etAmount.setSelection(amountFormatted.length());
                    amount = amountTmp;
                    updateAmountDataValues();
                }
                isSeekbarAction = false;
            }
        });

        // Typing stores the parsed amount and moves the slider to amount × rate in
        // account-currency units, capped at the slider max. Example: typing 100 at rate 1.5 sets
        // progress 150. Text that does not parse leaves both the amount and the slider unchanged.
        etAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isSeekbarAction) {
                    isEditAction = true;
                    try {
                        double amountTmp = CustomNumberFormat.parse(s.toString());
                        amount = amountTmp;

                        getMinAmount(selectedWithdrawalOption);
                        getAvailableAmount(selectedWithdrawalOption);
                        double refRate = 1.0;

                        if (!matchCurrency) {
                            refRate = fetchRefRate();
                        }

                        // The int cast truncates, so 100.7 at rate 1 sets progress 100.
                        amountSeek.setProgress(Math.min(amountSeek.getMax(),(int) (amount * refRate)));
                        updateAmountDataValues();
                    } catch (NumberFormatException e) {
                    } finally {
                        // Cleared in finally, so a parse error cannot leave the seek listener
                        // blocked.
                        isEditAction = false;
                    }
                }
            }
        });

        // Picking a method clears the currency and card choices. It then selects the account base
        // currency when the processor supports it and sets matchCurrency, so btnProcessorsNext can
        // skip the currency step.
        processorsList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) processorsList.getAdapter();
            SelectorAdapter.SelectorSimpleItem item = (SelectorAdapter.SelectorSimpleItem) adapter.getItem(position);
            selectedWithdrawalOption = ((Entry) item.getValue()).getOption();
            selectedCurrency = null;

            matchCurrency = false;
            // Matching checks the processor's supported currencies by code, ignoring case; the
            // first match wins.
            for(Currency curr : selectedWithdrawalOption.getSubProcessor().getSupportedCurrencies()) {
                if(curr.getCode().equalsIgnoreCase(account.getBaseCurrencyCode())) {
                    selectedCurrency = curr;
                    matchCurrency = true;
                    break;
                }
            }

            // The adapter marks the item and redraws to show the selection.
            adapter.setSelectedItem(item);
            adapter.notifyDataSetChanged();
            selectedCreditCard = null;
        });
        currenciesList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) currenciesList.getAdapter();
            selectedCurrency = (Currency) adapter.getItem(position);
            // matchCurrency decides later whether amounts are converted with the rate.
            matchCurrency = selectedCurrency.getCode().equalsIgnoreCase(account.getBaseCurrencyCode());

            adapter.setSelectedItem(selectedCurrency);
            adapter.notifyDataSetChanged();
        });
        // btnCreditCardsNext reads the card adapter's selection.
        creditCardsList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) creditCardsList.getAdapter();
            selectedCreditCard = (CreditCardInfo) adapter.getItem(position);
            adapter.setSelectedItem(selectedCreditCard);
            adapter.notifyDataSetChanged();
        });

        // Opening the account-type field fills the shared picker with a blank entry followed by
        // savings and current. Each entry is a StringPair of localized display text and a fixed
        // value. The list is stored in the picker's tag for the change listener that
        // showJPAccInfoStep installs.
        etjpAccType.setOnFocusChangeListener((view, hasFocus) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                List<StringPair> accountType = new ArrayList<>();
                // The blank first entry lets the user clear the choice. Its text trims to empty,
                // so the required check in btnjpAccInfoNext fails.
                accountType.add(StringPair.createPair(" "));
                accountType.add(StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_SAVINGS", "Savings"), "Savings"));
                accountType.add(StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_CURRENT", "Current"), "Current"));

                // The range is collapsed to 0 before setDisplayedValues, because NumberPicker
                // rejects a displayed array shorter than its current range. The max is widened
                // only after the new array is in place.
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);

                List<String> displayedValues = new ArrayList<>();
                for (StringPair item : accountType) {
                    displayedValues.add(item.getDisplay());
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));

                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(accountType.size() - 1);
                itemPicker.setTag(accountType);

                // When no type has been picked, the tag is null and the picker starts on the blank
                // entry. Otherwise it starts at the stored pair's position in the new list, found
                // with indexOf.
                Object selectedTag = etjpAccType.hasFocus() ? etjpAccType.getTag() : null;
                int setAt = (selectedTag != null) ? accountType.indexOf(selectedTag) : 0;
                itemPicker.setValue(setAt);
            }
        });

        // Requires a selected method. When the available amount is below the minimum and there is
        // no user configuration, a warning appears and the step stays. Example: a minimum of 10
        // with 7.5 available blocks the step, but with a configuration the user moves on.
        btnProcessorsNext.setOnClickListener(view -> {
            if (selectedWithdrawalOption != null) {
                double minAmount = getMinAmount(selectedWithdrawalOption);
                double availableAmount = getAvailableAmount(selectedWithdrawalOption);

                if (availableAmount < minAmount && !existUserConfiguration) {
                    DecimalFormat decimalFormat = Localizer.getDecimalFormat(2);
                    String str = String.format("%s\n%s:%s", Localizer.getValue("NOT_ENOUGHT_FUNDS", "Not enough funds"), Localizer.getValue("Min", "Min"), decimalFormat.format(availableAmount));
                    host.showInfoDialog(str, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }

                hideProcessorsStep();

                // Without a currency match, a method with exactly one currency takes that currency
                // directly; a method with several needs the currency step.
                if(!matchCurrency) {
                    List<Currency> currencies = selectedWithdrawalOption.getCurrencies();
                    if (currencies.size() == 1) {
                        selectedCurrency = currencies.get(0);
                        showAmountStep();
                    } else {
                        showCurrencyStep();
                    }
                }

                else {
                    showAmountStep();
                }
            } else {
                String str = Localizer.getValue("PAYMENT_METHOD_ERROR", "Please select a payment method.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });
        btnCurrenciesNext.setOnClickListener(view -> {
            if (selectedCurrency != null) {
                hideCurrencyStep();
                showAmountStep();
            } else {
                String str = Localizer.getValue("CURRENCY_SELECTOR_ERROR", "Please select a currency.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });

        // Checks run in this order. With a user configuration and nothing available, the view
        // closes. Then come unparsable or zero input, the minimum-withdrawal rule for prefixed
        // currencies, the minimum and the maximum, all in the selected currency. Passing leads to
        // the Japan account info step for bank wire, the address step for crypto, the card list
        // for card processors with saved cards, or otherwise the generic data step.
        btnAmountNext.setOnClickListener(view -> {
            double availableAmount = getAvailableAmount(selectedWithdrawalOption);
            if (existUserConfiguration) {
                if (availableAmount <= 0) {
                    // hideWithdrawalInfoText only runs backButtonAction, which closes the view
                    // unless a panel is open.
                    hideWithdrawalInfoText();
                    return;
                }
            }
            double amount;
            try {
                amount = CustomNumberFormat.parse(etAmount.getText().toString());
                this.amount = amount;
            } catch (NumberFormatException e) {
                String str = Localizer.getValue("INVALID_VALUE", "Invalid value");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                this.amount = 0;
                return;
            }

            // A zero amount is refused before the minimum is checked.
            if(amount == 0) {
                String str = Localizer.getValue("INVALID_VALUE", "Invalid value");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            // The minimum and available amounts are converted from the account currency to the
            // selected currency by dividing by the rate.
            double minAmount = getMinAmount(selectedWithdrawalOption);
            if (!matchCurrency) {
                double refRate = fetchRefRate();
                minAmount = minAmount / refRate;
                availableAmount = availableAmount / refRate;
            }

            // The minimum is cut down to the currency's decimals before the comparison: 8 for
            // crypto, 2 otherwise. Example: a minimum of 10 at rate 1.3 is 7.6923…, cut to 7.69,
            // so an entered 7.69 passes.
            int decimals = selectedWithdrawalOption.isCrypto() ? 8 : 2;
            double FACTOR = Math.pow(10, decimals);
            double x = (long) (minAmount * FACTOR) / FACTOR;

            if (selectedCurrency.getDisplayValue().startsWith("USDT")) {
                if (amount < MINIMUM_USDT_WITHDRAW_AMOUNT) {
                    // An amount below the limit is refused only when more than the limit is
                    // available. With the limit or less available, initAmountStep has already
                    // locked the amount to the maximum.
                    if (availableAmount > MINIMUM_USDT_WITHDRAW_AMOUNT) {
                        String str = Localizer.getValue("MIN_USDT_WITHDRAW_CONSTRAIN", "There is a withdrawal minimum of $50 USDT for accounts with a balance greater than $50");
                        host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                        hideLoadingPanel();
                        return;
                    }
                }
            }

            // The message template comes from Localizer with a %.8f or %.2f default, and it is
            // filled with the cut minimum.
            if (amount < x) {
                String str = selectedWithdrawalOption.isCrypto() ? "AMOUNT_MIN_ERROR_CRYPTO" : "DEPOSIT_AMOUNT_MIN_ERROR";
                String message = selectedWithdrawalOption.isCrypto() ? "Amount should be higher or equal to %.8f" : "Amount should be higher or equal to %.2f";

                str = Localizer.getValue(str, message);
                str = Localizer.format(str, x);
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                hideLoadingPanel();
                return;
            }

            // The maximum is compared without cutting decimals.
            if (amount > availableAmount) {
                String str = selectedWithdrawalOption.isCrypto() ? "AMOUNT_MAX_ERROR_CRYPTO" : "DEPOSIT_AMOUNT_MAX_ERROR";

                String message = selectedWithdrawalOption.isCrypto() ? "Amount can not be more than %.8f" : "Amount can not be more than %.2f";
                str = Localizer.getValue(str, message);
                str = Localizer.format(str, availableAmount);
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
                hideLoadingPanel();
                return;
            }

            hideAmountStep();

            // Japan accounts withdrawing by bank wire go through the three Japan steps instead of
            // the generic data step.
            if (isJP() && selectedWithdrawalOption.getSubProcessor().getName().equalsIgnoreCase("Bank Wire")) {
                showJPAccInfoStep();

            } else if (selectedWithdrawalOption.isCrypto()) {
                showCryptoAddressStep();

            } else if (selectedWithdrawalOption.getSubProcessor().isCreditCard() && creditCards.size() > 0) {
                showCreditCardsStep();

            } else {
                // Passing true clears attributes first, so fields from a method tried earlier are
                // not sent.
                showDataStep(true);
            }
        });

        btnBlockedNext.setOnClickListener(view -> {
            hideBlockedStep();
        });

        // Collects a line for each empty required field into one error dialog. On success it
        // stores the name, number and account type, then opens the bank step.
        btnjpAccInfoNext.setOnClickListener(view -> {
            String requiredMessage = Localizer.getValue("REQUIRED_FIELD", "is required field.");
            StringBuilder message = new StringBuilder();

            boolean allOk = true;

            String accountName = etjpAccName.getText().toString().trim();
            if (TextUtils.isEmpty(accountName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"), requiredMessage));
            }

            String accountNumber = etjpAccNumber.getText().toString().trim();
            if (TextUtils.isEmpty(accountNumber)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"), requiredMessage));
            }

            String accountType = etjpAccType.getText().toString().trim();
            if (TextUtils.isEmpty(accountType)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("WF_SUMMARY_ACCOUNT_TYPE", "Account type"), requiredMessage));
            }

            if (!allOk) {
                host.showInfoDialog(message.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideJPAccInfoStep();

            StringPair accountTypeSelected = (StringPair) etjpAccType.getTag();
            attributes.put("bankAccountName", accountName);
            attributes.put("accountNumber", accountNumber);
            // The StringPair's fixed value is lowercased, so Savings is sent as savings.
            attributes.put("accountType", accountTypeSelected.getValue().toLowerCase());

            showJPBankInfoStep();
        });

        // Bank name, branch name and branch code are required. The bank code is read but not
        // checked, so an empty one is stored as is.
        btnjpBankInfoNext.setOnClickListener(view -> {
            String requiredMessage = Localizer.getValue("REQUIRED_FIELD", "is required field.");
            StringBuilder message = new StringBuilder();

            boolean allOk = true;

            String bankName = tiljpBankName.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BANK_NAME", "Bank name"), requiredMessage));
            }

            String bankCode = tiljpBankCode.getEditText().getText().toString().trim();

            String bankBranchName = tiljpBranchName.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankBranchName)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BRANCH_NAME", "Branch name"), requiredMessage));
            }

            String bankBranchCode = tiljpBranchCode.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(bankBranchCode)) {
                allOk = false;
                message.append(Localizer.format("'%s' %s\n", Localizer.getValue("BRANCH_CODE", "Branch code"), requiredMessage));
            }

            if (!allOk) {
                host.showInfoDialog(message.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideJPBankInfoStep();

            attributes.put("bankName", bankName);
            attributes.put("bankCode", bankCode);
            attributes.put("bankBranch", bankBranchName);
            attributes.put("branchCode", bankBranchCode);

            showJPSummaryStep();
        });

        // The summary only displays values; attributes already hold the Japan fields when this
        // submits.
        btnSummaryNext.setOnClickListener(view -> {
            hideJPSummaryStep();
            sendDetails();
        });

        // Requires a non-empty trimmed address. It stores the address and moves to the data step
        // without clearing attributes.
        btnCryptoAddressNext.setOnClickListener(view -> {
            StringBuilder builder = new StringBuilder();
            String address = tilCryptoAddress.getEditText().getText().toString().trim();

            if (TextUtils.isEmpty(address)) {
                builder.append(Localizer.getValue("WALLET_REQUIRED_MESSAGE", "Please enter a wallet address"));
                host.showInfoDialog(builder.toString(), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            hideCryptoAddressStep();
            attributes.put("address", address);

            // The three crypto processor names match none of the branches in showDataStep. For
            // them it reaches its last branch and submits at once, with the address still in
            // attributes.
            showDataStep(false);
        });

        btnDataNext.setOnClickListener(view -> {
            hideDataStep();
            sendDetails();
        });

        // Replaces all attributes with just the selected card's last four digits under cardNumber,
        // then submits.
        btnCreditCardsNext.setOnClickListener(view -> {
            SelectorAdapter adapter = (SelectorAdapter) creditCardsList.getAdapter();
            CreditCardInfo creditCardInfo = (CreditCardInfo) adapter.getSelectedItem();
            if (creditCardInfo != null) {
                attributes.clear();
                attributes.put("cardNumber", creditCardInfo.getLast4Digits());
                hideCreditCardsStep();
                sendDetails();

            } else {
                String str = Localizer.getValue("DEPOSIT_CC_ERROR", "Please select a credit card.");
                host.showInfoDialog(str, Localizer.getValue("ERROR", "Error"), null);
            }
        });

        // Switching between fiat and crypto rebuilds the list for the new index. When no methods
        // are supported, the previous adapter stays.
        typeOfProcessorsSwitch.setOnItemClickListener(position -> {
            List<SelectorAdapter.SelectorSimpleItem<Entry, String>> withdrawalMethods = getSupportedWithdrawalMethods();
                if (withdrawalMethods.size() > 0) {
                    loadProcessors(withdrawalMethods);
                }
        });
    }

    private void hideWithdrawalInfoText() {
        backButtonAction();
    }

    // Rate from the selected currency to the account base currency, cached once found
    private Double fetchRefRate() {
        // Looks up rates[selected code][base code] in the withdrawal options, but only while
        // refRate is NaN; when that entry is missing, the field stays NaN. withdrawalOptions and
        // selectedCurrency must be set, and the rates map must contain the selected code.
        if (Double.isNaN(refRate)) {
            Double rate = (Double) ((Map<?, ?>) withdrawalOptions.getRates().get(selectedCurrency.getCode()))
                    .get(account.getBaseCurrencyCode());
            if (rate != null) {
                refRate = rate;
            }
        }
        return refRate;
    }

    /**
     * The country checks read the user account's two-letter code and return false when it has no
     * country. userAccount must already be loaded.
     */
    private boolean isAU() {
        return userAccount.getCountry() != null && "AU".equals(userAccount.getCountry().getCode2());
    }

    private boolean isZA() {
        return userAccount.getCountry() != null && "ZA".equalsIgnoreCase(userAccount.getCountry().getCode2());
    }

    private boolean isJP() {
        return userAccount.getCountry() != null && "JP".equalsIgnoreCase(userAccount.getCountry().getCode2());
    }

    private boolean isCN() {
        return userAccount.getCountry() != null && "CN".equalsIgnoreCase(userAccount.getCountry().getCode2());
    }

    /**
     * Starts a run of the flow. It creates a new manager, registers the listeners and captures the
     * default account. It then sends either the subscription status request, for Japan accounts
     * with a market type other than 5, or an authentication request. The loading overlay stays
     * until the chain finishes or fails.
     */
    @Override
    public void activate() {
        tmManager = new TMManager(EndPoint.getEndPoint());
        // Both listeners are registered before the requests below are sent, so their callbacks are
        // not missed.
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        SubscriptionService.Instance.addSubscriptionDataListener(listener);
        account = ServerTradingPlugin.Instance.getDefaultAccount();

        if(ApplicationHost.isJapanUser() && ServerTradingPlugin.Instance.getDefaultAccount() != null
           && ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5){
           SubscriptionService.Instance.initiateTierAndStatusRequest(ServerTradingPlugin.Instance.getDefaultAccount());
        }else{
           MainHost.getInstance().requestTfboAuth();
        }
        updateTitle(account);

        // show animation
        showLoadingPanel();

        // SOFT_INPUT_ADJUST_RESIZE makes the window resize instead of pan when the keyboard opens.
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Unregisters both listeners so late callbacks no longer reach this view, then disposes the
     * manager. The request methods check isDisposed() before each call.
     */
    @Override
    public void deactivate() {
        SubscriptionService.Instance.removeSubscriptionDataListener(listener);
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);

        if (tmManager != null) {
            tmManager.dispose();
        }
    }

    /**
     * The title reads as the localized Withdraw Funds text, followed in parentheses by the account
     * type name and the account name. With no account it is just that text. The account is
     * remembered in lastAcc so the title can be restored later.
     */
    private void updateTitle(AccountImpl acc) {
        lastAcc = acc;

        if (acc != null) {
            tvTitle.setText(format("%s (%s %s)",
                    getValue("WITHDRAW_FUNDS", "Withdraw Funds"),
                    acc.getAccountType().name(),
                    acc.getName()));
        } else {
            tvTitle.setText(getValue("WITHDRAW_FUNDS", "Withdraw Funds"));
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the submission: the numeric account id, a fixed source-portal value, and a methods
     * list with one element holding the amount, currency code, method id and the attributes map. A
     * successful result opens the done step; otherwise the error is shown. The overlay is hidden
     * in both cases.
     */
    private void sendDetails() {
        showLoadingPanel();

        final Map<String, Object> data = new LinkedHashMap<>();
        // Integer.parseInt throws NumberFormatException if the id is not an integer.
        data.put("accountId", Integer.parseInt(userAccount.getId()));
        data.put("sourcePortal", "C_PORTAL_TI_AND");
        final List<Map<String, Object>> methods = new ArrayList<>();
        final Map<String, Object> method = new LinkedHashMap<>();
        // The amount is sent as text with 8 decimals for crypto and 2 otherwise, so 12.5 becomes
        // 12.50.
        method.put("amount", formatInvariant((selectedWithdrawalOption.isCrypto() ? "%.8f" : "%.2f"), amount));
        method.put("currency", selectedCurrency.getCode());
        method.put("methodId", Integer.parseInt(selectedWithdrawalOption.getSubProcessor().getId()));
        method.put("attributes", attributes);
        methods.add(method);
        data.put("methods", methods);

        if (tmManager.isDisposed()) {
            return;
        }

        // Results are passed to runOnUiThread before any view is touched.
        tmManager.submitWithdrawalAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), data, status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if(status.isOk()) {
                    showDoneStep(status.getResult());
                } else {
                    TMManager.showError(status, host);
                }

                hideLoadingPanel();
            });
        });
    }

    /**
     * Must be called before the funds checks, because getWdBalance reads these stats.
     */
    public void setAccountStats(AccountStatsResult stats) {
        this.stats = stats;
    }

    /**
     * Finds the user account whose account number equals the default account's provider id, then
     * checks funds. Organization ids 5 or 14 continue to the blocked-amount request, and all
     * others go straight to the withdrawal options. If no account matches, the overlay is hidden
     * and an error shown.
     */
    private void requestUserAccounts() {
        if (tmManager.isDisposed()) {
            return;
        }
        tmManager.getUserAccountsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    List<UserAccount> result = status.getResult();

                    if (this.account != null) {
                        for (UserAccount userAcc : result) {
                            // Every entry is scanned, so when several match, the last one is kept.
                            if (userAcc.getAccountNumber().equals(this.account.getProviderAccountId())) {
                                userAccount = userAcc;
                            }
                        }
                    }

                    if (userAccount != null) {
                        // When funds are short, hasEnoughFunds shows its own dialog and nothing
                        // further is requested.
                        if(hasEnoughFunds())
                            if ((userAccount.getCountry().getOrganization().getId().equalsIgnoreCase("5")
                                    || userAccount.getCountry().getOrganization().getId().equalsIgnoreCase("14"))) {
                                // The result arrives in the observer from setupObservers, which
                                // then calls requestPaymentProcessors.
                                withdrawalViewModel.getBlock(userAccount.getCurrency().getCode(), tfboAuth.getSessionId(), tfboAuth.getToken());
                            } else {
                                requestPaymentProcessors();
                                // Cleared so that no hold is subtracted for these organizations.
                                blockedAmount = null;
                            }
                    } else {
                        hideLoadingPanel();
                        host.showInfoDialog(getValue("TARGET_ACCOUNT_NOT_FOUND", "Target account not found"), getValue("ERROR", "Error"), null);
                    }
                } else {
                    TMManager.showError(status, host);
                    hideLoadingPanel();
                    // Enable field from JP
                    tiljpAccName.getEditText().setEnabled(true);
                }
            });
        });
    }

    /**
     * Japan accounts need a withdrawable balance of at least 1. For other accounts, only EQ
     * accounts are checked, and they need at least 0.01. On failure, a warning whose button leaves
     * the view is shown and the method returns false.
     */
    private boolean hasEnoughFunds() {
        double dw = getWdBalance();
        if(isJP()){
            if(dw < 1.0){
                host.showInfoDialog(getValue("NOT_ENOUGHT_FUNDS", "Not enough funds"), getValue("WARNING", "Warning"), (dialog, id) -> backButtonAction());
                return false;
            }
        }else{
            if (account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ && dw < 0.01) {
                host.showInfoDialog(getValue("NOT_ENOUGHT_FUNDS", "Not enough funds"), getValue("WARNING", "Warning"), (dialog, id) -> backButtonAction());
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the withdrawal options, then replaces each option of the three crypto processors with
     * one option per currency, each marked crypto. It then goes on to requestCreditCards. A
     * failure shows the error and stops the chain.
     */
    private void requestPaymentProcessors() {
        if (tmManager.isDisposed()) {
            return;
        }

        tmManager.getWithdrawalOptionsAsync(Integer.parseInt(userAccount.getId()), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    withdrawalOptions = status.getResult();

                    Map<WithdrawalOptions.Option, List<WithdrawalOptions.Option>> overrides = new HashMap<>();
                    for (WithdrawalOptions.Option opt : withdrawalOptions.getOptions()) {
                        Processor p = opt.getSubProcessor();
                        if (p.getName().equalsIgnoreCase("BitGo") || p.getName().equalsIgnoreCase("MCD") || p.getName().equalsIgnoreCase("CryptoAPIs")) {
                            opt.setCrypto(true);
                            List<Currency> currencies = opt.getCurrencies();

                            List<WithdrawalOptions.Option> newOptions = new ArrayList<>();
                            for (Currency currency : currencies) {
                                WithdrawalOptions.Option currencyOption = opt.toIndividualOptionByCurrency(currency);
                                currencyOption.setCrypto(true);
                                newOptions.add(currencyOption);
                            }
                            // Replacements are gathered first and applied after the loop, so
                            // getOptions() is not changed while it is being iterated.
                            overrides.put(opt, newOptions);
                        }
                    }

                    for (Map.Entry<WithdrawalOptions.Option, List<WithdrawalOptions.Option>> entrySet : overrides.entrySet()) {
                        withdrawalOptions.overrideOptions(entrySet.getKey(), entrySet.getValue());
                    }

                    requestCreditCards();
                } else {
                    TMManager.showError(status, host);
                    hideLoadingPanel();
                }
            });
        });
    }

    /**
     * A failed card request does not stop the flow: the list becomes empty and the chain goes on
     * to the pending sum.
     */
    private void requestCreditCards() {
        showLoadingPanel();
        if (tmManager.isDisposed()) {
            return;
        }
        tmManager.getCreditCardsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    creditCards = status.getResult();
                    hideLoadingPanel();
                } else {
                    creditCards = Collections.emptyList();
                }

                requestPendingSum();
            });
        });
    }

    /**
     * Fetches the sum of pending withdrawals for this account and continues to requestFreezeSum
     * whether or not the request succeeds.
     */
    private void requestPendingSum(){
        showLoadingPanel();
        if (tmManager.isDisposed()) {
            return;
        }

        tmManager.getPendingWithdrawalSumAsync(Integer.parseInt(userAccount.getId()), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    // get pending withdrawal
                    pendingWithdrawalSum = status.getResult().doubleValue();

                    hideLoadingPanel();
                } else {
                    pendingWithdrawalSum = Double.NaN;
                }
                requestFreezeSum();
            });
        });
    }

    /**
     * Fetches frozen money, hides the overlay, and ends the loading chain by showing the
     * processors step in both outcomes.
     */
    private void requestFreezeSum(){
        showLoadingPanel();
        if (tmManager.isDisposed()) {
            return;
        }

        tmManager.getFreezeMoneyAsync(Integer.parseInt(userAccount.getId()), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    // get frozen money
                    freezeSum = status.getResult().doubleValue();

                    hideLoadingPanel();
                } else {
                    freezeSum = Double.NaN;
                    hideLoadingPanel();
                }
                showProcessorsStep();
            });
        });
    }

    /**
     * Splits the methods into crypto and non-crypto. When both kinds exist, the switch is shown
     * and its active index picks the list. With only one kind, that kind is listed and the switch
     * hidden. The current option is cleared because the list is rebuilt.
     */
    private void loadProcessors(List<SelectorSimpleItem<Entry, String>> availableWDMethods) {
        List<SelectorSimpleItem<Entry, String>> nonCryptoMethods = new ArrayList<>();
        List<SelectorSimpleItem<Entry, String>> cryptoMethods = new ArrayList<>();
        // separate crypto and non-crypto
        for (SelectorSimpleItem<Entry, String> method : availableWDMethods) {
            if (method.getValue().getOption().isCrypto()) {
                cryptoMethods.add(method);
            } else {
                nonCryptoMethods.add(method);
            }
        }

        selectedWithdrawalOption = null;
        if(availableWDMethods.size() > 0){
        // if available either crypt or non-crypto
             SelectorAdapter<SelectorSimpleItem<Entry, String>> adapter;
             if (nonCryptoMethods.size() > 0 && cryptoMethods.size() > 0) {
                // both crypto and non-crypto, show crypto and non-crypto switch
                if (typeOfProcessorsSwitch.getActiveIndex() == 0) {
                    adapter = new SelectorAdapter<>(host, nonCryptoMethods);
                } else {
                    adapter = new SelectorAdapter<>(host, cryptoMethods);
                }
                typeOfProcessorsSwitch.setVisibility(View.VISIBLE);
            } else if (nonCryptoMethods.size() > 0) {
                adapter = new SelectorAdapter<>(host, nonCryptoMethods);
                typeOfProcessorsSwitch.setVisibility(View.GONE);
             } else {
                adapter = new SelectorAdapter<>(host, cryptoMethods);
                typeOfProcessorsSwitch.setVisibility(View.GONE);
             }
        processorsList.setAdapter(adapter);
        }else{
            // no payment options
            typeOfProcessorsSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the method list only the first time, when no adapter exists yet. If no method has a
     * positive available amount, one of three things happens. With options and a user
     * configuration, the view closes and a blocked-funds dialog opens. With options but no
     * configuration, a not-enough-funds warning appears. With no options, a cannot-transfer
     * warning appears.
     */
    private void showProcessorsStep() {
        currentStep = Steps.PROCESSORS;
        if (processorsList.getAdapter() == null) {
            List<SelectorSimpleItem<Entry, String>> availProvs = getSupportedWithdrawalMethods();
            if (availProvs.size() > 0) {
                loadProcessors(availProvs);
            } else {
                typeOfProcessorsSwitch.setVisibility(View.GONE);
                if (withdrawalOptions != null && withdrawalOptions.getOptions().size() > 0) {
                    if (existUserConfiguration) {
                        // Clears a static flag on ManageFundsView before leaving.
                        ManageFundsView.showLoading = false;
                        WithdrawalView.this.backButtonAction();
                        host.showInfoDialog(getValue("BD_DEPOSIT_BLOCK_INFO", "Please note there are no funds available to withdraw on this account until minimum trading criteria is met. For further information please refer to the withdrawal information."),
                                getValue("WF_NO_FUNDS_AVAILABLE_TO_WITHDRAWAL", "No funds available to withdraw"), getValue("OK", "OK"), null,
                                getValue("WF_WITHDRAWAL_INFORMATION", "Withdrawal Information"), (dialog, id) -> {
                                    // The dialog's extra button hands control to
                                    // withdrawalInfoCloseListener.
                                    withdrawalInfoCloseListener.onClick();
                                });
                    } else {
                        host.showInfoDialog(getValue("NOT_ENOUGHT_FUNDS", "Not enough funds"), getValue("WARNING", "Warning"), (dialog, id) -> backButtonAction());
                    }
                } else {
                    host.showInfoDialog(getValue("WITHDRAW_CANT_TRANSFER", "Cannot transfer funds at this time"), getValue("WARNING", "Warning"), (dialog, id) -> backButtonAction());
                }
            }
        }
        // Dropping the currency adapter makes showCurrencyStep build a fresh list for whichever
        // method is picked next.
        currenciesList.setAdapter(null);
        processorsStep.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the header title and the amount step with the blocked panel; hideBlockedStep
     * restores both.
     */
    private void showBlockedDepositStep() {
        currentStep = Steps.BLOCKED;

        tvTitle.setText(getValue("WF_BLOCK_DEPOSIT_TRADED_VOLUME_TITLE", "Blocked Deposit and Traded Volume"));
        blockedStepTitle.setText(getValue("WF_BLOCK_DEPOSIT_TRADED_VOLUME_INFO", "The minimum account balance needed to be held in your account until you achieve sufficient trading volume."));
        blockedStep.setVisibility(View.VISIBLE);
        amountStep.setVisibility(View.GONE);
    }

    private void hideProcessorsStep() {
        processorsStep.setVisibility(View.GONE);
    }

    /**
     * Lists the processor's supported currencies sorted by display value. The adapter is built
     * only when missing, and then the current currency is marked.
     */
    private void showCurrencyStep() {
        currentStep = Steps.CURRENCY;

        SelectorAdapter<Currency> adapter = (SelectorAdapter<Currency>) currenciesList.getAdapter();
        if (adapter == null) {
            List<Currency> currencies = new ArrayList<>();
            currencies.addAll(selectedWithdrawalOption.getSubProcessor().getSupportedCurrencies());
            Collections.sort(currencies, (o1, o2) -> o1.getDisplayValue().compareTo(o2.getDisplayValue()));
            adapter = new SelectorAdapter<>(host, currencies);
            currenciesList.setAdapter(adapter);
        }

        adapter.setSelectedItem(selectedCurrency);
        adapter.notifyDataSetChanged();

        currenciesStep.setVisibility(View.VISIBLE);
    }

    private void hideCurrencyStep() {
        currenciesStep.setVisibility(View.GONE);
    }

    /**
     * Sets up the slider, limits and labels. The minimum comes from the option and the maximum is
     * the available amount; both are divided by the rate when the currencies differ. Example: 300
     * available at rate 1.5 gives a max of 200.
     */
    private void initAmountStep() {

        double min = getMinAmount(selectedWithdrawalOption);
        double availableAmount = getAvailableAmount(selectedWithdrawalOption);

        // the seek bar works in account currency, the labels in the selected currency
        double refRate = 1;
        double max = availableAmount;
        if (!matchCurrency) {
            refRate = fetchRefRate();
            min = min / refRate;
            max = availableAmount / refRate;
        }


        // Raised so that slider changes made during setup skip the seek listener's conversion.
        isEditAction = true;

        // Applies to currencies with the checked display-value prefix. A maximum at or below the
        // limit hides the slider and the min/max row, shows the notice, and fixes the field to the
        // maximum with two decimals and editing disabled. Above the limit, the slider returns and
        // editing is allowed.
        if (selectedCurrency.getDisplayValue().startsWith("USDT")) {
            DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
            DecimalFormat dfUSDT = Localizer.getDecimalFormat(2);
            if (max <= MINIMUM_USDT_WITHDRAW_AMOUNT) {
                amountSeek.setVisibility(View.GONE);
                findViewById(R.id.minLayout).setVisibility(View.GONE);
                withdrawalConstrain.setVisibility(View.VISIBLE);
                String amount = dfUSDT.format(max);
                etAmount.setText(amount);
                etAmount.setEnabled(false);
            } else {
                minimumTrade.setText(df.format(50L));
                amountSeek.setVisibility(View.VISIBLE);
                findViewById(R.id.minLayout).setVisibility(View.VISIBLE);
                withdrawalConstrain.setVisibility(View.GONE);
                etAmount.setEnabled(true);
            }
        } else {
            amountSeek.setVisibility(View.VISIBLE);
            findViewById(R.id.minLayout).setVisibility(View.VISIBLE);
            withdrawalConstrain.setVisibility(View.GONE);
            etAmount.setEnabled(true);
        }


        // The slider max is the account-currency available amount cast to int, so 250.75 gives
        // 250.
        amountSeek.setMax((int) availableAmount);
        isEditAction = false;

        // An amount of 0 starts the slider at 0 with an empty field; otherwise the slider resumes
        // at amount × rate.
        if (this.amount == 0)
            amountSeek.setProgress(0);
        else
            amountSeek.setProgress((int) (this.amount * refRate));

        if (this.amount == 0)
            etAmount.setText("");

        DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
        // The min and max labels use the selected currency, with the number of places from
        // getDecimals.
        amountMinLabel.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), df.format(min)));
        amountMaxLabel.setText(Localizer.format("%s: %s", Localizer.getValue("Max", "Max"), df.format(max)));
        // Crypto options label the available amount with the display value; other options use the
        // currency code.
        this.availableAmount.setText(CurrencyFormatter.format(max, selectedWithdrawalOption.isCrypto() ? selectedCurrency.getDisplayValue() : selectedCurrency.getCode()));
    }

    /**
     * Shows the amount step for the chosen option and currency and sets its labels, fee and
     * processing time. It then runs initAmountStep and updateAmountDataValues once a rate is
     * known. That happens at once when the rate is cached or the currency is the base currency,
     * and otherwise after a rate request.
     */
    private void showAmountStep() {

        currentStep = Steps.AMOUNT;
        // Japan users can type only digits, matching getDecimals returning 0 for them. Other users
        // can also type a comma and a dot.
        if (ApplicationHost.isJapanUser())
            etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        else
            etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        amountStepTitle.setText(Localizer.format("%s %s", Localizer.getValue("ENTER_AMOUNT_IN", "Enter amount in"), selectedCurrency.getDisplayValue()));

        // The free margin rows are hidden for any account that is not CFD.
        if (account.getTradingAccountType() != AccountImpl.TradingAccountType.CFD) {
            freeMarginLabel.setVisibility(View.GONE);
            freeMarginValue.setVisibility(View.GONE);
            freemarginDiv.setVisibility(View.GONE);
        }

        amountStep.setVisibility(View.VISIBLE);
        etAmount.requestFocus();

        // Crypto options show a conversion line and hide the fee and processing-time rows. Other
        // options show the balance, fee and processing time.
        if (selectedWithdrawalOption.isCrypto()) {
            amountDataLabel.setText(Localizer.getValue("WITHDRAWAL_CONVERSION", "Conversion"));
            accBalanceLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
            freeMarginLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));
            availableLabel.setText(Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"));
            tradingLabel.setText(Localizer.getValue("WF_CURRENT_TRADING_PROCESS", "Current trading process"));
            feeAmountLabel.setVisibility(View.GONE);
            feeAmountValue.setVisibility(View.GONE);
            processingTimeAmountLabel.setVisibility(View.GONE);
            processingTimeAmountValue.setVisibility(View.GONE);
            amountDiv2.setVisibility(View.GONE);
            amountDiv3.setVisibility(View.GONE);
            amountDataPanel.setVisibility(View.VISIBLE);
        } else {
            amountDataLabel.setText(Localizer.getValue("WF_ACCOUNT_BALANCE_TITLE", "Account balance"));
            feeAmountLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment Processor Fee"));
            processingTimeAmountLabel.setText(Localizer.getValue("WF_PROCESSING_TIME", "Processing time"));
            accBalanceLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
            freeMarginLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));
            availableLabel.setText(Localizer.getValue("WF_AVAILABLE_TO_WIDTHRAW", "Available to withdraw"));
            tradingLabel.setText(Localizer.getValue("WF_CURRENT_TRADING_PROCESS", "Current trading process"));
            String na = Localizer.getValue("N/A", "N/A");
            // Japan users get a fee disclaimer in place of the fee row.
            if (ApplicationHost.isJapanUser()) {
                tvDisclaimer.setVisibility(View.VISIBLE);
                tvDisclaimer.setText(Localizer.getValue("JP_WARNING_FEE_MESSAGE"));
                amountDiv1.setVisibility(View.GONE);
                feeAmountLabel.setVisibility(View.GONE);
                feeAmountValue.setVisibility(View.GONE);
            } else {
                tvDisclaimer.setVisibility(View.GONE);
                tvDisclaimer.setText("");
                feeAmountLabel.setVisibility(View.VISIBLE);
                feeAmountValue.setVisibility(View.VISIBLE);
            }
            double fee = selectedWithdrawalOption.getTransactionFee();
            if (Double.isNaN(fee)) {
                feeAmountValue.setText(na);
            } else {
                // A NaN fee shows N/A. Japan formats the fee in the base currency. Others use %.2f
                // with the default locale, so 2.5 becomes 2.50 or 2,50.
                String feeString;
                if (ApplicationHost.isJapanUser())
                    feeString = CurrencyFormatter.format(fee, account.getBaseCurrencyCode());
                else
                    feeString = String.format("%.2f", fee);
                feeAmountValue.setText(feeString);
            }
            processingTimeAmountLabel.setVisibility(View.VISIBLE);
            processingTimeAmountValue.setVisibility(View.VISIBLE);
            processingTimeAmountValue.setText(getProcessingTimeText(selectedWithdrawalOption));
            amountDiv2.setVisibility(View.VISIBLE);
            amountDiv3.setVisibility(View.VISIBLE);
            amountDataPanel.setVisibility(View.VISIBLE);

        }

        // Setup that needs refRate, so it runs only once a rate is available.
        Runnable f = () -> {
            initAmountStep();
            updateAmountDataValues();
        };

        // A different currency makes the cached rate invalid.
        if (!selectedCurrency.getCode().equalsIgnoreCase(lastUsedCurrencyCode)) {
            lastUsedCurrencyCode = selectedCurrency.getCode();
            refRate = Double.NaN;
        }
        if (Double.isNaN(refRate)) {
            if (selectedCurrency.getCode().equalsIgnoreCase(account.getBaseCurrencyCode())) {
                refRate = 1; // If the selected currency is the account currency, the ref rate should be 1
                f.run();
                return;
            }

            showLoadingPanel();
            // Crypto options use getRateXAsync with false as its third argument, and other options
            // use getRateAsync. On failure the error is shown and the setup does not run, so the
            // earlier values remain.
            if (selectedWithdrawalOption.isCrypto()) {
                tmManager.getRateXAsync(selectedCurrency.getCode(), account.getBaseCurrencyCode(), false, status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            refRate = status.getResult().doubleValue();
                            f.run();
                        } else {
                            TMManager.showError(status, host);
                        }

                        hideLoadingPanel();
                    });
                });
            } else {
                tmManager.getRateAsync(selectedCurrency.getCode(), account.getBaseCurrencyCode(), status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            refRate = status.getResult().doubleValue();
                            f.run();
                        } else {
                            TMManager.showError(status, host);
                        }

                        hideLoadingPanel();
                    });
                });
            }
        } else {
            f.run();
        }
    }

    /**
     * Closes the blocked panel, restores the title and reopens the amount step, which reruns its
     * setup.
     */
    private void hideBlockedStep() {
        blockedStep.setVisibility(View.GONE);
        updateTitle(lastAcc);
        showAmountStep();
    }

    private void hideAmountStep() {
        amountStep.setVisibility(View.GONE);
    }

    private void showCryptoAddressStep() {
        currentStep = Steps.CRYPTO_ADDRESS;
        String na = Localizer.getValue("N/A", "N/A");
        double fee = selectedWithdrawalOption.getTransactionFee();
        feeValue.setText(!Double.isNaN(fee) ? String.format("%.2f", fee) : na);

        String processingTimeString = getProcessingTimeText(selectedWithdrawalOption);
        processingTimeValue.setText(processingTimeString);
        cryptoAddressStep.setVisibility(View.VISIBLE);
        tilCryptoAddress.getEditText().requestFocus();
    }

    private void hideCryptoAddressStep() {
        cryptoAddressStep.setVisibility(View.GONE);
        // The address is dropped so that a later method that skips this step does not send it.
        attributes.remove("address");
    }

    /**
     * Recomputes the summary from the typed text. For crypto, input × rate gives the amount in the
     * base currency, and balance and free margin after withdrawal are floored at 0. Example: 0.01
     * at rate 30000 is 300, and a balance of 1000 leaves 700. For other options the current
     * balance is shown and the input, converted when the currencies differ, is subtracted.
     */
    private void updateAmountDataValues() {
        String amountString = etAmount.getText().toString();

        String quoteCurrency = account.getBaseCurrencyCode();

        double inputAmount = Double.NaN;

        boolean _isCrypto = selectedWithdrawalOption.isCrypto();

        try {
            inputAmount = CustomNumberFormat.parse(amountString);
        } catch (NumberFormatException e) {

        }

        DecimalFormat df = Localizer.getDecimalFormat(2);

        String na = Localizer.getValue("N/A", "N/A");

        if (_isCrypto) {
            // A NaN rate or unparsable input makes the product NaN, which shows as N/A.
            double amountInQuote = inputAmount * refRate;
            if (!Double.isNaN(amountInQuote)) {
                amountDataValue.setText(Localizer.format("%.8f %s = %s %s", inputAmount, selectedCurrency.getDisplayValue(), df.format(amountInQuote), quoteCurrency));
                double balance = account.getBalance() - amountInQuote;
                balance = Math.max(balance, 0);
                accbalanceValue.setText(CurrencyFormatter.format(balance, quoteCurrency));
                double margin = account.getFreeMargin() - amountInQuote;
                margin = Math.max(margin, 0);
                freeMarginValue.setText(CurrencyFormatter.format(margin, quoteCurrency));
                cryptoAddressAmountBase.setText(Localizer.format("%.8f %s", inputAmount, selectedCurrency.getDisplayValue()));
                cryptoAddressAmountQuote.setText(CurrencyFormatter.format(amountInQuote, quoteCurrency));
            } else {
                amountDataValue.setText(na);
                accbalanceValue.setText(na);
                freeMarginValue.setText(na);
            }
        } else {
            // When the currencies do not match, the input is converted to the base currency before
            // it is subtracted.
            if (!matchCurrency) {
                inputAmount *= fetchRefRate();
            }
            amountDataValue.setText(CurrencyFormatter.format(account.getBalance(), quoteCurrency));
            if (!Double.isNaN(inputAmount)) {
                double balance = account.getBalance() - inputAmount;
                balance = Math.max(balance, 0);
                accbalanceValue.setText(CurrencyFormatter.format(balance, quoteCurrency));

                double margin = account.getFreeMargin() - inputAmount;
                margin = Math.max(margin, 0);
                freeMarginValue.setText(CurrencyFormatter.format(margin, quoteCurrency));
            } else {
                accbalanceValue.setText(na);
                freeMarginValue.setText(na);
            }
        }
    }

    /**
     * Mutable slot for a callback. A selector keeps the holder and runs whatever action it holds
     * at change time, so the action can be assigned after the selector is created.
     */
    private class ActionHolder {
        private Runnable action;
    }

    /**
     * Decides whether an empty text field counts as an error; reverse() returns the opposite rule.
     */
    private interface RequiredValidator {
        default RequiredValidator reverse() {
            return () -> !doValidate();
        }
        boolean doValidate();
    }

    /**
     * Builds the fields for the chosen processor, matched by name ignoring case. requiredMap holds
     * an error flag for each key, and btnDataNext is enabled only while no flag is true.
     * clearAttributes is false only when coming from the crypto address step, which keeps the
     * address. A name that matches no branch is submitted straight away.
     */
    private void showDataStep(boolean clearAttributes) {
        // Next starts disabled, and the field helpers enable it once every flag is false.
        btnDataNext.setEnabled(false);

        currentStep = Steps.DATA;
        dataStep.setVisibility(View.VISIBLE);
        // Fields from an earlier visit are removed before the new set is added.
        dataContent.removeAllViews();

        if (clearAttributes)
            attributes.clear();

        String name = selectedWithdrawalOption.getSubProcessor().getName();
        Map<String,Boolean> requiredMap = new LinkedHashMap<>();

        if (name.equalsIgnoreCase("Skrill") || name.equalsIgnoreCase("Neteller")) {
            createTextInput("email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("XPay QR")) {
            // This branch fetches its bank list first and adds the fields inside the callback,
            // after the overlay clears. On failure no fields are added, and Next stays disabled.
            showLoadingPanel();

            tmManager.getThunderXPayBanksAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), result -> {
                MainHost.getInstance().runOnUiThread(() -> {
                    if (result.isOk()) {
                        List<ThunderXPayBanks> listResult = result.getResult();

                        final List<WithdrawalBanks.DataSource> list = new ArrayList<>();
                        for(ThunderXPayBanks tb: listResult)
                            list.add(new WithdrawalBanks.DataSource(tb.getBankCode(), tb.getBankName()));

                        createSelector("BANK", Localizer.getValue("BANK", "Bank"), attributes, requiredMap, list, false,null);
                        createTextInput("BANK_NAME", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap);
                        createTextInput("BANK_ACCOUNT", Localizer.getValue("BANK_ACCOUNT", "Bank Account"), attributes, requiredMap);
                    } else {
                        TMManager.showError(result, host);
                    }
                    hideLoadingPanel();
                });
            });
        } else if (name.equalsIgnoreCase("ZotaPay")) {
            String cc = userAccount.getCountry().getCode2();

            // The bank list is chosen by the user's country code. A country with no entry gives
            // null, which createSelector treats as an empty list.
            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBanks().get(cc), false, null);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Zotapay Africa")) {
            // The holder is shared between two selectors. createDependencySelector sets its
            // action, and the bank selector runs that action on each change to clear the branch
            // and re-check whether it is required.
            ActionHolder holder = new ActionHolder();

            String cc = userAccount.getCountry().getCode2();

            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBanks().get(cc), false, holder);

            // Only the GH, UG and TZ country codes get a branch selector keyed by bank code.
            if (cc.equalsIgnoreCase("GH") || cc.equalsIgnoreCase("UG") || cc.equalsIgnoreCase("TZ")) {
                createDependencySelector("branchName", "bankCode", Localizer.getValue("BRANCH_NAME", "Branch Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBranches().get(cc), holder);
            }

            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Zotapay mPesa")) {
            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBanks_mPESA(), false, null);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Swiffy")) {
            ActionHolder holder = new ActionHolder();

            // After a bank is picked, this looks up the bank by name and stores its id as
            // bankBranchCode. The selector stores names because sourceReverse is true.
            holder.action = () -> {
                if (attributes.containsKey("bankName")) {
                    String bankName = attributes.get("bankName").toString();

                    for (WithdrawalBanks.DataSource ds : WithdrawalBanks.getSwiffyBanks()) {
                        if (ds.getName().equalsIgnoreCase(bankName))
                            attributes.put("bankBranchCode", ds.getId());
                    }
                }
            };

            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getSwiffyBanks(), true, holder);
            // accountType is fixed here, with no field for it.
            attributes.put("accountType", "cheque");
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("FasaPay")) {
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("number", Localizer.getValue("NUMBER", "Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("FastPay p2p")) {
            createTextInput("province", Localizer.getValue("BANK_PROVINCE", "Bank Province"), attributes, requiredMap);
            createTextInput("city", Localizer.getValue("CITY", "City"), attributes, requiredMap);
            // With sourceReverse true, the bank's name is stored instead of its id.
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getFastPayBanks(), true, null);
            createTextInput("bankBranch", Localizer.getValue("BRANCH_NAME", "Branch Name"), attributes, requiredMap);
            createTextInput("cardNo", Localizer.getValue("CARD_NUMBER", "Card Number"), attributes, requiredMap);
            createTextInput("cardName", Localizer.getValue("CARD_NAME", "Card Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Transact365 p2c")) {
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getTransactBanks(), false, null);
            createTextInput("subBankName", Localizer.getValue("SUB_BANK_NAME", "Sub Bank Name"), attributes, requiredMap);
            createTextInput("bankNo", Localizer.getValue("BANK_NUMBER", "Bank Number"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Nova2pay") || name.equalsIgnoreCase("Nova2Pay p2p")) {
            createTextInput("bankProvince", Localizer.getValue("BANK_PROVINCE", "Bank Province"), attributes, requiredMap);
            createTextInput("bankCity", Localizer.getValue("BANK_CITY", "Bank City"), attributes, requiredMap);
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getFastPayBanks(), false, null);
            createTextInput("subBankName", Localizer.getValue("SUB_BANK_NAME", "Sub Bank Name"), attributes, requiredMap);
            createTextInput("bankNo", Localizer.getValue("BANK_NUMBER", "Bank Number"), attributes, requiredMap);
            createTextInput("receiveName", Localizer.getValue("RECEIVE_NAME", "Receive Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("OTC365")) {
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getVietnamBanks(), false, null);
            createTextInput("bankBranch", Localizer.getValue("BRANCH_NAME", "Branch Name"), attributes, requiredMap);
            createTextInput("bankAddressCity", Localizer.getValue("BANK_ADDRESS_CITY", "Bank Address City"), attributes, requiredMap);
            createTextInput("province", Localizer.getValue("BANK_PROVINCE", "Bank Province"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("OTC365 VND")) {
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getVietnamBanks(), false, null);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("PerfectMoney")) {
            createTextInput("walletID", Localizer.getValue("WALLET_ID", "Wallet ID"), attributes, requiredMap);
            createTextInput("walletMemberName", Localizer.getValue("WALLET_NAME", "Wallet Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("FXPay")) {
            String cc = userAccount.getCountry().getCode2();

            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getFxPayBanks().get(cc), false, null);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("XPay Asia")) {
            String cc = userAccount.getCountry().getCode2();

            createTextInput("accountHolderName", Localizer.getValue("ACCOUNT_HOLDER_NAME", "Account holder name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
            // The bank list is chosen by country code, and the choice is stored by name.
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getxPayAsiaBanks(cc), true, null);
        } else if (name.equalsIgnoreCase("PayRetailers")) {

            // The fields depend on the user's country. A country not listed here gets no fields,
            // so Next stays disabled.
            String cc = userAccount.getCountry().getCode2();

            if (cc.equalsIgnoreCase("CO")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);

                // Fixed document-type choices, stored by name because sourceReverse is true.
                List<WithdrawalBanks.DataSource> documentTypes = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("01", "Cedula Ciudadanía (CC)"),
                        new WithdrawalBanks.DataSource("02", "Cedular de Extranjería (CE)"),
                        new WithdrawalBanks.DataSource("03", "NIT (NT)"),
                        new WithdrawalBanks.DataSource("04", "Tarjeta de Identidad (TI)"),
                        new WithdrawalBanks.DataSource("05", "NII de Establecimientos (NE)")));

                createSelector("DocumentType", Localizer.getValue("WF_DOCUMENT_TYPE", "Document Type"), attributes, requiredMap, documentTypes, true, null);
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);

                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getColombiaBanks(), true, null);
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);

                List<WithdrawalBanks.DataSource> accountTypes = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("0001", "Ahorros"),
                        new WithdrawalBanks.DataSource("0002", "Corriente")));

                createSelector("PayoutAccountTypeCode", Localizer.getValue("WF_PAYOUT_ACCOUNT_TYPE", "Payout Account Type"), attributes, requiredMap, accountTypes, true, null);
            } else if (cc.equalsIgnoreCase("MX")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);
                // DocumentType and PayoutAccountTypeCode are fixed in code, with no field for
                // them.
                attributes.put("DocumentType", "General");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getMexicoBanks(), true, null);
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                createTextInput("PaymentReason", Localizer.getValue("WF_PAYMENT_REASON", "Payment Reason"), attributes, requiredMap);
                attributes.put("PayoutAccountTypeCode", "General");
            } else if (cc.equalsIgnoreCase("BR")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);
                attributes.put("DocumentType", "CPF");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                createTextInput("Phone", Localizer.getValue("WF_PHONE", "Phone"), attributes, requiredMap);

                // Bank fields shown when NO is chosen, and the pix key field shown when YES is
                // chosen.
                final List<View> pixVisibleList = new ArrayList<>();
                final List<View> pixHiddenList = new ArrayList<>();

                ActionHolder holder = new ActionHolder();

                // Holds bank-field values removed on YES, so switching back to NO restores them.
                Map<String, Object> pixBackupMap = new LinkedHashMap<>();

                // Runs after each PixPayment pick. On YES, the bank fields stop being required,
                // their values move to the backup, and the pix key is required if it is empty. On
                // NO, the backed-up values return, the bank fields are required when empty, and
                // the pix key is not required. Next is then updated, and the two groups of views
                // swap visibility with their errors cleared.
                holder.action = () -> {
                    boolean isYes = "YES".equalsIgnoreCase((String) attributes.get("PixPayment"));

                    String[] pixFieldList = new String[]{"BankName", "AccountNumber", "AccountAgencyNumber", "PayoutAccountTypeCode"};

                    if (isYes) {
                        // YES was selected, hide all pix fields, show Recipient Pix Key
                        for (String id : pixFieldList) {
                            requiredMap.put(id, false);

                            pixBackupMap.put(id, attributes.get(id));
                            attributes.remove(id);
                        }

                        requiredMap.put("RecipientPixKey", TextUtils.isEmpty((String) attributes.get("RecipientPixKey")));
                    } else {
                        // NO was selected, show all pix fields, hide Recipient Pix Key
                        attributes.putAll(pixBackupMap);
                        pixBackupMap.clear();

                        for (String id : pixFieldList) {
                            requiredMap.put(id, TextUtils.isEmpty((String) attributes.get(id)));
                        }

                        requiredMap.put("RecipientPixKey", false);
                    }

                    // Any flag still true keeps Next disabled.
                    boolean validationFailed = requiredMap.values().contains(true);
                    btnDataNext.setEnabled(!validationFailed);

                    for (View view : pixVisibleList) {
                        if (view instanceof TextInputLayout)
                            ((TextInputLayout) view).setError(null);

                        view.setVisibility(isYes ? View.GONE : View.VISIBLE);
                    }

                    for (View view : pixHiddenList) {
                        if (view instanceof TextInputLayout)
                            ((TextInputLayout) view).setError(null);

                        view.setVisibility(isYes ? View.VISIBLE : View.GONE);
                    }
                };

                // Required only when PixPayment is YES; reverse() gives the bank fields the
                // opposite rule.
                RequiredValidator requiredValidator = () -> "YES".equalsIgnoreCase((String) attributes.get("PixPayment"));

                List<WithdrawalBanks.DataSource> pixPaymentList = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("YES", "YES"),
                        new WithdrawalBanks.DataSource("NO", "NO")));

                createSelector("PixPayment", Localizer.getValue("WF_PIX_PAYMENT", "Pix Payment"), attributes, requiredMap, pixPaymentList, false, holder);

                // These views start hidden, and their visibility is restored below from any
                // earlier choice.
                View view1 = createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getBrasilBanks(), true, null);
                pixVisibleList.add(view1);
                view1.setVisibility(View.GONE);

                View view2 = createTextInput("AccountAgencyNumber", Localizer.getValue("WF_ACCOUNT_AGENCY_NUMBER", "Account Agency Number"), attributes, requiredMap, requiredValidator.reverse());
                pixVisibleList.add(view2);
                view2.setVisibility(View.GONE);

                View view3 = createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap, requiredValidator.reverse());
                pixVisibleList.add(view3);
                view3.setVisibility(View.GONE);

                List<WithdrawalBanks.DataSource> accountTypes = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("01", "Poupança"),
                        new WithdrawalBanks.DataSource("02", "Conta Corrente")));

                View view4 = createSelector("PayoutAccountTypeCode", Localizer.getValue("WF_PAYOUT_ACCOUNT_TYPE", "Payout Account Type"), attributes, requiredMap, accountTypes, true, null);
                pixVisibleList.add(view4);
                view4.setVisibility(View.GONE);

                View view5 = createTextInput("RecipientPixKey", Localizer.getValue("WF_RECIPIENT_PIX_KEY", "Recipient Pix Key"), attributes, requiredMap, requiredValidator);
                pixHiddenList.add(view5);
                view5.setVisibility(View.GONE);

                // createSelector has already copied an earlier PixPayment value from oldData into
                // attributes, so the checks below rebuild the matching required flags and
                // visibility.
                String[] pixFieldList = new String[]{"BankName", "AccountNumber", "AccountAgencyNumber", "PayoutAccountTypeCode"};

                // Restore visibility and required state for an already selected Pix option
                if ("YES".equalsIgnoreCase((String) attributes.get("PixPayment"))) {
                    for (String id : pixFieldList)
                        requiredMap.put(id, false);

                    view5.setVisibility(View.VISIBLE);
                }

                if ("NO".equalsIgnoreCase((String)attributes.get("PixPayment"))) {
                    requiredMap.put("RecipientPixKey", false);

                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                }

                // Recomputed after the changes above.
                boolean validationFailed = requiredMap.values().contains(true);
                btnDataNext.setEnabled(!validationFailed);
            } else if (cc.equalsIgnoreCase("PE")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);
                attributes.put("DocumentType", "DNI/Identification Card");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                createTextInput("City", Localizer.getValue("CITY", "City"), attributes, requiredMap);
                createTextInput("Address", Localizer.getValue("Address", "Address"), attributes, requiredMap);
                createTextInput("Phone", Localizer.getValue("WF_PHONE", "Phone"), attributes, requiredMap);
                createTextInput("PaymentReason", Localizer.getValue("WF_PAYMENT_REASON", "Payment Reason"), attributes, requiredMap);
                // PayoutChannel is fixed to ONLINE.
                attributes.put("PayoutChannel", "ONLINE");
                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getPeruBanks(), true, null);
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap, null);
                createTextInput("AccountAgencyNumber", Localizer.getValue("WF_ACCOUNT_AGENCY_NUMBER", "Account Agency Number"), attributes, requiredMap, null);

                List<WithdrawalBanks.DataSource> accountTypes = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("0001", "Savings Bank"),
                        new WithdrawalBanks.DataSource("0002", "Checking Account")));

                createSelector("PayoutAccountTypeCode", Localizer.getValue("WF_PAYOUT_ACCOUNT_TYPE", "Payout Account Type"), attributes, requiredMap, accountTypes, true, null);
            } else if (cc.equalsIgnoreCase("AR")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);
                attributes.put("DocumentType", "DNI");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                // BankName and PayoutAccountTypeCode are sent as a dash, with no field for them.
                attributes.put("BankName", "-");
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                attributes.put("PayoutAccountTypeCode", "-");
            } else if (cc.equalsIgnoreCase("CL")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);

                List<WithdrawalBanks.DataSource> payoutBeneficiaryTypeCode = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("person", "person"),
                        new WithdrawalBanks.DataSource("company", "company")));

                // Stored by id because sourceReverse is false; here the ids equal the names.
                createSelector("PayoutBeneficiaryTypeCode", Localizer.getValue("WF_PAYOUT_BENEFICIARY_TYPECODE", "Payout Beneficiary Type Code"), attributes, requiredMap, payoutBeneficiaryTypeCode, false, null);

                attributes.put("DocumentType", "RUT");

                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);

                ActionHolder holder = new ActionHolder();

                // This holder is shared with the account-type selector below.
                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getChileBanks(), true, holder);

                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap, null);

                // Maps the chosen bank name to its account types. The one bank named in the switch
                // offers three types, and every other key offers only the first. A null key is
                // read as empty text and falls to the default.
                @SuppressWarnings("serial")
                class ChileMap extends HashMap<String, List<WithdrawalBanks.DataSource>> {

                    private WithdrawalBanks.DataSource d1 = new WithdrawalBanks.DataSource("0001", "Cuenta Corriente / Cuenta Vista");
                    private WithdrawalBanks.DataSource d2 = new WithdrawalBanks.DataSource("0003", "Chequera electrónica");
                    private WithdrawalBanks.DataSource d3 = new WithdrawalBanks.DataSource("0004", "Cuenta RUT");

                    @Override
                    public List<WithdrawalBanks.DataSource> get(Object obj) {
                        String key = obj == null ? "" : obj.toString();

                        return switch (key) {
                            case "Banco Del Estado De Chile" -> Arrays.asList(d1, d2, d3);
                            default -> Arrays.asList(d1);
                        };
                    }
                }

                // Depends on BankName, which holds the bank's name because that selector stores
                // names.
                createDependencySelector( "PayoutAccountTypeCode", "BankName", Localizer.getValue("WF_PAYOUT_ACCOUNT_TYPE", "Payout Account Type"), attributes, requiredMap, new ChileMap(), holder);
            }
        } else if (name.equalsIgnoreCase("DivePay")) {
            createTextInput("walletAddress", Localizer.getValue("WALLET_ADDRESS", "Wallet Address"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Transact365")) {
            createTextInput("firstName", Localizer.getValue("FIRST_NAME", "First Name"), attributes, requiredMap);
            createTextInput("lastName", Localizer.getValue("LAST_NAME", "Last Name"), attributes, requiredMap);
            createTextInput("email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
            createTextInput("phone", Localizer.getValue("WF_PHONE", "Phone"), attributes, requiredMap);
            createTextInput("country", Localizer.getValue("COUNTRY", "Country"), attributes, requiredMap);
            createTextInput("state", Localizer.getValue("WF_STATE", "State"), attributes, requiredMap);
            createTextInput("city", Localizer.getValue("City", "City"), attributes, requiredMap);
            createTextInput("street", Localizer.getValue("WF_STREET", "Street"), attributes, requiredMap);
            createTextInput("postalCode", Localizer.getValue("POSTAL_CODE", "Postal Code"), attributes, requiredMap);
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getTransact365Banks(), true, null);
            createTextInput("bankBranch", Localizer.getValue("BRANCH_NAME", "Branch Name"), attributes, requiredMap);
            createTextInput("branchNumber", Localizer.getValue("BRANCH_NUMBER", "Branch Number"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
            createTextInput("ifsc", Localizer.getValue("IFSC", "IFSC"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Bank Wire")) {
            if (!tmManager.isDisposed()) {
                showLoadingPanel();

                // Loads the country list first. The fields are added in the callback, which
                // branches on the user's country.
                tmManager.getCountriesAsync(result -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (result.isOk()) {
                            List<Country> listResult = result.getResult();

                            final List<WithdrawalBanks.DataSource> list = new ArrayList<>();
                            for (Country c : listResult)
                                list.add(new WithdrawalBanks.DataSource(String.valueOf(c.getId()), c.getName()));

                            // European countries get an IBAN field instead of an account number
                            // and a bank code.
                            if (userAccount.getCountry().isEuropean()) {
                                createSelector("bankCountry", Localizer.getValue("BANK_COUNTRY", "Bank Country"), attributes, requiredMap, list, false, null);
                                createTextInput("swiftCode", Localizer.getValue("SWIFT_CODE", "SWIFT Code"), attributes, requiredMap);
                                createTextInput("bankAccountName", Localizer.getValue("BANK_ACCOUNT_NAME", "Bank Account Name"), attributes, requiredMap);
                                createTextInput("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap);
                                createTextInput("iban", Localizer.getValue("IBAN", "IBAN"), attributes, requiredMap);
                            }
                            else if (isAU()) {
                                createSelector("bankCountry", Localizer.getValue("BANK_COUNTRY", "Bank Country"), attributes, requiredMap, list, false, null);
                                createTextInput("bankAccountName", Localizer.getValue("BANK_ACCOUNT_NAME", "Bank Account Name"), attributes, requiredMap);
                                createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                                createTextInput("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap);
                                createTextInput("bankCode", Localizer.getValue("BANK_CODE", "Bank Code"), attributes, requiredMap);
                            }
                            else if (isCN()) {
                                createTextInput("bankAccountName", Localizer.getValue("BANK_ACCOUNT_NAME", "Bank Account Name"), attributes, requiredMap);
                                createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                                createTextInput("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap);
                                createSelector("bankBranch", Localizer.getValue("BANK_BRANCH", "Bank Branch"), attributes, requiredMap, list, false, null);
                                createTextInput("bankAddressCity", Localizer.getValue("BANK_ADDRESS_CITY", "Bank Address City"), attributes, requiredMap);
                                createTextInput("province", Localizer.getValue("BANK_PROVINCE", "Bank Province"), attributes, requiredMap);
                            }
                            else {
                                createSelector("bankCountry", Localizer.getValue("BANK_COUNTRY", "Bank Country"), attributes, requiredMap, list, false, null);
                                createTextInput("swiftCode", Localizer.getValue("SWIFT_CODE", "SWIFT Code"), attributes, requiredMap);
                                createTextInput("bankAccountName", Localizer.getValue("BANK_ACCOUNT_NAME", "Bank Account Name"), attributes, requiredMap);
                                createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                                createTextInput("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap);
                                createTextInput("bankCode", Localizer.getValue("BANK_CODE", "Bank Code"), attributes, requiredMap);
                            }
                        } else {
                            TMManager.showError(result, host);
                        }
                        hideLoadingPanel();
                    });
                });
            }
        } else {
            // Processors that need no extra fields are submitted immediately.
            hideDataStep();
            sendDetails();
        }
    }

    /**
     * Builds a picker-backed field whose choices depend on another attribute; dependencyData maps
     * the parent's stored value to a list of choices. The field starts as required. When a holder
     * is given, its action clears this field on each parent change and marks it required only if
     * the new parent has choices.
     */
    private void createDependencySelector(String key, String dependencyKey, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, Map<String, List<WithdrawalBanks.DataSource>> dependencyData, ActionHolder actionHolder) {

        errorState.put(key, true);
        FrameLayout r = (FrameLayout) LayoutInflater.from(host).inflate(R.layout.selector_res, dataContent, false);
        dataContent.addView(r);
        ((ImageView) r.getChildAt(0)).setColorFilter(StyleRepository.AppTemplate.getSubTextColor());

        TextInputLayout input = (TextInputLayout) r.getChildAt(1);
        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());
        input.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(input.getEditText());
        if (actionHolder != null)
            actionHolder.action = () -> {
                attributes.remove(key);
                input.getEditText().setText("");
                input.setTag(null);
                String parentId = (String) attributes.get(dependencyKey);

                // A null map or a missing parent entry gives an empty list.
                List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
                if (list.size() > 0)
                    errorState.put(key, true);
                else
                    errorState.put(key, false);
                boolean error = errorState.values().contains(true);
                btnDataNext.setEnabled(!error);
            };

        // On focus, the shared picker shows a blank entry and then each choice. Index n stores the
        // id of choice n − 1, and index 0 clears the value. Example: three choices give the picker
        // a range of 0 to 3, and picking 2 stores the second choice's id.
        input.getEditText().setOnFocusChangeListener((view, b) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);
                List<String> displayedValues = new ArrayList<>();
                displayedValues.add(" ");
                String parentId = (String) attributes.get(dependencyKey);

                List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
                for (WithdrawalBanks.DataSource w : list) {
                    displayedValues.add(Localizer.getValue(w.getName(), w.getName()));
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(displayedValues.size() - 1);
                itemPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
                    if (newVal > 0) {
                        WithdrawalBanks.DataSource w = list.get(newVal - 1);
                        attributes.put(key, w.getId());
                        errorState.put(key, false);
                        input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                        input.setTag(w);
                    } else {
                        attributes.remove(key);
                        if (list.size() > 0)
                            errorState.put(key, true);
                        else
                            errorState.put(key, false);
                        input.getEditText().setText("");
                        input.setTag(null);
                    }

                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);

                });

                // indexOf returns −1 when nothing is chosen, so the picker opens on the blank
                // entry at 0.
                int j = list.indexOf(input.getTag());
                itemPicker.setValue(j + 1);

            } else {
                // Losing focus detaches the change listener so the next field can take over the
                // picker.
                itemPicker.setOnValueChangedListener(null);
            }
            boolean error = errorState.values().contains(true);
            btnDataNext.setEnabled(!error);

        });

        // A value from oldData is restored only if it is among the choices for the parent
        // currently stored; otherwise the field stays empty.
        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            String parentId = (String) attributes.get(dependencyKey);

            List<WithdrawalBanks.DataSource> list = (dependencyData == null ? null : dependencyData.get(parentId)) == null ? Collections.emptyList() : (dependencyData == null ? null : dependencyData.get(parentId));
            for (int i = 0; i < list.size(); i++) {
                WithdrawalBanks.DataSource w = list.get(i);
                if (w.getId().equalsIgnoreCase(value)) {
                    attributes.put(key, w.getId());
                    errorState.put(key, false);
                    input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                    input.setTag(w);
                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);
                    break;
                }
            }
        } else
            btnDataNext.setEnabled(false);
    }

    /**
     * Builds a picker-backed field from a fixed list and returns its view. The field starts as
     * required. Picking a choice stores its id, or its name when sourceReverse is true, and clears
     * the error; the blank entry removes the value. The holder's action, if any, runs after every
     * pick.
     */
    private View createSelector(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, List<WithdrawalBanks.DataSource> inputSource, boolean sourceReverse, ActionHolder actionHolder) {
        errorState.put(key, true);
        FrameLayout r = (FrameLayout) LayoutInflater.from(host).inflate(R.layout.selector_res, dataContent, false);
        // A null source is treated as an empty list, which leaves only the blank entry.
        List<WithdrawalBanks.DataSource> list = (inputSource == null) ? Collections.emptyList() : inputSource;
        dataContent.addView(r);
        ((ImageView) r.getChildAt(0)).setColorFilter(StyleRepository.AppTemplate.getSubTextColor());

        TextInputLayout input = (TextInputLayout) r.getChildAt(1);
        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());
        input.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(input.getEditText());

        input.getEditText().setOnFocusChangeListener((view, b) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);
                List<String> displayedValues = new ArrayList<>();
                displayedValues.add(" ");
                for (WithdrawalBanks.DataSource w : list) {
                    displayedValues.add(Localizer.getValue(w.getName(), w.getName()));
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(displayedValues.size() - 1);
                itemPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
                    if (newVal > 0) {
                        WithdrawalBanks.DataSource w = list.get(newVal - 1);
                        attributes.put(key, sourceReverse ? w.getName() : w.getId());
                        errorState.put(key, false);
                        input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                        input.setTag(w);
                    } else {
                        attributes.remove(key);
                        if (list.size() > 0)
                            errorState.put(key, true);
                        else
                            errorState.put(key, false);
                        input.getEditText().setText("");
                        input.setTag(null);
                    }
                    // Checked at change time, so an action assigned after this call still runs.
                    if (actionHolder != null && actionHolder.action != null)
                        actionHolder.action.run();

                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);

                });

                int j = list.indexOf(input.getTag());
                itemPicker.setValue(j + 1);

            } else {
                itemPicker.setOnValueChangedListener(null);
            }
            boolean error = errorState.values().contains(true);
            btnDataNext.setEnabled(!error);

        });

        // An earlier value is matched, ignoring case, against the id or the name, whichever one
        // this field stores.
        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            for (int i = 0; i < list.size(); i++) {
                WithdrawalBanks.DataSource w = list.get(i);
                if ((sourceReverse ? w.getName() : w.getId()).equalsIgnoreCase(value)) {
                    attributes.put(key, sourceReverse ? w.getName() : w.getId());
                    errorState.put(key, false);
                    input.getEditText().setText(Localizer.getValue(w.getName(), w.getName()));
                    input.setTag(w);
                    boolean error = errorState.values().contains(true);
                    btnDataNext.setEnabled(!error);
                    break;
                }
            }
        } else
            btnDataNext.setEnabled(false);
        // Returned so callers can hide or group the field, as the BR branch does.
        return r;
    }

    /**
     * Default rule: an empty field is always an error.
     */
    private TextInputLayout createTextInput(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState) {
        return createTextInput(key, name, attributes, errorState, () -> true);
    }

    /**
     * Adds a text field that writes its trimmed text to attributes on every change, even when the
     * text is empty. It flags an error when the field is empty and the validator says it is
     * required.
     */
    private TextInputLayout createTextInput(String key, String name, Map<String, Object> attributes, Map<String, Boolean> errorState, RequiredValidator validator) {
        errorState.put(key, true);
        TextInputLayout input = (TextInputLayout) LayoutInflater.from(host).inflate(R.layout.input_res, dataContent, false);
        dataContent.addView(input);

        input.setHint(name);

        input.getEditText().setTextColor(StyleRepository.AppTemplate.getTextColor());

        input.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                String val = input.getEditText().getText().toString().trim();
                attributes.put(key, val);
                if (TextUtils.isEmpty(val) && validator.doValidate()) {
                    // The error text is a fixed string and is not localized.
                    input.setError("This is required field");
                    errorState.put(key, true);
                } else {
                    input.setError(null);
                    errorState.put(key, false);
                }
                // Next is enabled only when no key in the shared map is flagged.
                boolean error = errorState.values().contains(true);
                btnDataNext.setEnabled(!error);
            }
        });

        if (oldData.containsKey(key)) {
            String value = oldData.get(key).toString();
            // setText fires the watcher, so the restored value also reaches attributes and
            // errorState.
            input.getEditText().setText(value);
        } else
            btnDataNext.setEnabled(false);
        return input;
    }


    private void hideDataStep() {
        dataStep.setVisibility(View.GONE);
        // This is a copy, so later changes to attributes do not alter the snapshot.
        oldData = new LinkedHashMap<>(attributes);
    }

    /**
     * Installs the picker listener that sets the account-type text and StringPair tag from the
     * list the focus listener stored. The name field is disabled and filled from the template, or
     * otherwise from the user profile as second name followed by first name.
     */
    private void showJPAccInfoStep() {
        currentStep = Steps.JP_ACC_INFO;
        itemPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            List<StringPair> list = (List<StringPair>) itemPicker.getTag();
            StringPair pair = list.get(newVal);
            etjpAccType.setText(pair.getDisplay().trim());
            etjpAccType.setTag(pair);
        });

        tiljpAccName.setEnabled(false);
        tiljpAccName.getEditText().setEnabled(false);

        // Template values prefill fields only for keys that are present.
        Map<String, String> template = selectedWithdrawalOption.getWithdrawalTemplate();
        if (template.containsKey("bankAccountName"))
            tiljpAccName.getEditText().setText(template.get("bankAccountName"));
        else {
            showLoadingPanel();
            tmManager.getUserAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), r -> {
                host.runOnUiThread(() -> {
                    if (r.isOk()) {
                        User user = r.getResult();
                        etjpAccName.setText(String.format("%s %s", user.getSecondNameOptional(), user.getFirstNameOptional()));
                    } else {
                        TMManager.showError(r, host);
                        hideLoadingPanel();
                    }
                    hideLoadingPanel();
                });
            });
        }

        if (template.containsKey("accountNumber"))
            tiljpAccNumber.getEditText().setText(template.get("accountNumber"));

        // Any template type other than savings becomes current.
        if (template.containsKey("accountType"))
            if (template.get("accountType").equalsIgnoreCase("savings")) {
                StringPair pair = StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_SAVINGS", "Savings"), "Savings");
                etjpAccType.setText(pair.getDisplay());
                etjpAccType.setTag(pair);
            } else {
                StringPair pair = StringPair.createPair(Localizer.getValue("WF_ACCOUNT_TYPE_CURRENT", "Current"), "Current");
                etjpAccType.setText(pair.getDisplay());
                etjpAccType.setTag(pair);
            }

        jpAccInfoStep.setVisibility(View.VISIBLE);
        etjpAccName.requestFocus();
    }

    private void hideJPAccInfoStep() {
        jpAccInfoStep.setVisibility(View.GONE);
        // Detaches the account-type listener and removes the stored attributes; the Next button
        // stores them again from the fields.
        itemPicker.setOnValueChangedListener(null);
        attributes.remove("bankAccountName");
        attributes.remove("accountNumber");
        attributes.remove("accountType");
    }

    private void showJPBankInfoStep() {
        currentStep = Steps.JP_BANK_DATA;
        // Prefills fields from the template only for keys that are present; otherwise the earlier
        // input stays.
        Map<String, String> template = selectedWithdrawalOption.getWithdrawalTemplate();
        if (template.containsKey("bankName"))
            tiljpBankName.getEditText().setText(template.get("bankName"));

        if (template.containsKey("bankCode"))
            tiljpBankCode.getEditText().setText(template.get("bankCode"));

        if (template.containsKey("bankBranch"))
            tiljpBranchName.getEditText().setText(template.get("bankBranch"));

        if (template.containsKey("branchCode"))
            tiljpBranchCode.getEditText().setText(template.get("branchCode"));

        jpBankInfoStep.setVisibility(View.VISIBLE);

    }


    /**
     * Removes the bank attributes; btnjpBankInfoNext stores them again.
     */
    private void hideJPBankInfoStep() {
        jpBankInfoStep.setVisibility(View.GONE);
        attributes.remove("bankName");
        attributes.remove("bankCode");
        attributes.remove("bankBranch");
        attributes.remove("branchCode");
    }

    /**
     * Shows the entered values for review. The amount is formatted in the base currency, and the
     * after-withdrawal values are copied from the amount step.
     */
    private void showJPSummaryStep() {
        currentStep = Steps.JP_SUBMIT;
        jpSummaryStep.setVisibility(View.VISIBLE);
        withdrawAmount.setText(CurrencyFormatter.format(amount, account.getBaseCurrencyCode()));

        // The fee rows are hidden.
        summaryDiv1.setVisibility(View.GONE);
        feeSummary.setVisibility(View.GONE);
        feeSummaryLabel.setVisibility(View.GONE);

        feeSummary.setText(feeAmountValue.getText());

        accNameSummary.setText(etjpAccName.getText());
        accNumberSummary.setText(etjpAccNumber.getText());
        accTypeSummary.setText(etjpAccType.getText());
        bankNameSummary.setText(tiljpBankName.getEditText().getText());
        bankCodeSummary.setText(tiljpBankCode.getEditText().getText());
        branchNameSummary.setText(tiljpBranchName.getEditText().getText());
        branchCodeSummary.setText(tiljpBranchCode.getEditText().getText());

        balanceSummary.setText(accbalanceValue.getText());
        freemarginSummary.setText(freeMarginValue.getText());
    }

    private void hideJPSummaryStep() {
        jpSummaryStep.setVisibility(View.GONE);
    }

    /**
     * Builds the card adapter from creditCards the first time only.
     */
    private void showCreditCardsStep() {
        currentStep = Steps.CREDIT_CARDS;
        if (creditCardsList.getAdapter() == null) {
            SelectorAdapter<CreditCardInfo> adapter = new SelectorAdapter<>(host, creditCards);
            creditCardsList.setAdapter(adapter);
        }
        creditCardsStep.setVisibility(View.VISIBLE);
    }




    /**
     * INVISIBLE keeps the back button's space, so the header layout does not shift.
     */
    private void showWithdrawalInformation(boolean callBackButton){
        this.callBackButton = callBackButton;
        btnBack.setVisibility(View.INVISIBLE);
        tvTitle.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TITLE", "Withdrawal information"));
        withdrawalInformation.setVisibility(View.VISIBLE);
    }

    private void hideWithdrawalInformation(){
        btnBack.setVisibility(View.VISIBLE);
        updateTitle(lastAcc);
        withdrawalInformation.setVisibility(View.GONE);
    }

    private void hideCreditCardsStep(){
        creditCardsStep.setVisibility(View.GONE);
    }

    /**
     * Shows the server's result. Back is hidden, so only OK remains, and it leaves the view. The
     * status text comes from a PAYMENT_STATUS key, with the raw status as the default.
     */
    private void showDoneStep(WithdrawalSubmitResult status) {
        currentStep = Steps.DONE;
        btnBack.setVisibility(View.GONE);
        SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
        doneTransactionDate.setText(dateFormat.format(status.getCreatedDate()));
        doneStatus.setText(Localizer.getValue(Localizer.toKey("PAYMENT_STATUS", status.getStatus()), status.getStatus()));
        Processor processor = selectedWithdrawalOption.getSubProcessor();
        // The three crypto processors show a generic label; other processors show their display
        // name.
        String processorName = (processor.getName().equalsIgnoreCase("BitGo") || processor.getName().equalsIgnoreCase("MCD") || processor.getName().equalsIgnoreCase("CryptoAPIs"))
                ? Localizer.getValue("Crypto", "Crypto")
                : Localizer.getValue(processor.getDisplayName(), processor.getDisplayName());
        doneMethod.setText(processorName);
        // Crypto amounts use the display value and 8 decimals.
        if (selectedWithdrawalOption.isCrypto()) {
            doneAmount.setText(CurrencyFormatter.format(status.getAmount(), selectedCurrency.getDisplayValue(), false, Localizer.getDecimalFormat(8)));
        } else {
            doneAmount.setText(CurrencyFormatter.format(status.getAmount(), selectedCurrency.getCode()));
        }

        // The fee rows are hidden for Japan users, although the fee text is still set.
        if (ApplicationHost.isJapanUser()){
            doneFeeDiv.setVisibility(GONE);
            doneFeeLabel.setVisibility(GONE);
            doneFee.setVisibility(GONE);
        }

        double fee = status.getTransactionFee();
        String feeString = ApplicationHost.isJapanUser()
                ? CurrencyFormatter.format(fee, account.getBaseCurrencyCode())
                : String.format("%.2f", fee);
        doneFee.setText(feeString);
        doneReferenceId.setText(status.getReferenceId());

        doneStep.setVisibility(View.VISIBLE);
    }

    private void hideDoneStep() {
        doneStep.setVisibility(View.GONE);
    }

    /**
     * Crypto options always read up to one hour. Other options map processing-time ids 0, 1 and 2
     * to fixed texts, and any other id to a bank or non-bank settlement text.
     */
    private String getProcessingTimeText(WithdrawalOptions.Option processor) {
        String ret;
        if (processor.isCrypto()){
            ret = Localizer.getValue("Up to 1 hour", "Up to 1 hour");
        }
        else {
            int processingTime = processor.getProcessingTimeId();
            switch (processingTime) {
                case 0: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_0", "24-48 hours"); break;
                case 1: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_1", "2-3 business days"); break;
                case 2: ret = Localizer.getValue("WITHDRAW_PROCESSING_TIME_2", "settles same day / within 24 hours"); break;
                default: ret = processor.getSubProcessor().isBank()
                        ? Localizer.getValue("SETTLEMENT_TIME_BANK", "Settlements can take 2-3 business days.")
                        : Localizer.getValue("SETTLEMENT_TIME", "Settlements can take 24-48 hours.");
            }
        }
        return ret;
    }

    /**
     * A missing or zero minimum becomes 0.01. Japan accounts always use 1, whatever the option
     * says.
     */
    double getMinAmount(WithdrawalOptions.Option processor) {
        double minAmount = processor.getMinAmount();
            if (Double.isNaN(minAmount) || minAmount == 0) {
                minAmount = 0.01;
            }
            if (isJP()){
                return 1;
            }

        return minAmount;
    }

    /**
     * A missing account gives 0. ZA EQ accounts use the withdrawable balance from stats, AU EQ
     * accounts use the account's available funds, and all other accounts use the smaller of free
     * margin and balance from stats. Example: a free margin of 800 and a balance of 1000 give 800.
     */
    private double getWdBalance() {
        if (account == null){
            return 0.0;
        }
        if (isZA() && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
            return stats.getWdBalance();
        }
        if (isAU() && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
            return account.getAvailableFunds();
        }
        return Math.min(stats.getFreeMargin(), stats.getBalance());
    }

    /**
     * Starts from the withdrawable balance minus pending withdrawals. It then subtracts the hold
     * when a configuration exists, caps the result at the option's limit, and subtracts frozen
     * money for processors that behave like bank wire. Example: 1000 − 200 pending − 100 held =
     * 700; a limit of 500 gives 500; frozen money of 50 gives 450. The result can be zero or
     * negative.
     */
    double getAvailableAmount(WithdrawalOptions.Option processor) {
        double availableAmount = getWdBalance() - (Double.isNaN(pendingWithdrawalSum) ? 0 : pendingWithdrawalSum);
        if (blockedAmount != null && existUserConfiguration){
            availableAmount-=blockedAmount;
        }
        if (!Double.isNaN(processor.getLimit())) {
            availableAmount = Math.min(availableAmount, processor.getLimit());
        }

        if (processor.getSubProcessor().isBehavingLikeBankWire() && !Double.isNaN(freezeSum)) {
            availableAmount -= freezeSum;
        }

        return availableAmount;
    }

    /**
     * Labels each option with its name and its available amount in the base currency, keeping only
     * options with a positive amount. Crypto processors are named by their first currency, and the
     * processing time becomes the second label.
     */
    private List<SelectorAdapter.SelectorSimpleItem<Entry, String>> getSupportedWithdrawalMethods() {
        // LinkedHashSet keeps the options in their original order.
        Set<SelectorAdapter.SelectorSimpleItem<Entry, String>> providers = new LinkedHashSet<>();
        if (withdrawalOptions != null) {
            for (WithdrawalOptions.Option option : withdrawalOptions.getOptions()) {
                Processor provider = option.getSubProcessor();
                String label2 = getProcessingTimeText(option);
                String value;
                if (provider.getName().equalsIgnoreCase("BitGo") || provider.getName().equalsIgnoreCase("MCD") || provider.getName().equalsIgnoreCase("CryptoAPIs")) {
                    List<Currency> currencies = option.getCurrencies();
                    value = currencies.size()>0 ? currencies.get(0).getDisplayValue() : Localizer.getValue("Crypto", "Crypto");
                } else {
                    String processorName = provider.getDisplayName();
                    value = Localizer.getValue(processorName, processorName);
                }
                double availableAmount = getAvailableAmount(option);
                if (availableAmount > 0) {
                    String processor = String.format("%s - %s %s", value, CurrencyFormatter.format(availableAmount, account.getBaseCurrencyCode()),
                        Localizer.getValue("WITHDRAWAL_AVAILABLE", "Available"));
                    providers.add(new SelectorAdapter.SelectorSimpleItem<>(new Entry(processor, option), label2));
                }
            }
        }
        return new ArrayList<>(providers);
    }

    /**
     * Decimal places for amounts: 8 for a crypto option, 0 for Japan, 2 otherwise.
     */
    private int getDecimals(){
        if(selectedWithdrawalOption != null && selectedWithdrawalOption.isCrypto()){
            return 8;
        }
        if (isJP()){
            return 0;
        }
        return 2;
    }

    // scale factor for amounts, growing as the maximum amount gets smaller
    private double getMultiplier(double maxValue){
        // Examples: 5 or 0.5 give 10, 0.05 gives 100, 0.0005 gives 10000, and 0.0000001 or less
        // gives 100000000.
        if(maxValue > 0.1){
            return 10;
        }
        if(maxValue > 0.01){
            return 100;
        }
        if(maxValue > 0.001){
            return 1000;
        }
        if(maxValue > 0.0001){
            return 10000;
        }
        if(maxValue > 0.00001){
            return 100000;
        }
        if(maxValue > 0.000001){
            return 1000000;
        }
        if(maxValue > 0.0000001){
            return 10000000;
        }
        return 100000000;
    }

    /**
     * Picks a step size by magnitude: above 10 gives 10, above 1 gives 1, and above 0.1 gives
     * 0.01. From there each tenfold drop divides the step by 10, down to 0.0000000001 for
     * 0.00000001 and below. Example: 0.05 gives 0.001.
     */
    private double getStepByMaxVaue(double maxValue) {
        if(maxValue > 10){
            return 10;
        }
        if(maxValue > 1){
            return 1;
        }
        if(maxValue > 0.1){
            return 0.01;
        }
        if(maxValue > 0.01){
            return 0.001;
        }
        if(maxValue > 0.001){
            return 0.0001;
        }
        if(maxValue > 0.0001){
            return 0.00001;
        }
        if(maxValue > 0.00001){
            return 0.000001;
        }
        if(maxValue > 0.000001){
            return 0.0000001;
        }
        if(maxValue > 0.0000001){
            return 0.00000001;
        }
        if(maxValue > 0.00000001){
            return 0.000000001;
        }
        return 0.0000000001;
    }

}
