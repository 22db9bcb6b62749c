package com.veldevio.views;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.WithdrawalInfoCloseListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.UIHelper;

/**
 * Multi-step withdrawal flow screen. It handles back presses itself so that inner panels close
 * before the whole view is left.
 */
public class WithdrawalView extends SingleItemView implements Hideable,
        BackButtonHandler, Template, LocalizedView {
    private BackButtonClickedActionListener backButtonListener;

    /**
     * When true, a back press that closes the withdrawal information panel is also passed on to
     * backButtonListener.
     */
    private boolean callBackButton = false;

    private WithdrawalViewModel withdrawalViewModel;

    private RelativeLayout pickersPanel;

    private NumberPicker itemPicker;

    private TextView processorsStepTitle;

    private RadioPanel typeOfProcessorsSwitch;
    private RadioPanel.RadioMember rmFiat;
    private RadioPanel.RadioMember rmCrypto;

    private Button btnProcessorsNext;

    private TextView currenciesStepTitle;

    private Button btnCurrenciesNext;

    private LinearLayout blockedStep;

    private Button btnAmountNext;
    private Button btnBlockedNext;

    private TextView depositLabel;
    private TextView tradedLabel;
    private TextView minimumTradeLabel;
    private TextView blockedDepositLabel;

    private LinearLayout withdrawalInformation;
    private WithdrawalInfoCloseListener withdrawalInfoCloseListener;
    private TextView withdrawalText;
    private Button btnWithdrawalOk;

    private TextView cryptoAddressStepTitle;
    private TextView cryptoAddressAmountLabel;
    private TextInputLayout tilCryptoAddress;

    private TextView feeLabel;
    private TextView processingTimeLabel;
    
    private Button btnCryptoAddressNext;

    private TextView dataStepTitle;

    private Button btnDataNext;

    private TextView jpAccInfoStepTitle;

    private TextInputLayout tiljpAccName;
    private EditText etjpAccName;

    private TextInputLayout tiljpAccNumber;
    private EditText etjpAccNumber;

    private TextInputLayout tiljpAccType;
    private EditText etjpAccType;

    private Button btnjpAccInfoNext;

    private TextView jpBankInfoStepTitle;

    private TextInputLayout tiljpBankName;
    private TextInputLayout tiljpBankCode;
    private TextInputLayout tiljpBranchName;
    private TextInputLayout tiljpBranchCode;

    private Button btnjpBankInfoNext;

    private TextView jpSummaryStepTitle;

    private TextView withdrawAmountlabel;

    private TextView feeSummaryLabel;

    private TextView accNameSummaryLabel;
    private TextView accNumberSummaryLabel;
    private TextView accTypeSummaryLabel;
    private TextView bankNameSummaryLabel;
    private TextView bankCodeSummaryLabel;
    private TextView branchNameSummaryLabel;
    private TextView branchCodeSummaryLabel;

    private TextView balanceSummaryLabel;
    private TextView freeMarginSummaryLabel;

    private Button btnSummaryNext;
    private TextView withdrawalConstrain;

    private TextView creditCardsStepTitle;

    private Button btnCreditCardsNext;

    private TextView doneStepTitle;
    private TextView doneTransactionDateLabel;
    private TextView doneStatusLabel;
    private TextView doneMethodLabel;
    private TextView doneAmountLabel;
    private TextView doneFeeLabel;
    private TextView doneReferenceIdLabel;

    private Button btnDoneNext;

    private TextView tvWait;

    @Override
    public void applyLocalization() {
        this.processorsStepTitle.setText(Localizer.getValue("PAYMENT_METHOD_WF_LABEL", "Select a payment method"));
        this.currenciesStepTitle.setText(Localizer.getValue("CURRENCY_SELECTOR_LABEL", "Select a currency"));
        this.dataStepTitle.setText(Localizer.getValue("ACCOUNT_HOLDER_DETAILS_TITLE", "Account Holder Details"));
        this.jpAccInfoStepTitle.setText(Localizer.getValue("WF_ACCOUNT_INFO", "Enter your account information"));
        this.jpBankInfoStepTitle.setText(Localizer.getValue("WF_BANK_INFO", "Enter your bank information"));
        this.jpSummaryStepTitle.setText(Localizer.getValue("WF_SUBMIT_ACCOUNT_INFO", "Submit your account information"));
        this.creditCardsStepTitle.setText(Localizer.getValue("DEPOSIT_CC_LABEL", "Select a credit card"));

        // Each account field sets the same hint on both its TextInputLayout and its EditText.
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

        this.withdrawalConstrain.setText(Localizer.getValue("MAX_USDT_WITHDRAW_CONSTRAIN", "Clients with a balance below $50 that are withdrawing via USDT are required to withdrawal the full balance"));
        this.withdrawAmountlabel.setText(Localizer.getValue("WF_SUMMARY_AMOUNT", "Withdraw amount"));

        this.feeSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_TRANSACTION_FEE", "Payment processor fee"));

        // These summary labels reuse the keys of the matching input hints, except account type,
        // which has its own summary key.
        this.accNameSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_NAME", "Account name"));
        this.accNumberSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_NUMBER", "Account number"));
        this.accTypeSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_TYPE", "Account type"));

        this.bankNameSummaryLabel.setText(Localizer.getValue("BANK_NAME", "Bank name"));
        this.bankCodeSummaryLabel.setText(Localizer.getValue("BANK_CODE", "Bank code"));

        this.branchNameSummaryLabel.setText(Localizer.getValue("BRANCH_NAME", "Branch name"));
        this.branchCodeSummaryLabel.setText(Localizer.getValue("BRANCH_CODE", "Branch code"));

        this.balanceSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_ACCOUNT_BALANCE_AFTER_WITHDRAW", "Account balance after withdrawal"));
        this.freeMarginSummaryLabel.setText(Localizer.getValue("WF_SUMMARY_FREE_MARGIN_AFTER_WITHDRAW", "Free margin after withdrawal"));

        // Divider and header colours are reapplied here as well, so each localization pass also
        // refreshes these template colours.
        UIHelper.setDividerColor(itemPicker, StyleRepository.AppTemplate.getDividerColor());
        pickersPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        cryptoAddressStepTitle.setText(Localizer.getValue("WITHDRAWAL_ADDRESS_TITLE", "Enter a Wallet Address"));
        cryptoAddressAmountLabel.setText(Localizer.getValue("WITHDRAWAL_AMOUNT", "Amount Withdraw"));
        tilCryptoAddress.setHint(Localizer.getValue("WITHDRAWAL_ADDRESS_HINT", "Enter Wallet Address"));
        // The hint is set on both the layout and its inner EditText. This line throws if
        // tilCryptoAddress has no EditText.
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

        // Steps that move on say Next. The credit card, summary and data steps submit, so they say
        // Send. The blocked, info and done steps say OK.
        this.btnProcessorsNext.setText(Localizer.getValue("Next", "Next"));
        this.btnCurrenciesNext.setText(Localizer.getValue("Next", "Next"));
        this.btnAmountNext.setText(Localizer.getValue("Next", "Next"));
        this.btnBlockedNext.setText(Localizer.getValue("OK", "OK"));
        this.btnCryptoAddressNext.setText(Localizer.getValue("Next", "Next"));
        this.btnCreditCardsNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnjpAccInfoNext.setText(Localizer.getValue("Next", "Next"));
        this.btnjpBankInfoNext.setText(Localizer.getValue("Next", "Next"));
        this.btnSummaryNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnDataNext.setText(Localizer.getValue("SEND", "Send"));
        this.btnDoneNext.setText(Localizer.getValue("OK", "OK"));

        this.rmFiat.setText(Localizer.getValue("WF_SEGMENT_CONTROL_FIAT_TITLE", "Fiat"));
        this.rmCrypto.setText(Localizer.getValue("WF_SEGMENT_CONTROL_CRYPTO_TITLE", "Crypto"));
        // The panel is invalidated after both member texts change so the new labels are redrawn.
        this.typeOfProcessorsSwitch.invalidate();

        this.tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        this.depositLabel.setText(Localizer.getValue("BD_DEPOSIT_AMOUNT", "Deposit Amount"));
        this.tradedLabel.setText(Localizer.getValue("BD_TRADED_VOLUME", "Traded Volume"));
        this.minimumTradeLabel.setText(Localizer.getValue("BD_REMAINING_MINIMUM_TRADED_VOLUME", "Remaining Minimum Traded Volume"));
        this.blockedDepositLabel.setText(Localizer.getValue("BD_BLOCK_DEPOSIT_AMOUNT", "Blocked Deposit Amount"));
        this.withdrawalText.setText(Localizer.getValue("BD_WITHDRAWAL_INFO_TEXT", "A small portion of your deposit will be held from withdrawing but available for trading, to withdraw this amount a minimum of 10 round turns in USD are needed to be placed on your VeldeVio trading account. The more you trade the lower the held amount."));
        this.btnWithdrawalOk.setText(Localizer.getValue("OK", "OK"));
    }

    @Override
    public void hide() {
        // Teardown mirrors show() in reverse order: observers are dropped and the view model is
        // reset before deactivation.
        resetObservers();
        deactivate();
    }

    private void resetObservers() {
        // getContext() must be a LifecycleOwner or this cast throws. Observers are removed before
        // reset(), so this owner's blocked-response observers are detached from whatever state
        // reset() leaves behind.
        withdrawalViewModel.getBlockedResponse().removeObservers((LifecycleOwner) getContext());
        withdrawalViewModel.reset();
    }

    public void show() {
        // Tablets show the flow in an overlay panel and phones replace the current view;
        // backButtonAction dismisses the overlay only on tablets.
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        // The view is attached to the overlay or made current before observers are set up and the
        // view is activated.
        setupObservers();
        activate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    public void setWithdrawalInfoClickListener(WithdrawalInfoCloseListener withdrawalInfoCloseListener) {
        this.withdrawalInfoCloseListener = withdrawalInfoCloseListener;
    }

    @Override
    public boolean backButtonAction() {
        if (host.isTablet()) {
            hide();
            host.dismissOverlayPanel();
        }

        // The blocked step is the innermost layer: back only closes it and consumes the press, so
        // the listener is not called.
        if (blockedStep.getVisibility() == VISIBLE) {
            hideBlockedStep();
            return true;
        } else if (withdrawalInformation.getVisibility() == VISIBLE) {
            hideWithdrawalInformation();

            // With callBackButton false, closing the info panel is the whole back action. With it
            // true, the press also falls through to the listener below.
            if (!callBackButton) return true;
        }

        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        // Returning false leaves the back press to the host when no listener is set.
        return false;
    }

}
