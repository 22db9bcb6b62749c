/*
 * Provides constants for a binary encoding that carries seven data bits per byte, plus shared
 * codec state. init must run first: it attaches a fixed eight-bits-per-byte presence map
 * (GroupInfo) to each group's descriptor, which getGroupInfo reads back.
 */
package com.pridevia.rfp.fine.codec;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldOperator;
import com.pridevia.rfp.fine.FieldType;
import com.pridevia.rfp.fine.FineException;
import com.pridevia.rfp.fine.Group;
import com.pridevia.rfp.fine.MessageContext;

class RIXBase {
	protected static final int BITS_PER_BYTE = 7;
	protected static final byte BIT_MASK = (1 << BITS_PER_BYTE) - 1;
	protected static final byte STOP_BIT = (byte) (1 << 7);

	protected MessageContext ctx;

	public void init(MessageContext context) {
		this.ctx = context;
		for (Group group : ctx.getMessage().getGroups()) {
			ctx.getDescriptor(group).setTag(new GroupInfo(group));
		}
	}

	/**
	 * A field with no operator or CONSTANT gets no bits, DELTA on a double gets two, any other
	 * one.
	 */
	public int getBitsPerField(Field<?> field) {
		FieldOperator op = field.getOperator();
		if (op == null) {
			return 0;
		}
		if (op == FieldOperator.CONSTANT) {
			return 0;
		}
		if (op == FieldOperator.DELTA && field.getType() == FieldType.DOUBLE) {
			return 2;
		}
		return 1;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	protected FineException invalidProtocol(String messageFormat, Object ... args) {
		return new FineException(messageFormat, args);
	}

	protected GroupInfo getGroupInfo(Group group) {
		return (GroupInfo) ctx.getDescriptor(group).getTag();
	}

	protected class GroupInfo extends PresenceMap {
		public final boolean usesGroupSize;

		public GroupInfo(Group group) {
			super(group, true);
			this.usesGroupSize = group.getMinOccurence() != group.getMaxOccurence();
		}
	}

	/**
	 * Bytes needed for val at seven bits each: 200 is at least 128 and below 16384, so 2; values
	 * from 2^56 up give 9, and negatives give 1.
	 */
	protected static int unsignedLen(long val) {
		if (val < (1L << (BITS_PER_BYTE * 1))) {
			return 1;
		} else if (val < (1L << (BITS_PER_BYTE * 2))) {
			return 2;
		} else if (val < (1L << (BITS_PER_BYTE * 3))) {
			return 3;
		} else if (val < (1L << (BITS_PER_BYTE * 4))) {
			return 4;
		} else if (val < (1L << (BITS_PER_BYTE * 5))) {
			return 5;
		} else if (val < (1L << (BITS_PER_BYTE * 6))) {
			return 6;
		} else if (val < (1L << (BITS_PER_BYTE * 7))) {
			return 7;
		} else if (val < (1L << (BITS_PER_BYTE * 8))) {
			return 8;
		} else {
			return 9;
		}
	}
}
