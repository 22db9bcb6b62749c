/*
 * Variant of the receiver that parses incoming bytes with TextProtocolInput and feeds no init
 * bytes at construction. Object deserialization is refused: createObjectInputStream throws
 * UnsupportedOperationException.
 */
package com.pridevia.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

class NIOBufferTextReceiver extends NIOBufferReceiver {

    @Override
    protected ProtocolInput createProtocolInput() {
        return new TextProtocolInput(this);
    }

    @Override
    protected void doSendInit(ByteArrayOutputStream baos) throws IOException {
        //NOP - text does not need the init stuff.
    }

    @Override
    protected ObjectInputStream createObjectInputStream(ByteArrayInputStream bais) throws IOException {
        throw new UnsupportedOperationException("Method ObjectInputStream createObjectInputStream(ByteArrayInputStream in) is not supported!");
    }
}
