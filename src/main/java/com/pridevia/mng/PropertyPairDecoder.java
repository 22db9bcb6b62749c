/*
 * Decodes a "name=value" line into a PropertyPair with a trimmed value, reusing one parser
 * instance for every call.
 */
package com.pridevia.mng;

import com.pridevia.config.Decoder;
import com.pridevia.util.StringParser;

public class PropertyPairDecoder extends Decoder{
	private final StringParser sp = new StringParser("", '=');
	public Object decode(String in){
		sp.setItem(in);
		String prop = sp.nextElement();
		String val = sp.tillTheEnd().trim();
		return new PropertyPair(prop, val);
	}
	protected Class getClazz() {
		return PropertyPair.class;
	}
}
