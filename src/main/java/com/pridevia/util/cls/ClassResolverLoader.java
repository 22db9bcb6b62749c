/*
 * Adapts a class-name resolver into a ClassLoader: findClass delegates to the resolver and turns a
 * null result into ClassNotFoundException.
 */
package com.pridevia.util.cls;

public class ClassResolverLoader extends ClassLoader {
	
	private final ClassResolverInterface resolver;

	public ClassResolverLoader(ClassResolverInterface resolver) {
		this.resolver = resolver;
	}
	
	protected Class findClass(String name) throws ClassNotFoundException {
		final Class cp = this.resolver.forName(name);
		if (cp == null) {
			throw new ClassNotFoundException("Can't find class: " + name);
		}
		return cp;
	}

}
