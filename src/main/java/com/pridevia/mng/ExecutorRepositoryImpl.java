/*
 * Stores executor templates paired with command names and returns, on each createExecutors call, a
 * fresh map of clones keyed by command in insertion order. addExecutor rejects pairs that lack a
 * command or an executor. A template whose clone throws is logged and left out of the map, so one
 * bad template does not fail the whole call.
 */
package com.pridevia.mng;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.cls.ObjectCopy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ExecutorRepositoryImpl implements ExecutorRepository{	
	private final Collection execTemplates = new ArrayList();
	
	public void addExecutor(ExecutorPair execPair){
		if(execPair.getCmd() == null)
			throw new NullPointerException("no command");
		
		if(execPair.getExecutor() == null)
			throw new NullPointerException("No executor for command:" + execPair.getCmd());
		
		// Duplicate commands are kept here; getExecutorCommands collapses them into one entry.
		execTemplates.add(execPair);
	}
	
	protected Set getExecutorCommands(){
		Set commands = new LinkedHashSet();
		Iterator iter = execTemplates.iterator();
		while(iter.hasNext()){
			ExecutorPair ep = (ExecutorPair) iter.next();
			commands.add(ep.cmd);
		}
		return commands;
	}
	
	protected int getExecutorsCount() {
		return execTemplates.size();
	}
	
	public Map createExecutors(Versionable ctx) {
		// The initial capacity is derived from the template count.
		Map execs = new LinkedHashMap(ObjectCopy.getFittingHashMapSize(getExecutorsCount()));
		Iterator iter = execTemplates.iterator();
		while(iter.hasNext()) {
			ExecutorPair ep = (ExecutorPair) iter.next();
			try {
				Executor exec = (Executor) 	ep.executor.clone();
				
				// If two templates share a command, the later one overwrites the earlier in the
				// map.
				execs.put(ep.cmd, exec);
			}
			catch(Exception ex) {
				if(Logger.isActive())
					Logger.write(Logger.Condition.ERROR, getClass().getName(),
							"Failed creating executor for command: " + ep.getCmd() 
							+ " Exeception: " +  ex);
			}
		}
		return execs;
	}
}
