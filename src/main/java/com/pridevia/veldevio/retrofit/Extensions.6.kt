package com.pridevia.veldevio.retrofit

import androidx.fragment.app.Fragment
import com.veldevio.views.liveAccountViews.AccTypeFragment
import com.veldevio.views.liveAccountViews.AccountCreatedFragment
import com.veldevio.views.liveAccountViews.AddressFillFragment
import com.veldevio.views.liveAccountViews.AddressFragment
import com.veldevio.views.liveAccountViews.AddressLookUpFragment
import com.veldevio.views.liveAccountViews.AppropriatenessRiskFragment
import com.veldevio.views.liveAccountViews.AuCI10Fragment
import com.veldevio.views.liveAccountViews.AuCI1Fragment
import com.veldevio.views.liveAccountViews.AuCI2Fragment
import com.veldevio.views.liveAccountViews.AuCI3Fragment
import com.veldevio.views.liveAccountViews.AuCI4Fragment
import com.veldevio.views.liveAccountViews.AuCI5Fragment
import com.veldevio.views.liveAccountViews.AuCI6Fragment
import com.veldevio.views.liveAccountViews.AuCI7Fragment
import com.veldevio.views.liveAccountViews.AuCI8Fragment
import com.veldevio.views.liveAccountViews.AuCI9Fragment
import com.veldevio.views.liveAccountViews.AuM1Fragment
import com.veldevio.views.liveAccountViews.AuM2Fragment
import com.veldevio.views.liveAccountViews.AuM3Fragment
import com.veldevio.views.liveAccountViews.AuM4Fragment
import com.veldevio.views.liveAccountViews.AuM5Fragment
import com.veldevio.views.liveAccountViews.AuPS1Fragment
import com.veldevio.views.liveAccountViews.AuPS2Fragment
import com.veldevio.views.liveAccountViews.AuQ1Fragment
import com.veldevio.views.liveAccountViews.AuQ2Fragment
import com.veldevio.views.liveAccountViews.AuQ3Fragment
import com.veldevio.views.liveAccountViews.AuQ4Fragment
import com.veldevio.views.liveAccountViews.AuQ5Fragment
import com.veldevio.views.liveAccountViews.AuR10Fragment
import com.veldevio.views.liveAccountViews.AuR1Fragment
import com.veldevio.views.liveAccountViews.AuR2Fragment
import com.veldevio.views.liveAccountViews.AuR3Fragment
import com.veldevio.views.liveAccountViews.AuR4Fragment
import com.veldevio.views.liveAccountViews.AuR5Fragment
import com.veldevio.views.liveAccountViews.AuR6Fragment
import com.veldevio.views.liveAccountViews.AuR7Fragment
import com.veldevio.views.liveAccountViews.AuR8Fragment
import com.veldevio.views.liveAccountViews.AuR9Fragment
import com.veldevio.views.liveAccountViews.BirthdayFragment
import com.veldevio.views.liveAccountViews.ConsentCnmvFragment
import com.veldevio.views.liveAccountViews.ConsentFragment
import com.veldevio.views.liveAccountViews.CountryFragment
import com.veldevio.views.liveAccountViews.Cy24TradingFragment
import com.veldevio.views.liveAccountViews.CyEpjFragment
import com.veldevio.views.liveAccountViews.CyErpcFragment
import com.veldevio.views.liveAccountViews.CyQ1Fragment
import com.veldevio.views.liveAccountViews.CyQ2Fragment
import com.veldevio.views.liveAccountViews.CyQ3Fragment
import com.veldevio.views.liveAccountViews.CyQ4Fragment
import com.veldevio.views.liveAccountViews.CyQ5Fragment
import com.veldevio.views.liveAccountViews.DoneFragment
import com.veldevio.views.liveAccountViews.EducationDetailFragment
import com.veldevio.views.liveAccountViews.EducationFragment
import com.veldevio.views.liveAccountViews.EducationUnderstandFragment
import com.veldevio.views.liveAccountViews.EmailPasswordFragment
import com.veldevio.views.liveAccountViews.EmailPinFragment
import com.veldevio.views.liveAccountViews.EmploymentDetailsFragment
import com.veldevio.views.liveAccountViews.EmploymentFragment
import com.veldevio.views.liveAccountViews.ExpectedFundingFragment
import com.veldevio.views.liveAccountViews.ExperienceFragment
import com.veldevio.views.liveAccountViews.FEQuestionsFragment
import com.veldevio.views.liveAccountViews.FeaturesOptionsFragment
import com.veldevio.views.liveAccountViews.ForexExperienceFragment
import com.veldevio.views.liveAccountViews.GenderFragment
import com.veldevio.views.liveAccountViews.HinFragment
import com.veldevio.views.liveAccountViews.HinTransferFragment
import com.veldevio.views.liveAccountViews.HoursOfTradingFragment
import com.veldevio.views.liveAccountViews.IdExpirationFragment
import com.veldevio.views.liveAccountViews.IdentificationFragment
import com.veldevio.views.liveAccountViews.IncomeFragment
import com.veldevio.views.liveAccountViews.InfoFragment
import com.veldevio.views.liveAccountViews.InvestmentPurposeFragment
import com.veldevio.views.liveAccountViews.JP_Q1Fragment
import com.veldevio.views.liveAccountViews.JP_Q2Fragment
import com.veldevio.views.liveAccountViews.JP_Q3Fragment
import com.veldevio.views.liveAccountViews.JourneyFragment
import com.veldevio.views.liveAccountViews.JpEmploymentDetailsFragment
import com.veldevio.views.liveAccountViews.LegalConsentFragment
import com.veldevio.views.liveAccountViews.MandatoryTaxFragment
import com.veldevio.views.liveAccountViews.MunicipalityProvinceFragment
import com.veldevio.views.liveAccountViews.NameFragment
import com.veldevio.views.liveAccountViews.NewHinFragment
import com.veldevio.views.liveAccountViews.OriginFundsFragment
import com.veldevio.views.liveAccountViews.OutgoingFundCountryFragment
import com.veldevio.views.liveAccountViews.PhoneFragment
import com.veldevio.views.liveAccountViews.PhonePinFragment
import com.veldevio.views.liveAccountViews.PrevAddressFillFragment
import com.veldevio.views.liveAccountViews.PrevAddressFragment
import com.veldevio.views.liveAccountViews.QuestionModel
import com.veldevio.views.liveAccountViews.RoleDetailsFragment
import com.veldevio.views.liveAccountViews.RoleFragment
import com.veldevio.views.liveAccountViews.SFExplanationFragment
import com.veldevio.views.liveAccountViews.SavingsFragment
import com.veldevio.views.liveAccountViews.ScanIdFragment
import com.veldevio.views.liveAccountViews.SecondTaxFragment
import com.veldevio.views.liveAccountViews.SecondTaxQuestionFragment
import com.veldevio.views.liveAccountViews.SecurityAndBondsFragment
import com.veldevio.views.liveAccountViews.SharesEtfsFragment
import com.veldevio.views.liveAccountViews.SignificantTradesFragment
import com.veldevio.views.liveAccountViews.SolicitationFragment
import com.veldevio.views.liveAccountViews.SourceFundsFragment
import com.veldevio.views.liveAccountViews.SourceOfWealthFragment
import com.veldevio.views.liveAccountViews.SubmitCfdFragment
import com.veldevio.views.liveAccountViews.SubmitEQFragment
import com.veldevio.views.liveAccountViews.TaxDetailFragment
import com.veldevio.views.liveAccountViews.TaxFragment
import com.veldevio.views.liveAccountViews.TierFragment
import com.veldevio.views.liveAccountViews.TradingStrategyFragment
import com.veldevio.views.liveAccountViews.UkQ2Fragment
import com.veldevio.views.liveAccountViews.UkQ4Fragment
import com.veldevio.views.liveAccountViews.UploadDocFragment
import com.veldevio.views.liveAccountViews.UsQuestionFragment

// Questions handed to the AU_R1..AU_R10 screens, picked once from the pool
private val randomQuestions: List<QuestionModel> = getRandom(getRandomQuestionsPool())
fun String.getFragment(): Fragment = when (this) {
    "PEP_QUESTION" -> LegalConsentFragment()
    "US_QUESTION" -> UsQuestionFragment()
    "UK_Q2" ->UkQ2Fragment()
    "UK_Q4" ->UkQ4Fragment()
    "AU_M1"->AuM1Fragment()
    "AU_M2"->AuM2Fragment()
    "AU_M3"->AuM3Fragment()
    "AU_M4"->AuM4Fragment()
    "AU_M5"->AuM5Fragment()
    "AU_C1" -> AuCI1Fragment()
    "AU_C2" -> AuCI2Fragment()
    "AU_C3" -> AuCI3Fragment()
    "AU_C4" -> AuCI4Fragment()
    "AU_C5" -> AuCI5Fragment()
    "AU_C6" -> AuCI6Fragment()
    "AU_C7" -> AuCI7Fragment()
    "AU_C8" -> AuCI8Fragment()
    "AU_C9" -> AuCI9Fragment()
    "AU_C10" -> AuCI10Fragment()
    "AU_R1" -> AuR1Fragment.newInstance(randomQuestions[0])
    "AU_R2" -> AuR2Fragment.newInstance(randomQuestions[1])
    "AU_R3" -> AuR3Fragment.newInstance(randomQuestions[2])
    "AU_R4" -> AuR4Fragment.newInstance(randomQuestions[3])
    "AU_R5" -> AuR5Fragment.newInstance(randomQuestions[4])
    "AU_R6" -> AuR6Fragment.newInstance(randomQuestions[5])
    "AU_R7" -> AuR7Fragment.newInstance(randomQuestions[6])
    "AU_R8" -> AuR8Fragment.newInstance(randomQuestions[7])
    "AU_R9" -> AuR9Fragment.newInstance(randomQuestions[8])
    "AU_R10" -> AuR10Fragment.newInstance(randomQuestions[9])
    "AU_Q1" -> AuQ1Fragment()
    "AU_Q2" -> AuQ2Fragment()
    "AU_Q3" -> AuQ3Fragment()
    "AU_Q4" -> AuQ4Fragment()
    "AU_Q5" -> AuQ5Fragment()
    "CY_Q2" -> CyQ2Fragment()
    "CY_Q1" -> CyQ1Fragment()
    "CY_Q3" -> CyQ3Fragment()
    "CY_Q4" -> CyQ4Fragment()
    "CY_Q5" -> CyQ5Fragment()
    "FE_QUESTION" -> FEQuestionsFragment()
    "TAX_RESIDENCE" -> TaxFragment()
    "MANDATORY_TAX_RESIDENCE" -> MandatoryTaxFragment()
    "TAX_DETAILS" -> TaxDetailFragment()
    "SECOND_TAX_RESIDENCE" -> SecondTaxFragment()
    "SECOND_TAX_RESIDENCE_QUESTION" -> SecondTaxQuestionFragment()
    "NATIONALITY_AND_ID" -> IdentificationFragment()
    "DOB" -> BirthdayFragment()
    "ID_EXPIRATION" -> IdExpirationFragment()
    "PHONE_PIN_VERIFICATION" -> PhonePinFragment()
    "ADDRESS_FILL" -> AddressFillFragment()
    "ADDRESS_FILL_UK"->AddressLookUpFragment()
    "ADDRESS_FILL_PREV" -> PrevAddressFillFragment()
    "ADDRESS_LOOKUP_EXT" -> AddressFragment()
    "EMPLOYMENT_DETAILS" -> EmploymentDetailsFragment()
    "EMPLOYMENT_STATUS" -> EmploymentFragment()
    "ADDRESS_PREV" -> PrevAddressFragment()
    "ADDRESS_LOOKUP" -> AddressFragment()
    "ROLE_DETAILS" -> RoleDetailsFragment()
    "CY_ROLE" -> RoleFragment()
    "SOURCE_OF_FUNDS_EXPLANATION" -> SFExplanationFragment()
    "INCOME" ->IncomeFragment()
    "EDUCATION" -> EducationFragment()
    "EDUCATION_DETAILS"-> EducationDetailFragment()
    "Source_of_Wealth" ->SourceOfWealthFragment()
    "SOURCE_OF_FUNDS" ->SourceFundsFragment()
    "FOREX_AND_CFD_EXPERIENCE" -> ForexExperienceFragment()
    "FUTURES_AND_OPTIONS_EXPERIENCE" -> FeaturesOptionsFragment()
    "SECURITIES_AND_BOND_EXPERIENCE" -> SecurityAndBondsFragment()
    "SHARES_ETFS_AND_FUNDS_EXPERIENCE" -> SharesEtfsFragment()
    "ANTICIPATED_ACCOUNT_TURNOVER" -> ExpectedFundingFragment()
    "INCOME_AND_SAVINGS" -> SavingsFragment()
    "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS" -> OutgoingFundCountryFragment()
    "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS" -> OriginFundsFragment()
    "GENDER" -> GenderFragment()
    "CY_EPJorERPC" -> CyEpjFragment()
    "CY_EPJ" -> CyEpjFragment()
    "CY_ERPC" -> CyErpcFragment()
    "PURPOSE_OTHER" -> InvestmentPurposeFragment()
    "MUNICIPALITY_AND_PROVINCE"->MunicipalityProvinceFragment()
    "SIGNIFICANT_TRADES" ->SignificantTradesFragment()
    "EDUCATION_UNDERSTANDING"->EducationUnderstandFragment()
    "CNMV_CONSENT"-> ConsentCnmvFragment()
    "UK_CY_EU_Q1" -> ExperienceFragment()
    "HOURS_OF_TRADING"-> HoursOfTradingFragment()
    "UK_APPROPRIATENESS_RISK_WARNING"-> AppropriatenessRiskFragment()
    "24_TRADING" -> Cy24TradingFragment()
    "DESCRIBE_TRADING_STRATEGY" -> TradingStrategyFragment()
    "COUNTRY_OF_RESIDENCE" -> CountryFragment()
    "ACCOUNT_CREATED" -> AccountCreatedFragment()
    "STEP_ACC_TYPE" -> AccTypeFragment()
    "EMAIL_PASSWORD"-> EmailPasswordFragment()
    "EMAIL_PIN_VERIFICATION" -> EmailPinFragment()
    "SCAN_ID" -> ScanIdFragment()
    "INFO" -> InfoFragment()
    "SOLICITATION_METHOD" -> SolicitationFragment()
    "PHONE" -> PhoneFragment()
    "NAME" -> NameFragment()
    "HIN" -> HinFragment()
    "HIN_VIEW" -> NewHinFragment()
    "HIN_TRANSFER" -> HinTransferFragment()
    "TIER" -> TierFragment()
    "JOURNEY" -> JourneyFragment()
    "SUBMIT_CFD" -> SubmitCfdFragment()
    "SUBMIT_EQ" -> SubmitEQFragment()
    "JP_EMPLOYMENT_DETAILS" -> JpEmploymentDetailsFragment()
    "JP_Q1" -> JP_Q1Fragment()
    "JP_Q2" -> JP_Q2Fragment()
    "JP_Q3" -> JP_Q3Fragment()
    "DOCUMENTS_UPLOAD" -> UploadDocFragment()
    "CONSENT" -> ConsentFragment()
    "AU_PS1" -> AuPS1Fragment()
    "AU_PS2" -> AuPS2Fragment()
    "DONE" -> DoneFragment()
    else -> DoneFragment()
}
