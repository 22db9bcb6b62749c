package com.pridevia.rfp.fine.codec;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.Group;

import java.nio.ByteBuffer;

/**
 * Maintains the presence bit map. This class is not thread safe.
 */
public class PresenceMap {
	public final Group group;

	private final byte[] map;
	private final int[] bitsPerField;
	private int currentBit;
	private int position;
	private int length;
	private final int bits;
	protected static final byte[] NO_BIT_MAP = new byte[0];

	/**
	 * Fixed maps use 8 bits per byte, low bit first. Non-fixed maps use 7 bits per byte, filled
	 * from bit 6 down.
	 */
	PresenceMap(Group group, boolean fixed) {
		this.group = group;
		// non-fixed PM uses 7 bits per byte.
		bits =  fixed ? 8 : (8 - 1);

		bitsPerField = new int[group.getFieldCount()];
		int totalBits = 0;
		for (Field<?> field : group) {
			bitsPerField[field.getIndex()] = getBitsPerField(field);
			totalBits += bitsPerField[field.getIndex()];
		}
		map = totalBits == 0 ? NO_BIT_MAP : new byte[(totalBits + bits - 1) / bits];
		reset();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public final boolean isFixed() {
		return bits == 8;
	}

	public final int getMaxLength() {
		return map.length;
	}

	public int getBytesLength() {
		return length;
	}

	public void reset() {
		if (isFixed()) {
			length = map.length;
		} else {
			length = 0;
		}
		setPosition(-1);
		currentBit = 0;
		for (int i = 0; i < map.length; i++) {
			map[i] = 0;
		}
	}

	public void read(ByteBuffer src) {
		if (isFixed()) {
			src.get(map);
		}
	}

	protected void finish() {
		if (!isFixed() && length > 0) {
			map[length - 1] |= (1 << 7);
		}
	}

	protected void set(int bitNum) {
		int index;
		int mask;
		if (isFixed()) {
			index = (bitNum >> 3);
			// Example: bitNum 9 gives index 1 and mask 0x02.
			mask = (1 << (bitNum & 0x7));
		} else {
			index = bitNum / bits;
			// Example: bitNum 9 gives index 1 and mask 1 << (6 - 2) = 0x10.
			mask = (1 << (bits - 1 - bitNum % bits));
			length = index + 1; // maybe stick out -- if there were no fields in this group 
		}
		map[index] |= mask;
	}

	protected boolean isSet(int bitNum) {
		int index;
		int mask;
		if (isFixed()) {
			index = (bitNum >> 3);
			mask = (1 << (bitNum & 0x7));
		} else {
			index = bitNum / bits;
			mask = (1 << (bits - 1 - bitNum % bits));
		}
		return (mask & map[index]) != 0;
	}


	/**
	 * Adds a field to PresenceMap in non-nullable form
	 * 
	 * @param field - field to add
	 */
	public final void set(Field<?> field) {
		set(field, 1);
	}

	/**
	 * Adds a field to PresenceMap
	 * 
	 * @param field - field to add
	 * @param map - presence map of this field
	 */
	public void set(Field<?> field, int map) {
		// A field takes bitsPerField consecutive bits from currentBit, low bit of map first.
		// Writers and readers must visit fields in the same order.
		int bitsPerField = this.bitsPerField[field.getIndex()];
		for (int i = 0; i < bitsPerField; i++) {
			boolean bit = (map & 0x1) == 1;
			map >>= 1;
			if (bit) {
				set(currentBit);
			}
			currentBit++;
		}
	}

	/**
	 * Skip a field
	 * 
	 * @param field - field to skip (i.e. just advance the currentBit)
	 */
	public final void skip(Field<?> field) {
		set(field, 0);
	}

	/**
	 * Read the Field map with this PresenceMap
	 *
	 * @param field
	 * @return presence map for the field
	 */
	public int getFieldMask(Field<?> field) {
		int bitsPerField = this.bitsPerField[field.getIndex()];
		int map = 0;
		for (int i = 0; i < bitsPerField; i++) {
			// currentBit advances even for clear bits, so a second pass needs reset() first.
			if (isSet(currentBit++)) {
				map |= (1 << i);
			}
		}
		return map;
	}

	/**
	 * Returns true if field is non-nullable
	 * 
	 * @param field - the field to check
	 * @return true if field is non-nullable
	 */
	public final boolean isSet(Field<?> field) {
		return getFieldMask(field) != 0;
	}

	public void writeTo(byte[] dst) {
		finish();
		// reset() leaves the position at -1, so setPosition must be called before writing.
		System.arraycopy(map, 0, dst, getPosition(), length);
	}

	private int getBitsPerField(Field<?> field) {
		return field.getOperator().getPresenceMapBits(field);
	}

}
