/*
 * Builds and reads a business-level reject message whose header MsgType is "j", carrying a
 * referenced sequence number and message type, a reject reason, a reject reference ID, free text
 * and a custom feed ID. Each field has four accessors over the inherited field storage: set stores
 * it, get(x) fills and returns the caller's own instance, getX() fills a fresh one, and isSet
 * tests presence either by instance or by a literal tag number. The two-argument constructor calls
 * the empty one first, so the header type is always in place before any body field is added.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.BusinessRejectReason;
import com.pridevia.rfp.message.field.BusinessRejectRefID;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.RefMsgType;
import com.pridevia.rfp.message.field.RefSeqNum;
import com.pridevia.rfp.message.field.Text;
import com.pridevia.rfp.message.field.custom.RFPFeedID;

public class BusinessMessageReject extends Message {
  /**
   * Java serialization version key; changing it stops instances serialized earlier from being read
   * back.
   */
  static final long serialVersionUID = 20050617;

  public BusinessMessageReject() {
    getHeader().setField(new MsgType("j"));
  }

  /**
   * Takes the two fields this class asks for at construction; this() runs first so MsgType "j" is
   * already in the header before the body fields are stored.
   */
  public BusinessMessageReject(
      RefMsgType refMsgType,
      BusinessRejectReason businessRejectReason) {
    this();
    setField(refMsgType);
    setField(businessRejectReason);
  }

  public void set(RFPFeedID rfpFeedID) {
    this.setField(rfpFeedID);
  }

  /**
   * Fills the passed instance from the message and returns that same object, so one instance can
   * be reused across calls; FieldNotFound is declared for a field the message lacks.
   */
  public RFPFeedID get(RFPFeedID rfpFeedID) throws FieldNotFound {
    this.getField(rfpFeedID);
    return rfpFeedID;
  }

  public RFPFeedID getRFPFeedID() throws FieldNotFound {
    RFPFeedID value = new RFPFeedID();
    getField(value);
    return value;
  }

  public boolean isSet(RFPFeedID field) {
    return isSetField(field);
  }

  public boolean isSetRFPFeedID() {
    // Tests by the literal tag 5000, so this number must stay equal to the tag the RFPFeedID field
    // class carries, or this check and isSet(RFPFeedID) would disagree.
    return isSetField(5000);
  }

  public void set(RefSeqNum refSeqNum) {
    this.setField(refSeqNum);
  }

  public RefSeqNum get(RefSeqNum refSeqNum)
  throws FieldNotFound {
    this.getField(refSeqNum);
    return refSeqNum;
  }

  public RefSeqNum getRefSeqNum()
  throws FieldNotFound {
    RefSeqNum value = new RefSeqNum();
    getField(value);
    return value;
  }

  public boolean isSet(RefSeqNum field) {
    return isSetField(field);
  }

  public boolean isSetRefSeqNum() {
    return isSetField(45);
  }

  public void set(RefMsgType refMsgType) {
    this.setField(refMsgType);
  }

  public RefMsgType get(RefMsgType refMsgType)
  throws FieldNotFound {
    this.getField(refMsgType);
    return refMsgType;
  }

  public RefMsgType getRefMsgType()
  throws FieldNotFound {
    RefMsgType value = new RefMsgType();
    getField(value);
    return value;
  }

  public boolean isSet(RefMsgType field) {
    return isSetField(field);
  }

  public boolean isSetRefMsgType() {
    return isSetField(372);
  }

  public void set(BusinessRejectRefID businessRejectRefID) {
    this.setField(businessRejectRefID);
  }

  public BusinessRejectRefID get(BusinessRejectRefID businessRejectRefID)
  throws FieldNotFound {
    this.getField(businessRejectRefID);
    return businessRejectRefID;
  }

  public BusinessRejectRefID getBusinessRejectRefID()
  throws FieldNotFound {
    BusinessRejectRefID value = new BusinessRejectRefID();
    getField(value);
    return value;
  }

  public boolean isSet(BusinessRejectRefID field) {
    return isSetField(field);
  }

  public boolean isSetBusinessRejectRefID() {
    return isSetField(379);
  }

  public void set(BusinessRejectReason businessRejectReason) {
    this.setField(businessRejectReason);
  }

  public BusinessRejectReason get(BusinessRejectReason businessRejectReason)
  throws FieldNotFound {
    this.getField(businessRejectReason);
    return businessRejectReason;
  }

  public BusinessRejectReason getBusinessRejectReason()
  throws FieldNotFound {
    BusinessRejectReason value = new BusinessRejectReason();
    getField(value);
    return value;
  }

  public boolean isSet(BusinessRejectReason field) {
    return isSetField(field);
  }

  public boolean isSetBusinessRejectReason() {
    return isSetField(380);
  }

  public void set(Text text) {
    this.setField(text);
  }

  public Text get(Text text)
  throws FieldNotFound {
    this.getField(text);
    return text;
  }

  public Text getText()
  throws FieldNotFound {
    Text value = new Text();
    getField(value);
    return value;
  }

  public boolean isSet(Text field) {
    return isSetField(field);
  }

  /**
   * Same rule as the other literal checks: 58 must match the Text field's tag.
   */
  public boolean isSetText() {
    return isSetField(58);
  }

}
