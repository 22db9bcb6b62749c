/*
 * Handlers carrying an opaque token, which the configuration reader uses to find and replace them.
 */
package com.pridevia.jcredo.logging;

interface ManagedHandler {
    Object getToken();
    void setToken(Object token);
}
