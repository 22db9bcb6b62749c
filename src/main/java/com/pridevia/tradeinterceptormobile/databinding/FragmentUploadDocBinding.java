/*
 * Holds typed references to the views of the fragment_upload_doc layout, so callers do not have to
 * look each one up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id, casts it to its declared type and hands all of them to the
 * private constructor; it is also the entry point when the tree already exists. If a child is
 * missing, bind throws a NullPointerException naming that id, so no binding is ever created with a
 * null field. The root is cast to FrameLayout and kept for getRoot.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentUploadDocBinding implements ViewBinding {
  /**
   * The root that was passed to bind. It is never looked up by id, only cast, so a layout whose
   * root is not a FrameLayout fails in bind with a ClassCastException, but only after every child
   * lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and is set once by the constructor, so a binding always points at
   * the views of the one tree it was bound to. Re-inflating the layout needs a new binding.
   */
  @NonNull
  public final View addressDiv;

  @NonNull
  public final View backDiv;

  @NonNull
  public final View div1;

  @NonNull
  public final TextView docdesc;

  /**
   * Because this is declared as the Material TextInputEditText subtype, the assignment in bind
   * casts to it. If the view with this id in the layout is some other widget, bind fails with a
   * ClassCastException instead of a NullPointerException.
   */
  @NonNull
  public final TextInputEditText documentType;

  @NonNull
  public final ImageView documentTypeDown;

  /**
   * Like every other field, this holds whatever view bind found under its id. A NumberPicker is
   * required, so the layout must declare this id on a NumberPicker or a subclass of it.
   */
  @NonNull
  public final NumberPicker documentTypepicker;

  @NonNull
  public final View docuploadToucher;

  @NonNull
  public final View frontDiv;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final ImageView photoaddressimg;

  @NonNull
  public final TextView photoaddressimgbtnlabel;

  @NonNull
  public final TextView photoaddressimglabel;

  @NonNull
  public final LinearLayout photoaddresspanel;

  @NonNull
  public final LinearLayout photoaddressselect;

  @NonNull
  public final TextView photoidbackbtnlabel;

  @NonNull
  public final TextView photoidbackhintlabel;

  @NonNull
  public final TextView photoidbacklabel1;

  @NonNull
  public final TextView photoidbacklabel2;

  @NonNull
  public final LinearLayout photoidbackpanel;

  @NonNull
  public final LinearLayout photoidbackselect;

  @NonNull
  public final TextView photoidfrontbtnlabel;

  @NonNull
  public final TextView photoidfronthintlabel;

  @NonNull
  public final TextView photoidfrontlabel1;

  @NonNull
  public final TextView photoidfrontlabel2;

  @NonNull
  public final LinearLayout photoidfrontpanel;

  @NonNull
  public final LinearLayout photoidfrontselect;

  @NonNull
  public final ImageView photoidimg;

  @NonNull
  public final ImageView photoidimg2;

  @NonNull
  public final View separator;

  @NonNull
  public final Button submitdocs;

  @NonNull
  public final TextInputLayout tilDocumentType;

  @NonNull
  public final TextView uploadDocumentsStepTitle;

  @NonNull
  public final ConstraintLayout uploadLayout;

  @NonNull
  public final LinearLayout uploaddocumentsnavWrap;

  @NonNull
  public final Button uploadlater;

  /**
   * The constructor is private, so instances only come from bind. Many parameters share a type
   * (View, TextView, LinearLayout, ImageView), so swapping two of them would still compile. The
   * parameter order must match the argument order at the end of bind exactly.
   */
  private FragmentUploadDocBinding(@NonNull FrameLayout rootView, @NonNull View addressDiv,
      @NonNull View backDiv, @NonNull View div1, @NonNull TextView docdesc,
      @NonNull TextInputEditText documentType, @NonNull ImageView documentTypeDown,
      @NonNull NumberPicker documentTypepicker, @NonNull View docuploadToucher,
      @NonNull View frontDiv, @NonNull TextView label, @NonNull RelativeLayout loading,
      @NonNull ImageView photoaddressimg, @NonNull TextView photoaddressimgbtnlabel,
      @NonNull TextView photoaddressimglabel, @NonNull LinearLayout photoaddresspanel,
      @NonNull LinearLayout photoaddressselect, @NonNull TextView photoidbackbtnlabel,
      @NonNull TextView photoidbackhintlabel, @NonNull TextView photoidbacklabel1,
      @NonNull TextView photoidbacklabel2, @NonNull LinearLayout photoidbackpanel,
      @NonNull LinearLayout photoidbackselect, @NonNull TextView photoidfrontbtnlabel,
      @NonNull TextView photoidfronthintlabel, @NonNull TextView photoidfrontlabel1,
      @NonNull TextView photoidfrontlabel2, @NonNull LinearLayout photoidfrontpanel,
      @NonNull LinearLayout photoidfrontselect, @NonNull ImageView photoidimg,
      @NonNull ImageView photoidimg2, @NonNull View separator, @NonNull Button submitdocs,
      @NonNull TextInputLayout tilDocumentType, @NonNull TextView uploadDocumentsStepTitle,
      @NonNull ConstraintLayout uploadLayout, @NonNull LinearLayout uploaddocumentsnavWrap,
      @NonNull Button uploadlater) {
    this.rootView = rootView;
    this.addressDiv = addressDiv;
    this.backDiv = backDiv;
    this.div1 = div1;
    this.docdesc = docdesc;
    this.documentType = documentType;
    this.documentTypeDown = documentTypeDown;
    this.documentTypepicker = documentTypepicker;
    this.docuploadToucher = docuploadToucher;
    this.frontDiv = frontDiv;
    this.label = label;
    this.loading = loading;
    this.photoaddressimg = photoaddressimg;
    this.photoaddressimgbtnlabel = photoaddressimgbtnlabel;
    this.photoaddressimglabel = photoaddressimglabel;
    this.photoaddresspanel = photoaddresspanel;
    this.photoaddressselect = photoaddressselect;
    this.photoidbackbtnlabel = photoidbackbtnlabel;
    this.photoidbackhintlabel = photoidbackhintlabel;
    this.photoidbacklabel1 = photoidbacklabel1;
    this.photoidbacklabel2 = photoidbacklabel2;
    this.photoidbackpanel = photoidbackpanel;
    this.photoidbackselect = photoidbackselect;
    this.photoidfrontbtnlabel = photoidfrontbtnlabel;
    this.photoidfronthintlabel = photoidfronthintlabel;
    this.photoidfrontlabel1 = photoidfrontlabel1;
    this.photoidfrontlabel2 = photoidfrontlabel2;
    this.photoidfrontpanel = photoidfrontpanel;
    this.photoidfrontselect = photoidfrontselect;
    this.photoidimg = photoidimg;
    this.photoidimg2 = photoidimg2;
    this.separator = separator;
    this.submitdocs = submitdocs;
    this.tilDocumentType = tilDocumentType;
    this.uploadDocumentsStepTitle = uploadDocumentsStepTitle;
    this.uploadLayout = uploadLayout;
    this.uploaddocumentsnavWrap = uploaddocumentsnavWrap;
    this.uploadlater = uploadlater;
  }

  /**
   * Returns the FrameLayout passed to bind, which is the top of the tree that holds every other
   * field's view. It is the same object on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent to take layout parameters from, and its
   * layout attributes aimed at a parent are not applied. The result is attached nowhere and the
   * caller places it.
   */
  @NonNull
  public static FragmentUploadDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it. If
   * attachToParent is false, parent may be null.
   */
  @NonNull
  public static FragmentUploadDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attachToParent is true. The parent here only
    // supplies layout parameters for the root, and attaching is done in the next step with
    // addView. Either way, bind runs on the same root.
    View root = inflater.inflate(R.layout.fragment_upload_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and builds the binding only if all of them are found.
   * ViewBindings.findChildViewById searches only under rootView's children, so each id must belong
   * to a descendant, not to rootView itself. A root that is not a ViewGroup has no children, so
   * the first lookup already fails.
   */
  @NonNull
  public static FragmentUploadDocBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is left by break at the first lookup that returns null. The block's only
    // normal exit is the return at its end, so reaching the code after it means id holds the id of
    // the view that was not found. For example, if addressDiv and backDiv are found but div1 is
    // not, id is R.id.div1 at the break, every later lookup is skipped, and the message names
    // div1.
    missingId: {
      id = R.id.addressDiv;
      View addressDiv = ViewBindings.findChildViewById(rootView, id);
      if (addressDiv == null) {
        break missingId;
      }

      id = R.id.backDiv;
      View backDiv = ViewBindings.findChildViewById(rootView, id);
      if (backDiv == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.docdesc;
      TextView docdesc = ViewBindings.findChildViewById(rootView, id);
      if (docdesc == null) {
        break missingId;
      }

      id = R.id.documentType;
      // findChildViewById is generic, so this assignment is where the found view is cast. A view
      // with this id that is not a TextInputEditText raises a ClassCastException here rather than
      // at a later use.
      TextInputEditText documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.documentTypeDown;
      ImageView documentTypeDown = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeDown == null) {
        break missingId;
      }

      id = R.id.documentTypepicker;
      NumberPicker documentTypepicker = ViewBindings.findChildViewById(rootView, id);
      if (documentTypepicker == null) {
        break missingId;
      }

      id = R.id.docuploadToucher;
      View docuploadToucher = ViewBindings.findChildViewById(rootView, id);
      if (docuploadToucher == null) {
        break missingId;
      }

      id = R.id.frontDiv;
      View frontDiv = ViewBindings.findChildViewById(rootView, id);
      if (frontDiv == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loading;
      // A RelativeLayout is required under this id. A layout that reuses the id on a different
      // container type fails at this assignment.
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photoaddressimg;
      ImageView photoaddressimg = ViewBindings.findChildViewById(rootView, id);
      if (photoaddressimg == null) {
        break missingId;
      }

      id = R.id.photoaddressimgbtnlabel;
      TextView photoaddressimgbtnlabel = ViewBindings.findChildViewById(rootView, id);
      if (photoaddressimgbtnlabel == null) {
        break missingId;
      }

      id = R.id.photoaddressimglabel;
      TextView photoaddressimglabel = ViewBindings.findChildViewById(rootView, id);
      if (photoaddressimglabel == null) {
        break missingId;
      }

      id = R.id.photoaddresspanel;
      LinearLayout photoaddresspanel = ViewBindings.findChildViewById(rootView, id);
      if (photoaddresspanel == null) {
        break missingId;
      }

      id = R.id.photoaddressselect;
      LinearLayout photoaddressselect = ViewBindings.findChildViewById(rootView, id);
      if (photoaddressselect == null) {
        break missingId;
      }

      id = R.id.photoidbackbtnlabel;
      TextView photoidbackbtnlabel = ViewBindings.findChildViewById(rootView, id);
      if (photoidbackbtnlabel == null) {
        break missingId;
      }

      id = R.id.photoidbackhintlabel;
      TextView photoidbackhintlabel = ViewBindings.findChildViewById(rootView, id);
      if (photoidbackhintlabel == null) {
        break missingId;
      }

      id = R.id.photoidbacklabel1;
      TextView photoidbacklabel1 = ViewBindings.findChildViewById(rootView, id);
      if (photoidbacklabel1 == null) {
        break missingId;
      }

      id = R.id.photoidbacklabel2;
      TextView photoidbacklabel2 = ViewBindings.findChildViewById(rootView, id);
      if (photoidbacklabel2 == null) {
        break missingId;
      }

      id = R.id.photoidbackpanel;
      LinearLayout photoidbackpanel = ViewBindings.findChildViewById(rootView, id);
      if (photoidbackpanel == null) {
        break missingId;
      }

      id = R.id.photoidbackselect;
      LinearLayout photoidbackselect = ViewBindings.findChildViewById(rootView, id);
      if (photoidbackselect == null) {
        break missingId;
      }

      id = R.id.photoidfrontbtnlabel;
      TextView photoidfrontbtnlabel = ViewBindings.findChildViewById(rootView, id);
      if (photoidfrontbtnlabel == null) {
        break missingId;
      }

      id = R.id.photoidfronthintlabel;
      TextView photoidfronthintlabel = ViewBindings.findChildViewById(rootView, id);
      if (photoidfronthintlabel == null) {
        break missingId;
      }

      id = R.id.photoidfrontlabel1;
      TextView photoidfrontlabel1 = ViewBindings.findChildViewById(rootView, id);
      if (photoidfrontlabel1 == null) {
        break missingId;
      }

      id = R.id.photoidfrontlabel2;
      TextView photoidfrontlabel2 = ViewBindings.findChildViewById(rootView, id);
      if (photoidfrontlabel2 == null) {
        break missingId;
      }

      id = R.id.photoidfrontpanel;
      LinearLayout photoidfrontpanel = ViewBindings.findChildViewById(rootView, id);
      if (photoidfrontpanel == null) {
        break missingId;
      }

      id = R.id.photoidfrontselect;
      LinearLayout photoidfrontselect = ViewBindings.findChildViewById(rootView, id);
      if (photoidfrontselect == null) {
        break missingId;
      }

      id = R.id.photoidimg;
      ImageView photoidimg = ViewBindings.findChildViewById(rootView, id);
      if (photoidimg == null) {
        break missingId;
      }

      id = R.id.photoidimg2;
      ImageView photoidimg2 = ViewBindings.findChildViewById(rootView, id);
      if (photoidimg2 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.submitdocs;
      Button submitdocs = ViewBindings.findChildViewById(rootView, id);
      if (submitdocs == null) {
        break missingId;
      }

      id = R.id.tilDocumentType;
      // tilDocumentType and documentType are separate lookups with separate checks, so the layout
      // must provide both ids.
      TextInputLayout tilDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (tilDocumentType == null) {
        break missingId;
      }

      id = R.id.uploadDocumentsStepTitle;
      TextView uploadDocumentsStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadDocumentsStepTitle == null) {
        break missingId;
      }

      id = R.id.uploadLayout;
      ConstraintLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.uploaddocumentsnavWrap;
      LinearLayout uploaddocumentsnavWrap = ViewBindings.findChildViewById(rootView, id);
      if (uploaddocumentsnavWrap == null) {
        break missingId;
      }

      id = R.id.uploadlater;
      Button uploadlater = ViewBindings.findChildViewById(rootView, id);
      if (uploadlater == null) {
        break missingId;
      }

      // The root is cast only after all lookups have passed. A tree that is both missing a child
      // and rooted in the wrong type therefore reports the missing id, not the cast failure.
      return new FragmentUploadDocBinding((FrameLayout) rootView, addressDiv, backDiv, div1, docdesc,
          documentType, documentTypeDown, documentTypepicker, docuploadToucher, frontDiv, label,
          loading, photoaddressimg, photoaddressimgbtnlabel, photoaddressimglabel, photoaddresspanel,
          photoaddressselect, photoidbackbtnlabel, photoidbackhintlabel, photoidbacklabel1,
          photoidbacklabel2, photoidbackpanel, photoidbackselect, photoidfrontbtnlabel,
          photoidfronthintlabel, photoidfrontlabel1, photoidfrontlabel2, photoidfrontpanel,
          photoidfrontselect, photoidimg, photoidimg2, separator, submitdocs, tilDocumentType,
          uploadDocumentsStepTitle, uploadLayout, uploaddocumentsnavWrap, uploadlater);
    }
    // getResourceName turns the numeric id into the resource's full name, of the form
    // package:id/entry, so the message shows a readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. Once that one is added back, a
    // later missing id can still surface on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
