// Stand-in for the maker's utils library (not available): converts one value into another.
package com.bralevo.utils;

public interface Converter<F, T> {
    T convert(F from);
}
