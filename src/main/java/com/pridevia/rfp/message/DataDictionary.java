package com.pridevia.rfp.message;

import com.pridevia.rfp.message.field.Group;

import java.util.HashMap;
import java.util.Map;

/**
 * What a message version defines beyond plain fields: the repeating groups of each message type,
 * keyed by their count tag.
 */
public class DataDictionary {
	private final String version;
	private final Map<String, Map<Integer, Group>> groups = new HashMap<String, Map<Integer, Group>>();

	public DataDictionary(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void addGroup(String msgType, Group group) {
		Map<Integer, Group> byTag = groups.get(msgType);
		if (byTag == null) {
			byTag = new HashMap<Integer, Group>();
			groups.put(msgType, byTag);
		}
		byTag.put(group.getFieldTag(), group);
	}

	/**
	 * The group a count tag starts in a message type, or null.
	 */
	public Group getGroup(String msgType, int countTag) {
		Map<Integer, Group> byTag = groups.get(msgType);
		return byTag == null ? null : byTag.get(countTag);
	}

	public boolean isGroup(String msgType, int countTag) {
		return getGroup(msgType, countTag) != null;
	}
}
