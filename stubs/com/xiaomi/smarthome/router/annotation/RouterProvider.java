/*
 * Stand-in for the router library's provider annotation, which can't be had: marks the static
 * method that hands out a service's instance.
 */
package com.xiaomi.smarthome.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterProvider {
}
