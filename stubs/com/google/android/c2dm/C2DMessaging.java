// Stand-in for the old Cloud to Device Messaging client (push service, retired and not served): registering and
// unregistering reach no push service, so no registration id ever comes back.
package com.google.android.c2dm;

import android.content.Context;

public class C2DMessaging {
    public static void register(Context context, String senderId) {
    }

    public static void unregister(Context context) {
    }
}
