/*
 * Resolves short or qualified class names by trying a chain of class loaders: the context class's
 * loader, the thread context loader, a subclass hook, the main loader, then extra loaders
 * collected from context classes. With each loader, resolve tries primitive names, the name as
 * given, the context class's package, the imports, and then java.lang, java.math and java.util.
 * init sets the imports and context class and clears the cache. Each class that is found is stored
 * in the resolved map, but forName reads that map only when useResolvedMap is set.
 */
package com.pridevia.util.cls;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SimpleClassResolver implements ClassResolverInterface {

	/**
	 * Primitive and void names map straight to their TYPE classes and are checked before any
	 * loader.
	 */
	private static final Map primitives = initPrimitives();

	/**
	 * Passed to Class.forName as its initialize flag; false unless set, and true in copies made by
	 * the copy constructor.
	 */
	private boolean resolveClasses;

	private ClassLoader clsLoader;

	/**
	 * Each entry is either a full class name or a package name ending in .*.
	 */
	private String[] imports;

	/**
	 * Created lazily; its insertion order sets the order of the final fallback loaders.
	 */
	private Set /* ClassLoader */classLoaders;

	private Class ctxClass;

	protected final Map /* <String, Class> */resolved;

	private boolean useResolvedMap;

	private static Map initPrimitives() {
		Map r = new HashMap(10);
		r.put("byte", Byte.TYPE);
		r.put("boolean", Boolean.TYPE);
		r.put("char", Character.TYPE);
		r.put("short", Short.TYPE);
		r.put("int", Integer.TYPE);
		r.put("long", Long.TYPE);
		r.put("float", Float.TYPE);
		r.put("double", Double.TYPE);
		r.put("void", Void.TYPE);
		return r;
	}

	public SimpleClassResolver() {
		this((Object) null);
	}

	/**
	 * Create context class resolver.
	 * @param ctxObject context object, or null if created in herarchy
	 */
	protected SimpleClassResolver(Object ctxObject) {
		super();
		this.resolved = createResolved(ctxObject);
		this.useResolvedMap = false;
	}

	/**
	 * Create aditional classes resolver
	 * @param base
	 */
	public SimpleClassResolver(SimpleClassResolver base) {
		// The copy shares the imports array but gets its own loader set; its resolved map starts
		// empty.
		this(base.getContext());
		this.resolveClasses = true;
		this.clsLoader = base.clsLoader;
		this.imports = base.imports;
		if (base.classLoaders != null) {
			this.classLoaders = createClassLoadersSet();
			this.classLoaders.addAll(base.classLoaders);
		}
		this.ctxClass = base.ctxClass;
	}

	protected Map createResolved(Object object) {
		return new HashMap/* <String, Class> */();
	}

	/**
	 * Create resolver with given main class loader.
	 */
	public SimpleClassResolver(ClassLoader cl) {
		this((Object) null);
		this.clsLoader = cl;
	}

	protected void setResolveClasses(boolean resolve) {
		this.resolveClasses = resolve;
	}

	public void init(String[] imports, Object ctx) {
		// The cache is cleared because lookup results depend on the imports and the context class.
		this.resolved.clear();
		this.imports = imports;
		Class ctxClass;
		if (ctx != null) {
			if (ctx instanceof Class) {
				ctxClass = (Class) ctx;
			} else {
				ctxClass = ctx.getClass();
			}
		} else {
			ctxClass = null;
		}
		this.ctxClass = ctxClass;
		if (ctxClass != null) {
			ClassLoader cl = ctxClass.getClassLoader();
			// The context class's loader is kept as a fallback unless it is the main loader; a
			// null loader, which means the bootstrap loader, is skipped.
			if (cl != null && clsLoader != cl) {
				addClassLoader(cl);
			}
		}
	}

	public boolean getUseResolvedMap() {
		return useResolvedMap;
	}

	public void setUseResolvedMap(boolean value) {
		// forName caches each hit whatever the flag is, so after any successful lookup the flag
		// can change only once init has cleared the map.
		if (resolved != null && !resolved.isEmpty()) {
			throw new IllegalStateException("Resolved already initialized");
		}
		useResolvedMap = value;
	}

	/** @see com.pridevia.util.cls.ClassResolverInterface#forName(java.lang.String) */
	public Class forName(String className) {
		if (className == null) {
			throw new NullPointerException("cannot resolve null class");
		}

		Class cls = null;
		if (useResolvedMap) {
			cls = (Class) resolved.get(className);
			if (cls != null) {
				return cls;
			}
		}

		ClassLoader cl = null;
		Class ctxClass = this.ctxClass;
		if (ctxClass != null) {
			cl = ctxClass.getClassLoader();
			if (cl != null) {
				cls = resolve(className, cl);
			}
		}
		// try the thread context class loader
		if (cls == null) {
			ClassLoader ccl = Thread.currentThread().getContextClassLoader();
			// If the context class's loader is the thread loader, this step is skipped; when there
			// is no context loader, cl is null and the thread loader is always tried.
			if (cl == null || cl != ccl) {
				cl = ccl;
				cls = resolve(className, cl);
			}
		}
		// fall to context
		if (cls == null) {
			// Subclass hook, given the last loader tried; the base version returns null.
			cls = resolveForContext(className, cl);
		}
		if (cls == null && clsLoader != null) {
			cls = resolve(className, clsLoader);
		}
		// fall back to class loaders from ctx classes
		if (cls == null && classLoaders != null) {
			for (Iterator loaders = classLoaders.iterator(); cls == null && loaders.hasNext();) {
				ClassLoader cl2 = (ClassLoader) loaders.next();
				cls = resolve(className, cl2);
			}
		}
		if (cls != null) {
			// Only hits are cached, so a missing name goes through every loader again on each
			// call.
			resolved.put(className, cls);
		}
		return cls;
	}

	protected Collection /* <ClassLoader> */getClassLoaders() {
		return classLoaders;
	}

	protected ClassLoader getMainClassLoader() {
		return clsLoader;
	}

	/**
	 * Each call wraps this resolver in a new loader whose findClass calls forName.
	 */
	public final ClassLoader asClassLoader() {
		return new ClassResolverLoader(this);
	}

	protected Object getContext() {
		return null;
	}

	protected void addClassLoader(ClassLoader lo) {
		if (clsLoader != lo && lo != null) {
			if (classLoaders == null) {
				classLoaders = createClassLoadersSet();
			}
			classLoaders.add(lo);
		}
	}

	protected void removeClassLoader(ClassLoader lo) {
		if (clsLoader != lo && lo != null) {
			if (classLoaders != null) {
				classLoaders.remove(lo);
			}
		}
	}

	protected Set createClassLoadersSet() {
		return new LinkedHashSet(/* <ClassLoader> */);
	}

	protected Class resolveForContext(String className, ClassLoader defaultClassLoader) {
		return null;
	}

	protected void reset(ClassLoader lo, Class ctx) {
		this.clsLoader = lo;
		init(null, ctx);
	}

	public SimpleClassResolver createNotOwnedCopy() {
		// Unlike the copy constructor, this keeps resolveClasses but drops the imports; loaders
		// are re-added through addClassLoader, which skips the main loader.
		SimpleClassResolver simpleClassResolver = new SimpleClassResolver(this.clsLoader);
		simpleClassResolver.ctxClass = this.ctxClass;
		simpleClassResolver.resolveClasses = this.resolveClasses;
		if (this.classLoaders != null) {
			for (Iterator iterator = this.classLoaders.iterator(); iterator.hasNext();) {
				ClassLoader cl = (ClassLoader) iterator.next();
				simpleClassResolver.addClassLoader(cl);
			}
		}
		return simpleClassResolver;
	}

	private String getCtxPackageName() {
		String prefix;
		Package pkg = ctxClass.getPackage();
		if (pkg != null) {
			prefix = pkg.getName();
		} else {
			// getPackage can return null, so the name is then taken from ClassUtil.
			prefix = ClassUtil.packageName(ctxClass);
		}
		return prefix;
	}

	/**
	 * With one loader, tries each form of the name in turn; every attempt swallows failure, so
	 * null means nothing matched. Example: "Date" with context class com.x.Foo and no imports
	 * tries Date, com.x.Date, java.lang.Date and java.math.Date, then finds java.util.Date.
	 */
	protected Class resolve(String className, ClassLoader cl) {
		if (cl == null) {
			cl = Thread.currentThread().getContextClassLoader();
		}
		Class ans = (Class) primitives.get(className);
		if (ans != null) {
			return ans;
		}
		ans = doResolve(className, cl);
		if (ans != null) {
			return ans;
		}
		// try with package name of class
		if (ctxClass != null) {
			String prefix = getCtxPackageName();
			ans = doResolve(prefix + "." + className, cl);
			if (ans != null) {
				return ans;
			}
		}
		if (imports != null) {
			String endWithDot = "." + className;
			for (int i = 0; i < imports.length; i++) {
				String fqcn = imports[i];
				Class c = null;
				// An explicit import matches by suffix: for name Map, the entry java.util.Map ends
				// with ".Map".
				if (fqcn.endsWith(endWithDot)) {
					c = doResolve(fqcn, cl);
				} else {
					// check if asterisk
					if (fqcn.endsWith(".*")) {
						// For java.util.*, dropping the last character leaves java.util., to which
						// the name is appended.
						c = doResolve(fqcn.substring(0, fqcn.length() - 1) + className, cl);
					}
				}
				if (c != null) {
					return c;
				}
			}
		}
		// try java.lang, java.math and java.util
		ans = doResolve("java.lang." + className, cl);
		if (ans == null) {
			ans = doResolve("java.math." + className, cl);
		}
		if (ans == null) {
			ans = doResolve("java.util." + className, cl);
		}
		return ans;
	}

	private Class doResolve(String className, ClassLoader cl) {
		try {
			// Any Exception yields null; Errors such as NoClassDefFoundError still reach the
			// caller.
			return Class.forName(className, this.resolveClasses, cl);
		} catch (Exception x) {
			return null;
		}
	}

}
