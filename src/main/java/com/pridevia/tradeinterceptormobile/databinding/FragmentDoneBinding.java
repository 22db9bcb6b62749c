/*
 * Wraps the fragment_done layout in an object holding typed, non-null references to its continue
 * button, two text views and one image view, so callers skip repeated id lookups. Both inflate
 * overloads end in bind, which looks up each required id in a fixed order and calls the private
 * constructor only when all four are found; a missing view ends the search at once with an
 * exception naming that id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentDoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView doneStepTitle;

  @NonNull
  public final ImageView doneicon;

  @NonNull
  public final TextView donelabel;

  private FragmentDoneBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull TextView doneStepTitle, @NonNull ImageView doneicon, @NonNull TextView donelabel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.doneStepTitle = doneStepTitle;
    this.doneicon = doneicon;
    this.donelabel = donelabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's own root rather than parent, which is
    // what bind needs; parent only supplies layout params. With attachToParent true, parent must
    // be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.doneicon;
      ImageView doneicon = ViewBindings.findChildViewById(rootView, id);
      if (doneicon == null) {
        break missingId;
      }

      id = R.id.donelabel;
      TextView donelabel = ViewBindings.findChildViewById(rootView, id);
      if (donelabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new FragmentDoneBinding((FrameLayout) rootView, btnContinue, doneStepTitle, doneicon,
          donelabel);
    }
    // id still holds the lookup that failed first, so the message names that view, e.g. "Missing
    // required view with ID: com.pridevia.tradeinterceptormobile:id/doneicon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
