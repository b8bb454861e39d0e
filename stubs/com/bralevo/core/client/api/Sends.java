// Stand-in for the maker's casino server messages (not available): names the request message that a
// service method's call becomes; its constructor takes the call's arguments.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.RequestMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Sends {
    Class<? extends RequestMessage> value();
}
