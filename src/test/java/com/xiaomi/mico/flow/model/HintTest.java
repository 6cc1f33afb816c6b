package com.xiaomi.mico.flow.model;

import static org.junit.Assert.assertEquals;

import com.xiaomi.mico.common.util.GsonUtil;

import org.junit.Test;

/** A feed card's corner hint, read from the feed's JSON. */
public class HintTest {

    @Test
    public void bothCornerTextsAreRead() {
        Hint hint = GsonUtil.fromJsonClass("{\"left_text\":\"VIP\",\"right_text\":\"12 songs\"}", Hint.class);
        assertEquals("VIP", hint.getLeftText());
        assertEquals("12 songs", hint.getRightText());
    }
}
