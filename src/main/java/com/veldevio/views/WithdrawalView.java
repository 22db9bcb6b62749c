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

/**
 * Multi-step withdrawal screen. Each Steps value has its own panel: processors, currencies,
 * amount, blocked, data, credit cards, crypto address, three Japanese bank-transfer steps and
 * done. A shared header, item picker and loading overlay sit alongside these panels.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    // Steps of the withdrawal flow
    private enum Steps {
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
     * Set only from a successful auth result, so it stays null until an auth succeeds.
     */
    private TfboAuth tfboAuth;

    private BackButtonClickedActionListener backButtonListener;

    private TMManager tmManager;

    private boolean callBackButton = false;

    /**
     * LinkedHashMap keeps insertion order when iterated.
     */
    private Map<String, Object> attributes = new LinkedHashMap<>();
    private Map<String, Object> oldData = new LinkedHashMap<>();

    // selected currency
    private Currency selectedCurrency;

    private WithdrawalOptions withdrawalOptions;

    private boolean existUserConfiguration;

    // user's account data
    private UserAccount userAccount;

    private CreditCardInfo selectedCreditCard;

    private List<CreditCardInfo> creditCards;

    private AccountStatsResult stats;
    /**
     * Public, so other classes can compare against the same processor strings.
     */
    public static final String BANK_WIRE = "Bank Wire";
    public static final String CRYPTO = "Crypto";
    public static final String MANUAL_CRYPTO = "MCD";
    public static final String CRYPTO_API = "CryptoAPIs";
    public static final String BIT_GO = "BitGo";

    private boolean matchCurrency = false;
    /**
     * NaN means no rate is set yet. Every ordered comparison with NaN is false, so test it with
     * Double.isNaN before using it.
     */
    private double refRate = Double.NaN;

    private boolean isSeekbarAction;
    private boolean isEditAction;

    private AccountImpl account;
    // Selected withdrawal option
    private WithdrawalOptions.Option selectedWithdrawalOption;

    /**
     * Boxed, so it can be null, unlike the primitive amount.
     */
    private Double blockedAmount;
    private AccountImpl lastAcc;

    private WithdrawalInfoCloseListener withdrawalInfoCloseListener;
    private static final int MINIMUM_USDT_WITHDRAW_AMOUNT = 50;
    /**
     * Gate on the subscription status. "UNPAID", in any letter case, shows a warning whose
     * dismissal runs the back action. Any other status goes on to load user accounts.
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

        // A status lookup error gets the same warning as an unpaid status, so the flow never
        // reaches the account request without a status.
        @Override
        public void onStatusError(String error) {
            host.showInfoDialog(Localizer.getValue("JP_WITHDRAWAL_NOT_ALLOWED_FOR_UNPAID", "We were unable to accept your withdrawal request.\nPlease check your account status and if you have any questions, please contact our customer support."),
                    Localizer.getValue("WARNING", "Warning"),
                    (di, i) -> backButtonAction());
        }
    };

    /**
     * Japan users with no default account, or whose default account's market type is not 5, only
     * keep a successful token here. User accounts are not requested, and a failed result shows no
     * dialog on this path.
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
    private String lastUsedCurrencyCode = "";
    /**
     * Both start as NaN rather than 0, so an unloaded value stays distinct from a real zero sum.
     * Arithmetic with NaN also gives NaN.
     */
    private double pendingWithdrawalSum=Double.NaN;
    private double freezeSum=Double.NaN;
    private WithdrawalViewModel withdrawalViewModel;

    // Header
    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;

    // Picker
    private RelativeLayout pickersPanel;
    private NumberPicker itemPicker;

    // --- Processors step ---
    private LinearLayout processorsStep;
    private TextView processorsStepTitle;
    private RelativeLayout switchPanelContainer;
    private RadioPanel typeOfProcessorsSwitch;
    private RadioPanel.RadioMember rmFiat;
    private RadioPanel.RadioMember rmCrypto;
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
    private EditText etAmount;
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
    private LinearLayout withdrawalInformation;
    private TextView withdrawalText;
    private Button btnWithdrawalOk;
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

}
