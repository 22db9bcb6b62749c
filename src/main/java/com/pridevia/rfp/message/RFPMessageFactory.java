/*
 * Picks a message factory by begin string, and only RFP.1.1 has one. For any other version,
 * getFactory returns null, while create returns a plain Message.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.rfp11.MessageFactory11;

public final class RFPMessageFactory {
	private static final MessageFactory11 rfp11Factory = new MessageFactory11();



	public static IMessageFactory getFactory(String beginString){
		if (RfpVersions.BEGINSTRING_RFP11.equals(beginString)){
			return rfp11Factory;
		}else{
			return null;
		}

	}


	public static Message create(String beginString, String msgType){
		if (RfpVersions.BEGINSTRING_RFP11.equals(beginString)){
			return rfp11Factory.create(beginString, msgType);
		}else{
			return new Message();
		}
	}

}
