// Stand-in for the maker's utils library (not available): hears a value's old and new state.
package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.ObservableValue;

public interface ChangeListener<T> {
    void changed(ObservableValue<? extends T> value, T oldValue, T newValue);
}
