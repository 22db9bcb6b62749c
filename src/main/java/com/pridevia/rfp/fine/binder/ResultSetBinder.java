/*
 * Reads one field's value from the current row of a JDBC result set, converting by the field's
 * type; writes are unsupported. The column is a fixed position when the binding name parses as a
 * positive integer, otherwise it is found by name and cached for the last result set seen. Dates
 * may be shifted from a configured time zone, and zero numeric results are checked with wasNull so
 * that SQL NULL comes back as null.
 */
package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.FieldType;
import com.pridevia.util.IntegerProvider;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.TimeZone;

/**
 * Binder that reads field values from a result set; setting values is not
 * supported.
 * 
 * 
 */
public class ResultSetBinder implements FieldBinder {
	int bindingPos;
	Field<?> field;
	private int lastHashId;
	private int pos;
	private final TimeZone timeZone;

	public ResultSetBinder(Field<?> field) {
		super();
		this.field = field;
		String name = field.getBindingName();
		int pos;
		try {
			pos = Integer.parseInt(name);
		} catch (NumberFormatException e) {
			// A non-numeric name such as price gives -1, and 0 gives 0; both make resolvePosition
			// look the column up by name.
			pos = -1;
		}
		bindingPos = pos;
		timeZone = getTimeZone();
	}

	private TimeZone getTimeZone() {
		if (field.getType() == FieldType.DATE) {
			String zone = field.getOption("timezone");
			if (zone != null) {
				return TimeZone.getTimeZone(zone);
			}

		}
		return null;
	}

	protected int resolvePosition(ResultSet rs) throws SQLException {
		if (bindingPos > 0) {
			return bindingPos;
		}
		// A result set with a new identity hash triggers one findColumn, and later calls on the
		// same set reuse the cached pos.
		if (System.identityHashCode(rs) != lastHashId) {
			lastHashId = System.identityHashCode(rs);
			return pos = rs.findColumn(field.getBindingName());
		} else {
			return pos;
		}

	}
	
	private Date fixTimeZone(Date date)
	{
		long time = date.getTime();
		if (timeZone == null) {
			return new Date(time);
		} else {
			
			// With a default offset of UTC+2 and a configured zone of UTC, the instant moves two
			// hours later.
			int defaultOffset = TimeZone.getDefault().getOffset(time);
			int zoneOffset = timeZone.getOffset(time);
			return new Date(time + defaultOffset - zoneOffset);
		}
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	public Object get(Object o) {
		ResultSet rs = (ResultSet) o;
		Object res;
		try {
			// With no result set, or before the first row where getRow returns 0, the field's
			// initial value is used.
			if (rs == null || rs.getRow() == 0) {
				res = field.getInitialValue();
			} else {
				int pos = resolvePosition(rs);
				boolean isPrimitive = true;
				switch (field.getType()) {
				case INT:

					res = IntegerProvider.get(rs.getInt(pos));
					// Only a zero result can stand for SQL NULL, so just then does wasNull need
					// checking.
					isPrimitive = IntegerProvider.ZERO.equals(res);
					break;
				case DOUBLE:
					double dres = rs.getDouble(pos);
					res = Double.valueOf(dres);
					isPrimitive = dres == 0.0;
					break;
				case LONG:
					long lres = rs.getLong(pos);
					res = Long.valueOf(lres);
					isPrimitive = lres == 0L;
					break;
				case DATE:
					res = rs.getTimestamp(pos);
					isPrimitive = false;
					if (res != null) {
						res = fixTimeZone((Timestamp)res);
					}
					break;
				case BIG_DECIMAL:
					// isPrimitive stays true here, so an SQL NULL is also mapped to null through
					// wasNull.
					res = rs.getBigDecimal(pos);
					break;
				case BYTE_ARRAY:
					Blob blob = rs.getBlob(pos);
					if (blob == null) {
						res = null;
						isPrimitive = false;
					} else {
						// blob positions start at 1
						res = blob.getBytes(1L, (int)blob.length());
						isPrimitive = false;
					}
					break;
				default:
					res = rs.getObject(pos);
					isPrimitive = false;
					break;
				}
				// zero values may stand for SQL NULL
				if (isPrimitive && rs.wasNull()) {
					res = null;
				}
			}

		} catch (SQLException e) {
			throw new IllegalArgumentException(e);
		}
		return res;
	}

	@Override
	public void set(Object o, Object value) {
		throw new UnsupportedOperationException(
				"set for ResultSetBinder not implemeted");

	}

}
