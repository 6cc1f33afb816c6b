/*
 * Tests the SongUtils rules that pick a playlist card's first playable song and clean its text,
 * and PlaylistRemoteDisplayInfo.toDisplayContent. The song() helper builds songs; originSongID is
 * set only when an origin is given.
 */
package playlist.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.flow.model.PlaylistDisplaySource;
import com.xiaomi.mico.flow.model.PlaylistRequestKind;
import com.xiaomi.mico.flow.ui.support.SongUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The playlist cards of the music feed show their first playable song ("title-artist") over the
 * poster; these are the rules that pick the song and clean the text.
 */
public class PlaylistDisplayInfoTest {

    private static Music.Song song(String name, int unplayableCode, boolean hasTrial, int vip, String origin) {
        Music.Song song = new Music.Song();
        song.name = name;
        song.unplayableCode = unplayableCode;
        song.hasTrial = hasTrial;
        song.vip = vip;
        song.origin = origin;
        song.originSongID = origin == null ? null : "id-" + name;
        return song;
    }

    @Test
    public void cardShowsTheFirstPlayableSongWithItsArtist() {
        // A has code 1 and B has code 2 with no trial, so C, with code 0, is the first playable
        // song.
        Music.Song blocked = song("A", 1, false, 0, "qq");
        Music.Song trialOnly = song("B", 2, false, 0, "qq");
        Music.Song playable = song("C", 0, false, 0, "qq");
        playable.artistDisplayName = " ";
        // The display name is blank, so the artist is used and trimmed: C plus Singer gives
        // "C-Singer".
        playable.artist = " Singer ";
        List<Music.Song> songs = Arrays.asList(blocked, trialOnly, playable);

        Music.Song first = SongUtils.findFirstPlayable(songs);
        assertSame(playable, first);
        assertEquals("C-Singer", SongUtils.joinNonBlank(first.name, SongUtils.getArtistName(first)));

        // The poster's surrounding spaces are trimmed, and the song list is passed on as given.
        PlaylistDisplayContent content = new PlaylistRemoteDisplayInfo(
                "C-Singer", " http://poster ", PlaylistDisplaySource.REMOTE_SONG_LIST, songs)
                .toDisplayContent(PlaylistRequestKind.StaticSongList);
        assertEquals("http://poster", content.getPosterUrl());
        assertEquals("C-Singer", content.getSubtitle());
        assertEquals(songs, content.getSongList());
    }

    @Test
    public void songWithoutOriginPlaysOnlyAsVipTrial() {
        // With no origin, code 2 plays only with a trial and vip 1. vip 0, code 0, a qq origin
        // without a trial, and null all give false.
        assertTrue(SongUtils.isPlayable(song("A", 2, true, 1, null)));
        assertFalse(SongUtils.isPlayable(song("B", 2, true, 0, null)));
        assertFalse(SongUtils.isPlayable(song("C", 0, true, 1, null)));
        assertFalse(SongUtils.isPlayable(song("D", 2, false, 1, "qq")));
        assertFalse(SongUtils.isPlayable(null));
    }

    @Test
    public void blankTextIsMissingAndOnlyAudioAlbumsMayLackASubtitle() {
        // A blank first part gives null; a blank second part leaves just the trimmed first one.
        assertNull(SongUtils.joinNonBlank("  ", "Singer"));
        assertEquals("Song", SongUtils.joinNonBlank(" Song ", " "));

        PlaylistRemoteDisplayInfo noSubtitle = new PlaylistRemoteDisplayInfo(
                " ", "http://poster", PlaylistDisplaySource.REMOTE_AUDIO_ALBUM, Collections.emptyList());
        // A blank subtitle gives null content for DynamicSongList, but an AudioAlbum still gets
        // content, with a null subtitle.
        assertNull(noSubtitle.toDisplayContent(PlaylistRequestKind.DynamicSongList));
        PlaylistDisplayContent album = noSubtitle.toDisplayContent(PlaylistRequestKind.AudioAlbum);
        assertNull(album.getSubtitle());

        PlaylistRemoteDisplayInfo noPoster = new PlaylistRemoteDisplayInfo(
                "Sub", "  ", PlaylistDisplaySource.REMOTE_SONG_LIST, Collections.emptyList());
        // A blank poster gives null content even for an AudioAlbum.
        assertNull(noPoster.toDisplayContent(PlaylistRequestKind.AudioAlbum));
    }
}
