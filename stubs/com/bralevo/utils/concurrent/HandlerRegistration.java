// Stand-in for the maker's utils library (not available): undoes a handler registration.
package com.bralevo.utils.concurrent;

public interface HandlerRegistration {
    void removeHandler();
}
