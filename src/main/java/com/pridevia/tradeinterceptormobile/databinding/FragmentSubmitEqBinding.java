/*
 * Binds the fragment_submit_eq layout to five typed fields: a continue button, a panel and three
 * text views. These are the same ids the submit CFD binding uses, without its WebView. The inflate
 * overloads build the tree and hand its root to bind. bind resolves the ids in order and returns
 * an instance only when every one is present, otherwise throwing with the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentSubmitEqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView subtitle2Txt;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView title;

  /**
   * Stores references already checked by bind; being private, it cannot be reached with unchecked
   * views.
   */
  private FragmentSubmitEqBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout panel,
      @NonNull TextView subtitle2Txt, @NonNull TextView subtitleTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.panel = panel;
    this.subtitle2Txt = subtitle2Txt;
    this.subtitleTxt = subtitleTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root, then adds it to parent only on
    // request; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_submit_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnContinue, panel, subtitle2Txt, subtitleTxt, title in that order. If only title is
   * missing, the four earlier lookups succeed and the message names title.
   */
  @NonNull
  public static FragmentSubmitEqBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.subtitle2Txt;
      TextView subtitle2Txt = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2Txt == null) {
        break missingId;
      }

      id = R.id.subtitleTxt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, otherwise the cast throws ClassCastException.
      return new FragmentSubmitEqBinding((FrameLayout) rootView, btnContinue, panel, subtitle2Txt,
          subtitleTxt, title);
    }
    // id still holds the lookup that broke out of the block, so this names exactly the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
