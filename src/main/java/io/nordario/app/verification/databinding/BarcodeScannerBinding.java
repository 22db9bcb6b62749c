/*
 * Pairs a ConstraintLayout root with the DecoratedBarcodeView inside it, so callers reach the
 * scanner view through a field instead of a lookup.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeScannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  public BarcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the layout, not the barcode view, as the ViewBinding root.
    return rootView;
  }
}
