package com.veldevio.views;

import static com.pridevia.localization.Localizer.format;
import static com.pridevia.localization.Localizer.formatInvariant;
import static com.pridevia.localization.Localizer.getValue;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.WithdrawalInfoCloseListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.adapters.SelectorAdapter.SelectorSimpleItem;
import com.veldevio.utils.SubscriptionService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for a step-by-step withdrawal. currentStep records which Steps panel is on show. Server
 * calls go through tmManager, which is created in activate and disposed in deactivate.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    private RelativeLayout loadingPanel;

    private TMManager tmManager;
    private TfboAuth tfboAuth;
    private UserAccount userAccount;

    private AccountImpl account;
    private AccountImpl lastAcc;

    private WithdrawalOptions withdrawalOptions;
    private WithdrawalOptions.Option selectedWithdrawalOption;
    private Currency selectedCurrency;
    private double amount;
    private boolean existUserConfiguration;
    private Map<String, Object> attributes = new LinkedHashMap<>();

    private WithdrawalViewModel withdrawalViewModel;

    private List<CreditCardInfo> creditCards;

    private AccountStatsResult stats;

    /**
     * Stays null when the flow goes straight to the payment processors without a block request.
     */
    private Double blockedAmount;

    /**
     * NaN means the value is not known yet or its request failed. Code that reads these must
     * handle NaN.
     */
    private double refRate = Double.NaN;
    private double pendingWithdrawalSum = Double.NaN;
    private double freezeSum = Double.NaN;

    private TextView tvTitle;

    private WithdrawalInfoCloseListener withdrawalInfoCloseListener;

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
        DONE
    }

    // step 1 - processor selection
    private LinearLayout processorsStep;
    private RadioPanel typeOfProcessorsSwitch;
    private ListView processorsList;
    // step - currency selection
    private LinearLayout currenciesStep;
    private ListView currenciesList;
    // step - money amount
    private LinearLayout amountStep;
    // step - blocked deposit
    private LinearLayout blockedStep;
    private TextView blockedStepTitle;
    // step - JP account info
    private TextInputLayout tiljpAccName;

    private Steps currentStep;

    private void hideWithdrawalInfoText() {
        backButtonAction();
    }

    // Rate from the selected currency to the account base currency, cached once found
    private Double fetchRefRate() {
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
     * Each country check returns false when the user account has no country.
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

    @Override
    public void activate() {
        // A new manager is created on every activation because deactivate disposes the old one.
        // The async request methods stop early once it is disposed, so callbacks arriving after
        // deactivate start no further requests.
        tmManager = new TMManager(EndPoint.getEndPoint());
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        SubscriptionService.Instance.addSubscriptionDataListener(listener);
        account = ServerTradingPlugin.Instance.getDefaultAccount();

        // Japan users whose default account market type is not 5 start with the tier and status
        // request. Everyone else requests tfbo auth. The listeners are registered first so no
        // response arrives before its listener exists.
        if(ApplicationHost.isJapanUser() && ServerTradingPlugin.Instance.getDefaultAccount() != null
           && ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5){
           SubscriptionService.Instance.initiateTierAndStatusRequest(ServerTradingPlugin.Instance.getDefaultAccount());
        }else{
           MainHost.getInstance().requestTfboAuth();
        }
        updateTitle(account);

        // show animation
        showLoadingPanel();

        // Resize mode lets the input steps shrink above the soft keyboard instead of being covered
        // by it.
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void deactivate() {
        SubscriptionService.Instance.removeSubscriptionDataListener(listener);
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);

        // Guards against deactivate being called before any activate.
        if (tmManager != null) {
            tmManager.dispose();
        }
    }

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

    private void sendDetails() {
        showLoadingPanel();

        final Map<String, Object> data = new LinkedHashMap<>();
        data.put("accountId", Integer.parseInt(userAccount.getId()));
        data.put("sourcePortal", "C_PORTAL_TI_AND");
        final List<Map<String, Object>> methods = new ArrayList<>();
        final Map<String, Object> method = new LinkedHashMap<>();
        // The amount is formatted invariantly, so the decimal separator does not follow the device
        // locale. Crypto amounts get 8 decimals, others 2. For example, 12.5 is sent as
        // "12.50000000" or "12.50".
        method.put("amount", formatInvariant((selectedWithdrawalOption.isCrypto() ? "%.8f" : "%.2f"), amount));
        method.put("currency", selectedCurrency.getCode());
        // parseInt throws NumberFormatException if the id is not numeric. The same applies to the
        // user account id.
        method.put("methodId", Integer.parseInt(selectedWithdrawalOption.getSubProcessor().getId()));
        // The attributes field itself goes into the request, not a copy taken here.
        method.put("attributes", attributes);
        methods.add(method);
        data.put("methods", methods);

        if (tmManager.isDisposed()) {
            return;
        }

        tmManager.submitWithdrawalAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), data, status -> {
            // Results arrive off the UI thread, so views are only touched inside runOnUiThread.
            MainHost.getInstance().runOnUiThread(() -> {
                if(status.isOk()) {
                    showDoneStep(status.getResult());
                } else {
                    TMManager.showError(status, host);
                }

                // The loading panel is hidden on both success and error.
                hideLoadingPanel();
            });
        });
    }

    public void setAccountStats(AccountStatsResult stats) {
        this.stats = stats;
    }

    private void requestUserAccounts() {
        if (tmManager.isDisposed()) {
            return;
        }
        tmManager.getUserAccountsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    List<UserAccount> result = status.getResult();

                    // Picks the user account whose account number equals the default account's
                    // provider id. If several match, the last one wins. If none match, userAccount
                    // keeps its previous value.
                    if (this.account != null) {
                        for (UserAccount userAcc : result) {
                            if (userAcc.getAccountNumber().equals(this.account.getProviderAccountId())) {
                                userAccount = userAcc;
                            }
                        }
                    }

                    if (userAccount != null) {
                        // When funds are too low, hasEnoughFunds has already shown a dialog, and
                        // the flow stops here.
                        if(hasEnoughFunds())
                            if ((userAccount.getCountry().getOrganization().getId().equalsIgnoreCase("5")
                                    || userAccount.getCountry().getOrganization().getId().equalsIgnoreCase("14"))) {
                                withdrawalViewModel.getBlock(userAccount.getCurrency().getCode(), tfboAuth.getSessionId(), tfboAuth.getToken());
                            } else {
                                requestPaymentProcessors();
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
     * Japan users need at least 1.0. Elsewhere only EQ accounts are checked, against 0.01, and
     * every other account type passes. Closing the dialog leaves the screen.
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

    private void requestPaymentProcessors() {
        if (tmManager.isDisposed()) {
            return;
        }

        tmManager.getWithdrawalOptionsAsync(Integer.parseInt(userAccount.getId()), tfboAuth.getSessionId(), tfboAuth.getToken(), status -> {
            MainHost.getInstance().runOnUiThread(() -> {
                if (status.isOk()) {
                    withdrawalOptions = status.getResult();

                    // Each option from the BitGo, MCD or CryptoAPIs processors is split into one
                    // crypto option per currency. The replacements are collected first and applied
                    // after the loop, so the option list being iterated is not changed during the
                    // iteration.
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
                            overrides.put(opt, newOptions);
                        }
                    }

                    for (Map.Entry<WithdrawalOptions.Option, List<WithdrawalOptions.Option>> entrySet : overrides.entrySet()) {
                        withdrawalOptions.overrideOptions(entrySet.getKey(), entrySet.getValue());
                    }

                    // Requests run as a chain: processors, credit cards, pending sum, freeze sum,
                    // then the processors step. Only a processors failure stops the chain. The
                    // later calls fall back to an empty list or NaN and carry on.
                    requestCreditCards();
                } else {
                    TMManager.showError(status, host);
                    hideLoadingPanel();
                }
            });
        });
    }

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
                    // An empty list rather than null lets later code iterate without a null check.
                    creditCards = Collections.emptyList();
                }

                requestPendingSum();
            });
        });
    }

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
                }
                showProcessorsStep();
            });
        });
    }

    /**
     * Method entries are split by their option's crypto flag. The crypto/non-crypto switch is
     * shown only when both kinds exist, and index 0 selects the non-crypto list. Any earlier
     * processor choice is cleared.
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
             SelectorAdapter<Entry, String> adapter;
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

    private void showProcessorsStep() {
        currentStep = Steps.PROCESSORS;
        // The processor list is built only once. Coming back to this step keeps the existing
        // adapter and the user's position in it.
        if (processorsList.getAdapter() == null) {
            List<SelectorSimpleItem<Entry, String>> availProvs = getSupportedWithdrawalMethods();
            if (availProvs.size() > 0) {
                loadProcessors(availProvs);
            } else {
                typeOfProcessorsSwitch.setVisibility(View.GONE);
                // With no supported methods there are three outcomes. If options exist and a user
                // configuration exists, the blocked-funds dialog is shown. If options exist
                // without one, a not-enough-funds warning is shown. If there are no options at
                // all, a cannot-transfer warning is shown.
                if (withdrawalOptions != null && withdrawalOptions.getOptions().size() > 0) {
                    if (existUserConfiguration) {
                        ManageFundsView.showLoading = false;
                        // The screen is closed before the dialog appears. The dialog's second
                        // button hands off to withdrawalInfoCloseListener.
                        WithdrawalView.this.backButtonAction();
                        host.showInfoDialog(getValue("BD_DEPOSIT_BLOCK_INFO", "Please note there are no funds available to withdraw on this account until minimum trading criteria is met. For further information please refer to the withdrawal information."),
                                getValue("WF_NO_FUNDS_AVAILABLE_TO_WITHDRAWAL", "No funds available to withdraw"), getValue("OK", "OK"), null,
                                getValue("WF_WITHDRAWAL_INFORMATION", "Withdrawal Information"), (dialog, id) -> {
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
        // Clearing the currency adapter makes the next currency step rebuild its list for
        // whichever processor is picked.
        currenciesList.setAdapter(null);
        processorsStep.setVisibility(View.VISIBLE);
    }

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

    private void showCurrencyStep() {
        currentStep = Steps.CURRENCY;

        // The adapter is null after a processor step, so the list is built from the selected
        // processor's supported currencies. That needs selectedWithdrawalOption to be set.
        SelectorAdapter<Currency, Currency> adapter = (SelectorAdapter<Currency, Currency>) currenciesList.getAdapter();
        if (adapter == null) {
            List<Currency> currencies = new ArrayList<>();
            currencies.addAll(selectedWithdrawalOption.getSubProcessor().getSupportedCurrencies());
            // Currencies are ordered by display value, which must not be null.
            Collections.sort(currencies, (o1, o2) -> o1.getDisplayValue().compareTo(o2.getDisplayValue()));
            adapter = new SelectorAdapter<>(host, currencies);
            currenciesList.setAdapter(adapter);
        }

        // Runs every time the step is shown, so the current selection is highlighted again when
        // the user comes back to it.
        adapter.setSelectedItem(selectedCurrency);
        adapter.notifyDataSetChanged();

        currenciesStep.setVisibility(View.VISIBLE);
    }

    private void hideCurrencyStep() {
        currenciesStep.setVisibility(View.GONE);
    }

    /**
     * value serves as a localization key. It is shown through Localizer with the key itself as the
     * fallback text. Sorting uses the key, not the translated text.
     */
    private static class Entry implements LocalizedType, Comparable<Entry> {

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
            return Localizer.getValue(value, value);
        }

        @Override
        public int compareTo(@NonNull Entry o) {
            return value.compareTo(o.value);
        }
    }
}
