/*
 * Keeps the fields of one message part as wire text by tag, in insertion order, with the entries
 * of each repeating group under the count tag that opens them. Typed fields are stored through
 * setField and parsed again by getField, so a bad stored value shows up only when read, as
 * FieldNotFound. appendTo walks the fields, sorted by a group's field order when it has one, and
 * writes each group's entries right after their count field, recursing into nested groups.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.field.Field;
import com.pridevia.rfp.message.field.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields of a message part (header, body, trailer or repeating group) by tag, kept as their wire
 * text, with the repeating groups under their count tag.
 */
public abstract class FieldMap implements Serializable {
	private final LinkedHashMap<Integer, String> fields = new LinkedHashMap<Integer, String>();
	private final LinkedHashMap<Integer, List<Group>> groups = new LinkedHashMap<Integer, List<Group>>();
	/** field order of a group, null for insertion order */
	private final int[] fieldOrder;

	protected FieldMap() {
		this(null);
	}

	/**
	 * A tag not listed in fieldOrder sorts after all listed ones; see position.
	 */
	protected FieldMap(int[] fieldOrder) {
		this.fieldOrder = fieldOrder;
	}

	public void setField(Field<?> field) {
		if (field.getObject() == null) {
			throw new NullPointerException("Null field value of tag " + field.getTag());
		}
		// Only the string form is stored, not the Field object, so later changes to that object do
		// not reach the map.
		fields.put(field.getTag(), field.getValueString());
	}

	public <F extends Field<?>> F getField(F field) throws FieldNotFound {
		String value = fields.get(field.getTag());
		if (value == null) {
			throw new FieldNotFound(field.getTag());
		}
		try {
			// The caller's field object is filled and returned, so callers pass a fresh field and
			// use the result.
			field.setValueString(value);
		} catch (RuntimeException e) {
			// A stored value the field cannot parse is reported as FieldNotFound, with the parse
			// error as its cause.
			throw (FieldNotFound) new FieldNotFound("Bad value of tag " + field.getTag() + ": " + value).initCause(e);
		}
		return field;
	}

	public boolean isSetField(int tag) {
		return fields.containsKey(tag);
	}

	public boolean isSetField(Field<?> field) {
		return isSetField(field.getTag());
	}

	public void removeField(int tag) {
		fields.remove(tag);
	}

	/**
	 * No null check here, unlike setField: a null value makes getString and getField report the
	 * tag as missing, while isSetField reports it as set.
	 */
	public void setString(int tag, String value) {
		fields.put(tag, value);
	}

	public String getString(int tag) throws FieldNotFound {
		String value = fields.get(tag);
		if (value == null) {
			throw new FieldNotFound(tag);
		}
		return value;
	}

	public void setInt(int tag, int value) {
		fields.put(tag, String.valueOf(value));
	}

	public int getInt(int tag) throws FieldNotFound {
		try {
			return Integer.parseInt(getString(tag));
		} catch (NumberFormatException e) {
			// Text that is not an int, such as "12a", is reported as FieldNotFound, like a missing
			// tag.
			throw new FieldNotFound("Not an int value of tag " + tag);
		}
	}

	public boolean isEmpty() {
		return fields.isEmpty() && groups.isEmpty();
	}

	public void clear() {
		fields.clear();
		groups.clear();
	}

	/**
	 * Adds a copy-free entry to the group list under its count tag; the count field follows the
	 * number of entries.
	 */
	public void addGroup(Group group) {
		List<Group> list = groups.get(group.getFieldTag());
		if (list == null) {
			list = new ArrayList<Group>();
			groups.put(group.getFieldTag(), list);
		}
		list.add(group);
		// Rewrites the count field after every add, so a second entry under count tag 100 makes
		// field 100 read "2".
		fields.put(group.getFieldTag(), String.valueOf(list.size()));
	}

	public int getGroupCount(int countTag) {
		List<Group> list = groups.get(countTag);
		return list == null ? 0 : list.size();
	}

	public List<Group> getGroups(int countTag) {
		List<Group> list = groups.get(countTag);
		// Read-only view: entries have to go through addGroup so the count field stays in step.
		return list == null ? Collections.<Group>emptyList() : Collections.unmodifiableList(list);
	}

	/**
	 * Copies the num-th (from 1) entry of the group list into the given group and returns it.
	 */
	public Group getGroup(int num, Group group) throws FieldNotFound {
		List<Group> list = groups.get(group.getFieldTag());
		if (list == null || num < 1 || num > list.size()) {
			throw new FieldNotFound(group.getFieldTag() + ", index=" + num);
		}
		Group g = list.get(num - 1);
		FieldMap target = group;
		FieldMap source = g;
		// The target is emptied first so no field of an earlier copy lingers. The maps are copied
		// shallowly, so the target shares its nested group lists with the stored entry.
		target.clear();
		target.fields.putAll(source.fields);
		target.groups.putAll(source.groups);
		return group;
	}

	Map<Integer, String> fieldValues() {
		return fields;
	}

	/**
	 * Writes "tag=value\001" for every field; a count tag is followed by its entries.
	 */
	protected void appendTo(StringBuilder sb, int... excluded) {
		// The tags are copied so that sorting leaves the map's own insertion order alone.
		// Collections.sort is stable, so tags missing from fieldOrder keep their insertion order
		// at the end.
		List<Integer> tags = new ArrayList<Integer>(fields.keySet());
		if (fieldOrder != null) {
			Collections.sort(tags, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					return position(a) - position(b);
				}
			});
		}
		for (Integer tag : tags) {
			boolean skip = false;
			for (int e : excluded) {
				// An excluded count tag drops its entries too, because they are written only after
				// their count field.
				skip |= e == tag;
			}
			if (skip) {
				continue;
			}
			sb.append(tag).append('=').append(fields.get(tag)).append('\001');
			List<Group> list = groups.get(tag);
			if (list != null) {
				for (Group g : list) {
					// Nested entries are written with no exclusions.
					g.appendTo(sb);
				}
			}
		}
	}

	private int position(int tag) {
		for (int i = 0; i < fieldOrder.length; i++) {
			if (fieldOrder[i] == tag) {
				return i;
			}
		}
		// Unlisted tags get one past the last index; with order {5, 2}, tag 5 ranks 0, tag 2 ranks
		// 1 and tag 9 ranks 2.
		return fieldOrder.length;
	}
}
