/*
 * Builds executors from command names by convention: command "foo" maps to class "FooExecutor",
 * looked up in the configured packages and, if paths are set, through a URLClassLoader over them.
 * Commands, packages, paths and an optional required superclass are collected first.
 * resolveExecutors runs on the first createExecutors call: it checks that each class is public and
 * assignable to the superclass, instantiates it, and registers it as a template with the base
 * repository. Commands already registered directly through addExecutor are skipped. Once
 * resolution succeeds the flag stays set, so later configuration has no effect and createExecutors
 * just returns clones.
 */
package com.pridevia.mng;

import com.pridevia.util.VarParser;
import com.pridevia.util.cls.SimpleClassResolver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class SmartExecutorRepository extends ExecutorRepositoryImpl{
	/**
	 * Appended to the capitalised command name to form the executor class name.
	 */
	static final String SUFFIX = "Executor";
	
	/**
	 * Defaults to Executor and is replaced by the named superclass during resolution.
	 */
	protected Class commandExecutorSuperclass = Executor.class;
	String baseExcutorClassName;
	/**
	 * Set only after every command has been resolved, so an exception leaves it false and the next
	 * call retries; commands registered before the failure are then skipped.
	 */
	private boolean executorsResolved;
	
	/**
	 * Each package becomes a "pack.*" wildcard import for the resolver.
	 */
	final Collection packages = new ArrayList(2);
	final Collection commands = new ArrayList();
	/**
	 * Starts as the immutable shared empty set; addPath swaps in a LinkedHashSet, because adding
	 * to EMPTY_SET throws UnsupportedOperationException.
	 */
	protected Collection paths = Collections.EMPTY_SET;

	public final void setPackage(String pack){
		addPackage(pack);
	}
	
	public void addPackage(String pack){
		packages.add(pack);
	}
	
	public final void setCommand(String mailCommand){
		addCommand(mailCommand);
	}
	
	public void addCommand(String command){
		validateCommand(command);
		commands.add(command);
	}
	
	public final void setCommands(String mailCommands){
		addCommands(mailCommands);
	}
	
	public void addCommands(String mailCommands){
		// Splits on commas and spaces, so "a, b,c" gives "a", "b" and "c"; empty tokens are
		// skipped and each token is validated.
		StringTokenizer tok = new StringTokenizer(mailCommands, ", ");
		
		while(tok.hasMoreTokens()){
			String command = tok.nextToken().trim();
			addCommand(command);
		}
	}
	
	public void addPath(String pathAdd){
		if(paths.isEmpty()){
			paths = new LinkedHashSet(4);
		}
		paths.add(pathAdd);
	}
	
	public final void setPath(String path){
		addPath(path);
	}

	/**
	 * A command must be a Java identifier because it becomes the prefix of a class name; e.g.
	 * "send-mail" fails at character 4.
	 */
	protected void validateCommand(String command){
		if(command == null)
			throw new IllegalArgumentException("command is null");
		if(command.length() == 0)
			throw new IllegalArgumentException("command is empty");
		if(!Character.isJavaIdentifierStart(command.charAt(0)))
			throw new IllegalArgumentException("In command [" + command + "], first character is not valid start of identifier");
		for(int i=1; i<command.length(); i++){
			if(!Character.isJavaIdentifierPart(command.charAt(i)))
				throw new IllegalArgumentException("In command [" + command + "], character " + i + " is not valid part of identifier");
		}
	}
	
	public void setCommandExecutorSuperclass(String superClass){
		// Only the name is stored; it is looked up and checked in resolveExecutors.
		this.baseExcutorClassName = superClass;
	}
	

	protected void validateClass(String command, Class commandExecutor){
		// Reflective instantiation from this package needs a public class.
		if(!Modifier.isPublic(commandExecutor.getModifiers()))
			throw new IllegalArgumentException(
				"The class " + commandExecutor.getName() + ", expected to implement executor for command [" + 
					command + "] is not public");
	
		// check superclass
		if(!commandExecutorSuperclass.isAssignableFrom(commandExecutor))
			throw new IllegalArgumentException(
				"The class " + commandExecutor.getName() + ", expected to implement executor for command [" + 
				command + "] is not subclass of " + commandExecutorSuperclass.getName()
				);
			
	}
	

	protected String createClassName(String command){
	
		// Only the first character is upper-cased, so "sendMail" becomes "SendMailExecutor"; the
		// buffer is sized to the exact length.
		StringBuffer classNameP = new StringBuffer(command.length() + SUFFIX.length());
		classNameP.append(command).append(SUFFIX);
		classNameP.setCharAt(0, Character.toUpperCase(classNameP.charAt(0)));
		return classNameP.toString();	
	}
	
	protected ClassLoader createClassLoader(){
		// With null, resolveExecutors builds the resolver with its no-argument constructor.
		if(paths.isEmpty())
			return null;
	
		
		try {
			return new URLClassLoader(getPaths());
		}
		catch(java.io.IOException ex){
			// An IOException, including a malformed URL, is rethrown as IllegalArgumentException
			// with the original kept as its cause.
			throw (RuntimeException) new IllegalArgumentException(ex.getMessage()).initCause(ex);
		}	
	}
	
	/**
	 * Each path becomes a file URL if the file exists, or if it exists after VarParser
	 * substitution changes it; otherwise the text is parsed as a URL, which throws for a plain
	 * path that does not exist.
	 */
	private URL[] getPaths() throws java.io.IOException{
		URL[] list = new URL[paths.size()];
		int i=0;
		Iterator it = paths.iterator();
		while(it.hasNext()){
			String path = (String) it.next();
			File file = new File(path);
			
			URL url = null;
			
			if(file.exists())
				url = file.toURL();
			else{
				// try the path with variables substituted
				VarParser vp = new VarParser();
				String parsedPath = vp.parse(path);
				if(!path.equals(parsedPath)) {
					file = new File(parsedPath);
					if(file.exists()){
						url = file.toURL();
					}
				}
			}
			
			if(url == null)
				url = new URL(path);
			
			list[i++] = url;
		}
		return list;
	}
	
	/**
	 * The lock together with the flag makes concurrent createExecutors calls resolve only once.
	 */
	protected synchronized void resolveExecutors(){
		
		if(executorsResolved)
			return;
		
		ClassLoader classLoader = createClassLoader();
		SimpleClassResolver scr;
		if(classLoader == null)
			scr = new SimpleClassResolver();
		else
			scr = new SimpleClassResolver(classLoader);
		{
			String[] packs = new String[packages.size()];
			Iterator iter = packages.iterator();
			int i=0;
			while(iter.hasNext()){
				String pack = (String)iter.next();
				packs[i++] = pack + ".*";
			}
			scr.init(packs, this);
		}
		
		// if specified the command executor base class
		// try load it
		if(baseExcutorClassName != null){
			// The superclass name is resolved through the same package imports and class loader as
			// the executors.
			Class cec = scr.forName(baseExcutorClassName);
			if(cec == null)
				throw new IllegalArgumentException("Command Executor Superclass not found");
			else if(!Executor.class.isAssignableFrom(cec))
				throw new IllegalArgumentException("Command Executor Superclass is not Executor implementation");
			commandExecutorSuperclass = cec;
		}

		// Holds the directly registered commands and grows as commands are resolved, so a command
		// listed twice is instantiated once.
		Set allcmds = getExecutorCommands();
		
		Iterator iter = commands.iterator();
		while(iter.hasNext()){
			String command = (String) iter.next();
			
			// command already added directly
			if(allcmds.contains(command))
				continue;
			
			/// class name starts with UPPERcase letter!
			String classNameP = createClassName(command);
			
			// Null means no package contained the proposed class name.
			Class cls = scr.forName(classNameP);
			if(cls == null){
				throw new IllegalArgumentException("Can not find class for command [" + command + "] with proposed class name [" + classNameP + "]");
			}
			
			validateClass(command, cls);
			
			try {
				Executor exec = (Executor)cls.newInstance();
				addExecutor(new ExecutorPair(command, exec));
				allcmds.add(command);
			}
			catch(Exception ex){
				// Instantiation failures are wrapped with the command and class name, keeping the
				// original as the cause.
				throw new RuntimeException("Can not instantiate executor for command [" + command + "] with proposed class name [" + classNameP + "]: " + ex.getMessage(), ex);
			}
		}
		executorsResolved = true;
	}
	
	public Map createExecutors(Versionable ctx){
		// Resolution must come first so that the base class clones a complete set of templates.
		resolveExecutors();
		return super.createExecutors(ctx);
	}
}
