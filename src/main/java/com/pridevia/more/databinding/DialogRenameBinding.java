/*
 * Inflates or binds the rename dialog layout and exposes its nine child views as fields: a
 * container, a title, a name card with its label, text input and clear image, a constrain text
 * view, and cancel and accept buttons. Both inflate methods end in bind, which looks up every view
 * by id and throws when any one is missing, so a caller never sees a partly filled binding.
 * Callers that already hold the root view call bind directly.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

/**
 * Holds the views of dialog_rename. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout nameCard;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView constrain;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button accept;

  private DialogRenameBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull LinearLayout nameCard, @NonNull TextView nameLabel,
      @NonNull EditText nameInput, @NonNull ImageView clear, @NonNull TextView constrain,
      @NonNull Button cancel, @NonNull Button accept) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.nameCard = nameCard;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.clear = clear;
    this.constrain = constrain;
    this.cancel = cancel;
    this.accept = accept;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters declared on the layout's root are not applied by a
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the returned root is always the layout's own
    // FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; a break leaves it naming the view that was not found, and the
    // lookups run in field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nameCard;
      LinearLayout nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameInput;
      // The input is looked up as an EditText, so the layout's nameInput must be that type or a
      // subclass of it.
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

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast to FrameLayout, which the
      // layout's top element must be.
      return new DialogRenameBinding((FrameLayout) rootView, container, title, nameCard, nameLabel,
          nameInput, clear, constrain, cancel, accept);
    }
    // The missing id is turned into its resource name for the message, so a missing clear view is
    // reported by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
