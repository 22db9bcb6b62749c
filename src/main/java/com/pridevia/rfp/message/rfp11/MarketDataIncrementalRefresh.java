/*
 * Models an incremental market data message, header MsgType "X", whose body holds a request ID, a
 * custom feed ID and the count field for a repeating group of entries. The nested group class
 * describes one entry, with update action, entry type, symbol, price, size, date, time, tick
 * direction and text, each read and written through the same set, get, getX and isSet quartet as
 * the top-level fields. Top-level accessors delegate to the message's inherited setField, getField
 * and isSetField, and group accessors to the same methods on the group instance.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.Group;
import com.pridevia.rfp.message.field.MDEntryDate;
import com.pridevia.rfp.message.field.MDEntryPx;
import com.pridevia.rfp.message.field.MDEntrySize;
import com.pridevia.rfp.message.field.MDEntryTime;
import com.pridevia.rfp.message.field.MDEntryType;
import com.pridevia.rfp.message.field.MDReqID;
import com.pridevia.rfp.message.field.MDUpdateAction;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.Symbol;
import com.pridevia.rfp.message.field.Text;
import com.pridevia.rfp.message.field.TickDirection;
import com.pridevia.rfp.message.field.custom.RFPFeedID;

public class MarketDataIncrementalRefresh extends Message {
  static final long serialVersionUID = 20050617;

  public MarketDataIncrementalRefresh() {
    getHeader().setField(new MsgType("X"));
  }

  /**
   * Takes the request ID, entry count and feed ID up front; this() sets the header type first,
   * then each value goes through the typed set overloads below.
   */
  public MarketDataIncrementalRefresh(
      MDReqID mdReqID,
      com.pridevia.rfp.message.field.NoMDEntries noMDEntries,
      RFPFeedID RFPFeedID) {
    this();
    set(mdReqID);
    set(noMDEntries);
    set(RFPFeedID);
  }

  public void set(MDReqID mdReqID) {
    this.setField(mdReqID);
  }

  public MDReqID get(MDReqID mdReqID)
  throws FieldNotFound {
    this.getField(mdReqID);
    return mdReqID;
  }

  public MDReqID getMDReqID()
  throws FieldNotFound {
    MDReqID value = new MDReqID();
    getField(value);
    return value;
  }

  public boolean isSet(MDReqID field) {
    return isSetField(field);
  }

  /**
   * 262 is the literal tag for MDReqID; it must match that field class's tag for the two isSet
   * forms to agree.
   */
  public boolean isSetMDReqID() {
    return isSetField(262);
  }

  /**
   * The count type is written fully qualified because inside this class the simple name
   * NoMDEntries means the nested group class declared below, not the count field.
   */
  public void set(com.pridevia.rfp.message.field.NoMDEntries noMDEntries) {
    this.setField(noMDEntries);
  }

  public com.pridevia.rfp.message.field.NoMDEntries get(com.pridevia.rfp.message.field.NoMDEntries noMDEntries)
  throws FieldNotFound {
    this.getField(noMDEntries);
    return noMDEntries;
  }

  public com.pridevia.rfp.message.field.NoMDEntries getNoMDEntries()
  throws FieldNotFound {
    com.pridevia.rfp.message.field.NoMDEntries value = new com.pridevia.rfp.message.field.NoMDEntries();
    getField(value);
    return value;
  }

  public boolean isSet(com.pridevia.rfp.message.field.NoMDEntries field) {
    return isSetField(field);
  }

  public boolean isSetNoMDEntries() {
    // Checks the count by literal tag 268, the same number the group constructor passes as its
    // first argument.
    return isSetField(268);
  }

  public void set(RFPFeedID RFPFeedID) {
    this.setField(RFPFeedID);
  }

  public RFPFeedID get(RFPFeedID RFPFeedID)
  throws FieldNotFound {
    this.getField(RFPFeedID);
    return RFPFeedID;
  }

  public RFPFeedID getRFPFeedID()
  throws FieldNotFound {
    RFPFeedID value = new RFPFeedID();
    getField(value);
    return value;
  }

  public boolean isSet(RFPFeedID field) {
    return isSetField(field);
  }

  public boolean isSetRFPFeedID() {
    return isSetField(5000);
  }

  /**
   * One repeating entry of the message; its setters call setField on the group instance, so values
   * land in that entry, not in the message body.
   */
  public static class NoMDEntries extends Group {

    public NoMDEntries() {
      // The first argument, 268, equals the count tag checked by isSetNoMDEntries; the second,
      // 279, equals the tag isSetMDUpdateAction checks and also heads the array. The array lists
      // the tags of this class's accessors in the order they are declared, 279, 269, 55, 270, 271,
      // 272, 273, 274, 58, and then ends with 0.
      super(268, 279,
            new int[] {279, 269, 55, 270, 271, 272, 273, 274, 58, 0} );
    }

    public void set(MDUpdateAction mdUpdateAction) {
      this.setField(mdUpdateAction);
    }

    /**
     * Group getters work like the message ones: the argument is filled from this entry and
     * returned, and an entry without the field declares FieldNotFound.
     */
    public MDUpdateAction get(MDUpdateAction mdUpdateAction)
    throws FieldNotFound {
      this.getField(mdUpdateAction);
      return mdUpdateAction;
    }

    public MDUpdateAction getMDUpdateAction()
    throws FieldNotFound {
      MDUpdateAction value = new MDUpdateAction();
      getField(value);
      return value;
    }

    public boolean isSet(MDUpdateAction field) {
      return isSetField(field);
    }

    public boolean isSetMDUpdateAction() {
      return isSetField(279);
    }

    public void set(MDEntryType mdEntryType) {
      this.setField(mdEntryType);
    }

    public MDEntryType get(MDEntryType mdEntryType)
    throws FieldNotFound {
      this.getField(mdEntryType);
      return mdEntryType;
    }

    public MDEntryType getMDEntryType()
    throws FieldNotFound {
      MDEntryType value = new MDEntryType();
      getField(value);
      return value;
    }

    public boolean isSet(MDEntryType field) {
      return isSetField(field);
    }

    public boolean isSetMDEntryType() {
      return isSetField(269);
    }

    public void set(Symbol symbol) {
      this.setField(symbol);
    }

    public Symbol get(Symbol symbol)
    throws FieldNotFound {
      this.getField(symbol);
      return symbol;
    }

    public Symbol getSymbol()
    throws FieldNotFound {
      Symbol value = new Symbol();
      getField(value);
      return value;
    }

    public boolean isSet(Symbol field) {
      return isSetField(field);
    }

    public boolean isSetSymbol() {
      // Symbol is stored per entry here, so each entry holds its own symbol value.
      return isSetField(55);
    }

    public void set(MDEntryPx mdEntryPx) {
      this.setField(mdEntryPx);
    }

    public MDEntryPx get(MDEntryPx mdEntryPx)
    throws FieldNotFound {
      this.getField(mdEntryPx);
      return mdEntryPx;
    }

    public MDEntryPx getMDEntryPx()
    throws FieldNotFound {
      MDEntryPx value = new MDEntryPx();
      getField(value);
      return value;
    }

    public boolean isSet(MDEntryPx field) {
      return isSetField(field);
    }

    public boolean isSetMDEntryPx() {
      return isSetField(270);
    }

    public void set(MDEntrySize mdEntrySize) {
      this.setField(mdEntrySize);
    }

    public MDEntrySize get(MDEntrySize mdEntrySize)
    throws FieldNotFound {
      this.getField(mdEntrySize);
      return mdEntrySize;
    }

    public MDEntrySize getMDEntrySize()
    throws FieldNotFound {
      MDEntrySize value = new MDEntrySize();
      getField(value);
      return value;
    }

    public boolean isSet(MDEntrySize field) {
      return isSetField(field);
    }

    public boolean isSetMDEntrySize() {
      return isSetField(271);
    }

    public void set(MDEntryDate mdEntryDate) {
      this.setField(mdEntryDate);
    }

    public MDEntryDate get(MDEntryDate mdEntryDate)
    throws FieldNotFound {
      this.getField(mdEntryDate);
      return mdEntryDate;
    }

    public MDEntryDate getMDEntryDate()
    throws FieldNotFound {
      MDEntryDate value = new MDEntryDate();
      getField(value);
      return value;
    }

    public boolean isSet(MDEntryDate field) {
      return isSetField(field);
    }

    public boolean isSetMDEntryDate() {
      // 272 must match the MDEntryDate tag and its place in the constructor's array.
      return isSetField(272);
    }

    public void set(MDEntryTime mdEntryTime) {
      this.setField(mdEntryTime);
    }

    public MDEntryTime get(MDEntryTime mdEntryTime)
    throws FieldNotFound {
      this.getField(mdEntryTime);
      return mdEntryTime;
    }

    public MDEntryTime getMDEntryTime()
    throws FieldNotFound {
      MDEntryTime value = new MDEntryTime();
      getField(value);
      return value;
    }

    public boolean isSet(MDEntryTime field) {
      return isSetField(field);
    }

    public boolean isSetMDEntryTime() {
      return isSetField(273);
    }

    public void set(TickDirection tickDirection) {
      this.setField(tickDirection);
    }

    public TickDirection get(TickDirection tickDirection)
    throws FieldNotFound {
      this.getField(tickDirection);
      return tickDirection;
    }

    public TickDirection getTickDirection()
    throws FieldNotFound {
      TickDirection value = new TickDirection();
      getField(value);
      return value;
    }

    public boolean isSet(TickDirection field) {
      return isSetField(field);
    }

    public boolean isSetTickDirection() {
      // 274 matches the tag listed just before 58 in the constructor's order array.
      return isSetField(274);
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

    public boolean isSetText() {
      // Looks only in this entry's fields, not in the enclosing message.
      return isSetField(58);
    }

  }
}
