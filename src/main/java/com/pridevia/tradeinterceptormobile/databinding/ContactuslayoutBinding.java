/*
 * Holds typed references to each view of the contact-us layout, so callers read fields instead of
 * searching by id. Control enters through inflate, which builds the tree from
 * R.layout.contactuslayout, may add it to a parent, and passes the root to bind. bind can also be
 * called directly on a tree that is already inflated. It looks up each required id in turn, and
 * only when all forty-one lookups succeed does it call the private constructor, which stores them
 * in final fields; otherwise it throws naming the first absent id. Nothing in the object changes
 * after construction.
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
import com.veldevio.components.NavigationBar;

/**
 * Instances come only from bind, since the constructor is private; because every field is final, a
 * binding reflects the view tree as it stood when bind ran.
 */
public final class ContactuslayoutBinding implements ViewBinding {
  /**
   * The exact object bind received, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calltime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView content;

  /**
   * div1 to div7 are typed only as View, so any widget class under those ids binds successfully,
   * and callers get no subclass methods without their own cast.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final View div5;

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

  /**
   * NavigationBar is a custom component outside the Android framework, so this field is the only
   * one whose type comes from another library.
   */
  @NonNull
  public final NavigationBar navigation;

  /**
   * phone1 to phone5 share their numeric suffix with phoneimage, phonelabel and phonedesc fields.
   * bind looks each up separately by id, so nothing in this class ties a row to its image or text
   * beyond the name.
   */
  @NonNull
  public final LinearLayout phone1;

  @NonNull
  public final LinearLayout phone2;

  @NonNull
  public final LinearLayout phone3;

  @NonNull
  public final LinearLayout phone4;

  @NonNull
  public final LinearLayout phone5;

  @NonNull
  public final TextView phonedesc1;

  @NonNull
  public final TextView phonedesc2;

  @NonNull
  public final TextView phonedesc3;

  @NonNull
  public final TextView phonedesc4;

  @NonNull
  public final TextView phonedesc5;

  @NonNull
  public final ImageView phoneimage1;

  @NonNull
  public final ImageView phoneimage2;

  @NonNull
  public final ImageView phoneimage3;

  @NonNull
  public final ImageView phoneimage4;

  @NonNull
  public final ImageView phoneimage5;

  @NonNull
  public final TextView phonelabel1;

  @NonNull
  public final TextView phonelabel2;

  @NonNull
  public final TextView phonelabel3;

  @NonNull
  public final TextView phonelabel4;

  @NonNull
  public final TextView phonelabel5;

  /**
   * Only stores views that bind has already checked for null. Many parameters share a type, so
   * swapping two arguments of the same type, such as phonedesc1 and phonelabel1, would compile yet
   * wire the wrong TextView.
   */
  private ContactuslayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView calltime,
      @NonNull LinearLayout container, @NonNull ScrollView content, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull View div4, @NonNull View div5,
      @NonNull View div6, @NonNull View div7, @NonNull LinearLayout email,
      @NonNull ImageView emailimage, @NonNull TextView emaillabel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull LinearLayout livechat, @NonNull ImageView livechatimage,
      @NonNull TextView livechatlabel, @NonNull ImageView livechatnext,
      @NonNull NavigationBar navigation, @NonNull LinearLayout phone1, @NonNull LinearLayout phone2,
      @NonNull LinearLayout phone3, @NonNull LinearLayout phone4, @NonNull LinearLayout phone5,
      @NonNull TextView phonedesc1, @NonNull TextView phonedesc2, @NonNull TextView phonedesc3,
      @NonNull TextView phonedesc4, @NonNull TextView phonedesc5, @NonNull ImageView phoneimage1,
      @NonNull ImageView phoneimage2, @NonNull ImageView phoneimage3,
      @NonNull ImageView phoneimage4, @NonNull ImageView phoneimage5,
      @NonNull TextView phonelabel1, @NonNull TextView phonelabel2, @NonNull TextView phonelabel3,
      @NonNull TextView phonelabel4, @NonNull TextView phonelabel5) {
    this.rootView = rootView;
    this.calltime = calltime;
    this.container = container;
    this.content = content;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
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
    this.navigation = navigation;
    this.phone1 = phone1;
    this.phone2 = phone2;
    this.phone3 = phone3;
    this.phone4 = phone4;
    this.phone5 = phone5;
    this.phonedesc1 = phonedesc1;
    this.phonedesc2 = phonedesc2;
    this.phonedesc3 = phonedesc3;
    this.phonedesc4 = phonedesc4;
    this.phonedesc5 = phonedesc5;
    this.phoneimage1 = phoneimage1;
    this.phoneimage2 = phoneimage2;
    this.phoneimage3 = phoneimage3;
    this.phoneimage4 = phoneimage4;
    this.phoneimage5 = phoneimage5;
    this.phonelabel1 = phonelabel1;
    this.phonelabel2 = phonelabel2;
    this.phonelabel3 = phonelabel3;
    this.phonelabel4 = phonelabel4;
    this.phonelabel5 = phonelabel5;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters have nothing to be resolved against, and the
   * returned tree is not attached anywhere.
   */
  @NonNull
  public static ContactuslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactuslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent still supplies layout parameters for the
    // root, and the explicit addView below does any attaching once inflation has finished.
    View root = inflater.inflate(R.layout.contactuslayout, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException, so
    // a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws for a missing id, the new root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose ids match the layout. Lookups follow field declaration
   * order, and the first failure decides which id the error names.
   */
  @NonNull
  public static ContactuslayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup rather than after it, so at any break it holds exactly the id
      // whose view came back null.
      id = R.id.calltime;
      // findChildViewById returns a generic type, so this assignment casts to TextView. A view
      // under this id of another class throws ClassCastException here, not the missing-id error.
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
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      // Example: if the layout lacks div3, the lookups from calltime through div2 succeed, id
      // becomes R.id.div3, this lookup returns null, the break skips the constructor, and the
      // exception message carries div3's resource name.
      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.div5;
      View div5 = ViewBindings.findChildViewById(rootView, id);
      if (div5 == null) {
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

      // Resource ids in snake case map to camel-case fields, so the lookup must use
      // R.id.header_button_left and R.id.header_title as named in the layout.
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

      id = R.id.navigation;
      // The cast to NavigationBar is checked at this assignment, so the layout must declare that
      // component, or a subclass of it, under this id.
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.phone1;
      LinearLayout phone1 = ViewBindings.findChildViewById(rootView, id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.phone2;
      LinearLayout phone2 = ViewBindings.findChildViewById(rootView, id);
      if (phone2 == null) {
        break missingId;
      }

      id = R.id.phone3;
      LinearLayout phone3 = ViewBindings.findChildViewById(rootView, id);
      if (phone3 == null) {
        break missingId;
      }

      id = R.id.phone4;
      LinearLayout phone4 = ViewBindings.findChildViewById(rootView, id);
      if (phone4 == null) {
        break missingId;
      }

      id = R.id.phone5;
      LinearLayout phone5 = ViewBindings.findChildViewById(rootView, id);
      if (phone5 == null) {
        break missingId;
      }

      id = R.id.phonedesc1;
      TextView phonedesc1 = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc1 == null) {
        break missingId;
      }

      id = R.id.phonedesc2;
      TextView phonedesc2 = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc2 == null) {
        break missingId;
      }

      id = R.id.phonedesc3;
      TextView phonedesc3 = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc3 == null) {
        break missingId;
      }

      id = R.id.phonedesc4;
      TextView phonedesc4 = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc4 == null) {
        break missingId;
      }

      id = R.id.phonedesc5;
      TextView phonedesc5 = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc5 == null) {
        break missingId;
      }

      id = R.id.phoneimage1;
      ImageView phoneimage1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage1 == null) {
        break missingId;
      }

      id = R.id.phoneimage2;
      ImageView phoneimage2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage2 == null) {
        break missingId;
      }

      id = R.id.phoneimage3;
      ImageView phoneimage3 = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage3 == null) {
        break missingId;
      }

      id = R.id.phoneimage4;
      ImageView phoneimage4 = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage4 == null) {
        break missingId;
      }

      id = R.id.phoneimage5;
      ImageView phoneimage5 = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage5 == null) {
        break missingId;
      }

      id = R.id.phonelabel1;
      TextView phonelabel1 = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel1 == null) {
        break missingId;
      }

      id = R.id.phonelabel2;
      TextView phonelabel2 = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel2 == null) {
        break missingId;
      }

      id = R.id.phonelabel3;
      TextView phonelabel3 = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel3 == null) {
        break missingId;
      }

      id = R.id.phonelabel4;
      TextView phonelabel4 = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel4 == null) {
        break missingId;
      }

      id = R.id.phonelabel5;
      TextView phonelabel5 = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel5 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Casting the root to LinearLayout still
      // throws ClassCastException if the layout's top element is another type.
      return new ContactuslayoutBinding((LinearLayout) rootView, calltime, container, content, div1,
          div2, div3, div4, div5, div6, div7, email, emailimage, emaillabel, header,
          headerButtonLeft, headerTitle, livechat, livechatimage, livechatlabel, livechatnext,
          navigation, phone1, phone2, phone3, phone4, phone5, phonedesc1, phonedesc2, phonedesc3,
          phonedesc4, phonedesc5, phoneimage1, phoneimage2, phoneimage3, phoneimage4, phoneimage5,
          phonelabel1, phonelabel2, phonelabel3, phonelabel4, phonelabel5);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message,
    // and throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always surfaces as this NullPointerException, which
    // callers must catch if a layout variant may lack some ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
