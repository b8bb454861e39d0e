// Stand-in for the maker's utils library (not available): an observable value.
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.ChangeListener;

public interface ObservableValue<T> extends Observable {
    T getValue();

    void addListener(ChangeListener<? super T> listener);
}
