package com.pridevia.util.cls;

import com.pridevia.io.ByteBufStream;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtils extends ReflectGetter {

	protected ObjectUtils() {
		super();
	}

	/** Serializes and deserializes object to get deep copy; caution!: objects can possibly contain interface objects
	 * loaded with another classloader */
	public static Object deepCopy(Object obj, ClassLoader loader) throws Exception {
		// Reading through ContextObjectInputStream means classes the default lookup misses are
		// retried with obj's class and the given loader.
		ByteArrayInputStream bais = serialize(obj);
		ObjectInputStream ois = new ContextObjectInputStream(bais, obj.getClass(), loader);
		return ois.readObject();
	}

	/**
	 * Read whole object copy into byte stream.
	 * @return byte stream that contains serialized data.
	 * @param object
	 * @throws Exception
	 */
	public static ByteArrayInputStream serialize(Object object) throws Exception {
		// remember to flush !!!
		ByteBufStream baos = new ByteBufStream(1024);
		ObjectOutputStream oout = new ObjectOutputStream(baos);
		oout.writeObject(object);
		// Closing flushes buffered block data. It has to happen before the bytes are taken.
		oout.close();
		return baos.toByteArrayInputStream();
	}

	public static Object cloneObject(Object object) throws Exception {
		// Only a public clone is found. A class that inherits the protected Object.clone fails
		// with NoSuchMethodException.
		return objectGet(object, "clone");
	}

}
