/*
 * Walks the items of one encoded buffer by pulling them from its own Decompressor, which is set up
 * with the list's item factory, and holds at most one item read ahead.
 */
package com.pridevia.quotepump.delta;

import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.HistoryItem;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class IteratorForDecoder implements Iterator<HistoryItem> {

  final Decompressor decoder = new Decompressor();

  public IteratorForDecoder(ByteBuffer in) throws CodecException {
    decoder.setItemFactory(CompressedHistoryItemList.getItemFactory());
    decoder.setBuffer(in);
  }

  /**
   * Read-ahead item; null means nothing is fetched yet, and a null from readNext means the buffer
   * is exhausted.
   */
  private HistoryItem next;

  @Override
  public boolean hasNext() {
    if (next == null) {
      next = decoder.readNext();
    }
    return next != null;
  }

  @Override
  public HistoryItem next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    final HistoryItem out = next;
    // Clearing it makes the next hasNext read a fresh item.
    next = null;
    return out;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

}
