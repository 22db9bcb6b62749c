// Part of the quote and trading server replacement (stubs/servers/quotes): the FINE message
// definitions it writes, read from the same messages.xml the client's data receiver reads.
package servers.quotes;

import com.pridevia.config.CfgReader;
import com.pridevia.rfp.connection.http.FineDataReceiver;
import com.pridevia.rfp.connection.http.MessageRepository;
import com.pridevia.rfp.fine.MessageContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The message repository of the data channel and the writing of messages with it.
 */
public class Messages {
	private final MessageRepository repository;

	public Messages() {
		this.repository = load();
	}

	/**
	 * A repository as the client builds it: messages.xml beside FineDataReceiver, LAME decoders
	 * bound.
	 */
	public static MessageRepository load() {
		final Holder holder = new Holder();
		try {
			CfgReader reader = new CfgReader() {
				@Override
				public Object getGlobalData() {
					return holder;
				}
			};
			reader.setRoot("config");
			InputStream in = CfgReader.resolveResource("messages.xml", FineDataReceiver.class);
			if (in == null) {
				throw new IllegalStateException("messages.xml not found");
			}
			reader.setInputStream(in);
			reader.parse();
			reader.close();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read messages.xml", e);
		}
		if (holder.failure != null) {
			throw new IllegalStateException("messages.xml binds a field no class has", holder.failure);
		}
		if (holder.repository == null) {
			throw new IllegalStateException("messages.xml set no repository");
		}
		return holder.repository;
	}

	/**
	 * The line of a message: the message object first, then the objects of its group, if any.
	 */
	public byte[] encode(String command, Object message, Collection<?> groupItems) {
		MessageContext ctx = repository.getMessageContext(command);
		if (ctx == null) {
			throw new IllegalArgumentException("no message " + command);
		}
		List<Object> objects = new ArrayList<Object>();
		objects.add(message);
		if (groupItems != null) {
			objects.addAll(groupItems);
		}
		synchronized (ctx) {
			ctx.setEncoder(new LameEncoder());
			return ctx.toBytes(objects);
		}
	}

	public byte[] encode(String command, Object message, Object... groupItems) {
		return encode(command, message, Arrays.asList(groupItems));
	}

	/**
	 * What messages.xml registers its repository with.
	 */
	public static class Holder {
		MessageRepository repository;
		RuntimeException failure;

		public void setMessageRepository(MessageRepository repository) {
			this.repository = repository;
			try {
				repository.applyDefaultBindings();
			} catch (RuntimeException e) {
				// the reader would only log it
				failure = e;
			}
		}
	}
}
