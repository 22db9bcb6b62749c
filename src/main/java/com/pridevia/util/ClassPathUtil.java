/*
 * Turns a path string into class-loader URLs and builds a URLClassLoader from them. The path is
 * split on the platform separator, and each entry becomes a file URL when it names an existing
 * file, or otherwise a parsed URL. The URL array is built lazily on first use, cached, and handed
 * out as a copy.
 */
package com.pridevia.util;

import com.pridevia.androidlog.Logger;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashSet;

public class ClassPathUtil implements Serializable{
    private final String path;
    /**
     * Transient, so it is not serialized; after deserialization it is null and rebuilt on the next
     * getParsedPath.
     */
    private transient URL[] parsedPath;

    public ClassPathUtil(String path) {
        this.path = path;
    }

    protected File getFile(String name){
        return new File(name);
    }

    protected URL getURL(String name){
        try {
            return new URL(name);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Splits on ':' on Unix-like systems and ';' on Windows. Entries that are neither existing
     * files nor valid URLs are dropped, and the LinkedHashSet drops repeats while keeping
     * first-seen order; "a.jar:junk" with a.jar present yields one URL.
     */
    protected void parsePath() {
        StringParser stringParser = new StringParser(path, File.pathSeparatorChar);
        Collection<URL> set = new LinkedHashSet<URL>();
        while (stringParser.hasMoreElements()){
            String nextPath = stringParser.nextElement();
            File file = getFile(nextPath);
            if(file.exists()){
                try {
                    set.add(file.toURL());
                } catch (MalformedURLException e) {
                    //ignore file URL
                }
            } else {
                URL url = getURL(nextPath);
                if(url != null){
                    set.add(url);
                }
            }
        }

        parsedPath = new URL[set.size()];
        set.toArray(parsedPath);
    }

    /**
     * Returns a clone so that callers cannot change the cached array.
     */
    public URL[] getParsedPath() {
        if(parsedPath == null){
            parsePath();
        }
        return parsedPath.clone();
    }

    public final URLClassLoader createClassLoader(){
        return createClassLoader(null);
    }

    /**
     * Without a parent the one-argument URLClassLoader constructor is used, which delegates to the
     * system class loader.
     */
    public URLClassLoader createClassLoader(final ClassLoader parent) {
        final URL[] parsedPath = getParsedPath();
        if(parent == null){
            return new URLClassLoaderX(parsedPath);
        } else {
            return new URLClassLoaderX(parsedPath, parent);
        }
    }

    protected static class URLClassLoaderX extends URLClassLoader {
        protected URLClassLoaderX(final URL[] parsedPath, final ClassLoader parent) {
            super(parsedPath, parent);
        }

        protected URLClassLoaderX(final URL[] parsedPath) {
            super(parsedPath);
        }

        /**
         * Logs each class lookup only when logging is active, then uses the normal URL search.
         */
        @Override
        protected Class<?> findClass(final String name) throws ClassNotFoundException {
            if(Logger.isActive()){
                Logger.write(Logger.Condition.DEBUG, getClass().getName(), "finding: " + name);
            }
            return super.findClass(name);
        }
    }

}
