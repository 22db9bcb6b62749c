/*
 * Builds a parsed Message by joining the command, the type-code character and a stored body
 * string. Parsing uses a factory and dictionary loaded once in the constructor.
 */
package com.pridevia.rfp.connection.http.msg;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.rfp.message.ConfigError;
import com.pridevia.rfp.message.DataDictionary;
import com.pridevia.rfp.message.DictionaryFactory;
import com.pridevia.rfp.message.IMessageFactory;
import com.pridevia.rfp.message.Message;
import com.pridevia.rfp.message.RFPMessageFactory;
import com.pridevia.rfp.message.RFPMessageUtils;

public class RfpMessageBridge {
	private String message;

	private IMessageFactory rfpMessageFactory;
	private DataDictionary msgDict;

	/**
	 * A ConfigError is only logged, which leaves both fields null, so a later buildRFP would
	 * receive null parsing resources.
	 */
	public RfpMessageBridge() {
		try {
			rfpMessageFactory = RFPMessageFactory.getFactory("RFP.1.1");
			msgDict = DictionaryFactory.getDataDictionary("RFP11");
		} catch (ConfigError e) {Logger.write(e);}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Joins context's command, the message type code cast to a char, then the stored text. For
	 * example, command "X", code 65 and body "abc" give "XAabc", which is then parsed.
	 */
	public Message buildRFP(MessageContext context) throws Exception {
		String msgBuilder = context.getMessage().getCommand()
				+ ((char) context.getMessageType().getCode())
				+ getMessage();
		return RFPMessageUtils.parse(rfpMessageFactory, msgDict, msgBuilder);
	}
}
