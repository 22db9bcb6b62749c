/*
 * Mutable pairing of a command name with its executor template; setCommand is a final alias for
 * setCmd, so overriding setCmd affects both.
 */
package com.pridevia.mng;

public class ExecutorPair {
	String cmd;
	Executor executor;
	public ExecutorPair(){
		
	}
	public ExecutorPair(String command, Executor executor){
		this();
		this.setCmd(command);
		this.setExecutor(executor);
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public final void setCommand(String cmd) {
		this.setCmd(cmd);
	}
	public void setExecutor(Executor executor) {
		this.executor = executor;
	}
	public String getCmd() {
		return cmd;
	}
	public Executor getExecutor() {
		return executor;
	}
	
}
