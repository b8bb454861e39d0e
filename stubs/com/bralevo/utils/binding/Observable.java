// Stand-in for the maker's utils library (not available): something that tells when it changes.
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;

public interface Observable {
    void addListener(InvalidationListener<? super Observable> listener);
}
