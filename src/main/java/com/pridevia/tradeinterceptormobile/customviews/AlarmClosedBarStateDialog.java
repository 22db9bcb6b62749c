/*
 * Shows a dialog asking whether an alarm should trigger on a closed bar, with a switch for the
 * answer. Submit closes it and passes the switch's state to the caller, while Cancel runs an
 * optional callback and then closes it.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.util.IBooleanStateChanger;

public class AlarmClosedBarStateDialog {
    public static void show(final Context ctx, final IBooleanStateChanger okAction, final Runnable cancelAction)
    {
        final Dialog dialog = new Dialog(ctx);
        // Touches outside don't close it, but the back key still cancels a default Dialog, and
        // that runs neither callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.alarmclosedbarstatedialog);

        dialog.setTitle(Localizer.getValue("ALARMS_TRIGGER_STATE_DIALOG_TITLE", "Alarm Conditions"));
        TextView caption =dialog.findViewById(R.id.caption);
        caption.setTextColor(StyleRepository.AppTemplate.getTextColor());
        caption.setText(Localizer.getValue("ALARMS_TRIGGER_ON_CLOSED_BAR", "Trigger on closed bar"));
        // Read only when Submit is clicked, so the value passed on is whatever the user last set.
        final TMSwitch tms = dialog.findViewById(R.id.toggle);

        Button yes = dialog.findViewById(R.id.yes);
        yes.setText(Localizer.getValue("SUBMIT", "Submit"));
        yes.setOnClickListener(view -> {
            dialog.dismiss();
            // okAction is called without a null check, so callers must always supply it.
            okAction.onStateChanged(tms.isChecked());
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        int textColor;
        cancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        textColor = StyleRepository.AppTemplate.getTextColor();
        cancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        cancel.setTextColor(textColor);
        cancel.setOnClickListener(view ->
        {
            // cancelAction may be null, in which case Cancel only dismisses.
            if (cancelAction != null)
                cancelAction.run();
            dialog.dismiss();
        });
        dialog.show();
    }
}
