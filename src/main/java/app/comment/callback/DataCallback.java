/*
 * Receives the outcome of an operation: onSuccess gets the typed result, and onError gets a
 * CyanException instead.
 */
package app.comment.callback;

import com.drabetro.cloud.comment.exception.CyanException;

public interface DataCallback<T> {
    void onSuccess(T result);

    void onError(CyanException e);
}
