/*
 * Maps DISABLE and ENABLE to integer codes 0 and 1, returned by getValue.
 */
package com.xiaomi.channel.welritec.biz.engine;

enum Experimental$Switch {
    DISABLE(0),
    ENABLE(1);
    
    private int val;

    private Experimental$Switch(int val) {
        this.val = val;
    }

    public int getValue() {
        return this.val;
    }
}
