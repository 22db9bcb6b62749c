package com.pridevia.rfp.fine;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Interface for a rfp preprocessor that can flip through the message.
 */
public interface Preprocessor {
	/**
	 * Reads the raw message
	 * 
	 * @param context
	 *            The current context
	 * @param buffer
	 *            The message buffer
	 * @return A buffer
	 * @throws IOException
	 */
	ByteBuffer read(MessageContext context, ByteBuffer buffer)
			throws IOException;
}
