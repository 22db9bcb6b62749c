package com.veldevio.views;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.payments.ThunderXPayBanks;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.WithdrawalBanks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdrawal flow shown one step at a time, with currentStep recording the step on screen. Values
 * the user enters are collected in attributes, keyed by field id.
 */
public class WithdrawalView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    private enum Steps { PROCESSORS, AMOUNT, BLOCKED, DATA, CREDIT_CARDS, CURRENCY, CRYPTO_ADDRESS, JP_ACC_INFO, JP_BANK_DATA, JP_SUBMIT, DONE }

    private TMManager tmManager;
    private TfboAuth tfboAuth;
    private UserAccount userAccount;
    private Steps currentStep;
    private WithdrawalOptions.Option selectedWithdrawalOption;
    /**
     * Insertion order is kept, so values stay in the order their fields or fixed entries were
     * added.
     */
    private Map<String, Object> attributes = new LinkedHashMap<>();

    private LinearLayout dataStep;
    private LinearLayout dataContent;
    private Button btnDataNext;

    /**
     * Mutable slot for an action. A selector can receive the holder before or after its action is
     * assigned, and lambdas can share it because the reference itself never changes.
     */
    private class ActionHolder {
        private Runnable action;
    }

    /**
     * Decides at call time whether a field is required. reverse wraps this validator and returns
     * the opposite result on every evaluation.
     */
    private interface RequiredValidator {
        default RequiredValidator reverse() {
            return () -> !doValidate();
        }
        boolean doValidate();
    }

    /**
     * Builds the data-entry step for the selected sub-processor. Each field id passed to the
     * builders is the key its value takes in attributes. Values written straight into attributes
     * are sent without an input field.
     */
    private void showDataStep(boolean clearAttributes) {
        // Next starts disabled on every rebuild and is only enabled once no required field is left
        // empty.
        btnDataNext.setEnabled(false);

        currentStep = Steps.DATA;
        dataStep.setVisibility(View.VISIBLE);
        // Fields are rebuilt from scratch each time, so a change of processor leaves no inputs
        // from the previous one.
        dataContent.removeAllViews();

        // With false, values entered earlier stay in attributes. The Brazil branch below relies on
        // this to restore the Pix choice.
        if (clearAttributes)
            attributes.clear();

        String name = selectedWithdrawalOption.getSubProcessor().getName();
        // Created fresh for each call and keyed by field id. A true value means the field is
        // required and still empty.
        Map<String,Boolean> requiredMap = new LinkedHashMap<>();

        // Names are matched exactly apart from case, so "Transact365" and "Transact365 p2c" reach
        // different branches.
        if (name.equalsIgnoreCase("Skrill") || name.equalsIgnoreCase("Neteller")) {
            createTextInput("email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("XPay QR")) {
            showLoadingPanel();

            // This processor's fields depend on a bank list fetched from the server. They are
            // added on the UI thread inside the callback, after the rest of this method has
            // returned. If the call fails, no fields are added here.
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
                    // Runs on both outcomes, so the loading panel never stays up.
                    hideLoadingPanel();
                });
            });
        } else if (name.equalsIgnoreCase("ZotaPay")) {
            // The bank list is looked up by the account's two-letter country code.
            String cc = userAccount.getCountry().getCode2();

            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBanks().get(cc), false, null);
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("Zotapay Africa")) {
            ActionHolder holder = new ActionHolder();

            String cc = userAccount.getCountry().getCode2();

            // The same holder goes to the bank selector and, for some countries, to the branch
            // selector below, so both refer to one action slot.
            createSelector("bankCode", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getZotaPayBanks().get(cc), false, holder);

            // Only these three country codes get a branch selector tied to the chosen bank code.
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

            // After a bank is picked by name, its id is stored under bankBranchCode. Names are
            // compared case-insensitively, and if several banks match, the last match wins. The
            // action is set before createSelector is called, so the selector receives a holder
            // that is already filled in.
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
            // Fixed value with no input. It is put again on every rebuild, so it is present even
            // after attributes were cleared.
            attributes.put("accountType", "cheque");
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("accountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("FasaPay")) {
            createTextInput("accountName", Localizer.getValue("ACCOUNT_NAME", "Account Name"), attributes, requiredMap);
            createTextInput("number", Localizer.getValue("NUMBER", "Number"), attributes, requiredMap);
        } else if (name.equalsIgnoreCase("FastPay p2p")) {
            createTextInput("province", Localizer.getValue("BANK_PROVINCE", "Bank Province"), attributes, requiredMap);
            createTextInput("city", Localizer.getValue("CITY", "City"), attributes, requiredMap);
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
            createSelector("bankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getxPayAsiaBanks(cc), true, null);
        } else if (name.equalsIgnoreCase("PayRetailers")) {

            String cc = userAccount.getCountry().getCode2();

            if (cc.equalsIgnoreCase("CO")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);

                // The ids are the values stored under DocumentType, and the names are what the
                // list shows.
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
                // Fixed document type for this country, stored without an input field. The PE, AR
                // and CL branches do the same with their own values.
                attributes.put("DocumentType", "General");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getMexicoBanks(), true, null);
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                createTextInput("PaymentReason", Localizer.getValue("WF_PAYMENT_REASON", "Payment Reason"), attributes, requiredMap);
                // Fixed account type for this country, stored without a selector.
                attributes.put("PayoutAccountTypeCode", "General");
            } else if (cc.equalsIgnoreCase("BR")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);
                attributes.put("DocumentType", "CPF");
                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);
                createTextInput("Phone", Localizer.getValue("WF_PHONE", "Phone"), attributes, requiredMap);

                final List<View> pixVisibleList = new ArrayList<>();
                final List<View> pixHiddenList = new ArrayList<>();

                ActionHolder holder = new ActionHolder();

                Map<String, Object> pixBackupMap = new LinkedHashMap<>();

                // Runs whenever Pix Payment is chosen. For YES, the four bank fields stop being
                // required, and their values move into pixBackupMap so they are not sent with the
                // Pix key. For NO, those values are put back and the Pix key stops being required.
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

                        requiredMap.put("RecipientPixKey", !attributes.containsValue("RecipientPixKey"));
                    } else {
                        // NO was selected, show all pix fields, hide Recipient Pix Key
                        for (String id : pixFieldList) {
                            requiredMap.put(id, !attributes.containsValue(id));
                        }

                        requiredMap.put("RecipientPixKey", false);

                        attributes.putAll(pixBackupMap);
                        pixBackupMap.clear();
                    }

                    // A true entry in requiredMap marks a required field that is still empty, so
                    // Next is enabled only when none remains. It is recomputed here because the
                    // toggle changes which fields count as required.
                    boolean validationFailed = requiredMap.values().contains(true);
                    btnDataNext.setEnabled(!validationFailed);

                    // Errors are cleared on every toggled input, so a field coming back into view
                    // does not show a message left over from before it was hidden.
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

                // Returns true only while Pix Payment is YES. The Pix key input uses this
                // validator directly, while the agency and account number inputs use its reverse,
                // so each group is required only when its option is chosen. Attributes are read
                // when the check runs, not when the validator is created.
                RequiredValidator requiredValidator = () -> "YES".equalsIgnoreCase((String) attributes.get("PixPayment"));

                List<WithdrawalBanks.DataSource> pixPaymentList = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("YES", "YES"),
                        new WithdrawalBanks.DataSource("NO", "NO")));

                createSelector("PixPayment", Localizer.getValue("WF_PIX_PAYMENT", "Pix Payment"), attributes, requiredMap, pixPaymentList, false, holder);

                // The four bank inputs and the Pix key input all start hidden. Only a Pix Payment
                // choice, made by the user or restored below, shows one of the two groups.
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

                // Must list the same four ids as the array inside the toggle action. An id added
                // to only one of them would be cleared from requiredMap or backed up on one path
                // but not the other.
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
                // Fixed payout channel, stored without an input field.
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
                // Bank name and account type get placeholder values, with no inputs for this
                // country.
                attributes.put("BankName", "-");
                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap);
                attributes.put("PayoutAccountTypeCode", "-");
            } else if (cc.equalsIgnoreCase("CL")) {
                createTextInput("BeneficiaryFirstName", Localizer.getValue("WF_BENEFICIARY_FIRST_NAME", "Beneficiary First Name"), attributes, requiredMap);
                createTextInput("BeneficiaryLastName", Localizer.getValue("WF_BENEFICIARY_LAST_NAME", "Beneficiary Last Name"), attributes, requiredMap);

                List<WithdrawalBanks.DataSource> payoutBeneficiaryTypeCode = Collections.unmodifiableList(Arrays.asList(
                        new WithdrawalBanks.DataSource("person", "person"),
                        new WithdrawalBanks.DataSource("company", "company")));

                createSelector("PayoutBeneficiaryTypeCode", Localizer.getValue("WF_PAYOUT_BENEFICIARY_TYPECODE", "Payout Beneficiary Type Code"), attributes, requiredMap, payoutBeneficiaryTypeCode, false, null);

                // Fixed document type for this country, stored between the beneficiary type
                // selector and the document number input.
                attributes.put("DocumentType", "RUT");

                createTextInput("DocumentNumber", Localizer.getValue("WF_DOCUMENT_NUMBER", "Document Number"), attributes, requiredMap);
                createTextInput("Email", Localizer.getValue("EMAIL", "Email"), attributes, requiredMap);

                ActionHolder holder = new ActionHolder();

                createSelector("BankName", Localizer.getValue("BANK_NAME", "Bank Name"), attributes, requiredMap, WithdrawalBanks.getChileBanks(), true, holder);

                createTextInput("AccountNumber", Localizer.getValue("ACCOUNT_NUMBER", "Account Number"), attributes, requiredMap, null);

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

                // Shares the holder with the bank selector above, so both selectors refer to the
                // same action slot.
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
            // Once the manager is disposed, nothing is fetched, no fields are added and the
            // loading panel is not raised.
            if (!tmManager.isDisposed()) {
                showLoadingPanel();

                tmManager.getCountriesAsync(result -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (result.isOk()) {
                            List<Country> listResult = result.getResult();

                            final List<WithdrawalBanks.DataSource> list = new ArrayList<>();
                            for (Country c : listResult)
                                list.add(new WithdrawalBanks.DataSource(String.valueOf(c.getId()), c.getName()));

                            // European accounts are tested first, so they get this form even where
                            // isAU or isCN would also hold.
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
            // Any processor not matched above gets no extra fields, so the step is hidden and the
            // details are sent at once.
            hideDataStep();
            sendDetails();
        }
    }


}
