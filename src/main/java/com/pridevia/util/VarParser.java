/*
 * Replaces ${name} and ${name:default} placeholders with system properties; names allow letters,
 * digits, underscore and dot, defaults any ASCII except '}'.
 */
package com.pridevia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VarParser
{
	private static final String PATTERN2 = "\\$\\{([a-zA-Z_0-9\\.]+)(:([\\p{ASCII}&&[^}]]*))?\\}";//${ name [: anything except } ] }
	private static final Pattern PATTERN = Pattern.compile(PATTERN2);

	public String parse(String in)
	{
		if( in == null )
			throw new IllegalStateException("Source string is not initialized");

		Matcher m = PATTERN.matcher(in);
		if(m.find())
		{
			StringBuffer buf = new StringBuffer(16);
			do
			{
				String res = resolveString(m.group(1), m);
				// Only an overriding resolveString returns null; expansion then stops, and
				// appendTail keeps that placeholder and the rest unchanged.
				if( res == null )
					break;
				// Backslashes and dollar signs are quoted because appendReplacement treats them as escapes.
				m.appendReplacement(buf, Matcher.quoteReplacement(res));
			} while( m.find() );
			m.appendTail(buf);
			in = buf.toString();
		}
		return in;
	}

	protected String resolveString(String var, Matcher m)
	{
		String res;
		// With no default, a missing property yields its own name: ${x} becomes x.
		if( m.groupCount() == 1 || m.group(3) == null )
			res = System.getProperty(var, var);
		else
			res = System.getProperty(var);

		if( res == null )
			if( m.groupCount() > 1 )
				res = m.group(3);
		return res;
	}
}
