/*
 * Declares the calls an encoder receives while building a message: initialisation with a context,
 * message and group boundaries, group types, field writes, and finishMessage returning the encoded
 * bytes.
 */
package com.pridevia.rfp.fine;

import com.pridevia.util.cls.CloneX;

public interface MessageEncoder extends CloneX {

    void init(MessageContext ctx);

    void startMessage(int version);

    void startGroup(Group group, Object val);

    void newGroupType(Group group, int type);

    void finishGroup(Group group);

    byte[] finishMessage();

    void writeField(Field<?> field, FieldBinder binder, Object value);
}
