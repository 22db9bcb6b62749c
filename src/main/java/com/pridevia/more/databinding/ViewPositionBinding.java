/*
 * Wraps the view_position layout so callers reach its named child views through typed final fields
 * instead of repeated id lookups. The path is inflate, which builds the view tree, then bind,
 * which looks up each required child by id, then the private constructor, which stores them. If a
 * required child is absent, bind throws a NullPointerException naming the first missing id and no
 * binding is built. getRoot hands back the top FrameLayout, which is what a caller attaches or
 * returns as its view.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

public final class ViewPositionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView close;

  @NonNull
  public final LinearLayout closeContainer;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final TextView details;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView instrument;

  @NonNull
  public final ImageView left1;

  @NonNull
  public final ImageView left2;

  @NonNull
  public final TextView modify;

  @NonNull
  public final LinearLayout modifyContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pipsValue;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView sl;

  @NonNull
  public final RelativeLayout stopLossContainer;

  @NonNull
  public final RelativeLayout takeProfitContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView tp;

  /**
   * Private so the only way in is bind, which calls this only after every lookup succeeded; that
   * is why every field can be marked NonNull.
   */
  private ViewPositionBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull ImageView arrow, @NonNull LinearLayout card, @NonNull TextView close,
      @NonNull LinearLayout closeContainer, @NonNull ImageButton delete, @NonNull TextView details,
      @NonNull LinearLayout detailsContainer, @NonNull TextView from, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon4, @NonNull TextView instrument,
      @NonNull ImageView left1, @NonNull ImageView left2, @NonNull TextView modify,
      @NonNull LinearLayout modifyContainer, @NonNull TextView name, @NonNull TextView pipsValue,
      @NonNull View separator1, @NonNull View separator2, @NonNull TextView sl,
      @NonNull RelativeLayout stopLossContainer, @NonNull RelativeLayout takeProfitContainer,
      @NonNull TextView time, @NonNull TextView to, @NonNull TextView tp) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.card = card;
    this.close = close;
    this.closeContainer = closeContainer;
    this.delete = delete;
    this.details = details;
    this.detailsContainer = detailsContainer;
    this.from = from;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon4 = icon4;
    this.instrument = instrument;
    this.left1 = left1;
    this.left2 = left2;
    this.modify = modify;
    this.modifyContainer = modifyContainer;
    this.name = name;
    this.pipsValue = pipsValue;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.sl = sl;
    this.stopLossContainer = stopLossContainer;
    this.takeProfitContainer = takeProfitContainer;
    this.time = time;
    this.to = to;
    this.tp = tp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout params from a
    // parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflating with attachment returns the
    // parent rather than the layout root and bind needs the root; attaching is done by hand below
    // instead.
    View root = inflater.inflate(R.layout.view_position, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPositionBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so after a break it still holds the id that came back
    // null and the error below can name it.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw; the
    // block only ends normally through the return at its end.
    missingId: {
      id = R.id.amount;
      // Each lookup searches inside rootView; the order decides which id is reported when several
      // are missing, e.g. with both arrow and card absent, the error names arrow because it is
      // checked first.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      LinearLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.instrument;
      TextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = R.id.left1;
      ImageView left1 = ViewBindings.findChildViewById(rootView, id);
      if (left1 == null) {
        break missingId;
      }

      id = R.id.left2;
      ImageView left2 = ViewBindings.findChildViewById(rootView, id);
      if (left2 == null) {
        break missingId;
      }

      id = R.id.modify;
      TextView modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.modifyContainer;
      LinearLayout modifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (modifyContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pipsValue;
      TextView pipsValue = ViewBindings.findChildViewById(rootView, id);
      if (pipsValue == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.sl;
      TextView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.stopLossContainer;
      RelativeLayout stopLossContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopLossContainer == null) {
        break missingId;
      }

      id = R.id.takeProfitContainer;
      RelativeLayout takeProfitContainer = ViewBindings.findChildViewById(rootView, id);
      if (takeProfitContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no null is passed to the
      // constructor.
      return new ViewPositionBinding((FrameLayout) rootView, amount, arrow, card, close,
          closeContainer, delete, details, detailsContainer, from, icon1, icon2, icon4, instrument,
          left1, left2, modify, modifyContainer, name, pipsValue, separator1, separator2, sl,
          stopLossContainer, takeProfitContainer, time, to, tp);
    }
    // getResourceName gives the full package:type/entry form, such as com.pridevia.more:id/amount,
    // which makes the missing view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller never holds a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
