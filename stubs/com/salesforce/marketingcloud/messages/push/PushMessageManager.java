// Stand-in for Salesforce Marketing Cloud's push message manager (push/marketing service, not served): no
// message comes from the marketing cloud, and handling one shows nothing.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return false;
    }

    public void handleMessage(RemoteMessage message) {
    }
}
