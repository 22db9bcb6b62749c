package com.pridevia.mng;

import java.util.Map;

/**
 * Repository of Executors
 */
public interface ExecutorRepository {
	/** creates a set of Executors keyed with a command name (String)
	 */
	public Map createExecutors(Versionable v);
}
