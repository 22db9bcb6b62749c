package com.veldevio.views;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Build;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

/**
 * View for the live account application, one step section per group of fields below. The widgets
 * are created once and kept in final fields, so a later template change only needs applyTemplate()
 * to repaint them, not to rebuild the view.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private final TextView tvTitle;
    private final ProgressBar progress;

    /**
     * Bar holding the next and skip buttons. applyTemplate() paints it with the header color so
     * the top and bottom bars match.
     */
    private final LinearLayout panelNext;

    // Country
    private final TextView tvCountryTitle;

    // Live Account Type
    private final TextView accTypeStepTitle;
    private final TextView accTypeSubStepTitle;
    private final TextView cfdAccName;
    private final TextView cfdAccDesc;
    private final TextView eqAccName;
    private final TextView eqAccDesc;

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

    private final TextView tvTierStepTitle;
    private final TextView tierLabel1;
    private final TextView tierValue1;
    private final TextView tierLabel2;
    private final TextView tierValue2;
    private final TextView tierLabel3;
    private final TextView tierValue3;

    // Personal Details
    private final TextView tvNamesStepTitle;
    /**
     * Dropdown-style field. Its arrow, salutationDown, is tinted with the secondary text color, as
     * are the other "Down" arrows.
     */
    private final EditText etSalutation;
    private final ImageView salutationDown;
    private final EditText etFirstName;
    private final EditText etLastName;
    private final EditText etSecondLastName;
    private final TextInputEditText etLastNameKanji;
    private final TextInputEditText etFirstNameKanji;
    private final TextInputEditText etLastNameKatakana;
    private final TextInputEditText etFirstNameKatakana;

    private final TextView tvPhoneStepTitle;
    private final EditText etPhoneCode;
    private final EditText etPhone;
    private final ImageButton btnPhoneDelete;

    /**
     * PIN verification views. The resend and change-phone labels get an underline in
     * applyTemplate() rather than a color.
     */
    private final TextView verifyPinTitle;
    private final TextView verifyPinTextView;
    private final TextView didntReceivePinTextView;
    private final TextView resendTextView;
    private final TextView changePhoneTextView;


    private final TextView tvDobStepTitle;
    private final TextView tvDob;
    private final ImageView ivDob;

    private final TextView genderStepTitle;

    private final TextView nationalityStepTitle;
    private final EditText etNationality;
    private final ImageView nationalityDown;
    private final EditText etPassport;

    private final TextView usQuestionStepTitle;
    private final RadioButton usqYes;
    private final RadioButton usqNo;

    private final TextView foreignExchangeQuestionStepTitle;
    private final RadioButton foreignExchangeYes;
    private final RadioButton foreignExchangeNo;

    private final TextView pExposedStepTitle;
    private final RadioButton pExposedYes;
    private final RadioButton pExposedNo;
    private final TextView pExposedText;

    private final TextView infoText;


    private final TextView passportExpirationStepTitle;
    private final TextView tvPassportExpiration;
    private final ImageView ivPassportExpiration;
    /**
     * Frame behind the passport expiration checkbox. It takes the header color, like the other
     * "Wrap" containers around checkboxes.
     */
    private final FrameLayout passportExpirationWrap;
    private final CheckBox cbPassportExpiration;

    private final TextView municipalityAndProvinceStepTitle;
    private final EditText municipality;
    private final EditText province;

    private final TextView taxResidenceStepTitle;
    private final EditText etTaxNumber;
    private final FrameLayout noSecondTaxResidenceWrap;
    private final CheckBox cbNoSecondTaxResidence;

    private final TextView mandatoryTaxResidenceStepTitle;
    private final EditText etMandatoryTaxNumber;
    private final FrameLayout noSecondManTaxResidenceWrap;
    private final CheckBox cbNoSecondManTaxResidence;

    private final TextView secondTaxResidenceQuestionStepTitle;

    private final TextView secondTaxResidenceStepTitle;
    private final EditText etSecondTaxResidence;
    private final EditText etSecondTaxNumber;
    private final ImageView secondTaxResidenseDown;

    private final TextView addressLookupStepTitle;
    private final EditText etLookupBuildingNumber;
    private final EditText etLookupStreet;
    private final EditText etLookupCity;
    private final EditText etLookupPostCode;

    private final TextView addressSelectStepTitle;
    private final LinearLayout addressNotChanged1Wrap;
    private final CheckBox addressNotChanged1;
    private final CheckBox postalAddressState1;
    private final EditText extAddressLookup2;
    private final TextView extSelectedAddressLabel;
    private final TextView extSelectedAddress;
    private final ImageView extSelectedAddressEdit;

    private final TextView extAddressLookupStepTitle;
    private final EditText etExtAddressLookup;
    private final TextView tvAddressLookupLoading;

    private final TextView addressFillStepTitle;
    private final LinearLayout addressNotChanged2Wrap;
    private final CheckBox addressNotChanged2;
    private final CheckBox postalAddressState2;

    private final TextView hinStepTitle;
    private final TextView newHinStepTitle;
    private final TextView newHinName;
    private final ImageView newHinNameEdit;
    private final TextView newHinAddress;
    private final ImageView newHinAddressEdit;
    private final TextView transferHinStepTitle;
    private final EditText etSponsoringBroker;

    /**
     * The only widget field that is not final. applyTemplate() styles whatever button it points to
     * when the call is made, so a button assigned later keeps the old background until the
     * template is applied again.
     */
    private Button btnNext;
    private final Button btnSkip;

    @Override
    public void applyTemplate() {
        // Every color is read once at the start. A call made after the template changes repaints
        // the whole view in one pass. Every setter below overwrites the previous value, so calling
        // this repeatedly gives the same result, except for the photo placeholders guarded by
        // their tags.
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int iconTextColor = StyleRepository.AppTemplate.getTextColor();
        int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        header.setBackgroundColor(headerColor);
        // The picker's text color is only set on API level 29 and above. On older devices the
        // picker keeps its default text color, while its divider is still recolored at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemPicker.setTextColor(iconTextColor);
        }
        // The tint color is used for the back and close icons and the empty photo placeholders.
        // Other icons in the form, such as the phone delete and date icons, use the text color
        // instead.
        int iconColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(iconColor);
        btnClose.setColorFilter(iconColor);
        panelNext.setBackgroundColor(headerColor);
        btnSkip.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnSkip.setTextColor(iconTextColor);
        tvTitle.setTextColor(iconTextColor);
        // ColorStateList.valueOf() gives the same color for every state, so the progress tint does
        // not change when the bar is pressed or disabled.
        progress.setProgressTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getProgressPanelColor()));
        pickersPanel.setBackgroundColor(headerColor);
        tvCountryTitle.setTextColor(iconTextColor);
        // Step title rows share one sector background, distinct from the header color. Each title
        // gets this background together with the main text color, and a new step title needs both
        // calls to match the others.
        int grayBg = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        tvCountryTitle.setBackgroundColor(grayBg);
        accTypeStepTitle.setTextColor(iconTextColor);
        accTypeStepTitle.setBackgroundColor(grayBg);
        accTypeSubStepTitle.setTextColor(subTextColor);
        accTypeSubStepTitle.setBackgroundColor(grayBg);
        cfdAccName.setTextColor(iconTextColor);
        cfdAccDesc.setTextColor(iconTextColor);
        eqAccName.setTextColor(iconTextColor);
        eqAccDesc.setTextColor(iconTextColor);
        tvJourneyStepTitle.setTextColor(iconTextColor);
        tvJourneyStepTitle.setBackgroundColor(grayBg);
        journeyLabel1.setTextColor(iconTextColor);
        journeyValue1.setTextColor(iconTextColor);
        journeyLabel2.setTextColor(iconTextColor);
        journeyValue2.setTextColor(iconTextColor);
        journeyLabel3.setTextColor(iconTextColor);
        journeyValue3.setTextColor(iconTextColor);
        journeyLabel4.setTextColor(iconTextColor);
        journeyValue4.setTextColor(iconTextColor);
        journeyLabel5.setTextColor(iconTextColor);
        journeyValue5.setTextColor(iconTextColor);
        tvTierStepTitle.setTextColor(iconTextColor);
        tvTierStepTitle.setBackgroundColor(grayBg);
        tierLabel1.setTextColor(iconTextColor);
        tierValue1.setTextColor(iconTextColor);
        tierLabel2.setTextColor(iconTextColor);
        tierValue2.setTextColor(iconTextColor);
        tierLabel3.setTextColor(iconTextColor);
        tierValue3.setTextColor(iconTextColor);
        tvNamesStepTitle.setTextColor(iconTextColor);
        tvNamesStepTitle.setBackgroundColor(grayBg);
        // Input fields use the main text color. Their dropdown arrows use the secondary text
        // color.
        etSalutation.setTextColor(iconTextColor);
        salutationDown.setColorFilter(subTextColor);
        etFirstName.setTextColor(iconTextColor);
        etLastName.setTextColor(iconTextColor);
        etSecondLastName.setTextColor(iconTextColor);
        etLastNameKanji.setTextColor(iconTextColor);
        etFirstNameKanji.setTextColor(iconTextColor);
        etLastNameKatakana.setTextColor(iconTextColor);
        etFirstNameKatakana.setTextColor(iconTextColor);
        genderStepTitle.setTextColor(iconTextColor);
        genderStepTitle.setBackgroundColor(grayBg);
        tvPhoneStepTitle.setTextColor(iconTextColor);
        tvPhoneStepTitle.setBackgroundColor(grayBg);
        etPhoneCode.setTextColor(iconTextColor);
        etPhone.setTextColor(iconTextColor);
        btnPhoneDelete.setColorFilter(iconTextColor);
        verifyPinTitle.setTextColor(iconTextColor);
        verifyPinTextView.setTextColor(subTextColor);
        didntReceivePinTextView.setTextColor(subTextColor);
        // OR-ing in the underline flag keeps the paint flags already set, such as anti-aliasing.
        // Because it is an OR, repeated calls leave the flags unchanged after the first.
        resendTextView.setPaintFlags(resendTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        changePhoneTextView.setPaintFlags(changePhoneTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDobStepTitle.setTextColor(iconTextColor);
        tvDobStepTitle.setBackgroundColor(grayBg);
        tvDob.setTextColor(iconTextColor);
        ivDob.setColorFilter(iconTextColor);
        nationalityStepTitle.setTextColor(iconTextColor);
        nationalityStepTitle.setBackgroundColor(grayBg);
        etNationality.setTextColor(iconTextColor);
        nationalityDown.setColorFilter(subTextColor);
        etPassport.setTextColor(iconTextColor);
        usQuestionStepTitle.setTextColor(iconTextColor);
        usQuestionStepTitle.setBackgroundColor(grayBg);
        usqYes.setTextColor(iconTextColor);
        usqNo.setTextColor(iconTextColor);
        foreignExchangeQuestionStepTitle.setTextColor(iconTextColor);
        foreignExchangeQuestionStepTitle.setBackgroundColor(grayBg);
        foreignExchangeYes.setTextColor(iconTextColor);
        foreignExchangeNo.setTextColor(iconTextColor);
        pExposedStepTitle.setTextColor(iconTextColor);
        pExposedStepTitle.setBackgroundColor(grayBg);
        pExposedText.setTextColor(subTextColor);
        pExposedYes.setTextColor(iconTextColor);
        pExposedNo.setTextColor(iconTextColor);
        infoText.setTextColor(iconTextColor);
        passportExpirationStepTitle.setTextColor(iconTextColor);
        passportExpirationStepTitle.setBackgroundColor(grayBg);
        tvPassportExpiration.setTextColor(iconTextColor);
        ivPassportExpiration.setColorFilter(iconTextColor);
        // Checkbox containers use the header color, not the sector gray, so they read as part of
        // the bar rather than as a title row.
        passportExpirationWrap.setBackgroundColor(headerColor);
        cbPassportExpiration.setTextColor(iconTextColor);
        municipalityAndProvinceStepTitle.setTextColor(iconTextColor);
        municipalityAndProvinceStepTitle.setBackgroundColor(grayBg);
        municipality.setTextColor(iconTextColor);
        province.setTextColor(iconTextColor);
        taxResidenceStepTitle.setTextColor(iconTextColor);
        taxResidenceStepTitle.setBackgroundColor(grayBg);
        etTaxNumber.setTextColor(iconTextColor);
        noSecondTaxResidenceWrap.setBackgroundColor(headerColor);
        cbNoSecondTaxResidence.setTextColor(iconTextColor);
        mandatoryTaxResidenceStepTitle.setTextColor(iconTextColor);
        mandatoryTaxResidenceStepTitle.setBackgroundColor(grayBg);
        etMandatoryTaxNumber.setTextColor(iconTextColor);
        noSecondManTaxResidenceWrap.setBackgroundColor(headerColor);
        cbNoSecondManTaxResidence.setTextColor(iconTextColor);
        secondTaxResidenceQuestionStepTitle.setTextColor(iconTextColor);
        secondTaxResidenceQuestionStepTitle.setBackgroundColor(grayBg);
        secondTaxResidenceStepTitle.setTextColor(iconTextColor);
        secondTaxResidenceStepTitle.setBackgroundColor(grayBg);
        etSecondTaxResidence.setTextColor(iconTextColor);
        secondTaxResidenseDown.setColorFilter(subTextColor);
        etSecondTaxNumber.setTextColor(iconTextColor);
        addressLookupStepTitle.setTextColor(iconTextColor);
        addressLookupStepTitle.setBackgroundColor(grayBg);
        etLookupBuildingNumber.setTextColor(iconTextColor);
        etLookupCity.setTextColor(iconTextColor);
        etLookupPostCode.setTextColor(iconTextColor);
        etLookupStreet.setTextColor(iconTextColor);
        addressSelectStepTitle.setTextColor(iconTextColor);
        addressSelectStepTitle.setBackgroundColor(grayBg);
        addressNotChanged1Wrap.setBackgroundColor(headerColor);
        addressNotChanged1.setTextColor(iconTextColor);
        postalAddressState1.setTextColor(iconTextColor);
        extAddressLookup2.setTextColor(iconTextColor);
        extSelectedAddressLabel.setTextColor(subTextColor);
        extSelectedAddress.setTextColor(iconTextColor);
        extSelectedAddressEdit.setColorFilter(iconTextColor);
        extAddressLookupStepTitle.setTextColor(iconTextColor);
        extAddressLookupStepTitle.setBackgroundColor(grayBg);
        etExtAddressLookup.setTextColor(iconTextColor);
        tvAddressLookupLoading.setTextColor(subTextColor);
        addressFillStepTitle.setTextColor(iconTextColor);
        addressFillStepTitle.setBackgroundColor(grayBg);
        addressNotChanged2Wrap.setBackgroundColor(headerColor);
        addressNotChanged2.setTextColor(iconTextColor);
        postalAddressState2.setTextColor(iconTextColor);
        hinStepTitle.setTextColor(iconTextColor);
        hinStepTitle.setBackgroundColor(grayBg);
        newHinStepTitle.setTextColor(iconTextColor);
        newHinStepTitle.setBackgroundColor(grayBg);
        newHinName.setTextColor(iconTextColor);
        newHinAddress.setTextColor(iconTextColor);
        newHinNameEdit.setColorFilter(iconTextColor);
        newHinAddressEdit.setColorFilter(iconTextColor);
        transferHinStepTitle.setTextColor(iconTextColor);
        transferHinStepTitle.setBackgroundColor(grayBg);
        etSponsoringBroker.setTextColor(iconTextColor);
        etPid.setTextColor(iconTextColor);
        etHin.setTextColor(iconTextColor);
        currencyStepTitle.setTextColor(iconTextColor);
        currencyStepTitle.setBackgroundColor(grayBg);
        employmentStatusStepTitle.setTextColor(iconTextColor);
        employmentStatusStepTitle.setBackgroundColor(grayBg);
        employmentDetailsStepTitle.setTextColor(iconTextColor);
        employmentDetailsStepTitle.setBackgroundColor(grayBg);
        etNameOfEmployer.setTextColor(iconTextColor);
        etIndustry.setTextColor(iconTextColor);
        etOccupation.setTextColor(iconTextColor);
        etCompanyPhone.setTextColor(iconTextColor);
        etEmpDetails.setTextColor(iconTextColor);
        // getEditText() is dereferenced without a null check. Each of these containers must
        // already hold an edit field when applyTemplate() runs, or this throws.
        tilOccupationSelect.getEditText().setTextColor(iconTextColor);
        occupationSelectDown.setColorFilter(subTextColor);
        tilIndustrySelect.getEditText().setTextColor(iconTextColor);
        industrySelectDown.setColorFilter(subTextColor);
        sourceOfFundsStepTitle.setTextColor(iconTextColor);
        sourceOfFundsStepTitle.setBackgroundColor(grayBg);
        sourceOfFundsExplanationStepTitle.setTextColor(iconTextColor);
        sourceOfFundsExplanationStepTitle.setBackgroundColor(grayBg);
        etSourceOfFundsExplanation.setTextColor(iconTextColor);
        incomeAndSavingsStepTitle.setTextColor(iconTextColor);
        incomeAndSavingsStepTitle.setBackgroundColor(grayBg);
        etIncome.setTextColor(iconTextColor);
        incomeDown.setColorFilter(subTextColor);
        etSavings.setTextColor(iconTextColor);
        savingsDown.setColorFilter(subTextColor);
        etPurpose.setTextColor(iconTextColor);
        purposeDown.setColorFilter(subTextColor);
        etSolicitation.setTextColor(iconTextColor);
        solicitationDown.setColorFilter(subTextColor);
        purposeOtherStepTitle.setTextColor(iconTextColor);
        purposeOtherStepTitle.setBackgroundColor(grayBg);
        etPurposeOther.setTextColor(iconTextColor);
        sourceOfWealthStepTitle.setTextColor(iconTextColor);
        sourceOfWealthStepTitle.setBackgroundColor(grayBg);
        tilSourceOfWealthSelect.getEditText().setTextColor(iconTextColor);
        tilSourceOfWealth.getEditText().setTextColor(iconTextColor);
        sourceOfWealthSelectDown.setColorFilter(subTextColor);
        accTurnoverStepTitle.setTextColor(iconTextColor);
        accTurnoverStepTitle.setBackgroundColor(grayBg);
        originOfFundsStepTitle.setTextColor(iconTextColor);
        originOfFundsStepTitle.setBackgroundColor(grayBg);
        countryIncomingFundsStepTitle.setTextColor(iconTextColor);
        countryIncomingFundsStepTitle.setBackgroundColor(grayBg);
        countryOutgoingFundsStepTitle.setTextColor(iconTextColor);
        countryOutgoingFundsStepTitle.setBackgroundColor(grayBg);
        forexAndCfdStepTitle.setTextColor(iconTextColor);
        forexAndCfdStepTitle.setBackgroundColor(grayBg);
        securitiesAndBondStepTitle.setTextColor(iconTextColor);
        securitiesAndBondStepTitle.setBackgroundColor(grayBg);
        futuresAndOptionsStepTitle.setTextColor(iconTextColor);
        futuresAndOptionsStepTitle.setBackgroundColor(grayBg);
        sharesEtfAndFundsStepTitle.setTextColor(iconTextColor);
        sharesEtfAndFundsStepTitle.setBackgroundColor(grayBg);
        aups1StepTitle.setTextColor(iconTextColor);
        aups1StepTitle.setBackgroundColor(grayBg);
        aups2StepTitle.setTextColor(iconTextColor);
        aups2StepTitle.setBackgroundColor(grayBg);
        aum1StepTitle.setTextColor(iconTextColor);
        aum1StepTitle.setBackgroundColor(grayBg);
        aum2StepTitle.setTextColor(iconTextColor);
        aum2StepTitle.setBackgroundColor(grayBg);
        aum3StepTitle.setTextColor(iconTextColor);
        aum3StepTitle.setBackgroundColor(grayBg);
        aum4StepTitle.setTextColor(iconTextColor);
        aum4StepTitle.setBackgroundColor(grayBg);
        aum5StepTitle.setTextColor(iconTextColor);
        aum5StepTitle.setBackgroundColor(grayBg);
        aur1StepTitle.setTextColor(iconTextColor);
        aur1StepTitle.setBackgroundColor(grayBg);
        aur2StepTitle.setTextColor(iconTextColor);
        aur2StepTitle.setBackgroundColor(grayBg);
        aur3StepTitle.setTextColor(iconTextColor);
        aur3StepTitle.setBackgroundColor(grayBg);
        aur4StepTitle.setTextColor(iconTextColor);
        aur4StepTitle.setBackgroundColor(grayBg);
        aur5StepTitle.setTextColor(iconTextColor);
        aur5StepTitle.setBackgroundColor(grayBg);
        auq1StepTitle.setTextColor(iconTextColor);
        auq1StepTitle.setBackgroundColor(grayBg);
        auq2StepTitle.setTextColor(iconTextColor);
        auq2StepTitle.setBackgroundColor(grayBg);
        auq3StepTitle.setTextColor(iconTextColor);
        auq3StepTitle.setBackgroundColor(grayBg);
        auq4StepTitle.setTextColor(iconTextColor);
        auq4StepTitle.setBackgroundColor(grayBg);
        auq5StepTitle.setTextColor(iconTextColor);
        auq5StepTitle.setBackgroundColor(grayBg);
        ukq1StepTitle.setTextColor(iconTextColor);
        ukq1StepTitle.setBackgroundColor(grayBg);
        ukq2StepTitle.setTextColor(iconTextColor);
        ukq2StepTitle.setBackgroundColor(grayBg);
        ukq4StepTitle.setTextColor(iconTextColor);
        ukq4StepTitle.setBackgroundColor(grayBg);
        cyRoleStepTitle.setTextColor(iconTextColor);
        cyRoleStepTitle.setBackgroundColor(grayBg);
        cyRoleDetailsStepTitle.setTextColor(iconTextColor);
        cyRoleDetailsStepTitle.setBackgroundColor(grayBg);
        cyRoleDetailsSelect.getEditText().setTextColor(iconTextColor);
        tilCyRoleDetailsOther.getEditText().setTextColor(iconTextColor);
        cyRoleDetailsSelectDown.setColorFilter(subTextColor);
        cyEducationStepTitle.setTextColor(iconTextColor);
        cyEducationStepTitle.setBackgroundColor(grayBg);
        cyEducationDetailsStepTitle.setTextColor(iconTextColor);
        cyEducationDetailsStepTitle.setBackgroundColor(grayBg);
        cyEducationDetailsSelect.getEditText().setTextColor(iconTextColor);
        tilCyEducationDetailsOther.getEditText().setTextColor(iconTextColor);
        cyRoleDetailsSelectDown.setColorFilter(subTextColor);
        cyEducationUnderstandingStepTitle.setTextColor(iconTextColor);
        cyEducationUnderstandingStepTitle.setBackgroundColor(grayBg);
        cyHoursOfTradingStepTitle.setTextColor(iconTextColor);
        cyHoursOfTradingStepTitle.setBackgroundColor(grayBg);
        cyDescTradingStrategyStepTitle.setTextColor(iconTextColor);
        cyDescTradingStrategyStepTitle.setBackgroundColor(grayBg);
        cySignificantTradesStepTitle.setTextColor(iconTextColor);
        cySignificantTradesStepTitle.setBackgroundColor(grayBg);
        cy24TradingStepTitle.setTextColor(iconTextColor);
        cy24TradingStepTitle.setBackgroundColor(grayBg);
        cyq1StepTitle.setTextColor(iconTextColor);
        cyq1StepTitle.setBackgroundColor(grayBg);
        cyq2StepTitle.setTextColor(iconTextColor);
        cyq2StepTitle.setBackgroundColor(grayBg);
        cyq3StepTitle.setTextColor(iconTextColor);
        cyq3StepTitle.setBackgroundColor(grayBg);
        cyq4StepTitle.setTextColor(iconTextColor);
        cyq4StepTitle.setBackgroundColor(grayBg);
        cyq5StepTitle.setTextColor(iconTextColor);
        cyq5StepTitle.setBackgroundColor(grayBg);
        cyEPJorERPCStepTitle.setTextColor(iconTextColor);
        cyEPJorERPCStepTitle.setBackgroundColor(grayBg);
        jpq1StepTitle.setTextColor(iconTextColor);
        jpq1StepTitle.setBackgroundColor(grayBg);
        jpq2StepTitle.setTextColor(iconTextColor);
        jpq2StepTitle.setBackgroundColor(grayBg);
        jpq3StepTitle.setTextColor(iconTextColor);
        jpq3StepTitle.setBackgroundColor(grayBg);
        // warnings
        ukAppropriatenessRiskWarningStepTitle.setTextColor(iconTextColor);
        ukAppropriatenessRiskWarningStepTitle.setBackgroundColor(grayBg);
        ukAppropriatenessRiskWarningStepContent.setTextColor(iconTextColor);
        appropriatenessRiskWarningNavWrap.setBackgroundColor(headerColor);
        btnAppropriatenessRiskWarningCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnAppropriatenessRiskWarningCancel.setTextColor(iconTextColor);
        btnAppropriatenessRiskWarningConfirm.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        cnmvText.setTextColor(iconTextColor);
        cnmvEditText.setTextColor(iconTextColor);
        cnmvAdditional.setTextColor(iconTextColor);
        consentTitle.setTextColor(iconTextColor);
        consentTitle.setBackgroundColor(grayBg);
        // Icons here are replaced by the template's image resources rather than tinted, so they
        // follow the template even for multi-colored images.
        infoIcon.setImageResource(StyleRepository.AppTemplate.getInfoIcon());
        consentText.setTextColor(iconTextColor);
        submitStepTitle.setTextColor(iconTextColor);
        submitStepTitle.setBackgroundColor(grayBg);
        submitSubTitle.setTextColor(iconTextColor);
        traderClassificationTitle.setTextColor(iconTextColor);
        traderClassificationTitle.setBackgroundColor(grayBg);
        traderClassificationContent1.setTextColor(iconTextColor);
        traderClassificationContent2.setTextColor(iconTextColor);
        traderClassificationContent3.setTextColor(iconTextColor);
        traderClassificationContent4.setTextColor(iconTextColor);
        traderClassificationSubTitle.setTextColor(iconTextColor);
        submitStepTitleEq.setTextColor(iconTextColor);
        submitStepTitleEq.setBackgroundColor(grayBg);
        submitSubTitleEq.setTextColor(iconTextColor);
        accountCreatedTitle.setTextColor(iconTextColor);
        accountCreatedTitle.setBackgroundColor(grayBg);
        accountCreatedMessage.setTextColor(iconTextColor);
        verifiedIcon.setImageResource(StyleRepository.AppTemplate.getVerifyIcon());
        verifiedAccountLabel.setTextColor(iconTextColor);
        verifiedAccountText.setTextColor(iconTextColor);
        accountOrText.setTextColor(iconTextColor);
        limitedIcon.setImageResource(StyleRepository.AppTemplate.getCardIcon());
        limitedAccountLabel.setTextColor(iconTextColor);
        limitedAccountText.setTextColor(iconTextColor);
        uploadDocumentsStepTitle.setTextColor(iconTextColor);
        uploadDocumentsStepTitle.setBackgroundColor(grayBg);
        documentTypeDown.setColorFilter(subTextColor);
        etDocumentType.setTextColor(iconTextColor);
        tvDocDesc.setTextColor(subTextColor);
        tvPhotoIdFront1.setTextColor(iconTextColor);
        tvPhotoIdFront2.setTextColor(iconTextColor);
        tvPhotoIdFrontHint.setTextColor(subTextColor);
        tvPhotoIdBackHint.setTextColor(subTextColor);
        // The tint is applied only while the view has no tag. Once a tag is set, this call is
        // skipped, so whatever color filter the view already has stays in place through later
        // template changes.
        if (ivPhotoIdFront.getTag() == null)
            ivPhotoIdFront.setColorFilter(iconColor);
        frontDiv.setBackgroundColor(dividerColor);
        tvPhotoIdFrontBtnLabel.setTextColor(iconTextColor);
        tvPhotoIdBack1.setTextColor(iconTextColor);
        tvPhotoIdBack2.setTextColor(iconTextColor);
        if (ivPhotoIdBack.getTag() == null)
            ivPhotoIdBack.setColorFilter(iconColor);
        backDiv.setBackgroundColor(dividerColor);
        tvPhotoIdBackBtnLabel.setTextColor(iconTextColor);
        div1.setBackgroundColor(dividerColor);
        tvPhotoAddress.setTextColor(iconTextColor);
        if (ivPhotoAddress.getTag() == null)
            ivPhotoAddress.setColorFilter(iconColor);
        addressDiv.setBackgroundColor(dividerColor);
        tvPhotoAddressBtnLabel.setTextColor(iconTextColor);
        uploadDocsButtonWrap.setBackgroundColor(headerColor);
        btnUploadLater.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnUploadLater.setTextColor(iconTextColor);
        btnSubmitDocuments.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        doneStepTitle.setTextColor(iconTextColor);
        doneStepTitle.setBackgroundColor(grayBg);
        imgDone.setColorFilter(iconTextColor);
        tvDoneLabel.setTextColor(iconTextColor);

        // The picker dividers take the same divider color as the separators drawn between the
        // photo upload rows.
        UIHelper.setDividerColor(itemPicker, dividerColor);
        UIHelper.setDividerColor(documentTypePicker, dividerColor);
        // The primary button background comes from TemplateResources, as for the other
        // confirm-style buttons, and not from StyleRepository.
        btnNext.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
    }

}
