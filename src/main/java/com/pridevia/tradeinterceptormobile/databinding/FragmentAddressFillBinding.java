/*
 * Holds typed references to the views of the fragment_address_fill layout, so that calling code
 * can use fields instead of looking views up by id. A binding comes from inflate, which inflates
 * the layout and hands its root to bind, or from bind called directly on a view that is already
 * inflated. bind looks up each child view in a fixed order. If any one is absent it stops at the
 * first such view and throws with that view's resource name; otherwise it passes every view to the
 * private constructor. The result is an immutable holder: each field is final and set once, and
 * getRoot exposes the FrameLayout at the top of the tree.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Implements ViewBinding, so any code that takes a generic binding can call getRoot on it; the
 * class is final and has no public constructor, so instances come only from the static factories
 * below.
 */
public final class FragmentAddressFillBinding implements ViewBinding {
  /**
   * The view handed to bind, after the cast to FrameLayout; it is kept private and reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView addressOneLayout;

  @NonNull
  public final CardView addressTwoLayout;

  @NonNull
  public final LinearLayout apartmentCard;

  /**
   * The Input fields are Material TextInputLayout views and the Txt fields of type
   * TextInputEditText are the editable text views. Code that needs the entered text should read
   * the Txt field, not the Input one.
   */
  @NonNull
  public final TextInputLayout apartmentInput;

  @NonNull
  public final CardView apartmentLayout;

  @NonNull
  public final TextInputEditText apartmentTxt;

  /**
   * Named in camel case while its resource id is arrow_icon; every other field here has the same
   * spelling as its id.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout buildingCard;

  @NonNull
  public final TextInputLayout buildingInput;

  @NonNull
  public final CardView buildingLayout;

  @NonNull
  public final TextInputEditText buildingTxt;

  @NonNull
  public final LinearLayout cityCard;

  @NonNull
  public final TextInputLayout cityInput;

  @NonNull
  public final TextInputEditText cityTxt;

  @NonNull
  public final LinearLayout jpBlockCard;

  @NonNull
  public final TextInputLayout jpBlockInput;

  @NonNull
  public final TextInputEditText jpBlockTxt;

  @NonNull
  public final LinearLayout jpBuildCard;

  @NonNull
  public final TextInputLayout jpBuildInput;

  @NonNull
  public final TextInputEditText jpBuildTxt;

  @NonNull
  public final LinearLayout jpCityCard;

  @NonNull
  public final TextInputLayout jpCityInput;

  @NonNull
  public final TextInputEditText jpCityTxt;

  /**
   * One of two ScrollView fields, alongside normalFill; the binding holds both and does nothing to
   * choose or toggle between them.
   */
  @NonNull
  public final ScrollView jpFill;

  @NonNull
  public final LinearLayout jpFloorCard;

  @NonNull
  public final TextInputLayout jpFloorInput;

  @NonNull
  public final TextInputEditText jpFloorTxt;

  /**
   * Like optionalLabel, this is a read-only TextView rather than an input field.
   */
  @NonNull
  public final TextView jpOptionalLabel;

  @NonNull
  public final LinearLayout jpPostalCard;

  @NonNull
  public final TextInputLayout jpPostalInput;

  @NonNull
  public final TextInputEditText jpPostalTxt;

  @NonNull
  public final LinearLayout jpSpinnerCard;

  @NonNull
  public final LinearLayout jpTownCard;

  @NonNull
  public final TextInputLayout jpTownInput;

  @NonNull
  public final TextInputEditText jpTownTxt;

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
  public final ScrollView normalFill;

  @NonNull
  public final TextView optionalLabel;

  /**
   * Despite the Txt suffix it shares with the editable fields, this is a plain TextView, as is
   * regulationTxt, so it has no TextInputEditText behaviour.
   */
  @NonNull
  public final TextView postalAdressTxt;

  @NonNull
  public final LinearLayout postalCard;

  /**
   * A check box; it is the only compound button in this binding.
   */
  @NonNull
  public final AppCompatCheckBox postalCheck;

  @NonNull
  public final TextInputLayout postalInput;

  /**
   * Unlike the other fields ending in Layout, which are CardViews, this one is a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout postalLayout;

  @NonNull
  public final TextInputEditText postalTxt;

  @NonNull
  public final TextView regulationTxt;

  /**
   * A plain Spinner; nothing in this class sets its adapter or selection.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout stateCard;

  @NonNull
  public final TextInputLayout stateInput;

  @NonNull
  public final CardView stateLayout;

  @NonNull
  public final TextInputEditText stateTxt;

  @NonNull
  public final LinearLayout streetCard;

  @NonNull
  public final TextInputLayout streetInput;

  @NonNull
  public final CardView streetLayout;

  @NonNull
  public final TextInputEditText streetTxt;

  @NonNull
  public final LinearLayout subCityCard;

  @NonNull
  public final TextInputLayout subCityInput;

  @NonNull
  public final CardView subCityLayout;

  @NonNull
  public final TextInputEditText subCityTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleJP;

  /**
   * Private, and called only from bind after every lookup has succeeded. Many parameters share a
   * type, such as the LinearLayout cards, so the order here must match the argument order in bind
   * exactly. Swapping two of them would still compile but would store the wrong view in a field.
   */
  private FragmentAddressFillBinding(@NonNull FrameLayout rootView,
      @NonNull CardView addressOneLayout, @NonNull CardView addressTwoLayout,
      @NonNull LinearLayout apartmentCard, @NonNull TextInputLayout apartmentInput,
      @NonNull CardView apartmentLayout, @NonNull TextInputEditText apartmentTxt,
      @NonNull ImageView arrowIcon, @NonNull AppCompatButton btnContinue,
      @NonNull LinearLayout buildingCard, @NonNull TextInputLayout buildingInput,
      @NonNull CardView buildingLayout, @NonNull TextInputEditText buildingTxt,
      @NonNull LinearLayout cityCard, @NonNull TextInputLayout cityInput,
      @NonNull TextInputEditText cityTxt, @NonNull LinearLayout jpBlockCard,
      @NonNull TextInputLayout jpBlockInput, @NonNull TextInputEditText jpBlockTxt,
      @NonNull LinearLayout jpBuildCard, @NonNull TextInputLayout jpBuildInput,
      @NonNull TextInputEditText jpBuildTxt, @NonNull LinearLayout jpCityCard,
      @NonNull TextInputLayout jpCityInput, @NonNull TextInputEditText jpCityTxt,
      @NonNull ScrollView jpFill, @NonNull LinearLayout jpFloorCard,
      @NonNull TextInputLayout jpFloorInput, @NonNull TextInputEditText jpFloorTxt,
      @NonNull TextView jpOptionalLabel, @NonNull LinearLayout jpPostalCard,
      @NonNull TextInputLayout jpPostalInput, @NonNull TextInputEditText jpPostalTxt,
      @NonNull LinearLayout jpSpinnerCard, @NonNull LinearLayout jpTownCard,
      @NonNull TextInputLayout jpTownInput, @NonNull TextInputEditText jpTownTxt,
      @NonNull LinearLayout lineOneCard, @NonNull TextInputLayout lineOneInput,
      @NonNull TextInputEditText lineOneTxt, @NonNull LinearLayout lineTwoCard,
      @NonNull TextInputLayout lineTwoInput, @NonNull TextInputEditText lineTwoTxt,
      @NonNull ScrollView normalFill, @NonNull TextView optionalLabel,
      @NonNull TextView postalAdressTxt, @NonNull LinearLayout postalCard,
      @NonNull AppCompatCheckBox postalCheck, @NonNull TextInputLayout postalInput,
      @NonNull RelativeLayout postalLayout, @NonNull TextInputEditText postalTxt,
      @NonNull TextView regulationTxt, @NonNull Spinner spinner, @NonNull LinearLayout stateCard,
      @NonNull TextInputLayout stateInput, @NonNull CardView stateLayout,
      @NonNull TextInputEditText stateTxt, @NonNull LinearLayout streetCard,
      @NonNull TextInputLayout streetInput, @NonNull CardView streetLayout,
      @NonNull TextInputEditText streetTxt, @NonNull LinearLayout subCityCard,
      @NonNull TextInputLayout subCityInput, @NonNull CardView subCityLayout,
      @NonNull TextInputEditText subCityTxt, @NonNull TextView title, @NonNull TextView titleJP) {
    // Each assignment just stores the reference it was given; no view is changed, measured or
    // attached here.
    this.rootView = rootView;
    this.addressOneLayout = addressOneLayout;
    this.addressTwoLayout = addressTwoLayout;
    this.apartmentCard = apartmentCard;
    this.apartmentInput = apartmentInput;
    this.apartmentLayout = apartmentLayout;
    this.apartmentTxt = apartmentTxt;
    this.arrowIcon = arrowIcon;
    this.btnContinue = btnContinue;
    this.buildingCard = buildingCard;
    this.buildingInput = buildingInput;
    this.buildingLayout = buildingLayout;
    this.buildingTxt = buildingTxt;
    this.cityCard = cityCard;
    this.cityInput = cityInput;
    this.cityTxt = cityTxt;
    this.jpBlockCard = jpBlockCard;
    this.jpBlockInput = jpBlockInput;
    this.jpBlockTxt = jpBlockTxt;
    this.jpBuildCard = jpBuildCard;
    this.jpBuildInput = jpBuildInput;
    this.jpBuildTxt = jpBuildTxt;
    this.jpCityCard = jpCityCard;
    this.jpCityInput = jpCityInput;
    this.jpCityTxt = jpCityTxt;
    this.jpFill = jpFill;
    this.jpFloorCard = jpFloorCard;
    this.jpFloorInput = jpFloorInput;
    this.jpFloorTxt = jpFloorTxt;
    this.jpOptionalLabel = jpOptionalLabel;
    this.jpPostalCard = jpPostalCard;
    this.jpPostalInput = jpPostalInput;
    this.jpPostalTxt = jpPostalTxt;
    this.jpSpinnerCard = jpSpinnerCard;
    this.jpTownCard = jpTownCard;
    this.jpTownInput = jpTownInput;
    this.jpTownTxt = jpTownTxt;
    this.lineOneCard = lineOneCard;
    this.lineOneInput = lineOneInput;
    this.lineOneTxt = lineOneTxt;
    this.lineTwoCard = lineTwoCard;
    this.lineTwoInput = lineTwoInput;
    this.lineTwoTxt = lineTwoTxt;
    this.normalFill = normalFill;
    this.optionalLabel = optionalLabel;
    this.postalAdressTxt = postalAdressTxt;
    this.postalCard = postalCard;
    this.postalCheck = postalCheck;
    this.postalInput = postalInput;
    this.postalLayout = postalLayout;
    this.postalTxt = postalTxt;
    this.regulationTxt = regulationTxt;
    this.spinner = spinner;
    this.stateCard = stateCard;
    this.stateInput = stateInput;
    this.stateLayout = stateLayout;
    this.stateTxt = stateTxt;
    this.streetCard = streetCard;
    this.streetInput = streetInput;
    this.streetLayout = streetLayout;
    this.streetTxt = streetTxt;
    this.subCityCard = subCityCard;
    this.subCityInput = subCityInput;
    this.subCityLayout = subCityLayout;
    this.subCityTxt = subCityTxt;
    this.title = title;
    this.titleJP = titleJP;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type FrameLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. With no parent, the inflater cannot build layout
   * params for the root, so the root's layout attributes from the XML are not applied until it is
   * added to a container.
   */
  @NonNull
  public static FragmentAddressFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentAddressFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type for the root; for
    // example, a LinearLayout parent yields LinearLayout params. Passing false keeps the return
    // value as the layout's own root instead of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_address_fill, parent, false);
    // The root is added here, not by the inflater, so the inflated root stays in hand for bind
    // whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the layout's root in both cases, so the lookups search the new tree only and
    // not the parent's other children.
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose subtree holds these ids, not just one made by
   * inflate. The root must be a FrameLayout, but that cast happens only after all lookups succeed.
   * A missing view therefore surfaces as a NullPointerException before a wrong root type could
   * surface as a ClassCastException.
   */
  @NonNull
  public static FragmentAddressFillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labelled block, not a loop: break missingId jumps past the return at the end of the block
    // straight to the throw below. The label and the String local declared after it share a name,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // id is assigned before each lookup, so that after a break it still holds the id of the view
      // that failed.
      id = R.id.addressOneLayout;
      // findChildViewById returns null when the id is absent. Its generic return type is inferred
      // from the variable, so a view found with a different class than declared here would fail
      // with a ClassCastException at this assignment.
      CardView addressOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressOneLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, not in the order views appear in the
      // XML. If both apartmentCard and title were absent, the error would name apartmentCard. Only
      // the first absent view is reported, so fixing it may expose the next one.
      id = R.id.addressTwoLayout;
      CardView addressTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTwoLayout == null) {
        break missingId;
      }

      id = R.id.apartmentCard;
      LinearLayout apartmentCard = ViewBindings.findChildViewById(rootView, id);
      if (apartmentCard == null) {
        break missingId;
      }

      id = R.id.apartmentInput;
      TextInputLayout apartmentInput = ViewBindings.findChildViewById(rootView, id);
      if (apartmentInput == null) {
        break missingId;
      }

      id = R.id.apartmentLayout;
      CardView apartmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (apartmentLayout == null) {
        break missingId;
      }

      id = R.id.apartmentTxt;
      TextInputEditText apartmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (apartmentTxt == null) {
        break missingId;
      }

      // The only lookup whose resource id differs in spelling from its field name; the thrown
      // message would show arrow_icon.
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The continue button is looked up like every other view; a layout variant without it would
      // make bind throw rather than leave the field null.
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.buildingCard;
      LinearLayout buildingCard = ViewBindings.findChildViewById(rootView, id);
      if (buildingCard == null) {
        break missingId;
      }

      id = R.id.buildingInput;
      TextInputLayout buildingInput = ViewBindings.findChildViewById(rootView, id);
      if (buildingInput == null) {
        break missingId;
      }

      id = R.id.buildingLayout;
      CardView buildingLayout = ViewBindings.findChildViewById(rootView, id);
      if (buildingLayout == null) {
        break missingId;
      }

      id = R.id.buildingTxt;
      TextInputEditText buildingTxt = ViewBindings.findChildViewById(rootView, id);
      if (buildingTxt == null) {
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

      // The views whose names start with jp follow the same Card, Input and Txt triple pattern as
      // the others and are all required; the binding offers no way to skip a group.
      id = R.id.jpBlockCard;
      LinearLayout jpBlockCard = ViewBindings.findChildViewById(rootView, id);
      if (jpBlockCard == null) {
        break missingId;
      }

      id = R.id.jpBlockInput;
      TextInputLayout jpBlockInput = ViewBindings.findChildViewById(rootView, id);
      if (jpBlockInput == null) {
        break missingId;
      }

      id = R.id.jpBlockTxt;
      TextInputEditText jpBlockTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpBlockTxt == null) {
        break missingId;
      }

      id = R.id.jpBuildCard;
      LinearLayout jpBuildCard = ViewBindings.findChildViewById(rootView, id);
      if (jpBuildCard == null) {
        break missingId;
      }

      id = R.id.jpBuildInput;
      TextInputLayout jpBuildInput = ViewBindings.findChildViewById(rootView, id);
      if (jpBuildInput == null) {
        break missingId;
      }

      id = R.id.jpBuildTxt;
      TextInputEditText jpBuildTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpBuildTxt == null) {
        break missingId;
      }

      id = R.id.jpCityCard;
      LinearLayout jpCityCard = ViewBindings.findChildViewById(rootView, id);
      if (jpCityCard == null) {
        break missingId;
      }

      id = R.id.jpCityInput;
      TextInputLayout jpCityInput = ViewBindings.findChildViewById(rootView, id);
      if (jpCityInput == null) {
        break missingId;
      }

      id = R.id.jpCityTxt;
      TextInputEditText jpCityTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpCityTxt == null) {
        break missingId;
      }

      // Both ScrollViews, this one and normalFill, must be present in the tree; bind does not
      // accept a layout that carries only one of them.
      id = R.id.jpFill;
      ScrollView jpFill = ViewBindings.findChildViewById(rootView, id);
      if (jpFill == null) {
        break missingId;
      }

      id = R.id.jpFloorCard;
      LinearLayout jpFloorCard = ViewBindings.findChildViewById(rootView, id);
      if (jpFloorCard == null) {
        break missingId;
      }

      id = R.id.jpFloorInput;
      TextInputLayout jpFloorInput = ViewBindings.findChildViewById(rootView, id);
      if (jpFloorInput == null) {
        break missingId;
      }

      id = R.id.jpFloorTxt;
      TextInputEditText jpFloorTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpFloorTxt == null) {
        break missingId;
      }

      id = R.id.jpOptionalLabel;
      TextView jpOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (jpOptionalLabel == null) {
        break missingId;
      }

      id = R.id.jpPostalCard;
      LinearLayout jpPostalCard = ViewBindings.findChildViewById(rootView, id);
      if (jpPostalCard == null) {
        break missingId;
      }

      id = R.id.jpPostalInput;
      TextInputLayout jpPostalInput = ViewBindings.findChildViewById(rootView, id);
      if (jpPostalInput == null) {
        break missingId;
      }

      id = R.id.jpPostalTxt;
      TextInputEditText jpPostalTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpPostalTxt == null) {
        break missingId;
      }

      // This card has no matching Input or Txt lookup; it is the only jp group with a single view.
      id = R.id.jpSpinnerCard;
      LinearLayout jpSpinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (jpSpinnerCard == null) {
        break missingId;
      }

      id = R.id.jpTownCard;
      LinearLayout jpTownCard = ViewBindings.findChildViewById(rootView, id);
      if (jpTownCard == null) {
        break missingId;
      }

      id = R.id.jpTownInput;
      TextInputLayout jpTownInput = ViewBindings.findChildViewById(rootView, id);
      if (jpTownInput == null) {
        break missingId;
      }

      id = R.id.jpTownTxt;
      TextInputEditText jpTownTxt = ViewBindings.findChildViewById(rootView, id);
      if (jpTownTxt == null) {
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

      // As with jpFill, a missing normalFill stops the binding here, and the later lookups are
      // never tried.
      id = R.id.normalFill;
      ScrollView normalFill = ViewBindings.findChildViewById(rootView, id);
      if (normalFill == null) {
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

      // The declared type here is AppCompatCheckBox, so a plain CheckBox with this id would fail
      // the cast at assignment rather than be treated as missing.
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

      // The declared type RelativeLayout must match the XML element; a CardView here, like the
      // other Layout fields, would throw at this assignment.
      id = R.id.postalLayout;
      RelativeLayout postalLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalLayout == null) {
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

      // The id and the field are both just spinner; the lookup treats it like every other required
      // view.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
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

      // Each of the state, street and subCity groups has four views, adding a CardView Layout to
      // the usual Card, Input and Txt; all four must be found.
      id = R.id.stateLayout;
      CardView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.stateTxt;
      TextInputEditText stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      id = R.id.streetCard;
      LinearLayout streetCard = ViewBindings.findChildViewById(rootView, id);
      if (streetCard == null) {
        break missingId;
      }

      id = R.id.streetInput;
      TextInputLayout streetInput = ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      id = R.id.streetLayout;
      CardView streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.streetTxt;
      TextInputEditText streetTxt = ViewBindings.findChildViewById(rootView, id);
      if (streetTxt == null) {
        break missingId;
      }

      id = R.id.subCityCard;
      LinearLayout subCityCard = ViewBindings.findChildViewById(rootView, id);
      if (subCityCard == null) {
        break missingId;
      }

      id = R.id.subCityInput;
      TextInputLayout subCityInput = ViewBindings.findChildViewById(rootView, id);
      if (subCityInput == null) {
        break missingId;
      }

      id = R.id.subCityLayout;
      CardView subCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (subCityLayout == null) {
        break missingId;
      }

      id = R.id.subCityTxt;
      TextInputEditText subCityTxt = ViewBindings.findChildViewById(rootView, id);
      if (subCityTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The last lookup. Getting past this check means every view was found, so control reaches
      // the return and the throw below is skipped.
      id = R.id.titleJP;
      TextView titleJP = ViewBindings.findChildViewById(rootView, id);
      if (titleJP == null) {
        break missingId;
      }

      // Each argument comes from a lookup that was checked non-null above, so the constructor
      // receives no nulls. The FrameLayout cast is the only step left that can fail at this point.
      return new FragmentAddressFillBinding((FrameLayout) rootView, addressOneLayout,
          addressTwoLayout, apartmentCard, apartmentInput, apartmentLayout, apartmentTxt,
          arrowIcon, btnContinue, buildingCard, buildingInput, buildingLayout, buildingTxt,
          cityCard, cityInput, cityTxt, jpBlockCard, jpBlockInput, jpBlockTxt, jpBuildCard,
          jpBuildInput, jpBuildTxt, jpCityCard, jpCityInput, jpCityTxt, jpFill, jpFloorCard,
          jpFloorInput, jpFloorTxt, jpOptionalLabel, jpPostalCard, jpPostalInput, jpPostalTxt,
          jpSpinnerCard, jpTownCard, jpTownInput, jpTownTxt, lineOneCard, lineOneInput, lineOneTxt,
          lineTwoCard, lineTwoInput, lineTwoTxt, normalFill, optionalLabel, postalAdressTxt,
          postalCard, postalCheck, postalInput, postalLayout, postalTxt, regulationTxt, spinner,
          stateCard, stateInput, stateLayout, stateTxt, streetCard, streetInput, streetLayout,
          streetTxt, subCityCard, subCityInput, subCityLayout, subCityTxt, title, titleJP);
    }
    // Runs only after a break out of missingId, so id still holds the last id tried, which is the
    // first view in lookup order that was absent. getResourceName returns the full
    // "package:type/entry" form, so a missing arrow icon is reported as
    // "com.pridevia.tradeinterceptormobile:id/arrow_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // bind has no null return: it either gives back a complete binding or throws here, so no
    // half-filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
