/*
 * Callback interface that hands over a CaptchaObj together with the CaptchaAction, Login or
 * Register, it belongs to; CaptchaEvent wraps only such an action.
 */
package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.CaptchaObj;

public interface CaptchaListener {
    public enum CaptchaAction {
        Login,
        Register,
    }

    public static class CaptchaEvent {
        private CaptchaAction action;

        public CaptchaAction getAction() {
            return action;
        }

        public CaptchaEvent(CaptchaAction action) {
            this.action = action;
        }
    }

	void CaptchaReceived(CaptchaObj obj, CaptchaAction action);
}
