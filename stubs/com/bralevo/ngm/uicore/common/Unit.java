// Stand-in for the maker's engine (not available): units of a layout value.
package com.bralevo.ngm.uicore.common;

public enum Unit {
    PX
}
