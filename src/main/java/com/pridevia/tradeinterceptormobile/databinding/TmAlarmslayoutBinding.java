/*
 * Gives typed, final access to the 34 views of R.layout.tm_alarmslayout below its RelativeLayout
 * root, covering the header, the list, the message panel, the context buttons and the text-edit
 * panel. A layout can be built through inflate, which hands the new root to bind, or an existing
 * view can be passed to bind directly. bind resolves every id from the root in a fixed order and
 * either returns a binding whose fields are all non-null or throws naming the first id it could
 * not find. After that, callers read the public fields and make no further lookups.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;
import com.veldevio.components.NavigationBar;

public final class TmAlarmslayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found by id somewhere beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText alarmedittext;

  @NonNull
  public final Button alarmedittextcancelcancel;

  @NonNull
  public final TextView alarmedittextcaption;

  @NonNull
  public final Button alarmedittextdefault;

  @NonNull
  public final Button alarmedittextmodify;

  @NonNull
  public final TextView alarmmessagelabel;

  @NonNull
  public final TextView alarmtextleft;

  @NonNull
  public final RelativeLayout alarmtextpanel;

  @NonNull
  public final LinearLayout alarmtextpanelContent;

  @NonNull
  public final TextView alarmtextused;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button chart;

  @NonNull
  public final LinearLayout contextContent;

  @NonNull
  public final RelativeLayout contextmenu;

  @NonNull
  public final Button createAlert;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button deleteall;

  @NonNull
  public final Button deletealltrig;

  @NonNull
  public final Button edit;

  @NonNull
  public final Button enabledisable;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final RearrangementListView listAlarms;

  @NonNull
  public final TextView maxlabel;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final RelativeLayout switchPanelContainer;

  @NonNull
  public final RadioPanel typeswitch;

  @NonNull
  public final TextView usedlabel;

  /**
   * Private, so a binding exists only after bind has checked all 34 views; parameters, fields and
   * assignments follow one order, and adding a view means a lookup, a parameter, a field and an
   * assignment in matching positions.
   */
  private TmAlarmslayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText alarmedittext,
      @NonNull Button alarmedittextcancelcancel, @NonNull TextView alarmedittextcaption,
      @NonNull Button alarmedittextdefault, @NonNull Button alarmedittextmodify,
      @NonNull TextView alarmmessagelabel, @NonNull TextView alarmtextleft,
      @NonNull RelativeLayout alarmtextpanel, @NonNull LinearLayout alarmtextpanelContent,
      @NonNull TextView alarmtextused, @NonNull Button cancel, @NonNull Button chart,
      @NonNull LinearLayout contextContent, @NonNull RelativeLayout contextmenu,
      @NonNull Button createAlert, @NonNull Button delete, @NonNull Button deleteall,
      @NonNull Button deletealltrig, @NonNull Button edit, @NonNull Button enabledisable,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle, @NonNull TextView label,
      @NonNull RearrangementListView listAlarms, @NonNull TextView maxlabel,
      @NonNull LinearLayout messagePanel, @NonNull TextView msg, @NonNull ImageView msgIcon,
      @NonNull NavigationBar navigation, @NonNull RelativeLayout switchPanelContainer,
      @NonNull RadioPanel typeswitch, @NonNull TextView usedlabel) {
    this.rootView = rootView;
    this.alarmedittext = alarmedittext;
    this.alarmedittextcancelcancel = alarmedittextcancelcancel;
    this.alarmedittextcaption = alarmedittextcaption;
    this.alarmedittextdefault = alarmedittextdefault;
    this.alarmedittextmodify = alarmedittextmodify;
    this.alarmmessagelabel = alarmmessagelabel;
    this.alarmtextleft = alarmtextleft;
    this.alarmtextpanel = alarmtextpanel;
    this.alarmtextpanelContent = alarmtextpanelContent;
    this.alarmtextused = alarmtextused;
    this.cancel = cancel;
    this.chart = chart;
    this.contextContent = contextContent;
    this.contextmenu = contextmenu;
    this.createAlert = createAlert;
    this.delete = delete;
    this.deleteall = deleteall;
    this.deletealltrig = deletealltrig;
    this.edit = edit;
    this.enabledisable = enabledisable;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.label = label;
    this.listAlarms = listAlarms;
    this.maxlabel = maxlabel;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.navigation = navigation;
    this.switchPanelContainer = switchPanelContainer;
    this.typeswitch = typeswitch;
    this.usedlabel = usedlabel;
  }

  /**
   * The covariant RelativeLayout return type lets callers use RelativeLayout methods on the root
   * without a cast, while still satisfying ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets default layout params and is not attached to any
   * container.
   */
  @NonNull
  public static TmAlarmslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAlarmslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call on purpose: with attach set, inflate returns the parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.tm_alarmslayout, parent, false);
    // Callers must not pass true with a null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAlarmslayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run top to bottom and stop at the first miss, so with both alarmedittext and
    // usedlabel absent, only alarmedittext is reported.
    missingId: {
      id = R.id.alarmedittext;
      // The view type comes from the variable this is assigned to; an id that exists but is on a
      // different widget class throws ClassCastException instead of the missing-view exception.
      EditText alarmedittext = ViewBindings.findChildViewById(rootView, id);
      if (alarmedittext == null) {
        break missingId;
      }

      id = R.id.alarmedittextcancelcancel;
      Button alarmedittextcancelcancel = ViewBindings.findChildViewById(rootView, id);
      if (alarmedittextcancelcancel == null) {
        break missingId;
      }

      id = R.id.alarmedittextcaption;
      TextView alarmedittextcaption = ViewBindings.findChildViewById(rootView, id);
      if (alarmedittextcaption == null) {
        break missingId;
      }

      id = R.id.alarmedittextdefault;
      Button alarmedittextdefault = ViewBindings.findChildViewById(rootView, id);
      if (alarmedittextdefault == null) {
        break missingId;
      }

      id = R.id.alarmedittextmodify;
      Button alarmedittextmodify = ViewBindings.findChildViewById(rootView, id);
      if (alarmedittextmodify == null) {
        break missingId;
      }

      id = R.id.alarmmessagelabel;
      TextView alarmmessagelabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmmessagelabel == null) {
        break missingId;
      }

      id = R.id.alarmtextleft;
      TextView alarmtextleft = ViewBindings.findChildViewById(rootView, id);
      if (alarmtextleft == null) {
        break missingId;
      }

      // Each id is searched from rootView, not from its visual container, so alarmtextpanel and
      // alarmtextpanelContent are found at any nesting depth and exposed side by side.
      id = R.id.alarmtextpanel;
      RelativeLayout alarmtextpanel = ViewBindings.findChildViewById(rootView, id);
      if (alarmtextpanel == null) {
        break missingId;
      }

      id = R.id.alarmtextpanelContent;
      LinearLayout alarmtextpanelContent = ViewBindings.findChildViewById(rootView, id);
      if (alarmtextpanelContent == null) {
        break missingId;
      }

      id = R.id.alarmtextused;
      TextView alarmtextused = ViewBindings.findChildViewById(rootView, id);
      if (alarmtextused == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chart;
      Button chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Visibility plays no part in the search: a view set to GONE in the layout is still found,
      // so only removing it from the XML trips the exception.
      id = R.id.contextContent;
      LinearLayout contextContent = ViewBindings.findChildViewById(rootView, id);
      if (contextContent == null) {
        break missingId;
      }

      id = R.id.contextmenu;
      RelativeLayout contextmenu = ViewBindings.findChildViewById(rootView, id);
      if (contextmenu == null) {
        break missingId;
      }

      id = R.id.createAlert;
      Button createAlert = ViewBindings.findChildViewById(rootView, id);
      if (createAlert == null) {
        break missingId;
      }

      // If one id were given to two views, the lookup would bind whichever comes first in the tree
      // walk, with no error.
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteall;
      Button deleteall = ViewBindings.findChildViewById(rootView, id);
      if (deleteall == null) {
        break missingId;
      }

      id = R.id.deletealltrig;
      Button deletealltrig = ViewBindings.findChildViewById(rootView, id);
      if (deletealltrig == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.enabledisable;
      Button enabledisable = ViewBindings.findChildViewById(rootView, id);
      if (enabledisable == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Snake_case ids such as header_button_left map to camelCase fields; renaming an id in the
      // XML renames the R.id constant used here.
      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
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

      id = R.id.listAlarms;
      // The layout must declare RearrangementListView or a subclass under this id; a plain
      // ListView passes the null check but fails the cast.
      RearrangementListView listAlarms = ViewBindings.findChildViewById(rootView, id);
      if (listAlarms == null) {
        break missingId;
      }

      id = R.id.maxlabel;
      TextView maxlabel = ViewBindings.findChildViewById(rootView, id);
      if (maxlabel == null) {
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

      id = R.id.navigation;
      // NavigationBar comes from another package, but the same rule applies: the element under
      // this id must be that class or a subclass.
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.switchPanelContainer;
      RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelContainer == null) {
        break missingId;
      }

      id = R.id.typeswitch;
      // RadioPanel must likewise be the declared element type for typeswitch, or the assignment
      // fails with ClassCastException.
      RadioPanel typeswitch = ViewBindings.findChildViewById(rootView, id);
      if (typeswitch == null) {
        break missingId;
      }

      id = R.id.usedlabel;
      TextView usedlabel = ViewBindings.findChildViewById(rootView, id);
      if (usedlabel == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded; the cast requires the inflated root to be a
      // RelativeLayout.
      return new TmAlarmslayoutBinding((RelativeLayout) rootView, alarmedittext,
          alarmedittextcancelcancel, alarmedittextcaption, alarmedittextdefault,
          alarmedittextmodify, alarmmessagelabel, alarmtextleft, alarmtextpanel,
          alarmtextpanelContent, alarmtextused, cancel, chart, contextContent, contextmenu,
          createAlert, delete, deleteall, deletealltrig, edit, enabledisable, header,
          headerButtonLeft, headerButtonRight, headerTitle, label, listAlarms, maxlabel,
          messagePanel, msg, msgIcon, navigation, switchPanelContainer, typeswitch, usedlabel);
    }
    // The message carries the full resource name, e.g.
    // com.pridevia.tradeinterceptormobile:id/typeswitch, which makes the absent element easy to
    // find in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
