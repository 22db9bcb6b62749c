package com.veldevio.views;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

/**
 * A single view holding the widgets of every step of the live account application. Fields are
 * grouped by the template they belong to, and all of them are localized in one pass through
 * LocalizedView.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * Not final, unlike the view fields, because applyLocalization replaces it on every pass so it
     * follows the current language.
     */
    private String cnmvImprotant;
    private final Button btnSkip;
    private final TextView tvWait;
    private final TextView tvCountryTitle;

    // AccTypeTemplate
    private final TextView accTypeStepTitle;
    private final TextView accTypeSubStepTitle;
    private final TextView cfdAccName;
    private final TextView cfdAccDesc;
    private final TextView eqAccName;
    private final TextView eqAccDesc;

    // JourneyTemplate
    private final TextView tvJourneyStepTitle;
    private final TextView journeyLabel1;
    private final TextView journeyValue1;
    private final TextView journeyLabel2;
    private final TextView journeyValue2;
    private final TextView journeyLabel3;
    private final TextView journeyValue3;
    private final TextView journeyLabel4;
    private final TextView journeyValue4;
    private final TextView journeyLabel5;
    private final TextView journeyValue5;

    // TierTemplate
    private final TextView tvTierStepTitle;
    private final TextView tierLabel1;
    private final TextView tierValue1;
    private final TextView tierLabel2;
    private final TextView tierValue2;
    private final TextView tierLabel3;
    private final TextView tierValue3;

    // NamesTemplate
    private final TextView tvNamesStepTitle;
    private final TextInputLayout tilSalutation;
    private final EditText etSalutation;
    private final TextInputLayout tilFirstName;
    private final EditText etFirstName;
    private final TextInputLayout tilLastName;
    private final EditText etLastName;
    private final TextInputLayout tilSecondLastName;
    private final EditText etSecondLastName;
    private final TextInputLayout tilLastNameKanji;
    private final TextInputEditText etLastNameKanji;
    private final TextInputLayout tilFirstNameKanji;
    private final TextInputEditText etFirstNameKanji;
    private final TextInputLayout tilLastNameKatakana;
    private final TextInputEditText etLastNameKatakana;
    private final TextInputLayout tilFirstNameKatakana;
    private final TextInputEditText etFirstNameKatakana;

    // PhoneNumberTemplate
    private final TextView tvPhoneStepTitle;
    private final TextView didntReceivePinTextView;
    private final TextView resendTextView;
    private final TextView changePhoneTextView;

    // DOBTemplate
    private final TextView tvDobStepTitle;

    // GenderTemplate
    private final TextView genderStepTitle;

    // NationalityTemplate
    private final TextView nationalityStepTitle;
    private final TextInputLayout tilNationality;
    private final EditText etNationality;

    // USQuestionTemplate
    private final TextView usQuestionStepTitle;
    private final RadioButton usqYes;
    private final RadioButton usqNo;

    // ForeignExchangeQuestionTemplate
    private final TextView foreignExchangeQuestionStepTitle;
    private final RadioButton foreignExchangeYes;
    private final RadioButton foreignExchangeNo;

    // PEQuestionTemplate
    private final TextView pExposedStepTitle;
    private final RadioButton pExposedYes;
    private final RadioButton pExposedNo;

    // PassportExpTemplate
    private final TextView passportExpirationStepTitle;
    private final CheckBox cbPassportExpiration;

    // MunicipalityAndProvinceTemplate
    private final TextView municipalityAndProvinceStepTitle;
    private final TextInputLayout tilMunicipality;
    private final EditText municipality;
    private final TextInputLayout tilProvince;
    private final EditText province;

    // TaxResidenceTemplate
    private final TextView taxResidenceStepTitle;
    private final TextInputLayout tilTaxNumber;
    private final EditText etTaxNumber;
    private final CheckBox cbNoSecondTaxResidence;

    // MandatoryTaxResidenceTemplate
    private final TextView mandatoryTaxResidenceStepTitle;
    private final CheckBox cbNoSecondManTaxResidence;

    // SecondTaxResidenceQuestionTemplate
    private final TextView secondTaxResidenceQuestionStepTitle;
    private final TextInputLayout tilSecondTaxResidence;
    private final EditText etSecondTaxResidence;
    private final TextInputLayout tilSecondTaxNumber;
    private final EditText etSecondTaxNumber;
    private final CheckBox anotherTaxResidence;

    // AddressEgTemplate
    private final TextInputLayout lookupBuildingNumberLabel;
    private final EditText etLookupBuildingNumber;
    private final TextInputLayout lookupStreetLabel;
    private final EditText etLookupStreet;
    private final TextInputLayout lookupCityLabel;
    private final EditText etLookupCity;
    private final TextInputLayout lookupPostCodeLabel;
    private final EditText etLookupPostCode;
    private final CheckBox addressNotChanged1;
    private final CheckBox postalAddressState1;

    // AddressTemplate
    private final TextInputLayout tilExtAddressLookup2;
    private final TextView extSelectedAddressLabel;
    private final TextInputLayout tilExtAddressLookup;
    private final TextView extAddresslookupNoRes;
    private final TextView tvAddressLookupLoading;
    private final CheckBox addressNotChanged2;
    private final CheckBox postalAddressState2;

    // HinTemplate
    private final TextView hinStepTitle;

    // NewHinTemplate
    private final TextView newHinStepTitle;

    // TransferHinTemplate
    private final TextView transferHinStepTitle;
    private final TextInputLayout tilSponsoringBroker;
    private final EditText etSponsoringBroker;
    private final TextInputLayout tilPid;
    private final EditText etPid;
    private final TextInputLayout tilHin;
    private final EditText etHin;

    // CurrencyTemplate
    private final TextView currencyStepTitle;

    // EmploymentStatusTemplate
    private final TextView employmentStatusStepTitle;

    // EmploymentDetailsTemplate
    private final TextView employmentDetailsStepTitle;
    private final TextInputLayout tilOccupation;
    private final EditText etOccupation;
    private final TextInputLayout tilIndustry;
    private final EditText etIndustry;

    // Consent
    private final TextView consentText;

    /**
     * Pushes the current translations into the widgets of every step at once, whichever step is on
     * screen. Each lookup takes a key plus an English default. Every call overwrites all these
     * texts, so it can be run again after a language change.
     */
    @Override
    public void applyLocalization() {
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
        tvCountryTitle.setText(Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"));

        // AccTypeTemplate
        accTypeStepTitle.setText(Localizer.getValue("ACCOUNT_TYPE", "Account Type"));
        accTypeSubStepTitle.setText(Localizer.getValue(
            "ACCTYPE_SUB_TITLE",
            "Forex/Contracts-For-Difference (CFD) and Shares, also known as equities, all have different account opening requirements. Want to trade both? Open a Shares account first and add your Forex account second."
        ));
        cfdAccName.setText(Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs"));
        cfdAccDesc.setText(Localizer.getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference"));
        eqAccName.setText(Localizer.getValue("ACCTYPE_EQ", "Shares"));
        eqAccDesc.setText(Localizer.getValue("ACCTYPE_EQ_DESC", "Equities"));

        // JourneyTemplate
        tvJourneyStepTitle.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEPS_TITLE", "Client Journey Steps"));
        journeyLabel1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_1", "STEP 1"));
        journeyValue1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_OPEN_ACCOUNT", "Open an Account(e-KYC)"));
        journeyLabel2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_2", "STEP 2"));
        journeyValue2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_BANK_REGISTRATION", "Bank Registration(for Membership)"));
        journeyLabel3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_3", "STEP 3"));
        journeyValue3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_MANAGE_ACCOUNT", "Manage Account (in ThinkPortal)"));
        journeyLabel4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_4", "STEP 4"));
        journeyValue4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account"));
        journeyLabel5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_5", "STEP 5"));
        journeyValue5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading"));

        // TierTemplate
        tvTierStepTitle.setText(Localizer.getValue("JP_TRADING_TIERS_TITLE", "VeldeVio Trading Tiers"));
        tierLabel1.setText(Localizer.getValue("JS_TIER1_TITLE", "Course 1"));
        tierValue1.setText(Localizer.getValue("JS_TIER1_DESCRIPTION", "Two tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel2.setText(Localizer.getValue("JS_TIER2_TITLE", "Course 2"));
        tierValue2.setText(Localizer.getValue("JS_TIER2_DESCRIPTION", "Twenty-five tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel3.setText(Localizer.getValue("JS_TIER3_TITLE", "Course 3"));
        tierValue3.setText(Localizer.getValue("JS_TIER3_DESCRIPTION", "Eighty-three tradable currency pairs, zero spread, no withdrawal fee, 1,000,000 - 30,000,000 position max limit."));

        // NamesTemplate
        tvNamesStepTitle.setText(Localizer.getValue("LF_FULL_NAME", "Full Name"));
        // The layout and its field get the same hint so the caption matches whichever of the two
        // ends up showing it. The name pairs below follow the same rule.
        tilSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        etSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        tilFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        etFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        tilLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        etLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        tilSecondLastName.setHint(Localizer.getValue("SECOND_SURNAME", "Second Surname"));
        etSecondLastName.setHint(Localizer.getValue("SECOND_SURNAME", "Second Surname"));
        tilLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        etLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        tilFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        etFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        tilLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        etLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        tilFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));
        etFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));

        // GenderTemplate
        genderStepTitle.setText(Localizer.getValue("LF_GENDER", "Gender"));

        // PhoneNumberTemplate
        tvPhoneStepTitle.setText(Localizer.getValue("PHONE_NUMBER", "Phone Number"));
        didntReceivePinTextView.setText(Localizer.getValue("SOP_VERIFICATION_DO_NOT_REVEIVED_TEXT", "Didn't receive it?"));
        resendTextView.setText(Localizer.getValue("SOP_VERIFICATION_RESEND_CODE_TITLE", "Resend the code"));
        changePhoneTextView.setText(Localizer.getValue("SOP_CHANGE_PHONE_NUMBER_TITLE", "Wrong phone? Change your phone number"));

        // DOBTemplate
        tvDobStepTitle.setText(Localizer.getValue("DATE_OF_BIRTH", "Date of birth"));

        // NationalityTemplate
        nationalityStepTitle.setText(Localizer.getValue("LF_IDENTIFICATION", "Identification"));
        tilNationality.setHint(Localizer.getValue("ACCOUNT_HOLDER_NATIONALITY", "Nationality"));
        etNationality.setHint(Localizer.getValue("ACCOUNT_HOLDER_NATIONALITY", "Nationality"));

        // USQuestionTemplate
        usQuestionStepTitle.setText(Localizer.getValue("LF_US_CITIZEN_QUESTION", "Are you a U.S. citizen (U.S. national) or a resident of the United States?"));
        // YES and NO are shared by all three yes/no questions, so a change to either key affects
        // each question.
        usqYes.setText(Localizer.getValue("YES", "Yes"));
        usqNo.setText(Localizer.getValue("NO", "No"));

        // ForeignExchangeQuestionTemplate
        foreignExchangeQuestionStepTitle.setText(Localizer.getValue("LF_FOREIGN_EXCHANGE_QUESTION", "Do you work in the foreign exchange deposit money trading business?"));
        foreignExchangeYes.setText(Localizer.getValue("YES", "Yes"));
        foreignExchangeNo.setText(Localizer.getValue("NO", "No"));

        // PEQuestionTemplate
        pExposedStepTitle.setText(Localizer.getValue("LF_POLITICALLY_EXPOSED_PERSON_QUESTION", "Are you a politically Exposed Person?"));
        pExposedYes.setText(Localizer.getValue("YES", "Yes"));
        pExposedNo.setText(Localizer.getValue("NO", "No"));

        // PassportExpTemplate
        passportExpirationStepTitle.setText(Localizer.getValue("ID_EXPIRATION_DATE", "Personal ID expiry date"));
        cbPassportExpiration.setText(Localizer.getValue("ID_NEVER_EXPIRES", "ID never expires"));

        // MunicipalityAndProvinceTemplate
        municipalityAndProvinceStepTitle.setText(Localizer.getValue("LF_IDENTIFICATION", "Identification"));
        // These keys are the English captions themselves. Editing the default text without keeping
        // the key unchanged would stop the lookup from matching existing translations.
        tilMunicipality.setHint(Localizer.getValue("Municipality of birth", "Municipality of birth"));
        municipality.setHint(Localizer.getValue("Municipality of birth", "Municipality of birth"));
        tilProvince.setHint(Localizer.getValue("Province of birth", "Province of birth"));
        province.setHint(Localizer.getValue("Province of birth", "Province of birth"));
        // The tax number field and the no-second-residence checkbox from the tax residence fields
        // are localized here, under the municipality block.
        tilTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        etTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        cbNoSecondTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // TaxResidenceTemplate
        taxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS", "Tax Details"));

        // MandatoryTaxResidenceTemplate
        mandatoryTaxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS", "Tax Details"));
        // The same LF_NO_OTHER_CITIZEN text goes on three checkboxes in three templates, so one
        // translation change affects all of them.
        cbNoSecondManTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // SecondTaxResidenceQuestionTemplate
        secondTaxResidenceQuestionStepTitle.setText(Localizer.getValue("RESIDENT_OF_ANOTHER_COUNTRY", "Are you a citizen or tax resident in any other country?"));
        tilSecondTaxResidence.setHint(Localizer.getValue("LF_COUNTRY_OF_TAX_RESIDENCE", "Country of tax residence"));
        etSecondTaxResidence.setHint(Localizer.getValue("LF_COUNTRY_OF_TAX_RESIDENCE", "Country of tax residence"));
        tilSecondTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        etSecondTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        anotherTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // AddressEgTemplate
        String buildingOrHouseNoCaption = Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number");
        lookupBuildingNumberLabel.setHint(buildingOrHouseNoCaption);
        etLookupBuildingNumber.setHint(buildingOrHouseNoCaption);
        String streetCaption = Localizer.getValue("Street Name", "Street Name");
        lookupStreetLabel.setHint(streetCaption);
        etLookupStreet.setHint(streetCaption);
        String cityCaption = Localizer.getValue("City", "City");
        lookupCityLabel.setHint(cityCaption);
        etLookupCity.setHint(cityCaption);
        String postCodeCaption = Localizer.getValue("Postal Code", "Postal Code");
        lookupPostCodeLabel.setHint(postCodeCaption);
        etLookupPostCode.setHint(postCodeCaption);

        // AddressTemplate
        tilExtAddressLookup.setHint(Localizer.getValue("SEARCH_ADDRESS_LABEL", "Search for your address"));
        extAddresslookupNoRes.setText(Localizer.getValue("ADDRESS_NO_RESULTS", "No results found enter it manually"));
        tvAddressLookupLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
        // Each address template has its own copy of these checkboxes. Both copies are set so
        // whichever template is in use shows translated text.
        addressNotChanged1.setText(Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years"));
        addressNotChanged2.setText(Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years"));
        postalAddressState1.setText(Localizer.getValue("LF_POSTAL_ADDRESS_STATE", "My postal address is the same as my street address."));
        postalAddressState2.setText(Localizer.getValue("LF_POSTAL_ADDRESS_STATE", "My postal address is the same as my street address."));
        tilExtAddressLookup2.setHint(Localizer.getValue("SEARCH_ADDRESS_LABEL", "Search for your address"));
        extSelectedAddressLabel.setText(Localizer.getValue("LF_ADDRESS_PREVIEW", "Address Preview"));
        String orEnterIt = Localizer.getValue("LF_OR_ENTER_IT", "or enter it");
        String manually = Localizer.getValue("LF_ENTER_MANUALLY", "manually");
        // The two parts are looked up separately so the lead-in can be coloured apart from
        // "manually" below.
        String manualAddressText =  Localizer.format("%s %s", new Object[] { orEnterIt, manually });
        Spannable extAddtessManualSpan = new SpannableString(manualAddressText);
        // Colours only the first orEnterIt.length() characters, so the "manually" part keeps the
        // view's own styling. The "%s %s" pattern puts orEnterIt first, which is why 0 is the
        // right start. With the defaults the span covers 0 to 11, "or enter it", and " manually"
        // is left alone.
        extAddtessManualSpan.setSpan(new ForegroundColorSpan(StyleRepository.AppTemplate.getTextColor()), 0, orEnterIt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manualAddress.setText(extAddtessManualSpan);

        // HinTemplate
        hinStepTitle.setText(Localizer.getValue("HIN_TITLE", "Holder Identification Number (HIN)"));

        // NewHinTemplate
        newHinStepTitle.setText(Localizer.getValue("NEW_HIN_TITLE", "Review Your CHESS Statement"));

        // TransferHinTemplate
        transferHinStepTitle.setText(Localizer.getValue("TRANSFER_HIN_TITLE", "HIN transfer"));
        tilSponsoringBroker.setHint(Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker"));
        etSponsoringBroker.setHint(Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker"));
        tilPid.setHint(Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)"));
        etPid.setHint(Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)"));
        tilHin.setHint(Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)"));
        etHin.setHint(Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)"));

        // CurrencyTemplate
        currencyStepTitle.setText(Localizer.getValue("LF_CURRENCY_OF_ACOUNT", "Currency of your account"));

        // EmploymentStatusTemplate
        employmentStatusStepTitle.setText(Localizer.getValue("EMPLOYMENT_STATUS", "Employment status"));

        // EmploymentDetailsTemplate
        employmentDetailsStepTitle.setText(Localizer.getValue("LF_EMP_DETAILS", "Employment details"));
        String occupationCaption = Localizer.getValue("LF_OCCUPATION", "Occupation");
        tilOccupation.setHint(occupationCaption);
        etOccupation.setHint(occupationCaption);
        tilOccupationSelect.setHint(occupationCaption);
        // getEditText() returns null when the layout holds no EditText, so tilOccupationSelect
        // must wrap one or this line throws. The same holds for tilIndustrySelect below.
        tilOccupationSelect.getEditText().setHint(occupationCaption);
        String industryCaptioon = Localizer.getValue("LF_INDUSTRY", "Industry");
        tilIndustry.setHint(industryCaptioon);
        etIndustry.setHint(industryCaptioon);
        tilIndustrySelect.setHint(industryCaptioon);
        tilIndustrySelect.getEditText().setHint(industryCaptioon);
        String companyPhoneCaption = Localizer.getValue("LF_COMPANY_PHONE", "Company phone number");
        tilCompanyPhone.setHint(companyPhoneCaption);
        etCompanyPhone.setHint(companyPhoneCaption);
        tilEmpDetails.setHint(Localizer.getValue("Explanation", "Explanation"));
        etEmpDetails.setHint(Localizer.getValue("Explanation", "Explanation"));

        // SourceOfFundsExplanationTemplate
        sourceOfFundsExplanationStepTitle.setText(Localizer.getValue("SOURCE_OF_FUNDS_EXPLANATION", "Source of funds explanation"));
        // The generic "Explanation" key also labels the employment details and source of wealth
        // fields, so all three change together.
        String sourceOfFundsExplanationCaption = Localizer.getValue("Explanation", "Explanation");
        tilSourceOfFundsExplanationStep.setHint(sourceOfFundsExplanationCaption);
        etSourceOfFundsExplanation.setHint(sourceOfFundsExplanationCaption);

        // IncomeAndSavingsTemplate
        incomeAndSavingsStepTitle.setText(Localizer.getValue("LF_INCOME_AND_SAVINGS", "Income and savings"));

        // PurposeTemplate
        String purposeCaption = Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading");
        tilPurpose.setHint(purposeCaption);
        etPurpose.setHint(purposeCaption);
        String sollicitationCaption = Localizer.getValue("SOLICITATION_METHOD", "Solicitation Method");
        tilSolicitation.setHint(sollicitationCaption);
        etSolicitation.setHint(sollicitationCaption);

        // Purpose other
        purposeOtherStepTitle.setText(Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading"));
        String investmentPurposeOther = Localizer.getValue("INVESTMENT_PURPOSE", "Purpose");
        tilPurposeOther.setHint(investmentPurposeOther);
        etPurposeOther.setHint(investmentPurposeOther);

        // Source of wealth
        String sourceOfWealthTitle = Localizer.getValue("LF_SOURCE_OF_WEALTH", "Source of Wealth");
        sourceOfWealthStepTitle.setText(sourceOfWealthTitle);
        // The section title doubles as the select hint, so one translation feeds both.
        tilSourceOfWealthSelect.setHint(sourceOfWealthTitle);
        tilSourceOfWealth.setHint(Localizer.getValue("Explanation", "Explanation"));

        // AccountTurnoverTemplate
        accTurnoverStepTitle.setText(Localizer.getValue("LF_EXPECTED_FUNDING_AMOUNT", "Your expected funding amount in the next 12 months "));

        // OriginOfFundsTemplate
        originOfFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING", "Expected Origin of Incoming of funds"));

        // FundsCountryTemplate
        countryIncomingFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_COUNTRY_OF_INCOMING", "Country from which you plan to fund the account"));
        countryOutgoingFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_COUNTRY_OF_OUTGOING", "Destination country of future outgoing funds"));

        // ForexCfdExperienceTemplate
        forexAndCfdStepTitle.setText(Localizer.getValue("FX_CFD_EXPERIENCE", "Forex and CFD experience"));

        // SecuritiesAndBondExperienceTemplate
        securitiesAndBondStepTitle.setText(Localizer.getValue("SECURITIES_BONDS_EXPERIENCE", "Securities and bonds experience"));

        // FuturesAndOptionsExperienceTemplate
        futuresAndOptionsStepTitle.setText(Localizer.getValue("LF_FUTURES_AND_OPTIONS", "Futures and Options Experience"));

        // SharesEtfAndFundsExperienceTemplate
        sharesEtfAndFundsStepTitle.setText(Localizer.getValue("LF_SHARES_ETF_FUNDS", "Shares, ETFs and Funds Experience"));

        // Done
        doneStepTitle.setText(Localizer.getValue("LF_ALMOST_DONE", "Almost Done!"));
        tvDoneLabel.setText(Localizer.getValue("LF_REVIEW_APPLICATION", "We are reviewing your application.\\n\\nYou will receive a confirmation email as soon as your application had been processed."));

        // SelectedOptionTemplate
        accountCreatedTitle.setText(Localizer.getValue("SOP_ACCOUNT_CREATED_LABEL", "Account Created"));
        verifiedAccountLabel.setText(Localizer.getValue("SOP_CUSTOM_VIEW_VERIFIED_TITLE", "Complete your profile"));
        verifiedAccountText.setText(Localizer.getValue("SOP_CUSTOM_VIEW_VERIFIED_DESC_TITLE", "By completing your profile, you remove deposit and withdrawal limitations"));
        accountOrText.setText(Localizer.getValue("LF_SOP_OR_DELIMITER_TITLE", "OR"));
        limitedAccountLabel.setText(Localizer.getValue("SOP_CUSTOM_VIEW_LIMITED_ACCOUNT_TITLE", "Deposit Now"));
        // The limit and period in this text are separate from the ones bolded in
        // SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL. Changing one does not update the other.
        limitedAccountText.setText(Localizer.getValue("SOP_CUSTOM_VIEW_LIMITED_DESC_TITLE", "Deposit up to $10,000 and trade now for the 60 days"));

        // SelectedOptionMessageTemplate
        String selectedOptionMessage = Localizer.getValue(
                "SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL",
                "Welcome to VeldeVio! You can submit your documents to verify your account or deposit now and trade with a limited account.\n\n" +
                        "A limited account allows you to fund <b>up to USD 10,000<\b> and trade for <b>60 days<\b>. Please note that withdrawals are only available for verified accounts."
        );
        // These two phrases are translated apart from the full message. Each language's message
        // must contain them exactly, including the amount and the day count, or the bold lookup
        // below fails.
        String limitedAccountImportant1 = Localizer.getValue("LF_SOP_BOLD_STRING_1", "up to USD 10,000");
        String limitedAccountImportant2 = Localizer.getValue("LF_SOP_BOLD_STRING_2", "60 days");
        SpannableString selectedOptionMessageSpannable = new SpannableString(selectedOptionMessage);
        StyleSpan importantSpan = new StyleSpan(Typeface.BOLD);
        // Only the first occurrence of each bold phrase is styled. The LF_SOP_BOLD_STRING_1 and
        // LF_SOP_BOLD_STRING_2 values must appear verbatim inside
        // SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL in every language. A missing phrase gives -1 here,
        // and setSpan then throws.
        int importantIndex = selectedOptionMessage.indexOf(limitedAccountImportant1);
        // The end is the found index plus the phrase length. With the default "up to USD 10,000",
        // that adds 16 characters.
        selectedOptionMessageSpannable.setSpan(importantSpan, importantIndex, importantIndex + limitedAccountImportant1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh StyleSpan is needed for the second range. Setting the same span object on a
        // Spannable again moves it rather than adding a copy, so reusing the first one would leave
        // only the second phrase bold.
        importantSpan = new StyleSpan(Typeface.BOLD);
        importantIndex = selectedOptionMessage.indexOf(limitedAccountImportant2);
        selectedOptionMessageSpannable.setSpan(importantSpan, importantIndex, importantIndex + limitedAccountImportant2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountCreatedMessage.setText(selectedOptionMessageSpannable);

        // UkAppropriatenessRiskWarningTemplate
        ukAppropriatenessRiskWarningStepTitle.setText(Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"));
        btnAppropriatenessRiskWarningCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnAppropriatenessRiskWarningConfirm.setText(Localizer.getValue("CONFIRM", "Confirm"));

        // Appropriateness questions
        aups1StepTitle.setText(Localizer.getValue("LF_QUESTION_FINANCIAL_ROLE", "Have you ever worked in financial services for more than one year?"));
        aups2StepTitle.setText(Localizer.getValue("LF_Trading_Frequency_Question", "How many times have you traded Derivatives or Margin products in the past 3 years?"));
        aum1StepTitle.setText(Localizer.getValue("LF_High_Volatility_Description_Question", "Which of the following best describes \"high volatility\"?"));
        aum2StepTitle.setText(Localizer.getValue("LF_Tolerate_Exceeding_Losses_Question", "I understand that trading using leverage increases potential losses and potential profits, which could result in a high percentage of capital loss"));
        aum3StepTitle.setText(Localizer.getValue("LF_High_Risk_Tolerance_Question", "I have a high-risk tolerance"));
        aum4StepTitle.setText(Localizer.getValue("LF_CFD_Position_Profitability_Question", "Do you have a short-term investment horizon and understand that a longer-term investment period could incur significant overnight financing fees, potentially affecting the profitability of a CFD position?"));
        aum5StepTitle.setText(Localizer.getValue("LF_CFD_Investment_Purpose_Question", "Do you wish to trade CFDs for investment purposes, including speculative trading and hedging (exposure to underlying assets and other CFD positions), and to quickly gain exposure to price movements of assets like cryptocurrencies, where direct access may not be readily available?"));
        auq1StepTitle.setText(Localizer.getValue("LF_QUESTION_DEMO_ACCOUNT", "Have you traded using either a live or demo account in the past 5 years?"));
        auq2StepTitle.setText(Localizer.getValue("LF_QUESTION_FOREX", "Forex is an abbreviation of Foreign Exchange?"));
        auq3StepTitle.setText(Localizer.getValue("LF_QUESTION_DESCRIBE_VOLATILITY", "Which of the following statements best describes volatility?"));
        auq5StepTitle.setText(Localizer.getValue("LF_QUESTION_GLOBAL_EVENTS", "When trading it is often important to be aware of global news events?"));

        // JP appropriateness questions
        jpq1StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_1", "I have experienced FX trading through demo trading"));
        jpq2StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_2", "The Company's FX transactions are over-the-counter (OTC) foreign exchange deposit money transactions, and since a large amount of money is traded using a small amount of deposit money as collateral, there is a possibility of incurring losses in excess of the invested amount."));
        jpq3StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_3", "OTC foreign exchange deposit money transaction is not a financial instrument that guarantees the principal or profit, and there is a possibility of loss due to risks such as exchange rate fluctuation and interest rate fluctuation."));

        // CNMV consent; the bold span also covers the quotes around the important statement.
        String consentInfo = Localizer.getValue("LF_CNMV_WHOLE_TEXT", "In order to offer you the best protection as a Client and to comply with the Securities Market Regulations, please confirm in writing that you understand that \"This product is complex and the CNMV considers that it is not suitable for me\"\\n\\nWe have pre-populated the statement below for your convenience. You may alter the text. However, any alteration to the statement will result in inability to submit application for the trading account.");
        SpannableString ukashcnmvExceedingLossesSpannable = new SpannableString(consentInfo);
        // Kept on the instance rather than in a local, and overwritten on every pass with the
        // current language's statement.
        cnmvImprotant = Localizer.getValue("LF_CNMV_IMPORTANT_TITLE", "This product is complex and the CNMV considers that it is not suitable for me");
        StyleSpan ukashboldSpan = new StyleSpan(Typeface.BOLD);
        // The bold range starts one character before the statement so that the opening quote mark
        // is bold too. The translated whole text must contain cnmvImprotant exactly as written. If
        // it does not, indexOf gives -1, the start becomes -2 and setSpan throws
        // IndexOutOfBoundsException, so these two keys must be translated together.
        int ukashexceedingLossesStartIndex = consentInfo.indexOf(cnmvImprotant) - 1;
        // The end adds 2 to the length: one for the character before the statement, already
        // counted in the start, and one for the character after it. For example, with a
        // 78-character statement found at index 150, the span runs from 149 to 229 (exclusive).
        // That covers the quote at 149 and the quote at 228. Whatever single character sits on
        // each side gets bolded. If the statement ends the text, the end passes the length and
        // setSpan throws.
        ukashcnmvExceedingLossesSpannable.setSpan(ukashboldSpan, ukashexceedingLossesStartIndex, ukashexceedingLossesStartIndex + cnmvImprotant.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cnmvText.setText(ukashcnmvExceedingLossesSpannable);
        // The editable field is prefilled with the same statement that is bolded above. Because
        // this runs on every localization pass, calling applyLocalization again replaces any text
        // already in that field with the current translation.
        cnmvEditText.setText(cnmvImprotant);
        cnmvAdditional.setText(Localizer.getValue("LF_CNMV_CONSENT_ADDITIONAL_LABEL", "I further acknowledge that the provision of information related to CFDs or related services was made upon my sole initiative."));

        // France consent
        consentTitle.setText(Localizer.getValue("LF_FRANCE_CONSENT_TITLE_LABEL", "Consent"));
        consentText.setText(Localizer.getValue("LF_FRANCE_CONSENT", "I acknowledge and confirm that my registration with VeldeVio for the provision of services related to CFDs or other services was made upon my sole initiative."));

        // UploadDocuments
        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Documents", "Upload Documents"));
        String documentTypeCapetion = Localizer.getValue("DOCUMENT_TYPE", "Document Type");
        tilDocumentType.setHint(documentTypeCapetion);
        etDocumentType.setHint(documentTypeCapetion);
        tvPhotoIdFrontBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        setPhotoIdLabels();
        tvPhotoIdBackBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        tvPhotoAddress.setText(Localizer.getValue("LF_PROOF_OF_RESIDENCE", "Proof of residence"));
        tvPhotoAddressBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        btnUploadLater.setText(Localizer.getValue("UPLOAD_LATER", "Upload later"));
        btnSkip.setText(Localizer.getValue("Skip", "Skip"));
        // The front hint and the submit button caption are set only outside Japan. For Japan this
        // pass leaves both views with whatever text they already had.
        if (!isJapan()) {
            tvPhotoIdFrontHint.setText(Localizer.getValue("LF_UPLOAD_DOCS", "ID card, passport, driver\u2019s license"));
            btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));
        }
    }
}
