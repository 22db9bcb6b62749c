package com.veldevio.views;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.data.domain.model.UserPayload;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.Country;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.onboarding.StringPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View for the live account application. The method shown fills the submit step with the agreement
 * texts and the legal document links for the region that the predicates below select.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * This map is static, so every instance shares it. It is read only on the registration path,
     * and it must hold the name keys read below before updateSubmitViewUI runs on that path.
     */
    public static Map<String, Object> registrationData;

    private final EditText etFirstName, etLastName;
    private final TextView submitStepTitle;
    private final TextView submitSubTitle;
    private final LinearLayout docPanel;
    /**
     * Dereferenced only when isFromRegistrationFlow is true, so it must be set before
     * updateSubmitViewUI is called in that flow. Outside that flow it may stay null.
     */
    private Country selectedCountry;
    /**
     * May be null; the name then comes from the input fields.
     */
    private UserModel currentUser;
    private final boolean isFromRegistrationFlow;

    /**
     * Picks the name, clears and refills docPanel, then sets the title and subtitle. It can be
     * called again, because the panel is emptied before links are added.
     */
    private void updateSubmitViewUI() {
        // Both are final, so every path below must assign each of them exactly once. The compiler
        // rejects a path that skips one.
        final String firstName, lastName;
        // The && means selectedCountry is touched only when isFromRegistrationFlow is true.
        // Swapping the operands would throw for a null country outside that flow.
        if (isFromRegistrationFlow && selectedCountry.isSimplified()) {
            //the user is still registering, so we get the name from the registration data
            firstName = registrationData.get(isJapan() ? "firstNameKanji" : "firstName").toString();
            lastName = registrationData.get(isJapan() ? "lastNameKanji" : "lastName").toString();
        } else {
            // A stored first name equal to "TT" counts as no real name, so the input fields are
            // used instead. This needs a non-empty payload whose first element is a UserPayload
            // with a non-null first name, or it throws.
            if (currentUser != null && !((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName().equals("TT")) {
                //a real name is known, so we get it from the user model
                firstName = ((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName();
                // Only the first name was checked, so the last name is used as stored.
                lastName = ((UserPayload) currentUser.getPayload().get(0)).getResult().getLastName();
            } else {
                //in case the above attempts fail, we get the name from the input fields
                firstName = etFirstName.getText().toString();
                // Typed text goes into the title unchecked. Two empty fields give "I,  , hereby
                // confirm ...".
                lastName = etLastName.getText().toString();
            }
        }
        // Cleared before any branch adds links, so a repeated call replaces the list instead of
        // appending to it.
        docPanel.removeAllViews();
        // The branches are tested in this order and the first match wins. A country for which
        // several predicates hold gets only the first matching branch's texts and documents.
        if(isUK()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK",
                    "I give VeldeVio consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/pdf/Broker-UK-Client-Terms-and-Conditions.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.broker.example/uk/support/legal-and-regulation-uk/order-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.broker.example/uk/support/legal-and-regulation-uk/kids/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONFLICTS_OF_INTEREST_POLICY", "Conflicts of Interest Policy"), "https://www.broker.example/uk/support/legal-and-regulation/conflicts-of-interest/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.broker.example/uk/forex-trading/market-information/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.broker.example/uk/support/legal-and-regulation-uk/full-risk-warning/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/uk/support/legal-and-regulation-uk/privacy-policy/"));
            buildDocLinks(cln_docs, docPanel);

            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isCy() || isEU()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            // Uses the same subtitle key as the UK branch, so changing that translation changes
            // both branches.
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK",
                    "I give VeldeVio consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/Broker_Client-Terms-and-Conditions.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.broker.example/eu/support/legal-and-regulation/order-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.broker.example/eu/support/legal-and-regulation/kids/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.broker.example/eu/support/legal-and-regulation/dissatisfactions-and-complaints/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.broker.example/eu/forex-trading/market-information/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COSTS_AND_CHARGES", "Costs and Charges"), "https://www.broker.example/eu/support/legal-and-regulation/costs-and-charges/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.broker.example/eu/support/legal-and-regulation/full-risk-warning/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/eu/support/legal-and-regulation/privacy-policy/"));
            buildDocLinks(cln_docs, docPanel);

            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTmbmOrTmlcOrTmma()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            // This TMBM text is the default for all three entities; TMLC replaces it below before
            // it is shown.
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMBM", "I agree all fees and charges received by Think Capital Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            // isTmlc() picks the Terms of Business link. For TMLC this is the only document, while
            // the other two entities add six more in the else.
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_OF_BUSINESS", "Terms of Business"), isTmlc() ? "https://www.broker.example/tfxmain/media/img/pdf/STL_Entity_Terms_And_Conditions_July_2023.pdf" : "https://www.broker.example/assets/files/pdfs/Broker_BM_Terms_of_Business.pdf"));
            if (isTmlc()) {
                // Must stay before the setText calls below, or TMLC would show the TMBM text.
                cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMLC", "I agree all fees and charges received by TF Global Markets (STL) Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            } else {
                cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/en/support/legal-and-regulation/risk-disclosure/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/en/support/legal-and-regulation/margin-call-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/en/support/legal-and-regulation/collection-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/en/support/legal-and-regulation/privacy-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("AML_POLICY", "AML policy"), "https://www.broker.example/en/support/legal-and-regulation/aml-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("FUNDING_REQUIREMENTS", "Funding requirements"), "https://www.broker.example/en/support/legal-and-regulation/funding-requirements/"));
            }
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTmsy()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMSY", "I agree all fees and charges received by Think Capital Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/assets/files/pdfs/Client_Terms_and_Conditions_TMSY.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/en/support/legal-and-regulation/risk-disclosure/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/assets/files/pdfs/Privacy_Policy_TMSY.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents"), "https://www.broker.example/en/support/legal-and-regulation/legal-documentation/"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }else if(isTFSA()){
            // Uses its own key, but it still takes first then last name through the two %s.
            String cln_submit_step_title = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1",
                    "I , %s %s , hereby confirm that I have read the Terms and Conditions of TF Global Markets (South Africa) (Pty) Ltd."), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by TF Global Markets (South Africa) (Pty) Ltd are benefits given to VeldeVio by me, in exchange for the price quoting and transaction services provided by VeldeVio. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/pdf/Terms-and-Conditions-SA-Entity.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/za/support/legal-and-regulation/risk-disclosure/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/za/support/legal-and-regulation/margin-call-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/za/support/legal-and-regulation/collection-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/za/support/legal-and-regulation/privacy-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FAIR_EXECUTION_POLICY", "Fair execution policy"), "https://www.broker.example/za/support/legal-and-regulation/fair-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("SC_INTEREST_POLICY", "Summary of Conflict of Interest Policy"), "https://www.broker.example/tfxmain/media/img/pdf/Summary-of-Conflicts-of-Interest-Policy.pdf"));

            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }else if(isTMJP() || isJapan()){
            // The registration path reads the Kanji names for isJapan(), so those are the names
            // formatted into this title.
            String cln_submit_step_title = Localizer.format(Localizer.getValue("TMJP_AGREE_TEXT_1", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("TMJP_AGREE_TEXT_2", "I agree all fees and charges received by TF Global Markets (Aust) Pty Ltd (TF) as described in the FSG (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS_FOR_IEMM", "Terms and Conditions for Issuance by Electromagnetic method, etc."), "https://www.broker.example/getmedia/160b722d-ac07-4fe8-9842-0d882cdd6731/Terms-and-conditions-for-issuance-by-EM.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("DOCUMENT_DELIVERED_BEFORE_CONTRACT_CONCLUSION", "Document delivered before contract conclusion Ver1.6"), "https://www.broker.example/getmedia/0f97b026-984b-463a-88fc-f6833b0c42de/Doc-delivered-bf-contract-conclusion.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_WARNING_FX", "Risk warning FX"), "https://www.broker.example/getmedia/52905e74-b9ca-4af1-986b-eb247b8c072d/Risk-warning-FX.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ANTI_SOCIAL_POLICY", "Anti social policy"), "https://www.broker.example/jp/support/legal-and-regulation/anti-social-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PIP_JP", "PIP"), "https://www.broker.example/jp/support/legal-and-regulation/pip/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_AND_FEES", "Risk and fees"), "https://www.broker.example/jp/support/legal-and-regulation/risk-and-fees/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ACCOUNT_OPENING_STANDARD", "Account opening standard"), "https://www.broker.example/jp/support/legal-and-regulation/account-opening/"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTMNZ()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT",
                    "I consent to being contacted by VeldeVio for all its offerings and confirm that I consent to an extension.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-CLIENT-TERMS-AND-CONDITIONS.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-PDS.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-CFD-Privacy-Policy-and-Collection-Statement-11-04-2023.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("Financial_Markets_Authority", "Financial Markets Authority"), "https://www.fma.govt.nz/business/licensed-providers/tf-global-markets-aust-ltd/"));

            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT",
                    "I consent to being contacted by VeldeVio for all its offerings and confirm that I consent to an extension.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_OF_SERVICE", "Terms of Service"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Terms-and-Conditions-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Product-Disclosure-Statement-for-Margin-FX-CFD-Trading-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Financial-Services-Guide-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("AU_CFD_TARGET_MARKET_DETERMINATION", "Target market determination"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/Target-Market-Determination-V-3-01-March-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("AU_CFD_CONTRACT_SPECIFICATIONS", "Contract specifications"), "https://www.broker.example/au/contract-specifications/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-CFD-Risk-Disclosure.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-CFD-Margin-Call-Policy_1.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Privacy-Policy-and-Collection-Statement-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Privacy-Policy-and-Collection-Statement-02-July-2024.pdf"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }
    }
}
