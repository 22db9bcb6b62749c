// Part of the quote and trading server replacement (stubs/servers/quotes): writes FINE messages
// in the tab separated text form that the client's LameDecoder reads.
package servers.quotes;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.Group;
import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.rfp.fine.MessageEncoder;
import com.pridevia.rfp.fine.fields.DateField;
import com.pridevia.rfp.fine.fields.StringField;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * "command TAB field TAB field ... LF": a field's text has its backslashes, tabs, line feeds and
 * carriage returns escaped with a backslash. Fields newer than the message version are left out,
 * as the decoder skips them too.
 */
public class LameEncoder implements MessageEncoder {
	private MessageContext ctx;
	private ByteArrayOutputStream out = new ByteArrayOutputStream(256);
	private int version;

	@Override
	public void init(MessageContext ctx) {
		this.ctx = ctx;
	}

	@Override
	public void startMessage(int version) {
		this.version = version;
		out.reset();
		byte[] cmd = ctx.getMessage().getCommand().getBytes(StandardCharsets.ISO_8859_1);
		out.write(cmd, 0, cmd.length);
		out.write('\t');
	}

	@Override
	public void startGroup(Group group, Object val) {
	}

	@Override
	public void newGroupType(Group group, int type) {
	}

	@Override
	public void finishGroup(Group group) {
	}

	@Override
	public void writeField(Field<?> field, FieldBinder binder, Object value) {
		if (field.getVersion() > version) {
			return;
		}
		Object v = binder.get(value);
		switch (field.getType()) {
			case BYTE_ARRAY: {
				byte[] bytes = v == null ? new byte[0] : (byte[]) v;
				if (Boolean.valueOf(field.getOption("lame.raw"))) {
					text(String.valueOf(bytes.length), false);
					out.write('\t');
					out.write(bytes, 0, bytes.length);
				} else {
					escaped(bytes);
				}
				break;
			}
			case STRING:
				if (v != null) {
					text(v.toString(), ((StringField) field).isUnicode());
				}
				break;
			case DATE:
				if (v != null) {
					text(date((Date) v, ((DateField) field).getFormat()), false);
				}
				break;
			case DOUBLE:
				if (v != null) {
					double d = ((Number) v).doubleValue();
					text(Double.isNaN(d) || Double.isInfinite(d) ? String.valueOf(d) : BigDecimal.valueOf(d).toPlainString(), false);
				}
				break;
			case BIG_DECIMAL:
				if (v != null) {
					text(((BigDecimal) v).toPlainString(), false);
				}
				break;
			default:
				if (v != null) {
					text(String.valueOf(v), false);
				}
		}
		out.write('\t');
	}

	private static String date(Date date, DateField.Format format) {
		String pattern = format == DateField.Format.DATE_ONLY ? "yyyyMMdd"
				: format == DateField.Format.TIME_ONLY ? "HH:mm:ss" : "yyyyMMdd-HH:mm:ss";
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(date);
	}

	private void text(String s, boolean unicode) {
		escaped(unicode ? s.getBytes(StandardCharsets.UTF_8) : s.getBytes(StandardCharsets.ISO_8859_1));
	}

	private void escaped(byte[] bytes) {
		for (byte b : bytes) {
			switch (b) {
				case '\\':
					out.write('\\');
					out.write('\\');
					break;
				case '\t':
					out.write('\\');
					out.write('t');
					break;
				case '\n':
					out.write('\\');
					out.write('n');
					break;
				case '\r':
					out.write('\\');
					out.write('r');
					break;
				default:
					out.write(b);
			}
		}
	}

	/**
	 * The last separator becomes the line feed that ends the message.
	 */
	@Override
	public byte[] finishMessage() {
		byte[] res = out.toByteArray();
		res[res.length - 1] = '\n';
		return res;
	}

	@Override
	public LameEncoder clone() {
		try {
			LameEncoder c = (LameEncoder) super.clone();
			c.out = new ByteArrayOutputStream(256);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
