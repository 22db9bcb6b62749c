/*
 * Contract for decoders that test a buffer with canDecode and fill a container with factory-built
 * history items through readAll.
 */
package com.pridevia.quotepump.compress;

import java.nio.ByteBuffer;
import java.util.Collection;

public interface Decoder
{

    void setBuffer(ByteBuffer buffer);

    byte getId();

    boolean canDecode(ByteBuffer buffer);

    void setItemFactory(ItemFactory itemFactory);

    <C extends Collection<? extends HistoryItem>> C readAll(C container);

    int getExpectedTicks();

}
