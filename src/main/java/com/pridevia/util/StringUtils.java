package com.pridevia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

	/**
	 * Replace all occurrences of given string by replacement
	 * 
	 * @param str
	 *            - source string
	 * @param searchStr
	 *            - substring to search
	 * @param replacement
	 *            - replacement
	 * 
	 * @return string in which all occurrences of searchstr is replaced by
	 *         replacement
	 */
	public static String replace(String str, String searchStr, String replacement)
	{
		if (str == null) return null;
		StringBuffer buf = null;
		int ofs0 = 0;
		int strLen = str.length();
		int searchStrLen = searchStr.length();
		while (ofs0 < strLen)
		{
			int ofs1 = str.indexOf(searchStr, ofs0);
			if (ofs1 < 0) break;
			// The buffer is created only on the first match, so a string with no match comes back
			// as the same instance. Its capacity is 1.5 times the length, so 40 chars give 60.
			if (buf == null) buf = new StringBuffer(strLen * 3 / 2);
			buf.append( str.substring( ofs0, ofs1 ) ).append(replacement);
			// Scanning resumes after the match, so replaced text is never rescanned and matches
			// never overlap: replacing "aa" by "b" in "aaa" gives "ba".
			ofs0 = ofs1 + searchStrLen;
		}
		if (buf != null)
		{
			if (ofs0 < strLen) buf.append(str.substring(ofs0));
			str = buf.toString();
		}
		return str;
	}

	/**
	 * Get 1-byte array from string, ignoring UNICODE hi-bits
	 * @param str - string to convert
	 * @return array of bytes
	 */
	public static byte[] getBytes(String str)
	{
		byte[] b = new byte[str.length()];
		for (int i = b.length -1 ; i >= 0; i--)
			b[i] = (byte)str.charAt(i);
		return b;
	}

	public static String[] fastSplit(String val, char delim)
	{
		return fastSplit(val, delim, false);
	}


	/**
	 * String.split analog for a single delimiter character
	 * @param val - value to split
	 * @param delim - delimiter for val
	 * @param addEmpty - if true, add empty entries to list
	 * @return array of splitted value
	 */
	public static String[] fastSplit(String val, char delim, boolean addEmpty)
	{
		// With no delimiter the result is a one-element array holding val itself, even when val is
		// empty.
		int end = val.indexOf(delim);
		if( end < 0 )
			return new String[] { val };
		List res = new ArrayList(32);
		// A leading empty entry is dropped even when addEmpty is true, so ",a" gives ["a"].
		if( end > 0 )
			res.add(val.substring(0, end));
		do {
			int st = end + 1;
			end = val.indexOf(delim, st);
			if( end < 0 )
				end = val.length();
			// A trailing delimiter adds a final "" only with addEmpty, so "a," gives ["a",""] or
			// ["a"].
			if( st != end || addEmpty )
				res.add(val.substring(st, end));
		} while( end < val.length()); //Do not trim last empty entry
		return (String[]) res.toArray(new String[res.size()]);
	}

	/**
	 * Checks is all words from second string presents in first
	 * 
	 * @param val - string where search lookfor
	 * @param lookfor - string what searched in val
	 * @param isReg - iff true and lookfor contains '*', each '*' matches any sequence (regexp)
	 * @return true if all words from "lookfor" string contains in "val" string
	 */
	public static boolean matchAllWords(String val, String lookfor, boolean isReg)
	{
		if( lookfor.length() == 0 )
			return true;
		return matchAllWords(val, prepareMatchFilter(lookfor, isReg) );
	}

	public static boolean matchAllWords(String val, String lookfor)
	{
		return matchAllWords(val, lookfor, false);
	}

	private static Pattern preparePattern(String s)
	{
		StringBuilder b = new StringBuilder(s.length() * 6);
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if( c == '*' )
				b.append(".*");
			else
			{
				String h = Integer.toHexString(c);
				switch(h.length())
				{
				case 0: h = "0000"; break;
				case 1: h = "000" + h; break;
				case 2: h = "00" + h; break;
				case 3: h = "0" + h; break;
				}
				b.append("\\u").append(h);
			}
		}
		return Pattern.compile(b.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}
	public static Object[] prepareMatchFilter(String match)
	{
		return prepareMatchFilter(match, false);
	}

	public static Object[] prepareMatchFilter(String match, boolean isReg)
	{
		if( match.length() == 0 )
			return new Object[] {};
		// This path compiles the whole string, spaces included, as one pattern rather than
		// splitting it into words.
		if(match.indexOf('*') > -1 && isReg)
		try
		{
			return new Object[] { preparePattern(match) };
		} catch(PatternSyntaxException e) { /*Fall back to plain words*/ }
		// Repeated spaces produce no empty words, and a blank string yields an empty filter that
		// matches everything.
		String[] tok = fastSplit(match, ' ');
		if( tok.length == 0 )
			return new Object[] {};
		Object[] filter = new Object[tok.length];
		for( int i = 0; i < tok.length; i++ )
			filter[i] = tok[i].toLowerCase();
		return filter;
	}

	/**
	 * Entries must be a Pattern or a String; any other type throws ClassCastException. A Pattern
	 * uses find(), so it may match anywhere in val.
	 */
	public static boolean matchAllWords(String val, Object[] filter)
	{
		/* Iff is empty filter match all values and return true */
		if( filter.length > 0 )
		{
			val = val.toLowerCase();
			for( int i = 0; i < filter.length; i++ )
				if( filter[i] instanceof Pattern)
				{
					Pattern p = (Pattern) filter[i];
					if(!p.matcher(val).find())
						return false;
				}
				else if( val.indexOf((String)filter[i]) < 0 )
					return false;
		}
		return true;
	}

	public static boolean endsWithIgnoreCase(String str, String val) {
		if (str==null || val == null || val.length() > str.length()) {
			return false;
		}
		// The length check above keeps this start offset non-negative.
		return str.regionMatches(true, str.length() - val.length(), val,
				0, val.length());
	}

	public static boolean startsWithIgnoreCase(String str, String val) {
		if (str==null || val == null || val.length() > str.length()) {
			return false;
		}
		return str.regionMatches(true, 0, val, 0, val.length());
	}

	/** Index of the first occurrence of query in text, ignoring case, or -1. */
	public static int indexOfIgnoreCase(String text, String query) {
		for (int i = 0; i + query.length() <= text.length(); i++) {
			if (text.regionMatches(true, i, query, 0, query.length())) {
				return i;
			}
		}
		return -1;
	}

}
