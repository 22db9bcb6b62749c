package com.pridevia.mng;

/**
 * Context controlling the execution of commands.
 */
public interface ExecutionContext {

}
