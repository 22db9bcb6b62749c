package com.veldevio.views;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.onboarding.StringPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Step-based live account application form. A single NumberPicker serves every text choice and is
 * reconfigured for each step and focused field.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

  /**
   * Selects which input view a field opens. NONE opens no view.
   */
  public enum PickerType {
    NONE,
    DATE,
    TEXT,
    MANUAL
  }

  private final TextView tvTitle;

  private OrganizationSettings settings;
  private FileAndTypePair pair;
  private String currentStep;
  private Country selectedCountry;
  private List<Country> countries;

  /**
   * View holders keyed by step name. updateTitle reads each step's title from here.
   */
  private final Map<String, ViewHolder> viewRegister = new HashMap<>();
  private final EditText etSalutation;
  private final EditText etNationality;
  private final EditText etSecondTaxResidence;
  private final TextInputLayout tilOccupationSelect;
  private final TextInputLayout tilIndustrySelect;
  private final EditText etIncome;
  private final EditText etSavings;
  private final EditText etPurpose;
  private final EditText etSolicitation;
  private final TextInputLayout tilSourceOfWealthSelect;
  private final TextInputLayout cyRoleDetailsSelect;
  private final TextInputLayout cyEducationDetailsSelect;
  private final DatePicker datePicker;
  private final NumberPicker itemPicker;
  private final TextView manualAddress;

  /**
   * Returns the input view for a picker type. For TEXT it first rebuilds the shared item picker's
   * options, formatter and selection from currentStep and the focused field.
   */
  private View getPickerByType(PickerType pickerType) {
    switch (pickerType) {
      case DATE: {
        return datePicker;
      }

      case TEXT: {
        // The formatter left from the previous step reads from that step's list. It is cleared
        // first so that the range changes below never call it with an index the old list does not
        // have.
        itemPicker.setFormatter(null);
        switch (currentStep) {
          case "Source_of_Wealth": {
            final List<StringPair> list = new ArrayList<>();
            // The blank entry at index 0 stands for "nothing chosen" and is the default selection.
            // It also keeps the list non-empty, so setMaxValue(list.size() - 1) is never below 0.
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            // Options are added only while this field has focus. Otherwise the picker offers just
            // the blank entry.
            if (this.tilSourceOfWealthSelect.getEditText().hasFocus()) {
              list.addAll(generateSourceOfFundsList());
              selectedTag = this.tilSourceOfWealthSelect.getEditText().getTag();
            }

            // Resetting to 0 before the range changes keeps the current value inside every range
            // set here. Each of these lists starts with the blank entry at index 0.
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            // Labels over 45 characters are cut to 45 and get "..." appended. A 60-character label
            // therefore shows as 48 characters.
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            // The list is stored as the picker's tag, so the chosen index can be resolved against
            // the same list the formatter draws from.
            itemPicker.setTag(list);
            int itemIndex = 0;
            // The field's tag holds the StringPair chosen earlier. It is found with indexOf, so a
            // match depends on StringPair equality against the entries built just above.
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "ROLE_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            if (this.cyRoleDetailsSelect.getEditText().hasFocus()) {
              // Role details and education details share one option list.
              list.addAll(generateRoleEducationList());
              selectedTag = this.cyRoleDetailsSelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "EDUCATION_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            if (this.cyEducationDetailsSelect.getEditText().hasFocus()) {
              list.addAll(generateRoleEducationList());
              selectedTag = this.cyEducationDetailsSelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "EMPLOYMENT_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            // Occupation is checked before industry. If neither field has focus, only the blank
            // entry is offered.
            if (this.tilOccupationSelect.getEditText().hasFocus()) {
              list.addAll(generateOccupationList());
              selectedTag = this.tilOccupationSelect.getEditText().getTag();
            } else if (this.tilIndustrySelect.getEditText().hasFocus()) {
              list.addAll(generateJPIndustryList());
              selectedTag = this.tilIndustrySelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "SECOND_TAX_RESIDENCE":
          case "SECOND_TAX_RESIDENCE3":
          case "SECOND_TAX_RESIDENCE4": {
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            // Countries have no blank entry. Index 0 is the first country, and it is the default
            // when the field has no tag.
            itemPicker.setMaxValue(countries.size() - 1);
            itemPicker.setFormatter(value -> countries.get(value).getName());
            if (this.etSecondTaxResidence.getTag() != null) {
              Country selectedTag = (Country) this.etSecondTaxResidence.getTag();
              int itemIndex = countries.indexOf(selectedTag);
              itemPicker.setValue(itemIndex);
              // The restored index is passed to itemPickerValueChanged, as if it had just been
              // picked.
              itemPickerValueChanged(itemIndex);
            } else {
              itemPicker.setValue(0);
            }
            break;
          }

          case "NAME": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            list.add(StringPair.createLocalizedPair("Mr", "Mr"));
            list.add(StringPair.createLocalizedPair("Mrs", "Mrs"));
            list.add(StringPair.createLocalizedPair("Miss", "Miss"));
            list.add(StringPair.createLocalizedPair("Dr", "Dr"));
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> list.get(value).getDisplay());
            itemPicker.setTag(list);
            Object selectedTag = null;
            // The salutation options are always built, but the stored choice is restored only
            // while the salutation field has focus.
            if (this.etSalutation.hasFocus()) {
              selectedTag = this.etSalutation.getTag();
            }

            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "NATIONALITY_AND_ID": {
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(countries.size() - 1);
            itemPicker.setFormatter(value -> countries.get(value).getName());
            final Country countryCY = selectedCountry;
            // With no nationality tag, the picker opens on selectedCountry.
            final Country currentCountry = this.etNationality.getTag() != null ? (Country) this.etNationality.getTag() : countryCY;
            int itemIndex = countries.indexOf(currentCountry);

            itemPicker.setValue(itemIndex);
            itemPickerValueChanged(itemIndex);
            break;
          }

          case "INCOME_AND_SAVINGS": {
            final List<StringPair> list = new ArrayList<>();
            Object selectedTag = null;
            // The list built here depends on the focused field. Solicitation is checked first,
            // then purpose, and otherwise the income and savings bands are used.
            if (this.etSolicitation.hasFocus()) {
              list.add(StringPair.createPair(" "));
              list.add(StringPair.createLocalizedPair("JP_SM_HP", "HP"));
              list.add(StringPair.createLocalizedPair("JP_SM_SNS", "SNS"));
              list.add(StringPair.createLocalizedPair("JP_SM_WEBADS", "Web ads"));
              list.add(StringPair.createLocalizedPair("JP_SM_OUTDOOR_ADS", "Outdoor Ads"));
              list.add(StringPair.createLocalizedPair("JP_SM_NEWSPAPERS", "Newspapers"));
              list.add(StringPair.createLocalizedPair("JP_SM_MAGAZINES_BOOKS", "Magazines and Books"));
              list.add(StringPair.createLocalizedPair("JP_SM_REFERRALS", "Referrals"));
              list.add(StringPair.createLocalizedPair("JP_SM_SEMINARS", "Seminars"));
              list.add(StringPair.createLocalizedPair("JP_SM_COMMERCIALS", "Commercials"));
              list.add(StringPair.createLocalizedPair("JP_SM_MAIL_MAGAZINE", "Mail magazines"));
              selectedTag = this.etSolicitation.getTag();
            } else if (this.etPurpose.hasFocus()) {
              list.add(StringPair.createPair(" "));
              list.add(StringPair.createLocalizedPair("Earnings-oriented"));
              list.add(StringPair.createLocalizedPair("Aggressive investment"));
              list.add(StringPair.createLocalizedPair("Short-term investment"));
              list.add(StringPair.createLocalizedPair("Long-term investment"));
              list.add(StringPair.createLocalizedPair("Swap income"));
              list.add(StringPair.createLocalizedPair("Trading margin"));
              list.add(StringPair.createLocalizedPair("Foreign currency asset hedging"));

              selectedTag = this.etPurpose.getTag();
            } else {
              // Every branch adds the blank entry first, so index 0 always means "nothing chosen".
              list.add(StringPair.createPair(" "));
              if (isJapan()) {
                // In Japan, income and savings use different bands. The savings bands start lower,
                // with two extra bands below 1,000,000.
                if (this.etIncome.hasFocus()) {
                  list.add(StringPair.createLocalizedPair("Less than 1,000,000"));
                  list.add(StringPair.createLocalizedPair("1,000,000 - 3,000,000"));
                  list.add(StringPair.createLocalizedPair("3,000,000 – 5,000,000"));
                  list.add(StringPair.createLocalizedPair("5,000,000 – 10,000,000"));
                  list.add(StringPair.createLocalizedPair("10,000,000 – 20,000,000"));
                  list.add(StringPair.createLocalizedPair("20,000,000 – 30,000,000"));
                  list.add(StringPair.createLocalizedPair("30,000,000 – 50,000,000"));
                  list.add(StringPair.createLocalizedPair("50,000,000 – 100,000,000"));
                  list.add(StringPair.createLocalizedPair("100,000,000 or above"));
                } else {
                  list.add(StringPair.createLocalizedPair("Less than 500,000"));
                  list.add(StringPair.createLocalizedPair("500,000 - 1,000,000"));
                  list.add(StringPair.createLocalizedPair("1,000,000 - 3,000,000"));
                  list.add(StringPair.createLocalizedPair("3,000,000 – 5,000,000"));
                  list.add(StringPair.createLocalizedPair("5,000,000 – 10,000,000"));
                  list.add(StringPair.createLocalizedPair("10,000,000 – 20,000,000"));
                  list.add(StringPair.createLocalizedPair("20,000,000 – 30,000,000"));
                  list.add(StringPair.createLocalizedPair("30,000,000 – 50,000,000"));
                  list.add(StringPair.createLocalizedPair("50,000,000 – 100,000,000"));
                  list.add(StringPair.createLocalizedPair("100,000,000 or above"));
                }
              } else if (isCy() || isEU()){
                // Only the "Less than" / "More than" prefix is localized for display. The second
                // argument stays a fixed English string that does not change with the locale.
                list.add(StringPair.createPair(Localizer.format("%s 20,000", Localizer.getValue("Less than", "Less than")), "Less than 20,000"));
                list.add(StringPair.createPair("20,001-50,000"));
                list.add(StringPair.createPair("50,001 -100,000"));
                list.add(StringPair.createPair("100,001- 250,000"));
                list.add(StringPair.createPair("250,001- 500,001"));
                list.add(StringPair.createPair(Localizer.format("%s 500,001", Localizer.getValue("More than", "More than")), "More than 500,001"));
              } else {
                list.add(StringPair.createPair(Localizer.format("%s 15,000", Localizer.getValue("Less than", "Less than")),"Less than 15,000"));
                list.add(StringPair.createPair("15,001 – 30,000"));
                list.add(StringPair.createPair("30,001 – 75,000"));
                list.add(StringPair.createPair("75,001 – 150,000"));
                list.add(StringPair.createPair("150,001 – 250,000"));
                list.add(StringPair.createPair("250,001 – 500,000"));
                list.add(StringPair.createPair(Localizer.format("%s 500,000", Localizer.getValue("More than", "More than")), "More than 500,000"));
              }

              // Income is checked before savings. If neither has focus, nothing is preselected.
              if (this.etIncome.hasFocus()) {
                selectedTag = this.etIncome.getTag();
              } else if (this.etSavings.hasFocus()) {
                selectedTag = this.etSavings.getTag();
              }
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> list.get(value).getDisplay());
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          } default: {
            break;
          }
        }

        return itemPicker;
      }

      case MANUAL: {
        return manualAddress;
      }

      // NONE has no picker view and gets null.
      default: {
        return null;
      }
    }
  }

  private List<StringPair> generateJPIndustryList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_AGRICULTURE", "Agriculture / Forestry / Fishing"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_MINING", "Mining/Quarrying/Gravel extraction"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_CONSTRUCTION", "Construction"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_ELECTRICITY", "Electricity, gas, heat supply, and water supply"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_INFORMATION_COMMUNICATION", "Information and Communication"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_TRANSPORTATION_POSTAL", "Transportation/Postal"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_WHOLESALE", "Wholesale, Sales and Retail"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_IMPORT_TRADE", "Import/Trade"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_BANKING", "Financial Services (Banking and Insurance)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_SECURITIES", "Financial Services (Securities and Others)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_REAL_ESTATE", "Real estate/goods leasing"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_RESEARCH_PROFESSIONAL", "Research/Professional and Technical Services (including Consulting)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_EDUCATION_LEARNING_SUPPORT", "Education and Learning Support"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_ACCOMMODATION", "Accommodation/ Restaurants/ Life related services"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_HEALTHCARE_WELFARE", "Healthcare and welfare"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_OTHER", "Other industries"));
    return list;
  }

  private List<StringPair> generateOccupationList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_REGULAR", "Company employee (regular employee)"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_CONTRACT", "Company employee (contract, temporary staff)"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_OFFICER", "Company officer"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_GOVERNEMNT_EMPLOYEE", "Government employee"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_ORGANIZATION_EMPLOYEE", "Organization employee"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_PART_TIME_WORKER", "Part-time worker"));
    return list;
  }

  private List<StringPair> generateStatusesList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("Employed"));
    list.add(StringPair.createLocalizedPair("Self-Employed"));
    list.add(StringPair.createLocalizedPair("Unemployed"));
    list.add(StringPair.createLocalizedPair("Retired"));
    list.add(StringPair.createLocalizedPair("Student"));
    // The Japan-only status is appended last, so the other statuses keep the same indices in every
    // region.
    if (isJapan()) {
      list.add(StringPair.createLocalizedPair("Housewife/Househusband"));
    }
    return list;
  }

  private List<StringPair> generateSourceOfFundsList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("Employment"));
    list.add(StringPair.createLocalizedPair("Inheritance"));
    list.add(StringPair.createLocalizedPair("Investment"));
    list.add(StringPair.createLocalizedPair("Savings"));
    list.add(StringPair.createLocalizedPair("Other"));
    return list;
  }

  private List<StringPair> generateCountriesList() {
    List<StringPair> list = new ArrayList<>();
    // Produces one entry per country, in the order of countries.
    for (Country country : countries) {
      list.add(StringPair.createLocalizedPair(country.getName()));
    }
    return list;
  }

  private List<StringPair> generateRoleEducationList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("LF_RE_FINANCE", "Finance"));
    list.add(StringPair.createLocalizedPair("LF_RE_ECONOMICS", "Economics"));
    list.add(StringPair.createLocalizedPair("LF_RE_LEGAL", "Legal"));
    list.add(StringPair.createLocalizedPair("LF_RE_MATHEMATICS", "Mathematics"));
    list.add(StringPair.createLocalizedPair("LF_RE_TRADING", "Trading"));
    list.add(StringPair.createLocalizedPair("LF_RE_FINANCIAL_ANALYST", "Financial Analyst"));
    list.add(StringPair.createLocalizedPair("LF_RE_OTHER", "Other"));
    return list;
  }

  /**
   * Returns the first pair whose value equals the given string. With no match it wraps the string
   * in a new pair instead of returning null.
   */
  private StringPair getByStringValue(String value, List<StringPair> values) {
    for (StringPair pair : values) {
      if (pair.getValue().equals(value)) {
        return pair;
      }
    }

    return StringPair.createPair(value);
  }

  private void updateTitle(String currentStep) {
    ViewHolder vh = viewRegister.get(currentStep);
    if (vh != null) {
      // The title is used as its own fallback, so an untranslated title shows as stored. A step
      // missing from viewRegister leaves the title unchanged.
      String localizedTitle = Localizer.getValue(vh.title, vh.title);

      tvTitle.setText(localizedTitle);
    }
  }

  private void trackEnterAction(String event) {
    // Tracking is skipped until both settings and selectedCountry are set.
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent(event,
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()));
    }
  }

  private void tracErrorAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent("ttmoblive_error",
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()), screen);
    }
  }

  private void trackDismissAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent("ttmoblive_dismiss",
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()), screen);
    }
  }

  private void trackScreenAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackForScreenTime(screen,
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()));
    }
  }
}
