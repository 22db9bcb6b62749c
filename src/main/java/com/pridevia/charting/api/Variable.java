package com.pridevia.charting.api;

/** 
 * Object containing calculation value along with related data objects.
 * In most cases this is a number (double value) but could be
 * any object.
 */
public interface Variable<T> {

	boolean isValid();
	
	int getIndex();
	String getName();

	/**
	 * Each accessor has a form without an index and an indexed form. Numbers and objects have
	 * separate getters and setters.
	 */
	double get();
	double get(int index);
	
	void set(double number);
	void set(int index, double number);

	void setObject(T object);
	
	T getObject();
	T getObject(int index);

}
