package io.nordario.sdk;

/** Marker interface without members. */
public interface ScopeOwner {
}
