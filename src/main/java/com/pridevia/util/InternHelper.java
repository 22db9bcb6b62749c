/*
 * Keeps a shared map of strings keyed by themselves, seeded with a few common values, so equal
 * strings can be replaced by one canonical instance.
 */
package com.pridevia.util;

import com.pridevia.util.cls.PureStatic;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to hold Interns
 */
public class InternHelper extends PureStatic {

	private static final Map interns = buildInterns();
	
	private InternHelper() {}
	
	static private Map buildInterns() {
		String[] base = new String[] {"true","false","0","1","java"};
		Map ret = null;
	
		try {
			// Loads ConcurrentHashMap by name and falls back to a synchronized HashMap if that
			// fails.
			ret = (Map)Class.forName("java.util.concurrent.ConcurrentHashMap").newInstance();
		} catch (Exception e){
			ret = Collections.synchronizedMap(new HashMap());
		}
		
			
		for (int i = 0; i< base.length; i++){
			String intern = base[i];
			ret.put(intern, intern);
		}
		
		return ret;
	}
	
	
	static public String addIntern(String value){
		Map internMap = interns;
		
		if (!internMap.containsKey(value)) {
			internMap.put(value,value);
		}
		
		// Returns the stored instance, so a later equal string gets back the one already in the
		// map.
		return (String)internMap.get(value);
	}
	
	/**
	 * Unlike addIntern this never stores anything; it returns the argument itself when no equal
	 * string is held.
	 */
	static public String checkIntern(String value){
		Map internMap = interns;
		String ret = null;
		
		if (null != (ret = (String)internMap.get(value))){
			return ret;
		} else {
			return value;
		}
	}
}
