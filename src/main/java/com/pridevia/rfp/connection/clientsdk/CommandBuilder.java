/*
 * Collects key/value arguments for a named command, turns each value into a string, and hands the
 * ordered map to the ConnectionManager when build is called. valueOf writes maps as escaped
 * key=value pairs joined by '&', dates as epoch milliseconds and collections as maps keyed by
 * index, recursing for nested values. The optional topic is attached to the result only after it
 * comes back.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.util.cls.ObjectCopy;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandBuilder {
	private Object topic;

	/**
	 * Insertion order is kept, so arguments go out in the order they were added. Adding a key that
	 * is already present replaces its value but keeps its first position.
	 */
	private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	private final String command;
	private final ConnectionManager manager;

	CommandBuilder(String command, ConnectionManager manager) {
		this.command = command;
		this.manager = manager;
	}

	public CommandBuilder add(String key, Object value) {
		String s = valueOf(value);
		map.put(key, s);
		return this;
	}
	private static String valueOf(Object value) {
		if (value instanceof Map<?, ?>) {
			return serializeMap((Map<?, ?>) value);
		} else if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		} else if (value instanceof Collection<?>) {
			// Collections are serialized as a map of index -> value
			Collection<?> obj = (Collection<?>) value;
			Map<String, Object> m = new LinkedHashMap<String, Object>(
				ObjectCopy.getFittingHashMapSize(obj.size())
			);
			// Elements are keyed by position, so the list [a, b] becomes 0=a&1=b.
			int i = 0;
			for (Object o : obj) {
				m.put(String.valueOf(i++), valueOf(o));
			}
			return valueOf(m);
		} else {
			return String.valueOf(value);
		}
	}
	public CommandBuilder topic(Object topic) {
		this.topic = topic;
		return this;
	}
	public CmdExecResult build() {
		CmdExecResult rd = manager.customCommand(command, this.map);
		if (topic != null && !rd.isDone()) {
			rd.setTopic(topic);
		}
		return rd;
	}
	public static <K, V> String serializeMap(Map<K, V> map) {
		StringBuilder str = new StringBuilder(64);

		for (Map.Entry<K, V> e : map.entrySet()) {
			if (e.getKey() == null) {
				// Null keys throw, while a null value is written as an empty string: {k=null}
				// gives k=.
				throw new UnsupportedOperationException("Null key unsupported");
			}
			String name = String.valueOf(e.getKey());
			String value = e.getValue() == null ? "" : valueOf(e.getValue());

			escape(name, str);
			str.append('=');
			escape(value, str);

			str.append('&');
		}

		// Drops the trailing '&'; an empty map stays an empty string.
		if (str.length() > 0) {
			str.setLength(str.length() - 1);
		}

		return str.toString();
	}
	static void escape(String s, StringBuilder b) {
		for (int ii = 0; ii < s.length(); ii++) {
			char ch = s.charAt(ii);
			// A backslash before each separator keeps nested output apart, e.g. the value a=b is
			// written as a\=b.
			if (ch == '&' || ch == '=' || ch == '\\') {
				b.append('\\');
			}
			b.append(ch);
		}
	}
	@Override
	public String toString() {
		return serializeMap(map);
	}

}
