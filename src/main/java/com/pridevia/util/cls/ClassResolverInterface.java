/*
 * Declares one lookup that maps a class name to a Class object.
 */
package com.pridevia.util.cls;

public interface ClassResolverInterface {
	 Class forName(String name);
}
