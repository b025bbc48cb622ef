package com.drabetro.cloud.comment.exception;

/**
 * A failed comment request: error_code -1 means the text has sensitive words (error_msg lists them).
 */
public class CyanException extends Exception {
    private static final long serialVersionUID = 1L;

    public int error_code;
    public String error_msg;

    @Override
    public String getMessage() {
        return error_msg;
    }
}
