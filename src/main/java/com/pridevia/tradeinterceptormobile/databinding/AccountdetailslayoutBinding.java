/*
 * Holds typed references to the views of the accountdetailslayout resource, whose root is a
 * FrameLayout. A caller gets an instance from inflate, which builds the view tree and passes it to
 * bind, or by calling bind on a tree that is already built. bind looks up each of the twenty-two
 * child views by id and throws a NullPointerException naming the first id it cannot find. Because
 * the constructor is private and only bind calls it, after every lookup has passed, each field of
 * a finished instance is set. The fields are final and never change.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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

import com.github.mikephil.charting.charts.LineChart;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.ExpandableStickyHeaderListView;

public final class AccountdetailslayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which narrows the
   * ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is the child view with the matching id, in the type that bind checks
   * it as. None can be null once the object exists.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView customfrom;

  @NonNull
  public final Button customok;

  @NonNull
  public final LinearLayout custompanel;

  @NonNull
  public final TextView customto;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final ExpandableStickyHeaderListView listclosed;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final LinearLayout pickers;

  @NonNull
  public final TextView pllabel;

  @NonNull
  public final LinearLayout plpanel;

  @NonNull
  public final TextView plvalue;

  @NonNull
  public final Button share;

  @NonNull
  public final FrameLayout sharepanel;

  @NonNull
  public final LinearLayout track;

  /**
   * Private, so bind is the only way to build an instance and every argument has passed its null
   * check first.
   */
  private AccountdetailslayoutBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart,
      @NonNull TextView customfrom, @NonNull Button customok, @NonNull LinearLayout custompanel,
      @NonNull TextView customto, @NonNull DatePicker datepicker, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle, @NonNull TextView label,
      @NonNull ExpandableStickyHeaderListView listclosed, @NonNull RelativeLayout loading,
      @NonNull LinearLayout messagePanel, @NonNull TextView msg, @NonNull ImageView msgIcon,
      @NonNull LinearLayout pickers, @NonNull TextView pllabel, @NonNull LinearLayout plpanel,
      @NonNull TextView plvalue, @NonNull Button share, @NonNull FrameLayout sharepanel,
      @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.chart = chart;
    this.customfrom = customfrom;
    this.customok = customok;
    this.custompanel = custompanel;
    this.customto = customto;
    this.datepicker = datepicker;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.label = label;
    this.listclosed = listclosed;
    this.loading = loading;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.pickers = pickers;
    this.pllabel = pllabel;
    this.plpanel = plpanel;
    this.plvalue = plvalue;
    this.share = share;
    this.sharepanel = sharepanel;
    this.track = track;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters from the layout file are dropped
   * and nothing is attached. The caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static AccountdetailslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountdetailslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout parameters for the
    // root. Attaching is left to the next step, so attachToParent alone decides it.
    View root = inflater.inflate(R.layout.accountdetailslayout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout and that holds every required id. The cast at
   * the end throws ClassCastException for another root class, but only after all lookups have
   * passed.
   */
  @NonNull
  public static AccountdetailslayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and id is overwritten before each one, so on leaving the block it
    // holds the first missing id. For example, if chart is found and customfrom is not, the block
    // exits with id equal to R.id.customfrom, and the later ids are never checked.
    missingId: {
      id = R.id.chart;
      // findChildViewById is generic and the result is cast to the type of the local. A view with
      // the right id but another class therefore fails here with ClassCastException rather than
      // being reported as missing.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.customfrom;
      TextView customfrom = ViewBindings.findChildViewById(rootView, id);
      if (customfrom == null) {
        break missingId;
      }

      id = R.id.customok;
      Button customok = ViewBindings.findChildViewById(rootView, id);
      if (customok == null) {
        break missingId;
      }

      id = R.id.custompanel;
      LinearLayout custompanel = ViewBindings.findChildViewById(rootView, id);
      if (custompanel == null) {
        break missingId;
      }

      id = R.id.customto;
      TextView customto = ViewBindings.findChildViewById(rootView, id);
      if (customto == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.listclosed;
      ExpandableStickyHeaderListView listclosed = ViewBindings.findChildViewById(rootView, id);
      if (listclosed == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.pickers;
      LinearLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.pllabel;
      TextView pllabel = ViewBindings.findChildViewById(rootView, id);
      if (pllabel == null) {
        break missingId;
      }

      id = R.id.plpanel;
      LinearLayout plpanel = ViewBindings.findChildViewById(rootView, id);
      if (plpanel == null) {
        break missingId;
      }

      id = R.id.plvalue;
      TextView plvalue = ViewBindings.findChildViewById(rootView, id);
      if (plvalue == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sharepanel;
      FrameLayout sharepanel = ViewBindings.findChildViewById(rootView, id);
      if (sharepanel == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups have found a view.
      return new AccountdetailslayoutBinding((FrameLayout) rootView, chart, customfrom, customok,
          custompanel, customto, datepicker, header, headerButtonLeft, headerTitle, label,
          listclosed, loading, messagePanel, msg, msgIcon, pickers, pllabel, plpanel, plvalue,
          share, sharepanel, track);
    }
    // The local String can share the name missingId with the label because Java keeps labels and
    // variables apart. getResourceName gives the full name, e.g.
    // com.pridevia.tradeinterceptormobile:id/chart.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends in the same NullPointerException type; only the resource name in the
    // message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
