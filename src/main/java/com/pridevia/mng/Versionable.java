package com.pridevia.mng;

/**
 * {@link com.pridevia.mng.ExecutorRepository ExecutorRepository}
 * may also implement {@link com.pridevia.mng.Versionable Versionable}
 * when it supports various version of the executors
 */
public interface Versionable{
	/** returns version supported
	 */
	String getVersion();
	
	/**
	 * Version used by repositories that are not Versionable, and the initial version of
	 * CumulativeExecutorRepository.
	 */
	String DEFAULT_VERSION = "default";
}
