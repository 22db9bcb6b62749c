package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;

import java.io.IOException;
import java.io.Serializable;
import java.util.Random;

/**
 * Base class for objects stored on history chart
 * 
 */
public class GraphObject implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * List of objects types
	 */
	public enum GraphObjectType {
		None, Indicator, Tool
	}

	/**
	 * Static random variable:
	 */
	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Gets the unique object id
	 */
	protected String graphObjectId;

	/**
	 * Gets the unique object id
	 * 
	 * @return the objectId
	 */
	public String getGraphObjectId() {
		return graphObjectId;
	}

	/**
	 * Sets the object unique id
	 * 
	 * @param objectId
	 *            the objectId to set
	 */
	public void setGraphObjectId(String objectId) {
		this.graphObjectId = objectId;
	}

	/**
	 * This indicates the type of chart object
	 */
	protected GraphObjectType objectType;
	/**
	 * Gets the object type
	 * 
	 * @return the objectType
	 */
	public GraphObjectType getObjectType() {
		return objectType;
	}

	/**
	 * Sets the object type
	 * 
	 * @param objectType
	 *            the objectType to set
	 */
	public void setObjectType(GraphObjectType objectType) {
		this.objectType = objectType;
	}

	/**
	 * Default constructor
	 */
	public GraphObject() {

	}

	/**
	 * This constructor initializes the object fields
	 * 
	 * @param objectType
	 */
	public GraphObject(GraphObjectType objectType) {
		this.objectType = objectType;
		// Only this constructor assigns an id. The default constructor leaves both id and type
		// null until the setters are called.
		this.graphObjectId = GraphObject.generateUniqueObjectId();
	}

	/**
	 * This generates the next unique object id
	 * 
	 * @return
	 */
	public static String generateUniqueObjectId() {
		// Each part is in 0-999, so ids look like "obj-7-412-999". The value is used as the
		// storage key in storeObject.
		return Localizer.formatInvariant("obj-%d-%d-%d", random.nextInt(1000), random.nextInt(1000),
				random.nextInt(1000));
	}

	/**
	 * This stores this object on user storage
	 */
	public void storeObject() {
		try {
			// The object is stored under its own id, so the id must be set before this call.
			// Failures are only logged, not rethrown.
			UserDataStorage.storeObject(graphObjectId, this, true);
		} catch (IOException e) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store GraphObject - key: %s, type:%s",
					graphObjectId, objectType.name()));
		}
	}

	/**
	 * Returns null for a null or empty id, for a key not in storage, and for any read or cast
	 * failure. Callers must handle null.
	 */
	public static GraphObject restoreObject(String graphObjectId) {
		GraphObject graphObject = null;
		if (graphObjectId == null || graphObjectId.length() == 0 || !UserDataStorage.contains(graphObjectId)) {
			return graphObject;
		}
		// Try to restore
		try {
			graphObject = (GraphObject) UserDataStorage.readObject(graphObjectId, true);
		} catch (Exception e) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore GraphObject - key: %s",
					graphObjectId));
			graphObject = null;
		}
		return graphObject;
	}

	/**
	 * Returns true only when the key existed before removal. A null object or an empty id returns
	 * false.
	 */
	public static boolean deleteObject(GraphObject obj) {
		boolean success = false;
		if (obj != null && obj.graphObjectId != null && obj.graphObjectId.length() != 0
				&& UserDataStorage.contains(obj.graphObjectId)) {
			success = true;
			UserDataStorage.removeByKey(obj.graphObjectId);
		}
		return success;
	}

	// --------------------------------------------------------------
	// GraphObject public methods
	// --------------------------------------------------------------

	/**
	 * This returns a clone instance of this object
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy from Object.clone, so subclass fields that hold mutable objects
		// are shared with the original.
		return super.clone();
	}

	// --------------------------------------------------------------
	// Other methods
	// --------------------------------------------------------------

	/**
	 * This method frees all instances
	 */
	public void freeInstances() {
	}

}
