package com.veldevio.views;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.EVerifyAccountData;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.responses.SubmitResult;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.onboarding.StringPair;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * These are static, so every instance shares them. They hold whatever setupRandomQuestions
     * last assigned.
     */
    public static int AU_R1_CODE = 0;
    public static List<StringPair> auR1Answers;
    public static int AU_R2_CODE = 0;
    public static List<StringPair> auR2Answers;
    public static int AU_R3_CODE = 0;
    public static List<StringPair> auR3Answers;
    public static int AU_R4_CODE = 0;
    public static List<StringPair> auR4Answers;
    public static int AU_R5_CODE = 0;
    public static List<StringPair> auR5Answers;

    private TfboAuth tfboAuth;
    private boolean hasCFD = false, hasEQ = false;
    private boolean isCfd;
    private boolean isEQ;
    private boolean isFX;
    private int simplifiedReq;
    private BackButtonClickedActionListener backButtonListener;
    private Country selectedCountry;
    private OrganizationSettings settings;

    private Boolean isEmailVerified = null;
    private Boolean isPhoneVerified = null;
    private static boolean trackNamesReg = false;
    private static boolean trackPhoneReg = false;
    private String applicationId;

    private final Map<String, Object> parameters;
    private LiveAccountViewModel liveAccountViewModel;

    public static Map<String, Object> registrationData;

    private final CheckBox cfdAccount;
    private final CheckBox eqAccount;
    private final EditText etFirstName;
    private final EditText etLastName;
    private final EditText etPhoneCode;
    private final EditText etPhone;

    private final TextView aur1StepTitle;
    private final TextView aur2StepTitle;
    private final TextView aur3StepTitle;
    private final TextView aur4StepTitle;
    private final TextView aur5StepTitle;

    private final boolean isFromRegistrationFlow;

    /**
     * ExtensionsKt.getRandom must return at least five entries. Each index feeds the title,
     * answers and code of one question, which keeps the three aligned. The results go into static
     * fields, so the last instance to call this sets them for all readers.
     */
    private void setupRandomQuestions() {

        List<Integer> rand = ExtensionsKt.getRandom();

        aur1StepTitle.setText(ExtensionsKt.getTitle(rand.get(0)));
        auR1Answers = ExtensionsKt.getAnswer(rand.get(0));
        AU_R1_CODE = ExtensionsKt.getCode(rand.get(0));

        aur2StepTitle.setText(ExtensionsKt.getTitle(rand.get(1)));
        auR2Answers = ExtensionsKt.getAnswer(rand.get(1));
        AU_R2_CODE = ExtensionsKt.getCode(rand.get(1));

        aur3StepTitle.setText(ExtensionsKt.getTitle(rand.get(2)));
        auR3Answers = ExtensionsKt.getAnswer(rand.get(2));
        AU_R3_CODE = ExtensionsKt.getCode(rand.get(2));

        aur4StepTitle.setText(ExtensionsKt.getTitle(rand.get(3)));
        auR4Answers = ExtensionsKt.getAnswer(rand.get(3));
        AU_R4_CODE = ExtensionsKt.getCode(rand.get(3));

        aur5StepTitle.setText(ExtensionsKt.getTitle(rand.get(4)));
        auR5Answers = ExtensionsKt.getAnswer(rand.get(4));
        AU_R5_CODE = ExtensionsKt.getCode(rand.get(4));
    }

    private boolean isSbApplication() {
        return eqAccount.isChecked() && isUnitedKingdom() && hasSpreadBetting();
    }

    private boolean isFXApplication() {
        return cfdAccount.isChecked() && isJapan() && hasFX();
    }

    private boolean isEqApplication() {
        return eqAccount.isChecked() && (isAustralia() || isSouthAfrica());
    }

    private void submitLevelOne() {
        showLoadingPanel();
        parameters.put("completed", true);
        parameters.put("recaptchaResponse", "disabled");
        // simplifiedReq records which request is in flight: 1 for level one, 2 for names, 3 for
        // phone. The response handling can then tell apart replies that all come through
        // submitSimplifiedLevelOne.
        this.simplifiedReq = 1;
        Log.d("ewqwqeq", "Level One " + parameters);
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void submitLevelTwo() {
        showLoadingPanel();
        parameters.put("applicationId", applicationId);
        parameters.put("completed", true);
        Log.d("ccccccc", "Level Two " + parameters);
        liveAccountViewModel.submitSimplifiedLevelTwo(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    /**
     * An empty step skips navigation, but the incremental submit still runs when requested.
     */
    private void applyStep(String newStep, boolean doIncremental) {
        Log.d("nbdfdf", "Apply " + newStep);
        if (!newStep.equals("")) {
            showStep(newStep, false);
        }
        if (doIncremental) {
            incrementalSubmit();
        }
    }

    private interface OnNewStepChanged {
        void newStepChanged(String newStep);
    }

    private void showPhoneVerificationStep() {
        if (selectedCountry.isPhoneVerificationRequired()) {
            checkPhoneVerificationStatus();
        } else {
            Log.d("nbdfdf", "APPLY 1");
            applyStep("DOB", false);
        }
    }

    private void submitNames(final String firstName, final String lastName, final String title) {

        showLoadingPanel();
        parameters.put("completed", false);
        parameters.put("accountHolderFirstName", firstName);
        parameters.put("accountHolderLastName", lastName);
        parameters.put("accountHolderTitle", title);

        // The first names submission goes without applicationId. The id is attached only once a
        // previous response has supplied it.
        if (applicationId != null) {
            parameters.put("applicationId", applicationId);
        }
        this.simplifiedReq = 2;
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void showEmailVerificationStep() {
        if (selectedCountry.isEmailVerificationRequired()) {
            checkEmailVerificationStatus();
        } else {
            showPhoneStep();
        }
    }

    private void showNamesStep() {
        Log.d("nbdfdf", "Name Step " + isFromRegistrationFlow);
        showEmailVerificationStep();
    }

    private void showPhoneStep() {
        showPhoneVerificationStep();
    }

    /**
     * Precondition: isEmailVerified starts as null and must be set before this runs. Unboxing a
     * null Boolean in the negation throws NullPointerException. The same holds for isPhoneVerified
     * in checkPhoneVerificationStatus.
     */
    private void checkEmailVerificationStatus() {
        Log.d("ewqwqeq", "EMail verified " + isEmailVerified + " " + selectedCountry.isPhoneVerificationRequired() + " " + isFromRegistrationFlow);
        if (!isEmailVerified) {
            // The step callback is posted to the UI thread before applyStep touches any views.
            sendEmailVerificationCode((String newStep) -> this.host.runOnUiThread(() -> applyStep(newStep, false)));
        } else if (selectedCountry.isPhoneVerificationRequired()) {
            checkPhoneVerificationStatus();
        } else {
            showStep("DOB", false);
        }
    }

    /**
     * Holds only one pending step callback. Sending an email code and then a phone code replaces
     * the first callback with the second.
     */
    private OnNewStepChanged onNewStepChangedSendCode;

    private void sendEmailVerificationCode(LiveAccountApplicationView.OnNewStepChanged onChanged) {
        this.onNewStepChangedSendCode = onChanged;
        // In the registration flow the names come from registrationData, so that map must hold
        // firstName and lastName. A missing key makes toString throw.
        liveAccountViewModel.sendEmailVerCode(tfboAuth.getSessionId(), tfboAuth.getToken(), selectedCountry.getId(),
                isFromRegistrationFlow ? registrationData.get("firstName").toString() : etFirstName.getText().toString(),
                isFromRegistrationFlow ? registrationData.get("lastName").toString() : etLastName.getText().toString(),
                (Localizer.getTFBOIdByCurrentLanguageCode()), ApplicationHost.LoginInfo.getEmail()

        );
    }

    /**
     * An applicationId of 0 counts as "not yet assigned" and is left out. This parameter hides the
     * String field of the same name.
     */
    private void submitPhone(final String phone, final long applicationId) {
        showLoadingPanel();
        if (applicationId != 0L) {
            parameters.put("applicationId", applicationId);
        }
        parameters.put("completed", false);
        parameters.put("accountHolderMobilePhone", phone);
        // Long.parseLong throws NumberFormatException unless the country phone code is plain
        // digits. For example, "44" parses but "+44" does not.
        parameters.put("accountHolderMobilePhoneCode", Long.parseLong(selectedCountry.getPhoneCode()));

        this.simplifiedReq = 3;
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void checkPhoneVerificationStatus() {
        if (!isPhoneVerified) {
            sendPhoneVerificationCode((String newStep) -> this.host.runOnUiThread(() -> applyStep(newStep, false)));
        } else {
            Log.d("nbdfdf", "APPLY 2");
            applyStep("DOB", false);
        }
    }

    private void sendPhoneVerificationCode(LiveAccountApplicationView.OnNewStepChanged onNewStepChanged) {
        showLoadingPanel();
        this.onNewStepChangedSendCode = onNewStepChanged;
        liveAccountViewModel.sendPhoneVerCode(tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    /**
     * The order matters: the fixed answers and mappings go in first, and overrideValues runs last.
     * That way its rewrites and removals apply to everything added before it, and any key added
     * after it reaches the server.
     */
    private void incrementalSubmit() {
        parameters.put("agreeToAllTerms", 1);
        parameters.put("investmentKnowledgeRisk", "yes");
        addQMappingToParameters();
        applyHardcodedParameters();
        overrideValues();
        liveAccountViewModel.incrementalSubmit(parameters);
    }

    private void submitForm() {
        parameters.put("agreeToAllTerms", 1);
        parameters.put("investmentKnowledgeRisk", "yes");
        if (isFrance() || isSpain()) {
            // The Z pattern writes the zone as an RFC 822 offset without a colon, such as +0100.
            // The timestamp uses the device's default time zone and locale.
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            String dateSigned = sfd.format(Calendar.getInstance().getTime());
            parameters.put("secondaryConsentAccepted", dateSigned);
        }
        addQMappingToParameters();
        // overrideValues strips recaptchaResponse, so the captcha token must be put into
        // parameters only after this call, inside the success callback. Adding it earlier would
        // mean it is never sent.
        applyHardcodedParameters();
        overrideValues();
        showLoadingPanel();
        CaptchaHelper captchaHelper = new CaptchaHelper(
                this.host,
                Localizer.getCurrentLanguageCode().toLowerCase(),
                token -> {
                    parameters.put("recaptchaResponse", token);
                    submit();
                },
                err -> hideLoadingPanel()
        );
        captchaHelper.show();
    }

    private void submit() {
        Log.d("fafaff", " SUBMIT " + parameters);
        liveAccountViewModel.submit(parameters);
    }

    /**
     * For Japan users, occupation and industry are replaced by their display text. The stored
     * value must match an entry in the list, or sp is null and getDisplay throws.
     */
    @SuppressWarnings("ConstantConditions")
    private void overrideValues() {
        if (ApplicationHost.isJapanUser()) {
            if (parameters.containsKey("occupation")) {
                StringPair sp = getByStringValue(parameters.get("occupation").toString(), generateOccupationList());
                parameters.put("occupation", sp.getDisplay());
            }
            if (parameters.containsKey("industry")) {
                StringPair sp = getByStringValue(parameters.get("industry").toString(), generateJPIndustryList());
                parameters.put("industry", sp.getDisplay());
            }
        }

        // These keys are removed from the shared map on every submit path. A key listed here is
        // never sent unless it is re-added after overrideValues returns.
        removeParameter("sourceOfWealth");
        removeParameter("accountTurnover");
        removeParameter("natureOfTransaction");
        removeParameter("originOfFunds");
        removeParameter("incomingFundCountry");
        removeParameter("outgoingFundCountry");
        removeParameter("cy_role");
        removeParameter("roleDetails");
        removeParameter("cy_education");
        removeParameter("educationDetails");
        removeParameter("cy_educationunderstanding");
        removeParameter("cy_hoursoftrading");
        removeParameter("cy_desctradingstrategy");
        removeParameter("cy_significanttrades");
        removeParameter("cy_24trading");
        removeParameter("cy_epjorerpc");
        removeParameter("clientJourneySteps");
        removeParameter("tradingTiers");
        removeParameter("addressInput");
        removeParameter("addressEntry");
        removeParameter("prevAddressEntry");
        removeParameter("prevAddressInput");
        removeParameter("postAddressEntry");
        removeParameter("postAddressInput");
        removeParameter("postLookupAddress");
        removeParameter("prevLookupAddress");
        removeParameter("lookupAddress");
        removeParameter("incrementalSubmitStep");
        removeParameter("recaptchaResponse");
        removeParameter("incremental");
    }

    /**
     * A null or empty status shows an error and leaves the form on its current step.
     */
    private void processApplicationStatus(SubmitResult result) {
        String appStatus = result.getApplicationStatus();
        if (appStatus == null || appStatus.length() == 0) {
            host.showInfoDialog("ApplicationStatus is missing.", Localizer.getValue("ERROR", "Error"), null);
            return;
        }

        // Both appropriateness FAIL checks run before the status switch. A FAIL for these regions
        // therefore shows a status screen and returns, whatever applicationStatus the server
        // reported.
        if (isUkOrCyOrEu() && "FAIL".equals(parameters.get("appropriatenessLevel"))) {
            deactivate();
            host.showApplicationStatusForm(this.backButtonListener, ApplicationStatusView.Mode.PendingAppropriatenessTest, settings.getOrganizationId());
            return;
        }

        if ((isAU() || isNZ()) && "FAIL".equals(parameters.get("appropriatenessLevel"))) {
            deactivate();
            // isCfd picks between the CFD and EQ denial screens.
            host.showApplicationStatusForm(this.backButtonListener, (isCfd) ? ApplicationStatusView.Mode.AU_Denied_CFD : ApplicationStatusView.Mode.AU_Denied_EQ, settings.getOrganizationId());
            return;
        }

        switch (appStatus) {
            case "APPROVED":
                processGBGResult(result);
                // The account list is refreshed only in live trading mode.
                if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    ServerTradingPlugin.Instance.listAccounts();
                }
                break;
            case "DENIED":
            case "FAILED":
                showDeclinedMessage();
                closeForm();
                break;
            case "PENDING_REVIEW":
                showStep("DONE", false);
                break;
            case "PENDING_APPROPRIATENESS_TEST":
            case "PENDING_RG227":
                // In the pending appropriateness statuses, FAIL closes the form after a warning.
                // Any other level goes on to document upload.
                if ("FAIL".equals(parameters.get("appropriatenessLevel"))) {
                    String message = Localizer.format(
                            Localizer.getValue("APP_STATUS_MESSAGE", "Application Status: %s"),
                            appStatus
                    );
                    host.showInfoDialog(message,
                            Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"),
                            null);
                    closeForm();
                } else {
                    showStep("DOCUMENTS_UPLOAD", false);
                }
                break;
            // String switches are case-sensitive, so this lowercase value only matches when the
            // server sends exactly this text.
            case "pending kyc":
            case "PENDING_ID":
            case "PENDING_ID_ADDRESS":
            case "PENDING_E_VERIFICATION_RETRY":
            case "PENDING_ADDRESS":
                showStep("DOCUMENTS_UPLOAD", false);
                break;
            default:
                host.showInfoDialog("Unknown ApplicationStatus: " + appStatus, Localizer.getValue("ERROR", "Error"), null);
                break;
        }
    }

    /**
     * A missing GBG result is handled like a pending check and goes to document upload.
     */
    private void processGBGResult(SubmitResult result) {
        String gbgResult = result.getGbg_result();
        if (gbgResult == null || gbgResult.length() == 0) {
            showStep("DOCUMENTS_UPLOAD", false);
            return;
        }

        switch (gbgResult) {
            case "APPROVE":
                // The currency is the first selected account currency. It is an empty string when
                // accountCurrencies is absent or empty. A value that is not a List throws
                // ClassCastException at the cast.
                String currency = "";
                if (parameters.containsKey("accountCurrencies")) {
                    //noinspection unchecked
                    List<String> accountCurrencies = (List<String>) parameters.get("accountCurrencies");
                    if (accountCurrencies.size() > 0) {
                        currency = accountCurrencies.get(0);
                    }
                }
                // Deposit details exist only when the server returned an account. EQ or CFD is
                // chosen from isEQ.
                DepositView.AccountInfo depositMetadata = null;
                if (result.getAccount() != null) {
                    depositMetadata = new DepositView.AccountInfo(currency, AccountType.LIVE, isEQ ? AccountImpl.TradingAccountType.EQ : AccountImpl.TradingAccountType.CFD, result.getAccount().getAccountNumber());
                }
                // In live mode the user goes straight to deposit. Otherwise the account is stored
                // for a later deposit, and non-EQ accounts go through e-verification while EQ
                // switches to live.
                if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    closeForm();
                    if (depositMetadata != null) {
                        host.onDepositAction(depositMetadata, () -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    }
                } else {
                    closeForm();
                    if (depositMetadata != null) {
                        host.setPendingAccountForDeposit(depositMetadata);
                    }
                    if (!isEQ) {
                        sendEVerifyAccount(result);
                    } else {
                        MoreView.doSwitchAction(MainHost.SwitchAction.LIVE);
                    }
                }
                break;
            case "DECLINE":
                showDeclinedMessage();
                closeForm();
                break;
            case "DOUBLE_CHECK":
            case "UNKNOWN":
                showStep("DONE", false);
                break;
            default:
                host.showInfoDialog(Localizer.format("Unknown gbg_result: %s", gbgResult), Localizer.getValue("ERROR", "Error"), null);
                showStep("DOCUMENTS_UPLOAD", false);
                break;
        }
    }

    private void showDeclinedMessage() {
        String message = Localizer.format(
                Localizer.getValue("DECLINED_MESSAGE", "Dear %s,\nThank you for your recent request for a ExampleBroker live account.\nUnfortunately we were unable to approve your application.\nFor more details please email us at support@examplebroker.example"),
                etFirstName.getText().toString()
        );
        host.showInfoDialog(message, Localizer.getValue("DECLINED_TITLE", "Live account application denied"), null);
    }

    private void sendEVerifyAccount(SubmitResult result) {
        // Without an account there is nothing to register, so no e-verification request is made.
        if (result.getAccount() == null) {
            return;
        }

        EVerifyAccountData eVerifyAccount = new EVerifyAccountData();
        eVerifyAccount.setApplicationStatus(result.getGbg_result());
        eVerifyAccount.setFirstName(etFirstName.getText().toString());
        eVerifyAccount.setLastName(etLastName.getText().toString());
        eVerifyAccount.setCountryCode(selectedCountry.getCode2());
        // The phone code comes from the field's tag, not its text. The tag must be set, or
        // toString throws.
        eVerifyAccount.setPhoneCode(etPhoneCode.getTag().toString());
        eVerifyAccount.setPhone(etPhone.getText().toString());
        eVerifyAccount.setProviderAccountId(result.getAccount().getAccountNumber());
        eVerifyAccount.setPassword(result.getPassword());
        // While e-verification is shown, back closes this form and returns true.
        DataRepository.Instance.setEVerifyBackActionHandler(() -> {
            closeForm();
            return true;
        });
        MainHost.getInstance().sendRegisterEVerifyAccount(eVerifyAccount,
                () -> MainHost.getInstance().runOnUiThread(() -> showStep("DONE", false)));
    }

    /**
     * This mirrors closeForm, except that it needs only a default account and opens the spread
     * screen in CREATE_SPREAD mode.
     */
    private void cancelCreation() {
        deactivate();
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

            Log.d("sdfsdf", "Accounts close " + account + " " + isFX);
            InterceptorView iv = new InterceptorView(MainHost.getInstance());
            iv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
            if (account != null) {
                Log.d("sdfsdf", "Accounts name " + account.getName());
                if (account.getAccountMarketType() != 5 && ApplicationHost.needsSubscription()) {
                    iv.showSpread(InterceptorView.Mode.CREATE_SPREAD);
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(false);
                }
            } else {
                if (!isFX) {
                    iv.showNoAccess("");
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(true);
                }
            }
        } else {
            if (backButtonListener != null) {
                backButtonListener.onClick();
            }
        }

        // These flags are static and outlive this instance. They, along with hasCFD and hasEQ, are
        // reset on every branch.
        trackNamesReg = true;
        trackPhoneReg = true;
        hasCFD = false;
        hasEQ = false;
    }

    private void closeForm() {
        deactivate();
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
            Collection accounts = ServerTradingPlugin.Instance.getAccounts();
            Log.d("sdfsdf", "Accounts close " + accounts + " " + isFX);
            InterceptorView iv = new InterceptorView(MainHost.getInstance());
            iv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
            // The spread path needs both the account list and a default account, because the list
            // supplies the fallback spread account.
            if (accounts != null && account != null) {
                Log.d("sdfsdf", "Accounts name " + account.getName() + " " + account.getAccountMarketType());
                if (account.getAccountMarketType() != 5 && ApplicationHost.needsSubscription()) {
                    iv.setFallBackAccount(ExtensionsKt.getSpreadAccount(accounts));
                    iv.showSpread(InterceptorView.Mode.LOGOUT_SPREAD);
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(false);
                }
            } else {
                if (!isFX) {
                    iv.showNoAccess("");
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(true);
                }
            }
        } else {
            if (backButtonListener != null) {
                backButtonListener.onClick();
            }
        }

        // These resets run after every branch, in the same way as in cancelCreation.
        trackNamesReg = true;
        trackPhoneReg = true;
        hasCFD = false;
        hasEQ = false;
    }
}
