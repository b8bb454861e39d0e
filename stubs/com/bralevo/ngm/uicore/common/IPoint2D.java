// Stand-in for the maker's engine (not available): a read-only point.
package com.bralevo.ngm.uicore.common;

public interface IPoint2D {
    float x();

    float y();
}
