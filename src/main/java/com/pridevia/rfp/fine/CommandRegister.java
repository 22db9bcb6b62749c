/*
 * Registers message definitions by command name and turns the command token at the front of
 * incoming bytes into the matching MessageContext. Bytes are collected in a reusable CharBuffer
 * until a byte at or below space ends the token. The token is then looked up in the map; unknown
 * commands get a FallBackCtx built on the spot. Every context, registered or fallback, is handed
 * the same byte stream and char array. Messages should be added before applyDefaultBindings runs,
 * and imports before that, since binding classes are resolved through the imports.
 */
package com.pridevia.rfp.fine;

import com.pridevia.androidlog.Logger;
import com.pridevia.io.ByteBufStream;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.binder.FallBackBinder;
import com.pridevia.rfp.fine.codec.LameDecoder;
import com.pridevia.rfp.fine.fields.StringField;
import com.pridevia.util.cls.SimpleClassResolver;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CommandRegister {

    /**
     * Keys are CharBuffers wrapping each command, because CharBuffer equality and hash compare the
     * remaining characters. This lets the flipped commandBuf be used directly as a lookup key
     * without building a String.
     */
    private final Map<CharBuffer, MessageContext> messages = createMessageMap();
    /**
     * Its capacity is the maximum command length. It keeps partially read command characters
     * between calls to getMessageContext(ByteBuffer) when input runs out mid-token.
     */
    private volatile CharBuffer commandBuf;
    protected final SimpleClassResolver classResolver = new SimpleClassResolver();
    /**
     * One instance is handed to every context this register creates or resolves, so all of them
     * write into the same storage.
     */
    private final ByteBufStream sharedBuf = new ByteBufStream(1024);
    private final char[] sharedCharBuf = new char[1024];
    private final Set<String> imports = new LinkedHashSet<String>();

    public CommandRegister() {
        setMaxCommandLength(32);
        // Passing null only initialises the resolver with no import list and leaves the import set
        // empty.
        addImport(null);
    }

    protected Map<CharBuffer, MessageContext> createMessageMap() {
        return new ConcurrentHashMap<CharBuffer, MessageContext>(16, 0.75f, 2);
    }

    /**
     * Duplicate imports are ignored by the set, and insertion order is kept. The resolver is
     * re-initialised with the whole list on each non-null call.
     */
    public void addImport(String imp) {
        String[] imps = null;
        if (imp != null) {
            imports.add(imp);
            imps = imports.toArray(new String[imports.size()]);
        }
        classResolver.init(imps, this);
    }


    public int getMaxCommandLength() {
        return commandBuf.capacity();
    }

    /**
     * Characters already read are carried into the new buffer. If more are pending than the new
     * length holds, put throws BufferOverflowException and the old buffer stays in place.
     */
    public void setMaxCommandLength(int length) {
        CharBuffer nbuf = CharBuffer.allocate(length);
        CharBuffer ocommbuf = commandBuf;
        if (ocommbuf != null) {
            ocommbuf.flip();
            nbuf.put(ocommbuf);
        }
        commandBuf = nbuf;
    }

    protected CharBuffer getCommandBuffer() {
        return commandBuf;
    }

    public MessageContext addMessage(Message msg) {
        // The context is created before finishConfig locks the message, then registered under its
        // command.
        MessageContext context = newContext(msg);
        msg.finishConfig();
        addMessageContext(context);
        return context;
    }

    protected void addMessageContext(MessageContext context) {
        // A second message with the same command replaces the first in the map and only logs a
        // warning.
        MessageContext prev = messages.put(CharBuffer.wrap(context.getMessage().getCommand()), context);
        if (prev != null) {
            Logger.write(Logger.Condition.WARN, "Re-register context for message: %s", context.getMessage());
        }
        context.setSharedBuf(sharedBuf);
        context.setSharedCharBuf(sharedCharBuf);
    }

    protected MessageContext newContext(Message msg) {
        return new MessageContext(msg);
    }


    public void applyDefaultBindings() {
        for (MessageContext context : messages.values()) {
            applyDefaultBindings(context);
        }
    }

    /**
     * Each group may name its binding class in the binding-class option, and the value none maps
     * to Object. Groups without the option, or whose class the resolver cannot find, get no
     * binding and are skipped silently.
     */
    protected void applyDefaultBindings(MessageContext context) {
        for (Group gr : context.getMessage().getGroups()) {
            final String  key = "binding-class";
            String className = gr.getOption(key);
            if ("none".equals(className)) {
                className = Object.class.getName();
            }
            if (className != null){
                Class cl = classResolver.forName(className);
                if (cl != null) {
                    context.addBinding(gr, cl);
                }
            }
        }
    }

    public MessageContext getMessageContext(CharSequence cmd) {
        // A String key would never equal a CharBuffer key, so other sequences are wrapped first.
        CharSequence cb = cmd instanceof CharBuffer ? cmd : CharBuffer.wrap(cmd);
        return messages.get(cb);
    }

    /**
     * Reads the command name from the buffer up to the first byte not above a space.
     * Returns null if the buffer runs out before the command is complete.
     */
    public MessageContext getMessageContext(ByteBuffer buf) throws IOException {
        // The token accumulates in commandBuf across calls. Returning null when buf is drained
        // leaves the partial token there, so the next call resumes it.
        CharBuffer cb = commandBuf;
        while (cb.hasRemaining()) {
            if (!buf.hasRemaining()) {
                return null;
            }
            byte b = buf.get();
            // The terminating byte is consumed and also selects the message type. For example,
            // bytes N, E, W, space put "NEW" in cb, look it up, and pass the space to getByCode.
            if (b <= ' ') {
                cb.flip();
                try {
                    // A terminator with nothing before it, such as two separators in a row,
                    // returns null after consuming that byte.
                    if (cb.hasRemaining()) {
                        MessageContext ctx = getMessageContext(cb);
                        if (ctx == null) {
                            // unknown command, try to use a default context for this message
                            ctx = fallbackNoCommandRegistered(cb);
                            if (ctx != null) {
                                ctx.setSharedBuf(sharedBuf);
                                ctx.setSharedCharBuf(sharedCharBuf);
                            }
                        }
                        if (ctx != null) {
                            MessageContext.MessageType mt = MessageContext.MessageType.getByCode(b);
                            ctx.setMessageType(mt);
                            return ctx;
                        } else {
                            throw new IOException("Command not recognized: " + cb);
                        }
                    } else {
                        return null;
                    }
                } finally {
                    // Runs on every exit path, including the exception, so the next command always
                    // starts from an empty buffer.
                    cb.clear();
                }
            }
            // Masking keeps each byte in 0..255 before it is widened to a char.
            cb.put((char) (b & 0xFF));
        }
        // Reached only when the buffer fills without a terminator, for example 32 non-separator
        // bytes at the default length. The buffer is cleared so the next read starts fresh.
        cb.clear();
        throw new IOException(Localizer.formatInvariant("Command not received in %d bytes: ", getMaxCommandLength()));
    }

    protected MessageContext fallbackNoCommandRegistered(CharBuffer cb) {
        return new FallBackCtx(cb.toString());
    }

    @Override
    public String toString() {
        return Localizer.formatInvariant("%s with commands %s", getClass().getSimpleName(), messages.keySet());
    }


    /**
     * Binds every group of a generated message to FallBack, uses FallBackBinder for every field
     * regardless of its class, and decodes with LameDecoder.
     */
    public static class FallBackCtx extends MessageContext {
        public FallBackCtx(String cmd) {
            this(cmd, 1);
        }
        public FallBackCtx(String cmd, int numFields) {
            super(createMessage(cmd, numFields));

            for (Group gr : getMessage().getGroups()) {
                addBinding(gr, FallBack.class);
            }

            setDecoder(new LameDecoder());
        }

        @Override
        protected Object newObject(DescriptorGroup dg) {
            // Each new FallBack starts with the command string as its first data element, ahead of
            // any decoded values.
            if (dg.clazz == FallBack.class) {
                FallBack fbi = new FallBack();
                fbi.addField(getMessage().getCommand());
                return fbi;
            }
            return super.newObject(dg);
        }

        @Override
        protected FieldBinder getBinder(Field<?> fld, Class<?> cl) {
            return FallBackBinder.INSTANCE;
        }


        /**
         * Builds numFields optional string fields named fld-0 onwards, plus a group named field
         * that may repeat from 0 to Integer.MAX_VALUE times with five optional string fields.
         * Adding a field also adds the message itself as a group, so getGroups returns the message
         * and field. Both carry the binding-class option naming FallBack.
         */
        private static Message createMessage(String cmd, int numFields) {
            final String opt = "binding-class=" + FallBack.class.getSimpleName();

            Message message = new Message();
            message.setCommand(cmd);
            message.setOption(opt);
            for (int i = 0 ; i < numFields ; i++) {
                Field<?> field = new StringField();
                field.setName("fld-" + i);
                field.setOptional(true);
                message.addField(field);
            }

            Group g = new Group();
            g.setName("field");
            g.setOption(opt);
            g.setMinOccurence(0);
            g.setMaxOccurence(Integer.MAX_VALUE);
            for (int i = 0 ; i < 5 ; i++) {
                StringField fld = new StringField();
                fld.setName("grp-" + i);
                fld.setOptional(true);
                g.addField(fld);
            }
            message.addGroup(g);
            message.finishConfig();
            return message;
        }
    }

    /**
     * Collects values in arrival order; getData returns the live list, not a copy.
     */
    public static class FallBack{
        List<Object> data = new ArrayList<Object>();

        public void addField( Object field) {
            data.add(field);
        }

        public List<Object> getData() {
            return data;
        }
    }
}
