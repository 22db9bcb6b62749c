/*
 * Holds typed references to the three required views of R.layout.fragment_info: one
 * AppCompatButton and two TextViews under a FrameLayout root. inflate builds the tree and passes
 * it to bind. bind checks each id in turn and either returns a complete binding or throws, naming
 * the first id it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView doneStepTitle;

  @NonNull
  public final TextView donelabel;

  /**
   * Only bind calls this constructor, after all three lookups succeeded.
   */
  private FragmentInfoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull TextView doneStepTitle, @NonNull TextView donelabel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.doneStepTitle = doneStepTitle;
    this.donelabel = donelabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, because inflate with true would return parent instead of
    // the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so after a break it identifies the missing view. For
    // example, a missing doneStepTitle yields a message ending in ":id/doneStepTitle".
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.doneStepTitle;
      TextView doneStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (doneStepTitle == null) {
        break missingId;
      }

      id = R.id.donelabel;
      TextView donelabel = ViewBindings.findChildViewById(rootView, id);
      if (donelabel == null) {
        break missingId;
      }

      // Requires rootView to be a FrameLayout; otherwise the cast throws ClassCastException.
      return new FragmentInfoBinding((FrameLayout) rootView, btnContinue, doneStepTitle, donelabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
