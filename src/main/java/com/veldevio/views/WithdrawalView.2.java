package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.UIHelper;

/**
 * Screen for a multi-step withdrawal flow. Each step is its own panel in one inflated layout, and
 * the constructor starts with every step panel hidden.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    /**
     * Scoped to the hosting context's ViewModelStore, so other views under the same owner that ask
     * for WithdrawalViewModel get this same instance.
     */
    private WithdrawalViewModel withdrawalViewModel;

    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;

    private RelativeLayout pickersPanel;
    private NumberPicker itemPicker;

    private LinearLayout processorsStep;
    private TextView processorsStepTitle;
    private RelativeLayout switchPanelContainer;
    private RadioPanel typeOfProcessorsSwitch;
    private RadioPanel.RadioMember rmFiat;
    private RadioPanel.RadioMember rmCrypto;
    private ListView processorsList;
    private FrameLayout processorsNextWrap;
    private Button btnProcessorsNext;

    private LinearLayout currenciesStep;
    private TextView currenciesStepTitle;
    private ListView currenciesList;
    private FrameLayout currenciesNextWrap;
    private Button btnCurrenciesNext;


    private LinearLayout amountStep;
    private TextView amountStepTitle;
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

    private LinearLayout dataStep;
    private TextView dataStepTitle;
    private LinearLayout dataContent;
    private FrameLayout dataNextWrap;
    private Button btnDataNext;

    private LinearLayout jpAccInfoStep;
    private TextView jpAccInfoStepTitle;
    private TextInputLayout tiljpAccName;
    private TextInputLayout tiljpAccNumber;
    private TextInputLayout tiljpAccType;
    private EditText etjpAccName;
    private EditText etjpAccNumber;
    private EditText etjpAccType;
    private ImageView accjpTypeDown;
    private FrameLayout jpAccInfoNextWrap;
    private Button btnjpAccInfoNext;

    private LinearLayout jpBankInfoStep;
    private TextView jpBankInfoStepTitle;
    private TextInputLayout tiljpBankName;
    private TextInputLayout tiljpBankCode;
    private TextInputLayout tiljpBranchName;
    private TextInputLayout tiljpBranchCode;
    private ImageView jpBankNameDown;
    private FrameLayout jpBankInfoNextWrap;
    private Button btnjpBankInfoNext;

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

    private double amount;

    public WithdrawalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before any findViewById below; until the layout is inflated into this view,
        // every lookup returns null. Passing this as the root attaches the inflated children
        // directly to this view.
        this.host.getLayoutInflater().inflate(R.layout.tm_withdrawallayout, this);
        // Precondition: the view must be built with a Context that implements ViewModelStoreOwner,
        // such as an activity. Any other context throws ClassCastException here.
        this.withdrawalViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WithdrawalViewModel.class);

        this.header = findViewById(R.id.header);
        this.btnBack = findViewById(R.id.header_button_left);
        this.btnClose = findViewById(R.id.header_button_right);
        // The title id comes from the core module's R class rather than this app's R, because the
        // header widgets are declared there.
        this.tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);

        this.pickersPanel = findViewById(R.id.pickers);
        this.itemPicker = findViewById(R.id.itempicker);
        // Hidden at construction, so the picker shows only when a step asks for it.
        pickersPanel.setVisibility(View.GONE);

        this.processorsStep = findViewById(R.id.processorsStep);
        this.processorsStepTitle = findViewById(R.id.processorsStepTitle);
        this.switchPanelContainer = findViewById(R.id.switchPanelContainer);
        this.typeOfProcessorsSwitch = findViewById(R.id.typeOfProcessorsSwitch);
        // The switch starts hidden, but it still gets its members and a default selection below.
        // It is therefore in a consistent state whenever it is made visible.
        typeOfProcessorsSwitch.setVisibility(GONE);


        // Member ids are 0 for Fiat and 1 for Crypto. Any code that reads the selected member's id
        // relies on this mapping.
        rmFiat = new RadioPanel.RadioMember(0, "Fiat");
        rmCrypto = new RadioPanel.RadioMember(1, "Crypto");

        // Order of addMember sets each member's position. Fiat is added first, so it is the member
        // selected by setActiveIndex(0).
        typeOfProcessorsSwitch.addMember(rmFiat);
        typeOfProcessorsSwitch.addMember(rmCrypto);
        // Fiat is the default selection until the user switches.
        typeOfProcessorsSwitch.setActiveIndex(0);

        this.processorsList = findViewById(R.id.processorsList);
        this.processorsNextWrap = findViewById(R.id.processorsNextWrap);
        this.btnProcessorsNext = findViewById(R.id.btnProcessorsNext);
        // Like every step panel, this starts GONE; none of the steps shows until the flow reveals
        // one.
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
        // The trading block and its separator below are hidden together at start. If only one were
        // hidden, a stray divider or an unseparated block could show.
        tradingLayout.setVisibility(View.GONE);

        this.tradingSeparator = findViewById(R.id.tradingdiv1);
        tradingSeparator.setVisibility(View.GONE);

        this.tradingLabel = findViewById(R.id.tradingLabel);
        this.availableAmount = findViewById(R.id.availableAmount);
        this.availableInfo = findViewById(R.id.availableInfo);

        // Japan users never see the info icon next to the available amount. Everyone else gets it
        // visible.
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

        // Hidden as a group once all of their child views are bound, so the amount, blocked and
        // information panels all start hidden.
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
        // The account type field takes no typed input: the cursor is hidden and UIHelper disables
        // the soft keyboard for it. Its text has to be set some other way than typing.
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
        // The dropdown arrow on the bank name field starts hidden.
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
        // The summary step starts hidden like the other steps.
        jpSummaryStep.setVisibility(View.GONE);

        this.withdrawalConstrain = findViewById(R.id.amount_constrain);


        this.creditCardsStep = findViewById(R.id.creditCardsStep);
        this.creditCardsStepTitle = findViewById(R.id.creditCardsStepTitle);

        this.creditCardsList = findViewById(R.id.creditCardsList);
        this.creditCardsNextWrap = findViewById(R.id.creditCardsNextWrap);
        this.btnCreditCardsNext = findViewById(R.id.btnCreditCardsNext);
        // Hidden until the flow reaches the card selection step.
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
        // The result step starts hidden. It is the last panel bound here.
        doneStep.setVisibility(View.GONE);


        this.loadingPanel = findViewById(R.id.loading);
        this.tvWait = findViewById(R.id.waitlabel);
        // Called only after loadingPanel and tvWait are assigned, so the view starts without the
        // loading overlay.
        hideLoadingPanel();


        // The template and localization run after every view above is bound, so they act on
        // non-null fields. Localization follows the template.
        this.applyTemplate();
        this.applyLocalization();

        // Listeners are attached last, after all views are bound and styled. No handler runs
        // against fields that are not yet assigned.
        addListeners();
    }

}
