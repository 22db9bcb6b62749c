/*
 * Gives typed access to the many views of the fragment_create_simulation layout. inflate creates
 * the tree without attaching it, attaches it by hand when asked, and passes it to bind. bind
 * resolves each id against the root's descendants in declaration order. Any absent id stops the
 * chain with a NullPointerException naming that id, so a binding object exists only when all of
 * the views were found. The fields are final and public, and the root is exposed through getRoot
 * as a RelativeLayout, so callers can use the typed root without casting.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

/**
 * Holds the views of fragment_create_simulation. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class FragmentCreateSimulationBinding implements ViewBinding {
  /**
   * This field is private and is reached through getRoot. It is the root cast in bind, so a layout
   * whose root is not a RelativeLayout fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView instrumentCard;

  @NonNull
  public final TextView instrumentLabel;

  @NonNull
  public final ImageView icInstrument;

  @NonNull
  public final TextView instrument;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final TextView nameLabel;

  /**
   * The lookup result is assigned through an unchecked generic cast. If a view with this id exists
   * but is not an EditText, bind throws ClassCastException at that assignment rather than taking
   * the missing-id path.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView constrain;

  @NonNull
  public final CardView timeCard;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final CardView intervalCard;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final TextView interval;

  @NonNull
  public final CardView dateCard;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button create;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  private FragmentCreateSimulationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull FrameLayout closeContainer, @NonNull ImageView close,
      @NonNull TextView headerTitle, @NonNull LinearLayout container,
      @NonNull CardView instrumentCard, @NonNull TextView instrumentLabel,
      @NonNull ImageView icInstrument, @NonNull TextView instrument, @NonNull ImageView indicator,
      @NonNull CardView nameCard, @NonNull TextView nameLabel, @NonNull EditText nameInput,
      @NonNull ImageView clear, @NonNull TextView constrain, @NonNull CardView timeCard,
      @NonNull TextView timeLabel, @NonNull TextView time, @NonNull LinearLayout container3,
      @NonNull CardView intervalCard, @NonNull TextView intervalLabel, @NonNull TextView interval,
      @NonNull CardView dateCard, @NonNull TextView dateLabel, @NonNull TextView date,
      @NonNull Button create, @NonNull FrameLayout bottomSheetContainer) {
    this.rootView = rootView;
    this.header = header;
    this.closeContainer = closeContainer;
    this.close = close;
    this.headerTitle = headerTitle;
    this.container = container;
    this.instrumentCard = instrumentCard;
    this.instrumentLabel = instrumentLabel;
    this.icInstrument = icInstrument;
    this.instrument = instrument;
    this.indicator = indicator;
    this.nameCard = nameCard;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.clear = clear;
    this.constrain = constrain;
    this.timeCard = timeCard;
    this.timeLabel = timeLabel;
    this.time = time;
    this.container3 = container3;
    this.intervalCard = intervalCard;
    this.intervalLabel = intervalLabel;
    this.interval = interval;
    this.dateCard = dateCard;
    this.dateLabel = dateLabel;
    this.date = date;
    this.create = create;
    this.bottomSheetContainer = bottomSheetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes have no parent type to become
   * layout params. Use the three-argument form when they matter.
   */
  @NonNull
  public static FragmentCreateSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hard-coded false makes attaching happen only through the addView below. A true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateSimulationBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so it stays readable after a break. At that point
    // it holds the id that failed.
    int id;
    missingId: {
      id = R.id.header;
      // findChildViewById searches only the descendants of rootView and never the root itself. If
      // rootView is not a ViewGroup, this first lookup returns null and the error names header.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Lookups are scoped to this root's subtree. The same id name in another layout does not
      // match unless that view sits inside this tree. If two descendants share an id, the first
      // child branch that holds one wins.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.instrumentCard;
      CardView instrumentCard = ViewBindings.findChildViewById(rootView, id);
      if (instrumentCard == null) {
        break missingId;
      }

      id = R.id.instrumentLabel;
      TextView instrumentLabel = ViewBindings.findChildViewById(rootView, id);
      if (instrumentLabel == null) {
        break missingId;
      }

      id = R.id.icInstrument;
      ImageView icInstrument = ViewBindings.findChildViewById(rootView, id);
      if (icInstrument == null) {
        break missingId;
      }

      id = R.id.instrument;
      TextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nameCard;
      CardView nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // Worked case: if every view up to clear is present but nameInput is absent, the break
      // leaves id at R.id.nameInput. The thrown message then ends in a name of the form
      // package:id/nameInput, and none of the later lookups run.
      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.constrain;
      TextView constrain = ViewBindings.findChildViewById(rootView, id);
      if (constrain == null) {
        break missingId;
      }

      id = R.id.timeCard;
      CardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.container3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.intervalCard;
      CardView intervalCard = ViewBindings.findChildViewById(rootView, id);
      if (intervalCard == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.dateCard;
      CardView dateCard = ViewBindings.findChildViewById(rootView, id);
      if (dateCard == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-seven child lookups have succeeded. A root of
      // the wrong type therefore still costs a full search before it throws.
      return new FragmentCreateSimulationBinding((RelativeLayout) rootView, header, closeContainer,
          close, headerTitle, container, instrumentCard, instrumentLabel, icInstrument, instrument,
          indicator, nameCard, nameLabel, nameInput, clear, constrain, timeCard, timeLabel, time,
          container3, intervalCard, intervalLabel, interval, dateCard, dateLabel, date, create,
          bottomSheetContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. The exception is a NullPointerException so that it matches the view that turned
    // out null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
