/*
 * Binds the fragment_phone layout, exposing typed references to its phone input and its layout,
 * the code and phone cards, the country image and arrow, a Drawer, a title, the phone code text
 * and a continue button. The inflate overloads create the tree from the layout and forward its
 * root to bind. bind looks up ten children by id in a fixed order and builds the binding only if
 * all are present. A missing child aborts with NullPointerException naming the first absent id, so
 * bind returns only a fully populated binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

public final class FragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout codeCard;

  @NonNull
  public final ImageView countryDown;

  @NonNull
  public final ImageView countryImg;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final LinearLayout phoneCard;

  @NonNull
  public final TextView phoneCodeTxt;

  @NonNull
  public final TextInputLayout phoneInput;

  @NonNull
  public final TextView title;

  /**
   * Private: bind calls it once all ten lookups succeed, passing the root plus each child in field
   * order.
   */
  private FragmentPhoneBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull LinearLayout codeCard, @NonNull ImageView countryDown,
      @NonNull ImageView countryImg, @NonNull Drawer drawer, @NonNull TextInputEditText phone,
      @NonNull LinearLayout phoneCard, @NonNull TextView phoneCodeTxt,
      @NonNull TextInputLayout phoneInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.codeCard = codeCard;
    this.countryDown = countryDown;
    this.countryImg = countryImg;
    this.drawer = drawer;
    this.phone = phone;
    this.phoneCard = phoneCard;
    this.phoneCodeTxt = phoneCodeTxt;
    this.phoneInput = phoneInput;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is left detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the layout root, not the parent,
    // is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order; the first null ends the block, so later views are not
      // searched at all.
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.codeCard;
      LinearLayout codeCard = ViewBindings.findChildViewById(rootView, id);
      if (codeCard == null) {
        break missingId;
      }

      id = R.id.countryDown;
      ImageView countryDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDown == null) {
        break missingId;
      }

      id = R.id.countryImg;
      ImageView countryImg = ViewBindings.findChildViewById(rootView, id);
      if (countryImg == null) {
        break missingId;
      }

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.phone;
      // The generic lookup is cast to TextInputEditText on assignment; a view with this id of
      // another class throws ClassCastException here.
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneCard;
      LinearLayout phoneCard = ViewBindings.findChildViewById(rootView, id);
      if (phoneCard == null) {
        break missingId;
      }

      id = R.id.phoneCodeTxt;
      TextView phoneCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeTxt == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the PDF bindings, the root is cast to FrameLayout only here, after every lookup, so
      // a missing child is reported before a wrong root type.
      return new FragmentPhoneBinding((FrameLayout) rootView, btnContinue, codeCard, countryDown,
          countryImg, drawer, phone, phoneCard, phoneCodeTxt, phoneInput, title);
    }
    // For example, if btnContinue resolves but codeCard does not, id still holds R.id.codeCard and
    // the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
