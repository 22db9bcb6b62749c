/*
 * Saves Serializable objects in the "PT" private SharedPreferences by Java-serializing them,
 * Base64-encoding the bytes and storing the text under a key. readObject reverses these steps and
 * returns null for a key with no stored text, and removeByKey deletes a key. The preferences are
 * opened once, when the class is first loaded.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Storage {
	/**
	 * Opened at class load from the application context, which must already be set when Storage is
	 * first touched.
	 */
	public static SharedPreferences prefs = TradeInterceptorMobileApplication.getContext().getSharedPreferences("PT", Context.MODE_PRIVATE);
	
	public static Editor getEditor(){
		return prefs.edit();
	}
	
	public static <T extends Object & Serializable> void storeObject(String objectName, T object) throws IOException {
		Editor editor = getEditor();
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ObjectOutputStream oos = null;
	    try {
	        oos = new ObjectOutputStream(baos);
	        // Serialization errors reach the caller as IOException; errors while closing are
	        // swallowed.
	        oos.writeObject(object);
	    } finally {
	    	if (oos != null) {
	    		try {
	    			oos.close();
	    			baos.close();
	    		} catch (IOException e) {
	    		}
	    	}
	    }
	    // Read after the stream is closed, so all serialized bytes have been flushed into the
	    // buffer.
	    byte[] bytes = baos.toByteArray();
	    
	    baos = new ByteArrayOutputStream();
	    // Base64.DEFAULT inserts line breaks; readObject decodes with the same flag, so both sides
	    // must keep it.
	    Base64OutputStream out = new Base64OutputStream(baos, Base64.DEFAULT);
	    out.write(bytes);
	    
	    try {
	    	out.close();
	    	baos.close();
	    } catch (IOException e) {
	    }
	    
	    // Base64 output is ASCII, so turning it into a String and back with the default charset
	    // gives the same bytes.
	    editor.putString(objectName, new String(baos.toByteArray()));
	    // commit writes to storage before returning.
	    editor.commit();
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends Object & Serializable> T readObject(String objectName) throws IOException, ClassNotFoundException {
		T readedObject = null;
	    byte[] base64;
        // A missing key and a stored empty string both give no bytes and so return null.
        base64 = prefs.getString(objectName, "").getBytes();
    	if (base64.length == 0) {
	        return null;
	    }
	    ObjectInputStream ois = null;
	    Base64InputStream base64InputStream = null;
	    try {
	        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
	        base64InputStream = new Base64InputStream(bais, Base64.DEFAULT); 
	        ois = new ObjectInputStream(base64InputStream);
	        // The cast is unchecked; a stored object of another type only fails when the caller
	        // assigns the result.
	        readedObject = (T) ois.readObject();
	    } finally {
	        // Only the outermost stream that was created is closed; closing the ObjectInputStream
	        // also closes the Base64 stream under it.
	        if (ois == null) {
	            if (null != base64InputStream) {
	                try {
	                	base64InputStream.close();
	                } catch (IOException e) {
	                }
	            }
	        } else{
	        	try {
	        		ois.close();
	        	} catch (IOException e) {
	        	}
	        }
	    }
	    return readedObject;
	}
	
	public static void removeByKey(String key) {
		Editor editor = getEditor();
		// Removing a key that isn't stored has no effect.
		editor.remove(key);
		editor.commit();
	}
}
