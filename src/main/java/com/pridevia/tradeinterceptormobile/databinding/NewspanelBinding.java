/*
 * Holds typed references to the five views of the news panel layout, which inflate adds straight
 * into a caller-supplied parent instead of giving them a root of their own. inflate attaches the
 * layout to parent and then hands parent to bind. As a result, parent is both the view the child
 * lookups search under and the view getRoot returns. bind resolves the views in field order and
 * throws at the first one it cannot find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.ExpandedListView;
import com.veldevio.components.LoadingPanel;

public final class NewspanelBinding implements ViewBinding {
  /**
   * The parent container the panel was inflated into, not a view taken from the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ExpandedListView list;

  @NonNull
  public final LoadingPanel loadingpanel;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  private NewspanelBinding(@NonNull View rootView, @NonNull ExpandedListView list,
      @NonNull LoadingPanel loadingpanel, @NonNull LinearLayout messagePanel,
      @NonNull TextView msg, @NonNull ImageView msgIcon) {
    this.rootView = rootView;
    this.list = list;
    this.loadingpanel = loadingpanel;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewspanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this explicit guard makes the failure
    // name "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent itself, so
    // the result is not kept and bind searches parent.
    inflater.inflate(R.layout.newspanel, parent);
    return bind(parent);
  }

  @NonNull
  public static NewspanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      ExpandedListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingpanel;
      LoadingPanel loadingpanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingpanel == null) {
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

      return new NewspanelBinding(rootView, list, loadingpanel, messagePanel, msg, msgIcon);
    }
    // getResourceName turns the numeric id into text of the form package:id/name, so a missing msg
    // view gives a message ending in ":id/msg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
