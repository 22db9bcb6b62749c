/*
 * Callback receiving one PresetTradingAccountObj through its single Action method.
 */
package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.PresetTradingAccountObj;

public interface PresetAccountReceivedListener {
	void Action(PresetTradingAccountObj obj);
}
