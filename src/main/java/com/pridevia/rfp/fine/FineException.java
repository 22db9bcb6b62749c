/*
 * Unchecked exception for this package. Its varargs constructor formats the message through
 * Localizer. One object can be attached once through setObject, which returns the exception for
 * chaining. A second attachment throws IllegalStateException.
 */
package com.pridevia.rfp.fine;

import com.pridevia.localization.Localizer;

public class FineException extends RuntimeException {
    private Object object;

    public FineException(String message, Throwable cause) {
        super(message, cause);
    }

    public FineException(String message) {
        super(message);
    }

    public FineException(String message, Object ... obj) {
        this(Localizer.formatInvariant(message, obj));
    }

    public Object getObject() {
        return object;
    }

    public FineException setObject(Object object) {
        if (this.object != null) {
                throw new IllegalStateException();
        }
        this.object = object;
        return this;
    }
}
