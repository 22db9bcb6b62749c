/*
 * Single-method callback that receives the outcome of a request as a RequestStatus carrying a
 * value of type T.
 */
package com.pridevia.veldevio.callbacks;

public interface RequestCallback<T> {
    void action(RequestStatus<T> requestStatus);
}
