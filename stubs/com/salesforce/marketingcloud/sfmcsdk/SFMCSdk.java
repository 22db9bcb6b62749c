// Stand-in for Salesforce Marketing Cloud's SDK entry (push/marketing service, not served): hands callers an SDK
// whose push module has a PushMessageManager that shows nothing.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class SFMCSdk {
    public interface SdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    public interface PushModuleReadyListener {
        void ready(PushModuleInterface pushModule);
    }

    public static class PushModuleInterface {
        private final PushMessageManager pushMessageManager = new PushMessageManager();

        public PushMessageManager getPushMessageManager() {
            return pushMessageManager;
        }
    }

    private static final SFMCSdk INSTANCE = new SFMCSdk();
    private final PushModuleInterface pushModule = new PushModuleInterface();

    public static void requestSdk(SdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public void mp(PushModuleReadyListener listener) {
        listener.ready(pushModule);
    }
}
