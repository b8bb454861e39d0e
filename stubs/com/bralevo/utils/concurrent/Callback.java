// Stand-in for the maker's utils library (not available): an asynchronous result.
package com.bralevo.utils.concurrent;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable cause);
}
