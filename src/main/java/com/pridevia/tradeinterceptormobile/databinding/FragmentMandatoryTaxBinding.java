/*
 * Gives typed access to the seven child views of the fragment_mandatory_tax layout: two buttons, a
 * checkbox, the taxFile card, wrapper and text field, and a title TextView. Both inflate overloads
 * build the tree and route to bind. bind finds each view by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it passes the views, with
 * the root cast to FrameLayout, to the private constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentMandatoryTaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnSkip;

  /**
   * The lookup in bind casts to AppCompatCheckBox, so any other class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox noSecondManTaxResidence;

  @NonNull
  public final LinearLayout taxFileCard;

  @NonNull
  public final TextInputLayout taxFileInput;

  /**
   * The editable field; taxFileInput is its TextInputLayout wrapper, and the two are bound and
   * checked as separate references.
   */
  @NonNull
  public final TextInputEditText taxFileTxt;

  @NonNull
  public final TextView title;

  private FragmentMandatoryTaxBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnSkip,
      @NonNull AppCompatCheckBox noSecondManTaxResidence, @NonNull LinearLayout taxFileCard,
      @NonNull TextInputLayout taxFileInput, @NonNull TextInputEditText taxFileTxt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.noSecondManTaxResidence = noSecondManTaxResidence;
    this.taxFileCard = taxFileCard;
    this.taxFileInput = taxFileInput;
    this.taxFileTxt = taxFileTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMandatoryTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMandatoryTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, while parent still
    // supplies layout params; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_mandatory_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMandatoryTaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.noSecondManTaxResidence;
      AppCompatCheckBox noSecondManTaxResidence = ViewBindings.findChildViewById(rootView, id);
      if (noSecondManTaxResidence == null) {
        break missingId;
      }

      id = R.id.taxFileCard;
      LinearLayout taxFileCard = ViewBindings.findChildViewById(rootView, id);
      if (taxFileCard == null) {
        break missingId;
      }

      id = R.id.taxFileInput;
      TextInputLayout taxFileInput = ViewBindings.findChildViewById(rootView, id);
      if (taxFileInput == null) {
        break missingId;
      }

      id = R.id.taxFileTxt;
      TextInputEditText taxFileTxt = ViewBindings.findChildViewById(rootView, id);
      if (taxFileTxt == null) {
        break missingId;
      }

      // title is checked last; a layout lacking both btnNext and title reports only btnNext.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentMandatoryTaxBinding((FrameLayout) rootView, btnNext, btnSkip,
          noSecondManTaxResidence, taxFileCard, taxFileInput, taxFileTxt, title);
    }
    // Resolves id to its package:id/name string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
