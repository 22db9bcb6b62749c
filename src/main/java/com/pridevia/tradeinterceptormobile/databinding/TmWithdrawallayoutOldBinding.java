/*
 * Binds the views of the tm_withdrawallayout_old layout to typed, non-null public fields so
 * callers reach each widget without their own findViewById calls. The two inflate overloads build
 * the view tree from that layout resource and hand its root to bind. bind resolves each required
 * id beneath the root in a fixed sequence and stops with a NullPointerException naming the first
 * id it cannot find. Only bind calls the private constructor, and only after every lookup has
 * succeeded, so a returned object never holds a null field. The binding holds references only: it
 * sets no text, listeners, adapters, ranges or visibility, and leaves all behaviour to its
 * callers.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Implements ViewBinding, whose getRoot lets generic helpers reach the tree without knowing this
 * class. The class is final and its constructor private, so every instance comes from bind, either
 * directly or through one of the inflate overloads.
 */
public final class TmWithdrawallayoutOldBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned only by getRoot. It is the very object
   * handed to bind, cast there to RelativeLayout, so a root of any other class makes bind fail
   * even when every id is present.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.accNameSummary. Like every public view field here it is final, so the
   * reference is fixed at construction. The widget's own text, visibility and listeners stay open
   * to change by whoever holds the binding.
   */
  @NonNull
  public final TextView accNameSummary;

  @NonNull
  public final TextView accNameSummaryLabel;

  @NonNull
  public final TextView accNumberSummary;

  @NonNull
  public final TextView accNumberSummaryLabel;

  /**
   * accTypeSummary and its label are plain TextViews. This class writes no text to them or to any
   * other summary field, so they show whatever the layout declares until a caller changes them.
   */
  @NonNull
  public final TextView accTypeSummary;

  @NonNull
  public final TextView accTypeSummaryLabel;

  /**
   * Declared as EditText, while many input fields here are TextInputEditText. The field type only
   * has to be the layout's view class or a superclass of it, because the assignment in bind casts
   * the looked-up view to this type.
   */
  @NonNull
  public final EditText amount;

  @NonNull
  public final TextView amountDataLabel;

  /**
   * A LinearLayout container that the binding exposes as a whole without listing its children. Any
   * child that has no field of its own here is reachable only through ViewGroup methods such as
   * getChildAt or through a caller's own lookup.
   */
  @NonNull
  public final LinearLayout amountDataPanel;

  @NonNull
  public final TextView amountDataValue;

  /**
   * amountLabel1, amountLabel2 and amountLabel3 are three separate required ids. Removing any
   * single one from the layout makes bind fail, even though the other two remain.
   */
  @NonNull
  public final TextView amountLabel1;

  @NonNull
  public final TextView amountLabel2;

  @NonNull
  public final TextView amountLabel3;

  /**
   * amountNextWrap is one of several FrameLayouts whose names end in NextWrap. Each is bound
   * independently of the similarly named btn...Next Button, and this class does not tie the two
   * together.
   */
  @NonNull
  public final FrameLayout amountNextWrap;

  /**
   * amountStep is one of the LinearLayouts whose names end in Step. The binding shows or hides
   * none of them, so which one is visible depends entirely on the layout's defaults and on
   * callers.
   */
  @NonNull
  public final LinearLayout amountStep;

  @NonNull
  public final TextView amountStepTitle;

  /**
   * Typed as a bare View, so without a cast only View members such as setVisibility or
   * setBackgroundColor are available. amountdiv2 and freemarginDiv share this type.
   */
  @NonNull
  public final View amountdiv1;

  @NonNull
  public final View amountdiv2;

  /**
   * The SeekBar arrives with whatever max and progress the layout sets. No listener or range is
   * applied here, so a caller that reads getProgress before configuring it gets the layout's
   * values.
   */
  @NonNull
  public final SeekBar amountseek;

  @NonNull
  public final LinearLayout amountwrap;

  /**
   * balance and balanceLabel are separate TextViews from balanceSummary and balanceSummaryLabel.
   * Each id is resolved on its own, so the two pairs can be updated independently.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView balanceSummary;

  @NonNull
  public final TextView balanceSummaryLabel;

  @NonNull
  public final TextView bankNameSummary;

  @NonNull
  public final TextView bankNameSummaryLabel;

  /**
   * bankNextWrap, like the other NextWrap frames, is a FrameLayout. It is looked up before
   * bankStep and bankStepTitle, following the same sequence in which the fields are declared.
   */
  @NonNull
  public final FrameLayout bankNextWrap;

  @NonNull
  public final LinearLayout bankStep;

  @NonNull
  public final TextView bankStepTitle;

  @NonNull
  public final TextView branchCodeSummary;

  @NonNull
  public final TextView branchCodeSummaryLabel;

  @NonNull
  public final TextView branchNameSummary;

  @NonNull
  public final TextView branchNameSummaryLabel;

  /**
   * btnAmountNext is one of the Buttons named btn...Next. This class registers no click listener
   * on any of them, so all click handling belongs to code that holds the binding.
   */
  @NonNull
  public final Button btnAmountNext;

  @NonNull
  public final Button btnBankNext;

  @NonNull
  public final Button btnCreditCardsNext;

  @NonNull
  public final Button btnCurrenciesNext;

  @NonNull
  public final Button btnDataNext;

  @NonNull
  public final Button btnNetellerNext;

  /**
   * btnPAsiaNext keeps its exact capitalisation, with a capital A, unlike the pasia prefix on the
   * related fields. Its resource id in bind uses the same spelling, and resource ids are
   * case-sensitive.
   */
  @NonNull
  public final Button btnPAsiaNext;

  @NonNull
  public final Button btnProcessorsNext;

  @NonNull
  public final Button btnSkrillNext;

  @NonNull
  public final Button btnSummaryNext;

  /**
   * btncryptoaddressNext and the jp button fields below carry a lowercase segment after btn. Each
   * field name mirrors its resource id verbatim, so it cannot be renamed here alone without also
   * renaming the id in the layout.
   */
  @NonNull
  public final Button btncryptoaddressNext;

  @NonNull
  public final Button btnjpAccInfoNext;

  @NonNull
  public final Button btnjpBankInfoNext;

  /**
   * ListView bound without an adapter. This class sets none on it, on currenciesList or on
   * processorsList, so filling any of them and reacting to selection is the caller's job.
   */
  @NonNull
  public final ListView creditCardsList;

  @NonNull
  public final FrameLayout creditCardsNextWrap;

  @NonNull
  public final LinearLayout creditCardsStep;

  @NonNull
  public final TextView creditCardsStepTitle;

  @NonNull
  public final FrameLayout cryptoaddressNextWrap;

  @NonNull
  public final LinearLayout cryptoaddressStep;

  @NonNull
  public final TextView cryptoaddressStepTitle;

  /**
   * cryptoaddresswrap is a LinearLayout kept alongside cryptoaddressStep. The binding treats both
   * as unrelated required views and checks each id on its own.
   */
  @NonNull
  public final LinearLayout cryptoaddresswrap;

  @NonNull
  public final ListView currenciesList;

  @NonNull
  public final FrameLayout currenciesNextWrap;

  @NonNull
  public final LinearLayout currenciesStep;

  @NonNull
  public final TextView currenciesStepTitle;

  @NonNull
  public final FrameLayout dataNextWrap;

  @NonNull
  public final LinearLayout dataStep;

  @NonNull
  public final TextView dataStepTitle;

  /**
   * etcrypto is a TextInputEditText and tilcrypto a TextInputLayout. They are bound as two
   * independent fields, each from its own id, and the binding does not check that one sits inside
   * the other.
   */
  @NonNull
  public final TextInputEditText etcrypto;

  /**
   * fee, feeAmount, feeAmountLabel, feeLabel, feeSummary and feeSummaryLabel are six distinct
   * TextViews resolved in that order. So a layout lacking both feeLabel and feeSummary reports
   * only feeLabel.
   */
  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView feeAmount;

  @NonNull
  public final TextView feeAmountLabel;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView feeSummary;

  @NonNull
  public final TextView feeSummaryLabel;

  /**
   * firstname and lastname are TextInputEditText fields. The binding keeps no copy of any input
   * value, so their text is always read from the widget at the moment a caller asks.
   */
  @NonNull
  public final TextInputEditText firstname;

  @NonNull
  public final TextView freeMarginLabel;

  @NonNull
  public final TextView freeMarginSummaryLabel;

  /**
   * freemargin differs from freeMarginLabel in the case of one letter. Resource ids are
   * case-sensitive, so these are two distinct lookups, and a wrong case in either name points at a
   * different R.id constant.
   */
  @NonNull
  public final TextView freemargin;

  @NonNull
  public final View freemarginDiv;

  @NonNull
  public final TextView freemarginSummary;

  /**
   * header is a RelativeLayout looked up by id under the root. It is a different object from
   * rootView, which bind receives directly and never searches for.
   */
  @NonNull
  public final RelativeLayout header;

  /**
   * Field name and resource id differ here: bind resolves this field from R.id.header_button_left.
   * Any change to the layout id must use that underscored form. headerButtonRight and headerTitle
   * follow the same pattern.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * NumberPicker bound with no min, max or displayed values set here. Until a caller sets them,
   * its range is whatever the layout or the widget's defaults give.
   */
  @NonNull
  public final NumberPicker itempicker;

  @NonNull
  public final FrameLayout jpAccInfoNextWrap;

  @NonNull
  public final LinearLayout jpAccInfoStep;

  @NonNull
  public final TextView jpAccInfoStepTitle;

  @NonNull
  public final TextInputEditText jpAccName;

  @NonNull
  public final TextInputEditText jpAccNumber;

  /**
   * jpAccType is a plain EditText, unlike jpAccName and jpAccNumber, which are TextInputEditText.
   * Code that needs TextInputEditText methods on it must cast, and that cast fails if the layout
   * class is a plain EditText.
   */
  @NonNull
  public final EditText jpAccType;

  /**
   * jpAccTypeDown is an ImageView on which this class sets no click listener or image.
   */
  @NonNull
  public final ImageView jpAccTypeDown;

  @NonNull
  public final TextInputEditText jpBankBranch;

  @NonNull
  public final FrameLayout jpBankInfoNextWrap;

  @NonNull
  public final LinearLayout jpBankInfoStep;

  @NonNull
  public final TextView jpBankInfoStepTitle;

  @NonNull
  public final TextInputEditText jpBankName;

  @NonNull
  public final TextInputEditText jpBranchCode;

  @NonNull
  public final LinearLayout jpSummaryStep;

  @NonNull
  public final TextView jpSummaryStepTitle;

  @NonNull
  public final LinearLayout jpSummarywrap;

  @NonNull
  public final TextInputEditText lastname;

  /**
   * loading is a RelativeLayout and progress a ProgressBar. This class never shows, hides or
   * animates either, so any waiting state is driven from outside.
   */
  @NonNull
  public final RelativeLayout loading;

  /**
   * max and min are TextViews, not numbers. The binding parses nothing, so any numeric use must go
   * through their text.
   */
  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final FrameLayout netellerNextWrap;

  @NonNull
  public final LinearLayout netellerStep;

  @NonNull
  public final TextView netellerStepTitle;

  @NonNull
  public final TextInputEditText netelleraccountname;

  @NonNull
  public final TextInputEditText netelleremail;

  @NonNull
  public final FrameLayout pasiaNextWrap;

  @NonNull
  public final LinearLayout pasiaStep;

  @NonNull
  public final TextView pasiaStepTitle;

  @NonNull
  public final TextInputEditText pasiaaccountname;

  @NonNull
  public final TextInputEditText pasiaaccountnumber;

  @NonNull
  public final TextInputEditText pasiabankbranch;

  @NonNull
  public final TextInputEditText pasiabankname;

  @NonNull
  public final TextInputEditText pasiacity;

  @NonNull
  public final TextInputEditText pasiaprovince;

  /**
   * pickers is a RelativeLayout bound separately from itempicker. The binding does not check that
   * the NumberPicker lies inside it.
   */
  @NonNull
  public final RelativeLayout pickers;

  @NonNull
  public final TextView processingTime;

  @NonNull
  public final TextView processingTimeAmount;

  @NonNull
  public final TextView processingTimeAmountLabel;

  @NonNull
  public final TextView processingTimeLabel;

  @NonNull
  public final ListView processorsList;

  @NonNull
  public final FrameLayout processorsNextWrap;

  @NonNull
  public final LinearLayout processorsStep;

  @NonNull
  public final TextView processorsStepTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progresswrap;

  @NonNull
  public final FrameLayout skrillNextWrap;

  @NonNull
  public final LinearLayout skrillStep;

  @NonNull
  public final TextView skrillStepTitle;

  @NonNull
  public final TextInputEditText skrillaccountname;

  @NonNull
  public final TextInputEditText skrillemail;

  @NonNull
  public final FrameLayout summaryNextWrap;

  /**
   * The til-prefixed fields are TextInputLayouts. Several of them, including tilbankaccountname,
   * tilbankbsb, tilbankswift and tiliban, have no matching edit-text field in this class. Any
   * editor within them is reached through TextInputLayout.getEditText(), which returns null when
   * there is none.
   */
  @NonNull
  public final TextInputLayout tilbankaccountname;

  @NonNull
  public final TextInputLayout tilbankaccountnumber;

  @NonNull
  public final TextInputLayout tilbankbsb;

  @NonNull
  public final TextInputLayout tilbankcountry;

  @NonNull
  public final TextInputLayout tilbankname;

  @NonNull
  public final TextInputLayout tilbankswift;

  @NonNull
  public final TextInputLayout tilcrypto;

  @NonNull
  public final TextInputLayout tilfirstname;

  @NonNull
  public final TextInputLayout tiliban;

  @NonNull
  public final TextInputLayout tiljpAccName;

  @NonNull
  public final TextInputLayout tiljpAccNumber;

  @NonNull
  public final TextInputLayout tiljpAccType;

  @NonNull
  public final TextInputLayout tiljpBankBranch;

  @NonNull
  public final TextInputLayout tiljpBankName;

  @NonNull
  public final TextInputLayout tiljpBranchCode;

  @NonNull
  public final TextInputLayout tillastname;

  @NonNull
  public final TextInputLayout tilnetelleraccountname;

  @NonNull
  public final TextInputLayout tilnetelleremail;

  @NonNull
  public final TextInputLayout tilpasiaaccountname;

  @NonNull
  public final TextInputLayout tilpasiaaccountnumber;

  @NonNull
  public final TextInputLayout tilpasiabankbranch;

  @NonNull
  public final TextInputLayout tilpasiabankname;

  @NonNull
  public final TextInputLayout tilpasiacity;

  @NonNull
  public final TextInputLayout tilpasiaprovince;

  @NonNull
  public final TextInputLayout tilskrillaccountname;

  @NonNull
  public final TextInputLayout tilskrillemail;

  @NonNull
  public final TextView waitlabel;

  /**
   * withdrawAmount and withdrawAmountlabel (note the lowercase l) are TextViews. The field names
   * copy the resource ids exactly, so the spelling must stay in step with the layout.
   */
  @NonNull
  public final TextView withdrawAmount;

  @NonNull
  public final TextView withdrawAmountlabel;

  /**
   * wrap is the last field and the last id bind looks up. As a RelativeLayout found under the
   * root, it is a separate object from rootView itself.
   */
  @NonNull
  public final RelativeLayout wrap;

  private TmWithdrawallayoutOldBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accNameSummary, @NonNull TextView accNameSummaryLabel,
      @NonNull TextView accNumberSummary, @NonNull TextView accNumberSummaryLabel,
      @NonNull TextView accTypeSummary, @NonNull TextView accTypeSummaryLabel,
      @NonNull EditText amount, @NonNull TextView amountDataLabel,
      @NonNull LinearLayout amountDataPanel, @NonNull TextView amountDataValue,
      @NonNull TextView amountLabel1, @NonNull TextView amountLabel2, @NonNull TextView amountLabel3,
      @NonNull FrameLayout amountNextWrap, @NonNull LinearLayout amountStep,
      @NonNull TextView amountStepTitle, @NonNull View amountdiv1, @NonNull View amountdiv2,
      @NonNull SeekBar amountseek, @NonNull LinearLayout amountwrap, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull TextView balanceSummary,
      @NonNull TextView balanceSummaryLabel, @NonNull TextView bankNameSummary,
      @NonNull TextView bankNameSummaryLabel, @NonNull FrameLayout bankNextWrap,
      @NonNull LinearLayout bankStep, @NonNull TextView bankStepTitle,
      @NonNull TextView branchCodeSummary, @NonNull TextView branchCodeSummaryLabel,
      @NonNull TextView branchNameSummary, @NonNull TextView branchNameSummaryLabel,
      @NonNull Button btnAmountNext, @NonNull Button btnBankNext,
      @NonNull Button btnCreditCardsNext, @NonNull Button btnCurrenciesNext,
      @NonNull Button btnDataNext, @NonNull Button btnNetellerNext, @NonNull Button btnPAsiaNext,
      @NonNull Button btnProcessorsNext, @NonNull Button btnSkrillNext,
      @NonNull Button btnSummaryNext, @NonNull Button btncryptoaddressNext,
      @NonNull Button btnjpAccInfoNext, @NonNull Button btnjpBankInfoNext,
      @NonNull ListView creditCardsList, @NonNull FrameLayout creditCardsNextWrap,
      @NonNull LinearLayout creditCardsStep, @NonNull TextView creditCardsStepTitle,
      @NonNull FrameLayout cryptoaddressNextWrap, @NonNull LinearLayout cryptoaddressStep,
      @NonNull TextView cryptoaddressStepTitle, @NonNull LinearLayout cryptoaddresswrap,
      @NonNull ListView currenciesList, @NonNull FrameLayout currenciesNextWrap,
      @NonNull LinearLayout currenciesStep, @NonNull TextView currenciesStepTitle,
      @NonNull FrameLayout dataNextWrap, @NonNull LinearLayout dataStep,
      @NonNull TextView dataStepTitle, @NonNull TextInputEditText etcrypto, @NonNull TextView fee,
      @NonNull TextView feeAmount, @NonNull TextView feeAmountLabel, @NonNull TextView feeLabel,
      @NonNull TextView feeSummary, @NonNull TextView feeSummaryLabel,
      @NonNull TextInputEditText firstname, @NonNull TextView freeMarginLabel,
      @NonNull TextView freeMarginSummaryLabel, @NonNull TextView freemargin,
      @NonNull View freemarginDiv, @NonNull TextView freemarginSummary,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull NumberPicker itempicker, @NonNull FrameLayout jpAccInfoNextWrap,
      @NonNull LinearLayout jpAccInfoStep, @NonNull TextView jpAccInfoStepTitle,
      @NonNull TextInputEditText jpAccName, @NonNull TextInputEditText jpAccNumber,
      @NonNull EditText jpAccType, @NonNull ImageView jpAccTypeDown,
      @NonNull TextInputEditText jpBankBranch, @NonNull FrameLayout jpBankInfoNextWrap,
      @NonNull LinearLayout jpBankInfoStep, @NonNull TextView jpBankInfoStepTitle,
      @NonNull TextInputEditText jpBankName, @NonNull TextInputEditText jpBranchCode,
      @NonNull LinearLayout jpSummaryStep, @NonNull TextView jpSummaryStepTitle,
      @NonNull LinearLayout jpSummarywrap, @NonNull TextInputEditText lastname,
      @NonNull RelativeLayout loading, @NonNull TextView max, @NonNull TextView min,
      @NonNull FrameLayout netellerNextWrap, @NonNull LinearLayout netellerStep,
      @NonNull TextView netellerStepTitle, @NonNull TextInputEditText netelleraccountname,
      @NonNull TextInputEditText netelleremail, @NonNull FrameLayout pasiaNextWrap,
      @NonNull LinearLayout pasiaStep, @NonNull TextView pasiaStepTitle,
      @NonNull TextInputEditText pasiaaccountname, @NonNull TextInputEditText pasiaaccountnumber,
      @NonNull TextInputEditText pasiabankbranch, @NonNull TextInputEditText pasiabankname,
      @NonNull TextInputEditText pasiacity, @NonNull TextInputEditText pasiaprovince,
      @NonNull RelativeLayout pickers, @NonNull TextView processingTime,
      @NonNull TextView processingTimeAmount, @NonNull TextView processingTimeAmountLabel,
      @NonNull TextView processingTimeLabel, @NonNull ListView processorsList,
      @NonNull FrameLayout processorsNextWrap, @NonNull LinearLayout processorsStep,
      @NonNull TextView processorsStepTitle, @NonNull ProgressBar progress,
      @NonNull FrameLayout progresswrap, @NonNull FrameLayout skrillNextWrap,
      @NonNull LinearLayout skrillStep, @NonNull TextView skrillStepTitle,
      @NonNull TextInputEditText skrillaccountname, @NonNull TextInputEditText skrillemail,
      @NonNull FrameLayout summaryNextWrap, @NonNull TextInputLayout tilbankaccountname,
      @NonNull TextInputLayout tilbankaccountnumber, @NonNull TextInputLayout tilbankbsb,
      @NonNull TextInputLayout tilbankcountry, @NonNull TextInputLayout tilbankname,
      @NonNull TextInputLayout tilbankswift, @NonNull TextInputLayout tilcrypto,
      @NonNull TextInputLayout tilfirstname, @NonNull TextInputLayout tiliban,
      @NonNull TextInputLayout tiljpAccName, @NonNull TextInputLayout tiljpAccNumber,
      @NonNull TextInputLayout tiljpAccType, @NonNull TextInputLayout tiljpBankBranch,
      @NonNull TextInputLayout tiljpBankName, @NonNull TextInputLayout tiljpBranchCode,
      @NonNull TextInputLayout tillastname, @NonNull TextInputLayout tilnetelleraccountname,
      @NonNull TextInputLayout tilnetelleremail, @NonNull TextInputLayout tilpasiaaccountname,
      @NonNull TextInputLayout tilpasiaaccountnumber, @NonNull TextInputLayout tilpasiabankbranch,
      @NonNull TextInputLayout tilpasiabankname, @NonNull TextInputLayout tilpasiacity,
      @NonNull TextInputLayout tilpasiaprovince, @NonNull TextInputLayout tilskrillaccountname,
      @NonNull TextInputLayout tilskrillemail, @NonNull TextView waitlabel,
      @NonNull TextView withdrawAmount, @NonNull TextView withdrawAmountlabel,
      @NonNull RelativeLayout wrap) {
    // Each assignment only copies a reference. No view is detached, re-parented or altered, so the
    // tree stays exactly as bind found it.
    this.rootView = rootView;
    this.accNameSummary = accNameSummary;
    this.accNameSummaryLabel = accNameSummaryLabel;
    this.accNumberSummary = accNumberSummary;
    this.accNumberSummaryLabel = accNumberSummaryLabel;
    this.accTypeSummary = accTypeSummary;
    this.accTypeSummaryLabel = accTypeSummaryLabel;
    this.amount = amount;
    this.amountDataLabel = amountDataLabel;
    this.amountDataPanel = amountDataPanel;
    this.amountDataValue = amountDataValue;
    this.amountLabel1 = amountLabel1;
    this.amountLabel2 = amountLabel2;
    this.amountLabel3 = amountLabel3;
    this.amountNextWrap = amountNextWrap;
    this.amountStep = amountStep;
    this.amountStepTitle = amountStepTitle;
    this.amountdiv1 = amountdiv1;
    this.amountdiv2 = amountdiv2;
    this.amountseek = amountseek;
    this.amountwrap = amountwrap;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.balanceSummary = balanceSummary;
    this.balanceSummaryLabel = balanceSummaryLabel;
    this.bankNameSummary = bankNameSummary;
    this.bankNameSummaryLabel = bankNameSummaryLabel;
    this.bankNextWrap = bankNextWrap;
    this.bankStep = bankStep;
    this.bankStepTitle = bankStepTitle;
    this.branchCodeSummary = branchCodeSummary;
    this.branchCodeSummaryLabel = branchCodeSummaryLabel;
    this.branchNameSummary = branchNameSummary;
    this.branchNameSummaryLabel = branchNameSummaryLabel;
    this.btnAmountNext = btnAmountNext;
    this.btnBankNext = btnBankNext;
    this.btnCreditCardsNext = btnCreditCardsNext;
    this.btnCurrenciesNext = btnCurrenciesNext;
    this.btnDataNext = btnDataNext;
    this.btnNetellerNext = btnNetellerNext;
    this.btnPAsiaNext = btnPAsiaNext;
    this.btnProcessorsNext = btnProcessorsNext;
    this.btnSkrillNext = btnSkrillNext;
    this.btnSummaryNext = btnSummaryNext;
    this.btncryptoaddressNext = btncryptoaddressNext;
    this.btnjpAccInfoNext = btnjpAccInfoNext;
    this.btnjpBankInfoNext = btnjpBankInfoNext;
    this.creditCardsList = creditCardsList;
    this.creditCardsNextWrap = creditCardsNextWrap;
    this.creditCardsStep = creditCardsStep;
    this.creditCardsStepTitle = creditCardsStepTitle;
    this.cryptoaddressNextWrap = cryptoaddressNextWrap;
    this.cryptoaddressStep = cryptoaddressStep;
    this.cryptoaddressStepTitle = cryptoaddressStepTitle;
    this.cryptoaddresswrap = cryptoaddresswrap;
    this.currenciesList = currenciesList;
    this.currenciesNextWrap = currenciesNextWrap;
    this.currenciesStep = currenciesStep;
    this.currenciesStepTitle = currenciesStepTitle;
    this.dataNextWrap = dataNextWrap;
    this.dataStep = dataStep;
    this.dataStepTitle = dataStepTitle;
    this.etcrypto = etcrypto;
    this.fee = fee;
    this.feeAmount = feeAmount;
    this.feeAmountLabel = feeAmountLabel;
    this.feeLabel = feeLabel;
    this.feeSummary = feeSummary;
    this.feeSummaryLabel = feeSummaryLabel;
    this.firstname = firstname;
    this.freeMarginLabel = freeMarginLabel;
    this.freeMarginSummaryLabel = freeMarginSummaryLabel;
    this.freemargin = freemargin;
    this.freemarginDiv = freemarginDiv;
    this.freemarginSummary = freemarginSummary;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.itempicker = itempicker;
    this.jpAccInfoNextWrap = jpAccInfoNextWrap;
    this.jpAccInfoStep = jpAccInfoStep;
    this.jpAccInfoStepTitle = jpAccInfoStepTitle;
    this.jpAccName = jpAccName;
    this.jpAccNumber = jpAccNumber;
    this.jpAccType = jpAccType;
    this.jpAccTypeDown = jpAccTypeDown;
    this.jpBankBranch = jpBankBranch;
    this.jpBankInfoNextWrap = jpBankInfoNextWrap;
    this.jpBankInfoStep = jpBankInfoStep;
    this.jpBankInfoStepTitle = jpBankInfoStepTitle;
    this.jpBankName = jpBankName;
    this.jpBranchCode = jpBranchCode;
    this.jpSummaryStep = jpSummaryStep;
    this.jpSummaryStepTitle = jpSummaryStepTitle;
    this.jpSummarywrap = jpSummarywrap;
    this.lastname = lastname;
    this.loading = loading;
    this.max = max;
    this.min = min;
    this.netellerNextWrap = netellerNextWrap;
    this.netellerStep = netellerStep;
    this.netellerStepTitle = netellerStepTitle;
    this.netelleraccountname = netelleraccountname;
    this.netelleremail = netelleremail;
    this.pasiaNextWrap = pasiaNextWrap;
    this.pasiaStep = pasiaStep;
    this.pasiaStepTitle = pasiaStepTitle;
    this.pasiaaccountname = pasiaaccountname;
    this.pasiaaccountnumber = pasiaaccountnumber;
    this.pasiabankbranch = pasiabankbranch;
    this.pasiabankname = pasiabankname;
    this.pasiacity = pasiacity;
    this.pasiaprovince = pasiaprovince;
    this.pickers = pickers;
    this.processingTime = processingTime;
    this.processingTimeAmount = processingTimeAmount;
    this.processingTimeAmountLabel = processingTimeAmountLabel;
    this.processingTimeLabel = processingTimeLabel;
    this.processorsList = processorsList;
    this.processorsNextWrap = processorsNextWrap;
    this.processorsStep = processorsStep;
    this.processorsStepTitle = processorsStepTitle;
    this.progress = progress;
    this.progresswrap = progresswrap;
    this.skrillNextWrap = skrillNextWrap;
    this.skrillStep = skrillStep;
    this.skrillStepTitle = skrillStepTitle;
    this.skrillaccountname = skrillaccountname;
    this.skrillemail = skrillemail;
    this.summaryNextWrap = summaryNextWrap;
    this.tilbankaccountname = tilbankaccountname;
    this.tilbankaccountnumber = tilbankaccountnumber;
    this.tilbankbsb = tilbankbsb;
    this.tilbankcountry = tilbankcountry;
    this.tilbankname = tilbankname;
    this.tilbankswift = tilbankswift;
    this.tilcrypto = tilcrypto;
    this.tilfirstname = tilfirstname;
    this.tiliban = tiliban;
    this.tiljpAccName = tiljpAccName;
    this.tiljpAccNumber = tiljpAccNumber;
    this.tiljpAccType = tiljpAccType;
    this.tiljpBankBranch = tiljpBankBranch;
    this.tiljpBankName = tiljpBankName;
    this.tiljpBranchCode = tiljpBranchCode;
    this.tillastname = tillastname;
    this.tilnetelleraccountname = tilnetelleraccountname;
    this.tilnetelleremail = tilnetelleremail;
    this.tilpasiaaccountname = tilpasiaaccountname;
    this.tilpasiaaccountnumber = tilpasiaaccountnumber;
    this.tilpasiabankbranch = tilpasiabankbranch;
    this.tilpasiabankname = tilpasiabankname;
    this.tilpasiacity = tilpasiacity;
    this.tilpasiaprovince = tilpasiaprovince;
    this.tilskrillaccountname = tilskrillaccountname;
    this.tilskrillemail = tilskrillemail;
    this.waitlabel = waitlabel;
    this.withdrawAmount = withdrawAmount;
    this.withdrawAmountlabel = withdrawAmountlabel;
    // The constructor never reads a field back after storing it, so the order of these assignments
    // carries no dependency. Only the parameter order at the call in bind must match.
    this.wrap = wrap;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind. When inflate attached it to a parent,
   * this is still the inflated child, not the parent container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root is therefore created detached, with
   * no parent to build LayoutParams from its layout_ attributes, and the caller must add it to a
   * container.
   */
  @NonNull
  public static TmWithdrawallayoutOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the three-argument overload skips addView entirely, so the null parent
    // is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static TmWithdrawallayoutOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent still
    // supplies LayoutParams for the root, and inflate returns the inflated root itself rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.tm_withdrawallayout_old, parent, false);
    // Attaching by hand after inflation keeps root as the object passed to bind. addView uses the
    // LayoutParams that inflation already set on root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. So when attachToParent is true, the root is already inside parent
    // by the time bind throws for a missing view.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. Precondition: rootView is a
   * RelativeLayout whose descendants include every listed id, each with a compatible class.
   * Otherwise bind throws NullPointerException for an absent id or ClassCastException for a wrong
   * class.
   */
  @NonNull
  public static TmWithdrawallayoutOldBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block gives every failure one exit. break skips the return and lands on the
    // error code after the block, and id still holds the resource id of the lookup that failed.
    missingId: {
      // id is reassigned before each lookup, so at a break it always names the failing view. For
      // example, if the layout lacks R.id.amount, the first six lookups succeed, the seventh
      // returns null, and the message names amount.
      id = R.id.accNameSummary;
      // findChildViewById infers its generic return type from the TextView variable. A view of an
      // unrelated class under this id therefore raises ClassCastException at this assignment
      // instead of producing null.
      TextView accNameSummary = ViewBindings.findChildViewById(rootView, id);
      if (accNameSummary == null) {
        break missingId;
      }

      id = R.id.accNameSummaryLabel;
      TextView accNameSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (accNameSummaryLabel == null) {
        break missingId;
      }

      id = R.id.accNumberSummary;
      TextView accNumberSummary = ViewBindings.findChildViewById(rootView, id);
      if (accNumberSummary == null) {
        break missingId;
      }

      id = R.id.accNumberSummaryLabel;
      TextView accNumberSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (accNumberSummaryLabel == null) {
        break missingId;
      }

      id = R.id.accTypeSummary;
      TextView accTypeSummary = ViewBindings.findChildViewById(rootView, id);
      if (accTypeSummary == null) {
        break missingId;
      }

      id = R.id.accTypeSummaryLabel;
      TextView accTypeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (accTypeSummaryLabel == null) {
        break missingId;
      }

      // Because the variable is EditText, a TextInputEditText or any other EditText subclass under
      // this id also binds successfully.
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountDataLabel;
      TextView amountDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountDataLabel == null) {
        break missingId;
      }

      id = R.id.amountDataPanel;
      LinearLayout amountDataPanel = ViewBindings.findChildViewById(rootView, id);
      if (amountDataPanel == null) {
        break missingId;
      }

      id = R.id.amountDataValue;
      TextView amountDataValue = ViewBindings.findChildViewById(rootView, id);
      if (amountDataValue == null) {
        break missingId;
      }

      id = R.id.amountLabel1;
      TextView amountLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel1 == null) {
        break missingId;
      }

      id = R.id.amountLabel2;
      TextView amountLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel2 == null) {
        break missingId;
      }

      id = R.id.amountLabel3;
      TextView amountLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel3 == null) {
        break missingId;
      }

      id = R.id.amountNextWrap;
      FrameLayout amountNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (amountNextWrap == null) {
        break missingId;
      }

      id = R.id.amountStep;
      LinearLayout amountStep = ViewBindings.findChildViewById(rootView, id);
      if (amountStep == null) {
        break missingId;
      }

      id = R.id.amountStepTitle;
      TextView amountStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountStepTitle == null) {
        break missingId;
      }

      // A View-typed lookup accepts whatever class the layout uses under this id, so only the id's
      // absence can make this step fail.
      id = R.id.amountdiv1;
      View amountdiv1 = ViewBindings.findChildViewById(rootView, id);
      if (amountdiv1 == null) {
        break missingId;
      }

      id = R.id.amountdiv2;
      View amountdiv2 = ViewBindings.findChildViewById(rootView, id);
      if (amountdiv2 == null) {
        break missingId;
      }

      id = R.id.amountseek;
      SeekBar amountseek = ViewBindings.findChildViewById(rootView, id);
      if (amountseek == null) {
        break missingId;
      }

      id = R.id.amountwrap;
      LinearLayout amountwrap = ViewBindings.findChildViewById(rootView, id);
      if (amountwrap == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceLabel;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.balanceSummary;
      TextView balanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummary == null) {
        break missingId;
      }

      id = R.id.balanceSummaryLabel;
      TextView balanceSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummaryLabel == null) {
        break missingId;
      }

      id = R.id.bankNameSummary;
      TextView bankNameSummary = ViewBindings.findChildViewById(rootView, id);
      if (bankNameSummary == null) {
        break missingId;
      }

      id = R.id.bankNameSummaryLabel;
      TextView bankNameSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankNameSummaryLabel == null) {
        break missingId;
      }

      id = R.id.bankNextWrap;
      FrameLayout bankNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (bankNextWrap == null) {
        break missingId;
      }

      id = R.id.bankStep;
      LinearLayout bankStep = ViewBindings.findChildViewById(rootView, id);
      if (bankStep == null) {
        break missingId;
      }

      id = R.id.bankStepTitle;
      TextView bankStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankStepTitle == null) {
        break missingId;
      }

      id = R.id.branchCodeSummary;
      TextView branchCodeSummary = ViewBindings.findChildViewById(rootView, id);
      if (branchCodeSummary == null) {
        break missingId;
      }

      id = R.id.branchCodeSummaryLabel;
      TextView branchCodeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (branchCodeSummaryLabel == null) {
        break missingId;
      }

      id = R.id.branchNameSummary;
      TextView branchNameSummary = ViewBindings.findChildViewById(rootView, id);
      if (branchNameSummary == null) {
        break missingId;
      }

      id = R.id.branchNameSummaryLabel;
      TextView branchNameSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (branchNameSummaryLabel == null) {
        break missingId;
      }

      id = R.id.btnAmountNext;
      Button btnAmountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAmountNext == null) {
        break missingId;
      }

      id = R.id.btnBankNext;
      Button btnBankNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBankNext == null) {
        break missingId;
      }

      id = R.id.btnCreditCardsNext;
      Button btnCreditCardsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditCardsNext == null) {
        break missingId;
      }

      id = R.id.btnCurrenciesNext;
      Button btnCurrenciesNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrenciesNext == null) {
        break missingId;
      }

      id = R.id.btnDataNext;
      Button btnDataNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDataNext == null) {
        break missingId;
      }

      id = R.id.btnNetellerNext;
      Button btnNetellerNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNetellerNext == null) {
        break missingId;
      }

      id = R.id.btnPAsiaNext;
      Button btnPAsiaNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPAsiaNext == null) {
        break missingId;
      }

      id = R.id.btnProcessorsNext;
      Button btnProcessorsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessorsNext == null) {
        break missingId;
      }

      id = R.id.btnSkrillNext;
      Button btnSkrillNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSkrillNext == null) {
        break missingId;
      }

      id = R.id.btnSummaryNext;
      Button btnSummaryNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryNext == null) {
        break missingId;
      }

      id = R.id.btncryptoaddressNext;
      Button btncryptoaddressNext = ViewBindings.findChildViewById(rootView, id);
      if (btncryptoaddressNext == null) {
        break missingId;
      }

      id = R.id.btnjpAccInfoNext;
      Button btnjpAccInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnjpAccInfoNext == null) {
        break missingId;
      }

      id = R.id.btnjpBankInfoNext;
      Button btnjpBankInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnjpBankInfoNext == null) {
        break missingId;
      }

      // Only the presence and class of the ListView are checked. An empty list with no adapter
      // satisfies the lookup, since bind requires nothing about its contents.
      id = R.id.creditCardsList;
      ListView creditCardsList = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsList == null) {
        break missingId;
      }

      id = R.id.creditCardsNextWrap;
      FrameLayout creditCardsNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsNextWrap == null) {
        break missingId;
      }

      id = R.id.creditCardsStep;
      LinearLayout creditCardsStep = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsStep == null) {
        break missingId;
      }

      id = R.id.creditCardsStepTitle;
      TextView creditCardsStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsStepTitle == null) {
        break missingId;
      }

      id = R.id.cryptoaddressNextWrap;
      FrameLayout cryptoaddressNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (cryptoaddressNextWrap == null) {
        break missingId;
      }

      id = R.id.cryptoaddressStep;
      LinearLayout cryptoaddressStep = ViewBindings.findChildViewById(rootView, id);
      if (cryptoaddressStep == null) {
        break missingId;
      }

      id = R.id.cryptoaddressStepTitle;
      TextView cryptoaddressStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (cryptoaddressStepTitle == null) {
        break missingId;
      }

      id = R.id.cryptoaddresswrap;
      LinearLayout cryptoaddresswrap = ViewBindings.findChildViewById(rootView, id);
      if (cryptoaddresswrap == null) {
        break missingId;
      }

      id = R.id.currenciesList;
      ListView currenciesList = ViewBindings.findChildViewById(rootView, id);
      if (currenciesList == null) {
        break missingId;
      }

      id = R.id.currenciesNextWrap;
      FrameLayout currenciesNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (currenciesNextWrap == null) {
        break missingId;
      }

      id = R.id.currenciesStep;
      LinearLayout currenciesStep = ViewBindings.findChildViewById(rootView, id);
      if (currenciesStep == null) {
        break missingId;
      }

      id = R.id.currenciesStepTitle;
      TextView currenciesStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (currenciesStepTitle == null) {
        break missingId;
      }

      id = R.id.dataNextWrap;
      FrameLayout dataNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (dataNextWrap == null) {
        break missingId;
      }

      id = R.id.dataStep;
      LinearLayout dataStep = ViewBindings.findChildViewById(rootView, id);
      if (dataStep == null) {
        break missingId;
      }

      id = R.id.dataStepTitle;
      TextView dataStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataStepTitle == null) {
        break missingId;
      }

      // Resolved as TextInputEditText. A plain EditText under this id would be found but would
      // fail the cast on assignment with ClassCastException, not with the missing-view message.
      id = R.id.etcrypto;
      TextInputEditText etcrypto = ViewBindings.findChildViewById(rootView, id);
      if (etcrypto == null) {
        break missingId;
      }

      id = R.id.fee;
      TextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.feeAmount;
      TextView feeAmount = ViewBindings.findChildViewById(rootView, id);
      if (feeAmount == null) {
        break missingId;
      }

      id = R.id.feeAmountLabel;
      TextView feeAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeAmountLabel == null) {
        break missingId;
      }

      id = R.id.feeLabel;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = R.id.feeSummary;
      TextView feeSummary = ViewBindings.findChildViewById(rootView, id);
      if (feeSummary == null) {
        break missingId;
      }

      id = R.id.feeSummaryLabel;
      TextView feeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeSummaryLabel == null) {
        break missingId;
      }

      id = R.id.firstname;
      TextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.freeMarginLabel;
      TextView freeMarginLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeMarginLabel == null) {
        break missingId;
      }

      id = R.id.freeMarginSummaryLabel;
      TextView freeMarginSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeMarginSummaryLabel == null) {
        break missingId;
      }

      id = R.id.freemargin;
      TextView freemargin = ViewBindings.findChildViewById(rootView, id);
      if (freemargin == null) {
        break missingId;
      }

      id = R.id.freemarginDiv;
      View freemarginDiv = ViewBindings.findChildViewById(rootView, id);
      if (freemarginDiv == null) {
        break missingId;
      }

      id = R.id.freemarginSummary;
      TextView freemarginSummary = ViewBindings.findChildViewById(rootView, id);
      if (freemarginSummary == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Looked up through R.id.header_button_left. If this lookup fails, the exception text shows
      // the underscored resource name rather than headerButtonLeft, which is the name to search
      // for in the layout.
      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The variable type requires a NumberPicker or a subclass of it under this id. Any other
      // widget class here fails the cast even though the id is present.
      id = R.id.itempicker;
      NumberPicker itempicker = ViewBindings.findChildViewById(rootView, id);
      if (itempicker == null) {
        break missingId;
      }

      id = R.id.jpAccInfoNextWrap;
      FrameLayout jpAccInfoNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (jpAccInfoNextWrap == null) {
        break missingId;
      }

      id = R.id.jpAccInfoStep;
      LinearLayout jpAccInfoStep = ViewBindings.findChildViewById(rootView, id);
      if (jpAccInfoStep == null) {
        break missingId;
      }

      id = R.id.jpAccInfoStepTitle;
      TextView jpAccInfoStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (jpAccInfoStepTitle == null) {
        break missingId;
      }

      id = R.id.jpAccName;
      TextInputEditText jpAccName = ViewBindings.findChildViewById(rootView, id);
      if (jpAccName == null) {
        break missingId;
      }

      id = R.id.jpAccNumber;
      TextInputEditText jpAccNumber = ViewBindings.findChildViewById(rootView, id);
      if (jpAccNumber == null) {
        break missingId;
      }

      id = R.id.jpAccType;
      EditText jpAccType = ViewBindings.findChildViewById(rootView, id);
      if (jpAccType == null) {
        break missingId;
      }

      id = R.id.jpAccTypeDown;
      ImageView jpAccTypeDown = ViewBindings.findChildViewById(rootView, id);
      if (jpAccTypeDown == null) {
        break missingId;
      }

      id = R.id.jpBankBranch;
      TextInputEditText jpBankBranch = ViewBindings.findChildViewById(rootView, id);
      if (jpBankBranch == null) {
        break missingId;
      }

      id = R.id.jpBankInfoNextWrap;
      FrameLayout jpBankInfoNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (jpBankInfoNextWrap == null) {
        break missingId;
      }

      id = R.id.jpBankInfoStep;
      LinearLayout jpBankInfoStep = ViewBindings.findChildViewById(rootView, id);
      if (jpBankInfoStep == null) {
        break missingId;
      }

      id = R.id.jpBankInfoStepTitle;
      TextView jpBankInfoStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (jpBankInfoStepTitle == null) {
        break missingId;
      }

      id = R.id.jpBankName;
      TextInputEditText jpBankName = ViewBindings.findChildViewById(rootView, id);
      if (jpBankName == null) {
        break missingId;
      }

      id = R.id.jpBranchCode;
      TextInputEditText jpBranchCode = ViewBindings.findChildViewById(rootView, id);
      if (jpBranchCode == null) {
        break missingId;
      }

      id = R.id.jpSummaryStep;
      LinearLayout jpSummaryStep = ViewBindings.findChildViewById(rootView, id);
      if (jpSummaryStep == null) {
        break missingId;
      }

      id = R.id.jpSummaryStepTitle;
      TextView jpSummaryStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (jpSummaryStepTitle == null) {
        break missingId;
      }

      id = R.id.jpSummarywrap;
      LinearLayout jpSummarywrap = ViewBindings.findChildViewById(rootView, id);
      if (jpSummarywrap == null) {
        break missingId;
      }

      id = R.id.lastname;
      TextInputEditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // max is resolved before min, so if both ids are absent, the exception names max only and
      // min is never looked up.
      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.netellerNextWrap;
      FrameLayout netellerNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (netellerNextWrap == null) {
        break missingId;
      }

      id = R.id.netellerStep;
      LinearLayout netellerStep = ViewBindings.findChildViewById(rootView, id);
      if (netellerStep == null) {
        break missingId;
      }

      id = R.id.netellerStepTitle;
      TextView netellerStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (netellerStepTitle == null) {
        break missingId;
      }

      id = R.id.netelleraccountname;
      TextInputEditText netelleraccountname = ViewBindings.findChildViewById(rootView, id);
      if (netelleraccountname == null) {
        break missingId;
      }

      id = R.id.netelleremail;
      TextInputEditText netelleremail = ViewBindings.findChildViewById(rootView, id);
      if (netelleremail == null) {
        break missingId;
      }

      id = R.id.pasiaNextWrap;
      FrameLayout pasiaNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (pasiaNextWrap == null) {
        break missingId;
      }

      id = R.id.pasiaStep;
      LinearLayout pasiaStep = ViewBindings.findChildViewById(rootView, id);
      if (pasiaStep == null) {
        break missingId;
      }

      id = R.id.pasiaStepTitle;
      TextView pasiaStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (pasiaStepTitle == null) {
        break missingId;
      }

      id = R.id.pasiaaccountname;
      TextInputEditText pasiaaccountname = ViewBindings.findChildViewById(rootView, id);
      if (pasiaaccountname == null) {
        break missingId;
      }

      id = R.id.pasiaaccountnumber;
      TextInputEditText pasiaaccountnumber = ViewBindings.findChildViewById(rootView, id);
      if (pasiaaccountnumber == null) {
        break missingId;
      }

      id = R.id.pasiabankbranch;
      TextInputEditText pasiabankbranch = ViewBindings.findChildViewById(rootView, id);
      if (pasiabankbranch == null) {
        break missingId;
      }

      id = R.id.pasiabankname;
      TextInputEditText pasiabankname = ViewBindings.findChildViewById(rootView, id);
      if (pasiabankname == null) {
        break missingId;
      }

      id = R.id.pasiacity;
      TextInputEditText pasiacity = ViewBindings.findChildViewById(rootView, id);
      if (pasiacity == null) {
        break missingId;
      }

      id = R.id.pasiaprovince;
      TextInputEditText pasiaprovince = ViewBindings.findChildViewById(rootView, id);
      if (pasiaprovince == null) {
        break missingId;
      }

      id = R.id.pickers;
      RelativeLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.processingTime;
      TextView processingTime = ViewBindings.findChildViewById(rootView, id);
      if (processingTime == null) {
        break missingId;
      }

      id = R.id.processingTimeAmount;
      TextView processingTimeAmount = ViewBindings.findChildViewById(rootView, id);
      if (processingTimeAmount == null) {
        break missingId;
      }

      id = R.id.processingTimeAmountLabel;
      TextView processingTimeAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (processingTimeAmountLabel == null) {
        break missingId;
      }

      id = R.id.processingTimeLabel;
      TextView processingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (processingTimeLabel == null) {
        break missingId;
      }

      id = R.id.processorsList;
      ListView processorsList = ViewBindings.findChildViewById(rootView, id);
      if (processorsList == null) {
        break missingId;
      }

      id = R.id.processorsNextWrap;
      FrameLayout processorsNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (processorsNextWrap == null) {
        break missingId;
      }

      id = R.id.processorsStep;
      LinearLayout processorsStep = ViewBindings.findChildViewById(rootView, id);
      if (processorsStep == null) {
        break missingId;
      }

      id = R.id.processorsStepTitle;
      TextView processorsStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (processorsStepTitle == null) {
        break missingId;
      }

      // The ProgressBar is accepted in whatever mode the layout gives it. Whether it is
      // determinate or indeterminate is decided by the layout, not here.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progresswrap;
      FrameLayout progresswrap = ViewBindings.findChildViewById(rootView, id);
      if (progresswrap == null) {
        break missingId;
      }

      id = R.id.skrillNextWrap;
      FrameLayout skrillNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (skrillNextWrap == null) {
        break missingId;
      }

      id = R.id.skrillStep;
      LinearLayout skrillStep = ViewBindings.findChildViewById(rootView, id);
      if (skrillStep == null) {
        break missingId;
      }

      id = R.id.skrillStepTitle;
      TextView skrillStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (skrillStepTitle == null) {
        break missingId;
      }

      id = R.id.skrillaccountname;
      TextInputEditText skrillaccountname = ViewBindings.findChildViewById(rootView, id);
      if (skrillaccountname == null) {
        break missingId;
      }

      id = R.id.skrillemail;
      TextInputEditText skrillemail = ViewBindings.findChildViewById(rootView, id);
      if (skrillemail == null) {
        break missingId;
      }

      id = R.id.summaryNextWrap;
      FrameLayout summaryNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (summaryNextWrap == null) {
        break missingId;
      }

      // Each TextInputLayout lookup needs its own exact id. An edit text found elsewhere in the
      // tree does not stand in for a missing TextInputLayout id.
      id = R.id.tilbankaccountname;
      TextInputLayout tilbankaccountname = ViewBindings.findChildViewById(rootView, id);
      if (tilbankaccountname == null) {
        break missingId;
      }

      id = R.id.tilbankaccountnumber;
      TextInputLayout tilbankaccountnumber = ViewBindings.findChildViewById(rootView, id);
      if (tilbankaccountnumber == null) {
        break missingId;
      }

      id = R.id.tilbankbsb;
      TextInputLayout tilbankbsb = ViewBindings.findChildViewById(rootView, id);
      if (tilbankbsb == null) {
        break missingId;
      }

      id = R.id.tilbankcountry;
      TextInputLayout tilbankcountry = ViewBindings.findChildViewById(rootView, id);
      if (tilbankcountry == null) {
        break missingId;
      }

      id = R.id.tilbankname;
      TextInputLayout tilbankname = ViewBindings.findChildViewById(rootView, id);
      if (tilbankname == null) {
        break missingId;
      }

      id = R.id.tilbankswift;
      TextInputLayout tilbankswift = ViewBindings.findChildViewById(rootView, id);
      if (tilbankswift == null) {
        break missingId;
      }

      id = R.id.tilcrypto;
      TextInputLayout tilcrypto = ViewBindings.findChildViewById(rootView, id);
      if (tilcrypto == null) {
        break missingId;
      }

      id = R.id.tilfirstname;
      TextInputLayout tilfirstname = ViewBindings.findChildViewById(rootView, id);
      if (tilfirstname == null) {
        break missingId;
      }

      id = R.id.tiliban;
      TextInputLayout tiliban = ViewBindings.findChildViewById(rootView, id);
      if (tiliban == null) {
        break missingId;
      }

      id = R.id.tiljpAccName;
      TextInputLayout tiljpAccName = ViewBindings.findChildViewById(rootView, id);
      if (tiljpAccName == null) {
        break missingId;
      }

      id = R.id.tiljpAccNumber;
      TextInputLayout tiljpAccNumber = ViewBindings.findChildViewById(rootView, id);
      if (tiljpAccNumber == null) {
        break missingId;
      }

      id = R.id.tiljpAccType;
      TextInputLayout tiljpAccType = ViewBindings.findChildViewById(rootView, id);
      if (tiljpAccType == null) {
        break missingId;
      }

      id = R.id.tiljpBankBranch;
      TextInputLayout tiljpBankBranch = ViewBindings.findChildViewById(rootView, id);
      if (tiljpBankBranch == null) {
        break missingId;
      }

      id = R.id.tiljpBankName;
      TextInputLayout tiljpBankName = ViewBindings.findChildViewById(rootView, id);
      if (tiljpBankName == null) {
        break missingId;
      }

      id = R.id.tiljpBranchCode;
      TextInputLayout tiljpBranchCode = ViewBindings.findChildViewById(rootView, id);
      if (tiljpBranchCode == null) {
        break missingId;
      }

      id = R.id.tillastname;
      TextInputLayout tillastname = ViewBindings.findChildViewById(rootView, id);
      if (tillastname == null) {
        break missingId;
      }

      id = R.id.tilnetelleraccountname;
      TextInputLayout tilnetelleraccountname = ViewBindings.findChildViewById(rootView, id);
      if (tilnetelleraccountname == null) {
        break missingId;
      }

      id = R.id.tilnetelleremail;
      TextInputLayout tilnetelleremail = ViewBindings.findChildViewById(rootView, id);
      if (tilnetelleremail == null) {
        break missingId;
      }

      id = R.id.tilpasiaaccountname;
      TextInputLayout tilpasiaaccountname = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiaaccountname == null) {
        break missingId;
      }

      id = R.id.tilpasiaaccountnumber;
      TextInputLayout tilpasiaaccountnumber = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiaaccountnumber == null) {
        break missingId;
      }

      id = R.id.tilpasiabankbranch;
      TextInputLayout tilpasiabankbranch = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiabankbranch == null) {
        break missingId;
      }

      id = R.id.tilpasiabankname;
      TextInputLayout tilpasiabankname = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiabankname == null) {
        break missingId;
      }

      id = R.id.tilpasiacity;
      TextInputLayout tilpasiacity = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiacity == null) {
        break missingId;
      }

      id = R.id.tilpasiaprovince;
      TextInputLayout tilpasiaprovince = ViewBindings.findChildViewById(rootView, id);
      if (tilpasiaprovince == null) {
        break missingId;
      }

      id = R.id.tilskrillaccountname;
      TextInputLayout tilskrillaccountname = ViewBindings.findChildViewById(rootView, id);
      if (tilskrillaccountname == null) {
        break missingId;
      }

      id = R.id.tilskrillemail;
      TextInputLayout tilskrillemail = ViewBindings.findChildViewById(rootView, id);
      if (tilskrillemail == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      id = R.id.withdrawAmount;
      TextView withdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmount == null) {
        break missingId;
      }

      id = R.id.withdrawAmountlabel;
      TextView withdrawAmountlabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountlabel == null) {
        break missingId;
      }

      // wrap is the final lookup. Getting past it means every id resolved, so the constructor call
      // below receives only non-null arguments.
      id = R.id.wrap;
      RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups, so a non-RelativeLayout root that holds
      // every id fails here with ClassCastException. Arguments follow the constructor's declared
      // order. Adjacent parameters of the same type, such as two TextViews, would still compile if
      // swapped, so both lists must change together.
      return new TmWithdrawallayoutOldBinding((RelativeLayout) rootView, accNameSummary,
          accNameSummaryLabel, accNumberSummary, accNumberSummaryLabel, accTypeSummary,
          accTypeSummaryLabel, amount, amountDataLabel, amountDataPanel, amountDataValue,
          amountLabel1, amountLabel2, amountLabel3, amountNextWrap, amountStep, amountStepTitle,
          amountdiv1, amountdiv2, amountseek, amountwrap, balance, balanceLabel, balanceSummary,
          balanceSummaryLabel, bankNameSummary, bankNameSummaryLabel, bankNextWrap, bankStep,
          bankStepTitle, branchCodeSummary, branchCodeSummaryLabel, branchNameSummary,
          branchNameSummaryLabel, btnAmountNext, btnBankNext, btnCreditCardsNext,
          btnCurrenciesNext, btnDataNext, btnNetellerNext, btnPAsiaNext, btnProcessorsNext,
          btnSkrillNext, btnSummaryNext, btncryptoaddressNext, btnjpAccInfoNext, btnjpBankInfoNext,
          creditCardsList, creditCardsNextWrap, creditCardsStep, creditCardsStepTitle,
          cryptoaddressNextWrap, cryptoaddressStep, cryptoaddressStepTitle, cryptoaddresswrap,
          currenciesList, currenciesNextWrap, currenciesStep, currenciesStepTitle, dataNextWrap,
          dataStep, dataStepTitle, etcrypto, fee, feeAmount, feeAmountLabel, feeLabel, feeSummary,
          feeSummaryLabel, firstname, freeMarginLabel, freeMarginSummaryLabel, freemargin,
          freemarginDiv, freemarginSummary, header, headerButtonLeft, headerButtonRight, headerTitle,
          itempicker, jpAccInfoNextWrap, jpAccInfoStep, jpAccInfoStepTitle, jpAccName, jpAccNumber,
          jpAccType, jpAccTypeDown, jpBankBranch, jpBankInfoNextWrap, jpBankInfoStep,
          jpBankInfoStepTitle, jpBankName, jpBranchCode, jpSummaryStep, jpSummaryStepTitle,
          jpSummarywrap, lastname, loading, max, min, netellerNextWrap, netellerStep,
          netellerStepTitle, netelleraccountname, netelleremail, pasiaNextWrap, pasiaStep,
          pasiaStepTitle, pasiaaccountname, pasiaaccountnumber, pasiabankbranch, pasiabankname,
          pasiacity, pasiaprovince, pickers, processingTime, processingTimeAmount,
          processingTimeAmountLabel, processingTimeLabel, processorsList, processorsNextWrap,
          processorsStep, processorsStepTitle, progress, progresswrap, skrillNextWrap, skrillStep,
          skrillStepTitle, skrillaccountname, skrillemail, summaryNextWrap, tilbankaccountname,
          tilbankaccountnumber, tilbankbsb, tilbankcountry, tilbankname, tilbankswift, tilcrypto,
          tilfirstname, tiliban, tiljpAccName, tiljpAccNumber, tiljpAccType, tiljpBankBranch,
          tiljpBankName, tiljpBranchCode, tillastname, tilnetelleraccountname, tilnetelleremail,
          tilpasiaaccountname, tilpasiaaccountnumber, tilpasiabankbranch, tilpasiabankname,
          tilpasiacity, tilpasiaprovince, tilskrillaccountname, tilskrillemail, waitlabel,
          withdrawAmount, withdrawAmountlabel, wrap);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, for example ending in :id/amount. It throws
    // Resources.NotFoundException itself if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding. A caller that catches this exception has no binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
