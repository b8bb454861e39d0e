// Stand-in for the maker's utils library (not available): a handler of one value.
package com.bralevo.utils.concurrent;

public interface Handler<T> {
    void handle(T value);
}
