/*
 * Gives typed access to the usq_step_layout views: a LinearLayout root with a title TextView and
 * two AppCompatRadioButtons, usqYes and usqNo. The inflate overloads build the tree and pass its
 * root to bind. bind looks up the three children by id, and it takes usqStep from the root itself
 * instead. A missing child ends binding with a NullPointerException that names it, so every field
 * of a returned binding is set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class UsqStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton usqNo;

  /**
   * Same object as rootView, exposed as the view that carries the usqStep id.
   */
  @NonNull
  public final LinearLayout usqStep;

  @NonNull
  public final TextView usqStepTitle;

  @NonNull
  public final AppCompatRadioButton usqYes;

  private UsqStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton usqNo, @NonNull LinearLayout usqStep,
      @NonNull TextView usqStepTitle, @NonNull AppCompatRadioButton usqYes) {
    this.rootView = rootView;
    this.usqNo = usqNo;
    this.usqStep = usqStep;
    this.usqStepTitle = usqStepTitle;
    this.usqYes = usqYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsqStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsqStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.usq_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsqStepLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the last id searched, so after a break it names the first child missing, in the
    // order usqNo, usqStepTitle, usqYes.
    missingId: {
      id = R.id.usqNo;
      AppCompatRadioButton usqNo = ViewBindings.findChildViewById(rootView, id);
      if (usqNo == null) {
        break missingId;
      }

      // The root itself is the usqStep view, so it is cast rather than looked up;
      // findChildViewById searches only below rootView and would not return it.
      LinearLayout usqStep = (LinearLayout) rootView;

      id = R.id.usqStepTitle;
      TextView usqStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (usqStepTitle == null) {
        break missingId;
      }

      id = R.id.usqYes;
      AppCompatRadioButton usqYes = ViewBindings.findChildViewById(rootView, id);
      if (usqYes == null) {
        break missingId;
      }

      return new UsqStepLayoutBinding((LinearLayout) rootView, usqNo, usqStep, usqStepTitle, usqYes);
    }
    // Converts the id into its resource name for the message, so the failure says which radio
    // button or title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
