/*
 * Overlay that inflates a layout containing a tag text field plus cancel and upload buttons.
 * Cancel dismisses the overlay through the host. Upload ignores blank input; otherwise it hides
 * the keyboard, sends the input to the host API's tagKeys and shows a toast chosen by the result.
 * The view field doubles as the active marker: show refuses while it is set, and hide clears it
 * only after the host confirms the removal.
 */
package com.sydalio.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.sydalio.android.util.ResponseReader;

/**
 * Overlay with a text field for a tag. On upload, the local keys are tagged
 * with the entered value.
 */
public class StringsTagOverlay extends Overlay {
    public StringsTagOverlay(OverlayHost host) {
        super(host);
    }

    @Override
    public boolean show() {
        // Guards against stacking a second overlay while one is still attached.
        if (this.view != null) {
            Logger2.debug("StringsTag overlay is already active! Can't add!");
            return false;
        }

        // add the new overlay
        this.view = this.host.inflate(R.layout.sydalio_overlay_strings_tag);

        // Inflation can yield null; in that case show falls through and returns false.
        if (this.view != null) {
            // Declared final so the upload listener below can read the field.
            final EditText tagInput = (EditText) this.view.findViewById(R.id.sydalio_edit_text_tag);

            Button cancel = (Button) this.view.findViewById(R.id.sydalio_button_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringsTagOverlay.this.host.dismiss();
                }
            });

            Button upload = (Button) this.view.findViewById(R.id.sydalio_button_upload);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String input = tagInput.getText().toString();
                    // Whitespace-only input is rejected, but the untrimmed text is what gets sent,
                    // so " v2 " is tagged with its spaces.
                    if (input.trim().length() == 0) {
                        return;
                    }
                    // This view is the clicked button passed to onClick, shadowing the overlay's
                    // view field; its window token is used to close the keyboard.
                    if (view != null) {

                        InputMethodManager inputManager = (InputMethodManager)
                                view.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    StringsTagOverlay.this.host.getApi().tagKeys(input, new ApiRequest.ContentType() {

                        @Override
                        public void onResponse(ResponseReader response) {

                        }

                        @Override
                        public void onResult(FetchResult result) {
                            // Maps the result to a message: SUCCESS and READ_ONLY get their own
                            // text, and any other value, including UNKNOWN, gets the generic
                            // failure.
                            String text;
                            if (result == FetchResult.SUCCESS) {
                                text = "Successfully tagged local keys.";
                            } else if (result == FetchResult.READ_ONLY) {
                                text = "Failed to tag local keys. The current branch is set to read-only.";
                            } else {
                                text = "Failed to tag local keys.";
                            }
                            StringsTagOverlay.this.host.showToast(text);
                        }
                    });
                }
            });
            return true;
        }

        Logger2.debug("StringsTag overlay couldn't be added.");
        return false;
    }

    @Override
    public void hide() {
        Logger2.debug("Removing StringsTag overlay");
        // If the host fails to remove the view, the field stays set, so later show calls keep
        // refusing.
        if (this.host.removeView(this.view)) {
            this.view = null;
        }
    }
}
