/*
 * Android InputFilter for the signer-PIN field that hands each edit to the fragment's view model
 * and uses its result as the replacement text.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import android.text.InputFilter;
import android.text.Spanned;

public final class ItrustJpkiSignerPinInputFilter implements InputFilter {
    public final ItrustJpkiReadingInputSignerPinFragment fragment;

    public ItrustJpkiSignerPinInputFilter(ItrustJpkiReadingInputSignerPinFragment fragment) {
        this.fragment = fragment;
    }

    // Filtering of the typed characters is left to the view model.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only source and start are forwarded, so end, dest, dstart and dend have no effect; under
        // the InputFilter contract a null result keeps the edit as typed.
        return ((ItrustJpkiReadingInputSignerPinViewModel) this.fragment.viewModel.getValue()).sanitizePin(source, start);
    }
}
