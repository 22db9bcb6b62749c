/*
 * Turns app events such as login, sign-up, account creation, deposits, screen views and
 * registration steps into Firebase Analytics events and user properties. Each event is built as a
 * Bundle of string or double parameters and logged through the FirebaseAnalytics instance obtained
 * from MainHost.getInstance(). The public String constants give callers the event names, parameter
 * keys and step values to pass in. loginSuccess and loginError also update shared ApplicationHost
 * and DataRepository state before the build check, so that state changes in every build. idFor is
 * separate from analytics: it hands out persistent numeric ids per page key from SharedPreferences
 * and runs in any build.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridevia.core.BuildConfig;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.BuildVariants;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.util.ApplicationHost;

/**
 * Static helpers that send Firebase Analytics events and user properties, plus the event and step
 * names passed to them. Every tracking method returns early unless the build type is
 * BuildVariants.RELEASE, so other builds log nothing.
 */
public class AnswersHelper {
    /**
     * Tracking user id for firebase analytics
     */
    public static final String TTMOBLIVE_USER_ID = "ttmoblive_user_id";
    /**
     * Only the string values reach Firebase, so the Java identifiers can be renamed freely, but a
     * changed value is recorded as a different event.
     */
    public static final String TRADETICKET_CHART_OPEN = "ttmobile_openchart_tradeticket";
    public static final String TRADETICKET_CHART_CLOSE = "ttmobile_closechart_tradeticket";
    public static final String TTMOBLIVE_DISMISS = "ttmoblive_dismiss";
    public static final String DocsUpload = "DocsUpload";
    public static final String MainHost_Screen = "MainHost";

    /**
     * Unprefixed step names; the ttmoblive_enter_ constants further down cover largely the same
     * steps as full event names.
     */
    public static final String Address = "Address";
    public static final String AddressManual = "AddressManual";
    public static final String AdressPreview = "AdressPreview";
    public static final String BondsExperience = "BondsExperience";
    public static final String CFDTerms = "CFDTerms";
    public static final String CNMVConsent = "CNMVConsent";
    public static final String Consent = "Consent";
    public static final String DateOfBirth = "DateOfBirth";
    public static final String Employment = "Employment";
    public static final String FXexperience = "FXexperience";
    public static final String FXwork = "FXwork";
    public static final String FinancialDetails = "FinancialDetails";
    public static final String FinancialDetailsExplanation = "FinancialDetailsExplanation";
    public static final String FinancialDetailsSourceOfFunds = "FinancialDetailsSourceOfFunds";
    public static final String FullName = "FullName";
    public static final String FuturesAndOptionsExperience = "FuturesAndOptionsExperience";
    public static final String Gender = "Gender";
    public static final String InvestmentPurpose = "InvestmentPurpose";
    public static final String Nationality = "Nationality";
    public static final String PEPcheck = "PEPcheck";
    public static final String Password = "Password ";
    public static final String PhoneNumber = "PhoneNumber";
    public static final String PinVerification = "PinVerification";
    public static final String SharesAndETFExperience = "SharesAndETFExperience";
    public static final String TaxResident = "TaxResident";
    public static final String TaxResidentDetails = "TaxResidentDetails";
    public static final String USCitizenship = "USCitizenship";

    /**
     * Event names sharing the trs_ prefix, one per action from chart to trade.
     */
    public static final String TRS_CHART = "trs_chart";
    public static final String TRS_ENTER = "trs_enter";
    public static final String TRS_FILTER = "trs_filter";
    public static final String TRS_REFRESH = "trs_refresh";
    public static final String TRS_RISKREWARD = "trs_riskreward";
    public static final String TRS_SEARCH = "trs_search";
    public static final String TRS_SECURITY = "trs_security";
    public static final String TRS_TIME = "trs_time";
    public static final String TRS_TRADE = "trs_trade";

    public static final String TTMOBILE_ACCOUNT_DEPOSIT = "ttmobile_account_deposit";
    public static final String TTMOBILE_ACCOUNT_FUNDED = "ttmobile_account_funded";
    public static final String TTMOBILE_ACC_STATUS_INFO = "ttmobile_account_status_info";
    public static final String TTMOBILE_DOCUMENTS_SUBMITTED = "ttmobile_documents_submitted";
    /**
     * Holds the same string as TTMOBILE_DOCUMENTS_SUBMITTED, so Firebase sees one event whichever
     * constant is used.
     */
    public static final String TTMOBILE_DOC_SUBMITTED = "ttmobile_documents_submitted";
    public static final String TTMOBILE_DOC_SUB_STEP = "ttmobile_documents_submission_step";
    public static final String TTMOBILE_NATIONALITY_STEP = "ttmobile_nationality_step";
    public static final String TTMOBILE_ONBOARDING_STEP = "ttmobile_onboarding_step";
    public static final String TTMOBILE_PAYMENT_METHOD = "ttmobile_payment_method";
    public static final String TTMOBILE_SELECTED_CURRENCY = "ttmobile_selected_currency";
    public static final String TTMOBILE_VIEW_ACC_INFO = "ttmobile_view_account_information";

    /**
     * These three values start with documents_ rather than the ttmoblive_ prefix the rest of this
     * group uses.
     */
    public static final String TTMOBLIVE_DOC_BACK_ID = "documents_back_click";
    public static final String TTMOBLIVE_DOC_FRONT_ID = "documents_front_click";
    public static final String TTMOBLIVE_DOC_PHOTO_ADDRESS = "documents_photo_address_click";
    public static final String TTMOBLIVE_DOC_SUB_START = "ttmoblive_documents_submission_start";
    public static final String TTMOBLIVE_ENTER_ACC_TYPE = "ttmoblive_enter_acc_type";
    public static final String TTMOBLIVE_ENTER_ADDRESS = "ttmoblive_enter_address";
    public static final String TTMOBLIVE_ENTER_ADDRESSMANUAL = "ttmoblive_enter_addressmanual";
    public static final String TTMOBLIVE_ENTER_ADDRESSPREVIEW = "ttmoblive_enter_addresspreview";
    public static final String TTMOBLIVE_ENTER_BONDSEXPERIENCE = "ttmoblive_enter_bondsexperience";
    public static final String TTMOBLIVE_ENTER_CFDTERMS = "ttmoblive_enter_CFDterms";
    public static final String TTMOBLIVE_ENTER_CNMV_CONSENT = "ttmoblive_cnmv_consent";
    public static final String TTMOBLIVE_ENTER_CONSENT = "ttmoblive_consent";
    public static final String TTMOBLIVE_ENTER_DATEOFBIRTH = "ttmoblive_enter_dateofbirth";
    public static final String TTMOBLIVE_ENTER_DOCSUPLOAD = "ttmoblive_enter_docsupload";
    public static final String TTMOBLIVE_ENTER_EMPLOYMENT = "ttmoblive_enter_employment";
    public static final String TTMOBLIVE_ENTER_FINANCIALDETAILS = "ttmoblive_enter_financialdetails";
    public static final String TTMOBLIVE_ENTER_FINANCIALDETAILSEXPLANATION = "ttmoblive_enter_financialdetailsexplanation";
    public static final String TTMOBLIVE_ENTER_FINANCIALDETAILSOURCEOFFUNDS = "ttmoblive_enter_financialdetailsourceoffunds";
    public static final String TTMOBLIVE_ENTER_FULLNAME = "ttmoblive_enter_fullname";
    public static final String TTMOBLIVE_ENTER_FUTURESEXPERIENCE = "ttmoblive_enter_futuresexperience";
    public static final String TTMOBLIVE_ENTER_FXEXPERIENCE = "ttmoblive_enter_fxexperience";
    public static final String TTMOBLIVE_ENTER_FXWORK = "ttmoblive_enter_fxwork";
    public static final String TTMOBLIVE_ENTER_GENDER = "ttmoblive_enter_gender";
    public static final String TTMOBLIVE_ENTER_INVESTMENTPURPOSE = "ttmoblive_enter_investmentpurpose";
    public static final String TTMOBLIVE_ENTER_NATIONALITY = "ttmoblive_enter_nationality";
    public static final String TTMOBLIVE_ENTER_PASSWORD = "ttmoblive_enter_password";
    public static final String TTMOBLIVE_ENTER_PEPCHECK = "ttmoblive_enter_pepcheck";
    public static final String TTMOBLIVE_ENTER_PHONENUMBER = "ttmoblive_enter_phonenumber";
    public static final String TTMOBLIVE_ENTER_PIN = "ttmoblive_enter_pin";
    public static final String TTMOBLIVE_ENTER_SHARESEXPERIENCE = "ttmoblive_enter_sharesexperience";
    public static final String TTMOBLIVE_ENTER_TAXRESIDENT = "ttmoblive_enter_taxresident";
    public static final String TTMOBLIVE_ENTER_TAXRESIDENTDETAILS = "ttmoblive_enter_taxresidentdetails";
    public static final String TTMOBLIVE_ENTER_US = "ttmoblive_enter_US";
    public static final String TTMOBLIVE_ERROR = "ttmoblive_error";
    public static final String TTMOBLIVE_REGISTER_ACC_TYPE = "ttmoblive_registration_step_acc_type";
    public static final String TTMOBLIVE_REGISTER_COUNTRY = "ttmoblive_registration_step_country";
    public static final String TTMOBLIVE_REGISTER_START = "ttmoblive_registration_start";
    /**
     * Holds the same string as TTMOBLIVE_REGISTER_START, so both constants name one event.
     */
    public static final String TTMOBLIVE_REGISTRATION_START = "ttmoblive_registration_start";
    public static final String TTMOBLIVE_REGISTRATION_STEP = "ttmoblive_registration_step";

    /**
     * Clears ApplicationHost.invalidCredentials and resets the login-attempt count for the current
     * email before the build check, so debug builds also drop the failure state. In release builds
     * it then logs the standard login event with method email and success true.
     * ApplicationHost.LoginInfo must be set, because its email is read here.
     */
    public static void loginSuccess() {
        ApplicationHost.invalidCredentials = false;
        DataRepository.loginAttemptManager.resetAttempts(ApplicationHost.LoginInfo.getEmail());
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("login", bundle);

    }

    /**
     * Marks credentials invalid in every build. It then logs the same login event as loginSuccess,
     * with success false and the given text under reason. Unlike loginSuccess, it leaves the
     * attempt counter untouched.
     */
    public static void loginError(String errorString) {
        ApplicationHost.invalidCredentials = true;
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, false);
        bundle.putString("reason", errorString);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("login", bundle);

    }

    /**
     * Sign-up success and signUpError both send sign_up, and the success flag tells them apart;
     * only the error adds a reason.
     */
    public static void signUpSuccess() {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("sign_up", bundle);
    }


    /**
     * Logs live_account_created or demo_account_created with the selected country. isLive is
     * unboxed for the ternary, so a null Boolean throws NullPointerException.
     */
    public static void trackForAccountCreated(String countrySelected, Boolean isLive) {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        // user_data is attached only when a user id is known; with an empty ApplicationHost.userId
        // the event goes out without it.
        if(!ApplicationHost.userId.isEmpty()) {
            bundle.putString("user_data", ApplicationHost.userId);
        }
        bundle.putString("country_selected", countrySelected);

        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(isLive ? "live_account_created" : "demo_account_created", bundle);
    }

    public static void signUpError(String errorString) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, false);
        bundle.putString("reason", errorString);

        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("sign_up", bundle);
    }

    /**
     * customEvent is used verbatim as the event name, and a null Bundle means the event carries no
     * parameters.
     */
    public static void trackCustomEvent(String customEvent) {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(customEvent, null);
    }

    /**
     * user_country is always put, even when null, while organization is skipped when null or empty
     * (TextUtils.isEmpty treats null as empty).
     */
    public static void trackLiveAppEvent(String  eventName, String country, String organization) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_country", country);
        if(!TextUtils.isEmpty(organization)) {
            bundle.putString("organization", organization);
        }
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(eventName, bundle);
    }

    /**
     * Sends dependEvent under step_name. For example, passing TTMOBLIVE_REGISTRATION_STEP and
     * FullName logs ttmoblive_registration_step with step_name=FullName.
     */
    public static void trackLiveAppEvent(String  eventName, String country, String organization, String dependEvent) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("step_name", dependEvent);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(eventName, bundle);
    }


    /**
     * Always logs the fixed event registration_step; eventName becomes the parameter key, not the
     * event name. Example: trackRegisStep(TTMOBLIVE_REGISTER_ACC_TYPE, "live") logs
     * registration_step with ttmoblive_registration_step_acc_type=live.
     */
    public static void trackRegisStep(String eventName, String value) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(eventName, value);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("registration_step", bundle);
    }

    /**
     * General form of trackRegisStep, where the caller chooses both the event name and the
     * parameter key stepName.
     */
    public static void trackStep(String eventName, String stepName, String value) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(stepName, value);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(eventName, bundle);
    }

    /**
     * Logs the standard screen_view event with className as screen_name; country and organization
     * are added only when non-empty.
     */
    public static void trackForScreenTime(String className, String country, String organization) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", className);
        if(!TextUtils.isEmpty(country)) {
            bundle.putString("user_country", country);
        }
        if(!TextUtils.isEmpty(organization)) {
            bundle.putString("organization", organization);
        }

        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("screen_view", bundle);
    }

    /**
     * Logs eventName with an empty parameter Bundle.
     */
    public static void trackForEnteringGym(String eventName) {

        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent(eventName, bundle);

    }

    /**
     * The email is read from ApplicationHost.LoginInfo, which therefore has to be set before this
     * runs.
     */
    public static void trackForSignals() {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("userEmail", ApplicationHost.LoginInfo.getEmail());
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("signal_section_accessed", bundle);
    }

    /**
     * Unlike the account and deposit events, user_data comes from the argument and is put even
     * when empty or null.
     */
    public static void trackForAppStarted(String userId) {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_data", userId);
        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("application_started", bundle);
    }

    /**
     * putDouble unboxes amount, so a null amount throws NullPointerException. location is sent as
     * country_selected.
     */
    public static void trackForDepositSuccessful(Double amount, String paymentType, String transactionId, String currency, String location) {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        Bundle bundle = new Bundle();
        if(!ApplicationHost.userId.isEmpty()) {
            bundle.putString("user_data", ApplicationHost.userId);
        }
        bundle.putDouble("deposit_amount", amount);
        bundle.putString("payment_type", paymentType);
        bundle.putString("transaction_id", transactionId);
        bundle.putString("currency", currency);
        bundle.putString("country_selected", location);

        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("deposit_successful", bundle);
    }

    /**
     * Takes the same inputs as trackForDepositSuccessful but uses ecommerce_purchase keys: amount
     * fills both value and price, and location becomes location_id rather than country_selected.
     */
    public static void trackForEcommercePurchase(Double amount, String paymentType, String transactionId, String currency, String location) {
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }

        Bundle bundle = new Bundle();
        if(!ApplicationHost.userId.isEmpty()) {
            bundle.putString("user_data", ApplicationHost.userId);
        }
        bundle.putDouble("value", amount);
        bundle.putDouble("price", amount);
        bundle.putString("payment_type", paymentType);
        bundle.putString("transaction_id", transactionId);
        bundle.putString("currency", currency);
        bundle.putString("location_id", location);


        FirebaseAnalytics.getInstance(MainHost.getInstance()).logEvent("ecommerce_purchase", bundle);
    }

    /**
     * Tracking the loggedin status and account information
     */
    public static void trackUserProperties(AccountImpl acc, ApplicationInfoResult.ApplicationInfo appInfo) {
        // Sets six user properties that Firebase attaches to later events. loggedin_status is
        // true, country, organization and status come from appInfo, and base currency and account
        // type come from acc. Both arguments and acc.getAccountType() must be non-null.
        if(!BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE)) {
            return;
        }
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("loggedin_status", "true");
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("user_country", appInfo.getCountryIso());
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("organization", appInfo.getOrganization());
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("account_status", appInfo.getStatusText());
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("account_currency", acc.getBaseCurrencyCode());
        FirebaseAnalytics.getInstance(MainHost.getInstance()).setUserProperty("account_type", acc.getAccountType().toString());

    }

    /**
     * Gives each page key a persistent numeric id in any build. Ids come from a LAST_ID counter in
     * the SCR_TRACK_ID_DATA preferences that starts at 0 and is incremented before use, so ids
     * begin at 1. Example on fresh storage: idFor("A") stores A=1 and LAST_ID=1, idFor("B")
     * returns 2, and a later idFor("A") returns the stored 1.
     */
    public static long idFor(String page_id){
        SharedPreferences prefs = TradeInterceptorMobileApplication.getContext().getSharedPreferences("SCR_TRACK_ID_DATA",  Context.MODE_PRIVATE);
        if (prefs.contains(page_id)){
            return prefs.getLong(page_id,0);
        }else{
            SharedPreferences.Editor editor = prefs.edit();
            long idForPage = prefs.getLong("LAST_ID",0);
            idForPage++;
            editor.putLong(page_id, idForPage);
            editor.putLong("LAST_ID", idForPage);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next idFor call already sees the new id and counter.
            editor.apply();
            return idForPage;
        }
    }

}
