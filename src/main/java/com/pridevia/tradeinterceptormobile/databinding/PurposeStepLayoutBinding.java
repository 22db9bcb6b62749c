/*
 * Wraps the purpose_step_layout resource: a LinearLayout root that contains a title, a
 * TextInputLayout and a TextInputEditText. bind looks up those three children by id and uses the
 * root itself as purposeOtherStep, so that field and getRoot return the same object. Both inflate
 * overloads end in bind, which returns a full instance or throws.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class PurposeStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText purposeOther;

  /**
   * The same object as the private root; bind assigns it from rootView instead of looking it up.
   */
  @NonNull
  public final LinearLayout purposeOtherStep;

  @NonNull
  public final TextView purposeOtherStepTitle;

  @NonNull
  public final TextInputLayout tilpurposeOther;

  private PurposeStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText purposeOther, @NonNull LinearLayout purposeOtherStep,
      @NonNull TextView purposeOtherStepTitle, @NonNull TextInputLayout tilpurposeOther) {
    this.rootView = rootView;
    this.purposeOther = purposeOther;
    this.purposeOtherStep = purposeOtherStep;
    this.purposeOtherStepTitle = purposeOtherStepTitle;
    this.tilpurposeOther = tilpurposeOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps its layout parameters for the root. The
    // optional attach below then needs a non-null parent.
    View root = inflater.inflate(R.layout.purpose_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeStepLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.purposeOther;
      TextInputEditText purposeOther = ViewBindings.findChildViewById(rootView, id);
      if (purposeOther == null) {
        break missingId;
      }

      // No lookup is done for this view, because ViewBindings.findChildViewById searches the
      // root's children and not the root itself. The cast cannot break out of the block, and id
      // still holds R.id.purposeOther at this point.
      LinearLayout purposeOtherStep = (LinearLayout) rootView;

      id = R.id.purposeOtherStepTitle;
      TextView purposeOtherStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (purposeOtherStepTitle == null) {
        break missingId;
      }

      id = R.id.tilpurposeOther;
      TextInputLayout tilpurposeOther = ViewBindings.findChildViewById(rootView, id);
      if (tilpurposeOther == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as purposeOtherStep.
      return new PurposeStepLayoutBinding((LinearLayout) rootView, purposeOther, purposeOtherStep,
          purposeOtherStepTitle, tilpurposeOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
