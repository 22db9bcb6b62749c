/*
 * Unchecked exception for encoding and decoding failures, built from a cause, a message with
 * cause, or a formatted message.
 */
package com.pridevia.quotepump.compress;

import com.pridevia.localization.Localizer;

public class CodecException extends RuntimeException
{
    public CodecException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CodecException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Single-string calls also land here, so every such message passes through
     * Localizer.formatInvariant.
     */
    public CodecException(String format, Object... args)
    {
        super(Localizer.formatInvariant(format, args));
    }
}
