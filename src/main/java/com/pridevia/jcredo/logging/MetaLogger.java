/*
 * Holds one logger's name, level, parent flag and list of MetaHandler entries, and writes them as
 * a logger element with each handler's element nested inside, for MetaConfiguration.getDocument.
 * Handler matching goes through MetaHandler.equals, so adding and removing work by value and not
 * by object identity.
 */
package com.pridevia.jcredo.logging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is a grouping class for Logger configuration tags defined
 * within a JCredo XML configuration file
 */
public class MetaLogger {

	Level level;
	boolean useParent;
	ArrayList handlers;
	String name;

	public MetaLogger() {
		level = Level.FINEST;
		useParent = true;
		handlers = new ArrayList(2);
	}
	
	public MetaLogger(String newLoggerName) {
		this();
		this.name = newLoggerName;
	}
	
	/**
	 * Unlike the other constructors, this one does not apply the FINEST, use-parent and empty-list
	 * defaults; it takes the caller's list as given.
	 */
	public MetaLogger(String newLoggerName, Level newLevel, boolean newUseParent, ArrayList newHandlers) {
		name = newLoggerName;
		level = newLevel;
		useParent = newUseParent;
		handlers = newHandlers;
	}
	
	public void setName(String newLoggerName) {
		name = newLoggerName;
	}
	
	public void setLevel(String newLevel) {
		level = Level.parse(newLevel);
	}
	
	public void setUseParent(boolean newUseParent) {
		useParent = newUseParent;
	}
	
	public void setHandlers(ArrayList newHandlers){ 
		handlers = newHandlers;
	}
	
	public String getName() {
		return name;
	}
	
	public Level getLevel() {
		return level;
	}
	
	public boolean getUseParent() {
		return useParent;
	}
	
	public ArrayList getHandlers() {
		return handlers;
	}
	
	//--------------------------------------------------------------------------------------------------
	//									XML conversion
	//--------------------------------------------------------------------------------------------------
	
	public boolean needUpdater() {
		Iterator it = handlers.iterator();
		MetaHandler mHandler;
		while(it.hasNext()) {
			mHandler = (MetaHandler)it.next();
			// Returns true as soon as any handler needs an updater; an empty list gives false.
			if(mHandler.getNeedUpdater()) return true;
		}
		return false;
	}
	
	public void removeHandler(MetaHandler metaHandler) {
		// Removes the first handler that is equal by value, which need not be the same object.
		handlers.remove(metaHandler);
	}
	
	public void addHandler(MetaHandler metaHandler) throws IllegalArgumentException {
		// A handler that is equal by value to one already present is refused with an
		// IllegalArgumentException.
		if(handlers.contains(metaHandler)) throw new IllegalArgumentException("This handler is already added to the logger!");
		handlers.add(metaHandler);
	}
	
	public Element getElement(Document doc) {
		Element el = doc.createElement("logger");
		Element subEl = null;
		// 1. class
		subEl = doc.createElement("class");
      	subEl.appendChild(doc.createTextNode("com.pridevia.jcredo.logging.MetaLogger"));
      	el.appendChild(subEl);
      	// 2. logger name
      	subEl = doc.createElement("name");
      	subEl.appendChild(doc.createTextNode(name));
      	el.appendChild(subEl);
      	// 3. Level
      	subEl = doc.createElement("level");
      	subEl.appendChild(doc.createTextNode(level.getName()));
      	el.appendChild(subEl);
      	// 4. useParent
      	subEl = doc.createElement("useParent");
      	subEl.appendChild(doc.createTextNode(useParent ? "true" : "false"));
      	el.appendChild(subEl);
      	
      	// add handlers now
      	Iterator it = handlers.iterator();
      	MetaHandler handler;
      	while(it.hasNext()) {
      		handler = (MetaHandler)it.next();
      		// Handlers follow the four fixed children, in list order.
      		el.appendChild(handler.getElement(doc));
      	}
      	
      	return el;
	}
}
