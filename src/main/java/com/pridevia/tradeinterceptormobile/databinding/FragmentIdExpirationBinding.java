/*
 * Holds typed references to the fourteen required views of the ID-expiration layout, among them a
 * text input pair, yes and no cards and a Drawer component. inflate builds the layout from
 * R.layout.fragment_id_expiration and passes its root to bind, and bind can also be called
 * directly on a tree built elsewhere. The lookups in bind, the constructor arguments and the
 * fields must all list the same views, because only a complete set reaches the constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

public final class FragmentIdExpirationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout countryCard;

  @NonNull
  public final ImageView countryDown;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final Drawer drawer;

  /**
   * idNumber and idNumberInput are found through separate ids, so the layout must give each of
   * them its own id.
   */
  @NonNull
  public final TextInputEditText idNumber;

  @NonNull
  public final LinearLayout idNumberCard;

  @NonNull
  public final TextInputLayout idNumberInput;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView noCard;

  @NonNull
  public final TextView noTxt;

  @NonNull
  public final CardView yesCard;

  @NonNull
  public final TextView yesTxt;

  /**
   * Stores the views bind found, in the same positional order. LinearLayout, CardView and TextView
   * each appear more than once, so swapping two arguments of one type would still compile and bind
   * the wrong view.
   */
  private FragmentIdExpirationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout countryCard,
      @NonNull ImageView countryDown, @NonNull TextView countryTitle,
      @NonNull LinearLayout detailsLayout, @NonNull Drawer drawer,
      @NonNull TextInputEditText idNumber, @NonNull LinearLayout idNumberCard,
      @NonNull TextInputLayout idNumberInput, @NonNull LinearLayout mainLayout,
      @NonNull CardView noCard, @NonNull TextView noTxt, @NonNull CardView yesCard,
      @NonNull TextView yesTxt) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.countryCard = countryCard;
    this.countryDown = countryDown;
    this.countryTitle = countryTitle;
    this.detailsLayout = detailsLayout;
    this.drawer = drawer;
    this.idNumber = idNumber;
    this.idNumberCard = idNumberCard;
    this.idNumberInput = idNumberInput;
    this.mainLayout = mainLayout;
    this.noCard = noCard;
    this.noTxt = noTxt;
    this.yesCard = yesCard;
    this.yesTxt = yesTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdExpirationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdExpirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below rather than the inflater, so parent is used here only
    // to build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_id_expiration, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdExpirationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Because id is assigned just before each lookup, a break leaves it naming the first missing
    // view. With only yesTxt absent, thirteen lookups succeed and the error names yesTxt.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.countryCard;
      LinearLayout countryCard = ViewBindings.findChildViewById(rootView, id);
      if (countryCard == null) {
        break missingId;
      }

      id = R.id.countryDown;
      ImageView countryDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDown == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.drawer;
      // If the view with this id is not a Drawer, this assignment throws ClassCastException
      // instead of reaching the missing-view error.
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.idNumber;
      TextInputEditText idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.idNumberCard;
      LinearLayout idNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (idNumberCard == null) {
        break missingId;
      }

      id = R.id.idNumberInput;
      TextInputLayout idNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (idNumberInput == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noCard;
      CardView noCard = ViewBindings.findChildViewById(rootView, id);
      if (noCard == null) {
        break missingId;
      }

      id = R.id.noTxt;
      TextView noTxt = ViewBindings.findChildViewById(rootView, id);
      if (noTxt == null) {
        break missingId;
      }

      id = R.id.yesCard;
      CardView yesCard = ViewBindings.findChildViewById(rootView, id);
      if (yesCard == null) {
        break missingId;
      }

      id = R.id.yesTxt;
      TextView yesTxt = ViewBindings.findChildViewById(rootView, id);
      if (yesTxt == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new FragmentIdExpirationBinding((FrameLayout) rootView, btnContinue, countryCard,
          countryDown, countryTitle, detailsLayout, drawer, idNumber, idNumberCard, idNumberInput,
          mainLayout, noCard, noTxt, yesCard, yesTxt);
    }
    // getResourceName gives the package:type/entry name, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
