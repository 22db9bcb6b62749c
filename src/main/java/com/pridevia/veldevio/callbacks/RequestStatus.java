package com.pridevia.veldevio.callbacks;

import com.pridevia.veldevio.exceptions.RequestException;

/**
 * The outcome of one client-portal request as TMManager hands it to a RequestCallback: the module
 * and action it called, whether it succeeded, and its result or the exception that ended it.
 */
public class RequestStatus<T> {

    private String module;
    private String action;
    private boolean ok;
    private T result;
    private RequestException exception;

    public void setModule(String module) {
        this.module = module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public RequestException getException() {
        return exception;
    }

    public void setException(RequestException exception) {
        this.exception = exception;
    }
}
