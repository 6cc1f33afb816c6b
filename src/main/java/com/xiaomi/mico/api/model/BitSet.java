/*
 * Model with a single private empty flag and no accessors.
 */
package com.xiaomi.mico.api.model;

public class BitSet {

    private boolean empty;
}
