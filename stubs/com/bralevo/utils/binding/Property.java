// Stand-in for the maker's utils library (not available): a settable observable value; listeners
// hear only real changes.
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

public class Property<T> implements ObservableValue<T> {
    private T value;
    private final List<ChangeListener<? super T>> changeListeners = new ArrayList<>();
    private final List<InvalidationListener<? super Observable>> invalidationListeners = new ArrayList<>();

    public Property(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    public void setValue(T newValue) {
        T old = value;
        if (old == null ? newValue == null : old.equals(newValue)) {
            return;
        }
        value = newValue;
        for (InvalidationListener<? super Observable> listener : new ArrayList<>(invalidationListeners)) {
            listener.invalidated(this);
        }
        for (ChangeListener<? super T> listener : new ArrayList<>(changeListeners)) {
            listener.changed(this, old, newValue);
        }
    }

    /** Takes the other property's value, then each follows the other's changes. */
    public void bindBidirectional(final Property<T> other) {
        setValue(other.getValue());
        addListener(new ChangeListener<T>() {
            @Override
            public void changed(ObservableValue<? extends T> value, T oldValue, T newValue) {
                other.setValue(newValue);
            }
        });
        other.addListener(new ChangeListener<T>() {
            @Override
            public void changed(ObservableValue<? extends T> value, T oldValue, T newValue) {
                setValue(newValue);
            }
        });
    }

    @Override
    public void addListener(ChangeListener<? super T> listener) {
        changeListeners.add(listener);
    }

    @Override
    public void addListener(InvalidationListener<? super Observable> listener) {
        invalidationListeners.add(listener);
    }
}
