/*
 * Saves and loads Serializable objects in a private shared-preferences file as Base64 text,
 * optionally gzip-compressed before encoding. A value written with compression must be read back
 * with unzip set, since nothing records which form was used.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Class serves for saving/reading user settings to shared preferences.
 *
 */
public class UserDataStorage {
	/**
	 * Resolved when the class first loads, so the application context must already be available by
	 * then.
	 */
	public static SharedPreferences prefs = TradeInterceptorMobileApplication.getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);

	public static Editor getEditor() {
		return prefs.edit();
	}

	public static <T extends Object & Serializable> void storeObject(String key, T value) throws IOException {
		storeObject(key, value, false);
	}

	@SuppressWarnings("resource")
	public static <T extends Object & Serializable> void storeObject(String key, T value, boolean compress) throws IOException {
		Editor editor = getEditor();
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos;
		try {
			baos = new ByteArrayOutputStream();
			OutputStream b64p = new Base64OutputStream(baos, Base64.DEFAULT);
			if (compress) {
				oos = new ObjectOutputStream(new GZIPOutputStream(b64p));
			} else {
				oos = new ObjectOutputStream(b64p);
			}
			oos.writeObject(value);
		} finally {
			if (oos != null) {
				try {
					// Closing flushes the gzip trailer and the final Base64 block into baos.
					// toByteArray below must come after this close, or the stored text is
					// truncated.
					oos.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}

		byte[] buildData = baos.toByteArray();

		String serialized = new String(buildData);
		editor.putString(key, serialized);
		// commit writes synchronously and its boolean result is ignored.
		editor.commit();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Object & Serializable> T readObject(String key) throws IOException, ClassNotFoundException {
		return (T) readObject(key, false);
	}

	@SuppressWarnings({ "unchecked" })
	public static <T extends Object & Serializable> T readObject(String key, boolean unzip) throws IOException, ClassNotFoundException {
		// A missing key defaults to empty text, which returns null rather than throwing.
		String data = prefs.getString(key, "");

		byte[] buildData = data.getBytes();
		if (buildData.length == 0) {
			return null;
		}

		ObjectInputStream oos = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(buildData);

			InputStream b64p = new Base64InputStream(bais, Base64.DEFAULT);
			if (unzip) {
				oos = new ObjectInputStream(new GZIPInputStream(b64p));
			} else {
				oos = new ObjectInputStream(b64p);
			}

			// The cast is unchecked, so a stored object of another type fails only where the
			// caller uses the result.
			return (T) oos.readObject();
		} finally {
			if (oos != null) {
				oos.close();
			}
		}
	}

	public static boolean contains(String key) {
		return prefs.contains(key);
	}

	public static void removeByKey(String key) {
		Editor editor = getEditor();
		editor.remove(key);
		editor.commit();
	}
}
