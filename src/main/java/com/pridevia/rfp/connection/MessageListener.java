/*
 * Receives incoming messages, either as split text fields or as Message objects.
 */
package com.pridevia.rfp.connection;

import com.pridevia.rfp.message.Message;

import java.util.EventListener;

public interface MessageListener extends EventListener
{
	void onMessage(String[] message);
	void onMessage( Message message);
}
