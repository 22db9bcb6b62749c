/*
 * Single-method contract through which callers hand an Android Context to an implementing object.
 */
package com.sydalio.android;

import android.content.Context;

public interface ContextInitializer {

     void initialize(Context context);

}
