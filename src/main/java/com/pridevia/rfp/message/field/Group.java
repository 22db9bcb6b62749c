package com.pridevia.rfp.message.field;

import com.pridevia.rfp.message.FieldMap;

/**
 * One entry of a repeating group: the count tag it is listed under, the tag that starts each
 * entry, and the order of its fields.
 */
public class Group extends FieldMap {
	private final int field;
	private final int delim;
	private final int[] order;

	public Group(int field, int delim) {
		this(field, delim, new int[] {delim, 0});
	}

	public Group(int field, int delim, int[] order) {
		super(order);
		this.field = field;
		this.delim = delim;
		this.order = order;
	}

	/** the count tag */
	public int getFieldTag() {
		return field;
	}

	public int delim() {
		return delim;
	}

	/** the fields an entry may hold, in their order, ended by 0 */
	public int[] getFieldOrder() {
		return order;
	}

	/**
	 * Whether the tag belongs to an entry of this group.
	 */
	public boolean hasTag(int tag) {
		for (int t : order) {
			if (t == tag) {
				return true;
			}
		}
		return false;
	}
}
