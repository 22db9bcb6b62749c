/*
 * Base for protocol readers that pull bytes from a ByteReader, with subclasses filling cmd and
 * data in doReceive. receive wraps each read: after an _init$ command it reads a second time for
 * the following command without flushing the reader, and otherwise it flushes. readCommand
 * collects bytes into cmdBuf until a delimiter or terminator and records in lastByte which of the
 * two ended the command.
 */
package com.pridevia.io;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProtoIn implements ProtocolInput {

	protected StringBuffer cmdBuf;

	protected ByteReader reader;

	protected byte lastByte;

	protected String cmd;

	protected ArrayList data;

	protected int step;

	public AbstractProtoIn(ByteReader r) {
		reader = r;
		data = new ArrayList(20);
		cmdBuf = new StringBuffer(GenIO.MAX_CMD_LEN);
	}

	public String getCommand() {
		return cmd;
	}

	public List getData() {
		return data;
	}

	public List getDataCopy() {
		return (List) data.clone();
	}

	protected abstract void doReceive() throws IOException;

	public final void receive() throws IOException {
		try {
			doReceive();
		} catch (Throwable t) {
			// DO NOT FLUSH the _init$ command
			if ("_init$".equals(cmd)) {
				// If this second read throws as well, its exception propagates in place of the
				// first.
				doReceive(); // now the actual command
			} else {
				reader.flush();
			}
			throw t;
		}
		// DO NOT FLUSH the _init$ command
		if ("_init$".equals(cmd)) {
			doReceive(); // now the actual command
		} else {
			reader.flush();
		}
	}

	public void readCommand() throws IOException {
		// Up to MAX_CMD_LEN+1 chars may be collected without a delimiter; the buffer is then
		// cleared before throwing, so the next command starts empty.
		while (cmdBuf.length() <= GenIO.MAX_CMD_LEN) {
			char c = (char) reader.readByte();
			if (c == GenIO.DELIM || c == GenIO.TERMINATOR) {
				lastByte = (byte) c;
				cmd = cmdBuf.toString();
				cmdBuf.setLength(0);
				return;
			} else {
				cmdBuf.append(c);
			}
		}
		cmdBuf.setLength(0);
		throw new GenProtocolException("Command not received in 30 bytes!");
	}

}
