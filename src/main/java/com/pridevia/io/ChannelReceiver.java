package com.pridevia.io;

import java.io.IOException;
import java.nio.channels.Channel;
import java.util.ListIterator;

/**
 * helper class to deliver ability of receiving the protocol level
 * data from java server for non-nio (but uses nio in implementation ?) client.
 *
 */
public class ChannelReceiver {

    protected final NIOBufferReceiver receiver;

    /**
     * Protocol 0 is the binary Java receiver and 1 the text receiver, matching ClientIO.PROTO_JAVA
     * and PROTO_EXTERNAL. Any other value throws IllegalArgumentException.
     */
    public ChannelReceiver(int protocol) {
        if (0 == protocol) {
            this.receiver = new NIOBufferReceiver();
        } else if (1 == protocol) {
            this.receiver = new NIOBufferTextReceiver();
        } else {
            throw new IllegalArgumentException("Unsupported protocol: "+protocol);
        }
    }

    public final boolean receive(Channel channel) throws IOException {
        return receiver.receive(channel);
    }

    public ListIterator getData() {
        return receiver.getData();
    }

    public String getCommand() {
        return receiver.getCommand();
    }
}
