package com.veldevio.views;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import java.util.LinkedList;
import java.util.Map;

/**
 * Live account application screen whose steps are named by strings; the same names drive both
 * getStepAfterAddress and the progress bar in updateProgress.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private enum AddressNavigationMode {STREET, PREV, POST}

    /**
     * History of shown step names, most recent last; showPrevStep removes entries from the end.
     */
    private final LinkedList<String> stepsLog;

    private final EditText etLookupBuildingNumber;

    private final EditText etLookupStreet;

    private final EditText etLookupCity;

    private final EditText etLookupPostCode;

    private Country selectedCountry;

    private boolean addressChanged3Years;

    private boolean samePostalAddress;

    boolean handlePrevAddress;

    boolean handlePostalAddress;

    private boolean isCfd;

    private boolean isEQ;

    private final ProgressBar progress;

    /**
     * Picks the step that follows an address screen. The checks run in priority order and the
     * first match wins, so reordering them changes the flow.
     */
    private String getStepAfterAddress() {
        // After the postal address only Australia and South Africa jump ahead here; other
        // countries fall through to the checks below.
        if (handlePostalAddress) {
            if (isAustralia()) {
                return "HIN";
            } else if (isSouthAfrica()) {
                return isCfd ? "CURRENCY" : "EMPLOYMENT_STATUS";
            }
        }
        // After the previous address, the postal address is asked only when it differs from the
        // residential one.
        if (handlePrevAddress) {
            return samePostalAddress ? "CURRENCY" : getAddressStep(AddressNavigationMode.POST);
        }
        // A change of address flagged by addressChanged3Years asks for the previous address before
        // the postal one.
        if (addressChanged3Years) {
            return getAddressStep(AddressNavigationMode.PREV);
        }
        if (!samePostalAddress) {
            return getAddressStep(AddressNavigationMode.POST);
        }
        // EQ in Australia or South Africa skips currency; other EQ countries fall through.
        if (isEQ) {
            if (isAustralia()) {
                return "HIN";
            } else if (isSouthAfrica()) {
                return "EMPLOYMENT_STATUS";
            }
        }
        // selectedCountry must be non-null by now; unlike in updateProgress, it is dereferenced
        // without a check.
        if(selectedCountry.isSimplified()) {
            return "FOREX_AND_CFD_EXPERIENCE";
        } else {
            return "CURRENCY";
        }
    }

    /**
     * Builds request parameters from a lookup result. A null item leaves param untouched;
     * otherwise param is cleared first, so no earlier entry survives.
     */
    private void extractParametersFromLookupAddress(LookupAddress item, Map<String, Object> param, String suffix) {
        if (item != null) {
            param.clear();
            // With an empty suffix the keys are the plain field names; otherwise each key is the
            // suffix followed by capitalize() of the field name.
            boolean suffixIsEmpty = TextUtils.isEmpty(suffix);

            // Empty fields are skipped rather than sent as empty strings. These fields must be
            // non-null; only the two street address fields are null-checked.
            if (item.accountHolderStateProvince.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStateProvince" : suffix + capitalize("accountHolderStateProvince"), item.accountHolderStateProvince);
            }

            if (item.accountHolderCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderCity" : suffix + capitalize("accountHolderCity"), item.accountHolderCity);
            }

            if (item.accountHolderSubCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderSubCity" : suffix + capitalize("accountHolderSubCity"), item.accountHolderSubCity);
            }

            if (item.accountHolderRegion.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderRegion" : suffix + capitalize("accountHolderRegion"), item.accountHolderRegion);
            }

            if (item.accountHolderPostalCode.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPostalCode" : suffix + capitalize("accountHolderPostalCode"), item.accountHolderPostalCode);
            }

            if (item.accountHolderStreet.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreet" : suffix + capitalize("accountHolderStreet"), item.accountHolderStreet);
            }

            if (item.accountHolderStreetAddress != null && item.accountHolderStreetAddress.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreetAddress" : suffix + capitalize("accountHolderStreetAddress"), item.accountHolderStreetAddress);
            }

            if (item.accountHolderStreetAddress2 != null && item.accountHolderStreetAddress2.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreetAddress2" : suffix + capitalize("accountHolderStreetAddress2"), item.accountHolderStreetAddress2);
            }

            if (item.subStreet.length() != 0) {
                param.put(suffixIsEmpty ? "subStreet" : suffix + capitalize("subStreet"), item.subStreet);
            }

            if (item.accountHolderBuilding.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderBuilding" : suffix + capitalize("accountHolderBuilding"), item.accountHolderBuilding);
            }

            if (item.accountHolderSubBuilding.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderSubBuilding" : suffix + capitalize("accountHolderSubBuilding"), item.accountHolderSubBuilding);
            }

            if (item.accountHolderPremise.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPremise" : suffix + capitalize("accountHolderPremise"), item.accountHolderPremise);
            }

            // Typed values only fill gaps: each is used only when the lookup left that field empty
            // and the typed text is non-empty, so it never overrides lookup data.
            String furtherBuildingNumber = etLookupBuildingNumber.getText().toString();
            if (item.accountHolderBuilding.length() == 0 && furtherBuildingNumber.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderBuilding" : suffix + capitalize("accountHolderBuilding"), furtherBuildingNumber);
            }

            String furtherStreet = etLookupStreet.getText().toString();
            if (item.accountHolderStreet.length() == 0 && furtherStreet.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreet" : suffix + capitalize("accountHolderStreet"), furtherStreet);
            }

            String furtherCity = etLookupCity.getText().toString();
            if (item.accountHolderCity.length() == 0 && furtherCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderCity" : suffix + capitalize("accountHolderCity"), furtherCity);
            }

            String furtherPostCode = etLookupPostCode.getText().toString();
            if (item.accountHolderPostalCode.length() == 0 && furtherPostCode.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPostalCode" : suffix + capitalize("accountHolderPostalCode"), furtherPostCode);
            }
        }
    }

    /**
     * Steps back through stepsLog, whose last entry is the current step.
     */
    private void showPrevStep() {
        // With no earlier step to return to, falls back to the general back button handling.
        if (stepsLog.isEmpty() || stepsLog.size() == 1) {
            backButtonAction();
        } else {
            stepsLog.removeLast();
            // The current step is discarded first; the previous one is also removed from the log
            // before it is shown again with true as the second argument.
            String prev = stepsLog.removeLast();
            showStep(prev, true);
        }
    }

    /**
     * Sets the bar maximum for the current flow and, if the status has a position on that scale,
     * moves the bar to it. Positions are fixed per region: CURRENCY is 14 for Cy, 13 for UK/EU and
     * 12 for the other entities.
     */
    private void updateProgress(String status) {
        // if one of the checks below fails, the flags not yet set keep these defaults
        boolean isCyProgress = false;
        // UK is the only region flag that defaults to true, so if the region checks throw before
        // it is reassigned, the bar uses the UK/EU scale with a maximum of 27.
        boolean isUkProgress = true;
        boolean isEUProgress = false;
        boolean isAusTmbmProgress = false;
        boolean isTmbmTmlcTmmaTmsyProgress = false;
        int value = 0;

        // Assignment order matters: a throw stops the remaining checks. isUK runs after isEU, so a
        // failure in isCy or isEU still leaves UK true.
        try {
            isCyProgress = isCy();
            isEUProgress = isEU();
            isUkProgress = isUK();
            // AusTmbm is the catch-all for anything not matched by isUkOrCyOrEu(),
            // isTmbmOrTmlcOrTmma() or isTmsy(), so it and the next flag never both hold.
            isAusTmbmProgress = !isUkOrCyOrEu() && !isTmbmOrTmlcOrTmma() && !isTmsy();
            isTmbmTmlcTmmaTmsyProgress = isTmbmOrTmlcOrTmma() || isTmsy();
        } catch (Throwable ignored) {
        }

        //re-setup max value for progress-bar
        if (selectedCountry != null && selectedCountry.isSimplified()) {
            // Simplified countries use a short 8-step scale whatever the region.
            progress.setMax(8);
        } else {
            if (isCyProgress) {
                progress.setMax(34);
            } else if (isUkProgress || isEUProgress) {
                progress.setMax(27);
            } else if (isAusTmbmProgress) {
                progress.setMax(26);
            } else if (isJapan()) {
                progress.setMax(23);
            } else {
                progress.setMax(21);
            }
        }
        // EQ overrides every maximum above, including the simplified 8, so this must stay after
        // the region chain.
        if (isEQ) {
            progress.setMax(13);
        }
        boolean isSimplified = selectedCountry != null && selectedCountry.isSimplified();
        if (!isSimplified) {
            // update value of progress-bar
            switch (status) {
                case "SOURCE_OF_FUNDS_EXPLANATION":
                    if (isUkProgress || isEUProgress) {
                        value = 17;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 15;
                    } else if (isJapan()) {
                        value = 13;
                    }
                    break;
                case "HIN_TRANSFER":
                case "HIN_VIEW":
                    value = 11;
                    break;
                case "US_QUESTION":
                case "TAX_RESIDENCE":
                    value = 8;
                    break;
                case "ADDRESS_FILL":
                    // EQ positions are set first and break early, ignoring the region flags.
                    if (isEQ) {
                        value = 9;
                        break;
                    }
                    if (isCyProgress) {
                        value = 13;
                    } else if (isUkProgress || isEUProgress) {
                        value = 12;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 11;
                    }
                    // Not chained with else, so Japan overrides any region value set just above.
                    if (isJapan()) {
                        value = 11;
                    }
                    break;
                case "SUBMIT_CFD":
                    if (isCyProgress) {
                        value = 32;
                    } else if (isUkProgress || isEUProgress) {
                        value = 25;
                    } else if (isAusTmbmProgress) {
                        value = 24;
                    } else if (isTmbmTmlcTmmaTmsyProgress) {
                        value = 19;
                    } else if (isJapan()) {
                        value = 21;
                    }
                    break;
                case "EMPLOYMENT_DETAILS":
                    // 15 is the default for every region; Japan is checked before Cy, so it wins
                    // if both hold.
                    value = 15;
                    if (isJapan()) {
                        value = 13;
                    } else if (isCyProgress) {
                        value = 16;
                    }
                    break;
                case "COUNTRY_OF_RESIDENCE":
                    value = 1;
                    break;
                case "ANTICIPATED_ACCOUNT_TURNOVER":
                case "AU_M2":
                case "AU_Q2":
                case "JP_Q3":
                    value = 20;
                    break;
                case "SHARES_ETFS_AND_FUNDS_EXPERIENCE":
                case "AU_PS1":
                    value = 17;
                    break;
                case "FOREX_AND_CFD_EXPERIENCE":
                    value = 17;
                    if (isJapan()) {
                        value = 15;
                    }
                    break;
                case "SUBMIT_EQ":
                    value = 12;
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                case "ID_EXPIRATION":
                    value = 7;
                    break;
                case "PEP_QUESTION":
                case "HIN":
                    value = 10;
                    break;
                case "Source_of_Wealth":
                case "JP_Q1":
                case "SECURITIES_AND_BOND_EXPERIENCE":
                case "AU_PS2":
                    value = 18;
                    break;
                case "MANDATORY_TAX_RESIDENCE":
                case "GENDER":
                    value = 6;
                    break;
                case "FUTURES_AND_OPTIONS_EXPERIENCE":
                    value = 16;
                    break;
                case "DOB":
                    value = 5;
                    break;
                case "DONE":
                case "INFO":
                    // Fills the bar completely on whichever maximum was chosen above.
                    value = progress.getMax();
                    break;
                case "NAME":
                    value = 3;
                    break;
                case "AU_M1":
                case "AU_Q1":
                case "JP_Q2":
                    value = 19;
                    break;
                case "AU_M3":
                case "AU_Q3":
                    value = 21;
                    break;
                case "AU_M4":
                case "AU_Q4":
                case "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS":
                    value = 22;
                    break;
                case "AU_M5":
                case "AU_Q5":
                    value = 23;
                    break;
                case "AU_R1":
                    value = 24;
                    break;
                case "AU_R2":
                    value = 25;
                    break;
                case "AU_R3":
                    value = 26;
                    break;
                case "AU_R4":
                    value = 27;
                    break;
                case "AU_R5":
                case "CY_Q1":
                    value = 28;
                    break;
                case "CY_Q2":
                    value = 29;
                    break;
                case "CY_Q3":
                case "CY_Q4":
                case "CY_Q5":
                    value = 30;
                    break;
                case "PHONE":
                    value = 4;
                    break;
                case "UK_Q2":
                    value = 20;
                    if (isCyProgress) {
                        value = 24;
                    }
                    break;
                case "UK_Q4":
                    value = 22;
                    if (isCyProgress) {
                        value = 26;
                    }
                    break;
                case "STEP_ACC_TYPE":
                    value = 2;
                    break;
                case "NATIONALITY_AND_ID":
                    value = 6;
                    if (isJapan()) {
                        value = 7;
                    }
                    break;
                case "EMPLOYMENT_STATUS":
                    if (isCyProgress) {
                        value = 15;
                    } else if (isUkProgress || isEUProgress) {
                        value = 14;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 13;
                    } else if (isJapan()) {
                        value = 12;
                    }
                    break;
                case "UK_APPROPRIATENESS_RISK_WARNING":
                    value = 24;
                    if (isCyProgress) {
                        value = 31;
                    }
                    break;
                case "ADDRESS_LOOKUP":
                case "ADDRESS_LOOKUP_EXT":
                    if (this.isEQ) {
                        value = 7;
                    } else if (isCyProgress) {
                        value = 11;
                    } else if (isUkProgress || isEUProgress) {
                        value = 10;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 9;
                    }
                    break;
                case "ADDRESS_SELECT":
                    if (isEQ) {
                        value = 8;
                    } else if (isCyProgress) {
                        value = 12;
                    } else if (isUkProgress || isEUProgress) {
                        value = 11;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 10;
                    }
                    break;
                case "INCOME_AND_SAVINGS":
                    if (isCyProgress) {
                        value = 17;
                    } else if (isUkProgress || isEUProgress) {
                        value = 18;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 16;
                    } else if (isJapan()) {
                        value = 14;
                    }
                    break;
                case "UK_CY_EU_Q1":
                    value = 19;
                    if (isCyProgress) {
                        value = 23;
                    }
                    break;
                case "CURRENCY":
                    if (isCyProgress) {
                        value = 14;
                    } else if (isUkProgress || isEUProgress) {
                        value = 13;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 12;
                    }
                    break;
                case "DOCUMENTS_UPLOAD":
                    if (isCyProgress) {
                        value = 33;
                    } else if (isUkProgress || isEUProgress) {
                        value = 26;
                    } else if (isAusTmbmProgress) {
                        value = 25;
                    } else if (isTmbmTmlcTmmaTmsyProgress) {
                        value = 20;
                    } else if (isJapan()) {
                        value = 22;
                    }
                    break;
                case "CY_ROLE":
                    value = 23;
                    if (isCyProgress) {
                        value = 27;
                    }
                    break;
                case "SECOND_TAX_RESIDENCE":
                    if (isUkProgress || isCyProgress || isEUProgress) {
                        value = 9;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 8;
                    }
                    break;
                case "FE_QUESTION":
                    value = 9;
                    break;
                case "SOURCE_OF_FUNDS":
                    if (isUkProgress || isEUProgress) {
                        value = 16;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 14;
                    } else if (isJapan()) {
                        value = 13;
                    }
                    break;
            }
            // Zero means the status has no position for the current region or is not listed; the
            // bar keeps its last value instead of dropping to zero.
            if (value != 0) {
                progress.setProgress(value);
            }
        } else {
            // The simplified flow uses its own 1 to 8 scale, matching the maximum set above unless
            // isEQ raised it to 13.
            switch (status) {
                case "ADDRESS_FILL":
                case "DOB":
                    value = 6;
                    break;
                case "SUBMIT_CFD":
                case "FOREX_AND_CFD_EXPERIENCE":
                case "SUBMIT_EQ":
                    value = 7;
                    break;
                case "COUNTRY_OF_RESIDENCE":
                case "NATIONALITY_AND_ID":
                    value = 1;
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                case "NAME":
                    value = 2;
                    break;
                case "PHONE":
                case "ADDRESS_LOOKUP":
                case "ADDRESS_LOOKUP_EXT":
                    value = 4;
                    break;
                case "SECURITIES_AND_BOND_EXPERIENCE":
                case "ACCOUNT_CREATED":
                    value = 8;
                    break;
                case "ADDRESS_SELECT":
                case "PHONE_PIN_VERIFICATION":
                    value = 5;
                    break;
                case "EMAIL_PIN_VERIFICATION":
                case "SECOND_TAX_RESIDENCE":
                    value = 3;
                    break;
            }
            if (value != 0) {
                progress.setProgress(value);
            }
        }
    }
}
