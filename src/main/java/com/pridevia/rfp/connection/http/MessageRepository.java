/*
 * Decodes incoming messages as a CommandRegister, adding deflate handling and fallback to
 * sub-registers. When a new command starts, a leading DEFLATED byte switches the buffer through
 * the shared InflatePreprocessor before the base class parses it, and the finished context is
 * tagged with that preprocessor. Leftover input from an inflate stream that has not finished is
 * fed to it before any further parsing. Tag lookups fall back to the registered sub-registers when
 * the base finds no context or only a FallBackCtx.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.z.InflatePreprocessor;
import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.fine.Message;
import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.rfp.fine.Preprocessor;
import com.pridevia.rfp.fine.codec.LameDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessageRepository
  extends CommandRegister {

  /**
   * First byte of a command that marks its remaining bytes as deflate-compressed.
   */
  private static final byte DEFLATED = -2;

  private InflatePreprocessor inflater;

  private Preprocessor activePreprocessor;

  /**
   * Empty by default, so tag fallback finds nothing until setRegisters is called.
   */
  private Collection<CommandRegister> registers = Collections.emptyList();

  private InflatePreprocessor getInflater() {
    InflatePreprocessor i = inflater;
    if (i == null) {
      i = new InflatePreprocessor();
      inflater = i;
    }
    return i;
  }

  public Collection<CommandRegister> getRegisters() {
    return this.registers;
  }

  public void setRegisters(Collection<CommandRegister> registers) {
    this.registers = registers;
  }

  @Override
  public MessageContext getMessageContext(CharSequence tag) {
    MessageContext ctx = super.getMessageContext(tag);
    // The first sub-register that knows the tag wins, in collection order, and gets a LameDecoder
    // if it has none; otherwise the base result, possibly null or a fallback, is returned.
    if (ctx == null || ctx instanceof FallBackCtx)
      for (CommandRegister sub : registers) {
        MessageContext sctx = sub.getMessageContext(tag);
        if (sctx != null) {
          if (!sctx.hasDecoder())
            sctx.setDecoder(new LameDecoder());
          return sctx;
        }
      }

    return ctx;
  }

  @Override
  public MessageContext getMessageContext(ByteBuffer buffer)
    throws IOException {

    // The marker is only checked at the start of a new command: no active preprocessor and an
    // empty command buffer. get(index) peeks without moving the position.
    if (activePreprocessor == null && getCommandBuffer().position() == 0 && buffer.hasRemaining())
      if (buffer.get(buffer.position()) == DEFLATED) {
        buffer.get(); // read away
        InflatePreprocessor preprocessor = getInflater();
        preprocessor.begin();
        activePreprocessor = preprocessor;
      }
      else if (inflater != null && !inflater.hasFinished()) {
        if (Logger.isActive())
          Logger.write(Logger.Condition.DEBUG, getClass().getName(), "deflate: unfinished; remaining=" + buffer.remaining());
        // An inflate stream left unfinished consumes these bytes first; the recursion parses
        // whatever remains after it, or returns null when all was consumed.
        inflater.read(null, buffer);
        return buffer.hasRemaining() ? getMessageContext(buffer) : null;
      }

    MessageContext r = super.getMessageContext(activePreprocessor != null ? activePreprocessor.read(null, buffer) : buffer);
    // A finished context takes the preprocessor, which is then cleared so the next command starts
    // fresh; uncompressed contexts get null, removing any earlier preprocessors.
    if (r != null)
      if (activePreprocessor != null) {
        r.setPreprocessors(activePreprocessor);
        activePreprocessor = null;
      }
      else
        r.setPreprocessors((Preprocessor[]) null);

    return r;
  }

  @Override
  protected MessageContext newContext(Message message) {
    return super.newContext(message);
  }

  @Override
  protected Map<CharBuffer, MessageContext> createMessageMap() {
    // Insertion order is kept for registered messages.
    return new LinkedHashMap<CharBuffer, MessageContext>(16);
  }

  @Override
  protected void applyDefaultBindings(MessageContext ctx) {
    super.applyDefaultBindings(ctx);
    // LameDecoder replaces whatever decoder the base bindings set.
    ctx.setDecoder(new LameDecoder());
  }

}
