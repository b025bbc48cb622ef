package com.drabetro.ctmediacloud.base;

/**
 * A reply whose state is false; its cause carries the server's error.
 */
public class CmsException extends RuntimeException {

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
