/*
 * Wraps one inflated withdrawal screen layout, whose root is a RelativeLayout, in an object that
 * keeps a typed, final reference to each view it requires, so callers reach them as fields after a
 * single lookup pass. Control runs from inflate to bind to the private constructor. inflate builds
 * the view tree from the tm_withdrawallayout resource and hands its root to bind. bind searches
 * for each required ID under that root and throws a NullPointerException naming the first one it
 * cannot find; only when all are found does it build the object. One ID, withdrawalInformation,
 * becomes a nested WithdrawalInformationBinding rather than a plain view.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

/**
 * Implements ViewBinding and meets its getRoot contract by returning the stored root. Instances
 * come only from bind, because the constructor is private, so every instance has passed the full
 * set of lookups.
 */
public final class TmWithdrawallayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It holds the exact view passed to bind, cast to
   * RelativeLayout, so every view in the public fields below was found inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is set once by the constructor and is non-null afterwards,
   * because bind returns an instance only after the lookup under the same ID gave a view. The
   * reference is final, but callers can still change the TextView it points to.
   */
  @NonNull
  public final TextView accNameSummary;

  @NonNull
  public final TextView accNameSummaryLabel;

  @NonNull
  public final TextView accNumberSummary;

  @NonNull
  public final TextView accNumberSummaryLabel;

  @NonNull
  public final TextView accTypeSummary;

  @NonNull
  public final TextView accTypeSummaryLabel;

  /**
   * Declared as EditText, so the view under ID amount must be an EditText or a subclass. A plain
   * TextView there would never reach the null check in bind, because the assignment throws
   * ClassCastException first.
   */
  @NonNull
  public final EditText amount;

  /**
   * Filled from the view with ID amount_constrain, so the field name and the layout ID differ.
   * Search the layout for the underscored form, not for amountConstrain.
   */
  @NonNull
  public final TextView amountConstrain;

  @NonNull
  public final TextView amountDataLabel;

  /**
   * The LinearLayout type fixes which container the layout may use at ID amountDataPanel.
   * Switching that view to another ViewGroup subclass would make the cast in bind fail even though
   * the ID is present.
   */
  @NonNull
  public final LinearLayout amountDataPanel;

  @NonNull
  public final TextView amountDataValue;

  @NonNull
  public final TextView amountLabel1;

  @NonNull
  public final TextView amountLabel2;

  @NonNull
  public final TextView amountLabel3;

  @NonNull
  public final RelativeLayout amountLayer;

  /**
   * One of eleven FrameLayout fields whose names end in NextWrap. bind requires each of them, and
   * this class never changes their visibility, so the initial state of each comes from the layout.
   */
  @NonNull
  public final FrameLayout amountNextWrap;

  /**
   * One of eleven LinearLayout fields ending in Step, each matched by name with a StepTitle
   * TextView. This class links them only by name; each pair is two independent references found by
   * two separate lookups.
   */
  @NonNull
  public final LinearLayout amountStep;

  @NonNull
  public final TextView amountStepTitle;

  /**
   * Typed only as View, as are amountdiv2, amountdiv3, donefeediv, freemarginDiv, overlayTop,
   * summarydiv1 and tradingdiv1. For these eight IDs bind tests only presence, and any widget
   * class in the layout satisfies them.
   */
  @NonNull
  public final View amountdiv1;

  @NonNull
  public final View amountdiv2;

  @NonNull
  public final View amountdiv3;

  /**
   * The SeekBar found under ID amountseek. This class sets no range, progress or listener on it,
   * so its configuration comes from the layout until other code changes it.
   */
  @NonNull
  public final SeekBar amountseek;

  @NonNull
  public final LinearLayout amountwrap;

  @NonNull
  public final TextView availableAmount;

  /**
   * An ImageView field, so the view at ID availableInfo must be an ImageView or a subclass.
   * ImageButton extends ImageView, so either would pass the cast in bind.
   */
  @NonNull
  public final ImageView availableInfo;

  @NonNull
  public final TextView availableLabel;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView balanceSummary;

  @NonNull
  public final TextView balanceSummaryLabel;

  @NonNull
  public final TextView bankCodeSummary;

  @NonNull
  public final TextView bankCodeSummaryLabel;

  @NonNull
  public final TextView bankNameSummary;

  @NonNull
  public final TextView bankNameSummaryLabel;

  @NonNull
  public final TextView blockedDepositLabel;

  @NonNull
  public final TextView blockedDepositValue;

  @NonNull
  public final FrameLayout blockedNextWrap;

  @NonNull
  public final LinearLayout blockedStep;

  @NonNull
  public final TextView blockedStepTitle;

  @NonNull
  public final LinearLayout blockedwrap;

  @NonNull
  public final TextView branchCodeSummary;

  @NonNull
  public final TextView branchCodeSummaryLabel;

  @NonNull
  public final TextView branchNameSummary;

  @NonNull
  public final TextView branchNameSummaryLabel;

  /**
   * First of eleven Button fields, btnAmountNext through btnjpBankInfoNext. Each is looked up
   * separately in bind, and this class attaches no click handling to any of them.
   */
  @NonNull
  public final Button btnAmountNext;

  @NonNull
  public final Button btnBlockedNext;

  @NonNull
  public final Button btnCreditCardsNext;

  @NonNull
  public final Button btnCurrenciesNext;

  @NonNull
  public final Button btnDataNext;

  @NonNull
  public final Button btnDoneNext;

  @NonNull
  public final Button btnProcessorsNext;

  @NonNull
  public final Button btnSummaryNext;

  @NonNull
  public final Button btncryptoaddressNext;

  @NonNull
  public final Button btnjpAccInfoNext;

  @NonNull
  public final Button btnjpBankInfoNext;

  /**
   * The ListView at ID creditCardsList. This class sets no adapter on it, and a ListView without
   * an adapter shows no rows.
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

  @NonNull
  public final LinearLayout cryptoaddresswrap;

  /**
   * One of three ListView fields, with creditCardsList and processorsList. None of them is given
   * an adapter or a listener here; the binding only hands out the references.
   */
  @NonNull
  public final ListView currenciesList;

  @NonNull
  public final FrameLayout currenciesNextWrap;

  @NonNull
  public final LinearLayout currenciesStep;

  @NonNull
  public final TextView currenciesStepTitle;

  @NonNull
  public final LinearLayout dataContent;

  @NonNull
  public final FrameLayout dataNextWrap;

  @NonNull
  public final LinearLayout dataStep;

  @NonNull
  public final TextView dataStepTitle;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView depositLabel;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView doneAmount;

  @NonNull
  public final TextView doneAmountLabel;

  @NonNull
  public final TextView doneFee;

  @NonNull
  public final TextView doneFeeLabel;

  @NonNull
  public final TextView doneMethod;

  @NonNull
  public final TextView doneMethodLabel;

  @NonNull
  public final FrameLayout doneNextWrap;

  @NonNull
  public final TextView doneReferenceId;

  @NonNull
  public final TextView doneReferenceIdLabel;

  @NonNull
  public final TextView doneStatus;

  @NonNull
  public final TextView doneStatusLabel;

  @NonNull
  public final LinearLayout doneStep;

  @NonNull
  public final TextView doneStepTitle;

  @NonNull
  public final TextView doneTransactionDate;

  @NonNull
  public final TextView doneTransactionDateLabel;

  @NonNull
  public final View donefeediv;

  @NonNull
  public final LinearLayout donewrap;

  /**
   * A TextInputEditText bound on its own, separate from the TextInputLayout in tilcrypto. bind
   * finds each one by its own ID and does not check that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText etcrypto;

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

  @NonNull
  public final TextView freeMarginLabel;

  @NonNull
  public final TextView freeMarginSummaryLabel;

  /**
   * Mind the case: freemargin and freemarginSummary use a lowercase m, while freeMarginLabel and
   * freeMarginSummaryLabel do not. Each field follows its own layout ID, so callers must match the
   * spelling exactly.
   */
  @NonNull
  public final TextView freemargin;

  @NonNull
  public final View freemarginDiv;

  @NonNull
  public final TextView freemarginSummary;

  @NonNull
  public final RelativeLayout header;

  /**
   * Taken from ID header_button_left; headerButtonRight and headerTitle likewise come from
   * header_button_right and header_title. The field names of these three differ from their IDs,
   * and both buttons must be ImageButton views.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * Holds a NumberPicker. This class sets no minimum, maximum or displayed values on it, so these
   * stay as the layout and the platform defaults leave them.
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
   * Declared as EditText, unlike jpAccName and jpAccNumber, which are TextInputEditText. The
   * layout may put any EditText under this ID, while those two must be the Material subclass.
   */
  @NonNull
  public final EditText jpAccType;

  @NonNull
  public final ImageView jpAccTypeDown;

  @NonNull
  public final FrameLayout jpBankInfoNextWrap;

  @NonNull
  public final LinearLayout jpBankInfoStep;

  @NonNull
  public final TextView jpBankInfoStepTitle;

  @NonNull
  public final ImageView jpBankNameDown;

  @NonNull
  public final LinearLayout jpSummaryStep;

  @NonNull
  public final TextView jpSummaryStepTitle;

  @NonNull
  public final LinearLayout jpSummarywrap;

  /**
   * The RelativeLayout at ID loading. bind requires it to be present, and this class never changes
   * its visibility, so whether it shows at first depends on the layout.
   */
  @NonNull
  public final RelativeLayout loading;

  /**
   * Holds a TextView, not a numeric limit. This class puts no text in it and only checks that the
   * view under ID max exists and is a TextView; the same holds for min below.
   */
  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final LinearLayout minLayout;

  @NonNull
  public final TextView minimumTrade;

  @NonNull
  public final TextView minimumTradeLabel;

  @NonNull
  public final View overlayTop;

  /**
   * The RelativeLayout at ID pickers, a different view from the itempicker NumberPicker. bind
   * checks the two separately, so if either is missing the whole binding fails.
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

  /**
   * Must hold the Material LinearProgressIndicator class. A platform ProgressBar at the same ID is
   * not that subclass and would fail the cast in bind.
   */
  @NonNull
  public final LinearProgressIndicator progressBarTrading;

  @NonNull
  public final FrameLayout summaryNextWrap;

  @NonNull
  public final View summarydiv1;

  @NonNull
  public final RelativeLayout switchPanelContainer;

  /**
   * First of eight TextInputLayout fields: tilcrypto and the seven that start with tiljp. Each
   * must be a TextInputLayout in the layout, and this class sets no hint, error or text on any of
   * them.
   */
  @NonNull
  public final TextInputLayout tilcrypto;

  @NonNull
  public final TextInputLayout tiljpAccName;

  @NonNull
  public final TextInputLayout tiljpAccNumber;

  @NonNull
  public final TextInputLayout tiljpAccType;

  @NonNull
  public final TextInputLayout tiljpBankCode;

  @NonNull
  public final TextInputLayout tiljpBankName;

  @NonNull
  public final TextInputLayout tiljpBranchCode;

  @NonNull
  public final TextInputLayout tiljpBranchName;

  @NonNull
  public final TextView traded;

  @NonNull
  public final TextView tradedLabel;

  @NonNull
  public final ImageView tradingInfo;

  @NonNull
  public final TextView tradingLabel;

  @NonNull
  public final LinearLayout tradingLayout;

  @NonNull
  public final View tradingdiv1;

  /**
   * The one field typed with an app class from the customviews package. Any switching behaviour
   * lies in RadioPanel, not in this binding, which only stores the reference.
   */
  @NonNull
  public final RadioPanel typeOfProcessorsSwitch;

  @NonNull
  public final TextView waitlabel;

  @NonNull
  public final TextView withdrawAmount;

  @NonNull
  public final TextView withdrawAmountlabel;

  /**
   * Holds a nested WithdrawalInformationBinding rather than a View. bind passes the view found
   * under ID withdrawalInformation to WithdrawalInformationBinding.bind, and the views inside that
   * part are reached through this object.
   */
  @NonNull
  public final WithdrawalInformationBinding withdrawalInformation;

  /**
   * The last ID bind checks, so a missing wrap is reported only after every earlier ID and the
   * nested binding have succeeded.
   */
  @NonNull
  public final RelativeLayout wrap;

  /**
   * Private, so bind is the only way to create an instance. Most parameters share the type
   * TextView, so swapping two arguments in the call in bind would still compile and would assign
   * the wrong views to those fields.
   */
  private TmWithdrawallayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView accNameSummary,
      @NonNull TextView accNameSummaryLabel, @NonNull TextView accNumberSummary,
      @NonNull TextView accNumberSummaryLabel, @NonNull TextView accTypeSummary,
      @NonNull TextView accTypeSummaryLabel, @NonNull EditText amount,
      @NonNull TextView amountConstrain, @NonNull TextView amountDataLabel,
      @NonNull LinearLayout amountDataPanel, @NonNull TextView amountDataValue,
      @NonNull TextView amountLabel1, @NonNull TextView amountLabel2, @NonNull TextView amountLabel3,
      @NonNull RelativeLayout amountLayer, @NonNull FrameLayout amountNextWrap,
      @NonNull LinearLayout amountStep, @NonNull TextView amountStepTitle, @NonNull View amountdiv1,
      @NonNull View amountdiv2, @NonNull View amountdiv3, @NonNull SeekBar amountseek,
      @NonNull LinearLayout amountwrap, @NonNull TextView availableAmount,
      @NonNull ImageView availableInfo, @NonNull TextView availableLabel, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull TextView balanceSummary,
      @NonNull TextView balanceSummaryLabel, @NonNull TextView bankCodeSummary,
      @NonNull TextView bankCodeSummaryLabel, @NonNull TextView bankNameSummary,
      @NonNull TextView bankNameSummaryLabel, @NonNull TextView blockedDepositLabel,
      @NonNull TextView blockedDepositValue, @NonNull FrameLayout blockedNextWrap,
      @NonNull LinearLayout blockedStep, @NonNull TextView blockedStepTitle,
      @NonNull LinearLayout blockedwrap, @NonNull TextView branchCodeSummary,
      @NonNull TextView branchCodeSummaryLabel, @NonNull TextView branchNameSummary,
      @NonNull TextView branchNameSummaryLabel, @NonNull Button btnAmountNext,
      @NonNull Button btnBlockedNext, @NonNull Button btnCreditCardsNext,
      @NonNull Button btnCurrenciesNext, @NonNull Button btnDataNext, @NonNull Button btnDoneNext,
      @NonNull Button btnProcessorsNext, @NonNull Button btnSummaryNext,
      @NonNull Button btncryptoaddressNext, @NonNull Button btnjpAccInfoNext,
      @NonNull Button btnjpBankInfoNext, @NonNull ListView creditCardsList,
      @NonNull FrameLayout creditCardsNextWrap, @NonNull LinearLayout creditCardsStep,
      @NonNull TextView creditCardsStepTitle, @NonNull FrameLayout cryptoaddressNextWrap,
      @NonNull LinearLayout cryptoaddressStep, @NonNull TextView cryptoaddressStepTitle,
      @NonNull LinearLayout cryptoaddresswrap, @NonNull ListView currenciesList,
      @NonNull FrameLayout currenciesNextWrap, @NonNull LinearLayout currenciesStep,
      @NonNull TextView currenciesStepTitle, @NonNull LinearLayout dataContent,
      @NonNull FrameLayout dataNextWrap, @NonNull LinearLayout dataStep,
      @NonNull TextView dataStepTitle, @NonNull TextView deposit, @NonNull TextView depositLabel,
      @NonNull TextView disclaimer, @NonNull TextView doneAmount,
      @NonNull TextView doneAmountLabel, @NonNull TextView doneFee,
      @NonNull TextView doneFeeLabel, @NonNull TextView doneMethod,
      @NonNull TextView doneMethodLabel, @NonNull FrameLayout doneNextWrap,
      @NonNull TextView doneReferenceId, @NonNull TextView doneReferenceIdLabel,
      @NonNull TextView doneStatus, @NonNull TextView doneStatusLabel,
      @NonNull LinearLayout doneStep, @NonNull TextView doneStepTitle,
      @NonNull TextView doneTransactionDate, @NonNull TextView doneTransactionDateLabel,
      @NonNull View donefeediv, @NonNull LinearLayout donewrap,
      @NonNull TextInputEditText etcrypto, @NonNull TextView fee, @NonNull TextView feeAmount,
      @NonNull TextView feeAmountLabel, @NonNull TextView feeLabel,
      @NonNull TextView feeSummary, @NonNull TextView feeSummaryLabel,
      @NonNull TextView freeMarginLabel, @NonNull TextView freeMarginSummaryLabel,
      @NonNull TextView freemargin, @NonNull View freemarginDiv,
      @NonNull TextView freemarginSummary, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull NumberPicker itempicker,
      @NonNull FrameLayout jpAccInfoNextWrap, @NonNull LinearLayout jpAccInfoStep,
      @NonNull TextView jpAccInfoStepTitle, @NonNull TextInputEditText jpAccName,
      @NonNull TextInputEditText jpAccNumber, @NonNull EditText jpAccType,
      @NonNull ImageView jpAccTypeDown, @NonNull FrameLayout jpBankInfoNextWrap,
      @NonNull LinearLayout jpBankInfoStep, @NonNull TextView jpBankInfoStepTitle,
      @NonNull ImageView jpBankNameDown, @NonNull LinearLayout jpSummaryStep,
      @NonNull TextView jpSummaryStepTitle, @NonNull LinearLayout jpSummarywrap,
      @NonNull RelativeLayout loading, @NonNull TextView max, @NonNull TextView min,
      @NonNull LinearLayout minLayout, @NonNull TextView minimumTrade,
      @NonNull TextView minimumTradeLabel, @NonNull View overlayTop,
      @NonNull RelativeLayout pickers, @NonNull TextView processingTime,
      @NonNull TextView processingTimeAmount, @NonNull TextView processingTimeAmountLabel,
      @NonNull TextView processingTimeLabel, @NonNull ListView processorsList,
      @NonNull FrameLayout processorsNextWrap, @NonNull LinearLayout processorsStep,
      @NonNull TextView processorsStepTitle, @NonNull LinearProgressIndicator progressBarTrading,
      @NonNull FrameLayout summaryNextWrap, @NonNull View summarydiv1,
      @NonNull RelativeLayout switchPanelContainer, @NonNull TextInputLayout tilcrypto,
      @NonNull TextInputLayout tiljpAccName, @NonNull TextInputLayout tiljpAccNumber,
      @NonNull TextInputLayout tiljpAccType, @NonNull TextInputLayout tiljpBankCode,
      @NonNull TextInputLayout tiljpBankName, @NonNull TextInputLayout tiljpBranchCode,
      @NonNull TextInputLayout tiljpBranchName, @NonNull TextView traded,
      @NonNull TextView tradedLabel, @NonNull ImageView tradingInfo,
      @NonNull TextView tradingLabel, @NonNull LinearLayout tradingLayout,
      @NonNull View tradingdiv1, @NonNull RadioPanel typeOfProcessorsSwitch,
      @NonNull TextView waitlabel, @NonNull TextView withdrawAmount,
      @NonNull TextView withdrawAmountlabel, @NonNull WithdrawalInformationBinding withdrawalInformation,
      @NonNull RelativeLayout wrap) {
    // Each line copies one argument into the field of the same name. No field depends on another,
    // so the order of these assignments has no effect.
    this.rootView = rootView;
    this.accNameSummary = accNameSummary;
    this.accNameSummaryLabel = accNameSummaryLabel;
    this.accNumberSummary = accNumberSummary;
    this.accNumberSummaryLabel = accNumberSummaryLabel;
    this.accTypeSummary = accTypeSummary;
    this.accTypeSummaryLabel = accTypeSummaryLabel;
    this.amount = amount;
    this.amountConstrain = amountConstrain;
    this.amountDataLabel = amountDataLabel;
    this.amountDataPanel = amountDataPanel;
    this.amountDataValue = amountDataValue;
    this.amountLabel1 = amountLabel1;
    this.amountLabel2 = amountLabel2;
    this.amountLabel3 = amountLabel3;
    this.amountLayer = amountLayer;
    this.amountNextWrap = amountNextWrap;
    this.amountStep = amountStep;
    this.amountStepTitle = amountStepTitle;
    this.amountdiv1 = amountdiv1;
    this.amountdiv2 = amountdiv2;
    this.amountdiv3 = amountdiv3;
    this.amountseek = amountseek;
    this.amountwrap = amountwrap;
    this.availableAmount = availableAmount;
    this.availableInfo = availableInfo;
    this.availableLabel = availableLabel;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.balanceSummary = balanceSummary;
    this.balanceSummaryLabel = balanceSummaryLabel;
    this.bankCodeSummary = bankCodeSummary;
    this.bankCodeSummaryLabel = bankCodeSummaryLabel;
    this.bankNameSummary = bankNameSummary;
    this.bankNameSummaryLabel = bankNameSummaryLabel;
    this.blockedDepositLabel = blockedDepositLabel;
    this.blockedDepositValue = blockedDepositValue;
    this.blockedNextWrap = blockedNextWrap;
    this.blockedStep = blockedStep;
    this.blockedStepTitle = blockedStepTitle;
    this.blockedwrap = blockedwrap;
    this.branchCodeSummary = branchCodeSummary;
    this.branchCodeSummaryLabel = branchCodeSummaryLabel;
    this.branchNameSummary = branchNameSummary;
    this.branchNameSummaryLabel = branchNameSummaryLabel;
    this.btnAmountNext = btnAmountNext;
    this.btnBlockedNext = btnBlockedNext;
    this.btnCreditCardsNext = btnCreditCardsNext;
    this.btnCurrenciesNext = btnCurrenciesNext;
    this.btnDataNext = btnDataNext;
    this.btnDoneNext = btnDoneNext;
    this.btnProcessorsNext = btnProcessorsNext;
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
    this.dataContent = dataContent;
    this.dataNextWrap = dataNextWrap;
    this.dataStep = dataStep;
    this.dataStepTitle = dataStepTitle;
    this.deposit = deposit;
    this.depositLabel = depositLabel;
    this.disclaimer = disclaimer;
    this.doneAmount = doneAmount;
    this.doneAmountLabel = doneAmountLabel;
    this.doneFee = doneFee;
    this.doneFeeLabel = doneFeeLabel;
    this.doneMethod = doneMethod;
    this.doneMethodLabel = doneMethodLabel;
    this.doneNextWrap = doneNextWrap;
    this.doneReferenceId = doneReferenceId;
    this.doneReferenceIdLabel = doneReferenceIdLabel;
    this.doneStatus = doneStatus;
    this.doneStatusLabel = doneStatusLabel;
    this.doneStep = doneStep;
    this.doneStepTitle = doneStepTitle;
    this.doneTransactionDate = doneTransactionDate;
    this.doneTransactionDateLabel = doneTransactionDateLabel;
    this.donefeediv = donefeediv;
    this.donewrap = donewrap;
    this.etcrypto = etcrypto;
    this.fee = fee;
    this.feeAmount = feeAmount;
    this.feeAmountLabel = feeAmountLabel;
    this.feeLabel = feeLabel;
    this.feeSummary = feeSummary;
    this.feeSummaryLabel = feeSummaryLabel;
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
    this.jpBankInfoNextWrap = jpBankInfoNextWrap;
    this.jpBankInfoStep = jpBankInfoStep;
    this.jpBankInfoStepTitle = jpBankInfoStepTitle;
    this.jpBankNameDown = jpBankNameDown;
    this.jpSummaryStep = jpSummaryStep;
    this.jpSummaryStepTitle = jpSummaryStepTitle;
    this.jpSummarywrap = jpSummarywrap;
    this.loading = loading;
    this.max = max;
    this.min = min;
    this.minLayout = minLayout;
    this.minimumTrade = minimumTrade;
    this.minimumTradeLabel = minimumTradeLabel;
    this.overlayTop = overlayTop;
    this.pickers = pickers;
    this.processingTime = processingTime;
    this.processingTimeAmount = processingTimeAmount;
    this.processingTimeAmountLabel = processingTimeAmountLabel;
    this.processingTimeLabel = processingTimeLabel;
    this.processorsList = processorsList;
    this.processorsNextWrap = processorsNextWrap;
    this.processorsStep = processorsStep;
    this.processorsStepTitle = processorsStepTitle;
    this.progressBarTrading = progressBarTrading;
    this.summaryNextWrap = summaryNextWrap;
    this.summarydiv1 = summarydiv1;
    this.switchPanelContainer = switchPanelContainer;
    this.tilcrypto = tilcrypto;
    this.tiljpAccName = tiljpAccName;
    this.tiljpAccNumber = tiljpAccNumber;
    this.tiljpAccType = tiljpAccType;
    this.tiljpBankCode = tiljpBankCode;
    this.tiljpBankName = tiljpBankName;
    this.tiljpBranchCode = tiljpBranchCode;
    this.tiljpBranchName = tiljpBranchName;
    this.traded = traded;
    this.tradedLabel = tradedLabel;
    this.tradingInfo = tradingInfo;
    this.tradingLabel = tradingLabel;
    this.tradingLayout = tradingLayout;
    this.tradingdiv1 = tradingdiv1;
    this.typeOfProcessorsSwitch = typeOfProcessorsSwitch;
    this.waitlabel = waitlabel;
    this.withdrawAmount = withdrawAmount;
    this.withdrawAmountlabel = withdrawAmountlabel;
    // Receives the nested binding built in bind, not the raw view found under ID
    // withdrawalInformation.
    this.withdrawalInformation = withdrawalInformation;
    this.wrap = wrap;
  }

  /**
   * Returns the RelativeLayout given to bind, narrowing ViewBinding's View return type so callers
   * need no cast. After inflate with attachToParent true the root already has a parent, and adding
   * it to another ViewGroup would throw IllegalStateException.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attach. With a null parent the
   * inflater has no ViewGroup from which to build LayoutParams, so the root's layout_ attributes
   * are not applied until the caller adds the root with params of its own.
   */
  @NonNull
  public static TmWithdrawallayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be passed with attachToParent false; in that case it only supplies the LayoutParams
   * type for the root and never receives the view.
   */
  @NonNull
  public static TmWithdrawallayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, which bind needs. With
    // true, LayoutInflater returns parent instead, and bind would receive parent rather than this
    // layout's root.
    View root = inflater.inflate(R.layout.tm_withdrawallayout, parent, false);
    // Attaching here, after inflation, gives the same end state as the inflater's own attach while
    // keeping the inflated root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so a layout lacking a required ID throws from this call, and
    // root may already have been added to parent by then.
    return bind(root);
  }

  /**
   * Public and usable on its own with any already-inflated view of this layout. rootView must be a
   * RelativeLayout, but that cast happens only at the very end, so a wrong root type shows up as a
   * ClassCastException only after every ID was found.
   */
  @NonNull
  public static TmWithdrawallayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labelled block: any failed lookup breaks out to the code after it, which skips the return
    // and reaches the throw. Only a full pass through every check returns an instance.
    missingId: {
      // id is set before the lookup rather than inside the failure branch, so one variable serves
      // every check and the error path needs no code for each ID.
      id = R.id.accNameSummary;
      // The type of the local decides the cast, because ViewBindings.findChildViewById is generic
      // in its return type. A view of a different class under this ID throws ClassCastException at
      // the assignment, before the null check runs.
      TextView accNameSummary = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this ID was found under rootView. break leaves the block at once,
      // so later IDs are not searched at all.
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

      // Assigned to an EditText, so the cast here is stricter than for the TextView lookups around
      // it; a TextView that is not an EditText fails.
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_constrain;
      TextView amountConstrain = ViewBindings.findChildViewById(rootView, id);
      if (amountConstrain == null) {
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

      id = R.id.amountLayer;
      RelativeLayout amountLayer = ViewBindings.findChildViewById(rootView, id);
      if (amountLayer == null) {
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

      // Assigned to plain View, so this cast can never fail; only presence is tested for this ID
      // and for the other View-typed ones.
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

      id = R.id.amountdiv3;
      View amountdiv3 = ViewBindings.findChildViewById(rootView, id);
      if (amountdiv3 == null) {
        break missingId;
      }

      // Worked case: if the layout has no amountseek, this lookup returns null and the break below
      // fires with id still equal to this ID. The final message then reads Missing required view
      // with ID: followed by a full resource name ending in id/amountseek.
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

      id = R.id.availableAmount;
      TextView availableAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.availableInfo;
      ImageView availableInfo = ViewBindings.findChildViewById(rootView, id);
      if (availableInfo == null) {
        break missingId;
      }

      id = R.id.availableLabel;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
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

      id = R.id.bankCodeSummary;
      TextView bankCodeSummary = ViewBindings.findChildViewById(rootView, id);
      if (bankCodeSummary == null) {
        break missingId;
      }

      id = R.id.bankCodeSummaryLabel;
      TextView bankCodeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankCodeSummaryLabel == null) {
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

      id = R.id.blockedDepositLabel;
      TextView blockedDepositLabel = ViewBindings.findChildViewById(rootView, id);
      if (blockedDepositLabel == null) {
        break missingId;
      }

      id = R.id.blockedDepositValue;
      TextView blockedDepositValue = ViewBindings.findChildViewById(rootView, id);
      if (blockedDepositValue == null) {
        break missingId;
      }

      id = R.id.blockedNextWrap;
      FrameLayout blockedNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (blockedNextWrap == null) {
        break missingId;
      }

      id = R.id.blockedStep;
      LinearLayout blockedStep = ViewBindings.findChildViewById(rootView, id);
      if (blockedStep == null) {
        break missingId;
      }

      id = R.id.blockedStepTitle;
      TextView blockedStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockedStepTitle == null) {
        break missingId;
      }

      id = R.id.blockedwrap;
      LinearLayout blockedwrap = ViewBindings.findChildViewById(rootView, id);
      if (blockedwrap == null) {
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

      // The eleven Button lookups run one after another in this order. A layout missing both
      // btnDataNext and btnDoneNext reports only btnDataNext, because the break fires on the first
      // null.
      id = R.id.btnAmountNext;
      Button btnAmountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAmountNext == null) {
        break missingId;
      }

      id = R.id.btnBlockedNext;
      Button btnBlockedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockedNext == null) {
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

      id = R.id.btnDoneNext;
      Button btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.btnProcessorsNext;
      Button btnProcessorsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessorsNext == null) {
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

      id = R.id.dataContent;
      LinearLayout dataContent = ViewBindings.findChildViewById(rootView, id);
      if (dataContent == null) {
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

      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.depositLabel;
      TextView depositLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositLabel == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.doneAmount;
      TextView doneAmount = ViewBindings.findChildViewById(rootView, id);
      if (doneAmount == null) {
        break missingId;
      }

      id = R.id.doneAmountLabel;
      TextView doneAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneAmountLabel == null) {
        break missingId;
      }

      id = R.id.doneFee;
      TextView doneFee = ViewBindings.findChildViewById(rootView, id);
      if (doneFee == null) {
        break missingId;
      }

      id = R.id.doneFeeLabel;
      TextView doneFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneFeeLabel == null) {
        break missingId;
      }

      id = R.id.doneMethod;
      TextView doneMethod = ViewBindings.findChildViewById(rootView, id);
      if (doneMethod == null) {
        break missingId;
      }

      id = R.id.doneMethodLabel;
      TextView doneMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneMethodLabel == null) {
        break missingId;
      }

      id = R.id.doneNextWrap;
      FrameLayout doneNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (doneNextWrap == null) {
        break missingId;
      }

      id = R.id.doneReferenceId;
      TextView doneReferenceId = ViewBindings.findChildViewById(rootView, id);
      if (doneReferenceId == null) {
        break missingId;
      }

      id = R.id.doneReferenceIdLabel;
      TextView doneReferenceIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneReferenceIdLabel == null) {
        break missingId;
      }

      id = R.id.doneStatus;
      TextView doneStatus = ViewBindings.findChildViewById(rootView, id);
      if (doneStatus == null) {
        break missingId;
      }

      id = R.id.doneStatusLabel;
      TextView doneStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneStatusLabel == null) {
        break missingId;
      }

      id = R.id.doneStep;
      LinearLayout doneStep = ViewBindings.findChildViewById(rootView, id);
      if (doneStep == null) {
        break missingId;
      }

      id = R.id.doneStepTitle;
      TextView doneStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (doneStepTitle == null) {
        break missingId;
      }

      id = R.id.doneTransactionDate;
      TextView doneTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (doneTransactionDate == null) {
        break missingId;
      }

      id = R.id.doneTransactionDateLabel;
      TextView doneTransactionDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneTransactionDateLabel == null) {
        break missingId;
      }

      id = R.id.donefeediv;
      View donefeediv = ViewBindings.findChildViewById(rootView, id);
      if (donefeediv == null) {
        break missingId;
      }

      id = R.id.donewrap;
      LinearLayout donewrap = ViewBindings.findChildViewById(rootView, id);
      if (donewrap == null) {
        break missingId;
      }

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

      // The ID header_button_left fills the local headerButtonLeft, and the next two lookups
      // follow the same underscore to camel-case pattern.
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

      id = R.id.jpBankNameDown;
      ImageView jpBankNameDown = ViewBindings.findChildViewById(rootView, id);
      if (jpBankNameDown == null) {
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

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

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

      id = R.id.minLayout;
      LinearLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.minimumTrade;
      TextView minimumTrade = ViewBindings.findChildViewById(rootView, id);
      if (minimumTrade == null) {
        break missingId;
      }

      id = R.id.minimumTradeLabel;
      TextView minimumTradeLabel = ViewBindings.findChildViewById(rootView, id);
      if (minimumTradeLabel == null) {
        break missingId;
      }

      id = R.id.overlayTop;
      View overlayTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayTop == null) {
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

      // The layout ID is progressBar_trading while the local and the field are progressBarTrading,
      // so a text search for one name will not find the other.
      id = R.id.progressBar_trading;
      LinearProgressIndicator progressBarTrading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTrading == null) {
        break missingId;
      }

      id = R.id.summaryNextWrap;
      FrameLayout summaryNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (summaryNextWrap == null) {
        break missingId;
      }

      id = R.id.summarydiv1;
      View summarydiv1 = ViewBindings.findChildViewById(rootView, id);
      if (summarydiv1 == null) {
        break missingId;
      }

      id = R.id.switchPanelContainer;
      RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelContainer == null) {
        break missingId;
      }

      id = R.id.tilcrypto;
      TextInputLayout tilcrypto = ViewBindings.findChildViewById(rootView, id);
      if (tilcrypto == null) {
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

      id = R.id.tiljpBankCode;
      TextInputLayout tiljpBankCode = ViewBindings.findChildViewById(rootView, id);
      if (tiljpBankCode == null) {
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

      id = R.id.tiljpBranchName;
      TextInputLayout tiljpBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tiljpBranchName == null) {
        break missingId;
      }

      id = R.id.traded;
      TextView traded = ViewBindings.findChildViewById(rootView, id);
      if (traded == null) {
        break missingId;
      }

      id = R.id.tradedLabel;
      TextView tradedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradedLabel == null) {
        break missingId;
      }

      id = R.id.tradingInfo;
      ImageView tradingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tradingInfo == null) {
        break missingId;
      }

      id = R.id.tradingLabel;
      TextView tradingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradingLabel == null) {
        break missingId;
      }

      id = R.id.tradingLayout;
      LinearLayout tradingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradingLayout == null) {
        break missingId;
      }

      id = R.id.tradingdiv1;
      View tradingdiv1 = ViewBindings.findChildViewById(rootView, id);
      if (tradingdiv1 == null) {
        break missingId;
      }

      id = R.id.typeOfProcessorsSwitch;
      // Cast to the app's RadioPanel at this point. If the layout swaps in another view class,
      // bind fails on this line even though the ID is present.
      RadioPanel typeOfProcessorsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (typeOfProcessorsSwitch == null) {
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

      // Looked up as a plain View, so any class passes here. The view is not narrowed further but
      // is passed whole to WithdrawalInformationBinding.bind on the next line.
      id = R.id.withdrawalInformation;
      View withdrawalInformation = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalInformation == null) {
        break missingId;
      }
      // Runs the nested binding on the found view before wrap is checked, so anything that call
      // does about its own views happens ahead of the wrap lookup. Its result is what the
      // withdrawalInformation field receives.
      WithdrawalInformationBinding binding_withdrawalInformation = WithdrawalInformationBinding.bind(withdrawalInformation);

      // Checked last. A layout lacking both wrap and any earlier ID reports only the earlier one.
      id = R.id.wrap;
      RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView to
      // RelativeLayout is the only check on the root's own type, and the argument order must match
      // the constructor's parameter order exactly.
      return new TmWithdrawallayoutBinding((RelativeLayout) rootView, accNameSummary,
          accNameSummaryLabel, accNumberSummary, accNumberSummaryLabel, accTypeSummary,
          accTypeSummaryLabel, amount, amountConstrain, amountDataLabel, amountDataPanel,
          amountDataValue, amountLabel1, amountLabel2, amountLabel3, amountLayer, amountNextWrap,
          amountStep, amountStepTitle, amountdiv1, amountdiv2, amountdiv3, amountseek, amountwrap,
          availableAmount, availableInfo, availableLabel, balance, balanceLabel, balanceSummary,
          balanceSummaryLabel, bankCodeSummary, bankCodeSummaryLabel, bankNameSummary,
          bankNameSummaryLabel, blockedDepositLabel, blockedDepositValue, blockedNextWrap,
          blockedStep, blockedStepTitle, blockedwrap, branchCodeSummary, branchCodeSummaryLabel,
          branchNameSummary, branchNameSummaryLabel, btnAmountNext, btnBlockedNext,
          btnCreditCardsNext, btnCurrenciesNext, btnDataNext, btnDoneNext, btnProcessorsNext,
          btnSummaryNext, btncryptoaddressNext, btnjpAccInfoNext, btnjpBankInfoNext,
          creditCardsList, creditCardsNextWrap, creditCardsStep, creditCardsStepTitle,
          cryptoaddressNextWrap, cryptoaddressStep, cryptoaddressStepTitle, cryptoaddresswrap,
          currenciesList, currenciesNextWrap, currenciesStep, currenciesStepTitle, dataContent,
          dataNextWrap, dataStep, dataStepTitle, deposit, depositLabel, disclaimer, doneAmount,
          doneAmountLabel, doneFee, doneFeeLabel, doneMethod, doneMethodLabel, doneNextWrap,
          doneReferenceId, doneReferenceIdLabel, doneStatus, doneStatusLabel, doneStep,
          doneStepTitle, doneTransactionDate, doneTransactionDateLabel, donefeediv, donewrap,
          etcrypto, fee, feeAmount, feeAmountLabel, feeLabel, feeSummary, feeSummaryLabel,
          freeMarginLabel, freeMarginSummaryLabel, freemargin, freemarginDiv, freemarginSummary,
          header, headerButtonLeft, headerButtonRight, headerTitle, itempicker, jpAccInfoNextWrap,
          jpAccInfoStep, jpAccInfoStepTitle, jpAccName, jpAccNumber, jpAccType, jpAccTypeDown,
          jpBankInfoNextWrap, jpBankInfoStep, jpBankInfoStepTitle, jpBankNameDown, jpSummaryStep,
          jpSummaryStepTitle, jpSummarywrap, loading, max, min, minLayout, minimumTrade,
          minimumTradeLabel, overlayTop, pickers, processingTime, processingTimeAmount,
          processingTimeAmountLabel, processingTimeLabel, processorsList, processorsNextWrap,
          processorsStep, processorsStepTitle, progressBarTrading, summaryNextWrap, summarydiv1,
          switchPanelContainer, tilcrypto, tiljpAccName, tiljpAccNumber, tiljpAccType,
          tiljpBankCode, tiljpBankName, tiljpBranchCode, tiljpBranchName, traded, tradedLabel,
          tradingInfo, tradingLabel, tradingLayout, tradingdiv1, typeOfProcessorsSwitch, waitlabel,
          withdrawAmount, withdrawAmountlabel, binding_withdrawalInformation, wrap);
    }
    // Reached only through a break, so id holds the ID that failed. getResourceName turns the int
    // into its package:type/entry name, which is easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of both bind and inflate see this NullPointerException for a layout missing a
    // required view. For example, with no wrap the message is this prefix followed by a name
    // ending in id/wrap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
