/*
 * Contract for encoders that take history items one by one through addTick and return the encoded
 * bytes from finish.
 */
package com.pridevia.quotepump.compress;

import com.pridevia.util.cls.CloneX;

import java.nio.ByteBuffer;

public interface Encoder extends CloneX
{
    byte getId();

    void addTick(HistoryItem tick);

    ByteBuffer finish();

    void setExpectedTicks(int expectedTicks);

    @Override
    Encoder clone();

    void setDirectBuffer(boolean directBuffer);
}
