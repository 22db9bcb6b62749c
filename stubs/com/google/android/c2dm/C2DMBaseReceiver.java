// Stand-in for the old Cloud to Device Messaging receiver base (push service, retired and not served): a service
// that turns the C2DM intents it is handed into the onRegistrered / onUnregistered / onError / onMessage calls.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {
    public static final String REGISTRATION_ACTION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    protected C2DMBaseReceiver(String senderId) {
        super(senderId);
    }

    public abstract void onRegistrered(Context context, String registrationId);

    public abstract void onUnregistered(Context context);

    public abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (REGISTRATION_ACTION.equals(intent.getAction())) {
            String error = intent.getStringExtra("error");
            if (error != null) {
                onError(this, error);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this);
            } else {
                onRegistrered(this, intent.getStringExtra("registration_id"));
            }
        } else if (RECEIVE_ACTION.equals(intent.getAction())) {
            onMessage(this, intent);
        }
    }
}
