package com.pridevia.io;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.ServerSocketChannel;

/**
 * Finds available local address given port. Constant bind allows to select a first
 * available local address in current vlan
 *
 */

public class FindFreeHost {

	private FindFreeHost() {
	}

	public static InetAddress findFreeHost(int port) throws IOException {
		InetAddress host = null;
		// Candidates are all addresses the local host name resolves to, tried in that order.
		InetAddress[] addresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
	
		// find free address in local machine and lock it
		for (int i = 0; i < addresses.length; i++) {
			try {
				InetSocketAddress socketAddress = new InetSocketAddress(addresses[i], port);
				// lock on both socket types
				{
					// An address qualifies only if the port binds for both UDP and TCP. Each
					// socket is closed at once, so nothing stays bound when this returns.
					DatagramChannel unblock = DatagramChannel.open();
					unblock.configureBlocking(false);
					unblock.socket().bind(socketAddress);
					unblock.socket().close();
					unblock.close();
					Thread.yield(); // give other threads chance to free address
				}
				{
					ServerSocketChannel unblock = ServerSocketChannel.open();
					unblock.configureBlocking(false);
					// A backlog of 1 is enough because the socket never accepts connections.
					unblock.socket().bind(socketAddress,1);
					unblock.socket().close();
					unblock.close();
					Thread.yield(); // give other threads chance to free address
				}
				host = socketAddress.getAddress();
				break;
			} catch (BindException be) {
				// address not bindable - try the next one
			}
		}
		// Reached only when no candidate accepted both binds. Other IOExceptions propagate at
		// once.
		if (null == host) {// failed to find a free address
			throw new BindException("Cannot find free address for port: " + port);
		}
		return host;
	}
}
