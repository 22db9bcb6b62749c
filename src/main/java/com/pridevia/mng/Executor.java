/*
 * Command implementation that repositories clone per call and run with iterator or map parameters.
 */
package com.pridevia.mng;

import java.util.Iterator;
import java.util.Map;

public interface Executor extends Cloneable {
	Object clone();
	Object execute(Iterator param);
	Object execute(Map param) throws CommandParameterException;
	void setExecutionContext(ExecutionContext ctx);
	void setOwner(Object owner);
	void dispose();
}
