/*
 * Turns the depositlayout resource into an object whose fields point straight at the views inside
 * it, so callers reach each widget without repeated lookups. The inflate overloads build the view
 * tree from R.layout.depositlayout, optionally attach it to a parent, and hand the tree's root to
 * bind. bind searches that root for a fixed list of IDs in a fixed order and stops at the first ID
 * it can't find, throwing a NullPointerException that names it; when all are present it passes
 * every result to the private constructor. Two of the IDs are wrapped in nested binding objects
 * instead of being stored as plain views. Nothing is cached between calls, so each bind yields a
 * new binding object over whatever tree it is given.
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

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Holds only references: it creates no views of its own and keeps no state beyond the fields set
 * once in the constructor. Because the constructor is private, bind is the only way to get an
 * instance, and bind reaches it only after every view lookup returned non-null, so a caller
 * holding an instance can use the view fields without null checks.
 */
public final class DepositlayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot. It is the same object
   * bind received, cast to RelativeLayout, so the layout's outermost element has to be a
   * RelativeLayout or a subclass, or bind throws ClassCastException at its final step.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public and final like every field below. Each points at a live view inside rootView's tree,
   * not a copy, so text or visibility set through it changes that view directly. The reference
   * can't be swapped later; binding a fresh tree needs a fresh call to bind and a new binding
   * object.
   */
  @NonNull
  public final EditText accountName;

  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final EditText amount;

  /**
   * The amount text views and their LinearLayout containers, such as amountFive and
   * amountFiveLayout, are stored as unrelated fields. The binding records no parent-child link
   * between them, so work on a container and work on its text are separate calls on separate
   * references.
   */
  @NonNull
  public final TextView amountFive;

  @NonNull
  public final LinearLayout amountFiveLayout;

  @NonNull
  public final TextView amountFour;

  @NonNull
  public final LinearLayout amountFourLayout;

  /**
   * Wrapper containers differ in type: amountNextWrap, creditCardsNextWrap, cryptoNextWrap,
   * currenciesNextWrap, hashNextWrap, infoNextWrap and processorsNextWrap are FrameLayouts, while
   * bankSelectNextWrap, bankWireSelectNextWrap, linkAccountDoneNextWrap, linkAccountNextWrap and
   * netellerNextWrap are LinearLayouts. Changing a wrapper's element type in the layout means
   * changing its field, constructor parameter and local in bind to match.
   */
  @NonNull
  public final FrameLayout amountNextWrap;

  @NonNull
  public final TextView amountOne;

  @NonNull
  public final LinearLayout amountOneLayout;

  @NonNull
  public final TextView amountSix;

  @NonNull
  public final LinearLayout amountSixLayout;

  /**
   * Step containers such as this one are plain LinearLayouts. Nothing in this class shows or hides
   * any of them, so which step is visible at a given time depends on the layout's own attributes
   * and on the code that uses the binding.
   */
  @NonNull
  public final LinearLayout amountStep;

  @NonNull
  public final TextView amountStepTitle;

  @NonNull
  public final TextView amountThree;

  @NonNull
  public final LinearLayout amountThreeLayout;

  @NonNull
  public final TextView amountTwo;

  @NonNull
  public final LinearLayout amountTwoLayout;

  /**
   * Only the widget reference is held here. Its range, progress and listeners are left to the code
   * that uses the binding, since no method in this class configures any view.
   */
  @NonNull
  public final SeekBar amountseek;

  @NonNull
  public final LinearLayout amountseekLayout;

  @NonNull
  public final LinearLayout amountwrap;

  @NonNull
  public final TextView bankAccount;

  /**
   * Value fields and their label fields, such as bankAccount and bankAccountLabel, have separate
   * IDs and both are required. A layout that drops a label but keeps its value still makes bind
   * fail on the label's ID.
   */
  @NonNull
  public final TextView bankAccountLabel;

  @NonNull
  public final TextView bankAccountName;

  @NonNull
  public final TextView bankAccountNameLabel;

  @NonNull
  public final TextView bankAddress;

  @NonNull
  public final TextView bankCity;

  @NonNull
  public final TextView bankCode;

  @NonNull
  public final TextView bankCodeLabel;

  @NonNull
  public final TextView bankCountry;

  @NonNull
  public final TextView bankIBAN;

  @NonNull
  public final TextView bankIBANLabel;

  @NonNull
  public final TextView bankInfoLabel;

  @NonNull
  public final LinearLayout bankInfoStep;

  @NonNull
  public final TextView bankInfoStepTitle;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView bankOfficeAddress;

  @NonNull
  public final TextView bankOfficeCity;

  @NonNull
  public final TextView bankOfficeCountry;

  @NonNull
  public final TextView bankOfficeLabel;

  @NonNull
  public final LinearLayout bankSelectNextWrap;

  @NonNull
  public final LinearLayout bankSelectStep;

  @NonNull
  public final TextView bankSelectStepTitle;

  @NonNull
  public final TextView bankSortCode;

  @NonNull
  public final TextView bankSortCodeLabel;

  @NonNull
  public final TextView bankSwift;

  @NonNull
  public final TextView bankSwiftLabel;

  /**
   * One of five ListView fields: bankWireList, banksList, creditCardsList, currenciesList and
   * processorsList. No adapter is set here, so each list holds no rows until other code attaches
   * one.
   */
  @NonNull
  public final ListView bankWireList;

  @NonNull
  public final LinearLayout bankWireSelectNextWrap;

  @NonNull
  public final LinearLayout bankWireSelectStep;

  @NonNull
  public final TextView bankWireSelectStepTitle;

  @NonNull
  public final ListView banksList;

  @NonNull
  public final LinearLayout bankwirepanel;

  @NonNull
  public final EditText bsb;

  /**
   * Unlike the fields around it, this holds a nested binding object rather than a view. bind finds
   * the view with this ID and passes it to the nested type's bind, so the widgets inside that
   * subtree are reached through this object's own fields.
   */
  @NonNull
  public final PayWithGooglepayButtonWhiteBinding btnAmountGPayNext;

  /**
   * Button fields only give access to the buttons. This class registers no click or other
   * listeners; any behaviour on press is wired up by the code that holds the binding.
   */
  @NonNull
  public final Button btnAmountNext;

  @NonNull
  public final Button btnBankSelectNext;

  @NonNull
  public final Button btnBankWireSelectNext;

  @NonNull
  public final Button btnCreditCardsNext;

  @NonNull
  public final Button btnCryptoNext;

  @NonNull
  public final Button btnCurrenciesNext;

  @NonNull
  public final Button btnHashNext;

  @NonNull
  public final Button btnInfoNext;

  @NonNull
  public final Button btnLinkAccountDone;

  @NonNull
  public final Button btnLinkAccountNext;

  @NonNull
  public final Button btnNetellerNext;

  @NonNull
  public final Button btnProcessorsNext;

  @NonNull
  public final Button copyAddress;

  @NonNull
  public final Button copyInfo;

  @NonNull
  public final Button copyMemoId;

  @NonNull
  public final ListView creditCardsList;

  @NonNull
  public final FrameLayout creditCardsNextWrap;

  @NonNull
  public final LinearLayout creditCardsStep;

  @NonNull
  public final TextView creditCardsStepTitle;

  @NonNull
  public final LinearLayout cryptoAddressStep;

  @NonNull
  public final TextView cryptoAddressStepTitle;

  @NonNull
  public final LinearLayout cryptoAddresspanel;

  @NonNull
  public final TextView cryptoInfo;

  @NonNull
  public final FrameLayout cryptoNextWrap;

  @NonNull
  public final ListView currenciesList;

  @NonNull
  public final FrameLayout currenciesNextWrap;

  @NonNull
  public final LinearLayout currenciesStep;

  @NonNull
  public final TextView currenciesStepTitle;

  @NonNull
  public final EditText hash;

  @NonNull
  public final TextView hashInfo;

  @NonNull
  public final FrameLayout hashNextWrap;

  @NonNull
  public final LinearLayout hashStep;

  @NonNull
  public final TextView hashStepTitle;

  @NonNull
  public final TextView hashTitle;

  @NonNull
  public final LinearLayout hashspanel;

  /**
   * header and the three views bound from header_* IDs are each searched from rootView, not from
   * this container. Their lookups succeed or fail independently of one another and of where they
   * sit in the tree.
   */
  @NonNull
  public final RelativeLayout header;

  /**
   * Bound from the resource ID header_button_left. The field name drops the underscores and
   * camel-cases the rest, so a search of the layout for headerButtonLeft won't find it; the same
   * mapping gives headerButtonRight and headerTitle.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout infoNextWrap;

  @NonNull
  public final LinearLayout infoStep;

  @NonNull
  public final TextView infoStepTitle;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final LinearLayout infopanel;

  @NonNull
  public final LinearLayout instructionsStep;

  @NonNull
  public final NumberPicker itempicker;

  /**
   * headerButtonLeft, headerButtonRight and keyBackspace are ImageButtons, which extend ImageView
   * rather than Button. They can't be moved into Button fields, nor can a Button sit under their
   * IDs, without bind failing on the cast.
   */
  @NonNull
  public final ImageButton keyBackspace;

  @NonNull
  public final LinearLayout linkAccountDoneNextWrap;

  @NonNull
  public final LinearLayout linkAccountDoneStep;

  @NonNull
  public final LinearLayout linkAccountNextWrap;

  @NonNull
  public final LinearLayout linkAccountStep;

  @NonNull
  public final TextView linkAccountStepTitle;

  @NonNull
  public final ImageView linkdoneicon;

  @NonNull
  public final TextView linkdonetext;

  @NonNull
  public final TextView linkdonetitle;

  /**
   * RelativeLayout fields here are rootView, header, loading, pickers and wrap. Only rootView is
   * obtained by a cast instead of a lookup, because it is the view bind received rather than a
   * descendant of it.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView memoId;

  @NonNull
  public final TextView memoIdLabel;

  @NonNull
  public final TextView min;

  @NonNull
  public final EditText netellerEmailId;

  @NonNull
  public final LinearLayout netellerNextWrap;

  @NonNull
  public final LinearLayout netellerStep;

  @NonNull
  public final TextView netellerStepTitle;

  @NonNull
  public final TextView phoneerror;

  @NonNull
  public final RelativeLayout pickers;

  @NonNull
  public final ListView processorsList;

  @NonNull
  public final FrameLayout processorsNextWrap;

  @NonNull
  public final LinearLayout processorsStep;

  @NonNull
  public final TextView processorsStepTitle;

  @NonNull
  public final TextView reference;

  @NonNull
  public final TextView referenceLabel;

  @NonNull
  public final Button requestemail;

  @NonNull
  public final FrameLayout requestemailWrap;

  /**
   * Second nested binding, built from the view with resource ID review_deposit_step. Like
   * btnAmountGPayNext, it exposes that subtree's widgets through its own object rather than as a
   * plain view.
   */
  @NonNull
  public final ReviewDepositBinding reviewDepositStep;

  @NonNull
  public final Button share;

  @NonNull
  public final FrameLayout sharepanel;

  /**
   * The four TextInputLayout fields, tilNetellerEmailId, tilaccountName, tilaccountNumber and
   * tilbsb, sit beside EditText fields with matching names. Each side is found by its own ID, so
   * the binding doesn't check that a layout actually wraps the EditText of similar name.
   */
  @NonNull
  public final TextInputLayout tilNetellerEmailId;

  @NonNull
  public final TextInputLayout tilaccountName;

  @NonNull
  public final TextInputLayout tilaccountNumber;

  @NonNull
  public final TextInputLayout tilbsb;

  @NonNull
  public final TextView tradingAccount;

  @NonNull
  public final TextView tradingAccountJapan;

  @NonNull
  public final TextView tradingAccountLabel;

  @NonNull
  public final LinearLayout tradingAccountLayout;

  @NonNull
  public final TextView waitlabel;

  @NonNull
  public final TextView walletAddress;

  @NonNull
  public final TextView walletAddressLabel;

  @NonNull
  public final FrameLayout webholder;

  /**
   * Last ID that bind checks. It is reached only when every earlier lookup succeeded, so a missing
   * wrap is reported only once all other required views are present.
   */
  @NonNull
  public final RelativeLayout wrap;

  /**
   * Takes every view in the same order in which bind passes them. Many neighbouring parameters
   * share a type, such as the long runs of TextView, so swapping two arguments in the call would
   * still compile yet leave fields pointing at the wrong views. A new view must be added at
   * matching positions in the field list, this parameter list, the assignments and the call in
   * bind.
   */
  private DepositlayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText accountName,
      @NonNull EditText accountNumber, @NonNull EditText amount, @NonNull TextView amountFive,
      @NonNull LinearLayout amountFiveLayout, @NonNull TextView amountFour,
      @NonNull LinearLayout amountFourLayout, @NonNull FrameLayout amountNextWrap,
      @NonNull TextView amountOne, @NonNull LinearLayout amountOneLayout,
      @NonNull TextView amountSix, @NonNull LinearLayout amountSixLayout,
      @NonNull LinearLayout amountStep, @NonNull TextView amountStepTitle,
      @NonNull TextView amountThree, @NonNull LinearLayout amountThreeLayout,
      @NonNull TextView amountTwo, @NonNull LinearLayout amountTwoLayout,
      @NonNull SeekBar amountseek, @NonNull LinearLayout amountseekLayout,
      @NonNull LinearLayout amountwrap, @NonNull TextView bankAccount,
      @NonNull TextView bankAccountLabel, @NonNull TextView bankAccountName,
      @NonNull TextView bankAccountNameLabel, @NonNull TextView bankAddress,
      @NonNull TextView bankCity, @NonNull TextView bankCode, @NonNull TextView bankCodeLabel,
      @NonNull TextView bankCountry, @NonNull TextView bankIBAN, @NonNull TextView bankIBANLabel,
      @NonNull TextView bankInfoLabel, @NonNull LinearLayout bankInfoStep,
      @NonNull TextView bankInfoStepTitle, @NonNull TextView bankName,
      @NonNull TextView bankOfficeAddress, @NonNull TextView bankOfficeCity,
      @NonNull TextView bankOfficeCountry, @NonNull TextView bankOfficeLabel,
      @NonNull LinearLayout bankSelectNextWrap, @NonNull LinearLayout bankSelectStep,
      @NonNull TextView bankSelectStepTitle, @NonNull TextView bankSortCode,
      @NonNull TextView bankSortCodeLabel, @NonNull TextView bankSwift,
      @NonNull TextView bankSwiftLabel, @NonNull ListView bankWireList,
      @NonNull LinearLayout bankWireSelectNextWrap, @NonNull LinearLayout bankWireSelectStep,
      @NonNull TextView bankWireSelectStepTitle, @NonNull ListView banksList,
      @NonNull LinearLayout bankwirepanel, @NonNull EditText bsb,
      @NonNull PayWithGooglepayButtonWhiteBinding btnAmountGPayNext, @NonNull Button btnAmountNext,
      @NonNull Button btnBankSelectNext, @NonNull Button btnBankWireSelectNext,
      @NonNull Button btnCreditCardsNext, @NonNull Button btnCryptoNext,
      @NonNull Button btnCurrenciesNext, @NonNull Button btnHashNext, @NonNull Button btnInfoNext,
      @NonNull Button btnLinkAccountDone, @NonNull Button btnLinkAccountNext,
      @NonNull Button btnNetellerNext, @NonNull Button btnProcessorsNext,
      @NonNull Button copyAddress, @NonNull Button copyInfo, @NonNull Button copyMemoId,
      @NonNull ListView creditCardsList, @NonNull FrameLayout creditCardsNextWrap,
      @NonNull LinearLayout creditCardsStep, @NonNull TextView creditCardsStepTitle,
      @NonNull LinearLayout cryptoAddressStep, @NonNull TextView cryptoAddressStepTitle,
      @NonNull LinearLayout cryptoAddresspanel, @NonNull TextView cryptoInfo,
      @NonNull FrameLayout cryptoNextWrap, @NonNull ListView currenciesList,
      @NonNull FrameLayout currenciesNextWrap, @NonNull LinearLayout currenciesStep,
      @NonNull TextView currenciesStepTitle, @NonNull EditText hash,
      @NonNull TextView hashInfo, @NonNull FrameLayout hashNextWrap,
      @NonNull LinearLayout hashStep, @NonNull TextView hashStepTitle,
      @NonNull TextView hashTitle, @NonNull LinearLayout hashspanel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull FrameLayout infoNextWrap,
      @NonNull LinearLayout infoStep, @NonNull TextView infoStepTitle,
      @NonNull TextView infoTitle, @NonNull TextView infoValue, @NonNull LinearLayout infopanel,
      @NonNull LinearLayout instructionsStep, @NonNull NumberPicker itempicker,
      @NonNull ImageButton keyBackspace, @NonNull LinearLayout linkAccountDoneNextWrap,
      @NonNull LinearLayout linkAccountDoneStep, @NonNull LinearLayout linkAccountNextWrap,
      @NonNull LinearLayout linkAccountStep, @NonNull TextView linkAccountStepTitle,
      @NonNull ImageView linkdoneicon, @NonNull TextView linkdonetext,
      @NonNull TextView linkdonetitle, @NonNull RelativeLayout loading, @NonNull TextView max,
      @NonNull TextView memoId, @NonNull TextView memoIdLabel, @NonNull TextView min,
      @NonNull EditText netellerEmailId, @NonNull LinearLayout netellerNextWrap,
      @NonNull LinearLayout netellerStep, @NonNull TextView netellerStepTitle,
      @NonNull TextView phoneerror, @NonNull RelativeLayout pickers,
      @NonNull ListView processorsList, @NonNull FrameLayout processorsNextWrap,
      @NonNull LinearLayout processorsStep, @NonNull TextView processorsStepTitle,
      @NonNull TextView reference, @NonNull TextView referenceLabel,
      @NonNull Button requestemail, @NonNull FrameLayout requestemailWrap,
      @NonNull ReviewDepositBinding reviewDepositStep, @NonNull Button share,
      @NonNull FrameLayout sharepanel, @NonNull TextInputLayout tilNetellerEmailId,
      @NonNull TextInputLayout tilaccountName, @NonNull TextInputLayout tilaccountNumber,
      @NonNull TextInputLayout tilbsb, @NonNull TextView tradingAccount,
      @NonNull TextView tradingAccountJapan, @NonNull TextView tradingAccountLabel,
      @NonNull LinearLayout tradingAccountLayout, @NonNull TextView waitlabel,
      @NonNull TextView walletAddress, @NonNull TextView walletAddressLabel,
      @NonNull FrameLayout webholder, @NonNull RelativeLayout wrap) {
    // The remaining assignments store each argument in the public field of the same name with no
    // checks of their own, since bind has already rejected every null view before calling here.
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountNumber = accountNumber;
    this.amount = amount;
    this.amountFive = amountFive;
    this.amountFiveLayout = amountFiveLayout;
    this.amountFour = amountFour;
    this.amountFourLayout = amountFourLayout;
    this.amountNextWrap = amountNextWrap;
    this.amountOne = amountOne;
    this.amountOneLayout = amountOneLayout;
    this.amountSix = amountSix;
    this.amountSixLayout = amountSixLayout;
    this.amountStep = amountStep;
    this.amountStepTitle = amountStepTitle;
    this.amountThree = amountThree;
    this.amountThreeLayout = amountThreeLayout;
    this.amountTwo = amountTwo;
    this.amountTwoLayout = amountTwoLayout;
    this.amountseek = amountseek;
    this.amountseekLayout = amountseekLayout;
    this.amountwrap = amountwrap;
    this.bankAccount = bankAccount;
    this.bankAccountLabel = bankAccountLabel;
    this.bankAccountName = bankAccountName;
    this.bankAccountNameLabel = bankAccountNameLabel;
    this.bankAddress = bankAddress;
    this.bankCity = bankCity;
    this.bankCode = bankCode;
    this.bankCodeLabel = bankCodeLabel;
    this.bankCountry = bankCountry;
    this.bankIBAN = bankIBAN;
    this.bankIBANLabel = bankIBANLabel;
    this.bankInfoLabel = bankInfoLabel;
    this.bankInfoStep = bankInfoStep;
    this.bankInfoStepTitle = bankInfoStepTitle;
    this.bankName = bankName;
    this.bankOfficeAddress = bankOfficeAddress;
    this.bankOfficeCity = bankOfficeCity;
    this.bankOfficeCountry = bankOfficeCountry;
    this.bankOfficeLabel = bankOfficeLabel;
    this.bankSelectNextWrap = bankSelectNextWrap;
    this.bankSelectStep = bankSelectStep;
    this.bankSelectStepTitle = bankSelectStepTitle;
    this.bankSortCode = bankSortCode;
    this.bankSortCodeLabel = bankSortCodeLabel;
    this.bankSwift = bankSwift;
    this.bankSwiftLabel = bankSwiftLabel;
    this.bankWireList = bankWireList;
    this.bankWireSelectNextWrap = bankWireSelectNextWrap;
    this.bankWireSelectStep = bankWireSelectStep;
    this.bankWireSelectStepTitle = bankWireSelectStepTitle;
    this.banksList = banksList;
    this.bankwirepanel = bankwirepanel;
    this.bsb = bsb;
    // Receives the nested binding built in bind, not the raw view found under the
    // btnAmountGPayNext ID.
    this.btnAmountGPayNext = btnAmountGPayNext;
    this.btnAmountNext = btnAmountNext;
    this.btnBankSelectNext = btnBankSelectNext;
    this.btnBankWireSelectNext = btnBankWireSelectNext;
    this.btnCreditCardsNext = btnCreditCardsNext;
    this.btnCryptoNext = btnCryptoNext;
    this.btnCurrenciesNext = btnCurrenciesNext;
    this.btnHashNext = btnHashNext;
    this.btnInfoNext = btnInfoNext;
    this.btnLinkAccountDone = btnLinkAccountDone;
    this.btnLinkAccountNext = btnLinkAccountNext;
    this.btnNetellerNext = btnNetellerNext;
    this.btnProcessorsNext = btnProcessorsNext;
    this.copyAddress = copyAddress;
    this.copyInfo = copyInfo;
    this.copyMemoId = copyMemoId;
    this.creditCardsList = creditCardsList;
    this.creditCardsNextWrap = creditCardsNextWrap;
    this.creditCardsStep = creditCardsStep;
    this.creditCardsStepTitle = creditCardsStepTitle;
    this.cryptoAddressStep = cryptoAddressStep;
    this.cryptoAddressStepTitle = cryptoAddressStepTitle;
    this.cryptoAddresspanel = cryptoAddresspanel;
    this.cryptoInfo = cryptoInfo;
    this.cryptoNextWrap = cryptoNextWrap;
    this.currenciesList = currenciesList;
    this.currenciesNextWrap = currenciesNextWrap;
    this.currenciesStep = currenciesStep;
    this.currenciesStepTitle = currenciesStepTitle;
    this.hash = hash;
    this.hashInfo = hashInfo;
    this.hashNextWrap = hashNextWrap;
    this.hashStep = hashStep;
    this.hashStepTitle = hashStepTitle;
    this.hashTitle = hashTitle;
    this.hashspanel = hashspanel;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.infoNextWrap = infoNextWrap;
    this.infoStep = infoStep;
    this.infoStepTitle = infoStepTitle;
    this.infoTitle = infoTitle;
    this.infoValue = infoValue;
    this.infopanel = infopanel;
    this.instructionsStep = instructionsStep;
    this.itempicker = itempicker;
    this.keyBackspace = keyBackspace;
    this.linkAccountDoneNextWrap = linkAccountDoneNextWrap;
    this.linkAccountDoneStep = linkAccountDoneStep;
    this.linkAccountNextWrap = linkAccountNextWrap;
    this.linkAccountStep = linkAccountStep;
    this.linkAccountStepTitle = linkAccountStepTitle;
    this.linkdoneicon = linkdoneicon;
    this.linkdonetext = linkdonetext;
    this.linkdonetitle = linkdonetitle;
    this.loading = loading;
    this.max = max;
    this.memoId = memoId;
    this.memoIdLabel = memoIdLabel;
    this.min = min;
    this.netellerEmailId = netellerEmailId;
    this.netellerNextWrap = netellerNextWrap;
    this.netellerStep = netellerStep;
    this.netellerStepTitle = netellerStepTitle;
    this.phoneerror = phoneerror;
    this.pickers = pickers;
    this.processorsList = processorsList;
    this.processorsNextWrap = processorsNextWrap;
    this.processorsStep = processorsStep;
    this.processorsStepTitle = processorsStepTitle;
    this.reference = reference;
    this.referenceLabel = referenceLabel;
    this.requestemail = requestemail;
    this.requestemailWrap = requestemailWrap;
    // Likewise receives the nested binding for the review_deposit_step subtree instead of the view
    // itself.
    this.reviewDepositStep = reviewDepositStep;
    this.share = share;
    this.sharepanel = sharepanel;
    this.tilNetellerEmailId = tilNetellerEmailId;
    this.tilaccountName = tilaccountName;
    this.tilaccountNumber = tilaccountNumber;
    this.tilbsb = tilbsb;
    this.tradingAccount = tradingAccount;
    this.tradingAccountJapan = tradingAccountJapan;
    this.tradingAccountLabel = tradingAccountLabel;
    this.tradingAccountLayout = tradingAccountLayout;
    this.waitlabel = waitlabel;
    this.walletAddress = walletAddress;
    this.walletAddressLabel = walletAddressLabel;
    this.webholder = webholder;
    this.wrap = wrap;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast. It returns the stored reference on every call and never
   * builds a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The layout's root gets no LayoutParams from a
   * container, so LayoutInflater ignores its layout_ attributes, and it is left unattached for the
   * caller to place.
   */
  @NonNull
  public static DepositlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.depositlayout and binds it. parent may be null only when attachToParent is
   * false, because attaching calls addView on it.
   */
  @NonNull
  public static DepositlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. With true, LayoutInflater returns
    // the parent rather than the new root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.depositlayout, parent, false);
    // Attaches by hand after inflation, so the returned binding's root is the new layout either
    // way. Example: inflate(inflater, container, true) appends the root as container's last child
    // and returns a binding whose getRoot is that root, not container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share bind's failure rules: a NullPointerException
    // naming the first missing ID, or a ClassCastException for a view of the wrong type.
    return bind(root);
  }

  /**
   * Builds the binding over an existing tree, which also lets a view inflated elsewhere be
   * wrapped. Throws NullPointerException naming the first required ID not found, and
   * ClassCastException if a found view, or rootView itself, has a type its field can't hold. No
   * partial binding is ever returned: views found before a failure are dropped.
   */
  @NonNull
  public static DepositlayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure code after it can still read the ID whose
    // search failed. Every break comes after an assignment to it, which keeps it definitely
    // assigned at that point.
    int id;
    // Labelled block used as a structured early exit. Any missing view breaks out of it straight
    // to the throw, while the success path returns from inside, so the code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Example: if both amount and
      // wrap are absent, accountName and accountNumber succeed, amount returns null, the block
      // breaks, and the message names amount; wrap is never searched.
      id = R.id.accountName;
      // findChildViewById infers its result type from the variable, so the cast happens on this
      // assignment. An EditText is needed here: a plain TextView with this ID would throw
      // ClassCastException, whereas an EditText stored in one of the TextView fields is accepted,
      // since EditText extends TextView.
      EditText accountName = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under rootView. The break carries
      // control to the throw with id still holding R.id.accountName, which is how the message
      // names this view.
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      EditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountFive;
      TextView amountFive = ViewBindings.findChildViewById(rootView, id);
      if (amountFive == null) {
        break missingId;
      }

      // Container and content, amountFive and amountFiveLayout, are checked one after the other
      // but independently. Finding the text view does not imply the container is present, or the
      // reverse.
      id = R.id.amountFiveLayout;
      LinearLayout amountFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountFiveLayout == null) {
        break missingId;
      }

      id = R.id.amountFour;
      TextView amountFour = ViewBindings.findChildViewById(rootView, id);
      if (amountFour == null) {
        break missingId;
      }

      id = R.id.amountFourLayout;
      LinearLayout amountFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountFourLayout == null) {
        break missingId;
      }

      id = R.id.amountNextWrap;
      FrameLayout amountNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (amountNextWrap == null) {
        break missingId;
      }

      id = R.id.amountOne;
      TextView amountOne = ViewBindings.findChildViewById(rootView, id);
      if (amountOne == null) {
        break missingId;
      }

      id = R.id.amountOneLayout;
      LinearLayout amountOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountOneLayout == null) {
        break missingId;
      }

      id = R.id.amountSix;
      TextView amountSix = ViewBindings.findChildViewById(rootView, id);
      if (amountSix == null) {
        break missingId;
      }

      id = R.id.amountSixLayout;
      LinearLayout amountSixLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountSixLayout == null) {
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

      id = R.id.amountThree;
      TextView amountThree = ViewBindings.findChildViewById(rootView, id);
      if (amountThree == null) {
        break missingId;
      }

      id = R.id.amountThreeLayout;
      LinearLayout amountThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountThreeLayout == null) {
        break missingId;
      }

      id = R.id.amountTwo;
      TextView amountTwo = ViewBindings.findChildViewById(rootView, id);
      if (amountTwo == null) {
        break missingId;
      }

      id = R.id.amountTwoLayout;
      LinearLayout amountTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTwoLayout == null) {
        break missingId;
      }

      // The lookup order follows the names with uppercase letters sorting before lowercase ones,
      // so amountTwoLayout comes before amountseek, banksList follows bankWireSelectStepTitle, and
      // tilNetellerEmailId precedes tilaccountName. A new ID slotted in by that rule keeps the
      // order of fields, parameters and lookups aligned.
      id = R.id.amountseek;
      SeekBar amountseek = ViewBindings.findChildViewById(rootView, id);
      if (amountseek == null) {
        break missingId;
      }

      id = R.id.amountseekLayout;
      LinearLayout amountseekLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountseekLayout == null) {
        break missingId;
      }

      id = R.id.amountwrap;
      LinearLayout amountwrap = ViewBindings.findChildViewById(rootView, id);
      if (amountwrap == null) {
        break missingId;
      }

      id = R.id.bankAccount;
      TextView bankAccount = ViewBindings.findChildViewById(rootView, id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.bankAccountLabel;
      TextView bankAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountLabel == null) {
        break missingId;
      }

      id = R.id.bankAccountName;
      TextView bankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountName == null) {
        break missingId;
      }

      id = R.id.bankAccountNameLabel;
      TextView bankAccountNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNameLabel == null) {
        break missingId;
      }

      id = R.id.bankAddress;
      TextView bankAddress = ViewBindings.findChildViewById(rootView, id);
      if (bankAddress == null) {
        break missingId;
      }

      id = R.id.bankCity;
      TextView bankCity = ViewBindings.findChildViewById(rootView, id);
      if (bankCity == null) {
        break missingId;
      }

      id = R.id.bankCode;
      TextView bankCode = ViewBindings.findChildViewById(rootView, id);
      if (bankCode == null) {
        break missingId;
      }

      id = R.id.bankCodeLabel;
      TextView bankCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankCodeLabel == null) {
        break missingId;
      }

      id = R.id.bankCountry;
      TextView bankCountry = ViewBindings.findChildViewById(rootView, id);
      if (bankCountry == null) {
        break missingId;
      }

      id = R.id.bankIBAN;
      TextView bankIBAN = ViewBindings.findChildViewById(rootView, id);
      if (bankIBAN == null) {
        break missingId;
      }

      id = R.id.bankIBANLabel;
      TextView bankIBANLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankIBANLabel == null) {
        break missingId;
      }

      id = R.id.bankInfoLabel;
      TextView bankInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoLabel == null) {
        break missingId;
      }

      id = R.id.bankInfoStep;
      LinearLayout bankInfoStep = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoStep == null) {
        break missingId;
      }

      id = R.id.bankInfoStepTitle;
      TextView bankInfoStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoStepTitle == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankOfficeAddress;
      TextView bankOfficeAddress = ViewBindings.findChildViewById(rootView, id);
      if (bankOfficeAddress == null) {
        break missingId;
      }

      id = R.id.bankOfficeCity;
      TextView bankOfficeCity = ViewBindings.findChildViewById(rootView, id);
      if (bankOfficeCity == null) {
        break missingId;
      }

      id = R.id.bankOfficeCountry;
      TextView bankOfficeCountry = ViewBindings.findChildViewById(rootView, id);
      if (bankOfficeCountry == null) {
        break missingId;
      }

      id = R.id.bankOfficeLabel;
      TextView bankOfficeLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankOfficeLabel == null) {
        break missingId;
      }

      id = R.id.bankSelectNextWrap;
      LinearLayout bankSelectNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (bankSelectNextWrap == null) {
        break missingId;
      }

      id = R.id.bankSelectStep;
      LinearLayout bankSelectStep = ViewBindings.findChildViewById(rootView, id);
      if (bankSelectStep == null) {
        break missingId;
      }

      id = R.id.bankSelectStepTitle;
      TextView bankSelectStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankSelectStepTitle == null) {
        break missingId;
      }

      id = R.id.bankSortCode;
      TextView bankSortCode = ViewBindings.findChildViewById(rootView, id);
      if (bankSortCode == null) {
        break missingId;
      }

      id = R.id.bankSortCodeLabel;
      TextView bankSortCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankSortCodeLabel == null) {
        break missingId;
      }

      id = R.id.bankSwift;
      TextView bankSwift = ViewBindings.findChildViewById(rootView, id);
      if (bankSwift == null) {
        break missingId;
      }

      id = R.id.bankSwiftLabel;
      TextView bankSwiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankSwiftLabel == null) {
        break missingId;
      }

      id = R.id.bankWireList;
      ListView bankWireList = ViewBindings.findChildViewById(rootView, id);
      if (bankWireList == null) {
        break missingId;
      }

      id = R.id.bankWireSelectNextWrap;
      LinearLayout bankWireSelectNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (bankWireSelectNextWrap == null) {
        break missingId;
      }

      id = R.id.bankWireSelectStep;
      LinearLayout bankWireSelectStep = ViewBindings.findChildViewById(rootView, id);
      if (bankWireSelectStep == null) {
        break missingId;
      }

      id = R.id.bankWireSelectStepTitle;
      TextView bankWireSelectStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankWireSelectStepTitle == null) {
        break missingId;
      }

      // banksList and bankWireList are distinct IDs and both are required. A layout holding only
      // one of them fails bind on the other.
      id = R.id.banksList;
      ListView banksList = ViewBindings.findChildViewById(rootView, id);
      if (banksList == null) {
        break missingId;
      }

      id = R.id.bankwirepanel;
      LinearLayout bankwirepanel = ViewBindings.findChildViewById(rootView, id);
      if (bankwirepanel == null) {
        break missingId;
      }

      id = R.id.bsb;
      EditText bsb = ViewBindings.findChildViewById(rootView, id);
      if (bsb == null) {
        break missingId;
      }

      // Stored as a plain View because it is handed to a nested binding rather than kept in a
      // field. Its concrete type is left for that binding to deal with, so no cast happens on this
      // line.
      id = R.id.btnAmountGPayNext;
      View btnAmountGPayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAmountGPayNext == null) {
        break missingId;
      }
      // Wraps the found view in its nested binding before the remaining lookups run. If a later
      // lookup then fails, this nested object is discarded along with everything else found so
      // far.
      PayWithGooglepayButtonWhiteBinding btnAmountGPayNextBinding = PayWithGooglepayButtonWhiteBinding.bind(btnAmountGPayNext);

      id = R.id.btnAmountNext;
      Button btnAmountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAmountNext == null) {
        break missingId;
      }

      id = R.id.btnBankSelectNext;
      Button btnBankSelectNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBankSelectNext == null) {
        break missingId;
      }

      id = R.id.btnBankWireSelectNext;
      Button btnBankWireSelectNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBankWireSelectNext == null) {
        break missingId;
      }

      id = R.id.btnCreditCardsNext;
      Button btnCreditCardsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditCardsNext == null) {
        break missingId;
      }

      id = R.id.btnCryptoNext;
      Button btnCryptoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCryptoNext == null) {
        break missingId;
      }

      id = R.id.btnCurrenciesNext;
      Button btnCurrenciesNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrenciesNext == null) {
        break missingId;
      }

      id = R.id.btnHashNext;
      Button btnHashNext = ViewBindings.findChildViewById(rootView, id);
      if (btnHashNext == null) {
        break missingId;
      }

      id = R.id.btnInfoNext;
      Button btnInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoNext == null) {
        break missingId;
      }

      id = R.id.btnLinkAccountDone;
      Button btnLinkAccountDone = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkAccountDone == null) {
        break missingId;
      }

      id = R.id.btnLinkAccountNext;
      Button btnLinkAccountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkAccountNext == null) {
        break missingId;
      }

      id = R.id.btnNetellerNext;
      Button btnNetellerNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNetellerNext == null) {
        break missingId;
      }

      id = R.id.btnProcessorsNext;
      Button btnProcessorsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessorsNext == null) {
        break missingId;
      }

      id = R.id.copyAddress;
      Button copyAddress = ViewBindings.findChildViewById(rootView, id);
      if (copyAddress == null) {
        break missingId;
      }

      id = R.id.copyInfo;
      Button copyInfo = ViewBindings.findChildViewById(rootView, id);
      if (copyInfo == null) {
        break missingId;
      }

      id = R.id.copyMemoId;
      Button copyMemoId = ViewBindings.findChildViewById(rootView, id);
      if (copyMemoId == null) {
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

      id = R.id.cryptoAddressStep;
      LinearLayout cryptoAddressStep = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAddressStep == null) {
        break missingId;
      }

      id = R.id.cryptoAddressStepTitle;
      TextView cryptoAddressStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAddressStepTitle == null) {
        break missingId;
      }

      id = R.id.cryptoAddresspanel;
      LinearLayout cryptoAddresspanel = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAddresspanel == null) {
        break missingId;
      }

      id = R.id.cryptoInfo;
      TextView cryptoInfo = ViewBindings.findChildViewById(rootView, id);
      if (cryptoInfo == null) {
        break missingId;
      }

      id = R.id.cryptoNextWrap;
      FrameLayout cryptoNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (cryptoNextWrap == null) {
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

      id = R.id.hash;
      EditText hash = ViewBindings.findChildViewById(rootView, id);
      if (hash == null) {
        break missingId;
      }

      id = R.id.hashInfo;
      TextView hashInfo = ViewBindings.findChildViewById(rootView, id);
      if (hashInfo == null) {
        break missingId;
      }

      id = R.id.hashNextWrap;
      FrameLayout hashNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (hashNextWrap == null) {
        break missingId;
      }

      id = R.id.hashStep;
      LinearLayout hashStep = ViewBindings.findChildViewById(rootView, id);
      if (hashStep == null) {
        break missingId;
      }

      id = R.id.hashStepTitle;
      TextView hashStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (hashStepTitle == null) {
        break missingId;
      }

      id = R.id.hashTitle;
      TextView hashTitle = ViewBindings.findChildViewById(rootView, id);
      if (hashTitle == null) {
        break missingId;
      }

      id = R.id.hashspanel;
      LinearLayout hashspanel = ViewBindings.findChildViewById(rootView, id);
      if (hashspanel == null) {
        break missingId;
      }

      // Searched from rootView like every other ID. The header_* lookups below also search from
      // rootView rather than from this result, so they don't depend on header having been found
      // first.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Besides review_deposit_step, the IDs header_button_left, header_button_right and
      // header_title are the ones written with underscores. Their locals and fields use the
      // camel-case forms.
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

      id = R.id.infoNextWrap;
      FrameLayout infoNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (infoNextWrap == null) {
        break missingId;
      }

      id = R.id.infoStep;
      LinearLayout infoStep = ViewBindings.findChildViewById(rootView, id);
      if (infoStep == null) {
        break missingId;
      }

      id = R.id.infoStepTitle;
      TextView infoStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoStepTitle == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.infoValue;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      id = R.id.infopanel;
      LinearLayout infopanel = ViewBindings.findChildViewById(rootView, id);
      if (infopanel == null) {
        break missingId;
      }

      id = R.id.instructionsStep;
      LinearLayout instructionsStep = ViewBindings.findChildViewById(rootView, id);
      if (instructionsStep == null) {
        break missingId;
      }

      id = R.id.itempicker;
      NumberPicker itempicker = ViewBindings.findChildViewById(rootView, id);
      if (itempicker == null) {
        break missingId;
      }

      id = R.id.keyBackspace;
      ImageButton keyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackspace == null) {
        break missingId;
      }

      id = R.id.linkAccountDoneNextWrap;
      LinearLayout linkAccountDoneNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountDoneNextWrap == null) {
        break missingId;
      }

      id = R.id.linkAccountDoneStep;
      LinearLayout linkAccountDoneStep = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountDoneStep == null) {
        break missingId;
      }

      id = R.id.linkAccountNextWrap;
      LinearLayout linkAccountNextWrap = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountNextWrap == null) {
        break missingId;
      }

      id = R.id.linkAccountStep;
      LinearLayout linkAccountStep = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountStep == null) {
        break missingId;
      }

      id = R.id.linkAccountStepTitle;
      TextView linkAccountStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountStepTitle == null) {
        break missingId;
      }

      // Accepts any ImageView subclass under this ID; an ImageButton here would pass the cast,
      // since ImageButton extends ImageView.
      id = R.id.linkdoneicon;
      ImageView linkdoneicon = ViewBindings.findChildViewById(rootView, id);
      if (linkdoneicon == null) {
        break missingId;
      }

      id = R.id.linkdonetext;
      TextView linkdonetext = ViewBindings.findChildViewById(rootView, id);
      if (linkdonetext == null) {
        break missingId;
      }

      id = R.id.linkdonetitle;
      TextView linkdonetitle = ViewBindings.findChildViewById(rootView, id);
      if (linkdonetitle == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The locals max and min are ordinary TextView variables. They reach the constructor in the
      // sorted order max, memoId, memoIdLabel, min, matching its parameter positions.
      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.memoId;
      TextView memoId = ViewBindings.findChildViewById(rootView, id);
      if (memoId == null) {
        break missingId;
      }

      id = R.id.memoIdLabel;
      TextView memoIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (memoIdLabel == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.netellerEmailId;
      EditText netellerEmailId = ViewBindings.findChildViewById(rootView, id);
      if (netellerEmailId == null) {
        break missingId;
      }

      id = R.id.netellerNextWrap;
      LinearLayout netellerNextWrap = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.phoneerror;
      TextView phoneerror = ViewBindings.findChildViewById(rootView, id);
      if (phoneerror == null) {
        break missingId;
      }

      id = R.id.pickers;
      RelativeLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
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

      id = R.id.reference;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      TextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.requestemail;
      Button requestemail = ViewBindings.findChildViewById(rootView, id);
      if (requestemail == null) {
        break missingId;
      }

      id = R.id.requestemailWrap;
      FrameLayout requestemailWrap = ViewBindings.findChildViewById(rootView, id);
      if (requestemailWrap == null) {
        break missingId;
      }

      // Searched by review_deposit_step and, like btnAmountGPayNext, kept as a plain View because
      // it goes to a nested bind instead of being stored.
      id = R.id.review_deposit_step;
      View reviewDepositStep = ViewBindings.findChildViewById(rootView, id);
      if (reviewDepositStep == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the constructor receives for
      // reviewDepositStep.
      ReviewDepositBinding reviewDepositStepBinding = ReviewDepositBinding.bind(reviewDepositStep);

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sharepanel;
      FrameLayout sharepanel = ViewBindings.findChildViewById(rootView, id);
      if (sharepanel == null) {
        break missingId;
      }

      // TextInputLayout comes from the Material components library, so the view under this ID must
      // be that class or one of its subclasses for the cast to succeed.
      id = R.id.tilNetellerEmailId;
      TextInputLayout tilNetellerEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tilNetellerEmailId == null) {
        break missingId;
      }

      id = R.id.tilaccountName;
      TextInputLayout tilaccountName = ViewBindings.findChildViewById(rootView, id);
      if (tilaccountName == null) {
        break missingId;
      }

      id = R.id.tilaccountNumber;
      TextInputLayout tilaccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilaccountNumber == null) {
        break missingId;
      }

      id = R.id.tilbsb;
      TextInputLayout tilbsb = ViewBindings.findChildViewById(rootView, id);
      if (tilbsb == null) {
        break missingId;
      }

      id = R.id.tradingAccount;
      TextView tradingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccount == null) {
        break missingId;
      }

      id = R.id.tradingAccountJapan;
      TextView tradingAccountJapan = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountJapan == null) {
        break missingId;
      }

      id = R.id.tradingAccountLabel;
      TextView tradingAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountLabel == null) {
        break missingId;
      }

      id = R.id.tradingAccountLayout;
      LinearLayout tradingAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountLayout == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      id = R.id.walletAddress;
      TextView walletAddress = ViewBindings.findChildViewById(rootView, id);
      if (walletAddress == null) {
        break missingId;
      }

      id = R.id.walletAddressLabel;
      TextView walletAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (walletAddressLabel == null) {
        break missingId;
      }

      id = R.id.webholder;
      FrameLayout webholder = ViewBindings.findChildViewById(rootView, id);
      if (webholder == null) {
        break missingId;
      }

      // If every lookup up to here succeeded, control falls through to the constructor call. This
      // is the last point at which a missing view can stop bind.
      id = R.id.wrap;
      RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Casts rootView only now, after all lookups, so a root of the wrong type shows up as
      // ClassCastException and only once every child is present. The two nested bindings are
      // passed in place of the views found under their IDs.
      return new DepositlayoutBinding((RelativeLayout) rootView, accountName, accountNumber, amount,
          amountFive, amountFiveLayout, amountFour, amountFourLayout, amountNextWrap, amountOne,
          amountOneLayout, amountSix, amountSixLayout, amountStep, amountStepTitle, amountThree,
          amountThreeLayout, amountTwo, amountTwoLayout, amountseek, amountseekLayout, amountwrap,
          bankAccount, bankAccountLabel, bankAccountName, bankAccountNameLabel, bankAddress,
          bankCity, bankCode, bankCodeLabel, bankCountry, bankIBAN, bankIBANLabel, bankInfoLabel,
          bankInfoStep, bankInfoStepTitle, bankName, bankOfficeAddress, bankOfficeCity,
          bankOfficeCountry, bankOfficeLabel, bankSelectNextWrap, bankSelectStep,
          bankSelectStepTitle, bankSortCode, bankSortCodeLabel, bankSwift, bankSwiftLabel,
          bankWireList, bankWireSelectNextWrap, bankWireSelectStep, bankWireSelectStepTitle,
          banksList, bankwirepanel, bsb, btnAmountGPayNextBinding, btnAmountNext, btnBankSelectNext,
          btnBankWireSelectNext, btnCreditCardsNext, btnCryptoNext, btnCurrenciesNext, btnHashNext,
          btnInfoNext, btnLinkAccountDone, btnLinkAccountNext, btnNetellerNext, btnProcessorsNext,
          copyAddress, copyInfo, copyMemoId, creditCardsList, creditCardsNextWrap, creditCardsStep,
          creditCardsStepTitle, cryptoAddressStep, cryptoAddressStepTitle, cryptoAddresspanel,
          cryptoInfo, cryptoNextWrap, currenciesList, currenciesNextWrap, currenciesStep,
          currenciesStepTitle, hash, hashInfo, hashNextWrap, hashStep, hashStepTitle, hashTitle,
          hashspanel, header, headerButtonLeft, headerButtonRight, headerTitle, infoNextWrap,
          infoStep, infoStepTitle, infoTitle, infoValue, infopanel, instructionsStep, itempicker,
          keyBackspace, linkAccountDoneNextWrap, linkAccountDoneStep, linkAccountNextWrap,
          linkAccountStep, linkAccountStepTitle, linkdoneicon, linkdonetext, linkdonetitle, loading,
          max, memoId, memoIdLabel, min, netellerEmailId, netellerNextWrap, netellerStep,
          netellerStepTitle, phoneerror, pickers, processorsList, processorsNextWrap, processorsStep,
          processorsStepTitle, reference, referenceLabel, requestemail, requestemailWrap,
          reviewDepositStepBinding, share, sharepanel, tilNetellerEmailId, tilaccountName,
          tilaccountNumber, tilbsb, tradingAccount, tradingAccountJapan, tradingAccountLabel,
          tradingAccountLayout, waitlabel, walletAddress, walletAddressLabel, webholder, wrap);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its full
    // resource name, of the form package:id/entry, so the message names the view rather than
    // printing a number; for a missing amount view it ends in :id/amount.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in keeping with bind's @NonNull return. Callers get no
    // binding at all when any required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
