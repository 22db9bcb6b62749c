/*
 * Binds every view of the fragment_address_look_up layout to a typed final field, so callers reach
 * them without repeated id lookups. Both inflate overloads inflate that layout and hand its root
 * to bind, which can also wrap a tree inflated elsewhere. bind resolves each required id in a
 * fixed order inside a labeled block. When every id is found, the views go to the private
 * constructor; the first absent id breaks out of the block and ends in an exception naming it. An
 * instance holds nothing beyond these references, all set once in the constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Instances come only from bind, because the constructor is private; getRoot satisfies ViewBinding
 * by handing back the top of the bound tree.
 */
public final class FragmentAddressLookUpBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and exposed through getRoot; bind casts the tree's
   * root to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field's declared class must match the view that bind finds under its id;
   * findChildViewById is generic, so a view of another class fails at the assignment in bind with
   * a ClassCastException.
   */
  @NonNull
  public final RelativeLayout addressLayout;

  /**
   * Many views come in groups sharing a prefix, such as apartmentCard, apartmentInput and
   * apartmentTxt; bind treats each as a separate required id, so removing any one from the layout
   * makes binding fail.
   */
  @NonNull
  public final LinearLayout apartmentCard;

  @NonNull
  public final TextInputLayout apartmentInput;

  @NonNull
  public final TextInputEditText apartmentTxt;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout buildingCard;

  @NonNull
  public final TextInputLayout buildingInput;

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
   * One of two ScrollView fields, with normalFill; bind demands both ids, and each field refers to
   * its own view.
   */
  @NonNull
  public final ScrollView jpFill;

  @NonNull
  public final LinearLayout jpFloorCard;

  @NonNull
  public final TextInputLayout jpFloorInput;

  @NonNull
  public final TextInputEditText jpFloorTxt;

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
  public final ScrollView normalFill;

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
  public final Spinner spinner;

  @NonNull
  public final LinearLayout stateCard;

  @NonNull
  public final TextInputLayout stateInput;

  /**
   * The only CardView among the fields, while addressLayout is a RelativeLayout; a Layout suffix
   * in a name says nothing about the class bind expects.
   */
  @NonNull
  public final CardView stateLayout;

  @NonNull
  public final TextInputEditText stateTxt;

  @NonNull
  public final LinearLayout streetCard;

  @NonNull
  public final TextInputLayout streetInput;

  @NonNull
  public final TextInputEditText streetTxt;

  @NonNull
  public final TextView title;

  /**
   * Last in alphabetical order and also the last id bind checks, so it can be reported missing
   * only after every other view has been found.
   */
  @NonNull
  public final TextView titleJP;

  private FragmentAddressLookUpBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout addressLayout, @NonNull LinearLayout apartmentCard,
      @NonNull TextInputLayout apartmentInput, @NonNull TextInputEditText apartmentTxt,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout buildingCard,
      @NonNull TextInputLayout buildingInput, @NonNull TextInputEditText buildingTxt,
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
      @NonNull ScrollView normalFill, @NonNull TextView postalAdressTxt,
      @NonNull LinearLayout postalCard, @NonNull AppCompatCheckBox postalCheck,
      @NonNull TextInputLayout postalInput, @NonNull TextInputEditText postalTxt,
      @NonNull TextView regulationTxt, @NonNull Spinner spinner, @NonNull LinearLayout stateCard,
      @NonNull TextInputLayout stateInput, @NonNull CardView stateLayout,
      @NonNull TextInputEditText stateTxt, @NonNull LinearLayout streetCard,
      @NonNull TextInputLayout streetInput, @NonNull TextInputEditText streetTxt,
      @NonNull TextView title, @NonNull TextView titleJP) {
    // Plain assignments; no view is changed here, so building a binding has no visible effect on
    // the layout.
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.apartmentCard = apartmentCard;
    this.apartmentInput = apartmentInput;
    this.apartmentTxt = apartmentTxt;
    this.btnContinue = btnContinue;
    this.buildingCard = buildingCard;
    this.buildingInput = buildingInput;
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
    this.normalFill = normalFill;
    this.postalAdressTxt = postalAdressTxt;
    this.postalCard = postalCard;
    this.postalCheck = postalCheck;
    this.postalInput = postalInput;
    this.postalTxt = postalTxt;
    this.regulationTxt = regulationTxt;
    this.spinner = spinner;
    this.stateCard = stateCard;
    this.stateInput = stateInput;
    this.stateLayout = stateLayout;
    this.stateTxt = stateTxt;
    this.streetCard = streetCard;
    this.streetInput = streetInput;
    this.streetTxt = streetTxt;
    this.title = title;
    this.titleJP = titleJP;
  }

  /**
   * Returns the same FrameLayout given to bind, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the branch that calls parent.addView
   * is never taken from here.
   */
  @NonNull
  public static FragmentAddressLookUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the root is then added to
   * it by hand.
   */
  @NonNull
  public static FragmentAddressLookUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing the parent lets the parent supply layout
    // parameters for the root, and makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_address_look_up, parent, false);
    if (attachToParent) {
      // For a container and true, the root is inflated, appended as the container's last child and
      // then bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required id among rootView's children in alphabetical order of field name and
   * builds a binding only when all are found. Nothing is inflated here, so any tree whose root is
   * a FrameLayout holding all these ids can be bound.
   */
  @NonNull
  public static FragmentAddressLookUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block scopes the success path: a plain break skips the return and lands on the
    // error code after the block, so no flag or nested ifs are needed. The label shares its name
    // with the later String local, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      id = R.id.addressLayout;
      // findChildViewById gives null when no view with this id is found, and that null is the only
      // failure signal used; each check breaks at once, so later ids are not searched after a
      // failure.
      RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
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

      id = R.id.apartmentTxt;
      TextInputEditText apartmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (apartmentTxt == null) {
        break missingId;
      }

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

      // Each lookup starts again from rootView, so finding a container here does not narrow or
      // speed up the searches that follow.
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

      id = R.id.normalFill;
      ScrollView normalFill = ViewBindings.findChildViewById(rootView, id);
      if (normalFill == null) {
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

      id = R.id.streetTxt;
      TextInputEditText streetTxt = ViewBindings.findChildViewById(rootView, id);
      if (streetTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Final check; reaching the return below means every id resolved to a non-null view.
      id = R.id.titleJP;
      TextView titleJP = ViewBindings.findChildViewById(rootView, id);
      if (titleJP == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all lookups, so a tree with every id
      // present but a different root class fails with a ClassCastException rather than the
      // missing-view exception.
      return new FragmentAddressLookUpBinding((FrameLayout) rootView, addressLayout, apartmentCard,
          apartmentInput, apartmentTxt, btnContinue, buildingCard, buildingInput, buildingTxt,
          cityCard, cityInput, cityTxt, jpBlockCard, jpBlockInput, jpBlockTxt, jpBuildCard,
          jpBuildInput, jpBuildTxt, jpCityCard, jpCityInput, jpCityTxt, jpFill, jpFloorCard,
          jpFloorInput, jpFloorTxt, jpOptionalLabel, jpPostalCard, jpPostalInput, jpPostalTxt,
          jpSpinnerCard, jpTownCard, jpTownInput, jpTownTxt, normalFill, postalAdressTxt,
          postalCard, postalCheck, postalInput, postalTxt, regulationTxt, spinner, stateCard,
          stateInput, stateLayout, stateTxt, streetCard, streetInput, streetTxt, title, titleJP);
    }
    // Reached only through a break, with id holding the first absent view's resource id.
    // getResourceName turns it into the full package:type/entry form; if stateLayout were absent
    // while every earlier id was found, the message would end in id/stateLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps the @NonNull result of bind and
    // both inflate overloads true; no binding object exists after a failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
