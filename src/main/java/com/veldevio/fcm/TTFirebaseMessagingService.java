/*
 * Receives Firebase push messages and token refreshes. A Marketing Cloud push is passed to the
 * Salesforce SDK's push manager below Android 12. On Android 12 and later it is turned into a
 * local notification built from the data keys title and alert. Other messages use their
 * notification payload, or failing that the data keys title and body. New tokens go to FCMHelper
 * for storage and server registration.
 */
package com.veldevio.fcm;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridevia.tradeinterceptormobile.NotificationHelper;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

public class TTFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("bcvxcsd", "Message received " + remoteMessage.getData());
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            // The branch below runs inside the SDK request callback, which may run after
            // onMessageReceived has returned.
            SFMCSdk.requestSdk(sdk -> sdk.mp(pushModuleInterface -> {
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                    Log.e("TTFirebaseMessagingService", "PushModuleInterface");

                    pushModuleInterface.getPushMessageManager().handleMessage(remoteMessage);

                } else {
                    if (remoteMessage.getData().size() > 0) {
                        String title = remoteMessage.getData().get("title");
                        String message = remoteMessage.getData().get("alert");
                        Log.e("TTFirebaseMessagingService", "body: " + message);
                        // Both title and alert must be non-empty, or the message is dropped
                        // without a notification.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))
                            NotificationHelper.showNotification(getApplicationContext(), message, title);
                    }
                }
            }));
        } else {
            // A notification payload takes precedence over data, and its title and body are passed
            // on without the emptiness check the data branches apply.
            if (remoteMessage.getNotification() != null) {
                String title = remoteMessage.getNotification().getTitle();
                String message = remoteMessage.getNotification().getBody();
                NotificationHelper.showNotification(getApplicationContext(), message, title);
            } else {
                if (remoteMessage.getData().size() > 0) {
                    String title = remoteMessage.getData().get("title");
                    // Plain data messages read the key body, whereas Marketing Cloud data on
                    // Android 12 and later reads alert.
                    String message = remoteMessage.getData().get("body");

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))
                        NotificationHelper.showNotification(getApplicationContext(), message, title);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Every refreshed token is stored and registered, and the previous token is deregistered
        // first if it differs.
        FCMHelper.manageToken(getApplicationContext(), token);
    }
}
