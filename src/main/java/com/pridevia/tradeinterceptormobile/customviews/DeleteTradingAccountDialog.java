/*
 * Shows a modal dialog that deletes a trading account only after the user types the account's
 * name. Text comes from Localizer and colours from the app template. A text watcher hides the
 * mismatch error on each edit, and tapping the caption fills in the name. Yes compares the trimmed
 * input with the name, then dismisses the dialog and runs the callback only on a match. Cancel, or
 * a mismatch, never runs the callback.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

public class DeleteTradingAccountDialog {

    /**
     * name is both shown in the caption and the exact text the user must enter; okAction runs on
     * the UI thread from the Yes click handler.
     */
    public static void show(final Context ctx, final String name, final Runnable okAction) {
        final Dialog dialog = new Dialog(ctx);
        // A stray tap outside the dialog cannot close it; it closes through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.deletetradingaccountdialog);
        dialog.setTitle(Localizer.getValue("DELETE_ACCOUNT_TITLE", "Delete Account"));

        final TextView caption = (TextView) dialog.findViewById(R.id.caption);
        caption.setText(Localizer.format(Localizer.getValue("Are you sure you want to delete account: %s", "Are you sure you want to delete account: %s"), name));
        caption.setTextColor(StyleRepository.AppTemplate.getTextColor());

        TextView accountNameLabel = (TextView) dialog.findViewById(R.id.accountNameLabel);
        accountNameLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
        accountNameLabel.setText(Localizer.getValue("TRADING_ACCOUNT_NUMBER", "Trading Account number"));

        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        desc.setText(Localizer.getValue("DELETE_ACCOUNT_HINT", "Enter the name of the trading account you want to deregister from our server."));
        desc.setTextColor(StyleRepository.AppTemplate.getTextColor());

        final TextView error = (TextView) dialog.findViewById(R.id.error);
        // INVISIBLE rather than GONE keeps the error's space reserved, so the layout does not
        // shift when a mismatch is reported.
        error.setVisibility(View.INVISIBLE);
        error.setText("");

        final EditText etName = (EditText) dialog.findViewById(R.id.name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the error, so an old mismatch message does not stay up while the
                // user is correcting the text.
                error.setVisibility(View.INVISIBLE);
            }
        });

        caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shortcut types the exact name, which always passes the check in the Yes
                // handler.
                etName.setText(name);
            }
        });

        Button delete = (Button) dialog.findViewById(R.id.yes);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only surrounding whitespace is ignored and case matters: for the name "Demo1",
                // the input " Demo1 " matches but "demo1" does not.
                if (etName.getText().toString().trim().equals(name)) {
                    // The dialog is dismissed before okAction runs, so the action does not run
                    // with the confirmation still on screen.
                    dialog.dismiss();
                    okAction.run();
                } else {
                    error.setText(Localizer.getValue("DELETE_ACCOUNT_ERROR", "Error: Account name does not match!"));
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
        delete.setText(Localizer.getValue("YES", "Yes"));

        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel.setText(Localizer.getValue("CANCEL", "Cancel"));

        dialog.show();
    }
}
