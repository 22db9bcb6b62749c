/*
 * Holds one period's close time, prices and volume. Decompressor builds these when no factory is
 * set and uses NULL as the predecessor of the first decoded item. equals compares all six fields
 * while hashCode uses only the time, and getInstance copies any HistoryItem into a new instance
 * through assign.
 */
package com.pridevia.quotepump.delta;

import com.pridevia.localization.Localizer;
import com.pridevia.quotepump.compress.HistoryItem;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Price/volume record for one period, identified by its close time.
 */
public class ItemImpl implements HistoryItem, Cloneable, Serializable {

  /**
   * Shared sentinel with time 0, NaN prices and volume 0; assign refuses it, so its fields stay as
   * set here.
   */
  static final HistoryItem NULL = new ItemImpl(0,
    Double.NaN, Double.NaN, Double.NaN, Double.NaN, 0);
  private static final long serialVersionUID = 1L;
  private long time;
  private double open;
  private double high;
  private double low;
  private double close;
  private long volume;

  public ItemImpl(final long time, final double open, final double high, final double low,
      final double close,
                  final long volume) {
    this.time = time;
    this.open = open;
    this.high = high;
    this.low = low;
    this.close = close;
    this.volume = volume;
  }

  /**
   * Used only by getInstance, which fills every field through assign.
   */
  private ItemImpl() {
  }

  @Override
  public double getClose() {
    return close;
  }

  @Override
  public long getCloseTime() {
    return time;
  }

  @Override
  public double getHigh() {
    return high;
  }

  @Override
  public double getLow() {
    return low;
  }

  @Override
  public double getOpen() {
    return open;
  }

  @Override
  public long getVolume() {
    return volume;
  }

  /**
   * A shallow copy is enough because every field is primitive.
   */
  @Override
public HistoryItem clone() {
    try {
        return (HistoryItem) super.clone();
    } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
    }
}

  @Override
  public String toString() {
    // Timestamp reads the close time as milliseconds since the epoch.
    return Localizer.formatInvariant("DataItem: [%s], open=%f, high=%f, low=%f, close=%f, volume=%d",
        new Timestamp(getCloseTime()), getOpen(), getHigh(), getLow(), getClose(), getVolume());
  }

  @Override
  public int hashCode() {
    // Items that equals accepts share a time and therefore this hash.
    return (int) (time ^ time >>> 32);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof HistoryItem)) {
      return false;
    }
    final HistoryItem other = (HistoryItem) obj;
    // Accepts any HistoryItem; the prices are compared through CodecBase.eq rather than ==.
    return time == other.getCloseTime()
        && volume == other.getVolume()
        && CodecBase.eq(close, other.getClose())
        && CodecBase.eq(open, other.getOpen())
        && CodecBase.eq(high, other.getHigh())
        && CodecBase.eq(low, other.getLow());
  }

  ItemImpl assign(final HistoryItem libItem) {
    if (this == NULL)
      throw new IllegalStateException();
    time = libItem.getCloseTime();
    close = libItem.getClose();
    high = libItem.getHigh();
    low = libItem.getLow();
    open = libItem.getOpen();
    volume = libItem.getVolume();
    return this;
  }

  public static HistoryItem getInstance(final HistoryItem libItem) {
    return new ItemImpl().assign(libItem);
  }

}
