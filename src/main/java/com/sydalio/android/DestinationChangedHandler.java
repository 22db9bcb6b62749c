/*
 * Reflection-based InvocationHandler for a proxied listener: when an onDestinationChanged call
 * arrives, it reads the destination's integer id, turns it into a resource name, extracts a
 * translation key from that name, looks up the translated text and sets it as the support action
 * bar title. The activity is held only weakly, so once it has been collected the call does
 * nothing. Every call returns null, and any failure is logged rather than thrown.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler for a proxied destination changed listener; translates the
 * action bar title for the new destination.
 */
public class DestinationChangedHandler implements InvocationHandler {

	public final ALInternal sydalio;
	public final ContextHolder resourceResolver;
	public final WeakReference<AppCompatActivity> activityRef;

	public DestinationChangedHandler(ALInternal sydalio, ContextHolder resourceResolver, AppCompatActivity activity) {
		super();
		this.sydalio = sydalio;
		this.resourceResolver = resourceResolver;
		// A weak reference keeps this handler from holding the activity in memory after it is
		// destroyed.
		this.activityRef = new WeakReference<>(activity);
	}

	public void onDestinationChanged(@NonNull Object controller, @NonNull Object destination, @Nullable Object arguments) {
		Logger2.debug("ProxyOnDestinationChangedListener - onDestinationChanged");
		AppCompatActivity activity = activityRef.get();
		if (activity != null) {
			try {
				// The destination is typed only as Object, so its public getId is found by
				// reflection; if the method is absent, the NoSuchMethodException branch below
				// runs.
				Method destinationMethod = destination.getClass().getMethod("getId");
				// Unboxing cast: a null or non-Integer result throws an unchecked exception that
				// is not caught here but is caught by invoke's catch-all.
				int id = (int) destinationMethod.invoke(destination);
				String idString = resourceResolver.getResourceName(activity, id);
				String translationKey = ALDeviceUtil.ResourceKey.parse(idString).getKey();
				String translation = sydalio.translations.getString(activity, translationKey, null, new Object[0]);
				ActionBar actionBar = activity.getSupportActionBar();
				// Without a support action bar, the translation is still looked up but not shown.
				if (actionBar != null) {
					actionBar.setTitle(translation);
				}
			} catch (NoSuchMethodException e) {
				Logger2.error("Error 196e - Error while translating NavigationController. Please contact Sydalio support.");
			} catch (InvocationTargetException e) {
				Logger2.error("Error 196f - Error while translating NavigationController. Please contact Sydalio support.");
			} catch (IllegalAccessException e) {
				Logger2.error("Error 196g - Error while translating NavigationController. Please contact Sydalio support.");
			}
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		try {
			// Only onDestinationChanged is forwarded; every other method invoked on the proxy, or
			// any call with null args, falls through to return null.
			if (args != null && method.getName().equals("onDestinationChanged")) {
				// Assumes the three arguments arrive in controller, destination, arguments order.
				onDestinationChanged(args[0], args[1], args[2]);
			}
		} catch (Exception e) {
			Logger2.error("Error 196h - Error while translating NavigationController. Please contact Sydalio support.");
		}
		return null;
	}
}
