/*
 * Binds the fragment_prev_address layout: it inflates the layout, finds 31 required child views by
 * id, and exposes them as public final fields next to a FrameLayout root. Callers either use an
 * inflate overload, which inflates and then delegates to bind, or call bind directly on a view
 * tree they already hold. bind checks each id in a fixed order and either returns a fully
 * populated instance or throws, so no instance ever holds a null view. The class keeps no mutable
 * state, and each successful bind call yields a new instance.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the null checks there.
 */
public final class FragmentPrevAddressBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to FrameLayout, so a layout whose
   * root is any other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is non-null in any instance, because bind leaves before construction
   * as soon as one lookup returns null.
   */
  @NonNull
  public final TextInputLayout addessInput;

  @NonNull
  public final LinearLayout addressCard;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ListView addressList;

  @NonNull
  public final ConstraintLayout addressManually;

  @NonNull
  public final TextInputEditText addressTxt;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout cityCard;

  @NonNull
  public final TextInputLayout cityInput;

  @NonNull
  public final TextInputEditText cityTxt;

  @NonNull
  public final TextView enterLabel;

  @NonNull
  public final TextView extAddresslookupNoRes;

  @NonNull
  public final LinearLayout lineOneCard;

  @NonNull
  public final TextInputLayout lineOneInput;

  @NonNull
  public final TextInputEditText lineOneTxt;

  @NonNull
  public final LinearLayout lineTwoCard;

  @NonNull
  public final TextInputLayout lineTwoInput;

  @NonNull
  public final TextInputEditText lineTwoTxt;

  @NonNull
  public final LinearLayout manuallyBottom;

  @NonNull
  public final TextView manuallyTxt;

  @NonNull
  public final TextView optionalLabel;

  @NonNull
  public final TextView postalAdressTxt;

  @NonNull
  public final LinearLayout postalCard;

  @NonNull
  public final AppCompatCheckBox postalCheck;

  @NonNull
  public final TextInputLayout postalInput;

  @NonNull
  public final TextInputEditText postalTxt;

  @NonNull
  public final TextView regulationTxt;

  @NonNull
  public final LinearLayout stateCard;

  @NonNull
  public final TextInputLayout stateInput;

  @NonNull
  public final TextInputEditText stateTxt;

  @NonNull
  public final TextView title;

  /**
   * Stores the root and the 31 views exactly as passed, and bind is the only caller, so its
   * argument list must follow this parameter order. Eight parameters are LinearLayout, seven are
   * TextView, and six each are TextInputLayout and TextInputEditText, so swapping two of the same
   * type still compiles but points a field at the wrong view.
   */
  private FragmentPrevAddressBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout addessInput, @NonNull LinearLayout addressCard,
      @NonNull LinearLayout addressLayout, @NonNull ListView addressList,
      @NonNull ConstraintLayout addressManually, @NonNull TextInputEditText addressTxt,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout cityCard,
      @NonNull TextInputLayout cityInput, @NonNull TextInputEditText cityTxt,
      @NonNull TextView enterLabel, @NonNull TextView extAddresslookupNoRes,
      @NonNull LinearLayout lineOneCard, @NonNull TextInputLayout lineOneInput,
      @NonNull TextInputEditText lineOneTxt, @NonNull LinearLayout lineTwoCard,
      @NonNull TextInputLayout lineTwoInput, @NonNull TextInputEditText lineTwoTxt,
      @NonNull LinearLayout manuallyBottom, @NonNull TextView manuallyTxt,
      @NonNull TextView optionalLabel, @NonNull TextView postalAdressTxt,
      @NonNull LinearLayout postalCard, @NonNull AppCompatCheckBox postalCheck,
      @NonNull TextInputLayout postalInput, @NonNull TextInputEditText postalTxt,
      @NonNull TextView regulationTxt, @NonNull LinearLayout stateCard,
      @NonNull TextInputLayout stateInput, @NonNull TextInputEditText stateTxt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addessInput = addessInput;
    this.addressCard = addressCard;
    this.addressLayout = addressLayout;
    this.addressList = addressList;
    this.addressManually = addressManually;
    this.addressTxt = addressTxt;
    this.btnContinue = btnContinue;
    this.cityCard = cityCard;
    this.cityInput = cityInput;
    this.cityTxt = cityTxt;
    this.enterLabel = enterLabel;
    this.extAddresslookupNoRes = extAddresslookupNoRes;
    this.lineOneCard = lineOneCard;
    this.lineOneInput = lineOneInput;
    this.lineOneTxt = lineOneTxt;
    this.lineTwoCard = lineTwoCard;
    this.lineTwoInput = lineTwoInput;
    this.lineTwoTxt = lineTwoTxt;
    this.manuallyBottom = manuallyBottom;
    this.manuallyTxt = manuallyTxt;
    this.optionalLabel = optionalLabel;
    this.postalAdressTxt = postalAdressTxt;
    this.postalCard = postalCard;
    this.postalCheck = postalCheck;
    this.postalInput = postalInput;
    this.postalTxt = postalTxt;
    this.regulationTxt = regulationTxt;
    this.stateCard = stateCard;
    this.stateInput = stateInput;
    this.stateTxt = stateTxt;
    this.title = title;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. With a null parent, the root's layout_ attributes have
   * no parent to build LayoutParams from, so they are dropped until the root is added to a
   * container.
   */
  @NonNull
  public static FragmentPrevAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it and a null
   * there throws NullPointerException. With attachToParent false, parent may be null and serves
   * only to build the root's LayoutParams.
   */
  @NonNull
  public static FragmentPrevAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Inflating with attach true would return the
    // parent rather than the new root, and bind needs the layout's own root, so the root is added
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_prev_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout missing a required id throws here,
    // possibly after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a view tree from any source, not only from inflate. The ids are looked up below
   * rootView, and rootView itself must be a FrameLayout.
   */
  @NonNull
  public static FragmentPrevAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break jumps past the return to the error path after the block, with id still holding
    // the one that was not found.
    missingId: {
      // Lookups run in the order of the constructor's parameters, and that order decides which id
      // is reported when several are missing. For example, with both cityCard and title absent,
      // the search stops at cityCard and title is never checked.
      id = R.id.addessInput;
      TextInputLayout addessInput = ViewBindings.findChildViewById(rootView, id);
      if (addessInput == null) {
        break missingId;
      }

      id = R.id.addressCard;
      LinearLayout addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressList;
      ListView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.addressManually;
      ConstraintLayout addressManually = ViewBindings.findChildViewById(rootView, id);
      if (addressManually == null) {
        break missingId;
      }

      id = R.id.addressTxt;
      // findChildViewById is generic and takes its type from the variable. If the layout puts a
      // view that is not a TextInputEditText under this id, the assignment throws
      // ClassCastException rather than reaching the null check.
      TextInputEditText addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cityCard;
      LinearLayout cityCard = ViewBindings.findChildViewById(rootView, id);
      if (cityCard == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputLayout cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityTxt;
      TextInputEditText cityTxt = ViewBindings.findChildViewById(rootView, id);
      if (cityTxt == null) {
        break missingId;
      }

      id = R.id.enterLabel;
      TextView enterLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterLabel == null) {
        break missingId;
      }

      id = R.id.extAddresslookupNoRes;
      TextView extAddresslookupNoRes = ViewBindings.findChildViewById(rootView, id);
      if (extAddresslookupNoRes == null) {
        break missingId;
      }

      id = R.id.lineOneCard;
      LinearLayout lineOneCard = ViewBindings.findChildViewById(rootView, id);
      if (lineOneCard == null) {
        break missingId;
      }

      id = R.id.lineOneInput;
      TextInputLayout lineOneInput = ViewBindings.findChildViewById(rootView, id);
      if (lineOneInput == null) {
        break missingId;
      }

      id = R.id.lineOneTxt;
      TextInputEditText lineOneTxt = ViewBindings.findChildViewById(rootView, id);
      if (lineOneTxt == null) {
        break missingId;
      }

      id = R.id.lineTwoCard;
      LinearLayout lineTwoCard = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoCard == null) {
        break missingId;
      }

      id = R.id.lineTwoInput;
      TextInputLayout lineTwoInput = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoInput == null) {
        break missingId;
      }

      id = R.id.lineTwoTxt;
      TextInputEditText lineTwoTxt = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoTxt == null) {
        break missingId;
      }

      id = R.id.manuallyBottom;
      LinearLayout manuallyBottom = ViewBindings.findChildViewById(rootView, id);
      if (manuallyBottom == null) {
        break missingId;
      }

      id = R.id.manuallyTxt;
      TextView manuallyTxt = ViewBindings.findChildViewById(rootView, id);
      if (manuallyTxt == null) {
        break missingId;
      }

      id = R.id.optionalLabel;
      TextView optionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionalLabel == null) {
        break missingId;
      }

      id = R.id.postalAdressTxt;
      TextView postalAdressTxt = ViewBindings.findChildViewById(rootView, id);
      if (postalAdressTxt == null) {
        break missingId;
      }

      id = R.id.postalCard;
      LinearLayout postalCard = ViewBindings.findChildViewById(rootView, id);
      if (postalCard == null) {
        break missingId;
      }

      id = R.id.postalCheck;
      AppCompatCheckBox postalCheck = ViewBindings.findChildViewById(rootView, id);
      if (postalCheck == null) {
        break missingId;
      }

      id = R.id.postalInput;
      TextInputLayout postalInput = ViewBindings.findChildViewById(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      id = R.id.postalTxt;
      TextInputEditText postalTxt = ViewBindings.findChildViewById(rootView, id);
      if (postalTxt == null) {
        break missingId;
      }

      id = R.id.regulationTxt;
      TextView regulationTxt = ViewBindings.findChildViewById(rootView, id);
      if (regulationTxt == null) {
        break missingId;
      }

      id = R.id.stateCard;
      LinearLayout stateCard = ViewBindings.findChildViewById(rootView, id);
      if (stateCard == null) {
        break missingId;
      }

      id = R.id.stateInput;
      TextInputLayout stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.stateTxt;
      TextInputEditText stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 31 views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root type is unchecked until here. A non-FrameLayout root passes every lookup and then
      // fails with ClassCastException, not with the missing-view error.
      return new FragmentPrevAddressBinding((FrameLayout) rootView, addessInput, addressCard,
          addressLayout, addressList, addressManually, addressTxt, btnContinue, cityCard, cityInput,
          cityTxt, enterLabel, extAddresslookupNoRes, lineOneCard, lineOneInput, lineOneTxt,
          lineTwoCard, lineTwoInput, lineTwoTxt, manuallyBottom, manuallyTxt, optionalLabel,
          postalAdressTxt, postalCard, postalCheck, postalInput, postalTxt, regulationTxt,
          stateCard, stateInput, stateTxt, title);
    }
    // Turns the numeric id into its full resource name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so callers that handle
    // missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
