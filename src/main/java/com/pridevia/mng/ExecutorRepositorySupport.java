/*
 * Implemented by objects that can hand out their executor repository.
 */
package com.pridevia.mng;

public interface ExecutorRepositorySupport {
	ExecutorRepository getExecutorRepository();
}
