package com.xiaomi.mico.k03.baidu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.junit.Test;

/** The Baidu drive page's file list: picking audio files in edit mode. */
public class K03BaiduDriveViewModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAnAudioFileGivesTheListANewValueWithItPicked() throws Exception {
        K03BaiduDriveViewModel viewModel = new K03BaiduDriveViewModel();
        // The list as a directory load leaves it.
        Field field = K03BaiduDriveViewModel.class.getDeclaredField("_audios");
        field.setAccessible(true);
        ((MutableStateFlow<List<BaiduItem>>) field.get(viewModel)).setValue(Arrays.asList(
                new BaiduItem("a.mp3", "/a.mp3", false, 10, "1", false),
                new BaiduItem("b.mp3", "/b.mp3", false, 20, "2", false)));
        List<BaiduItem> shown = viewModel.getAudios().getValue();

        viewModel.toggleAudioSelection(0);

        // The page redraws its rows on each new value of the list.
        List<BaiduItem> now = viewModel.getAudios().getValue();
        assertNotEquals(shown, now);
        assertTrue(now.get(0).isSelected());
        assertFalse(now.get(1).isSelected());
    }
}
