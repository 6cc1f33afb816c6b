/*
 * Maps SOFT and HARD to integer codes 0 and 1, returned by getValue.
 */
package com.xiaomi.channel.welritec.biz.engine;

enum Experimental$Type {
    SOFT(0),
    HARD(1);
    
    private int val;

    private Experimental$Type(int val) {
        this.val = val;
    }

    public int getValue() {
        return this.val;
    }
}
