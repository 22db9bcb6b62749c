package com.pridevia.tradeinterceptormobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridevia.localization.Localizer;

/**
 * Fires at the time the user set on an economic calendar event: shows the event's time and name.
 */
public class EconomicCalendarAlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "com.pridevia.tradeinterceptor.ecalarmmsg";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            NotificationHelper.showNotification(context, message,
                    Localizer.getValue("ECONOMIC_CALENDAR", "Economic Calendar"));
        }
    }
}
