/*
 * Binds the templatesitemlayout tree, a LinearLayout root holding a header with two buttons and a
 * title. It also holds an EditText and a TextView for both name and description, with their labels
 * and wrappers, plus date rows and other containers. inflate builds the tree and hands the root to
 * bind, which resolves twenty-three child views in declaration order. A single null makes it throw
 * a NullPointerException naming that id, so a returned binding has every field set. Both an
 * editable and a plain text view exist for name and for description; the binding holds both and
 * sets neither.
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

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class TemplatesitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accesspanel;

  @NonNull
  public final TextView createdate;

  @NonNull
  public final TextView createdatelabel;

  @NonNull
  public final LinearLayout createpanel;

  /**
   * desc is the EditText at R.id.desc, while desctext is a separate TextView at R.id.desctext; the
   * layout must contain both or bind throws.
   */
  @NonNull
  public final EditText desc;

  @NonNull
  public final TextView descriptionlabel;

  @NonNull
  public final TextView desctext;

  @NonNull
  public final LinearLayout descwrap;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  /**
   * Looked up under R.id.header_button_left, the underscore form of this field's name; the same
   * holds for headerButtonRight and headerTitle.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView lastaccessdate;

  @NonNull
  public final TextView lastaccessdatelabel;

  @NonNull
  public final LinearLayout mainwrap;

  /**
   * name is the EditText at R.id.name; nametext is a separate TextView, and both are required.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final TextView namelabel;

  @NonNull
  public final TextView nametext;

  @NonNull
  public final LinearLayout namewrap;

  @NonNull
  public final TextView templateDetails;

  @NonNull
  public final TextView templateInfo;

  @NonNull
  public final LinearLayout track;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind:
   * eleven parameters are TextViews and six are LinearLayouts, so swapping two of the same type
   * would compile and silently bind the wrong views.
   */
  private TemplatesitemlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accesspanel, @NonNull TextView createdate,
      @NonNull TextView createdatelabel, @NonNull LinearLayout createpanel, @NonNull EditText desc,
      @NonNull TextView descriptionlabel, @NonNull TextView desctext, @NonNull LinearLayout descwrap,
      @NonNull Panel div1, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
      @NonNull TextView lastaccessdate, @NonNull TextView lastaccessdatelabel,
      @NonNull LinearLayout mainwrap, @NonNull EditText name, @NonNull TextView namelabel,
      @NonNull TextView nametext, @NonNull LinearLayout namewrap,
      @NonNull TextView templateDetails, @NonNull TextView templateInfo,
      @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.accesspanel = accesspanel;
    this.createdate = createdate;
    this.createdatelabel = createdatelabel;
    this.createpanel = createpanel;
    this.desc = desc;
    this.descriptionlabel = descriptionlabel;
    this.desctext = desctext;
    this.descwrap = descwrap;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.lastaccessdate = lastaccessdate;
    this.lastaccessdatelabel = lastaccessdatelabel;
    this.mainwrap = mainwrap;
    this.name = name;
    this.namelabel = namelabel;
    this.nametext = nametext;
    this.namewrap = namewrap;
    this.templateDetails = templateDetails;
    this.templateInfo = templateInfo;
    this.track = track;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the outermost view of this layout.
    return rootView;
  }

  @NonNull
  public static TemplatesitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatesitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent. The
    // parent still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.templatesitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatesitemlayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block is the only failure path: each null lookup breaks out with id still
    // holding that view's id. For example, if templateInfo is missing, the first twenty-one
    // lookups succeed, id is R.id.templateInfo, and track is never looked up.
    missingId: {
      id = R.id.accesspanel;
      // findChildViewById searches below rootView and returns the declared type, so a view with
      // the expected id but another class throws a ClassCastException instead of producing null.
      LinearLayout accesspanel = ViewBindings.findChildViewById(rootView, id);
      if (accesspanel == null) {
        break missingId;
      }

      id = R.id.createdate;
      TextView createdate = ViewBindings.findChildViewById(rootView, id);
      if (createdate == null) {
        break missingId;
      }

      id = R.id.createdatelabel;
      TextView createdatelabel = ViewBindings.findChildViewById(rootView, id);
      if (createdatelabel == null) {
        break missingId;
      }

      id = R.id.createpanel;
      LinearLayout createpanel = ViewBindings.findChildViewById(rootView, id);
      if (createpanel == null) {
        break missingId;
      }

      id = R.id.desc;
      EditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descriptionlabel;
      TextView descriptionlabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionlabel == null) {
        break missingId;
      }

      id = R.id.desctext;
      TextView desctext = ViewBindings.findChildViewById(rootView, id);
      if (desctext == null) {
        break missingId;
      }

      id = R.id.descwrap;
      LinearLayout descwrap = ViewBindings.findChildViewById(rootView, id);
      if (descwrap == null) {
        break missingId;
      }

      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The id uses underscores (header_button_left) while the field is headerButtonLeft; a change
      // to the id in the layout must be matched here.
      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lastaccessdate;
      TextView lastaccessdate = ViewBindings.findChildViewById(rootView, id);
      if (lastaccessdate == null) {
        break missingId;
      }

      id = R.id.lastaccessdatelabel;
      TextView lastaccessdatelabel = ViewBindings.findChildViewById(rootView, id);
      if (lastaccessdatelabel == null) {
        break missingId;
      }

      id = R.id.mainwrap;
      LinearLayout mainwrap = ViewBindings.findChildViewById(rootView, id);
      if (mainwrap == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.namelabel;
      TextView namelabel = ViewBindings.findChildViewById(rootView, id);
      if (namelabel == null) {
        break missingId;
      }

      id = R.id.nametext;
      TextView nametext = ViewBindings.findChildViewById(rootView, id);
      if (nametext == null) {
        break missingId;
      }

      id = R.id.namewrap;
      LinearLayout namewrap = ViewBindings.findChildViewById(rootView, id);
      if (namewrap == null) {
        break missingId;
      }

      id = R.id.templateDetails;
      TextView templateDetails = ViewBindings.findChildViewById(rootView, id);
      if (templateDetails == null) {
        break missingId;
      }

      id = R.id.templateInfo;
      TextView templateInfo = ViewBindings.findChildViewById(rootView, id);
      if (templateInfo == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws a
      // ClassCastException here.
      return new TemplatesitemlayoutBinding((LinearLayout) rootView, accesspanel, createdate,
          createdatelabel, createpanel, desc, descriptionlabel, desctext, descwrap, div1, header,
          headerButtonLeft, headerButtonRight, headerTitle, lastaccessdate, lastaccessdatelabel,
          mainwrap, name, namelabel, nametext, namewrap, templateDetails, templateInfo, track);
    }
    // getResourceName converts the failed int id into its full resource name, so the exception
    // names the view, for example the templateInfo entry, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
