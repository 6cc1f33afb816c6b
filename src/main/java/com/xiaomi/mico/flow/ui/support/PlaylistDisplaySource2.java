package com.xiaomi.mico.flow.ui.support;

import playlist.display.PlaylistDisplayContent;
import playlist.display.PlaylistDisplayRequest;

import java.util.List;

import kotlinx.coroutines.flow.p_2;

import ud.c_2;

public interface PlaylistDisplaySource2 {
    public abstract Object fetchDisplayData(PlaylistDisplayRequest playlistDisplayRequest, c_2 continuation);

    /**
     * Builds the content directly from the request, unlike fetchDisplayData, which also takes a
     * continuation.
     */
    PlaylistDisplayContent createFlowSource(PlaylistDisplayRequest request);

    boolean matchesFilter(String kind,String channel,List acceptedSources);

    p_2 getDisplayFlow();
}
