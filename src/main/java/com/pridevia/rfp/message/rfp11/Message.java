/*
 * Base for the messages in this package: its constructor installs the header and trailer and
 * stamps the header with BeginString "RFP.1.1" before any subclass constructor body runs, so each
 * message type built on it ends construction with both BeginString and its own MsgType in the
 * header. The inner Header adds typed setters and getters for the standard header fields, all
 * delegating to the inherited field storage.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.BeginString;
import com.pridevia.rfp.message.field.BodyLength;
import com.pridevia.rfp.message.field.MsgSeqNum;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.SenderSubID;
import com.pridevia.rfp.message.field.SendingTime;
import com.pridevia.rfp.message.field.TargetSubID;

public class Message extends com.pridevia.rfp.message.Message {
  static final long serialVersionUID = 20050617;

  public Message() {
    // The header must exist before BeginString is set on it, and Java runs this constructor ahead
    // of a subclass constructor body, so subclasses can call getHeader() at once.
    header = new Header();
    trailer = new com.pridevia.rfp.message.Message.Trailer();

    getHeader().setField(new BeginString("RFP.1.1"));
  }

  /**
   * An inner class, so each Header is bound to the Message that built it; the getters have no
   * access modifier and are visible only within this package, while the setters are public.
   */
  public class Header extends com.pridevia.rfp.message.Message.Header {
    public void set(BeginString beginString) {
      super.setField(beginString);
    }

    /**
     * Fills and returns the caller's instance; FieldNotFound is declared when the header lacks the
     * field.
     */
    BeginString get(BeginString beginString) throws FieldNotFound {
      super.getField(beginString);
      return beginString;
    }

    public void set(BodyLength bodyLength) {
      super.setField(bodyLength);
    }

    BodyLength get(BodyLength bodyLength) throws FieldNotFound {
      super.getField(bodyLength);
      return bodyLength;
    }

    public void set(MsgType msgType) {
      super.setField(msgType);
    }

    MsgType get(MsgType msgType) throws FieldNotFound {
      super.getField(msgType);
      return msgType;
    }

    public void set(MsgSeqNum msgSeqNum) {
      super.setField(msgSeqNum);
    }

    MsgSeqNum get(MsgSeqNum msgSeqNum) throws FieldNotFound {
      super.getField(msgSeqNum);
      return msgSeqNum;
    }

    public void set(SenderSubID senderSubID) {
      super.setField(senderSubID);
    }

    SenderSubID get(SenderSubID senderSubID) throws FieldNotFound {
      super.getField(senderSubID);
      return senderSubID;
    }

    public void set(TargetSubID targetSubID) {
      super.setField(targetSubID);
    }

    TargetSubID get(TargetSubID targetSubID) throws FieldNotFound {
      super.getField(targetSubID);
      return targetSubID;
    }

    public void set(SendingTime sendingTime) {
      super.setField(sendingTime);
    }

    SendingTime get(SendingTime sendingTime) throws FieldNotFound {
      super.getField(sendingTime);
      return sendingTime;
    }

  }
}
