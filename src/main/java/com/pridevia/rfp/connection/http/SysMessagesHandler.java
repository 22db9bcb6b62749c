/*
 * Listens for internal control objects from the data stream and acts on them for the owner
 * connection. A Ping is answered with a "pong" request that echoes its time. A Pong is logged with
 * its round-trip time. EOF makes the owner replace the channel, and ReplaceChannelRequest calls
 * the owner's replaceRequest. Objects that are not of type RESERVED_INTERNAL, and internal ones of
 * other classes, are ignored.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.EOF;
import com.pridevia.rfp.connection.clientsdk.Ping;
import com.pridevia.rfp.connection.clientsdk.Pong;
import com.pridevia.rfp.connection.clientsdk.ReplaceChannelRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class SysMessagesHandler implements DataObjectListener {
	private final HttpRFPConnection owner;
	/**
	 * Formats ping times for the log with US locale.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.US);

	SysMessagesHandler(HttpRFPConnection owner) {
		this.owner = owner;
	}

	public void onDataObject(DataObject o) {
		if (o.getDoType() == DataObjectType.RESERVED_INTERNAL) {
			if (o instanceof Ping) {
				Ping ping = (Ping) o;
				ping.consume();
				Logger.write(Logger.Condition.INFO, "SysMessagesHandler", "RFP PING " + "--> @ " + dateFormat.format(ping.getTime()));
				Map<String, String> pongParams = Collections.singletonMap("reqID", String.valueOf(ping.getTime()));
				// reqID carries the ping's time back to the server. The request is sent with a
				// null callback.
				owner.makeRequest("pong", pongParams, "ping").execWithCallback(null);
			} else if (o instanceof Pong) {
				Pong p = (Pong) o;
				p.consume();
				if (Logger.isActive()) {
					String res = p.getResponse();
					// Parsed only when logging is on and the response starts with a digit.
					// Example: "5000000" is read as the start in nanoseconds, and the owner's
					// current getNanos minus it is logged in milliseconds.
					if (res != null && res.length() > 0 && Character.isDigit(res.charAt(0))) {
						try {
							long start = Long.parseLong(res);
							Logger.write(Logger.Condition.INFO, "PONG time: %s", TimeUnit.NANOSECONDS.toMillis(owner.getNanos() - start));
						} catch (NumberFormatException e) {
							Logger.write(Logger.Condition.INFO, "PONG could not read: %s", res);
						}
					}
				}
			} else if (o instanceof EOF) {
				o.eat();
				owner.replaceChannel();
			} else if (o instanceof ReplaceChannelRequest) {
				o.eat();
				owner.replaceRequest();
			}
		}
	}
}
