/*
 * Receives the outcome of a DodRequest on that request's worker thread, as an Object.
 */
package com.galrodex.utilities;

/**
 * The result of a {@link DodRequest}: the parsed response, or the reason it failed.
 */
public interface RequestCallback {
    void onSuccess(Object response);

    void onFail(Object msg);
}
