/*
 * Binds the floatingkeyboard layout under a LinearLayout root: ten digit buttons, a decimal-point
 * button, an image backspace button, a drag image and a drag container. inflate creates the tree
 * and defers to bind. bind searches for all fourteen children by id in a fixed order and builds
 * the binding only when every one is found. Callers then wire listeners through the public final
 * fields, which never change after construction. getRoot returns the root to place in a container.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FloatingkeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every child field here, it is set once in the constructor and guaranteed non-null by
   * bind.
   */
  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final Button key0;

  @NonNull
  public final Button key1;

  @NonNull
  public final Button key2;

  @NonNull
  public final Button key3;

  @NonNull
  public final Button key4;

  @NonNull
  public final Button key5;

  @NonNull
  public final Button key6;

  @NonNull
  public final Button key7;

  @NonNull
  public final Button key8;

  @NonNull
  public final Button key9;

  @NonNull
  public final ImageButton keyBackspace;

  @NonNull
  public final Button keyDecimal;

  @NonNull
  public final LinearLayout keyboarddrag;

  /**
   * Private and taking the root plus fourteen children, so bind is the only path that produces an
   * instance and no field can be null.
   */
  private FloatingkeyboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragImage,
      @NonNull Button key0, @NonNull Button key1, @NonNull Button key2, @NonNull Button key3,
      @NonNull Button key4, @NonNull Button key5, @NonNull Button key6, @NonNull Button key7,
      @NonNull Button key8, @NonNull Button key9, @NonNull ImageButton keyBackspace,
      @NonNull Button keyDecimal, @NonNull LinearLayout keyboarddrag) {
    this.rootView = rootView;
    this.dragImage = dragImage;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyBackspace = keyBackspace;
    this.keyDecimal = keyDecimal;
    this.keyboarddrag = keyboarddrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingkeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached keyboard with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingkeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand instead of by the inflater, while parent still shapes the
    // root's layout params. A true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.floatingkeyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingkeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its search, so on a break the exception names the failed view.
    // For example, if key5 is absent, dragImage and key0 through key4 are found, key6 onward are
    // never searched, and the message names key5.
    missingId: {
      id = R.id.dragImage;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.key0;
      Button key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      Button key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      Button key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      Button key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      Button key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      Button key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      Button key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      Button key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      Button key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      Button key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyBackspace;
      ImageButton keyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackspace == null) {
        break missingId;
      }

      id = R.id.keyDecimal;
      Button keyDecimal = ViewBindings.findChildViewById(rootView, id);
      if (keyDecimal == null) {
        break missingId;
      }

      // The drag container is looked up last, so a layout missing both it and a key reports the
      // key.
      id = R.id.keyboarddrag;
      LinearLayout keyboarddrag = ViewBindings.findChildViewById(rootView, id);
      if (keyboarddrag == null) {
        break missingId;
      }

      // The root's class is not checked until this cast. A root that is not a LinearLayout throws
      // ClassCastException only after all fourteen lookups succeed.
      return new FloatingkeyboardBinding((LinearLayout) rootView, dragImage, key0, key1, key2, key3,
          key4, key5, key6, key7, key8, key9, keyBackspace, keyDecimal, keyboarddrag);
    }
    // Resolves the recorded numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
