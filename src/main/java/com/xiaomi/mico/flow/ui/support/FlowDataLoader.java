package com.xiaomi.mico.flow.ui.support;

import playlist.display.PlaylistDisplayRequest;

import ud.c_2;

public interface FlowDataLoader {

    /**
     * The result is an untyped Object, so callers must cast it to the page type they expect.
     */
    Object fetchPage(PlaylistDisplayRequest request, c_2 continuation);
}
