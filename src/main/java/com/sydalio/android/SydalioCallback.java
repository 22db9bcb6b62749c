package com.sydalio.android;

/**
 * Receives the end of a strings update started by Sydalio.update.
 */
public interface SydalioCallback extends UpdateListener {
}
