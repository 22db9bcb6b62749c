package com.veldevio.views;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import java.util.LinkedList;
import java.util.Map;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {   
	private enum AddressNavigationMode {STREET, PREV, POST};
	
    private OrganizationSettings settings;
    private String currentStep;

    private final Map<String, Object> manualFieldsValues;
    private final Map<String, Object> parameters;
    private final LinkedList<String> stepsLog;
	private BackButtonClickedActionListener backButtonListener;    
    private ValidationRules validationRules;

 // discard response after submitForm in order to show pending appropriateness message
    private boolean discardSubmitResponce = false;
    
    /**
     * Static, so attempts are shared by every instance in the process and are never reset here.
     * The count keeps going across reopened forms.
     */
    private static int auPsAttempts = 0, auAttempts = 0;
    
    private boolean isEQ, isERPC;
    
    private boolean isEPJ;

    boolean handlePrevAddress, handlePostalAddress;

    private final ListView employmentStatusList;
    private final ListView sourceOfFundsList;
    private final EditText etSavings;
    private final ListView ukq1List;
    private final ListView ukq2List;
    private final ListView ukq4List;
    private final ListView cyRoleList;
    private final ListView cyEducationList;
    private final ListView cyHoursOfTradingList;
    private final ListView cySignificantTradesList;
    private final ListView cy24TradingList;
    private final ListView cyq1List;
    private final ListView cyq2List;
    private final ListView cyq3List;
    private final ListView cyq4List;
    private final ListView cyq5List;
    private final ListView aum1List;
    private final ListView aum2List;
    private final ListView aum3List;
    private final ListView aum4List;
    private final ListView aum5List;
    private final TextView aur1StepTitle;
    private final ListView aur1List;
    private final TextView aur2StepTitle;
    private final ListView aur2List;
    private final TextView aur3StepTitle;
    private final ListView aur3List;
    private final TextView aur4StepTitle;
    private final ListView aur4List;
    private final TextView aur5StepTitle;
    private final ListView aur5List;
    private final ListView auq1List;
    private final ListView auq2List;
    private final ListView auq3List;
    private final ListView auq4List;
    private final ListView auq5List;
    private final ListView jpq1List;
    private final ListView jpq2List;
    private final ListView jpq3List;
    
    private String getStepByAUScore() {
    	
    	StringPair answer;
    	int score = 0;
    	
		// increase test passing attempts
		auAttempts++;

    	// answers check
    	answer = (StringPair) ((SelectorAdapter) auq1List.getAdapter()).getSelectedItem();
    	// Answers are matched on exact value text, so any wording change in the selector data
    	// changes the score.
    	if (answer.getValue().equals("Yes")){
    		score += 20;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq2List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("True")){
    		score += 20;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq3List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("The price may fluctuate in a very wide range within a short period of time.")){
    		score += 20;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq4List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score += 20;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq5List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("True")){
    		score += 20;
    	}
    	
    	// final check
		if (score >= 70) {
			parameters.put("appropriatenessLevel", "PASS");
			return "SUBMIT_CFD";
		}

		// The counter went up on entry, so the third failed run submits FAIL and returns "" with
		// no next step.
		if (auAttempts >= 3) {
			parameters.put("appropriatenessLevel", "FAIL");
			submitForm();
			return "";
		} else { // return back to test questions
			parameters.put("au_q1", "");
			parameters.put("au_q2", "");
			parameters.put("au_q3", "");
			parameters.put("au_q4", "");
			parameters.put("au_q5", "");

			// clear log
			String step = "";
			// Pops steps back to and including AU_Q1 so the retry replays the questions. AU_Q1
			// must be in the log, since removeLast on an empty list throws.
			while (!step.equals("AU_Q1")) {
				step = stepsLog.removeLast();
			}

			host.showInfoDialog(
					Localizer.getValue("AU_INCORRECT_ANSWERS",
							"It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
					Localizer.getValue("APPROPRIATENESS_RISK_WARNING",
							"Appropriateness Risk Warning"), null);
			return "AU_Q1";
		}
    }
    
    private String getStepByJPScore() {

        StringPair answer;
        int score = 0;
        
        // answers check

        answer = (StringPair) ((SelectorAdapter) jpq1List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }

        answer = (StringPair) ((SelectorAdapter) jpq2List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }
        
        answer = (StringPair) ((SelectorAdapter) jpq3List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }
        
        // final check
		if (score >= 3) {
			parameters.put("appropriatenessLevel", "PASS");
			return "SUBMIT_CFD";
		}
		else { // FAIL
			parameters.put("appropriatenessLevel", "FAIL");
			// Set before submitForm so the submit response is dropped and the pending
			// appropriateness screen below stays shown.
			discardSubmitResponce = true;
			submitForm();
			
			// clear log
            stepsLog.clear();
            hideLoadingPanel();
			deactivate();
			host.showApplicationStatusForm(backButtonListener,
					ApplicationStatusView.Mode.PendingAppropriatenessTest,
					settings.getOrganizationId());
			return "";
		}
	}
    
    private String getStepByCYScore() {
    	isEPJ = false;
    	isERPC = false;
    	boolean isQ2 = false, isQ3 = false, hasSignificantTrades = false;
    	StringPair answer;
    	int score = 0;
    	int tempForERPC = 0;
    	
    	// check answers
    	answer = (StringPair) ((SelectorAdapter) cyRoleList.getAdapter()).getSelectedItem();
		if (answer!= null && answer.getValue().equals("Yes")) {
			tempForERPC++;
 			score += 5;
		}

    	answer = (StringPair) ((SelectorAdapter) cyEducationList.getAdapter()).getSelectedItem();
		if (answer != null && !answer.getValue().equals("None")) {
 			score += 5;
		}

    	answer = (StringPair) ((SelectorAdapter) ukq1List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Regularly (more than 60 trades)")){
    		score += 4;
    		isQ2 = true;

		} else if (answer.getValue().equals("Occasionally (11 – 60 trades)")) {
			isQ2 = true;
			score += 3;
		} else if (answer.getValue().equals("Rarely (1 – 10 trades)")) {
			score += 2;
		}

		// Significant trades count only for "Regularly" or "Occasionally". "Rarely" and anything
		// else leave hasSignificantTrades false.
		if (isQ2) {
			if (isPoland()) {
				answer = (StringPair) ((SelectorAdapter) cy24TradingList.getAdapter()).getSelectedItem();
				if ((answer != null) && !answer.getValue().equals("None of the above")) {
					hasSignificantTrades = true;
				}

			} else {
				answer = (StringPair) ((SelectorAdapter) cySignificantTradesList.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("Yes")) {
					hasSignificantTrades = true;
				}
			}
		}

		if (isPoland()) {
			answer = (StringPair) ((SelectorAdapter) cyHoursOfTradingList.getAdapter()).getSelectedItem();
			if (answer != null && answer.getValue().equals("Yes")) {
				isQ3 = true;
			}
		}

    	
    	answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
    	if (answer != null && answer.getValue().equals("20$")){
    		score += 6;
    	}
    	// This method runs again after each CY question from scratch. Below 26 it moves to the
    	// next question. Example: role Yes 5 + education 5 + "Regularly" 4 + Q1 6 = 20, so Q2
    	// follows; a correct Q2 makes 26 and Q3 to Q5 are skipped.
    	if (score < 26 && currentStep.equalsIgnoreCase("CY_Q1")) {
            return "CY_Q2";
        }


    	answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
    	if (answer != null && answer.getValue().equals("20$")){
    		score += 6;
    	}
    	if (score < 26 && currentStep.equalsIgnoreCase("CY_Q2")) {
    		return "CY_Q3";
    	}

		if (score < 26) {
			answer = (StringPair) ((SelectorAdapter) cyq3List.getAdapter()).getSelectedItem();
			if (answer != null
					&& answer.getValue().equals("My broker will ask me to fund the account, or my position will be closed."))
				score += 6;
		}

		if (score < 26 && currentStep.equalsIgnoreCase("CY_Q3")) {
			return "CY_Q4";
		}

		if (score < 26) {
			answer = (StringPair) ((SelectorAdapter) cyq4List.getAdapter()).getSelectedItem();
			if (answer != null && answer.getValue().equals(
					"My Stop Loss order will be triggered, and my position will be closed with a loss."))
				score += 6;
		}
        
        if (score < 26 && currentStep.equalsIgnoreCase("CY_Q4")) {
            return "CY_Q5";
        }

        
		if (score < 26) {
			answer = (StringPair) ((SelectorAdapter) cyq5List.getAdapter()).getSelectedItem();
			if (answer != null
					&& answer.getValue().equals("Price fluctuation in a wide range within a short period of time"))
				score += 6;
		}
        
		// The savings field keeps its chosen StringPair in its tag. The EPJ rule reads that value,
		// not the visible text.
		final String savings = ((StringPair) etSavings.getTag()).getValue();
		final boolean simplifiedEPJ = "More than 500,001".equalsIgnoreCase(savings);

		if (isPoland()) {
			// Poland: ERPC needs significant trades plus a "Yes" role or a "Yes" on hours of
			// trading.
			isERPC = hasSignificantTrades && (tempForERPC != 0 || isQ3);

		} else {

			// Elsewhere tempForERPC becomes a count of EPJ criteria: role Yes, significant trades
			// and top savings band. Any two of the three set isEPJ.
			if (hasSignificantTrades)
				tempForERPC++;
			
			if (simplifiedEPJ)
				tempForERPC++;

			if (tempForERPC >= 2)
				isEPJ = true;
		}
        // final check
		if (score >= 26) {
			parameters.put("appropriatenessLevel", "PASS");
			if (isEPJ || isERPC) {
				return "CY_EPJorERPC";

			} else {
				if (isSpain()) {
					return "CNMV_CONSENT";
				} else if (isFrance()) {
					return "CONSENT";
				}

				return "SUBMIT_CFD";
			}
		} else if (score >= 16) {
			parameters.put("appropriatenessLevel", "REFER");
			return "UK_APPROPRIATENESS_RISK_WARNING";
		}

		parameters.put("appropriatenessLevel", "FAIL");
		submitForm();
		return "";
    	
    }
    
    private String getStepByUKScore() {
    	
    	String APPROPRIATENESS_LEVEL = "";

    	StringPair answer;
    	
    	answer = (StringPair) ((SelectorAdapter) ukq1List.getAdapter()).getSelectedItem();
    	// Any trading frequency other than "Never" passes without checking knowledge answers.
    	if (!answer.getValue().equals("Never")){
    		APPROPRIATENESS_LEVEL = "PASS";
    		
    	} else {
    		APPROPRIATENESS_LEVEL = "FAIL";
    		
    		answer = (StringPair) ((SelectorAdapter) ukq2List.getAdapter()).getSelectedItem();
    		// No experience at all: REFER needs at least two of the four knowledge answers right.
    		if (answer.getValue().equals("Never")){
    			int referScore = 0;
    			
				answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("20$")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("20$")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) cyq4List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals(
						"My Stop Loss order will be triggered, and my position will be closed with a loss.")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) ukq4List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals(
						"I do not have sufficient funds in my account to keep the position open.")) {
					referScore++;
				}
				
    			if (referScore >= 2){
    				APPROPRIATENESS_LEVEL = "REFER";
    			}
    			
    		} else {
				// Some experience: one correct answer, Q1 or Q2, is enough for REFER. With no Q1
				// selection it stays FAIL.
				answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
				if (answer != null) {
					if (answer.getValue().equals("20$")) {
						APPROPRIATENESS_LEVEL = "REFER";
					} else {
						answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
						if (answer != null && answer.getValue().equals("20$")) {
							APPROPRIATENESS_LEVEL = "REFER";
						}
					}
				}
    		}
    		
    	}
    	
		parameters.put("appropriatenessLevel", APPROPRIATENESS_LEVEL);

		if (APPROPRIATENESS_LEVEL.equals("PASS"))
			return "SUBMIT_CFD";

		else if (APPROPRIATENESS_LEVEL.equals("REFER"))
			return "UK_APPROPRIATENESS_RISK_WARNING";

		// Only FAIL reaches here, and it submits at once with "" as the next step.
		submitForm();
		return "";
	}

	private String getStepByPreScreenScore(boolean onlyMandatory) {
		
    	// Counted before scoring, so the third call that fails submits FAIL.
    	auPsAttempts++;
    	int score = 0;
    	
		StringPair answer = (StringPair) ((SelectorAdapter) aum1List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Price fluctuates widely within a short period of time")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum2List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum3List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum4List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum5List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	

    	if (onlyMandatory){
    		// Mandatory-only mode needs all five answers right.
    		if (score == 5) {
    			parameters.put("appropriatenessLevel", "PASS");
    			return "SUBMIT_CFD";
    			
			} else if (auPsAttempts >= 3) {
    			parameters.put("appropriatenessLevel", "FAIL");
    			submitForm();
    			return "";
    		}
    		else {
    			parameters.put("au_m1", "");
    			parameters.put("au_m2", "");
    			parameters.put("au_m3", "");
				parameters.put("au_m4", "");
				parameters.put("au_m5", "");

				// clear log
    			String step = "";
    			// Unwinds the log through AU_M1. AU_M1 must be in the log or removeLast throws.
    			while (!step.equals("AU_M1")) {
					step = stepsLog.removeLast();
				}
    			
    			host.showInfoDialog(Localizer.getValue("AU_INCORRECT_ANSWERS", "It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
    					Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"), null);
				return "AU_M1";
    		}
    		
        } else {
        	// randomized questions, scored separately from the mandatory ones
        	int reviewScore = 0;
        	
        	answer = (StringPair) ((SelectorAdapter) aur1List.getAdapter()).getSelectedItem();
        	// The correct answer is looked up by the title text now shown. The title must hold the
        	// drawn question before scoring.
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur1StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur2List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur2StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur3List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur3StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur4List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur4StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur5List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur5StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
			// All five mandatory answers right and at least four of five randomized ones. A retry
			// restarts from the mandatory questions.
			if (score == 5 && reviewScore >= 4) {
        		
				parameters.put("appropriatenessLevel", "PASS");
				return "SUBMIT_CFD";
			}
			else if (auPsAttempts >= 3) {
				parameters.put("appropriatenessLevel", "FAIL");
        		submitForm();
        		return "";
        	}
        	else {
        		parameters.put("au_m1", "");
        		parameters.put("au_m2", "");
        		parameters.put("au_m3", "");
        		parameters.put("au_m4", "");
        		parameters.put("au_m5", "");
        		
				// clear log
        		String step = "";
				while (!step.equals("AU_M1")) {
					step = stepsLog.removeLast();
				}
        		
        		host.showInfoDialog(Localizer.getValue("AU_INCORRECT_ANSWERS", "It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
        				Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"), null);
        		return "AU_M1";
        	}
    		
    	}

    }

    private String getAddressStep(final AddressNavigationMode addressNavMode) {      
        // PREV and POST each set only their own flag. STREET clears both, so a new street address
        // never inherits a previous or postal mode.
        if (addressNavMode == AddressNavigationMode.PREV) {
            handlePrevAddress = true;
        } else if (addressNavMode == AddressNavigationMode.POST) {
            handlePostalAddress = true;
        } else {
            handlePrevAddress = false;
            handlePostalAddress = false;
        }

        // external address lookup, when the host supports it
        if (validationRules != null && validationRules.isExternalLookupSupported() && host.checkAddrLookupCapability())
            return "ADDRESS_LOOKUP_EXT";
        
        // built-in address lookup
        if (validationRules != null && validationRules.isLookupSupported())
            return "ADDRESS_LOOKUP";
        
        // use standard address filling as default
        return "ADDRESS_FILL";
    }

	/**
	 * Null means no address came from lookup, so the flow goes straight to the step after the
	 * address.
	 */
	private String getAddressStepByLookupAddress() {
		final LookupAddress
				address = getLookupAddress();

	    if (address != null) {
	        for (String key : LookupAddress.getSupportedKeys()) {
	            final com.pridevia.veldevio.model.Field
	                    field = findValidationField(key);             
	            
	            // The field rule is found by the plain key, but the manual value is checked under
	            // the prefixed, capitalized key.
	            String addressPrefix = getAddressPrefix();
	            if (!TextUtils.isEmpty(addressPrefix))
	                key = addressPrefix + capitalize(key);
	            
	            // The first required supported field with no manual value sends the user to manual
	            // fill. Optional fields never block.
	            if ((field != null)
	                    && !field.isOptional()
	                    && !manualFieldsValues.containsKey(key))
	                return "ADDRESS_FILL";
	        }
	    }
	       
	    // go next after address fill
	    return getStepAfterAddress();
	}

    public String getNextStepByEmploymentStatus() {
        
        final StringPair employmentStatus = (StringPair) ((SelectorAdapter) employmentStatusList.getAdapter()).getSelectedItem();
        
        // In this branch every status returns here. Non-employed statuses go to CY_ROLE for CY,
        // else to source of funds.
        if (isUkOrCyOrEu()) {
        	if (employmentStatus.getValue().equals("Employed") || employmentStatus.getValue().equals("Self-Employed") ) {
        		return "EMPLOYMENT_DETAILS";
        		
        	} else {
        		if (isCy())
        			return "CY_ROLE";
        		else
        			return "SOURCE_OF_FUNDS";
        	}
        	
        } else if (isSouthAfrica()){
        	if (employmentStatus.getValue().equals("Employed")) {
        		return "EMPLOYMENT_DETAILS";
        	}
        	
        	// South Africa: self-employed skip employment details. Other statuses fall through to
        	// the shared rule below.
        	if (employmentStatus.getValue().equals("Self-Employed")) {
        		return "SOURCE_OF_FUNDS";
        	}
        	
        } else if (isJapan()){
        	if (employmentStatus.getValue().equals("Employed") || employmentStatus.getValue().equals("Self-Employed")) {
        		return "EMPLOYMENT_DETAILS";
        	}
        	
        }
        
        // Statuses not matched above end up here. Anything not in this list goes to income and
        // savings.
        if (employmentStatus.getValue().equals("Unemployed") || employmentStatus.getValue().equals("Retired")
                || employmentStatus.getValue().equals("Student") || employmentStatus.getValue().equals("Housewife/Househusband"))
            return "SOURCE_OF_FUNDS";
        
        return "INCOME_AND_SAVINGS";
    }

    public String getNextStepBySourceOfFunds() {

        final StringPair sourceOfFunds = (StringPair) ((SelectorAdapter) sourceOfFundsList.getAdapter()).getSelectedItem();

        // "Other" always asks for an explanation first, even when isEQ is set.
        if (sourceOfFunds.getValue().equals("Other")) {
            return "SOURCE_OF_FUNDS_EXPLANATION";
        }
        
		// With isEQ set, trader classification replaces income and savings.
		if (isEQ) {
			return "STEP_TRADER_CLASSIFICATION";
		}
        return "INCOME_AND_SAVINGS";
    }
}
