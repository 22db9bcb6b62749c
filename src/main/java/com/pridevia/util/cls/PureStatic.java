/*
 * The constructor always throws, so neither this class nor any subclass can be instantiated.
 */
package com.pridevia.util.cls;

public class PureStatic {

	protected PureStatic() {
		super();
		throw new Error("PureStatic should not be instantiated [it may be subclassed, though]");
	}
}
