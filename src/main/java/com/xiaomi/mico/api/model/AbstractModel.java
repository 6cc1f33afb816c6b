/*
 * Declares an empty abstract class that adds no state or behavior.
 */
package com.xiaomi.mico.api.model;

public abstract class AbstractModel {

}
