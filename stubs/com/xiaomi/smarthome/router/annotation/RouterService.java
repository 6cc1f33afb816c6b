/*
 * Stand-in for the router library's service annotation, which can't be had: marks the
 * implementation that VelvaVioRouter.getService hands out under key.
 */
package com.xiaomi.smarthome.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    String key();
}
