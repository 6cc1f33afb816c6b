/*
 * Pairs four profile constants with integer codes 0 to 3, returned by getValue.
 */
package com.xiaomi.channel.welritec.biz.engine;

enum Experimental$Profile {
    USELESS(0),
    BASE(1),
    MAIN(2),
    HIGH(3);
    
    private int val;

    private Experimental$Profile(int val) {
        this.val = val;
    }

    public int getValue() {
        return this.val;
    }
}
