package com.veldevio.views;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.model.BlockedAmountResponse;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.TemplateResources;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

/**
 * Multi-step withdrawal screen. Each group of fields below belongs to one step, and
 * applyTemplate() recolours every step at once. Most numbered sections there follow one pattern:
 * labels in the subsidiary text colour, values in the main text colour.
 */
public class WithdrawalView extends SingleItemView
        implements Hideable, BackButtonHandler, Template, LocalizedView {

    private AccountImpl account;

    /**
     * True only while the last blocked-amount response reported a user configuration. Reset to
     * false on a success that reports none.
     */
    private boolean existUserConfiguration;

    /**
     * Null whenever no user configuration exists. Otherwise it holds the blocked deposit from the
     * last successful response.
     */
    private Double blockedAmount;

    private WithdrawalViewModel withdrawalViewModel;

    private RelativeLayout header;

    private ImageButton btnBack;

    private ImageButton btnClose;

    private TextView tvTitle;

    /**
     * PROCESSORS STEP COMPONENTS:
     */
    private NumberPicker itemPicker;

    private TextView processorsStepTitle;

    private RelativeLayout switchPanelContainer;

    private RadioPanel typeOfProcessorsSwitch;

    private ListView processorsList;

    private FrameLayout processorsNextWrap;

    private Button btnProcessorsNext;
    /*
     * CURRENCIES STEP COMPONENTS:
     */
    private TextView currenciesStepTitle;

    private ListView currenciesList;

    private FrameLayout currenciesNextWrap;

    private Button btnCurrenciesNext;

    /**
     * CREDIT CARDS STEP COMPONENTS:
     */
    private TextView creditCardsStepTitle;

    private ListView creditCardsList;

    private FrameLayout creditCardsNextWrap;

    private Button btnCreditCardsNext;

    /**
     * AMOUNT STEP COMPONENTS:
     */
    private TextView amountStepTitle;

    private TextView blockedStepTitle;

    private EditText etAmount;

    private TextView amountMinLabel;

    private TextView amountMaxLabel;

    private FrameLayout amountNextWrap;

    private Button btnAmountNext;

    private FrameLayout blockedNextWrap;

    private Button btnBlockedNext;

    private TextView amountDataLabel;

    private TextView amountDataValue;

    private TextView depositLabel;

    private TextView deposit;

    private TextView tradedLabel;

    private TextView traded;

    private TextView minimumTradeLabel;

    private TextView minimumTrade;

    private LinearProgressIndicator progressBarTrading;

    private TextView availableLabel;

    private TextView blockedDepositLabel;

    private TextView blockedDepositValue;

    private LinearLayout withdrawalInformation;

    private TextView withdrawalText;

    private LinearLayout tradingLayout;

    private View tradingSeparator;

    private TextView tradingLabel;

    private TextView availableAmount;

    private TextView feeAmountLabel;

    private TextView feeAmountValue;

    private TextView processingTimeAmountLabel;

    private TextView processingTimeAmountValue;

    private TextView accBalanceLabel;

    private TextView accbalanceValue;

    private TextView freeMarginLabel;

    private TextView freeMarginValue;

    private TextView tvDisclaimer;

    /**
     * CRYPTO ADDRESS STEP COMPONENTS:
     */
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

    /**
     * Data step components
     */
    private TextView dataStepTitle;

    private FrameLayout dataNextWrap;

    private Button btnDataNext;

    /**
     * Japanese Account Info step components
     */
    private TextView jpAccInfoStepTitle;

    private EditText etjpAccName;

    private EditText etjpAccNumber;

    private EditText etjpAccType;

    private ImageView accjpTypeDown;

    private FrameLayout jpAccInfoNextWrap;

    private Button btnjpAccInfoNext;

    /**
     * Japanese Bank Info step components
     */
    private TextView jpBankInfoStepTitle;

    private TextInputLayout tiljpBankName;

    private ImageView jpBankNameDown;

    private TextInputLayout tiljpBankCode;

    private TextInputLayout tiljpBranchName;

    private TextInputLayout tiljpBranchCode;

    private FrameLayout jpBankInfoNextWrap;

    private Button btnjpBankInfoNext;

    /**
     * Japanese Summary step components
     */
    private TextView jpSummaryStepTitle;

    private TextView withdrawAmountlabel;

    private TextView withdrawAmount;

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

    /**
     * DONE STEP COMPONENTS:
     */
    private TextView doneStepTitle;

    private TextView doneTransactionDateLabel;

    private TextView doneTransactionDate;

    private TextView doneStatusLabel;

    private TextView doneStatus;

    private TextView doneMethodLabel;

    private TextView doneMethod;

    private TextView doneAmountLabel;

    private TextView doneAmount;

    private TextView doneFeeLabel;

    private TextView doneFee;

    private TextView doneReferenceIdLabel;

    private TextView doneReferenceId;

    private FrameLayout doneNextWrap;

    private void setupObservers() {
        // The hosting context must implement LifecycleOwner, or this cast throws
        // ClassCastException.
        withdrawalViewModel.getBlockedResponse().observe((LifecycleOwner) getContext(), response -> {
            if (response instanceof ApiResponse.Success) {
                // Unchecked cast. Success data for this request is expected to be the raw Retrofit
                // response.
                Response<BlockedAmountResponse> blockedResponse = (Response<BlockedAmountResponse>) ((ApiResponse.Success) response).getData();

                // 1. Get payload
                BlockedAmountResponse body = blockedResponse.body();
                /* OK API call */
                if (ExtensionsKt.isOK(body.getPayload().get(0).getStatus())) {
                    // Only the first payload entry is read here and in the steps below, so the
                    // payload must hold at least one entry.
                    if (body.getPayload().get(0).getResult().getExistUserConfiguration()) {
                        tradingLayout.setVisibility(VISIBLE);
                        tradingSeparator.setVisibility(VISIBLE);
                        existUserConfiguration = true;
                        blockedAmount = body.getPayload().get(0).getResult().getBlockedDepositAmount();
                        final double tradedMinimum = body.getPayload().get(0).getResult().getTradedVolumeSinceStartDate();
                        // Traded volume is measured against 1000 times the deposit. A deposit of 2
                        // and a traded volume of 500 give 500 / 2000 * 100 = 25 percent.
                        final double depositAmountX1000 = body.getPayload().get(0).getResult().getDepositAmountSinceStartDate() * 1000;

                        // Zero or negative traded volume skips the division and shows an empty
                        // bar.
                        if (tradedMinimum > 0) {
                            // A zero deposit with a positive traded volume gives an infinite
                            // ratio. The int cast below turns that into Integer.MAX_VALUE, and
                            // ProgressBar clamps it to the maximum.
                            double progress = (tradedMinimum / depositAmountX1000) * 100;

                            // Ratios of 1 percent or more use a 0..1000 bar, so one multiplication
                            // by 10 keeps a tenth of a percent. Smaller ratios use a 0..100 bar
                            // and are multiplied by 10 until they reach 1.
                            int newMax = progress < 1 ? 100 : 1000;
                            progressBarTrading.setMax(newMax);

                            // Scaled up at least once to match the chosen maximum
                            do {
                                // 25 percent becomes 250 of 1000. A ratio of 0.05 becomes 0.5,
                                // then 5, and is shown as 5 of 100. Values above the maximum are
                                // clamped by ProgressBar.
                                progress *= 10;
                            } while (progress < 1);
                            progressBarTrading.setProgress((int) progress);
                        } else {
                            // Nothing traded => set progress to 0
                            progressBarTrading.setProgress(0);
                        }

                        // Traded and remaining volume use a plain decimal format. Deposit and
                        // blocked amount are formatted as money in the account's base currency.
                        final DecimalFormat df = Localizer.getDecimalFormat(getDecimals());
                        deposit.setText(CurrencyFormatter.format(body.getPayload().get(0).getResult().getDepositAmountSinceStartDate(), account.getBaseCurrencyCode()));
                        traded.setText(df.format(body.getPayload().get(0).getResult().getTradedVolumeSinceStartDate()));
                        final double minTradedVolume = body.getPayload().get(0).getResult().getRemainingMinTradedVolume();
                        // A negative remaining volume means the requirement is already met, so it
                        // is shown as 0.
                        minimumTrade.setText(df.format((minTradedVolume < 0) ? 0 : minTradedVolume));
                        blockedDepositValue.setText(CurrencyFormatter.format(blockedAmount.doubleValue(), account.getBaseCurrencyCode()));
                    } else {
                        // Clearing both fields keeps values from an earlier response from being
                        // reused once the server reports no configuration.
                        blockedAmount = null;
                        existUserConfiguration = false;
                        tradingLayout.setVisibility(GONE);
                        tradingSeparator.setVisibility(GONE);
                    }
                    // Invalid API call
                } else {
                    try {
                        // The error result is turned back into text and parsed as JSON. A dialog
                        // appears only for an object with a "message" key. Arrays, plain values or
                        // objects without that key show nothing.
                        final Object json = new JSONTokener(body.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject) {
                            final JSONObject object = (JSONObject) json;

                            if (object.has("message")) {
                                host.showInfoDialog(object.getString("message"), Localizer.getValue("ERROR", "Error"), null);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is rethrown unchecked and is not shown as a dialog.
                        throw new RuntimeException(e);
                    }
                }
                // Payment processors are requested after every success, whether or not the status
                // was OK. The flow moves to the processor step even after an error dialog.
                requestPaymentProcessors();
            } else if (response instanceof ApiResponse.Failure) {
                // A transport or HTTP failure shows its message and still continues to the
                // processor step.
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
        final int colorTextmain = StyleRepository.AppTemplate.getTextColor();
        final int colorTextSubsidiary = StyleRepository.AppTemplate.getSubTextColor();
        final int colorBackgroundSelected = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        int colorViewsTint = StyleRepository.AppTemplate.getTintColor();

        // 2. Title bar color
        header.setBackgroundColor(colorHeader);

        // NumberPicker.setTextColor exists only from API 29. On older versions the picker keeps
        // its default text colour.
        if (Build.VERSION.SDK_INT >= 29) {
            itemPicker.setTextColor(colorTextmain);
        }
        // 3. Payments processors and currencies steps
        tvTitle.setTextColor(colorTextmain);
        // Every step title uses the main text colour on the "selected" background colour. New
        // steps should follow the same pair.
        processorsStepTitle.setTextColor(colorTextmain);
        processorsStepTitle.setBackgroundColor(colorBackgroundSelected);
        switchPanelContainer.setBackgroundColor(colorHeader);
        // The radio panel has its own fixed themes rather than taking palette colours, so it is
        // switched by light or dark template.
        if (StyleRepository.isLightTemplate()) {
            typeOfProcessorsSwitch.setTheme(RadioPanel.Theme.WHITE);
        } else {
            typeOfProcessorsSwitch.setTheme(RadioPanel.Theme.DARK);
        }
        // A transparent background and cache colour hint let the container colour show through,
        // including while the list scrolls. Setting the divider to null removes the separators
        // between rows.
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
        // TextInputLayout.getEditText() returns null when the layout has no EditText child. Each
        // input layout recoloured here must wrap one.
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
        // The drop-down arrows are tinted with the subsidiary colour so they match the field
        // labels, not the entered text.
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

        // All "next" buttons share one template background so every step looks the same. A button
        // added to a new step needs the same call.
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
}
