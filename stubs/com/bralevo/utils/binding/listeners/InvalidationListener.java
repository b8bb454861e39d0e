// Stand-in for the maker's utils library (not available): hears that something changed.
package com.bralevo.utils.binding.listeners;

public interface InvalidationListener<T> {
    void invalidated(T observable);
}
