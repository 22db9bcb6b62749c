/*
 * Stores the Firebase push token separately for each trading mode and reports it to the server.
 * manageToken reads the stored token from the live or demo preference file, which is picked by the
 * current trading mode. If that token differs from the new one, it asks the server to deregister
 * it, then stores and registers the new token. Each server call is a registerAPNToken custom
 * command, and a failure is only logged.
 */
package com.veldevio.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;

import java.util.LinkedHashMap;
import java.util.Map;

public class FCMHelper {

    /**
     * Separate files keep live and demo tokens apart, so a mode switch reads a different stored
     * token; mode 0 is private access.
     */
    private static SharedPreferences getFCMPreferences(Context context) {
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            return context.getSharedPreferences("FCM_PREFS_LIVE", 0);
        } else {
            return context.getSharedPreferences("FCM_PREFS_DEMO", 0);
        }
    }

    private static void setPushToken(Context context, String token) {
        SharedPreferences.Editor editor = getFCMPreferences(context).edit();
        editor.putString("PushToken", token);
        editor.apply();
    }

    private static String getPushToken(Context context) {
        return getFCMPreferences(context).getString("PushToken", null);
    }

    /**
     * A null token is ignored. A first or unchanged token skips deregistration but is still stored
     * and registered again on every call.
     */
    public static void manageToken(final Context context, String currentToken) {
        if (currentToken == null) {
            return;
        }

        String oldToken = getPushToken(context);
        if (oldToken != null && !oldToken.equals(currentToken)) {
            //Deregister the old token
            sendRegistrationID(oldToken, true);
        }
        setPushToken(context, currentToken);
        sendRegistrationID(currentToken, false);//register
    }

    private static void sendRegistrationID(final String Token, boolean deregister) {
        // Parameters keep insertion order, and deregister travels as the string "true" or "false".
        Map p = new LinkedHashMap(3);
        p.put("token", Token);
        p.put("type", "FCM");
        p.put("deregister", String.valueOf(deregister));

        final CmdExecResult result = (CmdExecResult) MainHost.getInstance().customCommand("registerAPNToken", p);
        // The callback only logs failures at INFO level; nothing retries, and the token stays
        // stored locally either way.
        result.execWithCallback(()->{
            if (result.isFAIL()) {
                Logger.write(Logger.Condition.INFO, "FCM", (Localizer.formatInvariant("Failed to send FCM registration ID . Server response: %s", result)));
            }
        });
    }

}
