/*
 * Models a full snapshot of market data, header MsgType "W", whose body carries a request ID, a
 * symbol, the entry count and three custom fields: feed ID, timing interval and continuous flag.
 * The nested group describes one snapshot entry with type, price, size, date, time, tick
 * direction, trading session and text. Unlike the incremental message, the symbol sits on the
 * message rather than on each entry and there is no update action, so the group's leading field is
 * the entry type. Only the no-argument constructor exists, so callers set every body field
 * themselves through the set overloads.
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
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.Symbol;
import com.pridevia.rfp.message.field.Text;
import com.pridevia.rfp.message.field.TickDirection;
import com.pridevia.rfp.message.field.TradingSessionID;
import com.pridevia.rfp.message.field.custom.RFPContinuousFlag;
import com.pridevia.rfp.message.field.custom.RFPFeedID;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;

public class MarketDataSnapshotFullRefresh extends Message {
  static final long serialVersionUID = 20050617;

  /**
   * The only constructor: it sets just the header type, so body fields must all be added
   * afterwards through the set overloads.
   */
  public MarketDataSnapshotFullRefresh() {
    getHeader().setField(new MsgType("W"));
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

  public boolean isSetMDReqID() {
    return isSetField(262);
  }

  /**
   * Symbol is a message-level field here, one per snapshot, unlike the incremental message where
   * each entry holds its own.
   */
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
    return isSetField(55);
  }

  /**
   * Fully qualified because NoMDEntries inside this class names the nested group, not the count
   * field.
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
    return isSetField(268);
  }

  /**
   * The parameter shares its type's name; in these method bodies RFPFeedID in an expression refers
   * to the parameter, not the class.
   */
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

  public void set(RFPTimingInterval RFPTimingInterval) {
    this.setField(RFPTimingInterval);
  }

  public RFPTimingInterval get(RFPTimingInterval RFPTimingInterval)
  throws FieldNotFound {
    this.getField(RFPTimingInterval);
    return RFPTimingInterval;
  }

  public RFPTimingInterval getRFPTimingInterval()
  throws FieldNotFound {
    RFPTimingInterval value = new RFPTimingInterval();
    getField(value);
    return value;
  }

  public boolean isSet(RFPTimingInterval field) {
    return isSetField(field);
  }

  public boolean isSetRFPTimingInterval() {
    // Custom tags 5000, 5001 and 5002 sit side by side in the three custom presence checks; each
    // must equal the tag of its field class.
    return isSetField(5001);
  }

  public void set(RFPContinuousFlag RFPContinuousFlag) {
    this.setField(RFPContinuousFlag);
  }

  public RFPContinuousFlag get(RFPContinuousFlag RFPContinuousFlag)
  throws FieldNotFound {
    this.getField(RFPContinuousFlag);
    return RFPContinuousFlag;
  }

  /**
   * Returns a new RFPContinuousFlag filled from the message, so each call gives a separate object,
   * unlike get(RFPContinuousFlag), which returns its own argument.
   */
  public RFPContinuousFlag getRFPContinuousFlag()
  throws FieldNotFound {
    RFPContinuousFlag value = new RFPContinuousFlag();
    getField(value);
    return value;
  }

  public boolean isSet(RFPContinuousFlag field) {
    return isSetField(field);
  }

  public boolean isSetRFPContinuousFlag() {
    return isSetField(5002);
  }

  /**
   * One entry of the snapshot; unlike the incremental group it has no update action or symbol and
   * adds a trading session ID.
   */
  public static class NoMDEntries extends Group {

    public NoMDEntries() {
      // 268 matches the count tag checked by isSetNoMDEntries; the second argument, 269, is the
      // MDEntryType tag and also heads the array, which then lists 270, 271, 272, 273, 274, 336
      // and 58 in the order their accessors appear here, and ends with 0.
      super(268, 269,
            new int[] {269, 270, 271, 272, 273, 274, 336, 58, 0} );
    }

    public void set(MDEntryType mdEntryType) {
      this.setField(mdEntryType);
    }

    /**
     * Fills the caller's MDEntryType from this entry only and returns it; an entry without a type
     * declares FieldNotFound rather than falling back to the message.
     */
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
      // Same number as the group's second constructor argument, so this check and the group's
      // leading field refer to one tag.
      return isSetField(269);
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
      return isSetField(274);
    }

    /**
     * Trading session is held per entry, so entries in one snapshot can carry different session
     * IDs.
     */
    public void set(TradingSessionID tradingSessionID) {
      this.setField(tradingSessionID);
    }

    public TradingSessionID get(TradingSessionID tradingSessionID)
    throws FieldNotFound {
      this.getField(tradingSessionID);
      return tradingSessionID;
    }

    public TradingSessionID getTradingSessionID()
    throws FieldNotFound {
      TradingSessionID value = new TradingSessionID();
      getField(value);
      return value;
    }

    public boolean isSet(TradingSessionID field) {
      return isSetField(field);
    }

    public boolean isSetTradingSessionID() {
      // 336 must match the entry that sits between 274 and 58 in the constructor's order array.
      return isSetField(336);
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
      // Looks only in this entry's fields.
      return isSetField(58);
    }

  }
}
