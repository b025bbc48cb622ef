package com.drabetro.ctmediacloud.base;

/**
 * A reply whose state is false; its cause carries the server's error.
 */
public class CmsException extends RuntimeException {

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The whole reply, e.g. {"state":false,"error":"...","data":{...}}. */
    public String getInfo() {
        return getMessage();
    }

    /** The server's error message, as a Throwable. */
    public Throwable getThrowable() {
        return getCause();
    }
}
