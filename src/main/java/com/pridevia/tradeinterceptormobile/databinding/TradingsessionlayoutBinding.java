/*
 * Binds the tradingsessionlayout resource, whose root must be a LinearLayout, to an object that
 * exposes its header, three EditTexts with their TextView captions, a ColorView, an OnOffButton
 * and a Button. inflate builds the tree, attaches it to a parent only when asked, and passes it to
 * bind. bind looks up fourteen child IDs in a fixed order inside a labelled block, and the first
 * null result jumps to the error path. There, the ID that failed is turned into its resource name
 * and thrown in a NullPointerException. The private constructor runs only after every lookup has
 * succeeded, so all fields are non-null and final.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.ColorView;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;

/**
 * Holds references only. Reading or writing the form values is left to callers through these
 * fields.
 */
public final class TradingsessionlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonok;

  /**
   * A custom view type: the layout must place a ColorView or a subclass under R.id.cvColor, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ColorView cvColor;

  @NonNull
  public final EditText etname;

  @NonNull
  public final EditText etstart;

  @NonNull
  public final EditText etstop;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  /**
   * Also a custom type, with the same rule: the view under R.id.onnoff must be an OnOffButton or a
   * subclass.
   */
  @NonNull
  public final OnOffButton onnoff;

  @NonNull
  public final TextView tvcolor;

  @NonNull
  public final TextView tvname;

  @NonNull
  public final TextView tvstart;

  @NonNull
  public final TextView tvstop;

  @NonNull
  public final TextView tvvisible;

  /**
   * Private, so only bind in this class constructs instances. It assigns each argument to the
   * field of the same name without validation.
   */
  private TradingsessionlayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonok,
      @NonNull ColorView cvColor, @NonNull EditText etname, @NonNull EditText etstart,
      @NonNull EditText etstop, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull OnOffButton onnoff, @NonNull TextView tvcolor, @NonNull TextView tvname,
      @NonNull TextView tvstart, @NonNull TextView tvstop, @NonNull TextView tvvisible) {
    this.rootView = rootView;
    this.buttonok = buttonok;
    this.cvColor = cvColor;
    this.etname = etname;
    this.etstart = etstart;
    this.etstop = etstop;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.onnoff = onnoff;
    this.tvcolor = tvcolor;
    this.tvname = tvname;
    this.tvstart = tvstart;
    this.tvstop = tvstop;
    this.tvvisible = tvvisible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradingsessionlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradingsessionlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, with attachToRoot false, so
    // the view is never attached twice.
    View root = inflater.inflate(R.layout.tradingsessionlayout, parent, false);
    // Attaching is done manually. A true flag with a null parent throws a NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradingsessionlayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks out to the error path, and id still holds the ID that
    // failed. If only tvvisible were missing, all thirteen earlier lookups would succeed and the
    // error would name R.id.tvvisible.
    missingId: {
      id = R.id.buttonok;
      Button buttonok = ViewBindings.findChildViewById(rootView, id);
      if (buttonok == null) {
        break missingId;
      }

      // This ID keeps its camel case in the layout, unlike header_button_left further down.
      id = R.id.cvColor;
      ColorView cvColor = ViewBindings.findChildViewById(rootView, id);
      if (cvColor == null) {
        break missingId;
      }

      id = R.id.etname;
      EditText etname = ViewBindings.findChildViewById(rootView, id);
      if (etname == null) {
        break missingId;
      }

      id = R.id.etstart;
      EditText etstart = ViewBindings.findChildViewById(rootView, id);
      if (etstart == null) {
        break missingId;
      }

      id = R.id.etstop;
      EditText etstop = ViewBindings.findChildViewById(rootView, id);
      if (etstop == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.onnoff;
      OnOffButton onnoff = ViewBindings.findChildViewById(rootView, id);
      if (onnoff == null) {
        break missingId;
      }

      id = R.id.tvcolor;
      TextView tvcolor = ViewBindings.findChildViewById(rootView, id);
      if (tvcolor == null) {
        break missingId;
      }

      id = R.id.tvname;
      TextView tvname = ViewBindings.findChildViewById(rootView, id);
      if (tvname == null) {
        break missingId;
      }

      id = R.id.tvstart;
      TextView tvstart = ViewBindings.findChildViewById(rootView, id);
      if (tvstart == null) {
        break missingId;
      }

      id = R.id.tvstop;
      TextView tvstop = ViewBindings.findChildViewById(rootView, id);
      if (tvstop == null) {
        break missingId;
      }

      id = R.id.tvvisible;
      TextView tvvisible = ViewBindings.findChildViewById(rootView, id);
      if (tvvisible == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new TradingsessionlayoutBinding((LinearLayout) rootView, buttonok, cvColor, etname,
          etstart, etstop, header, headerButtonLeft, headerTitle, onnoff, tvcolor, tvname, tvstart,
          tvstop, tvvisible);
    }
    // getResourceName gives a package:type/entry name for the message, and throws
    // Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
