/*
 * Binds hintransfer_step_layout: a LinearLayout root with a title TextView, three
 * TextInputEditText fields (hin, pid, sponsoringBroker) and three TextInputLayout views (tilHin,
 * tilPid, tilsponsoringBroker). Inflation ends in bind, which resolves the seven children by id in
 * a fixed order and throws on the first one absent. The root is exposed both through getRoot and
 * as hinTransferStep.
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

public final class HintransferStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edit fields and the TextInputLayout views are bound as separate fields, so callers read
   * text through hin, pid and sponsoringBroker and reach each layout, for example to show an
   * error, through its til field.
   */
  @NonNull
  public final TextInputEditText hin;

  /**
   * Same object as the root view; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout hinTransferStep;

  @NonNull
  public final TextView hinTransferStepTitle;

  @NonNull
  public final TextInputEditText pid;

  @NonNull
  public final TextInputEditText sponsoringBroker;

  @NonNull
  public final TextInputLayout tilHin;

  @NonNull
  public final TextInputLayout tilPid;

  @NonNull
  public final TextInputLayout tilsponsoringBroker;

  private HintransferStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText hin, @NonNull LinearLayout hinTransferStep,
      @NonNull TextView hinTransferStepTitle, @NonNull TextInputEditText pid,
      @NonNull TextInputEditText sponsoringBroker, @NonNull TextInputLayout tilHin,
      @NonNull TextInputLayout tilPid, @NonNull TextInputLayout tilsponsoringBroker) {
    this.rootView = rootView;
    this.hin = hin;
    this.hinTransferStep = hinTransferStep;
    this.hinTransferStepTitle = hinTransferStepTitle;
    this.pid = pid;
    this.sponsoringBroker = sponsoringBroker;
    this.tilHin = tilHin;
    this.tilPid = tilPid;
    this.tilsponsoringBroker = tilsponsoringBroker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintransferStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintransferStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params come from the parent while still
    // returning the step root. Attaching happens only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.hintransfer_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintransferStepLayoutBinding bind(@NonNull View rootView) {
    // The order is hin, hinTransferStepTitle, pid, sponsoringBroker, tilHin, tilPid,
    // tilsponsoringBroker. id keeps the last one tried, which the error below reports.
    int id;
    missingId: {
      id = R.id.hin;
      TextInputEditText hin = ViewBindings.findChildViewById(rootView, id);
      if (hin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, before any later lookups. A root of another type
      // throws ClassCastException even if children are missing.
      LinearLayout hinTransferStep = (LinearLayout) rootView;

      id = R.id.hinTransferStepTitle;
      TextView hinTransferStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (hinTransferStepTitle == null) {
        break missingId;
      }

      id = R.id.pid;
      TextInputEditText pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
        break missingId;
      }

      id = R.id.sponsoringBroker;
      TextInputEditText sponsoringBroker = ViewBindings.findChildViewById(rootView, id);
      if (sponsoringBroker == null) {
        break missingId;
      }

      id = R.id.tilHin;
      TextInputLayout tilHin = ViewBindings.findChildViewById(rootView, id);
      if (tilHin == null) {
        break missingId;
      }

      id = R.id.tilPid;
      TextInputLayout tilPid = ViewBindings.findChildViewById(rootView, id);
      if (tilPid == null) {
        break missingId;
      }

      id = R.id.tilsponsoringBroker;
      TextInputLayout tilsponsoringBroker = ViewBindings.findChildViewById(rootView, id);
      if (tilsponsoringBroker == null) {
        break missingId;
      }

      // Three parameters share type TextInputEditText and three share TextInputLayout, so swapping
      // two arguments of the same type would still compile. The order must match the constructor.
      return new HintransferStepLayoutBinding((LinearLayout) rootView, hin, hinTransferStep,
          hinTransferStepTitle, pid, sponsoringBroker, tilHin, tilPid, tilsponsoringBroker);
    }
    // For example, if pid and tilPid are both missing, pid is reached first and is the only one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
