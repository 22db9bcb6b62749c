/*
 * Runs the draft mode switch. Holding the required number of fingers down starts the idle timer,
 * and lifting any finger cancels it. When the timer finishes it calls showEnableDialog, which asks
 * for a PIN and, when draft mode is off and branches exist, a branch. A valid entry dismisses that
 * dialog and opens the confirmation dialog through ConfirmationDialogRunnable on the UI thread.
 * Branches, currentBranch and draftModeEnabled are fixed at construction, and both dialogs offer
 * the opposite of draftModeEnabled; only gestureWarningShown changes afterwards.
 */
package com.sydalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle Draft Mode Gesture and Dialog
 */

public class DraftModeManager {
    /**
     * May be null or empty; every lookup goes through hasBranches first.
     */
    public final List<Branch> branches;
    public final UpdateListener callback;
    public final ProjectApi project;
    public final ActivityTimeoutTimer idleTimer;
    /**
     * Set after the disabled warning is logged and cleared by any gesture while the gesture is
     * enabled, so the warning logs once per disabled stretch.
     */
    public boolean gestureWarningShown = false;
    /**
     * Matched against Branch.branchKey to preselect a branch, while user input is matched against
     * branchName.
     */
    public final String currentBranch;
    public final boolean draftModeEnabled;


    /**
     * Creates its own idle timer and prepares it with this manager, so the timer's finish opens
     * showEnableDialog. The assert only runs when assertions are enabled.
     */
    public DraftModeManager(ProjectApi project, boolean draftModeEnabled, String currentBranch, List<Branch> branches, final UpdateListener callback) {
        this.project = project;
        assert (project.isInitialized());
        this.draftModeEnabled = draftModeEnabled;
        this.branches = branches;
        this.callback = callback;
        idleTimer = new ActivityTimeoutTimer();
        idleTimer.prepareTimer(this);
        this.currentBranch = currentBranch;
    }

    /**
     * Uses the given timer without calling prepareTimer; that timer must already be prepared,
     * since startTimer calls start on the timer's field.
     */
    public DraftModeManager(ProjectApi project, boolean draftModeEnabled, String currentBranch, List<Branch> branches, final UpdateListener callback, ActivityTimeoutTimer timer) {
        this.project = project;
        assert (project.isInitialized());
        this.draftModeEnabled = draftModeEnabled;
        this.branches = branches;
        this.callback = callback;
        idleTimer = timer;
        this.currentBranch = currentBranch;
    }

    public static UpdateListener getCallback(DraftModeManager manager) {
        return manager.callback;
    }

    /**
     * Linear search by display name; returns the first match, or null when nothing matches or
     * hasBranches is false.
     */
    public Branch getBranch(String firstSelectedBranchName) {
        Branch firstSelectedBranch = null;
        if (hasBranches()) {
            assert (this.branches != null);
            for (Branch branch : this.branches) {
                if (branch.branchName.equals(firstSelectedBranchName)) {
                    firstSelectedBranch = branch;
                    break;
                }
            }
        }
        return firstSelectedBranch;
    }

    public void cancelIdleTimer() {
        this.idleTimer.cancelTimer();
    }

    /**
     * Case-insensitive comparison with the first four characters of the app key, e.g. app key
     * "Ab3xQ9" accepts PIN "ab3x"; an app key shorter than four characters makes substring throw.
     */
    public final boolean matchesProjectPrefix(String pin) {
        String prefix = this.project.getAppKey().substring(0, 4);
        return pin.equalsIgnoreCase(prefix);
    }

    /**
     * Exact, case-sensitive name match; always false when hasBranches is false, because
     * getBranchNames is then empty.
     */
    public final boolean hasBranch(String branch) {
        List<String> branchList = getBranchNames();
        return branchList.contains(branch);
    }

    /**
     * Also requires currentBranch, so a branch list without a current branch counts as having
     * none.
     */
    public boolean hasBranches() {
        return branches != null && !branches.isEmpty() && currentBranch != null;
    }

    public void handleDraftGesture(boolean al_draft_mode_enabled, boolean serverEnabled,
                                   MotionEvent movementEvent, Activity activity) {
        if (al_draft_mode_enabled && serverEnabled) {
            gestureWarningShown = false;
            // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
            // finger.
            switch (movementEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // while the finger is down we need 1 or 4 fingers depending on the device
                    int nrFingersNeeded = 4;
                    if (ALDeviceUtil.B()) {
                        nrFingersNeeded = 1;
                    }
                    // Checked on every down event: with four fingers needed, the first three downs
                    // report 1 to 3 pointers and are ignored, and the fourth starts the timer.
                    if (movementEvent.getPointerCount() == nrFingersNeeded) {
                        startIdleTimer(activity);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Lifting any finger cancels, so the fingers must stay down for the whole 5000
                    // ms countdown set in prepareTimer.
                    cancelIdleTimer();
                    break;
                default:
                    break;
            }
        } else {
            if (!gestureWarningShown) {
                // Points at the dashboard settings when the server flag is off, and otherwise at
                // the local setting.
                Logger2.d("The Draft Mode Gesture has been disabled. %s", (!serverEnabled) ? "Please check your Project Settings on your Sydalio Dashboard." : "Please look for 'SydalioDraftModeEnabled' in your Manifest or for Sydalio.setDraftModeEnabled(false) in your code.");
                gestureWarningShown = true;
            }
        }
    }

    public void startIdleTimer(Activity activity) {
        this.idleTimer.startTimer(activity);
    }

    /**
     * Returns a new list on each call, empty when hasBranches is false.
     */
    public List<String> getBranchNames() {
        List<String> branchNames = new ArrayList<>();
        if (hasBranches()) {
            assert (this.branches != null);
            for (Branch branch : this.branches) {
                branchNames.add(branch.branchName);
            }
        }
        return branchNames;
    }

    public final void showConfirmationDialog(final Activity activity, final Branch branch) {
        // runOnUiThread runs the dialog setup directly when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new ConfirmationDialogRunnable(this, activity, branch));
    }

    /**
     * Reached when the idle timer finishes; builds the PIN dialog and, on valid input, opens the
     * confirmation dialog.
     */
    public void showEnableDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.al_enable_draft_mode_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.enable_draft_mode_dialog_title);
        TextView desc = (TextView) dialog.findViewById(R.id.enable_draft_mode_dialog_desc);
        TextView note = (TextView) dialog.findViewById(R.id.enable_draft_mode_dialog_note);
        //@formatter:off
        int disposableId = draftModeEnabled ? R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE : R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE;
        String disposable = activity.getString(disposableId) ;
        // The title capitalises only the first character of that word.
        title.setText(activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_TITLE, disposable.substring(0, 1).toUpperCase() + disposable.substring(1)));
        desc.setText(activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_PIN_EXPLANATION, disposable));
        note.setText(HtmlCompat.fromHtml(activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CLOSING_NOTE,disposable), HtmlCompat.FROM_HTML_MODE_LEGACY));
        //@formatter:on
        final EditText pinField = (EditText) dialog.findViewById(R.id.sydalio_password);
        pinField.requestFocus();

        // Setup Branching Section and observe values inside branch selection
        final boolean enableBranches = hasBranches() && !draftModeEnabled;
        dialog.findViewById(R.id.draft_mode_dialog_branch_section).setVisibility(enableBranches ? View.VISIBLE : View.GONE);
        // Find the TextView
        final AutoCompleteTextView branchField = (AutoCompleteTextView) dialog.findViewById(R.id.draft_menu_branching_auto_complete_tv);
        // Set up whenever branches exist, even when the section is hidden because draft mode is
        // on.
        if (hasBranches()) {

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(dialog.getContext(), R.layout.al_draft_mode_dialog_autocomplete_dropdown, getBranchNames());
            assert (branches != null);
            assert (currentBranch != null);
            for (Branch branch : branches) {
                // Preselects the branch whose key equals currentBranch; the loop has no break, so
                // the last match wins.
                if (currentBranch.equals(branch.branchKey)) {
                    branchField.setText(branch.branchName);
                }
            }
            branchField.setDropDownBackgroundResource(R.drawable.sydalio_spinner_selector);
            // Set the adapter
            branchField.setAdapter(adapter);
            // Focus does not raise the soft keyboard for this field.
            branchField.setShowSoftInputOnFocus(false);
            branchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final View view = dialog.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Filtering with null resets the adapter to all branch names, so the dropdown
                    // is not narrowed by the current text.
                    adapter.getFilter().filter(null);
                }
            });

            final TextInputLayout inputLayout = dialog.findViewById(R.id.draft_menu_branching_auto_complete_tv_text_input_layout);

            branchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the error for any text that is not an exact branch name, including
                    // partly typed names.
                    if (!hasBranch(s.toString())) {
                        inputLayout.setError(dialog.getContext().getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_ERROR_BRANCH_DOES_NOT_EXIST));
                    } else {
                        inputLayout.setError("");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        Button okButton = (Button) dialog.findViewById(R.id.enable_draft_mode_dialog_action_ok);
        //@formatter:off
        okButton.setText(activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ENABLE_DRAFT_MODE, disposable));
        okButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pin = pinField.getText().toString() ;
                        boolean pinValid = matchesProjectPrefix(pin);
                        String branch = branchField.getText().toString() ;
                        boolean branchValid = hasBranch(branch) ;
                        // The branch is checked only when the branch section is shown; otherwise
                        // getBranch may return null and confirmation proceeds without a branch. Only a bad PIN
                        // gets a message here; a bad branch relies on the text watcher's error.
                        if (!pinValid || (enableBranches && !branchValid)){
                            if (!pinValid) {
                                TextInputLayout inputLayoutPinField = dialog.findViewById(R.id.text_input_layout);
                                inputLayoutPinField.requestFocus();
                                inputLayoutPinField.setError(pinField.getContext().getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_WRONG_PIN));
                            }
                        } else {
                            dialog.dismiss();
                            showConfirmationDialog(activity, getBranch(branch));
                        }
                    }
                }
        );
        //@formatter:on
        Button abortButton = (Button) dialog.findViewById(R.id.enable_draft_mode_dialog_action_abort);
        abortButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }

        );
        // The callback hears onFinish before the dialog is shown.
        callback.onFinish();
        dialog.show();
        // Keeps the soft keyboard visible so the PIN field, which took focus above, can be typed
        // into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
