package com.pridevia.util.cls;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/** Provide ObjectInputStream implementation that tries to use context classloaer. Useful for parsing remote commands in
 * embedded container. */
public class ContextObjectInputStream extends ObjectInputStream {

	ClassResolverInterface cr;

	final Class contextClass;

	final ClassLoader classLoader;

	public ContextObjectInputStream(InputStream in, Class contextClass) throws IOException {
		this(in, contextClass, null);
	}

	/** If you have explicit ClassLoader that differs from contextClass.getClassLoader() specify it as third parameter
	 * @param in
	 * @param contextClass
	 * @param classLoader
	 * @throws IOException */
	public ContextObjectInputStream(InputStream in, Class contextClass, ClassLoader classLoader) throws IOException {
		super(in);
		this.contextClass = contextClass;
		this.classLoader = classLoader;
	}

	/**
	 * Built on the first miss and cached. With no context class there is no fallback. init adds
	 * the context class's loader as an extra loader.
	 */
	protected ClassResolverInterface getResolver() {
		if (contextClass == null) {
			return null;
		}
		if (cr == null) {
			if (classLoader == null) {
				cr = new SimpleClassResolver();
			} else {
				cr = new SimpleClassResolver(classLoader);
			}
			((SimpleClassResolver) cr).init(null, contextClass);
		}
		return cr;
	}

	/**
	 * Default resolution runs first. The context resolver is tried only after a
	 * ClassNotFoundException. If the resolver finds nothing too, the original exception is
	 * rethrown.
	 */
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			return super.resolveClass(desc);
		} catch (ClassNotFoundException e) {
			// then try with context class
			try {
				ClassResolverInterface resolver = getResolver();
				if (resolver == null) {
					throw e;
				}
				Class r = resolver.forName(desc.getName());
				if (r != null) {
					return r;
				}
			} catch (ClassNotFoundException ignored) {
				;
			}
			throw e;
		}
	}

}
