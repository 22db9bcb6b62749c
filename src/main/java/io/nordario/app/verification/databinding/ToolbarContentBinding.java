/*
 * Binds a layout whose root is a ConstraintLayout holding a view with the id toolbar. The inflate
 * overloads create the view detached, optionally attach it to a parent, and then hand it to bind.
 * bind finds the toolbar and builds the binding, so every inflate path goes through the same
 * lookup and checks.
 */
package io.nordario.app.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.nordario.app.verification.R;

/**
 * Holds the ConstraintLayout root and its Toolbar; getRoot returns the layout, never the toolbar.
 * inflate uses nordario__activity_tutorial_residence_card_reading (toolbar over the screen's nav host, nav_fallback_container).
 */
public final class ToolbarContentBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final Toolbar toolbar;

   public ToolbarContentBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolbar) {
      this.root = root;
      this.toolbar = toolbar;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attaching, so the root gets no layout params from a
      // parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Because attachToRoot is false, the returned view is the layout root rather than the
      // parent; the parent only supplies layout params.
      View root = inflater.inflate(R.layout.nordario__activity_tutorial_residence_card_reading, parent, false);
      // If attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ToolbarContentBinding bind(@NonNull View rootView) {
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      // findViewById searches the root and its descendants, so a missing toolbar fails at once
      // with the id's resource name.
      if (toolbar == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
      }
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ToolbarContentBinding((ConstraintLayout) rootView, toolbar);
   }
}
