package com.pridevia.util.cls;

import java.util.Properties;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;

public class ObjectCopy extends ObjectUtils {

	/* shall we force no reflection calls ? */
	static final boolean noReflect = false;

	/**
	 * Matched on exact class through getClass(), so subclasses of these types are copied rather
	 * than returned as-is.
	 */
	private static final Set /*Class*/IMMUTABLE;

	static {
		IMMUTABLE = new HashSet(Arrays.asList(new Class[] { "".getClass(),
				Boolean.class, Byte.class, Short.class, Character.class, Integer.class, Long.class, Double.class,
				Float.class, BigInteger.class, BigDecimal.class, Class.class, Locale.class, URL.class, URI.class }));
	}

	private ObjectCopy() {
		super();
	}

	/**
	 * Do generic shallow copy of given source. Handle only immutable data types and cloneable objects.
	 * @param object
	 * @return new instance of object (or this for immutables)
	 */
	public static Object copy(Object object) {
		return copy(object, true);
	}

	/**
	 * Do generic shallow copy of given source. Handle only immutable data types and cloneable objects
	 * @param object
	 * @param acceptDeepCopy
	 * @return new instance of object (or this for immutables)
	 */
	public static Object copy(Object object, boolean acceptDeepCopy) {
		return copy(object, acceptDeepCopy, false);
	}

	/**
	 * Do generic shallow copy of given source. If object does not support cloning and/or does not have constructor param
	 * use toString().
	 * @param object
	 * @param acceptDeepCopy
	 * @param constructorAsLast
	 * @return new instance of object (or this for immutables)
	 */
	public static Object copy(Object object, boolean acceptDeepCopy, boolean constructorAsLast) {
		if (object == null) {
			return null;
		}
		// we handle Object[], CloneX and Date here. Other Cloneable objects in cloneObject
		boolean arrayAck = object instanceof Object[];
		if (arrayAck) {
			// Shallow: the elements are shared with the source. Primitive arrays are not Object[]
			// and fall through to the later steps.
			Object[] array = ((Object[]) object).clone();
			return array;
		}
		if (object instanceof CloneX) {
			return ((CloneX) object).clone();
		}
		if (object instanceof Date) {
			return ((Date) object).clone();
		}
		if (object != null && isImmutable(object.getClass())) {
			return object;
		}
		Exception cause = null;
		// A failed reflective clone is dropped silently and the next step is tried.
		if (object instanceof Cloneable) {
			try {
				return cloneObject(object);
			} catch (Exception x) {
			}
		}
		// When constructorAsLast is true, this step is skipped and not retried later.
		if (!constructorAsLast) {
			try {
				// try with constructor accepting string
				return newInstanceString(object.getClass(), object.toString());
			} catch (Exception x) {
			}
		}
		if (acceptDeepCopy) {
			if (object instanceof Serializable) {
				try {
					return deepCopy(object, null);
				} catch (Exception x) {
					// Only a serialization failure is kept as the cause. Failures from earlier
					// steps are lost.
					cause = x;
				}
			}
		}
		// Also reached when acceptDeepCopy is false or the object is not Serializable; in those
		// cases the cause is null.
		throw (UnsupportedOperationException) new UnsupportedOperationException(
				"Cannot copy object from class: " + object.getClass().getName()).initCause(cause);
	}

	/** 
	 * Convert possibly primitive array to object array. If type is scalar object array we return same instance if copyNonPrimitive is false otherwise new instance.
	 * @param array array to convert
	 * @param copyNonPrimitive true if we should copy into a new array
	 * @return array converted array, same instance if copyNonPrimitive is false.
	 * */
	public static Object[] convertArray(Object array, boolean copyNonPrimitive) {
		if (array == null) {
			return null;
		}
		// The argument must be an array. For anything else getComponentType returns null and this
		// throws NullPointerException. Primitive elements are boxed.
		if (array.getClass().getComponentType().isPrimitive()) {
			int size = Array.getLength(array);
			Object[] r = new Object[size];
			for (int i = 0; i < size; i++) {
				r[i] = Array.get(array, i);
			}
			return r;
		} else {
			if (copyNonPrimitive) {
				int size = ((Object[]) array).length;
				Object[] r = new Object[size];
				System.arraycopy(array, 0, r, 0, size);
				return r;
			} else {
				return (Object[]) array;
			}
		}
	}

	/** Create new instance of collection. If it is known implementation we create it with same capacity as input collection. 
	 * @param collection
	 * @return collection with same default collection parametrs
	 * */
	public static Collection createNewCollection(Collection collection) {
		// Only capacity is matched; the new collection is empty. An empty source still gets
		// capacity 2.
		int size = Math.max(2, collection.size());
		// LinkedHashSet must be tested before HashSet, which it extends. The sorted types keep
		// their comparator.
		if (collection instanceof LinkedHashSet) {
			return new LinkedHashSet(size);
		}
		if (collection instanceof HashSet) {
			return new HashSet(size);
		}
		if (collection instanceof TreeSet) {
			return new TreeSet(((TreeSet) collection).comparator());
		}
		if (collection instanceof LinkedList) {
			return new LinkedList();
		}
		if (collection instanceof ArrayList) {
			return new ArrayList(size);
		}
		if (collection instanceof Vector) {
			return new Vector(size);
		}
		// Unknown types need a public no-arg constructor. When that fails, the interface decides
		// the type.
		try {
			return (Collection) collection.getClass().newInstance();
		} catch (Exception x) {
			// fall
		}
		if (collection instanceof SortedSet) {
			return new TreeSet(((SortedSet) collection).comparator());
		}
		if (collection instanceof Set) {
			return new LinkedHashSet(size);
		}
		if (collection instanceof List) {
			if (collection instanceof RandomAccess) {
				return new ArrayList(size);
			}
			if (collection instanceof AbstractSequentialList) {
				return new LinkedList();
			}
			return new LinkedList(); // we have no other choice in general case
		}
		return new LinkedList(); // we have no other choice in general case
	}

	/** Create new instance of map. If it is known implementation we create copy with same capacity as input otherwise 
	 * call default constructor.
	  * @param map
	  * @return map with same default collection parameters
	  * */
	public static Map createNewMap(Map map) {
		// Only capacity and, for TreeMap, the comparator are carried over; no entries are copied.
		int size = getFittingHashMapSize(map.size());
		// LinkedHashMap must be tested before HashMap, which it extends, or insertion order would
		// be lost.
		if (map instanceof LinkedHashMap) {
			return new LinkedHashMap(size);
		}
		if (map instanceof HashMap) {
			return new HashMap(size);
		}
		if (map instanceof TreeMap) {
			return new TreeMap(((TreeMap) map).comparator());
		}
		if (map instanceof WeakHashMap) {
			return new WeakHashMap(size);
		}
		if (map instanceof IdentityHashMap) {
			return new IdentityHashMap(size);
		}
		if (map instanceof Properties) {
			return new Properties();
		}
		if (map instanceof Hashtable) {
			return new Hashtable(size);
		}
		// Unknown maps need a public no-arg constructor. When that fails, Dictionary, SortedMap
		// and then LinkedHashMap are the fallbacks.
		try {
			// fall here for unkown impl.
			return (Map) map.getClass().newInstance();
		} catch (Exception x) {
		}
		if (map instanceof Dictionary) {
			return new Hashtable(size);
		}
		if (map instanceof SortedMap) {
			return new TreeMap(((SortedMap) map).comparator());
		}
		return new LinkedHashMap(size); // at least we fall here
	}

	/** @param contained Number of objects in container
	 * @return Capacity that we can use to copy hash map container */
	public static int getFittingHashMapSize(int contained) {
		// Dividing by the default 0.75 load factor avoids a rehash while copying. 12 entries give
		// 17; 0 gives 2.
		return Math.max(2, (int) (contained / 0.75f) + 1);
	}

	public static boolean isImmutable(Class type) {
		return IMMUTABLE.contains(type);
	}

	/**
	 * Enlarge array by 1 element. Must contain component type and be not empty
	 * @param array array to enlarge
	 * @param o object to add at the end
	 * @return new instance of enlarged array
	 */
	public static Object enlargeArray(Object array, Object o) {
		// Works on primitive arrays too. An empty array gives a one-element array. Array.set
		// throws IllegalArgumentException when o does not fit the component type.
		int size = Array.getLength(array);
		Object na = Array.newInstance(array.getClass().getComponentType(), size + 1);
		System.arraycopy(array, 0, na, 0, size);
		Array.set(na, size, o);
		return na;
	}

}
