/*
 * NIO client connection that hands received data to a ChannelReceiver picked by protocol number: 0
 * selects the binary receiver and 1 the text one, and any other number throws. Callers poll
 * receive in a loop, then read the command and data the receiver decoded.
 */
package com.pridevia.io;

import java.io.IOException;
import java.nio.channels.SocketChannel;
import java.util.ListIterator;

/**
 * Java specific
 * - implement two protocols
 *  - binary java
 *   - text external
 *
 */
public class ClientIO extends NIO2
{
	public static final int PROTO_JAVA = 0;
	public static final int PROTO_EXTERNAL = 1;

	public static final int[] AVAIL_PROTOCOLS = new int[]{
		PROTO_JAVA,
		PROTO_EXTERNAL,
	};

	protected final ChannelReceiver rcv;
	
	public ClientIO(SocketChannel ch, int protocol) {
        super(ch);

        this.rcv = new ChannelReceiver(protocol);
        setUseWrappedHeapBuffer(true);
    }

	/**
	 * should be called in loop
	 */
	public boolean receive() throws IOException {
		return rcv.receive(getChannel());
	}

	public String toString() {
		if(getChannel()!=null) {
			// Shows the remote address while a channel exists.
			return String.valueOf(getChannel().socket().getInetAddress());
		} else {
			return "not connected";
		}
	}
	/**
	 * switch off for now
	 */
	protected void debug(byte[] b) {
	}

	public ListIterator getData() {
		return rcv.getData();
	}

	public String getCommand() {
		return rcv.getCommand();
	}
}
