/*
 * Binds the fragment_sf_explanation layout: a FrameLayout root holding a button, a close image, a
 * text input with its enclosing input layout, a RelativeLayout and a title text. Either inflate
 * overload leads into bind, which looks each of the six children up by id. The private constructor
 * is called only when all six are present, so every returned instance has non-null fields.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentSfExplanationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are set once and never reassigned; explanation holds the editable text, while
   * explanationLayout is its enclosing TextInputLayout, kept as a separate field.
   */
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView closeBtnExplanation;

  @NonNull
  public final TextInputEditText explanation;

  @NonNull
  public final RelativeLayout explanationCard;

  @NonNull
  public final TextInputLayout explanationLayout;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after checking every argument, so no null check is repeated here.
   */
  private FragmentSfExplanationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull ImageView closeBtnExplanation,
      @NonNull TextInputEditText explanation, @NonNull RelativeLayout explanationCard,
      @NonNull TextInputLayout explanationLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.closeBtnExplanation = closeBtnExplanation;
    this.explanation = explanation;
    this.explanationCard = explanationCard;
    this.explanationLayout = explanationLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root carries no container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSfExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSfExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand with addView rather than by the inflater, so a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sf_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree; lookups search the descendants of rootView, not rootView
   * itself.
   */
  @NonNull
  public static FragmentSfExplanationBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    missingId: {
      // The first failure ends the block, and lookups run in name order, so with btnContinue and
      // title both missing, btnContinue is reported.
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.closeBtnExplanation;
      ImageView closeBtnExplanation = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnExplanation == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextInputEditText explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.explanationCard;
      RelativeLayout explanationCard = ViewBindings.findChildViewById(rootView, id);
      if (explanationCard == null) {
        break missingId;
      }

      id = R.id.explanationLayout;
      TextInputLayout explanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is reached only after all six lookups succeed; a root that is not a FrameLayout
      // then throws ClassCastException rather than the missing-view error.
      return new FragmentSfExplanationBinding((FrameLayout) rootView, btnContinue,
          closeBtnExplanation, explanation, explanationCard, explanationLayout, title);
    }
    // id still holds the failed lookup's id, resolved here to its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
