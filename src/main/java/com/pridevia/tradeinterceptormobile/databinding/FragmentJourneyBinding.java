/*
 * Binds the fragment_journey layout: a title, a continue button and five numbered label/value text
 * views. inflate creates the tree and passes it to bind. bind checks twelve ids in the order the
 * constructor takes them. The first absent id ends binding with a NullPointerException naming it;
 * otherwise the instance holds references to all twelve views.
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

public final class FragmentJourneyBinding implements ViewBinding {
  /**
   * Private layout root returned by getRoot. It must be a FrameLayout for bind's cast to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * journeyLabelN and journeyValueN share a number, 1 to 5, but each is a separate view found by
   * its own id.
   */
  @NonNull
  public final TextView journeyLabel1;

  @NonNull
  public final TextView journeyLabel2;

  @NonNull
  public final TextView journeyLabel3;

  @NonNull
  public final TextView journeyLabel4;

  @NonNull
  public final TextView journeyLabel5;

  @NonNull
  public final TextView journeyValue1;

  @NonNull
  public final TextView journeyValue2;

  @NonNull
  public final TextView journeyValue3;

  @NonNull
  public final TextView journeyValue4;

  @NonNull
  public final TextView journeyValue5;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private FragmentJourneyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextView journeyLabel1,
      @NonNull TextView journeyLabel2, @NonNull TextView journeyLabel3,
      @NonNull TextView journeyLabel4, @NonNull TextView journeyLabel5,
      @NonNull TextView journeyValue1, @NonNull TextView journeyValue2,
      @NonNull TextView journeyValue3, @NonNull TextView journeyValue4,
      @NonNull TextView journeyValue5, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.journeyLabel1 = journeyLabel1;
    this.journeyLabel2 = journeyLabel2;
    this.journeyLabel3 = journeyLabel3;
    this.journeyLabel4 = journeyLabel4;
    this.journeyLabel5 = journeyLabel5;
    this.journeyValue1 = journeyValue1;
    this.journeyValue2 = journeyValue2;
    this.journeyValue3 = journeyValue3;
    this.journeyValue4 = journeyValue4;
    this.journeyValue5 = journeyValue5;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so bind gets the layout root. With attach set to true, the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_journey, parent, false);
    // With a null parent, setting attachToParent to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyBinding bind(@NonNull View rootView) {
    // Set before each of the twelve lookups, so at the throw it holds the id that failed.
    int id;
    // Any break lands after this block, where the exception is built. Only the return inside the
    // block completes binding.
    missingId: {
      id = R.id.btnContinue;
      // Searches rootView's descendants for the id. A view with that id but another class fails
      // with ClassCastException on assignment.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Labels are checked from 1 to 5 before any values. If journeyLabel3 and journeyValue1 are
      // both absent, the message names journeyLabel3.
      id = R.id.journeyLabel1;
      TextView journeyLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel1 == null) {
        break missingId;
      }

      id = R.id.journeyLabel2;
      TextView journeyLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel2 == null) {
        break missingId;
      }

      id = R.id.journeyLabel3;
      TextView journeyLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel3 == null) {
        break missingId;
      }

      id = R.id.journeyLabel4;
      TextView journeyLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel4 == null) {
        break missingId;
      }

      id = R.id.journeyLabel5;
      TextView journeyLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel5 == null) {
        break missingId;
      }

      id = R.id.journeyValue1;
      TextView journeyValue1 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue1 == null) {
        break missingId;
      }

      id = R.id.journeyValue2;
      TextView journeyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue2 == null) {
        break missingId;
      }

      id = R.id.journeyValue3;
      TextView journeyValue3 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue3 == null) {
        break missingId;
      }

      id = R.id.journeyValue4;
      TextView journeyValue4 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue4 == null) {
        break missingId;
      }

      id = R.id.journeyValue5;
      TextView journeyValue5 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue5 == null) {
        break missingId;
      }

      // Checked last, so a layout missing only the title passes eleven checks before failing here.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new FragmentJourneyBinding((FrameLayout) rootView, btnContinue, journeyLabel1,
          journeyLabel2, journeyLabel3, journeyLabel4, journeyLabel5, journeyValue1, journeyValue2,
          journeyValue3, journeyValue4, journeyValue5, title);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and its message names the view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
