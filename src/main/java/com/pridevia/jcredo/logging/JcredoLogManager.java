/*
 * Hands out java.util.logging loggers by name, by a class's package or by an object's class, all
 * through getLoggerImpl. Touching the nested DummyInit class in getLoggerImpl makes the JVM run
 * its static initializer once, on first use. That initializer installs a CustomHandler with a
 * JcredoLogFormatter on the "com.pridevia" logger at WARNING level.
 */
package com.pridevia.jcredo.logging;

import com.pridevia.util.cls.ClassUtil;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Provides loggers and by default installs a CustomHandler with a JcredoLogFormatter
* on the "com.pridevia" logger.
*/
public class JcredoLogManager {

    /**
     * A second guard on top of the one-time class initialization, so the default handler is never
     * added twice.
     */
    private static boolean initDefaultConfigCalled;

    private static void init(){
        initDefaultConfig();
    }
    
    private static void initDefaultConfig() {
        if(initDefaultConfigCalled){
            return;
        }
        initDefaultConfigCalled = true;
        Logger root = Logger.getLogger("com.pridevia");
        root.setLevel(Level.WARNING);
        Handler h = new CustomHandler();
        JcredoLogFormatter formatter = new JcredoLogFormatter();
        formatter.setTimePattern("'<pridevia>' yyyy/MM/dd HH:mm:ss.SSS");
        // setSeparator also clears the spacer, so the fields are joined by single spaces on one
        // line, and each record ends with the line separator.
        formatter.setSeparator(" ");
        formatter.setMessageTerminator(JcredoLogFormatter.NEW_LINE);
        h.setFormatter(formatter);
        root.addHandler(h);
    }

    /**
     * A Class argument is used as is, so getLogger(Foo.class) through the Object overload picks
     * Foo's package rather than that of java.lang.Class.
     */
    private static Class getClazz(Object object){
    	if(object instanceof Class){
    		return (Class) object;
    	}
    	return object.getClass();
    }
    
    static Logger getLoggerImpl(String name){
        // Accessing the static field forces DummyInit to initialize, which performs the default
        // setup before any logger is returned.
        DummyInit.callCount++;
    	return Logger.getLogger(name);
    }

    public static Logger getLogger(Class c){
    	// getPackage can return null, in which case the package name is taken from the class name
    	// by ClassUtil.
    	Package p = c.getPackage();
        return getLoggerImpl(p != null ? p.getName() : ClassUtil.packageName(c));
    }

    public static Logger getLogger(Object object){
    	return getLogger(getClazz(object));
    }

    public static Logger getLogger(String name){
        return getLoggerImpl(name);
    }
    
    // touching this class triggers the default configuration once
    private static class DummyInit {
        static{
            JcredoLogManager.init();
        }
        static int callCount;
    }

 
}
