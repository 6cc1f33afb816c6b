/*
 * Stand-in for the router library's page annotation, which can't be had: it marks an activity with
 * the mico:// paths that open it, kept at run time.
 */
package com.xiaomi.smarthome.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String[] path();
}
