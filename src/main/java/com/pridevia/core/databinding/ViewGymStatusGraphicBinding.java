/*
 * View binding for the view_gym_status_graphic layout, a RelativeLayout root with two bars, two
 * labels, two sticks, margin call and stop out texts, a title and a HorizontalProgressBar. Callers
 * inflate or bind, and bind resolves all ten children in a fixed order before building the
 * immutable holder. If any child is missing, nothing is constructed and a NullPointerException
 * names the first absent ID.
 */
package com.pridevia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.R;
import com.pridevia.core.ui.customViews.HorizontalProgressBar;

public final class ViewGymStatusGraphicBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which is narrowed to RelativeLayout so callers
   * need no cast.
   */
  private final RelativeLayout rootView;

  public final FrameLayout bar1;

  public final FrameLayout bar2;

  public final TextView label1;

  public final TextView label2;

  public final TextView marginCall;

  public final HorizontalProgressBar progressBar;

  public final View stick1;

  public final View stick2;

  public final TextView stopOut;

  public final TextView title;

  private ViewGymStatusGraphicBinding(RelativeLayout rootView, FrameLayout bar1,
      FrameLayout bar2, TextView label1, TextView label2,
      TextView marginCall, HorizontalProgressBar progressBar,
      View stick1, View stick2, TextView stopOut,
      TextView title) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.label1 = label1;
    this.label2 = label2;
    this.marginCall = marginCall;
    this.progressBar = progressBar;
    this.stick1 = stick1;
    this.stick2 = stick2;
    this.stopOut = stopOut;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewGymStatusGraphicBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so addView is never reached and the root
    // gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ViewGymStatusGraphicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; attaching happens after, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_gym_status_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGymStatusGraphicBinding bind(View rootView) {
    // Holds the ID currently being looked up; after a break it is the first ID that was not found,
    // for example R.id.label2 if bar1, bar2 and label1 exist but label2 does not.
    int id;
    missingId: {
      id = R.id.bar1;
      FrameLayout bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      FrameLayout bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.margin_call;
      TextView marginCall = ViewBindings.findChildViewById(rootView, id);
      if (marginCall == null) {
        break missingId;
      }

      // The lookup is generic, so the declared type here decides the cast; a view of another class
      // at this ID would fail with ClassCastException.
      id = R.id.progress_bar;
      HorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stick1;
      View stick1 = ViewBindings.findChildViewById(rootView, id);
      if (stick1 == null) {
        break missingId;
      }

      id = R.id.stick2;
      View stick2 = ViewBindings.findChildViewById(rootView, id);
      if (stick2 == null) {
        break missingId;
      }

      id = R.id.stop_out;
      TextView stopOut = ViewBindings.findChildViewById(rootView, id);
      if (stopOut == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found by this point; the cast fails if the layout root is not a
      // RelativeLayout.
      return new ViewGymStatusGraphicBinding((RelativeLayout) rootView, bar1, bar2, label1, label2,
          marginCall, progressBar, stick1, stick2, stopOut, title);
    }
    // Runs only after a break; the resource name makes the failure message show which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
