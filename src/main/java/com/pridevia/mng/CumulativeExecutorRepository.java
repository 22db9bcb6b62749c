/*
 * Holds executors for its own version and hands calls for other versions to repositories
 * registered under their version key. Descriptions of the form "command;className" are resolved
 * through a class resolver that is built once, from the collected imports and, if libraries were
 * added, a URLClassLoader over them. Imports and libraries therefore have to be added before the
 * first description is resolved. With lazy loading on, descriptions are queued and resolved on the
 * next createExecutors call; otherwise they are resolved at once. createExecutors then uses this
 * repository's own templates or the delegate that matches the caller's version.
 */
package com.pridevia.mng;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.cls.ClassResolverInterface;
import com.pridevia.util.cls.SimpleClassResolver;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CumulativeExecutorRepository extends ExecutorRepositoryImpl implements Versionable{
	/**
	 * Package imports, each stored with a trailing ".*" so the resolver treats it as a wildcard.
	 */
	private final Set imports = new LinkedHashSet(4);
	/**
	 * Delegate repositories keyed by version; a second repository with the same version replaces
	 * the first.
	 */
	private final Map repositories = new LinkedHashMap(4);
	private final Set libs = new LinkedHashSet(4);
	private String version = Versionable.DEFAULT_VERSION;

	/**
	 * Built from libs on the first resolution when still null and libs is not empty; if it stays
	 * null, null is passed to the resolver.
	 */
	ClassLoader executorLoader;
	private ClassResolverInterface resolver;
	private volatile boolean lazyLoading;
	
	/**
	 * Descriptions queued while lazy loading is on, drained by createExecutors.
	 */
	private final List executorConfigs = new ArrayList();

	public void setLazyLoading(boolean lazyLoading) {
		this.lazyLoading = lazyLoading;
	}

	/**
	 * Repositories that are not Versionable are filed under DEFAULT_VERSION.
	 */
	public void addExecutorRepository(ExecutorRepository er) {
		String er_version = 
				er instanceof Versionable ? 
				((Versionable)er).getVersion() : Versionable.DEFAULT_VERSION;
		this.repositories.put(er_version, er);
	}
	
	public void addImport(String impr) {
		String i;
		// For example "com.a.b" becomes "com.a.b.*", while "com.a.*" is stored unchanged.
		if(!impr.endsWith(".*")) {
			i = impr + ".*";
		}
		else i = impr;
		imports.add(i);
	}
	
	public void addLib(String s) throws MalformedURLException{
		// The string is parsed as a URL, so malformed text throws before anything is stored.
		URL url = new URL(s);
		libs.add(url);
	}
	
	public void setClassLoaderResolution(int delegateParam) {
		if(Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, getClass().getName(), "setClassLoaderResolution - not used any more");
		}
	}
	
	// executor description has the form "command;className"
	void addExecutorImpl(String exc) throws Exception{
		// For "send;SendExecutor" this yields the command "send" and the class "SendExecutor";
		// without a ';', indexOf gives -1 and substring throws.
		int i = exc.indexOf(';');
		String cmdLine = exc.substring(0, i);
		
		String className = exc.substring(i+1);
		String cmd = cmdLine;
		
		// The resolver is created only once, and the imports array is copied at that point, so
		// imports or libs added afterwards are not seen.
		if(resolver == null) {
			if(executorLoader == null && !libs.isEmpty()) {
				URL[] urls = new URL[libs.size()];
				Iterator iter = libs.iterator();
				int c = 0;
				while(iter.hasNext()) {
					URL url = (URL) iter.next();
					urls[c++] = url;
				}
				executorLoader = new URLClassLoader(urls);
			}
			
			SimpleClassResolver scr = new SimpleClassResolver(executorLoader);
			String[] imp = new String[imports.size()];
			scr.init((String[])imports.toArray(imp), this);
			resolver = scr;
		}
		
		// A null result means the class was not found; newInstance needs a no-argument
		// constructor, and the cast fails if the class is not an Executor.
		Class cls = resolver.forName(className);
		if(cls != null) {
			Executor ce = (Executor) cls.newInstance();
			ExecutorPair pair = new ExecutorPair(cmd, ce);
			// The base class rejects a pair with a null command or a null executor.
			super.addExecutor(pair);
		}
		else {
			throw new IllegalArgumentException("Can not create executor class [" + className + "] with imports " + imports); 
		}
	}

	public void setExecutor1(String executorDesc) {
		addExecutor(executorDesc);
	}

	public void addExecutor(String executorDesc) {

		// The flag is read on each call, so changing it between calls leaves some descriptions
		// resolved and others queued.
		if(lazyLoading) {
			// if lazy loading then do not load executors immediately but later
			executorConfigs.add(executorDesc);
		}
		else {
			// try to startup executor now
			try {
				addExecutorImpl(executorDesc);
			}
			catch(Exception ex) {
				// Checked failures from resolution are rethrown unchecked.
				throw new RuntimeException(ex);
			}
		}
	}
	
	public Map createExecutors(Versionable ctx) {
		
		if(lazyLoading) {
			synchronized(executorConfigs) {
				if(!executorConfigs.isEmpty()) {
					// The queue is copied and cleared before resolving, so a description that
					// fails is only printed and is not retried.
					String[] ecArray = (String[]) executorConfigs.toArray(new String[0]);
					executorConfigs.clear();
					for(int i=0; i<ecArray.length; i++) {
						try {
							addExecutorImpl(ecArray[i]);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// The own version gets its own templates, a null version gets an empty map, and any other
		// version goes to its delegate or gets an empty map; e.g. own "default" with ctx "2" and a
		// repository registered under "2" is delegated.
		String vers = ctx.getVersion();
		if( this.getVersion().equals(vers)) {
			return super.createExecutors(ctx);
		}
		else if(vers == null) {
			return Collections.EMPTY_MAP;
		}
		else {
			ExecutorRepository er = (ExecutorRepository) repositories.get(vers);
			if(er == null) {
				return Collections.EMPTY_MAP;
			}
			else {
				return er.createExecutors(ctx);
			}
		}
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isVersionSupported(String version) {
		// True only for a non-null version that matches this repository's own version or a
		// registered delegate.
		return (version != null
				&& (version.equals(this.getVersion())
				||
				repositories.get(version) != null));
	}

	public String getVersion() {
		return this.version;
	}
}
