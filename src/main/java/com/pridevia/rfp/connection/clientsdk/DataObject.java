/*
 * Defines the base of every object handed to DataObjectListeners. It holds the type, a three-state
 * consumption flag and a one-way configuration lock. Dispatch code calls consume to tell later
 * stages that the object was handled, while eat also hides the object from further
 * DataObjectListeners. Setters in subclasses call assertConfigurable, so configuration must finish
 * before finishConfig is called.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.java.beans.IntrospectionException;
import com.pridevia.java.beans.PropertyDescriptor;
import com.pridevia.localization.Localizer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base class of data objects delivered to {@link DataObjectListener}s.
 * Setters may only be called until {@link #finishConfig()} is invoked.
 */
public abstract class DataObject implements Serializable {

    /**
     * INTACT is the starting state. EATEN is final, since consume never downgrades it to CONSUMED.
     */
    private enum Consumed{INTACT, CONSUMED, EATEN};

	private static final long serialVersionUID = -1192285889018942290L;

	protected final DataObjectType doType;
    /**
     * Both flags are transient, so serialization does not carry them.
     */
    private transient boolean moreDataExpected;

    private transient Consumed consumed;
    /** internal - not exposed through getter */
    private boolean configFinished;

    protected DataObject() {
        this(DataObjectType.RESERVED_INTERNAL);
	}

    protected DataObject(final DataObjectType doType){
    	this.doType = doType;
    	consumed = Consumed.INTACT;
        moreDataExpected = true;
    }

    public final DataObjectType getDoType() {
        return doType;
    }

    public void consume() {
    	if(!isEaten()) {
            consumed = Consumed.CONSUMED;
        }
    }

    public void eat() {
        consumed = Consumed.EATEN;
    }

    public boolean isConsumed() {
        // Both CONSUMED and EATEN count as consumed.
        return consumed != Consumed.INTACT;
    }

    public boolean isEaten() {
        return consumed == Consumed.EATEN;
    }

    /**
     * Call after last beans setter
     */
    public void finishConfig(){
        configFinished = true;
    }

    public boolean getMoreDataExpected(){
        return moreDataExpected;
    }

    public void setMoreDataExpected(final boolean moreDataExpected){
    	assertConfigurable();
    	this.moreDataExpected = moreDataExpected;
    }

	/**
     * Throws {@link IllegalStateException} once the configuration has been finished.
     * Called by the beans' setters in first line
     */
    protected final void assertConfigurable(){
    	if(configFinished) {
    		try {
				// Any failure here, including one while formatting, is replaced by a message-less
				// IllegalStateException, so callers always see that type.
				throw new IllegalStateException(Localizer.formatInvariant("[%s] not configurable", this));
			} catch (final RuntimeException e) {
				throw new IllegalStateException();
			}
    	}
    }

    @Override
	public String toString() {
    	final StringBuilder sb = new StringBuilder(512);
        sb.append("DataObject  all props:");

    	Class<?> c = this.getClass();
		// Walks from the runtime class up to Object. Each declared field is matched to a bean
		// property of the same name on the runtime class, and fields with no such property are
		// skipped.
		while(c!=Object.class) {
        	try {
	        	for(final Field  f :c.getDeclaredFields()) {
        			PropertyDescriptor pd;
        			try {
        				pd = new PropertyDescriptor(f.getName(), this.getClass());
        			} catch (final IntrospectionException e) {
        				continue;
        			}
        			final Method gm = pd.getReadMethod();
        			if(gm!=null) {
        				Object val;
						try {
							val = gm.invoke(this);
						} catch (final Exception e) {
							sb.append(" exception: ").append(e);
        					return sb.toString();
        				}
        				sb.append(' ').append(pd.getDisplayName()).
        				   append("=[").append(String.valueOf(val)).append(']');
        			}
	        	}
        		c = c.getSuperclass();
        	}
        	catch (final Exception e) {
        		sb.append(" exception: ").append(e);
        		break;
        	}
        }
        return sb.toString();
    }

	@Override
	protected Object clone() throws CloneNotSupportedException {
		final DataObject o = (DataObject) super.clone();
        // The copy is unlocked and intact, so it can be configured and dispatched again.
        o.configFinished = false;
        o.consumed = Consumed.INTACT;
		return o;
	}

}
