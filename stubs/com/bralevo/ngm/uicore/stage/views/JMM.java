// Stand-in for the maker's engine (not available): names the layout of a view interface, or the
// widget id a view method returns ("@id": every widget with that id, in layout order).
package com.bralevo.ngm.uicore.stage.views;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JMM {
    String value();
}
