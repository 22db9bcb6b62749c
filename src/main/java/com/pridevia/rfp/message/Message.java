/*
 * Converts a message between its parsed form, with separate header, body and trailer field maps,
 * and its FIX text form. toString writes the fields, puts BeginString and a computed BodyLength in
 * front of them, and adds a computed CheckSum at the end. fromString clears all three maps and
 * splits the text into tag=value fields. It sorts each field into a part using the fixed header
 * and trailer tag tables, and reads repeating groups when a dictionary names them. Layout problems
 * are recorded in a flag instead of failing the parse. Only with validation on does a wrong
 * BodyLength or CheckSum throw.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.field.BeginString;
import com.pridevia.rfp.message.field.Group;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An RFP message in FIX text form: "8=begin\0019=bodylength\00135=type\001...10=checksum\001". The
 * header, body and trailer each hold their own fields.
 */
public class Message extends FieldMap {
	static final long serialVersionUID = 20050617;

	/**
	 * fromString files these tags into the header; any tag in neither table goes to the body.
	 */
	private static final int[] HEADER_TAGS = {8, 9, 35, 34, 43, 49, 50, 52, 56, 57, 97, 115, 116, 122, 128, 129, 142, 143, 144, 145};
	/**
	 * Seeing any of these tags moves the parse into the trailer part, after which a body tag marks
	 * the structure invalid.
	 */
	private static final int[] TRAILER_TAGS = {10, 89, 93};

	protected Header header = new Header();
	protected Trailer trailer = new Trailer();
	/**
	 * Reset to true at the start of each fromString and only ever cleared during it.
	 */
	private boolean validStructure = true;

	public Message() {
	}

	public Header getHeader() {
		return header;
	}

	public Trailer getTrailer() {
		return trailer;
	}

	public static class Header extends FieldMap {
		public Header() {
			super(new int[] {8, 9, 35});
		}
	}

	public static class Trailer extends FieldMap {
		public Trailer() {
		}
	}

	/**
	 * False when the parsed text had a field out of its part or twice.
	 */
	public boolean hasValidStructure() {
		return validStructure;
	}

	@Override
	public String toString() {
		StringBuilder rest = new StringBuilder(128);
		header.appendTo(rest, 8, 9);
		appendTo(rest);
		trailer.appendTo(rest, 10);
		String begin;
		try {
			begin = header.getString(BeginString.FIELD);
		} catch (FieldNotFound e) {
			// Without a BeginString the text still starts with an empty 8= field.
			begin = "";
		}
		StringBuilder sb = new StringBuilder(rest.length() + 32);
		sb.append("8=").append(begin).append('\001');
		// BodyLength counts the ISO-8859-1 bytes of rest, which sits between the 9= field and the
		// 10= field, so any character counts as one byte.
		sb.append("9=").append(rest.toString().getBytes(StandardCharsets.ISO_8859_1).length).append('\001');
		sb.append(rest);
		// The CheckSum is the sum of all unsigned bytes written so far, taken mod 256 and padded
		// to three digits: a sum of 1234 gives 210, and a sum of 261 gives 005.
		int sum = 0;
		for (byte b : sb.toString().getBytes(StandardCharsets.ISO_8859_1)) {
			sum += b & 0xFF;
		}
		sb.append("10=").append(String.format("%03d", sum % 256)).append('\001');
		return sb.toString();
	}

	/**
	 * Reads the text into this message. With a dictionary the repeating groups of the message type
	 * are read as groups; with validation on, the body length and checksum must match.
	 */
	public void fromString(String text, DataDictionary dd, boolean doValidation) throws InvalidMessage {
		// All three maps and the flag are reset, so a reused message keeps nothing from an earlier
		// parse.
		clear();
		header.clear();
		trailer.clear();
		validStructure = true;

		List<int[]> bounds = new ArrayList<int[]>();
		List<Integer> tags = new ArrayList<Integer>();
		List<String> values = new ArrayList<String>();
		int pos = 0;
		// Each field must end with SOH and have its '=' before that SOH; text after the last SOH,
		// a missing '=' or a non-integer tag throws InvalidMessage. Only the first '=' splits, so
		// a value may contain '='.
		while (pos < text.length()) {
			int eq = text.indexOf('=', pos);
			int soh = text.indexOf('\001', pos);
			if (eq < 0 || soh < 0 || eq > soh) {
				throw new InvalidMessage("Bad field at " + pos + ": " + text.substring(pos));
			}
			int tag;
			try {
				tag = Integer.parseInt(text.substring(pos, eq));
			} catch (NumberFormatException e) {
				throw new InvalidMessage("Bad tag at " + pos + ": " + text.substring(pos, eq));
			}
			tags.add(tag);
			values.add(text.substring(eq + 1, soh));
			// Keeps each field's start offset and the offset just past its SOH, for the length and
			// checksum checks.
			bounds.add(new int[] {pos, soh + 1});
			pos = soh + 1;
		}
		// The first three fields must be 8, 9 and 35 in that order; fewer fields, including empty
		// text, only clear the flag here.
		if (tags.size() < 3 || tags.get(0) != 8 || tags.get(1) != 9 || tags.get(2) != 35) {
			validStructure = false;
		}

		String msgType = null;
		int part = 0; // 0 header, 1 body, 2 trailer
		for (int i = 0; i < tags.size(); i++) {
			int tag = tags.get(i);
			String value = values.get(i);
			// A header tag is out of place once any body or trailer field has been seen, or when
			// it repeats; it is still stored in the header.
			if (contains(HEADER_TAGS, tag)) {
				if (part != 0 || header.isSetField(tag)) {
					validStructure = false;
				}
				header.setString(tag, value);
				// msgType is needed for group lookup, so groups are only recognised in fields
				// after tag 35.
				if (tag == 35) {
					msgType = value;
				}
			} else if (contains(TRAILER_TAGS, tag)) {
				part = 2;
				trailer.setString(tag, value);
			} else {
				// A body tag after a trailer tag, or one already set in the body, clears the flag.
				if (part == 2 || isSetField(tag)) {
					validStructure = false;
				}
				part = 1;
				Group proto = dd != null && msgType != null ? dd.getGroup(msgType, tag) : null;
				if (proto != null) {
					// readGroups returns the index of the last field it consumed, so the loop's
					// i++ resumes at the first field after the group.
					i = readGroups(proto, tags, values, i);
				} else {
					setString(tag, value);
				}
			}
		}

		// Without validation a bad BodyLength or CheckSum is neither thrown nor flagged.
		if (doValidation) {
			validate(text, bounds, tags, values);
		}
	}

	/**
	 * Reads the entries that follow the count field at index i; returns the index of the last
	 * field read.
	 */
	private int readGroups(Group proto, List<Integer> tags, List<String> values, int i) throws InvalidMessage {
		// A count that is not an integer throws InvalidMessage.
		int count;
		try {
			count = Integer.parseInt(values.get(i));
		} catch (NumberFormatException e) {
			throw new InvalidMessage("Bad group count of tag " + tags.get(i) + ": " + values.get(i));
		}
		Group entry = null;
		int read = 0;
		// Each delimiter tag starts a new entry until count entries are read. Any other tag joins
		// the current entry only if the prototype lists it and the entry lacks it; otherwise
		// reading stops and the field is left to fromString. With fields 268=2, 269=0, 270=1.5,
		// 269=1, 270=1.6, 58=x and a prototype listing only 269 and 270, two entries are built and
		// the returned index points at 270=1.6.
		while (i + 1 < tags.size()) {
			int tag = tags.get(i + 1);
			if (tag == proto.delim()) {
				if (read == count) {
					break;
				}
				entry = new Group(proto.getFieldTag(), proto.delim(), proto.getFieldOrder());
				addGroup(entry);
				read++;
			} else if (entry == null || !proto.hasTag(tag) || entry.isSetField(tag)) {
				break;
			}
			entry.setString(tag, values.get(i + 1));
			i++;
		}
		// A mismatch between entries read and declared only clears the flag; the stored count is
		// still the declared one.
		if (read != count) {
			validStructure = false;
		}
		setString(proto.getFieldTag(), String.valueOf(count));
		return i;
	}

	private void validate(String text, List<int[]> bounds, List<Integer> tags, List<String> values) throws InvalidMessage {
		int n = tags.size();
		// Needs at least four fields, with BodyLength second and CheckSum last; field 0 is not
		// looked at here.
		if (n < 4 || tags.get(1) != 9 || tags.get(n - 1) != 10) {
			throw new InvalidMessage("Missing BodyLength or CheckSum: " + text);
		}
		// The body runs from just past the 9= field's SOH to the start of the 10= field.
		int bodyStart = bounds.get(1)[1];
		int bodyEnd = bounds.get(n - 1)[0];
		byte[] body = text.substring(bodyStart, bodyEnd).getBytes(StandardCharsets.ISO_8859_1);
		// Compared as text, so the value must be the plain decimal: 9=0123 fails against 123
		// bytes.
		if (!String.valueOf(body.length).equals(values.get(1))) {
			throw new InvalidMessage("BodyLength " + values.get(1) + " != " + body.length);
		}
		// The checksum covers the text from its start up to the 10= field and must match as three
		// digits, so 10=5 fails where 10=005 passes.
		int sum = 0;
		for (byte b : text.substring(0, bodyEnd).getBytes(StandardCharsets.ISO_8859_1)) {
			sum += b & 0xFF;
		}
		if (!String.format("%03d", sum % 256).equals(values.get(n - 1))) {
			throw new InvalidMessage("CheckSum " + values.get(n - 1) + " != " + sum % 256);
		}
	}

	/**
	 * Linear scan; the tables are short.
	 */
	private static boolean contains(int[] tags, int tag) {
		for (int t : tags) {
			if (t == tag) {
				return true;
			}
		}
		return false;
	}
}
