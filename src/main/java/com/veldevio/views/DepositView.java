/*
 * Runs a multi-step deposit wizard in which each step is a pre-inflated layout that is shown or
 * hidden, while currentStep records the visible one so the header back button can return to the
 * step that led there. Activation gets account details from the caller, the default online account
 * or the first account that logs on, then asks the host for an auth result. The auth listener
 * starts a chain of asynchronous requests (user accounts, processors, currencies per processor,
 * saved cards, geo IP) that ends by showing the processor list. The user's choices collect in
 * fields such as selectedProcessor, selectedCurrency, selectedCreditCard, selectedJPBank and
 * amount. paymentAction turns them into a payment request, and the result type decides between a
 * web view, a status dialog or a limit prompt. Each TMManager callback shown here moves to the UI
 * thread before it touches views or fields.
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import org.apache.commons.codec.binary.Base64;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.BankMasterResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.BankInfo;
import com.pridevia.veldevio.model.payments.BitGoAddress;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.JPBank;
import com.pridevia.veldevio.model.payments.LimitInfo;
import com.pridevia.veldevio.model.payments.PaymentResult;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.views.CaptureWebView;
import com.pridevia.tradeinterceptormobile.views.CustomWebView;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.adapters.ProcessorsAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.checkout.GooglePayHelper;
import com.veldevio.utils.Toaster;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Process-wide flag, true between activate and deactivate. backButtonAction also clears it
     * when it performs a postponed relogin. Other code reads it through isIsDepositActive, so any
     * new exit path that skips deactivate leaves it set.
     */
    private static boolean isDepositActive;
    /**
     * Set from outside through setPostponedRelogin. backButtonAction consumes it: it clears the
     * flag, clears isDepositActive, asks the host to reconnect and reports the back action as
     * handled, so the reconnect happens once, when the user leaves this view.
     */
    private static boolean postponedRelogin;

    /**
     * These names are compared with equalsIgnoreCase against Processor.getName() to pick the route
     * through the wizard. A processor whose name differs in anything but letter case takes the
     * generic amount-then-payment path.
     */
    public final static String CRYPTO = "Crypto";
    public static final String PRAXIS = "Praxis";
    public static final String BIT_GO = "BitGo";
    public static final String CRYPTO_API = "CryptoAPIs";
    public static final String QUICK_PAYMENT = "Quick Payment";
    public final static String OZOW = "OzowDirect";
    public final static String PAY_WEB = "PayWeb";
    public final static String PAYPAL = "PayPal";
    public static final String CHECKOUT_COM = "CheckoutCom";
    public static final String DIVE_PAY = "DivePay";
    public final static String MANUAL_CRYPTO = "MCD";
    private static final String NETELLER = "Neteller";

    /**
     * Each value names one screen of the wizard. currentStep holds the one last shown, and the
     * back button's switch maps it to the previous screen; values without a case there fall to the
     * default branch, which leaves the view.
     */
    private enum Steps {PROCESSORS, CREDIT_CARDS, CURRENCY, AMOUNT, BANK_INFO, INSTRUCTIONS, LINK_ACCOUNT, LINK_ACCOUNT_DONE, NETELLER_ID, CRYPTO_ADDRESS, BANK_SELECT, BANK_WIRE_SELECT, CRYPTO_HASH, REVIEW_DEPOSIT, INFO}

    /**
     * Upper bound for the amount seek bar when the selected processor supplies no LimitInfo. When
     * limits are present, showAmountStep uses the processor's maximum deposit instead.
     */
    public final static int MAX_AMOUNT = 25000;
    private List<Processor> processors;
    private AccountInfo accountInfo;
    private Currency selectedCurrency;
    private Processor selectedProcessor;
    private UserAccount userAccount;
    private boolean accountLoggedReceived;
    private List<CreditCardInfo> creditCards;
    private CreditCardInfo selectedCreditCard;
    private JPBank selectedJPBank;

    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private final TextView tvTitle;

    private Steps currentStep;

    private final LinearLayout processorsStep;
    private final TextView processorsStepTitle;
    private final ListView processorsList;
    private final FrameLayout processorsNextWrap;
    private final Button btnProcessorsNext;

    private final LinearLayout currenciesStep;
    private final TextView currenciesStepTitle;
    private final ListView currenciesList;
    private final FrameLayout currenciesNextWrap;
    private final Button btnCurrenciesNext;

    private final LinearLayout amountStep;
    private final TextView amountStepTitle;
    private final EditText etAmount;
    private final SeekBar amountSeek;
    /**
     * One amount shared by the preset tiles, the seek bar and the text field. showAmountStep
     * restores the seek bar from it, and paymentAction, the review screen and the Google Pay
     * request read it, so it keeps the last parsed value after the amount step closes.
     */
    private double amount;

    private LinearLayout amountOneLayout;
    private LinearLayout amountTwoLayout;
    private LinearLayout amountThreeLayout;
    private LinearLayout amountFourLayout;
    private LinearLayout amountFiveLayout;
    private LinearLayout amountSixLayout;

    private TextView amountOne;
    private TextView amountTwo;
    private TextView amountThree;
    private TextView amountFour;
    private TextView amountFive;
    private TextView amountSix;
    /**
     * Six preset amounts as plain digit strings, indexed 0 to 5 in the same order as
     * amountOneLayout to amountSixLayout. The text watcher compares typed text with these strings
     * exactly, so typing 1000 selects a tile while 1,000 does not. initAmounts replaces the list
     * each time the amount step opens.
     */
    private List<String> predefinedValues = new ArrayList<>();
    /**
     * Counts finished currency responses, successful or not. When it reaches processors.size() the
     * chain moves on to the saved cards request. It is incremented only inside requestCurrencies
     * callbacks.
     */
    private int counter = 0;

    private final TextView amountMinLabel;
    private final TextView amountMaxLabel;
    private final FrameLayout amountNextWrap;
    private final Button btnAmountNext;
    private final ViewGroup btnAmountGPayNext;

    private final LinearLayout creditCardsStep;
    private final TextView creditCardsStepTitle;
    private final ListView creditCardsList;
    private final FrameLayout creditCardsNextWrap;
    private final Button btnCreditCardsNext;

    private final LinearLayout bankInfoStep;
    private final TextView bankInfoStepTitle;
    private final FrameLayout panelShare;
    private final Button btnShare;

    private final TextView tvBankInfoLabel;
    private final TextView tvBankName;
    private final TextView tvBankAddress;
    private final TextView tvBankCity;
    private final TextView tvBankCountry;
    private final TextView tvOfficeLabel;
    private final TextView tvOfficeAddress;
    private final TextView tvOfficeCity;
    private final TextView tvOfficeCountry;
    private final TextView tvAccountNameLabel;
    private final TextView tvAccountName;
    private final TextView tvSortCodeLabel;
    private final TextView tvSortCode;
    private final TextView tvBankCodeLabel;
    private final TextView tvBankCode;
    private final TextView tvIBANLabel;
    private final TextView tvIBAN;
    private final LinearLayout tradingAccountLayout;
    private final TextView tvAccountLabel;
    private final TextView tvAccount;
    private final TextView tvTradingAccountJapan;
    private final TextView tvSWIFTLabel;
    private final TextView tvSWIFT;
    private final TextView tvReferenceLabel;
    private final TextView tvReference;
    private final TextView tvTradingAccountNumberLabel;
    private final TextView tvTradingAccountNumber;

    private final LinearLayout linkAccountStep;
    private final TextView linkAccountStepTitle;

    private final TextInputLayout tilAccountName;
    private final TextInputLayout tilBsb;
    private final TextInputLayout tilAccountNumber;
    private final LinearLayout linkAccountNextWrap;
    private final Button btnLinkAccountNext;
    private final RelativeLayout pickersPanel;
    private final NumberPicker itemPicker;

    private final LinearLayout linkAccountDoneStep;
    private final TextView tvLinkDoneTitle;
    private final ImageView imgLinkDoneIcon;
    private final TextView tvLinkDoneText;
    private final LinearLayout linkDoneNextWrap;
    private final Button btnLinkDone;

    private final LinearLayout netellerStep;
    private final TextView netellerStepTitle;
    private final TextInputLayout tilNetellerEmailId;
    private final LinearLayout netellerNextWrap;
    private final Button btnNetellerNext;

    private final LinearLayout cryptoAddressStep;
    private final TextView cryptoAddressStepTitle;
    private final Button btnCopyAddress;
    private final TextView walletAddressLabel;
    private final TextView walletAddress;
    private final Button btnCopyMemoId;
    private final TextView memoIdLabel;
    private final TextView memoId;
    private final TextView cryptoInfo;
    private final FrameLayout cryptoNextWrap;
    private final Button btnCryptoNext;

    private final LinearLayout hashStep;
    private final TextView hashStepTitle;
    private final TextView hashInfo;
    private final TextView hashTitle;
    private final EditText etHash;
    private final ImageButton btnDelHash;
    private final TextView hashError;
    private final FrameLayout hashNextWrap;
    private final Button btnHashNext;

    private final LinearLayout bankSelectStep;
    private final TextView bankSelectStepTitle;
    private final ListView banksList;
    private final LinearLayout bankSelectNextWrap;
    private final Button btnBankSelectNext;

    private final LinearLayout bankWireSelectStep;
    private final TextView bankWireSelectStepTitle;
    private final ListView bankWireList;
    private final LinearLayout bankWireSelectNextWrap;
    private final Button btnBankWireSelectNext;

    private final ViewGroup reviewDepositStep;
    private final TextView reviewDepositTitle;
    private final TextView currencySymbolValue;
    private final TextView amountLabel;
    private final TextView currencyLabel;
    private final TextView depositLabel;
    private final ImageView cardTypeImage;
    private final TextView cardDetailsValue;
    private final TextView transactionFeeLabel;
    private final TextView transactionFeeValue;
    private final TextView conversionFeeLabel;
    private final TextView conversionFeeValue;
    private final TextView processingTimeLabel;
    private final TextView processingTimeValue;
    private final ViewGroup placeOrderWrap;
    private final Button placeOrderButton;

    private final LinearLayout infoStep;
    private final TextView infoStepTitle;
    private final TextView infoTitle;
    private final TextView infoValue;
    private final Button btnCopyInfo;
    private final FrameLayout infoNextWrap;
    private final Button btnInfoNext;

    private final RelativeLayout loadingPanel;
    private final TextView tvWait;

    /**
     * Localized Google Pay label, used in two places: as the display name given to a processor
     * entry, and by updateAmountButtonLabel. That method shows the Google Pay button when the
     * selected processor's display name equals this label, so changing either side changes which
     * button the amount step offers.
     */
    private String googlePay;
    private String limitTitle;
    private String limitMessage;
    private String verifyButtonLabel;
    /**
     * Re-entry guards between the seek bar and the text field. Each side sets its flag while it
     * writes to the other, so the callback that write triggers does not write back and start a
     * loop.
     */
    private boolean isSeekbarAction;
    private boolean isEditAction;

    /**
     * Auth result stored by tfboAuthListener on success. Its session id and token go with each
     * TMManager request below, so the request chain starts only after it is set.
     */
    private TfboAuth tfboAuth;
    private TMManager tmManager;
    /**
     * bankWireProcessors collects bank processors that returned at least one currency and carry
     * BankInfo. They are folded into one synthetic bank entry on the processor list and listed one
     * by one on the bank wire step.
     */
    private List<Processor> bankWireProcessors;
    private Processor bankWireCurrentProcessor;
    private StringBuilder bankEmailData;
    /**
     * cryptoProcessor is a synthetic entry that merges the currencies of the crypto processors.
     * bitGo, cryptoApi and manualCrypto keep references to the real processors, so a chosen
     * currency can be mapped back to one of them.
     */
    private Processor cryptoProcessor;
    private Processor bitGo;
    private Processor cryptoApi;
    private Processor manualCrypto;
    /**
     * True when the account's base currency was found in the processor's list and the currency
     * step was skipped. The back button reads it to decide whether to return to the currency list
     * or to the step before it.
     */
    private boolean currencySelectionSkiped;
    /**
     * Client IP from the geo IP request, or the loopback address when that request fails.
     * paymentAction sends it in the ipToken block.
     */
    private String ip;
    /**
     * Non-bank processors with at least one currency, in the order their currency callbacks ran.
     * When hasPraxis is set, only a subset of names is admitted.
     */
    private List<Processor> onlinePaymentProcessors;
    /**
     * hasPraxis changes several things together: the bank entry label, the crypto entry label,
     * removal of the marked card entry, the filter on online processors and the sorting of the
     * processor list.
     */
    private boolean hasPraxis;
    /**
     * Records whether the user came through the saved card list. It makes the amount button read
     * Submit and sends back navigation to the card list.
     */
    private boolean creditCardUsed;
    private Processor praxisProcessor;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * A preset tile sets this just before it writes its amount into the field. The text watcher
     * then knows the change came from a tile, does not dispatch another click, and clears the
     * flag.
     */
    private boolean fromClick = false;

    /**
     * Created in requestUserAccounts once the matching user account is found, using that account's
     * two-letter country code. The Google Pay button relies on it being set.
     */
    GooglePayHelper checkoutHelper;
    /**
     * Registered in activate and removed in deactivate. A successful auth result is kept and
     * starts the data chain with requestUserAccounts; a failure shows the auth failure message and
     * removes the loading overlay.
     */
    private final TfboAuthListener tfboAuthListener = tfboAuth -> {
        if (tfboAuth.isSuccess()) {
            this.tfboAuth = tfboAuth;
            requestUserAccounts();
        } else {
            MainHost.getInstance().showInfoDialog(
                    tfboAuth.getFailureMessage(),
                    Localizer.getValue("ERROR", "Error"),
                    null
            );
            hideLoadingPanel();
        }
    };
    /**
     * Filled from the Google Pay payment data. tokenData is sent when the order is placed, while
     * cardDetails and cardNetwork feed the review screen.
     */
    private String tokenData;
    private String cardDetails;
    private String cardNetwork;

    /**
     * Inflates the layout into this view, binds every child, hides each step, then applies
     * colours, texts and listeners in that order. applyLocalization already calls
     * updateAmountButtonLabel, so the buttons must be bound before it. Listeners are attached
     * last, after every field they capture has a value.
     */
    public DepositView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.depositlayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnClose = findViewById(R.id.header_button_right);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);

        processorsStep = findViewById(R.id.processorsStep);
        processorsStepTitle = findViewById(R.id.processorsStepTitle);
        processorsList = findViewById(R.id.processorsList);
        processorsNextWrap = findViewById(R.id.processorsNextWrap);
        btnProcessorsNext = findViewById(R.id.btnProcessorsNext);
        processorsStep.setVisibility(GONE);

        currenciesStep = findViewById(R.id.currenciesStep);
        currenciesStepTitle = findViewById(R.id.currenciesStepTitle);
        currenciesList = findViewById(R.id.currenciesList);
        currenciesNextWrap = findViewById(R.id.currenciesNextWrap);
        btnCurrenciesNext = findViewById(R.id.btnCurrenciesNext);
        currenciesStep.setVisibility(GONE);

        amountStep = findViewById(R.id.amountStep);
        amountStepTitle = findViewById(R.id.amountStepTitle);
        etAmount = findViewById(R.id.amount);
        amountSeek = findViewById(R.id.amountseek);

        amountOneLayout = findViewById(R.id.amountOneLayout);
        amountTwoLayout = findViewById(R.id.amountTwoLayout);
        amountThreeLayout = findViewById(R.id.amountThreeLayout);
        amountFourLayout = findViewById(R.id.amountFourLayout);
        amountFiveLayout = findViewById(R.id.amountFiveLayout);
        amountSixLayout = findViewById(R.id.amountSixLayout);

        amountOne = findViewById(R.id.amountOne);
        amountTwo = findViewById(R.id.amountTwo);
        amountThree = findViewById(R.id.amountThree);
        amountFour = findViewById(R.id.amountFour);
        amountFive = findViewById(R.id.amountFive);
        amountSix = findViewById(R.id.amountSix);

        amountMinLabel = findViewById(R.id.min);
        amountMaxLabel = findViewById(R.id.max);
        amountNextWrap = findViewById(R.id.amountNextWrap);
        btnAmountNext = findViewById(R.id.btnAmountNext);
        btnAmountGPayNext = findViewById(R.id.btnAmountGPayNext);
        amountStep.setVisibility(GONE);

        creditCardsStep = findViewById(R.id.creditCardsStep);
        creditCardsStepTitle = findViewById(R.id.creditCardsStepTitle);
        creditCardsList = findViewById(R.id.creditCardsList);
        creditCardsNextWrap = findViewById(R.id.creditCardsNextWrap);
        btnCreditCardsNext = findViewById(R.id.btnCreditCardsNext);
        creditCardsStep.setVisibility(GONE);

        bankInfoStep = findViewById(R.id.bankInfoStep);
        bankInfoStepTitle = findViewById(R.id.bankInfoStepTitle);
        panelShare = findViewById(R.id.sharepanel);
        btnShare = findViewById(R.id.share);

        bankInfoStep.setVisibility(GONE);

        tvBankInfoLabel = findViewById(R.id.bankInfoLabel);
        tvBankName = findViewById(R.id.bankName);
        tvBankAddress = findViewById(R.id.bankAddress);
        tvBankCity = findViewById(R.id.bankCity);
        tvBankCountry = findViewById(R.id.bankCountry);

        tvOfficeLabel = findViewById(R.id.bankOfficeLabel);
        tvOfficeAddress = findViewById(R.id.bankOfficeAddress);
        tvOfficeCity = findViewById(R.id.bankOfficeCity);
        tvOfficeCountry = findViewById(R.id.bankOfficeCountry);

        tvAccountNameLabel = findViewById(R.id.bankAccountNameLabel);
        tvAccountName = findViewById(R.id.bankAccountName);

        tvSortCodeLabel = findViewById(R.id.bankSortCodeLabel);
        tvSortCode = findViewById(R.id.bankSortCode);

        tvBankCodeLabel = findViewById(R.id.bankCodeLabel);
        tvBankCode = findViewById(R.id.bankCode);

        tvIBANLabel = findViewById(R.id.bankIBANLabel);
        tvIBAN = findViewById(R.id.bankIBAN);

        tradingAccountLayout = findViewById(R.id.tradingAccountLayout);

        tvAccountLabel = findViewById(R.id.bankAccountLabel);
        tvAccount = findViewById(R.id.bankAccount);

        tvTradingAccountJapan = findViewById(R.id.tradingAccountJapan);

        tvSWIFTLabel = findViewById(R.id.bankSwiftLabel);
        tvSWIFT = findViewById(R.id.bankSwift);

        tvReferenceLabel = findViewById(R.id.referenceLabel);
        tvReference = findViewById(R.id.reference);

        tvTradingAccountNumberLabel = findViewById(R.id.tradingAccountLabel);
        tvTradingAccountNumber = findViewById(R.id.tradingAccount);

        linkAccountStep = findViewById(R.id.linkAccountStep);
        linkAccountStepTitle = findViewById(R.id.linkAccountStepTitle);

        tilAccountName = findViewById(R.id.tilaccountName);
        tilBsb = findViewById(R.id.tilbsb);
        tilAccountNumber = findViewById(R.id.tilaccountNumber);
        linkAccountNextWrap = findViewById(R.id.linkAccountNextWrap);
        btnLinkAccountNext = findViewById(R.id.btnLinkAccountNext);

        linkAccountStep.setVisibility(GONE);

        // The BSB field takes its value only from the picker panel, so its cursor and soft
        // keyboard are turned off.
        tilBsb.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(tilBsb.getEditText());

        pickersPanel = findViewById(R.id.pickers);
        itemPicker = findViewById(R.id.itempicker);
        // The picker panel stays hidden until the BSB field gains focus.
        pickersPanel.setVisibility(GONE);

        linkAccountDoneStep = findViewById(R.id.linkAccountDoneStep);
        tvLinkDoneTitle = findViewById(R.id.linkdonetitle);
        imgLinkDoneIcon = findViewById(R.id.linkdoneicon);
        tvLinkDoneText = findViewById(R.id.linkdonetext);
        linkDoneNextWrap = findViewById(R.id.linkAccountDoneNextWrap);
        btnLinkDone = findViewById(R.id.btnLinkAccountDone);

        linkAccountDoneStep.setVisibility(GONE);

        netellerStep = findViewById(R.id.netellerStep);
        netellerStepTitle = findViewById(R.id.netellerStepTitle);
        tilNetellerEmailId = findViewById(R.id.tilNetellerEmailId);
        netellerNextWrap = findViewById(R.id.netellerNextWrap);
        btnNetellerNext = findViewById(R.id.btnNetellerNext);
        netellerStep.setVisibility(GONE);

        cryptoAddressStep = findViewById(R.id.cryptoAddressStep);
        cryptoAddressStepTitle = findViewById(R.id.cryptoAddressStepTitle);
        btnCopyAddress = findViewById(R.id.copyAddress);
        walletAddressLabel = findViewById(R.id.walletAddressLabel);
        walletAddress = findViewById(R.id.walletAddress);
        btnCopyMemoId = findViewById(R.id.copyMemoId);
        memoIdLabel = findViewById(R.id.memoIdLabel);
        memoId = findViewById(R.id.memoId);
        cryptoInfo = findViewById(R.id.cryptoInfo);
        cryptoNextWrap = findViewById(R.id.cryptoNextWrap);
        btnCryptoNext = findViewById(R.id.btnCryptoNext);
        cryptoAddressStep.setVisibility(GONE);

        hashStep = findViewById(R.id.hashStep);
        hashStepTitle = findViewById(R.id.hashStepTitle);
        hashInfo = findViewById(R.id.hashInfo);
        hashTitle = findViewById(R.id.hashTitle);
        etHash = findViewById(R.id.hash);
        btnDelHash = findViewById(R.id.keyBackspace);
        hashError = findViewById(R.id.phoneerror);
        hashNextWrap = findViewById(R.id.hashNextWrap);
        btnHashNext = findViewById(R.id.btnHashNext);
        hashStep.setVisibility(GONE);

        bankSelectStep = findViewById(R.id.bankSelectStep);
        bankSelectStepTitle = findViewById(R.id.bankSelectStepTitle);
        banksList = findViewById(R.id.banksList);
        bankSelectNextWrap = findViewById(R.id.bankSelectNextWrap);
        btnBankSelectNext = findViewById(R.id.btnBankSelectNext);
        bankSelectStep.setVisibility(GONE);

        bankWireSelectStep = findViewById(R.id.bankWireSelectStep);
        bankWireSelectStepTitle = findViewById(R.id.bankWireSelectStepTitle);
        bankWireList = findViewById(R.id.bankWireList);
        bankWireSelectNextWrap = findViewById(R.id.bankWireSelectNextWrap);
        btnBankWireSelectNext = findViewById(R.id.btnBankWireSelectNext);
        bankWireSelectStep.setVisibility(GONE);

        reviewDepositStep = findViewById(R.id.review_deposit_step);
        reviewDepositTitle = findViewById(R.id.review_deposit_title);
        currencySymbolValue = findViewById(R.id.currency_symbol_value);
        amountLabel = findViewById(R.id.amount_value);
        currencyLabel = findViewById(R.id.currency_value);
        depositLabel = findViewById(R.id.deposit_label);
        cardTypeImage = findViewById(R.id.card_type_image);
        cardDetailsValue = findViewById(R.id.card_details_value);
        transactionFeeLabel = findViewById(R.id.transaction_fee_label);
        transactionFeeValue = findViewById(R.id.transaction_fee_value);
        conversionFeeLabel = findViewById(R.id.conversion_fee_label);
        conversionFeeValue = findViewById(R.id.conversion_fee_value);
        processingTimeLabel = findViewById(R.id.processing_time_label);
        processingTimeValue = findViewById(R.id.processing_time_value);
        placeOrderWrap = findViewById(R.id.place_order_wrap);
        placeOrderButton = findViewById(R.id.place_order_button);
        reviewDepositStep.setVisibility(GONE);


        infoStep = findViewById(R.id.infoStep);
        infoStepTitle = findViewById(R.id.infoStepTitle);
        infoTitle = findViewById(R.id.infoTitle);
        infoValue = findViewById(R.id.infoValue);
        btnCopyInfo = findViewById(R.id.copyInfo);
        infoNextWrap = findViewById(R.id.infoNextWrap);
        btnInfoNext = findViewById(R.id.btnInfoNext);
        infoStep.setVisibility(GONE);

        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);

        // Starts without the overlay; activate or initiateDepositFlow shows it when loading
        // begins.
        hideLoadingPanel();

        this.applyTemplate();
        this.applyLocalization();
        this.addListeners();
    }

    /**
     * Must be called before activate to take effect there. Otherwise activate builds the info from
     * the default online account, or waits for the first account that logs on.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Fills the six preset tiles by region, checked in order: Japan; isAuUser together with
     * isEqFeed; South Africa; and a default set otherwise. It reads selectedCurrency's symbol, so
     * the currency must be chosen first. Values are stored without separators while labels carry
     * them: for a Japan user the second tile stores 10000 and shows the symbol followed by 10,000.
     */
    private void initAmounts(){
        if(ApplicationHost.isJapanUser()) {
            predefinedValues = new ArrayList<>(Arrays.asList("5000", "10000", "20000", "50000", "100000", "250000"));
            amountOne.setText(selectedCurrency.getSymbol().concat(" 5,000"));
            amountTwo.setText(selectedCurrency.getSymbol().concat(" 10,000"));
            amountThree.setText(selectedCurrency.getSymbol().concat(" 20,000"));
            amountFour.setText(selectedCurrency.getSymbol().concat(" 50,000"));
            amountFive.setText(selectedCurrency.getSymbol().concat(" 100,000"));
            amountSix.setText(selectedCurrency.getSymbol().concat(" 250,000"));
        }else if(ApplicationHost.isAuUser() && ApplicationHost.isEqFeed()) {
            predefinedValues = new ArrayList<>(Arrays.asList("500","1000","2000","5000","10000","25000"));
            amountOne.setText(selectedCurrency.getSymbol().concat(" 500"));
            amountTwo.setText(selectedCurrency.getSymbol().concat(" 1,000"));
            amountThree.setText(selectedCurrency.getSymbol().concat(" 2,000"));
            amountFour.setText(selectedCurrency.getSymbol().concat(" 5,000"));
            amountFive.setText(selectedCurrency.getSymbol().concat(" 10,000"));
            amountSix.setText(selectedCurrency.getSymbol().concat(" 25,000"));
        } else if (ApplicationHost.isSouthAfricaUser()) {
            predefinedValues = new ArrayList<>(Arrays.asList("250","500","1000","5000","10000","25000"));
            amountOne.setText(selectedCurrency.getSymbol().concat(" 250"));
            amountTwo.setText(selectedCurrency.getSymbol().concat(" 500"));
            amountThree.setText(selectedCurrency.getSymbol().concat(" 1,000"));
            amountFour.setText(selectedCurrency.getSymbol().concat(" 5,000"));
            amountFive.setText(selectedCurrency.getSymbol().concat(" 10,000"));
            amountSix.setText(selectedCurrency.getSymbol().concat(" 25,000"));
        } else {
            predefinedValues = new ArrayList<>(Arrays.asList("50", "100", "250", "500", "1000", "2500"));
            amountOne.setText(selectedCurrency.getSymbol().concat(" 50"));
            amountTwo.setText(selectedCurrency.getSymbol().concat(" 100"));
            amountThree.setText(selectedCurrency.getSymbol().concat(" 250"));
            amountFour.setText(selectedCurrency.getSymbol().concat(" 500"));
            amountFive.setText(selectedCurrency.getSymbol().concat(" 1,000"));
            amountSix.setText(selectedCurrency.getSymbol().concat(" 2,500"));
        }
    }

    /**
     * Applies the current template colours to every step. The Google Pay button is inflated here
     * rather than in the layout, using the black variant for a light template and the white
     * variant otherwise.
     */
    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerColor);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        StyleRepository.AppTemplate.getLogoResource();
        tvTitle.setTextColor(textColor);

        int liveAppSectorBackgroundColor = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        processorsStepTitle.setTextColor(textColor);
        processorsStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        processorsList.setBackgroundColor(Color.TRANSPARENT);
        processorsList.setCacheColorHint(Color.TRANSPARENT);
        processorsList.setDivider(null);
        processorsNextWrap.setBackgroundColor(headerColor);

        currenciesStepTitle.setTextColor(textColor);
        currenciesStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        currenciesList.setBackgroundColor(Color.TRANSPARENT);
        currenciesList.setCacheColorHint(Color.TRANSPARENT);
        currenciesList.setDivider(null);
        currenciesNextWrap.setBackgroundColor(headerColor);

        amountStepTitle.setTextColor(textColor);
        amountStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        amountMinLabel.setTextColor(textColor);
        amountMaxLabel.setTextColor(textColor);
        etAmount.setTextColor(textColor);
        amountNextWrap.setBackgroundColor(headerColor);
        host.getLayoutInflater().inflate(
                StyleRepository.isLightTemplate() ?
                        R.layout.pay_with_googlepay_button_black :
                        R.layout.pay_with_googlepay_button_white,
                btnAmountGPayNext
        );

        creditCardsStepTitle.setTextColor(textColor);
        creditCardsStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        creditCardsList.setBackgroundColor(Color.TRANSPARENT);
        creditCardsList.setCacheColorHint(Color.TRANSPARENT);
        creditCardsList.setDivider(null);
        creditCardsNextWrap.setBackgroundColor(headerColor);

        bankInfoStepTitle.setTextColor(textColor);
        bankInfoStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        panelShare.setBackgroundColor(headerColor);

        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvBankInfoLabel.setTextColor(sectorTextColor);
        tvOfficeLabel.setTextColor(sectorTextColor);
        tvAccountNameLabel.setTextColor(sectorTextColor);
        tvIBANLabel.setTextColor(sectorTextColor);
        tvAccountLabel.setTextColor(sectorTextColor);
        tvSortCodeLabel.setTextColor(sectorTextColor);
        tvBankCodeLabel.setTextColor(sectorTextColor);
        tvSWIFTLabel.setTextColor(sectorTextColor);
        tvReferenceLabel.setTextColor(sectorTextColor);
        tvTradingAccountNumberLabel.setTextColor(sectorTextColor);

        tvBankName.setTextColor(textColor);
        tvBankAddress.setTextColor(textColor);
        tvBankCity.setTextColor(textColor);
        tvBankCountry.setTextColor(textColor);
        tvOfficeAddress.setTextColor(textColor);
        tvOfficeCity.setTextColor(textColor);
        tvOfficeCountry.setTextColor(textColor);
        tvAccountName.setTextColor(textColor);
        tvSortCode.setTextColor(textColor);
        tvBankCode.setTextColor(textColor);
        tvIBAN.setTextColor(textColor);
        tvAccount.setTextColor(textColor);
        tvTradingAccountJapan.setTextColor(textColor);
        tvSWIFT.setTextColor(textColor);
        tvReference.setTextColor(textColor);
        tvTradingAccountNumber.setTextColor(textColor);
        amountOne.setTextColor(textColor);
        amountTwo.setTextColor(textColor);
        amountThree.setTextColor(textColor);
        amountFour.setTextColor(textColor);
        amountFive.setTextColor(textColor);
        amountSix.setTextColor(textColor);

        linkAccountStepTitle.setTextColor(textColor);
        linkAccountStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        tilAccountName.getEditText().setTextColor(textColor);
        tilBsb.getEditText().setTextColor(textColor);
        tilAccountNumber.getEditText().setTextColor(textColor);
        linkAccountNextWrap.setBackgroundColor(headerColor);
        UIHelper.setDividerColor(itemPicker, StyleRepository.AppTemplate.getDividerColor());
        pickersPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        tvLinkDoneTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        imgLinkDoneIcon.setImageResource(R.drawable.checked_circle);
        imgLinkDoneIcon.setColorFilter(textColor);
        tvLinkDoneTitle.setTextColor(textColor);
        tvLinkDoneText.setTextColor(textColor);
        linkDoneNextWrap.setBackgroundColor(headerColor);

        netellerStepTitle.setTextColor(textColor);
        netellerStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        tilNetellerEmailId.getEditText().setTextColor(textColor);
        netellerNextWrap.setBackgroundColor(headerColor);

        cryptoAddressStepTitle.setTextColor(textColor);
        cryptoAddressStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        walletAddressLabel.setTextColor(sectorTextColor);
        walletAddress.setTextColor(textColor);
        memoIdLabel.setTextColor(sectorTextColor);
        memoId.setTextColor(textColor);
        cryptoInfo.setTextColor(textColor);
        cryptoNextWrap.setBackgroundColor(headerColor);

        hashStepTitle.setTextColor(textColor);
        hashStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        hashInfo.setTextColor(textColor);
        hashTitle.setTextColor(subTextColor);
        etHash.setTextColor(textColor);
        btnDelHash.setColorFilter(textColor);
        hashNextWrap.setBackgroundColor(headerColor);

        bankSelectStepTitle.setTextColor(textColor);
        bankSelectStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        banksList.setBackgroundColor(Color.TRANSPARENT);
        banksList.setCacheColorHint(Color.TRANSPARENT);
        banksList.setDivider(null);
        bankSelectNextWrap.setBackgroundColor(headerColor);

        bankWireSelectStepTitle.setTextColor(textColor);
        bankWireSelectStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        bankWireList.setBackgroundColor(Color.TRANSPARENT);
        bankWireList.setCacheColorHint(Color.TRANSPARENT);
        bankWireList.setDivider(null);
        bankWireSelectNextWrap.setBackgroundColor(headerColor);

        reviewDepositTitle.setTextColor(textColor);
        reviewDepositTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        currencySymbolValue.setTextColor(textColor);
        amountLabel.setTextColor(textColor);
        currencyLabel.setTextColor(textColor);
        depositLabel.setTextColor(textColor);
        cardDetailsValue.setTextColor(textColor);
        transactionFeeLabel.setTextColor(textColor);
        transactionFeeValue.setTextColor(textColor);
        conversionFeeLabel.setTextColor(textColor);
        conversionFeeValue.setTextColor(textColor);
        processingTimeLabel.setTextColor(textColor);
        processingTimeValue.setTextColor(textColor);
        placeOrderWrap.setBackgroundColor(headerColor);

        infoStepTitle.setTextColor(textColor);
        infoStepTitle.setBackgroundColor(liveAppSectorBackgroundColor);
        infoTitle.setTextColor(subTextColor);
        infoValue.setTextColor(textColor);
        infoNextWrap.setBackgroundColor(headerColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);

        btnProcessorsNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCreditCardsNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCurrenciesNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnAmountNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnNetellerNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnLinkAccountNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnLinkDone.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnShare.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCopyAddress.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCopyMemoId.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnBankSelectNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCopyInfo.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    /**
     * Sets every fixed label from the localizer, with the English text as fallback. It also caches
     * strings used later in code: the Google Pay label and the funding limit title, message and
     * button text. googlePay must be cached before requestPaymentProcessors writes it into
     * processor display names, and the constructor ensures this order.
     */
    @Override
    public void applyLocalization() {
        processorsStepTitle.setText(Localizer.getValue("PAYMENT_METHOD_DF_LABEL", "Select a payment method"));
        currenciesStepTitle.setText(Localizer.getValue("CURRENCY_SELECTOR_LABEL", "Select a currency"));
        creditCardsStepTitle.setText(Localizer.getValue("DEPOSIT_CC_LABEL", "Select a credit card"));
        bankInfoStepTitle.setText(Localizer.getValue("BANK_WIRE_DETAILS_TITLE", "Bank Wire Details"));
        reviewDepositTitle.setText(Localizer.getValue("REVIEW_DEPOSIT_LABEL", "Review Deposit"));
        tvBankInfoLabel.setText(Localizer.getValue("BANK_INFORMATION", "Bank Information"));
        tvOfficeLabel.setText(Localizer.getValue("OFFICE_ADDRESS", "Office Address"));
        tvAccountNameLabel.setText(Localizer.getValue("ACCOUNT_NAME", "Account Name"));
        tvIBANLabel.setText(Localizer.getValue("IBAN", "IBAN"));
        tvAccountLabel.setText(Localizer.getValue("ACCOUNT_NUMBER", "Account Number"));
        tvSortCodeLabel.setText(Localizer.getValue("SORT_CODE", "Sort Code"));
        tvBankCodeLabel.setText(Localizer.getValue("BRANCH_CODE", "Branch Code"));
        tvSWIFTLabel.setText(Localizer.getValue("SWIFT_CODE", "SWIFT Code"));
        tvReferenceLabel.setText(Localizer.getValue("REFERENCE", "Reference"));
        tvTradingAccountNumberLabel.setText(Localizer.getValue("TRADING_ACCOUNT_NUMBER", "Trading Account Number"));
        btnShare.setText(Localizer.getValue("SEND_DETAILS", "Send details"));
        cryptoAddressStepTitle.setText(Localizer.getValue("DEPOSIT_COPY_ADDRESS_LABEL", "Copy the Address"));
        infoStepTitle.setText(Localizer.getValue("INFORMATION", "Information"));
        infoTitle.setText(Localizer.getValue("WALLET_ADDRESS", "Wallet address"));
        infoValue.setText("funding@payments.example");

        linkAccountStepTitle.setText(Localizer.getValue("LINK_BANK_ACCOUNT_TITLE", "Link Existing Approved CMA"));
        tilAccountName.setHint(Localizer.getValue("LINK_BANK_ACCOUNT_NAME", "Account Name"));
        tilBsb.setHint(Localizer.getValue("LINK_BANK_ACCOUNT_BSB", "BSB Code"));
        tilAccountNumber.setHint(Localizer.getValue("LINK_BANK_ACCOUNT_NUMBER", "Account Number"));
        tvLinkDoneTitle.setText(Localizer.getValue("LINK_DONE_TITLE", "Congratulations"));
        tvLinkDoneText.setText(Localizer.getValue("LINK_DONE_TEXT", "Your account has been successfully linked with your existing CMA."));
        netellerStepTitle.setText(Localizer.getValue("NETELLER_EMAIL_ID", "Email ID"));
        tilNetellerEmailId.setHint(Localizer.getValue("NETELLER_EMAIL_ID", "Email ID"));
        bankSelectStepTitle.setText(Localizer.getValue("BANK_NAME", "Bank Name"));
        bankWireSelectStepTitle.setText(Localizer.getValue("BANK_NAME", "Bank Name"));
        walletAddressLabel.setHint(Localizer.getValue("CRYPTO_WALLET_ADDRESS", "Wallet Address"));
        cryptoInfo.setText(Localizer.getValue("CRYPTO_WALLET_INFO", "Great, you are almost there! To complete the transaction, please follow the steps below. Make sure to keep the address and QR code available at hand.\n\n1) Log in to your crypto wallet.\n2) When prompted to input the address and amount, use the address provided above and the amount you wish to deposit.\n3) Follow the instructions provided by your wallet to complete the transaction.\n\nOnce you initiate the transaction in your crypto wallet, we will email you confirmation of the pending transaction. The transaction usually takes up to an hour to be processed. You can track the progress using the blockchain explorer."));
        hashTitle.setText(Localizer.getValue("DF_TRANSACTION_HASH", "Transaction hash"));
        depositLabel.setText(Localizer.getValue("RD_DEPOSIT_WITH", "Deposit with"));
        transactionFeeLabel.setText(Localizer.getValue("RD_TRANSACTION_FEE", "Transaction Fee (%):"));
        conversionFeeLabel.setText(Localizer.getValue("RD_CONVERSION_FEE", "Conversion Fee (%):"));
        processingTimeLabel.setText(Localizer.getValue("TRANSFER_PROCESSING_TIME", "Processing time:"));
        processingTimeValue.setText(Localizer.getValue("PT_INSTANT", "Instant"));
        placeOrderButton.setText(Localizer.getValue("PLACE_ORDER", "Place Order"));

        btnProcessorsNext.setText(Localizer.getValue("Next", "Next"));
        btnCurrenciesNext.setText(Localizer.getValue("Next", "Next"));
        btnCreditCardsNext.setText(Localizer.getValue("Next", "Next"));
        btnLinkAccountNext.setText(Localizer.getValue("Next", "Next"));
        btnLinkDone.setText(Localizer.getValue("DONE", "Done"));
        btnNetellerNext.setText(Localizer.getValue("Next", "Next"));
        btnCopyAddress.setText(Localizer.getValue("Copy", "Copy"));
        btnCopyMemoId.setText(Localizer.getValue("Copy", "Copy"));
        btnCopyInfo.setText(Localizer.getValue("Copy", "Copy"));
        // At construction no processor is selected, so this shows the ordinary button labelled
        // Next.
        updateAmountButtonLabel();
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
        amountMinLabel.setText(Localizer.getValue("Min", "Min"));
        amountMaxLabel.setText(Localizer.getValue("Max", "Max"));
        btnBankSelectNext.setText(Localizer.getValue("Next", "Next"));
        btnBankWireSelectNext.setText(Localizer.getValue("Next", "Next"));
        btnCryptoNext.setText(Localizer.getValue("Next", "Next"));
        btnHashNext.setText(Localizer.getValue("SUBMIT", "Submit"));
        btnInfoNext.setText(Localizer.getValue("Next", "Next"));

        googlePay = Localizer.getValue("DF_GOOGLE_PAY", "Google Pay");
        limitTitle = Localizer.getValue("SOP_DEPOSIT_LIMIT_TITLE", "You have reached your account\u2019s funding limit of USD 10,000");
        limitMessage = Localizer.getValue("SOP_DEPOSIT_LIMIT_MESSAGE", "You will need to verify your account to add more funds to your account balance.");
        verifyButtonLabel = Localizer.getValue("SOP_VERIFY_BTN_LABEL", "Verify");
    }

    @Override
    public void hide() {
        this.deactivate();
    }

    /**
     * Shows the view in the host's overlay panel on tablets, or as the current view otherwise,
     * then activates it. Each show therefore creates a fresh TMManager and registers the auth
     * listener again.
     */
    public void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }
        this.activate();
    }

    public void setBackButtonClickListener(final BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * On tablets the view first deactivates and closes its overlay. The external listener, if any,
     * runs next. A pending relogin then overrides the result: after asking the host to reconnect
     * it returns true; otherwise the result says whether a listener ran.
     */
    @Override
    public boolean backButtonAction() {
        if (host.isTablet()) {
            this.hide();
            host.dismissOverlayPanel();
        }

        boolean handled = false;
        if (this.backButtonListener != null) {
            this.backButtonListener.onClick();
            handled = true;
        }
        if (postponedRelogin) {
            postponedRelogin = false;
            isDepositActive = false;
            host.reconnect();
            return true;
        }
        return handled;
    }

    private void addListeners() {
        // With no step recorded, the back button simply leaves. Otherwise it hides the current
        // step and shows the one that leads to it. Which one that is depends on the processor name
        // and on the creditCardUsed and currencySelectionSkiped flags set on the way forward.
        btnBack.setOnClickListener(view -> {
            if (currentStep == null) {
                backButtonAction();
                return;
            }

            switch (currentStep) {
                case PROCESSORS:    backButtonAction();         break;
                case NETELLER_ID:   hideNetellerStep();         showProcessorsStep(true);   break;
                // The currency list is reached from the NETELLER email step, from the card list or
                // straight from the processor list, so those three are the candidates here.
                case CURRENCY:
                    hideCurrencyStep();
                    if (selectedProcessor.getName().equalsIgnoreCase(NETELLER)) {
                        showNetellerStep();
                    } else if (creditCardUsed) {
                        showCreditCardsStep();
                    } else {
                        showProcessorsStep(true);
                    }
                    break;
                // QUICK_PAYMENT reaches the amount through the bank list. When the account
                // currency was used automatically, the amount step followed the card list or the
                // processor list. Otherwise a processor other than NETELLER came through the
                // currency list, and the last branch returns a NETELLER user to the email step.
                case AMOUNT:
                    hideAmountStep();
                    if (selectedProcessor.getName().equalsIgnoreCase(QUICK_PAYMENT)) {
                        showBankSelectStep();
                    } else if (currencySelectionSkiped || !selectedProcessor.getName().equalsIgnoreCase(NETELLER)) {
                        if (currencySelectionSkiped) {
                            if (creditCardUsed) {
                                showCreditCardsStep();
                            } else {
                                showProcessorsStep(true);
                            }
                        } else {
                            showCurrencyStep();
                        }
                    } else if(selectedProcessor.getName().equalsIgnoreCase(NETELLER)){
                        showNetellerStep();
                    }
                    break;
                // Both the review screen and the info screen are opened from the amount step.
                case REVIEW_DEPOSIT:hideReviewDepositStep();    showAmountStep();           break;
                case INFO:          hideInfoStep();             showAmountStep();           break;
                case CREDIT_CARDS:  hideCreditCardsStep();      showProcessorsStep(true);   break;
                // A Japan user with exactly one bank processor went from the processor list
                // straight to the bank details, skipping the bank list; every other case came
                // through the bank wire list.
                case BANK_INFO:
                    hideBankInfoStep();
                    if (ApplicationHost.isJapanUser()) {
                        if (bankWireProcessors.size() == 1) {
                            showProcessorsStep(true);
                        } else {
                            showBankWireSelectStep();
                        }
                    } else {
                        showBankWireSelectStep();
                    }
                    break;
                // Mirrors the two ways into the bank list: through the currency list, or through
                // showStepBasedOnAccountCurrency after the card list or the processor list.
                case BANK_SELECT:
                    hideBankSelectStep();
                    if (currencySelectionSkiped) {
                        if (creditCardUsed) {
                            showCreditCardsStep();
                        } else {
                            showProcessorsStep(true);
                        }
                    } else {
                        showCurrencyStep();
                    }
                    break;
                case BANK_WIRE_SELECT:      hideBankWireSelectStep();   showProcessorsStep(true);       break;
                // The manual crypto processor asks for the amount before the address, while the
                // other crypto processors go from the currency list straight to the address.
                case CRYPTO_ADDRESS:
                    hideCryptoAddressStep();
                    if (selectedProcessor.getName().equalsIgnoreCase(MANUAL_CRYPTO)) {
                        showAmountStep();
                    } else {
                        showCurrencyStep();
                    }
                    break;
                // For DIVE_PAY the hash step follows the info step. For crypto it follows the
                // address step, which reopens with backFlow true so the address already fetched is
                // kept and not requested again.
                case CRYPTO_HASH:
                    hideCryptoHashStep();
                    if (selectedProcessor.getName().equalsIgnoreCase(DIVE_PAY)) {
                        showInfoStep();
                    } else {
                        showCryptoAddressStep(true);
                    }
                    break;
                case LINK_ACCOUNT:          hideLinkBankAccountStep();  showProcessorsStep(true);       break;
                // Going back from the confirmation reopens the link form, which fetches the bank
                // master list again.
                case LINK_ACCOUNT_DONE:     hideLinkBankAccountDoneStep();  showLinkBankAccountStep();  break;
                default: backButtonAction();    break;
            }
        });

        btnClose.setOnClickListener(v -> backButtonAction());
        btnLinkDone.setOnClickListener(v -> backButtonAction());
        btnShare.setOnClickListener(view -> sendDetails());

        // Each preset tile sets fromClick, stores its value as the amount, and writes it into the
        // field with the cursor at the end. It then highlights itself with the component colour
        // and white text, and resets the other five tiles to the outline style. Writing the field
        // triggers the text watcher, which sees fromClick and clears it instead of clicking again.
        amountOneLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(0);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountOneLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());

            amountOne.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountTwo.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountThree.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFour.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFive.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountSix.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        // Same handling as the first tile, for preset index 1; the remaining tiles follow for
        // indexes 2 to 5.
        amountTwoLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(1);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountTwoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());


            amountTwo.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountOne.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountThree.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFour.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFive.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountSix.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        amountThreeLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(2);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountThreeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());


            amountThree.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountOne.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountTwo.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFour.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFive.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountSix.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        amountFourLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(3);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountFourLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());

            amountFour.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountOne.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountTwo.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountThree.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFive.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountSix.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        amountFiveLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(4);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountFiveLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());

            amountFive.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountOne.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountTwo.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFour.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountThree.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountSix.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        amountSixLayout.setOnClickListener(v -> {
            fromClick = true;
            String val = predefinedValues.get(5);
            amount = CustomNumberFormat.parse(val);
            etAmount.setText(val);
            etAmount.setSelection(val.length());

            amountSixLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
            amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());

            amountSix.setTextColor(getResources().getColor(com.pridevia.core.R.color.white));
            amountOne.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountTwo.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFour.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountFive.setTextColor(StyleRepository.AppTemplate.getTextColor());
            amountThree.setTextColor(StyleRepository.AppTemplate.getTextColor());
        });

        // Moving the seek bar writes the snapped value into the field and the amount. The
        // exception is a change made by the text watcher: it sets isEditAction while it moves the
        // bar, so the typed text is not overwritten.
        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                isSeekbarAction = true;
                if (!isEditAction) {
                    // Snap the amount to multiples of 10
                    progress = (progress / 10) * 10;
                    // For example, a progress of 237 becomes 230, the field shows 230 and the
                    // amount is 230.
                    String val = String.valueOf(progress);
                    etAmount.setText(val);
                    etAmount.setSelection(val.length());
                    amount = progress;
                }
                isSeekbarAction = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });

        // Runs on every change of the amount field. Non-empty text shows the clear icon at the end
        // of the field; text equal to a preset string clicks that tile, and any other text clears
        // the tile highlights. Empty text removes the icon and clears the highlights.
        etAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_position,  null);
                    etAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    if (!fromClick) {
                        // Example with the default presets: typing 500 matches index 3, so the
                        // fourth tile's click runs, sets fromClick and writes 500 again. The
                        // nested watcher call sees fromClick and clears it.
                        if(predefinedValues.contains(s.toString())) {
                            switch (predefinedValues.indexOf(s.toString()))
                            {
                                case 0: amountOneLayout.callOnClick();              break;
                                case 1: amountTwoLayout.callOnClick();              break;
                                case 2: amountThreeLayout.callOnClick();            break;
                                case 3: amountFourLayout.callOnClick();             break;
                                case 4: amountFiveLayout.callOnClick();             break;
                                case 5: amountSixLayout.callOnClick();              break;
                            }
                        } else {
                            resetPredefinedAmounts();
                        }
                    } else {
                        fromClick = false;
                    }
                } else {
                    etAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    resetPredefinedAmounts();
                }
                // When the change did not come from the seek bar, the text is parsed into amount
                // and the bar is moved to it, clamped to the bar's maximum. With a maximum of
                // 25000, typing 30000 moves the bar to 25000 but leaves both the text and the
                // amount at 30000. Text that fails to parse leaves the amount unchanged.
                if (!isSeekbarAction) {
                    isEditAction = true;
                    try {
                        amount = CustomNumberFormat.parse(s.toString());
                        amountSeek.setProgress(Math.min(amountSeek.getMax(), (int) amount));
                    } catch (NumberFormatException e) {
                    } finally {
                        isEditAction = false;
                    }
                }
            }
        });
        // Treats a release on the end drawable as a tap on the clear icon. When the release point
        // lies within the drawable's width of the field's right edge, the text and the tile
        // highlights are cleared and the touch is consumed. Other touches pass through to the
        // field.
        etAmount.setOnTouchListener((v, event) -> {
            if(etAmount.getCompoundDrawables()[2] != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etAmount.getRight() - etAmount.getCompoundDrawables()[2].getBounds().width())) {
                        etAmount.getText().clear();
                        resetPredefinedAmounts();
                        return true;
                    }
                }
            }
            return false;
        });

        // Choosing a processor drops the currency, card and bank chosen earlier, because each of
        // them belongs to one particular processor.
        processorsList.setOnItemClickListener((parent, view, position, id) -> {
            ProcessorsAdapter adapter = ((ProcessorsAdapter) processorsList.getAdapter());
            selectedProcessor = adapter.getItem(position);
            selectedCurrency = null;
            adapter.setSelectedItem(selectedProcessor);
            adapter.notifyDataSetChanged();
            selectedCreditCard = null;
            selectedJPBank = null;
        });

        // For the synthetic crypto entry, the chosen currency decides the real processor: the
        // first of bitGo, cryptoApi and manualCrypto whose currency list contains it replaces
        // selectedProcessor. isCrypto still returns true afterwards, so picking another currency
        // can switch to a different real processor.
        currenciesList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = ((SelectorAdapter) currenciesList.getAdapter());
            selectedCurrency  = (Currency) adapter.getItem(position);

            if (isCrypto()) {
                if (bitGo != null && bitGo.getSupportedCurrencies().contains(selectedCurrency)) {
                    selectedProcessor = bitGo;
                } else if (cryptoApi != null && cryptoApi.getSupportedCurrencies().contains(selectedCurrency)) {
                    selectedProcessor = cryptoApi;
                } else if (manualCrypto != null && manualCrypto.getSupportedCurrencies().contains(selectedCurrency)) {
                    selectedProcessor = manualCrypto;
                }
            }

            adapter.setSelectedItem(selectedCurrency);
            adapter.notifyDataSetChanged();
        });

        // The trailing Add new card row carries a null entry. Picking it leaves selectedCreditCard
        // null, and the payment is then sent without a card id.
        creditCardsList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = ((SelectorAdapter) creditCardsList.getAdapter());
            EntryItem entryItem = (EntryItem) adapter.getItem(position);
            selectedCreditCard = (CreditCardInfo) entryItem.entry;

            adapter.setSelectedItem(entryItem);
            adapter.notifyDataSetChanged();
        });

        banksList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = ((SelectorAdapter) banksList.getAdapter());
            EntryItem entryItem = (EntryItem) adapter.getItem(position);
            selectedJPBank = (JPBank) entryItem.entry;

            adapter.setSelectedItem(entryItem);
            adapter.notifyDataSetChanged();
        });

        bankWireList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = ((SelectorAdapter) bankWireList.getAdapter());
            EntryItem entryItem = (EntryItem) adapter.getItem(position);
            bankWireCurrentProcessor = (Processor) entryItem.entry;

            adapter.setSelectedItem(entryItem);
            adapter.notifyDataSetChanged();
        });


        // Routes by processor name in this order: the synthetic bank entry (recognised by its
        // localized label), NETELLER, the link account entry (also a localized label), a card
        // processor other than CHECKOUT_COM when saved cards exist, and otherwise the account
        // currency check. creditCardUsed is reset on the last branch, so an earlier visit to the
        // card list does not affect back navigation.
        btnProcessorsNext.setOnClickListener(v -> {
            if (selectedProcessor != null) {
                AnswersHelper.trackStep("ttmobile_account_deposit", "ttmobile_payment_method", selectedProcessor.getName());
                hideProcessorsStep();

                // bankWireProcessors is non-null here, because the entry carrying the bank label
                // is only built when it holds at least one processor.
                if (selectedProcessor.getName().equals(getBankText())) {
                    if(ApplicationHost.isJapanUser()){
                        if (bankWireProcessors.size() == 1) {
                            showBankInfoStep(bankWireProcessors.get(0));
                        } else {
                            showBankWireSelectStep();
                        }
                    } else {
                        showBankWireSelectStep();
                    }
                } else if(selectedProcessor.getName().equalsIgnoreCase(NETELLER)){
                    showNetellerStep();
                } else if (selectedProcessor.getName().equals(Localizer.getValue("LINK_BANK_ACCOUNT_TITLE", "Link Existing Approved CMA"))) {
                    showLinkBankAccountStep();
                } else if(selectedProcessor.isCreditCard() && creditCards.size() > 0 && !selectedProcessor.getName().equalsIgnoreCase(CHECKOUT_COM)) {
                    creditCardUsed = true;
                    showCreditCardsStep();
                } else {
                    creditCardUsed = false;
                    showStepBasedOnAccountCurrency();
                }
            } else {
                host.showInfoDialog(
                        Localizer.getValue("PAYMENT_METHOD_ERROR", "Please select a payment method."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
            }
        });

        // Any selected row counts, including the Add new card row, because the row object is
        // non-null even when its card is null.
        btnCreditCardsNext.setOnClickListener(v -> {
            EntryItem entryItem = (EntryItem) ((SelectorAdapter) creditCardsList.getAdapter()).getSelectedItem();
            if (entryItem != null) {
                hideCreditCardsStep();
                showStepBasedOnAccountCurrency();
            } else {
                host.showInfoDialog(
                        Localizer.getValue("DEPOSIT_CC_ERROR", "Please select a credit card."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
            }
        });

        // Bank transfers go to the bank details. Japan users get the processor chosen on the bank
        // wire list; others get the first bank processor that supports the currency code. BIT_GO
        // and CRYPTO_API show the deposit address with no amount step, QUICK_PAYMENT continues to
        // the bank list, and the rest go to the amount step.
        btnCurrenciesNext.setOnClickListener(v -> {
            if (selectedCurrency != null) {
                hideCurrencyStep();

                if (selectedProcessor.getName().equals(getBankText())) {
                    if (ApplicationHost.isJapanUser()) {
                        showBankInfoStep(bankWireCurrentProcessor);
                    } else {
                        showBankInfoStep(findBankProcessor(selectedCurrency.getCode()));
                    }
                } else if (selectedProcessor.getName().equalsIgnoreCase(BIT_GO) || selectedProcessor.getName().equalsIgnoreCase(CRYPTO_API)) {
                    showCryptoAddressStep(false);
                } else if(selectedProcessor.getName().equalsIgnoreCase(QUICK_PAYMENT)) {
                    showBankSelectStep();
                } else {
                    showAmountStep();
                }
            } else {
                host.showInfoDialog(
                        Localizer.getValue("CURRENCY_SELECTOR_ERROR", "Please select a currency."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
            }
        });

        // Validates before routing. Unparseable text and zero both show Invalid value, and when
        // LimitInfo is present the amount must lie between its minimum and maximum inclusive. For
        // example, with a minimum of 50, entering 20 shows the minimum error formatted with a
        // thousands separator and two decimals as 50.00.
        btnAmountNext.setOnClickListener(v -> {
            try {
                amount = CustomNumberFormat.parse(etAmount.getText().toString());
            } catch (NumberFormatException e) {
                host.showInfoDialog(
                        Localizer.getValue("INVALID_VALUE", "Invalid value"),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                amount = 0;
                return;
            }
            if (amount == 0) {
                host.showInfoDialog(
                        Localizer.getValue("INVALID_VALUE", "Invalid value"),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }
            // Limits come from the processor selected now, which for crypto is the real processor
            // that the currency list switched to.
            LimitInfo limitInfo = selectedProcessor.getLimitInfo();

            if (limitInfo != null) {
                if (amount < limitInfo.getMinDeposit()) {
                    host.showInfoDialog(
                            Localizer.format(
                                    Localizer.getValue("DEPOSIT_AMOUNT_MIN_ERROR", "Amount should be higher or equal to %,.2f"),
                                    limitInfo.getMinDeposit()
                            ),
                            Localizer.getValue("ERROR", "Error"),
                            null
                    );
                    return;
                }
                if (amount > limitInfo.getMaxDeposit()) {
                    host.showInfoDialog(
                            Localizer.format(
                                    Localizer.getValue("DEPOSIT_AMOUNT_MAX_ERROR", "Amount can not be more than %,.2f"),
                                    limitInfo.getMaxDeposit()
                            ),
                            Localizer.getValue("ERROR", "Error"),
                            null
                    );
                    return;
                }
            }

            // The manual crypto flow takes the amount first and then shows the address. DIVE_PAY
            // shows the info screen before the transaction id step.
            if (selectedProcessor.getName().equalsIgnoreCase(MANUAL_CRYPTO)) {
                hideAmountStep();
                showCryptoAddressStep(false);

            } else if (selectedProcessor.getName().equalsIgnoreCase(DIVE_PAY)) {
                hideAmountStep();
                showInfoStep();

            } else if (selectedProcessor.getName().equalsIgnoreCase(CHECKOUT_COM)) {
                String url = String.format(
                        "%s/checkoutcom?accountID=%s&amount=%s&currencyID=%s&processorID=%s&session=%s&token=%s",
                        "https://portal.example",
                        userAccount.getId(),
                        Localizer.formatInvariant("%.2f", amount),
                        selectedCurrency.getId(),
                        selectedProcessor.getId(),
                        tfboAuth.getSessionId(),
                        tfboAuth.getToken()
                );

                CaptureWebView webView = new CaptureWebView(host, null);
                webView.setBackButtonClickListener(() -> {
                    show();
                    hideLoadingPanel();
                });
                webView.setAction(() -> {
                    backButtonAction();
                    host.showInfoDialog(Localizer.getValue("DEPOSIT_SUBMITTED", "Deposit Submitted"), null);
                });
                webView.setDoneButtonClickedActionListener(this::backButtonAction);
                webView.loadUrl(
                        Localizer.format(
                                "%s (%s %s)",
                                Localizer.getValue("DEPOSIT_FUNDS", "Deposit funds"),
                                accountInfo.getAccountType().name(),
                                accountInfo.getProviderAccountId()
                        ),
                        url
                );
            } else if (selectedProcessor.getName().equalsIgnoreCase(PAYPAL)) {
                showLoadingPanel();
                // Captured so the later nonce callback uses the amount from this press, even if
                // the field changes meanwhile.
                final double payPalAmount = amount;
                tmManager.getPayPalTokenAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), new RequestCallback<String>() {

                    @Override
                    public void action(final RequestStatus<String> status) {
                        MainHost.getInstance().runOnUiThread(() -> {
                            if (status.isOk()) {
                                final String clientToken = status.getResult();
                                host.setPayPalNonceListener((PaymentMethodNonce paymentMethodNonce) -> {
                                    if (paymentMethodNonce == null) {
                                        hideLoadingPanel();
                                        return;
                                    }
                                    showLoadingPanel();
                                    paymentAction(payPalAmount, selectedProcessor, Collections.singletonMap("nonce", paymentMethodNonce.getNonce()));
                                    host.clearPayPalNonceListener();
                                });
                                try {
                                    BraintreeFragment mBraintreeFragment = BraintreeFragment.newInstance(host, clientToken);
                                    PayPal.requestOneTimePayment(mBraintreeFragment, new PayPalRequest(etAmount.getText().toString())
                                            .currencyCode(selectedCurrency.getCode()));
                                } catch (InvalidArgumentException e) {
                                    Logger.write(e);
                                    hideLoadingPanel();
                                }
                            } else {
                                TMManager.showError(status, host);
                                hideLoadingPanel();
                            }
                        });
                    }
                });
            } else {
                // Generic processors send the saved card id when one was chosen, and no extra
                // options otherwise.
                showLoadingPanel();
                Map<String, Object> options;
                if (selectedProcessor != null) {
                    options = Collections.emptyMap();
                    if (selectedCreditCard != null) {
                        options = Collections.singletonMap("creditCardId", selectedCreditCard.getId());
                    }
                    paymentAction(amount, selectedProcessor, options);
                }
            }
        });

        // Requests a Google Pay payment for the current amount and currency code. On success, the
        // card details and network are read from paymentMethodData.info and the token from
        // paymentMethodData.tokenizationData, then the review screen opens. Malformed JSON is
        // rethrown unchecked. Success and cancel both make the button clickable again.
        btnAmountGPayNext.setOnClickListener(v -> checkoutHelper.requestPayment(
                this.amount,
                this.selectedCurrency.getCode(),
            new GooglePayHelper.OnPaymentSuccessListener() {
                @Override
                public void onPaymentSuccess(PaymentData paymentData) {
                    paymentData.getCardInfo();
                    String paymentInfo = paymentData.toJson();
                    try {
                        JSONObject paymentMethodData = new JSONObject(paymentInfo)
                                .getJSONObject("paymentMethodData");
                        JSONObject paymentMethodInfo = paymentMethodData
                                .getJSONObject("info");
                        DepositView.this.cardDetails = paymentMethodInfo.getString(
                            "cardDetails"
                        );
                        DepositView.this.cardNetwork = paymentMethodInfo.getString(
                            "cardNetwork"
                        );
                        DepositView.this.tokenData = paymentMethodData.getJSONObject(
                            "tokenizationData"
                        ).get("token").toString();

                        DepositView.this.btnAmountGPayNext.setClickable(true);

                        DepositView.this.hideAmountStep();
                        DepositView.this.showReviewDepositStep();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onPaymentCancel() {
                    DepositView.this.btnAmountGPayNext.setClickable(true);
                }
            }
        ));

        // Shown only for the manual crypto flow; it moves from the address to the hash entry.
        btnCryptoNext.setOnClickListener(v -> {
            hideCryptoAddressStep();
            showHashStep();
        });

        etHash.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hashTitle.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            } else {
                hashTitle.setTextColor(StyleRepository.AppTemplate.getComponentColor());
            }
        });

        // Validates again on every edit, so the required-field message appears or disappears while
        // typing; the field name in the message depends on the processor.
        etHash.addTextChangedListener(new TextWatcherAdapter() {
            @Override   public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (selectedProcessor.getName().equalsIgnoreCase(DIVE_PAY)) {
                    validateTransactionHash(Localizer.getValue("DF_TRANSACTION_ID", "Transaction ID"));
                } else {
                    validateTransactionHash(Localizer.getValue("DF_TRANSACTION_HASH", "Transaction hash"));
                }
            }
        });

        // The trimmed value is sent under transactionID for DIVE_PAY and under hash for the crypto
        // processors.
        btnHashNext.setOnClickListener(v -> {
            String transactionData = etHash.getText().toString().trim();
            if (selectedProcessor.getName().equalsIgnoreCase(DIVE_PAY)) {
                if (validateTransactionHash(Localizer.getValue("DF_TRANSACTION_ID", "Transaction ID"))) {
                    showLoadingPanel();
                    paymentAction(amount, selectedProcessor, Collections.singletonMap("transactionID", transactionData));
                }
            } else {
                if (validateTransactionHash(Localizer.getValue("DF_TRANSACTION_HASH", "Transaction hash"))) {
                    showLoadingPanel();
                    paymentAction(amount, selectedProcessor, Collections.singletonMap("hash", transactionData));
                }
            }
        });

        // DIVE_PAY moves from the info screen to the transaction id entry.
        btnInfoNext.setOnClickListener(v -> {
            hideInfoStep();
            showHashStep();
        });

        // Requires a non-empty address that matches the pattern below, then applies the account
        // currency check with creditCardUsed cleared. The address is not stored here;
        // paymentAction reads the field again when the payment is sent.
        btnNetellerNext.setOnClickListener(v -> {
            String email = tilNetellerEmailId.getEditText().getText().toString();
            if (TextUtils.isEmpty(email)) {
                host.showInfoDialog(
                    Localizer.format(
                        "'%s' %s",
                        Localizer.getValue("NETELLER_EMAIL_ID", "Email ID"),
                        Localizer.getValue("REQUIRED_FIELD", "is required field.")
                    ),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }
            Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,11}");
            if(!pattern.matcher(email).matches()) {
                host.showInfoDialog(
                    Localizer.getValue("INVALID_EMAIL", "Email is invalid"),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }
            hideNetellerStep();
            creditCardUsed = false;
            showStepBasedOnAccountCurrency();
        });

        // Needs a selected bank. Its JPBank was stored by the list click and is added to the
        // payment options for QUICK_PAYMENT.
        btnBankSelectNext.setOnClickListener(v -> {
            EntryItem entryItem = (EntryItem) ((SelectorAdapter) banksList.getAdapter()).getSelectedItem();
            if (entryItem != null) {
                hideBankSelectStep();
                showAmountStep();
            } else {
                host.showInfoDialog(
                        Localizer.getValue("DEPOSIT_BANK_ERROR", "Please select a bank name."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
            }
        });

        // Opens the bank details of the processor last picked in the bank wire list.
        btnBankWireSelectNext.setOnClickListener(v -> {
            EntryItem entryItem = (EntryItem) ((SelectorAdapter) bankWireList.getAdapter()).getSelectedItem();
            if (entryItem != null) {
                hideBankWireSelectStep();
                showBankInfoStep(bankWireCurrentProcessor);
            } else {
                host.showInfoDialog(
                        Localizer.getValue("DEPOSIT_BANK_ERROR", "Please select a bank name."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
            }
        });

        // Any focus change hides the keyboard, and gaining focus shows the picker. The picker
        // reads the bank master list that showLinkBankAccountStep stored in its tag, spans every
        // row and shows each row's BSB. It starts at the row stored in the field's tag, or at row
        // 0 when there is none.
        tilBsb.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                List<BankMasterResult> data = (List<BankMasterResult>) itemPicker.getTag();
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(data.size() - 1);
                itemPicker.setFormatter(i -> data.get(i).getBsb());

                Object tag = tilBsb.getTag();
                int value = 0;
                if (tag != null) {
                    // indexOf returns -1 for a row that is not in a reloaded list; max turns that
                    // into the placeholder row 0.
                    value = Math.max(data.indexOf(tag), 0);
                }

                itemPicker.setValue(value);
                itemPicker.invalidate();
                // Called directly because setValue does not fire the value change listener, so the
                // field is filled even when the user does not scroll.
                itemPickerValueChanged(value);
            }
        });

        itemPicker.setOnValueChangedListener((picker, oldVal, newVal) -> itemPickerValueChanged(newVal));

        // Validates the account name, the selected bank master and the account number in that
        // order, stopping at the first one missing. Row 0 of the picker list is a placeholder with
        // id 0, so an id of 0 counts as no selection. Success needs both an OK status and a true
        // result value, and then the confirmation step replaces the form.
        btnLinkAccountNext.setOnClickListener(v -> {
            String accountName = tilAccountName.getEditText().getText().toString();
            if (TextUtils.isEmpty(accountName)) {
                host.showInfoDialog(
                        Localizer.getValue("LINK_ACC_NAME_REQUIRED", "Please fill in your account name."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }

            String bankMasterId = "";
            if (tilBsb.getTag() != null) {
                BankMasterResult bmResult = (BankMasterResult)tilBsb.getTag();
                bankMasterId = String.valueOf(bmResult.getId()).trim();
            }
            if (TextUtils.isEmpty(bankMasterId) || bankMasterId.equals("0")) {
                host.showInfoDialog(
                        Localizer.getValue("LINK_ACC_BSB_REQUIRED", "Please select BSB code."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }

            String accountNumber = tilAccountNumber.getEditText().getText().toString();
            if (TextUtils.isEmpty(accountNumber)) {
                host.showInfoDialog(
                        Localizer.getValue("LINK_ACC_NUMBER_REQUIRED", "Please fill in your account number."),
                        Localizer.getValue("ERROR", "Error"),
                        null
                );
                return;
            }

            Map<String, Object> params = new HashMap<>(4);
            params.put("userTradingAccountId", userAccount.getId());
            params.put("bankMasterId", bankMasterId);
            params.put("accountName", accountName);
            params.put("accountNumber", accountNumber);
            tmManager.submitLinkBankAccountAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), params, status -> {
                host.runOnUiThread(() -> {
                    if (status.isOk() && status.getResult().getValue()) {
                        hideLinkBankAccountStep();
                        showLinkBankAccountDoneStep();
                    } else {
                        TMManager.showError(status, host);
                        hideLoadingPanel();
                    }
                });
            });
        });

        // The copy buttons put the shown text on the system clipboard and confirm with a toast.
        btnCopyAddress.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Wallet", walletAddress.getText().toString()));
            host.showToast(Localizer.getValue("COPIED_TO_CLIPBOARD", "Copied to clipboard"), Toaster.TYPE_CONFIRMATION, Toaster.DURATION_MEDIUM);
        });

        btnCopyMemoId.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("MemoId", memoId.getText().toString()));
            host.showToast(Localizer.getValue("COPIED_TO_CLIPBOARD", "Copied to clipboard"), Toaster.TYPE_CONFIRMATION, Toaster.DURATION_MEDIUM);
        });

        btnCopyInfo.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Wallet", infoValue.getText().toString()));
            host.showToast(Localizer.getValue("COPIED_TO_CLIPBOARD", "Copied to clipboard"), Toaster.TYPE_CONFIRMATION, Toaster.DURATION_MEDIUM);
        });

        // Sends a Delete key press and release to the hash field. This removes the character
        // before the cursor, or the current selection, and so also triggers the validation
        // watcher.
        btnDelHash.setOnClickListener(v -> {
            etHash.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
            etHash.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        });

        // Sends the Google Pay token as Base64 of its UTF-8 bytes under tokenData. tokenData is
        // set by a successful Google Pay result, which is the one path to the review screen that
        // holds this button.
        placeOrderButton.setOnClickListener(v -> {
            showLoadingPanel();
            byte[] token = Base64.encodeBase64(tokenData.getBytes(StandardCharsets.UTF_8));
            String encodedToken = new String(token);
            paymentAction(amount, selectedProcessor, Collections.singletonMap("tokenData", encodedToken));
        });
    }

    /**
     * Returns all six tiles to the template text colour and the outline background. Used when the
     * field is cleared or holds an amount that is not a preset.
     */
    private void resetPredefinedAmounts() {
        int color = StyleRepository.AppTemplate.getTextColor();
        amountOne.setTextColor(color);
        amountTwo.setTextColor(color);
        amountThree.setTextColor(color);
        amountFour.setTextColor(color);
        amountFive.setTextColor(color);
        amountSix.setTextColor(color);

        amountOneLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
        amountTwoLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
        amountThreeLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
        amountFourLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
        amountFiveLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
        amountSixLayout.setBackgroundResource(StyleRepository.AppTemplate.getItemOutlineBackground());
    }

    /**
     * Returns true for any non-empty text and hides the error. Empty text shows a message built
     * from the field name passed in, such as 'Transaction hash' is required field.
     */
    private boolean validateTransactionHash(String propertyName) {
        final String hashVal = etHash.getText().toString();
        if (TextUtils.isEmpty(hashVal)) {
            hashError.setVisibility(VISIBLE);
            hashError.setText(Localizer.format(
                    "'%s' %s",
                    propertyName,
                    Localizer.getValue("REQUIRED_FIELD", "is required field.")
            ));
            return false;
        } else {
            hashError.setVisibility(GONE);
            hashError.setText("");
        }
        return true;
    }

    /**
     * The synthetic bank entry's name and the routing checks both use this text. They match only
     * while hasPraxis keeps the same value between building the list and handling the click.
     */
    private String getBankText() {
        return hasPraxis
                ? Localizer.getValue("BANK_TRANSFER", "Bank Transfer")
                : Localizer.getValue("BANK_WIRE", "Bank Wire");
    }


    /**
     * Skips the currency list when the account's base currency code equals, case-sensitively, the
     * code of one of the processor's currencies. For example, a USD account with a processor
     * offering EUR and USD selects USD and goes to the amount step, or to the bank list for
     * QUICK_PAYMENT. With no match the currency list opens.
     */
    private void showStepBasedOnAccountCurrency() {
        Currency selectedCurrency = extractCurrency(accountInfo.getCurrency(), selectedProcessor.getSupportedCurrencies());
        if(selectedCurrency != null) {
            currencySelectionSkiped = true;
            this.selectedCurrency = selectedCurrency;
            if (selectedProcessor.getName().equalsIgnoreCase(QUICK_PAYMENT)) {
                showBankSelectStep();
            } else {
                showAmountStep();
            }
        } else {
            currencySelectionSkiped = false;
            showCurrencyStep();
        }
    }

    /**
     * Each activation creates a new TMManager and registers the auth listener. Account details
     * come from the caller or the default online account. Processors are loaded only while none
     * are held, so reopening keeps the earlier lists. Without an account it waits for one to log
     * on, with a timed fallback. The window is set to resize for the soft keyboard.
     */
    @Override
    public void activate() {
        isDepositActive = true;
        this.tmManager = new TMManager(EndPoint.getEndPoint());
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // Only a default account that is online is used here; otherwise the logged-on listener
        // supplies the account later.
        if (accountInfo == null && account != null && account.isOnline()) {
            setAccountInfo(new AccountInfo(
                    account.getBaseCurrencyCode(),
                    account.getAccountType(),
                    account.getTradingAccountType(),
                    account.getProviderAccountId()
            ));
        }
        if (this.processors == null) {
            if (accountInfo != null) {
                initiateDepositFlow();
            } else {
                showLoadingPanel();
                ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnListener);
                // Give up if no account has logged on within 10 seconds
                postDelayed(() -> {
                    // The overlay serves as the sign that loading is still pending; if it is still
                    // shown, the view gives up and leaves.
                    if (loadingPanel.getVisibility() == VISIBLE) {
                        hideLoadingPanel();
                        backButtonAction();
                    }
                }, 10000);
            }
        }
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Asks the host for an auth result, which arrives later through tfboAuthListener. The loading
     * overlay stays up until the chain finishes.
     */
    private void initiateDepositFlow() {
        MainHost.getInstance().requestTfboAuth();
        updateTitle(accountInfo);
        showLoadingPanel();
    }

    /**
     * Unregisters both listeners and disposes the TMManager. The chain methods check isDisposed
     * before sending, so callbacks that arrive later do not start further requests.
     */
    @Override
    public void deactivate() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnListener);
        if (this.tmManager != null) {
            this.tmManager.dispose();
        }
        isDepositActive = false;
    }

    /**
     * The title reads Deposit funds followed by the account type name and the provider account id
     * in brackets, or Deposit funds alone when no account is known.
     */
    private void updateTitle(AccountInfo ai) {
        if (ai != null) {
            tvTitle.setText(Localizer.format("%s (%s %s)", Localizer.getValue("DEPOSIT_FUNDS", "Deposit funds"), ai.getAccountType().name(), ai.getProviderAccountId()));
        } else {
            tvTitle.setText(Localizer.getValue("DEPOSIT_FUNDS", "Deposit funds"));
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Hands the collected bank details, with a fixed subject, to any app that accepts the
     * message/rfc822 type. It does nothing before loadBankInfo has run, and shows a toast when no
     * app can take the intent.
     */
    private void sendDetails() {
        if (bankEmailData != null) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Deposit Bank Information");
            emailIntent.putExtra(Intent.EXTRA_TEXT, bankEmailData.toString());

            try {
                host.startActivity(emailIntent);
            } catch (ActivityNotFoundException ex) {
                MainHost.getInstance().showToast("No application available to send email.", Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
            }
        }
    }

    /**
     * Fetches the user's accounts and picks the first whose account number equals the provider
     * account id, then creates the Google Pay helper for that account's country. With a match the
     * chain continues to the processors. Without one, or on failure, the overlay is removed and an
     * error is shown.
     */
    private void requestUserAccounts() {
        if (tmManager.isDisposed()) return;
        tmManager.getUserAccountsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    List<UserAccount> result = status.getResult();

                    if (accountInfo != null) {
                        for (UserAccount item : result) {
                            if (item.getAccountNumber().equals(accountInfo.getProviderAccountId())) {
                                userAccount = item;
                                checkoutHelper = new GooglePayHelper(
                                    host,
                                        userAccount.getCountry().getCode2()
                                );
                                break;
                            }
                        }
                    }

                    if (userAccount != null) {
                        requestPaymentProcessors();
                    } else {
                        hideLoadingPanel();
                        host.showInfoDialog(
                                Localizer.getValue("TARGET_ACCOUNT_NOT_FOUND", "Target account not found"),
                                Localizer.getValue("ERROR", "Error"),
                                null
                        );
                    }
                } else {
                    TMManager.showError(status, host);
                    hideLoadingPanel();
                }
            });
        });
    }

    /**
     * Loads the processors and prepares their display. PRAXIS is renamed and remembered, the
     * crypto processors are kept by reference, CHECKOUT_COM is renamed or marked depending on the
     * organization id, and every other name goes through the localizer with itself as fallback. A
     * synthetic crypto entry is built, then currencies are requested for every processor in the
     * final list. An empty list ends the chain with the overlay removed and no step shown.
     */
    private void requestPaymentProcessors() {
        if (tmManager.isDisposed()) return;
        tmManager.getProcessorsAsync(
                userAccount.getId(),
                Localizer.getTFBOIdByCurrentLanguageCode(),
                tfboAuth.getSessionId(),
                tfboAuth.getToken(),
                status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            processors = status.getResult();

                            if (processors.size() == 0) {
                                hideLoadingPanel();
                                return;
                            }
                            int gToPayIndex = -1;
                            String text;
                            for (Processor processor : processors) {
                                if (processor.getName().equalsIgnoreCase(PRAXIS)) {
                                    hasPraxis = true;
                                    praxisProcessor = processor;
                                    processor.changeDisplayName(Localizer.getValue("OTHER_PAYMENT_METHODS", "Credit Cards, E-Wallet, and Other Methods"));
                                } else if (processor.getName().equalsIgnoreCase(BIT_GO)) {
                                    bitGo = processor;
                                } else if (processor.getName().equalsIgnoreCase(MANUAL_CRYPTO)) {
                                    manualCrypto = processor;
                                } else if (processor.getName().equalsIgnoreCase(CRYPTO_API)) {
                                    cryptoApi = processor;
                                } else if (processor.getName().equalsIgnoreCase(CHECKOUT_COM)) {
                                    if (userAccount.getOrganization().getId().equalsIgnoreCase("12")) {
                                        processor.changeDisplayName(Localizer.getValue("Credit Card", "Credit Cards"));
                                    } else if (userAccount.getOrganization().getId().equalsIgnoreCase("5") || userAccount.getOrganization().getId().equalsIgnoreCase("14")) {
                                        processor.changeDisplayName(googlePay);
                                    } else if(userAccount.getOrganization().getId().equalsIgnoreCase("8")) {
                                        processor.changeDisplayName(Localizer.getValue("Credit Card", "Credit Cards"));
                                        gToPayIndex = processors.indexOf(processor);
                                    } else {
                                        gToPayIndex = processors.indexOf(processor);
                                    }
                                } else {
                                    processor.changeDisplayName(Localizer.getValue(
                                            processor.getDisplayName(),
                                            processor.getDisplayName()
                                    ));
                                }
                            }

                            // A marked card entry is dropped when PRAXIS is present. Otherwise a
                            // clone is inserted directly after it and labelled with the Google Pay
                            // text. For example, [A, C, B] with C marked becomes [A, C, clone of
                            // C, B], and both entries share one processor id.
                            if (gToPayIndex >= 0) {
                                if (hasPraxis) {
                                    processors.remove(gToPayIndex);
                                } else {
                                    try {
                                        processors.add(gToPayIndex + 1, processors.get(gToPayIndex).clone());
                                        processors.get(gToPayIndex + 1).changeDisplayName(googlePay);
                                    } catch (CloneNotSupportedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            if (hasPraxis) {
                                text = Localizer.getValue("CRYPTO_CURRENCY", "Cryptocurrency");
                            } else {
                                text = Localizer.getValue("Crypto", "Crypto");
                            }
                            // Built after the loop so its label follows hasPraxis.
                            // requestCurrencies fills its currency list from the real crypto
                            // processors.
                            cryptoProcessor = new Processor.ProcessorBuilder()
                                    .setName(text)
                                    .setDisplayName(text)
                                    .build();

                            // Runs over the list after removal or insertion, so processors.size()
                            // matches the number of callbacks that requestCurrencies counts.
                            for (Processor processor : processors) {
                                requestCurrencies(processor);
                            }

                        } else {
                            TMManager.showError(status, host);
                            hideLoadingPanel();
                        }
                    });
                }
        );
    }

    /**
     * Stores the currencies on the processor, then files it. Bank processors with currencies and
     * BankInfo go to bankWireProcessors. Non-bank ones with currencies go to
     * onlinePaymentProcessors; when PRAXIS is present, only PRAXIS, DIVE_PAY, CHECKOUT_COM,
     * PAY_WEB and OZOW are admitted directly. Non-bank crypto processors are not listed
     * themselves; their currencies go to the synthetic entry. Processors with no currencies are
     * not listed.
     */
    private void requestCurrencies(final Processor prc) {
        if (tmManager.isDisposed()) return;
        tmManager.getCurrenciesAsync(prc.getId(), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                // Failed requests are counted too, so one failure does not stop the chain; that
                // processor is simply left out of both lists.
                counter++;
                if (status.isOk()) {
                    prc.setSupportedCurrencies(status.getResult());

                    if (prc.isBank() && prc.getSupportedCurrencies().size() > 0 && prc.getBankInfo() != null) {
                        if (bankWireProcessors == null) {
                            bankWireProcessors = new ArrayList<>();
                        }
                        bankWireProcessors.add(prc);
                    } else if (prc.getSupportedCurrencies().size() > 0 && !prc.isBank()) {
                        if (onlinePaymentProcessors == null) {
                            onlinePaymentProcessors = new ArrayList<>();
                        }

                        if (hasPraxis) {
                            if (prc.getName().equalsIgnoreCase(PRAXIS)) {
                                onlinePaymentProcessors.add(prc);
                            } else if (prc.getName().equalsIgnoreCase(DIVE_PAY) ||
                                    prc.getName().equalsIgnoreCase(CHECKOUT_COM) || prc.getName().equalsIgnoreCase(PAY_WEB) ||
                                    prc.getName().equalsIgnoreCase(OZOW)) {
                                onlinePaymentProcessors.add(prc);
                            } else if (prc.getName().equalsIgnoreCase(BIT_GO) || prc.getName().equalsIgnoreCase(MANUAL_CRYPTO) || prc.getName().equalsIgnoreCase(CRYPTO_API)) {
                                // The synthetic entry is added once, however many crypto
                                // processors answer, and each one's currencies are appended to it.
                                if (!onlinePaymentProcessors.contains(cryptoProcessor)) {
                                    onlinePaymentProcessors.add(cryptoProcessor);
                                }
                                cryptoProcessor.getSupportedCurrencies().addAll(prc.getSupportedCurrencies());
                            }
                        } else if (prc.getName().equalsIgnoreCase(BIT_GO) || prc.getName().equalsIgnoreCase(MANUAL_CRYPTO) || prc.getName().equalsIgnoreCase(CRYPTO_API)) {
                            if (!onlinePaymentProcessors.contains(cryptoProcessor)) {
                                onlinePaymentProcessors.add(cryptoProcessor);
                            }
                            cryptoProcessor.getSupportedCurrencies().addAll(prc.getSupportedCurrencies());
                        } else {
                            onlinePaymentProcessors.add(prc);
                        }
                    }
                } else {
                    Logger.write(Logger.Condition.ERROR, "Request for currencies failed. Processor: " + prc.getName());
                }
                // Once every processor has answered, the saved cards are requested.
                if(counter == processors.size()) {
                    requestCreditCards();
                }
            });
        });
    }

    /**
     * A failed card request becomes an empty list, so the processor Next handler never meets a
     * null creditCards when it checks its size.
     */
    private void requestCreditCards() {
        if (tmManager.isDisposed()) return;
        tmManager.getCreditCardsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    this.creditCards = status.getResult();
                } else {
                    this.creditCards = Collections.emptyList();
                }

                requestGeoIP();
            });
        });
    }

    /**
     * Last link of the chain: removes the overlay, records the IP or the loopback fallback, and
     * shows the processor list whether or not the lookup succeeded.
     */
    private void requestGeoIP() {
        if (tmManager.isDisposed()) return;
        tmManager.getGeoIPAsync(status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                hideLoadingPanel();
                if (status.isOk()) {
                    ip = status.getResult().getIp();
                } else {
                    ip = "127.0.0.1";
                }

                showProcessorsStep(false);
            });
        });
    }

    /**
     * Fills the bank details step and builds the same information as plain text in bankEmailData
     * for sending. Optional fields are hidden when empty. The office block is hidden for the SA
     * feed and for Japan users, the branch code replaces the sort code on the SA feed, and Japan
     * users see notes instead of the SWIFT code, the reference and the trading account number.
     */
    private void loadBankInfo(Processor prc) {
        BankInfo bankInfo = prc.getBankInfo();

        bankEmailData = new StringBuilder();
        bankEmailData.append("Bank Information:\n\n");
        String text = bankInfo.getBankName();
        if (!TextUtils.isEmpty(text)) {
            tvBankName.setVisibility(VISIBLE);
            tvBankName.setText(text);
            bankEmailData.append(text).append("\n");
        } else {
            tvBankName.setVisibility(GONE);
        }

        text = bankInfo.getAddress1();
        if (!TextUtils.isEmpty(text)) {
            tvBankAddress.setVisibility(VISIBLE);
            tvBankAddress.setText(text);
            bankEmailData.append(text).append("\n");
        } else {
            tvBankAddress.setVisibility(GONE);
        }

        text = bankInfo.getCity();
        if (!TextUtils.isEmpty(text)) {
            tvBankCity.setVisibility(VISIBLE);
            tvBankCity.setText(text);
            bankEmailData.append(text).append("\n");
        } else {
            tvBankCity.setVisibility(GONE);
        }

        Country country = bankInfo.getCountry();
        if (country != null) {
            tvBankCountry.setVisibility(VISIBLE);
            tvBankCountry.setText(country.getName());
            bankEmailData.append(country.getName()).append("\n");
        } else {
            tvBankCountry.setVisibility(GONE);
        }

        if (ApplicationHost.isSAFeed() || ApplicationHost.isJapanUser()) {
            tvOfficeLabel.setVisibility(GONE);
            tvOfficeAddress.setVisibility(GONE);
            tvOfficeCity.setVisibility(GONE);
            tvOfficeCountry.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(bankInfo.getBeneficiaryAddress1())) {
                tvOfficeLabel.setVisibility(VISIBLE);
                tvOfficeAddress.setVisibility(VISIBLE);
                tvOfficeCity.setVisibility(VISIBLE);
                tvOfficeCountry.setVisibility(VISIBLE);
                bankEmailData.append("\nOffice Address:\n\n");

                tvOfficeAddress.setText(bankInfo.getBeneficiaryAddress1());
                bankEmailData.append(bankInfo.getBeneficiaryAddress1()).append("\n");

                tvOfficeCity.setText(bankInfo.getBeneficiaryCity());
                bankEmailData.append(bankInfo.getBeneficiaryCity()).append("\n");

                // The office block shows the bank's country, read again from the same BankInfo.
                Country c = bankInfo.getCountry();
                if (c != null) {
                    tvOfficeCountry.setText(c.getName());
                    bankEmailData.append(c.getName()).append("\n");
                    tvOfficeCountry.setVisibility(VISIBLE);
                } else {
                    tvOfficeCountry.setVisibility(GONE);
                }
            } else {
                tvOfficeLabel.setVisibility(GONE);
                tvOfficeAddress.setVisibility(GONE);
                tvOfficeCity.setVisibility(GONE);
                tvOfficeCountry.setVisibility(GONE);
            }
        }

        tvAccountName.setText(bankInfo.getAccountName());
        bankEmailData.append("\nAccount Name: ").append(bankInfo.getAccountName()).append("\n");

        if (ApplicationHost.isSAFeed()) {
            text = bankInfo.getBankCode();
            if (text != null && !text.isEmpty()) {
                tvBankCode.setText(text);
                bankEmailData.append("\nBranch Code: ").append(text).append("\n");
                tvBankCodeLabel.setVisibility(VISIBLE);
                tvBankCode.setVisibility(VISIBLE);
            } else {
                tvBankCodeLabel.setVisibility(GONE);
                tvBankCode.setVisibility(GONE);
            }

            tvSortCodeLabel.setVisibility(GONE);
            tvSortCode.setVisibility(GONE);
        } else {
            text = bankInfo.getSortCode();
            if (text != null && !text.isEmpty()) {
                tvSortCode.setText(text);
                bankEmailData.append("\nSort Code: ").append(text).append("\n");
                tvSortCodeLabel.setVisibility(VISIBLE);
                tvSortCode.setVisibility(VISIBLE);
            } else {
                tvSortCodeLabel.setVisibility(GONE);
                tvSortCode.setVisibility(GONE);
            }

            tvBankCodeLabel.setVisibility(GONE);
            tvBankCode.setVisibility(GONE);
        }

        if (ApplicationHost.isSAFeed()) {
            tvIBANLabel.setVisibility(GONE);
            tvIBAN.setVisibility(GONE);
        } else {
            text = bankInfo.getIban();
            if (text != null && !text.isEmpty()) {
                tvIBAN.setText(text);
                bankEmailData.append("\nIBAN: ").append(text).append("\n");
                tvIBANLabel.setVisibility(VISIBLE);
                tvIBAN.setVisibility(VISIBLE);
            } else {
                tvIBANLabel.setVisibility(GONE);
                tvIBAN.setVisibility(GONE);
            }
        }

        tvAccount.setText(bankInfo.getAccountNumber());
        bankEmailData.append("\nAccount Number: ").append(bankInfo.getAccountNumber()).append("\n");

        if (!ApplicationHost.isJapanUser()) {
            tvSWIFT.setText(bankInfo.getSwiftCode());
            bankEmailData.append("\nSWIFT Code: ").append(bankInfo.getSwiftCode()).append("\n");
        } else {
            tvSWIFTLabel.setVisibility(View.GONE);
            tvSWIFT.setVisibility(View.GONE);
        }

        if (!ApplicationHost.isJapanUser()) {
            // Uses the processor's first currency. requestCurrencies files a bank processor only
            // when it has at least one currency, so get(0) has an element.
            bankEmailData.append("\nCurrency: ").append(prc.getSupportedCurrencies().get(0).getCode()).append("\n");
        }

        // With a reference, the line reads the reference, the localized word for and, then the
        // default text; for a reference R1 it starts with R1.
        text = Localizer.getValue("REFERENCE_VALUE", "Your TraderApp trading account number/login");
        if (!TextUtils.isEmpty(bankInfo.getReference())) {
            text = String.format("%s %s %s", bankInfo.getReference(), Localizer.getValue("AND", "and"), text);
        }

        tvReference.setText(text);
        if (!ApplicationHost.isJapanUser()) {
            bankEmailData.append("\nReference:\n\n").append(text).append("\n");
        } else {
            tvReferenceLabel.setVisibility(GONE);
            tvReference.setVisibility(GONE);
        }

        // Japan users get three bullet notes in place of the trading account number, and the same
        // notes go into the shared text.
        if (ApplicationHost.isJapanUser()) {
            tradingAccountLayout.setVisibility(View.GONE);
            tvTradingAccountJapan.setVisibility(View.VISIBLE);
            text = String.format("\u2022 %s\n\u2022 %s\n\u2022 %s",
                    Localizer.getValue("DF_JP_DATE_OF_BIRTH_INFO", "Please write your date of birth behind the transfer name (example: Hanako Yamada 19990901)."),
                    Localizer.getValue("DF_JP_PAYMENT_SELECTION", "It may take up to the next business day for the payment to be reflected."),
                    Localizer.getValue("DF_JP_ISSUES_INFORMATION", "If there are any issues, a confirmation email will be sent to your registered email address."));

            tvTradingAccountJapan.setText(text);
            bankEmailData.append("\n").append(text).append("\n");
        } else {
            tradingAccountLayout.setVisibility(VISIBLE);
            tvTradingAccountJapan.setVisibility(View.GONE);
            tvTradingAccountNumber.setText(accountInfo.getProviderAccountId());
            bankEmailData.append("\nTrading Account Number:").append(accountInfo.getProviderAccountId()).append("\n");
        }
    }

    /**
     * The first step, so the back button is hidden. The list is built once: a synthetic bank entry
     * holding the union of the bank processors' currencies, followed by the online processors.
     * When PRAXIS is present, the list is sorted by display name, then the crypto entry and the
     * PRAXIS entry are moved to the front, leaving PRAXIS first and crypto second.
     */
    private void showProcessorsStep(boolean backFlow) {
        btnBack.setVisibility(View.GONE);
        currentStep = Steps.PROCESSORS;
        
        if (processorsList.getAdapter() == null) {
            List<Processor> prList = new ArrayList<>();

            if (bankWireProcessors != null && bankWireProcessors.size() > 0) {
                Processor.ProcessorBuilder builder = new Processor.ProcessorBuilder();
                String text = getBankText();
                builder.setName(text);
                builder.setDisplayName(text);
                Processor processor = builder.build();
                List<Currency> currencies = new ArrayList<>();
                for (Processor prc : bankWireProcessors) {
                    currencies.addAll(prc.getSupportedCurrencies());
                }
                processor.setSupportedCurrencies(currencies);
                prList.add(processor);
            }

            if (onlinePaymentProcessors != null) {
                prList.addAll(onlinePaymentProcessors);
            }

            if (hasPraxis) {
                Collections.sort(prList, (processor1, processor2) ->
                        processor1.getDisplayName().compareTo(processor2.getDisplayName())
                );

                if (cryptoProcessor != null) {
                    prList.remove(cryptoProcessor);
                    if (prList.size() == 0) {
                        prList.add(cryptoProcessor);
                    } else {
                        prList.add(0, cryptoProcessor);
                    }
                }

                if (praxisProcessor != null) {
                    prList.remove(praxisProcessor);
                    if (prList.size() == 0) {
                        prList.add(praxisProcessor);
                    } else {
                        prList.add(0, praxisProcessor);
                    }
                }
            }

            ProcessorsAdapter adapter = new ProcessorsAdapter(host, prList);
            processorsList.setAdapter(adapter);
        } else {
            // On return, the processor shown as selected is restored. This undoes any switch to a
            // real crypto processor made by the currency list.
            selectedProcessor = ((ProcessorsAdapter) processorsList.getAdapter()).getSelectedItem();
        }

        processorsStep.setVisibility(VISIBLE);
        // Clearing the currency adapter makes showCurrencyStep rebuild it from the next
        // processor's currencies.
        currenciesList.setAdapter(null);
    }

    private void hideProcessorsStep() {
        btnBack.setVisibility(View.VISIBLE);
        processorsStep.setVisibility(GONE);
    }

    /**
     * Built once from the saved cards, plus a final Add new card row whose entry is null.
     */
    private void showCreditCardsStep() {
        currentStep = Steps.CREDIT_CARDS;

        if (creditCardsList.getAdapter() == null) {
            List<EntryItem> items = new ArrayList<>();
            for (CreditCardInfo item : creditCards) {
                items.add(new EntryItem(item.toString(), item));
            }
            items.add(new EntryItem(Localizer.getValue("Add new card", "Add new card"), null));

            SelectorAdapter adapter = new SelectorAdapter<>(host, items);
            creditCardsList.setAdapter(adapter);
        }

        creditCardsStep.setVisibility(VISIBLE);
    }

    private void hideCreditCardsStep() {
        creditCardsStep.setVisibility(GONE);
    }

    /**
     * The step is shown even when no processor matched, after an error dialog.
     */
    private void showBankInfoStep(Processor processor) {
        currentStep = Steps.BANK_INFO;
        if (processor != null) {
            loadBankInfo(processor);
        } else {
            host.showInfoDialog(
                    Localizer.getValue("NO_BANK_PROCESSORS", "No Bank info available"),
                    Localizer.getValue("ERROR", "Error"),
                    null
            );
        }

        bankInfoStep.setVisibility(VISIBLE);
    }

    private void hideBankInfoStep() {
        bankInfoStep.setVisibility(GONE);
    }

    /**
     * Fetches the bank masters each time the form opens. Row 0 is a blank placeholder with id 0,
     * added even after a failed request. The list is stored in the picker's tag for the BSB focus
     * handler.
     */
    private void showLinkBankAccountStep() {
        currentStep = Steps.LINK_ACCOUNT;

        linkAccountStep.setVisibility(VISIBLE);
        showLoadingPanel();
        tmManager.getBankMastersAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            host.runOnUiThread(() -> {
                List<BankMasterResult> lst = new ArrayList<>();
                if (!status.isOk()) {
                    TMManager.showError(status, host);
                } else if (status.getResult() != null) {
                    lst.addAll(status.getResult());
                }
                lst.add(0, new BankMasterResult(0L, " ", " "));
                itemPicker.setTag(lst);
                hideLoadingPanel();
            });
        });
    }

    private void showLinkBankAccountDoneStep() {
        currentStep = Steps.LINK_ACCOUNT_DONE;

        linkAccountDoneStep.setVisibility(VISIBLE);
    }

    private void hideLinkBankAccountStep() {
        linkAccountStep.setVisibility(GONE);
    }

    private void hideLinkBankAccountDoneStep() {
        linkAccountDoneStep.setVisibility(GONE);
    }

    /**
     * Returns the first bank processor, in current list order, with a currency whose code matches
     * case-insensitively. It returns null when none matches, and showBankInfoStep reports that as
     * an error.
     */
    private Processor findBankProcessor(String currencyCode) {
        Processor selelectedProcessor = null;
        for (Processor prc : bankWireProcessors) {
            for (Currency currency : prc.getSupportedCurrencies()) {
                if (currency.getCode().equalsIgnoreCase(currencyCode)) {
                    selelectedProcessor = prc;
                    break;
                }
            }
            if (selelectedProcessor != null) {
                break;
            }
        }

        return selelectedProcessor;
    }

    /**
     * Builds the list once per processor, from its currencies sorted by display value, then marks
     * the current currency, which is null after a new processor was picked.
     */
    private void showCurrencyStep() {
        currentStep = Steps.CURRENCY;

        SelectorAdapter adapter = ((SelectorAdapter) currenciesList.getAdapter());
        if (adapter == null) {
            ArrayList<Currency> currencies = new ArrayList<>(selectedProcessor.getSupportedCurrencies());
            Collections.sort(currencies, (c1, c2) -> c1.getDisplayValue().compareTo(c2.getDisplayValue()));

            adapter = new SelectorAdapter<>(host, currencies);
            currenciesList.setAdapter(adapter);
        }

        adapter.setSelectedItem(selectedCurrency);
        adapter.notifyDataSetChanged();

        currenciesStep.setVisibility(VISIBLE);
    }

    private void hideCurrencyStep() {
        currenciesStep.setVisibility(GONE);
    }

    /**
     * The Next button appears only for the manual crypto flow, which goes on to the hash step.
     * Unless the step is reopened by back navigation, the previous address and memo are cleared
     * and the address is fetched: first the user, whose id and the account id are parsed as longs,
     * then the address for the selected currency.
     */
    private void showCryptoAddressStep(boolean backFlow) {
        currentStep = Steps.CRYPTO_ADDRESS;

        if (selectedProcessor.getName().equalsIgnoreCase(MANUAL_CRYPTO)) {
            cryptoNextWrap.setVisibility(VISIBLE);
        } else {
            cryptoNextWrap.setVisibility(GONE);
        }

        if (!backFlow) {
            showLoadingPanel();
            walletAddress.setText("");
            btnCopyMemoId.setVisibility(GONE);
            memoIdLabel.setVisibility(GONE);
            memoId.setVisibility(GONE);
            memoId.setText("");

            tmManager.getUserAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
                host.runOnUiThread(() -> {
                    if (status.isOk()) {
                        tmManager.getBitGoAddress(Long.parseLong(status.getResult().getId()),
                                                  selectedCurrency,
                                                  Long.parseLong(userAccount.getId()),
                                                  tfboAuth.getSessionId(),
                                                  tfboAuth.getToken(),
                                                  status2 -> host.runOnUiThread(() -> {
                                                      if (status2.isOk()) {
                                                          BitGoAddress address = status2.getResult();
                                                          walletAddress.setText(address.getAddress());
                                                          if (!TextUtils.isEmpty(address.getMemoId())) {
                                                              btnCopyMemoId.setVisibility(VISIBLE);
                                                              memoIdLabel.setVisibility(VISIBLE);
                                                              memoId.setVisibility(VISIBLE);
                                                              memoId.setText(address.getMemoId());
                                                              // The memo row appears only when the address has
                                                              // one. Its label is the designation tag text for XRP
                                                              // and the memo text otherwise.
                                                              memoIdLabel.setText(Localizer.getValue(
                                                                      selectedCurrency.getCode().equalsIgnoreCase("XRP") ? "CRYPTO_DESIGNATION_TAG" : "CRYPTO_MEMO",
                                                                      selectedCurrency.getCode().equalsIgnoreCase("XRP") ? "Designation tag" : "Memo"
                                                              ));
                                                          }
                                                      } else {
                                                          TMManager.showError(status2, host);
                                                      }
                                                      hideLoadingPanel();
                                                  })
                        );
                    } else {
                        TMManager.showError(status, host);
                        hideLoadingPanel();
                    }
                });
            });
        }
        cryptoAddressStep.setVisibility(VISIBLE);
    }

    private void hideCryptoAddressStep() {
        cryptoAddressStep.setVisibility(GONE);
    }

    /**
     * DIVE_PAY asks for a transaction id and the crypto processors ask for a transaction hash; the
     * title, label and help text follow the processor.
     */
    private void showHashStep() {
        currentStep = Steps.CRYPTO_HASH;
        hashError.setText("");
        hashStep.setVisibility(VISIBLE);

        if (selectedProcessor.getName().equalsIgnoreCase(DIVE_PAY)) {
            hashStepTitle.setText(Localizer.getValue("DF_VERIFY_TRANSACTION_ID", "Verify Your Transaction ID"));
            hashTitle.setText(Localizer.getValue("DF_TRANSACTION_ID", "Transaction ID"));
            hashInfo.setText(Localizer.getValue("DF_TRANSACTION_ID_INFO","To complete the deposit, please submit your transaction ID in the field provided below."));
        } else {
            hashStepTitle.setText(Localizer.getValue("DF_VERIFY_HASH", "Verify Your Hash"));
            hashTitle.setText(Localizer.getValue("DF_TRANSACTION_HASH", "Transaction hash"));
            hashInfo.setText(Localizer.getValue("DF_VERIFY_HASH_INFO","To complete the deposit, please submit your transaction hash in the field provided below to confirm the transaction has been added to the blockchain.\u00A0"));
        }
    }

    private void hideCryptoHashStep() {
        hashStep.setVisibility(GONE);
    }

    private void showInfoStep() {
        host.hideKeyboard();
        currentStep = Steps.INFO;
        infoStep.setVisibility(VISIBLE);
    }

    private void hideInfoStep() {
        infoStep.setVisibility(GONE);
    }

    /**
     * Needs selectedCurrency and selectedProcessor to be set, since the presets and the title read
     * the currency. The seek bar's maximum is the processor's maximum deposit truncated to an int,
     * or MAX_AMOUNT when there are no limits.
     */
    private void showAmountStep() {
        updateAmountButtonLabel();
        currentStep = Steps.AMOUNT;
        initAmounts();

        if (selectedCurrency != null) {
            AnswersHelper.trackStep("ttmobile_account_deposit", "ttmobile_selected_currency", selectedCurrency.getCode());
        }

        amountStepTitle.setText(
                Localizer.format("%s %s", Localizer.getValue("ENTER_AMOUNT_IN", "Enter amount in"), selectedCurrency.getDisplayValue())
        );

        LimitInfo limits = selectedProcessor.getLimitInfo();
        if (limits != null) {
            amountSeek.setMax((int) limits.getMaxDeposit());
        } else {
            amountSeek.setMax(MAX_AMOUNT);
        }

        // A stored amount is restored by moving the bar. If that changes the progress, the seek
        // listener rewrites the field and the amount with the snapped value, so 1234 becomes 1230.
        if (amount == 0) {
            etAmount.setText("");
        } else {
            amountSeek.setProgress((int) amount);
        }

        amountStep.setVisibility(VISIBLE);
    }

    /**
     * Identity checks: true for the synthetic crypto entry and for each real crypto processor that
     * the currency list may have switched to.
     */
    private boolean isCrypto() {
        return selectedProcessor == cryptoProcessor ||
                selectedProcessor == bitGo ||
                selectedProcessor == cryptoApi ||
                selectedProcessor == manualCrypto;
    }

    /**
     * Shows the Google Pay button instead of the normal one when the selected processor's display
     * name equals the Google Pay label. Otherwise the normal button reads Submit after the card
     * list and Next elsewhere.
     */
    private void updateAmountButtonLabel() {
        if (selectedProcessor != null && selectedProcessor.getDisplayName().equalsIgnoreCase(googlePay)) {
            btnAmountNext.setVisibility(GONE);
            btnAmountGPayNext.setVisibility(VISIBLE);
        } else {
            btnAmountNext.setVisibility(VISIBLE);
            btnAmountGPayNext.setVisibility(GONE);
            if (creditCardUsed) {
                btnAmountNext.setText(Localizer.getValue("SUBMIT", "Submit"));
            } else {
                btnAmountNext.setText(Localizer.getValue("Next", "Next"));
            }
        }
    }

    private void hideAmountStep() {
        amountStep.setVisibility(GONE);
    }

    /**
     * Needs cardNetwork, which a successful Google Pay result sets. The amount is formatted with
     * two decimals and a trailing .00 removed, so 100 shows 100 and 99.5 shows 99.50. Fees use up
     * to two decimals, so 2.5 shows 2.5. The two recognised card networks get a logo; other
     * networks get none.
     */
    private void showReviewDepositStep() {
        currentStep = Steps.REVIEW_DEPOSIT;
        reviewDepositStep.setVisibility(VISIBLE);
        currencySymbolValue.setText(selectedCurrency.getSymbol());
        DecimalFormat formatter = new DecimalFormat("##.##");
        amountLabel.setText(new DecimalFormat("0.00").format(amount).replaceAll("\\.00$", ""));
        currencyLabel.setText(selectedCurrency.getCode());
        if (cardNetwork.equalsIgnoreCase("visa")) {
            cardTypeImage.setVisibility(VISIBLE);
            cardTypeImage.setImageResource(R.drawable.visa_logo);
        } else if (cardNetwork.equalsIgnoreCase("mastercard")) {
            cardTypeImage.setVisibility(VISIBLE);
            cardTypeImage.setImageResource(R.drawable.mastercard_logo);
        } else {
            cardTypeImage.setVisibility(GONE);
        }
        cardDetailsValue.setText(cardDetails);
        transactionFeeValue.setText(formatter.format(selectedProcessor.getProcessorFee()));
        conversionFeeValue.setText(formatter.format(selectedProcessor.getConversionFee()));
    }

    private void hideReviewDepositStep() {
        reviewDepositStep.setVisibility(GONE);
    }

    private void showNetellerStep() {
        currentStep = Steps.NETELLER_ID;
        netellerStep.setVisibility(VISIBLE);
    }

    private void hideNetellerStep() {
        netellerStep.setVisibility(GONE);
    }

    /**
     * The bank list is loaded once. Names are in Japanese when the current language is Japanese,
     * and in English otherwise.
     */
    private void showBankSelectStep() {
        currentStep = Steps.BANK_SELECT;
        host.hideKeyboard();

        if (banksList.getAdapter() == null) {
            showLoadingPanel();
            tmManager.fetchBankCodesAsync(false, tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
                MainHost.getInstance().runOnUiThread(() -> {
                    if (status.isOk()) {
                        List<EntryItem> items = new ArrayList<>();
                        List<JPBank> banks = new ArrayList<>(status.getResult());
                        for (JPBank b : banks) {
                            String bankName = Localizer.getCurrentLanguageCode().equals(Localizer.SupportedLanguages.Japanese.getShortName())
                                    ? b.getBankNameJapan()
                                    : b.getBankNameEnglish();
                            items.add(new EntryItem(bankName, b));
                        }
                        SelectorAdapter adapter = new SelectorAdapter<>(host, items);
                        banksList.setAdapter(adapter);
                        hideLoadingPanel();
                    } else {
                        TMManager.showError(status, host);
                    }
                    hideLoadingPanel();
                });
            });
        }

        bankSelectStep.setVisibility(VISIBLE);
    }

    private void hideBankSelectStep() {
        bankSelectStep.setVisibility(GONE);
    }

    /**
     * Sorts bankWireProcessors in place by display name each time, which also fixes the order in
     * which findBankProcessor searches. The list adapter is built once.
     */
    private void showBankWireSelectStep() {
        currentStep = Steps.BANK_WIRE_SELECT;
        host.hideKeyboard();

        Collections.sort(bankWireProcessors, (o1, o2) -> {
            return o1.getDisplayName().compareTo(o2.getDisplayName());
        });


        if (bankWireList.getAdapter() == null) {
            List<EntryItem> items = new ArrayList<>();
            for (Processor prc : bankWireProcessors) {
                String text = prc.getDisplayName();
                items.add(new EntryItem(text, prc));
            }

            SelectorAdapter adapter = new SelectorAdapter<>(host, items);
            bankWireList.setAdapter(adapter);
        }

        bankWireSelectStep.setVisibility(VISIBLE);
    }

    private void hideBankWireSelectStep() {
        bankWireSelectStep.setVisibility(GONE);
    }

    /**
     * Builds the payment request from the account id, currency id, amount and processor id as an
     * int. Its options map merges the caller's options, the bank code and provider for
     * QUICK_PAYMENT when a bank was chosen, and the locale code. The NETELLER email, an IP token
     * and a source tag are added, and the result type then chooses the next screen.
     */
    private void paymentAction(final double amount, Processor prc, Map<String, Object> procOpt) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accountId", userAccount.getId());
        // The currency id comes from prc's own list by exact code; -1 is sent when the code is not
        // there.
        params.put("currencyId", extractCurrencyId(selectedCurrency.getCode(), prc.getSupportedCurrencies()));
        params.put("amount", amount);
        params.put("processorId", Integer.parseInt(prc.getId()));

        Map<String, Object> options = new LinkedHashMap<>();
        if (procOpt != null && procOpt.size() > 0) {
            options.putAll(procOpt);
        }
        if (selectedProcessor.getName().equalsIgnoreCase(QUICK_PAYMENT)) {
            if (selectedJPBank != null) {
                options.put("bankCode", selectedJPBank.getBankCode());
                options.put("paymentProvider", "BJP");
            }
        }

        // The locale is added on every call, so the options map is never empty.
        options.put("locale", getTfboLanguageName());
        params.put("options", options);
        if (selectedProcessor.getName().equalsIgnoreCase(NETELLER)) {
            params.put("netellerEmail", tilNetellerEmailId.getEditText().getText().toString());
        }
        long ts = System.currentTimeMillis();

        // The IP token is the Base64 of "ip:timestamp"
        String storedOcTokBase64 = new String(Base64.encodeBase64(
                (ip + ":" + ts).getBytes(StandardCharsets.UTF_8))
        );
        // Sends the IP and the timestamp in plain form next to the encoded token.
        Map<String, Object> ipToken = new LinkedHashMap<>();
        ipToken.put("ip", ip);
        ipToken.put("timestamp", ts);
        ipToken.put("token", storedOcTokBase64);

        params.put("ipToken", ipToken);
        params.put("sourcePortal", "C_PORTAL_TI_AND");

        tmManager.initiatePaymentAsync(
                tfboAuth.getSessionId(),
                tfboAuth.getToken(),
                params,
                status -> MainHost.getInstance().runOnUiThread(() -> {
                    hideLoadingPanel();
                    if (status.isOk()) {
                        PaymentResult result = status.getResult();
                        // redirect and iframe open the returned URL in a web view whose back
                        // button returns here and whose done button leaves the deposit. nop needs
                        // no page and reports the status. post submits form data to the URL. Any
                        // other type only hides the overlay.
                        switch (result.getType()) {
                            case "redirect":
                            case "iframe": {
                                CustomWebView webView = new CustomWebView(MainHost.getInstance(), null);
                                webView.setBackButtonClickListener(() -> {
                                    show();
                                    hideLoadingPanel();
                                });
                                webView.setDoneButtonClickedActionListener(this::backButtonAction);
                                webView.show(
                                        Localizer.format(
                                                "%s (%s %s)",
                                                Localizer.getValue("DEPOSIT_FUNDS", "Deposit funds"),
                                                accountInfo.getAccountType().name(),
                                                accountInfo.getProviderAccountId()
                                        ),
                                        result.getUrl()
                                );
                                break;
                            }
                            case "nop":
                                AnswersHelper.trackCustomEvent("ttmobile_account_funded");

                                String statusName = result.getStatus();
                                // The status is looked up under PAYMENT_STATUS_ plus its raw name,
                                // falling back to the raw name, and then prefixed with the
                                // localized label; a status of Pending would use the key
                                // PAYMENT_STATUS_Pending.
                                statusName = Localizer.getValue(
                                        Localizer.format("PAYMENT_STATUS_%s", statusName),
                                        statusName
                                );
                                statusName = Localizer.format(
                                        "%s: %s",
                                        Localizer.getValue("PAYMENT_STATUS", "Payment status"),
                                        statusName
                                );
                                MainHost.getInstance().showInfoDialog(statusName, "Info", null);
                                backButtonAction();
                                AnswersHelper.trackForDepositSuccessful(
                                        amount,
                                        prc.getDisplayName(),
                                        etHash.getText().toString().trim(),
                                        selectedCurrency.getCode(),
                                        userAccount.getCountry().getName()
                                );
                                AnswersHelper.trackForEcommercePurchase(amount,
                                        prc.getDisplayName(),
                                        etHash.getText().toString().trim(),
                                        selectedCurrency.getCode(),
                                        userAccount.getCountry().getName());
                                break;
                            // QUICK_PAYMENT posts its data in Shift_JIS; every other processor
                            // posts in UTF-8.
                            case "post": {
                                CustomWebView webView = new CustomWebView(MainHost.getInstance(), null);
                                webView.setBackButtonClickListener(() -> {
                                    show();
                                    hideLoadingPanel();
                                });
                                webView.setDoneButtonClickedActionListener(this::backButtonAction);
                                try {
                                    webView.show(
                                            Localizer.format(
                                                    "%s (%s %s)",
                                                    Localizer.getValue("DEPOSIT_FUNDS", "Deposit funds"),
                                                    accountInfo.getAccountType().name(),
                                                    accountInfo.getProviderAccountId()
                                            ),
                                            result.getUrl(),
                                            selectedProcessor.getName().equalsIgnoreCase(QUICK_PAYMENT)
                                                    ? result.getPostDataShiftJis()
                                                    : result.getPostDataUTF8()
                                    );
                                } catch (UnsupportedEncodingException e) {
                                }
                                break;
                            }
                        }
                    } else {
                        // An error whose message contains the text 10000 shows the cached limit
                        // title and message with a Verify button. Verify loads the user's
                        // applications and passes each one not marked APPROVED to the host. Other
                        // errors use the standard error display.
                        if (status.getException().getMessage().contains("10000")) {
                            host.showInfoDialog(
                                    limitMessage,
                                    limitTitle,
                                    verifyButtonLabel,
                                    (dialog, which) -> {
                                        showLoadingPanel();
                                        tmManager.getAppsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status2 -> {
                                            host.runOnUiThread(() -> {
                                                hideLoadingPanel();
                                                if (status2.isOk()) {
                                                    ApplicationInfoResult result = status2.getResult();
                                                    for (ApplicationInfoResult.ApplicationInfo application : result.getApplications()) {
                                                        if (!application.getApplicationStatus().equals("APPROVED")) {
                                                            MainHost.getInstance().handleApplicationStatus(
                                                                    this::show,
                                                                    null,
                                                                    application
                                                            );
                                                        }
                                                    }
                                                } else {
                                                    TMManager.showError(status, host);
                                                }
                                            });
                                        });
                                    }, "OK", null
                            );
                        } else {
                            TMManager.showError(status, host);
                        }
                    }
                })
        );
    }

    /**
     * Exact, case-sensitive code match. The id is parsed as an int, and -1 means not found.
     */
    private int extractCurrencyId(String code, List<Currency> supportedCurrencies) {
        for (Currency crncy : supportedCurrencies) {
            if (crncy.getCode().equals(code)) {
                return Integer.parseInt(crncy.getId());
            }
        }

        return -1;
    }

    /**
     * Same exact match, returning the currency or null; showStepBasedOnAccountCurrency treats null
     * as needing the currency list.
     */
    private Currency extractCurrency(String code, List<Currency> supportedCurrencies) {
        for (Currency crncy : supportedCurrencies) {
            if (crncy.getCode().equals(code)) {
                return crncy;
            }
        }

        return null;
    }

    /**
     * Maps the current language to the locale code sent in the payment options; languages without
     * a case get en.
     */
    public String getTfboLanguageName()  {
        Localizer.SupportedLanguages language = Localizer.getLanguageByShortName(Localizer.getCurrentLanguageCode());
        switch (language) {
            case ChineseTraditional: return "tr";
            case ChineseSimplified: return "cn";
            case Thai: return "th";
            case Portuguese: return "br";
            case German: return "de";
            case Spanish: return "es";
            case Vietnamese: return "vn";
            case Japanese: return "ja";
            default: return  "en";
        }
    }

    /**
     * Pairs a list label with the object it stands for; toString returns the label. The entry may
     * be null, as in the Add new card row.
     */
    private static class EntryItem<T> {
        final String display;
        final T entry;

        public EntryItem(String display, T entry) {
            this.display = display;
            this.entry = entry;
        }

        public String getDisplay() {
            return display;
        }

        public T getEntry() {
            return entry;
        }

        @Override
        public String toString() {
            return display;
        }
    }

    /**
     * Ignored unless the link form is the current step. Otherwise it writes the row's BSB into the
     * field and keeps the row in the field's tag, where the submit handler reads the bank master
     * id.
     */
    private void itemPickerValueChanged(int newVal) {
        if (currentStep != Steps.LINK_ACCOUNT) return;

        List<BankMasterResult> data = (List<BankMasterResult>) itemPicker.getTag();

        BankMasterResult item = data.get(newVal);
        tilBsb.getEditText().setText(item.getBsb());
        tilBsb.setTag(item);
    }

    /**
     * Immutable snapshot of the trading account the deposit targets. Its provider account id is
     * matched against the user accounts, and its currency decides whether the currency step is
     * skipped.
     */
    public static class AccountInfo {
        private final String currency;
        private final AccountType accountType;
        private final AccountImpl.TradingAccountType tradingAccountType;
        private final String providerAccountId;

        public AccountInfo(String currency, AccountType accountType, AccountImpl.TradingAccountType tradingAccountType, String providerAccountId) {
            this.currency = currency;
            this.accountType = accountType;
            this.tradingAccountType = tradingAccountType;
            this.providerAccountId = providerAccountId;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public String getCurrency() {
            return currency;
        }

        public String getProviderAccountId() {
            return providerAccountId;
        }

        public AccountImpl.TradingAccountType getTradingAccountType() {
            return tradingAccountType;
        }
    }

    /**
     * Reports whether a deposit view is currently between activate and deactivate.
     */
    public static boolean isIsDepositActive() {
        return isDepositActive;
    }

    /**
     * Schedules a reconnect for the next back action from this view.
     */
    public static void setPostponedRelogin(boolean state) {
        postponedRelogin = state;
    }

    /**
     * Reacts only to the first non-null account, guarded by accountLoggedReceived. It builds
     * AccountInfo from that account and starts the flow, which replaces waiting with the auth
     * request.
     */
    AccountStateListener accountLoggedOnListener = account -> {
        if (account != null && !accountLoggedReceived) {
            accountLoggedReceived = true;
             setAccountInfo(new AccountInfo(
                    account.getBaseCurrencyCode(),
                    account.getAccountType(),
                    account.getTradingAccountType(),
                    account.getProviderAccountId()
            ));
            initiateDepositFlow();
        }
    };
}
