/*
 * Binds a consent layout rooted in a FrameLayout with a continue button, an editable text field, a
 * title and two further text views. Instances come only from bind, reached directly or through
 * inflate, and bind confirms that all five children are present before building the holder.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentConsentCnmvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView cnmvAdditional;

  /**
   * findChildViewById returns its result cast to the declared type, so a view with this id that is
   * not an AppCompatEditText throws ClassCastException in bind rather than being reported as
   * missing.
   */
  @NonNull
  public final AppCompatEditText cnmvEditText;

  @NonNull
  public final TextView cnmvText;

  @NonNull
  public final TextView title;

  private FragmentConsentCnmvBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextView cnmvAdditional,
      @NonNull AppCompatEditText cnmvEditText, @NonNull TextView cnmvText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cnmvAdditional = cnmvAdditional;
    this.cnmvEditText = cnmvEditText;
    this.cnmvText = cnmvText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentCnmvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached view with no parent, so the root receives no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentCnmvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_consent_cnmv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentCnmvBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any null lookup jumps past the return, leaving id at the absent view. If cnmvEditText is
    // missing, btnContinue and cnmvAdditional are found first, the message names cnmvEditText, and
    // cnmvText and title are never checked.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cnmvAdditional;
      TextView cnmvAdditional = ViewBindings.findChildViewById(rootView, id);
      if (cnmvAdditional == null) {
        break missingId;
      }

      id = R.id.cnmvEditText;
      AppCompatEditText cnmvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cnmvEditText == null) {
        break missingId;
      }

      id = R.id.cnmvText;
      TextView cnmvText = ViewBindings.findChildViewById(rootView, id);
      if (cnmvText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentConsentCnmvBinding((FrameLayout) rootView, btnContinue, cnmvAdditional,
          cnmvEditText, cnmvText, title);
    }
    // getResourceName turns the numeric id into a readable name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
