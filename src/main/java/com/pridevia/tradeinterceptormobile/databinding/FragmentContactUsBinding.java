/*
 * Binds the contact-us layout: a LinearLayout root holding a header with a left button and title,
 * a scrolling content area, divider views, and rows for email, live chat and phones with their
 * icons and labels. inflate creates the view from the layout and forwards it to bind, which finds
 * all sixteen children by id and passes them, with the root, to the private constructor. The
 * header, header_button_left and header_title ids are the same ones the community binding looks
 * up, so both layouts must keep those ids on views of matching types.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calltime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView content;

  /**
   * div6 and div7 are plain View fields, so their lookups accept any widget type with those ids.
   */
  @NonNull
  public final View div6;

  @NonNull
  public final View div7;

  @NonNull
  public final LinearLayout email;

  @NonNull
  public final ImageView emailimage;

  @NonNull
  public final TextView emaillabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout livechat;

  @NonNull
  public final ImageView livechatimage;

  @NonNull
  public final TextView livechatlabel;

  @NonNull
  public final ImageView livechatnext;

  @NonNull
  public final LinearLayout phones;

  /**
   * Stores each view exactly as bind found it; because the constructor is private and bind rejects
   * any null lookup, every instance has all sixteen fields non-null.
   */
  private FragmentContactUsBinding(@NonNull LinearLayout rootView, @NonNull TextView calltime,
      @NonNull LinearLayout container, @NonNull ScrollView content, @NonNull View div6,
      @NonNull View div7, @NonNull LinearLayout email, @NonNull ImageView emailimage,
      @NonNull TextView emaillabel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull LinearLayout livechat, @NonNull ImageView livechatimage,
      @NonNull TextView livechatlabel, @NonNull ImageView livechatnext,
      @NonNull LinearLayout phones) {
    this.rootView = rootView;
    this.calltime = calltime;
    this.container = container;
    this.content = content;
    this.div6 = div6;
    this.div7 = div7;
    this.email = email;
    this.emailimage = emailimage;
    this.emaillabel = emaillabel;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.livechat = livechat;
    this.livechatimage = livechatimage;
    this.livechatlabel = livechatlabel;
    this.livechatnext = livechatnext;
    this.phones = phones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off; parent only supplies layout params, and the view is attached
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Sixteen lookups run in field order from calltime to phones, and the first null breaks out
    // with id naming that view. With a layout lacking both email and phones, the search stops at
    // email, so phones is never checked and only email is reported.
    missingId: {
      id = R.id.calltime;
      TextView calltime = ViewBindings.findChildViewById(rootView, id);
      if (calltime == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      // content must be a ScrollView; a view with this id of another type throws
      // ClassCastException from the typed lookup instead of the missing-view error.
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.div6;
      View div6 = ViewBindings.findChildViewById(rootView, id);
      if (div6 == null) {
        break missingId;
      }

      id = R.id.div7;
      View div7 = ViewBindings.findChildViewById(rootView, id);
      if (div7 == null) {
        break missingId;
      }

      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailimage;
      ImageView emailimage = ViewBindings.findChildViewById(rootView, id);
      if (emailimage == null) {
        break missingId;
      }

      id = R.id.emaillabel;
      TextView emaillabel = ViewBindings.findChildViewById(rootView, id);
      if (emaillabel == null) {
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

      id = R.id.livechat;
      LinearLayout livechat = ViewBindings.findChildViewById(rootView, id);
      if (livechat == null) {
        break missingId;
      }

      id = R.id.livechatimage;
      ImageView livechatimage = ViewBindings.findChildViewById(rootView, id);
      if (livechatimage == null) {
        break missingId;
      }

      id = R.id.livechatlabel;
      TextView livechatlabel = ViewBindings.findChildViewById(rootView, id);
      if (livechatlabel == null) {
        break missingId;
      }

      id = R.id.livechatnext;
      ImageView livechatnext = ViewBindings.findChildViewById(rootView, id);
      if (livechatnext == null) {
        break missingId;
      }

      id = R.id.phones;
      LinearLayout phones = ViewBindings.findChildViewById(rootView, id);
      if (phones == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast fails with
      // ClassCastException if the view passed in is not a LinearLayout.
      return new FragmentContactUsBinding((LinearLayout) rootView, calltime, container, content,
          div6, div7, email, emailimage, emaillabel, header, headerButtonLeft, headerTitle, livechat,
          livechatimage, livechatlabel, livechatnext, phones);
    }
    // Error path for any break: the message carries the resource name of the first absent view
    // only, not of every absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
