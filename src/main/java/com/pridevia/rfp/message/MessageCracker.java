/*
 * Routes a message by its header BeginString: RFP.1.1 messages go to crack11 and anything else
 * goes to onMessage.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.field.BeginString;

public class MessageCracker extends com.pridevia.rfp.message.rfp11.MessageCracker {


  public void crack( Message message )
  throws UnsupportedMessageType, FieldNotFound, IncorrectTagValue {
		BeginString bs = new BeginString();
    message.getHeader().getField( bs );

    if ( bs.getValue().equals(RfpVersions.BEGINSTRING_RFP11) ) {
      // The cast throws ClassCastException if the message is not the rfp11 Message subclass.
      crack11( (com.pridevia.rfp.message.rfp11.Message)message );
    }
		else {
			onMessage( message );
		}
  }
}
