/*
 * Stand-in for the ad SDK's BridgeKeys annotation (the SDK can't be had here): the ad keys a
 * JS-bridge handler belongs to.
 */
package com.lorradex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BridgeKeys {
    int[] adKeys();
}
