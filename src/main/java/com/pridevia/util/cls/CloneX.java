package com.pridevia.util.cls;

/**
 * Version of clone that does not throw CloneException.
 * 
 * @see java.lang.Cloneable
 */
public abstract interface CloneX extends Cloneable {

	/**
	 * Correct override of java.lang.Object#clone()
	 * 
	 * @return clone of this class
	 */
	abstract Object clone();

}
