/*
 * Supplies BaseBlockFragment with the block_type_audio_novel type and pages from
 * getNovelJalbeRenFlow, passing the page and 1.
 */
package app.jalberen;

import com.xiaomi.mico.api.ObservableApiHelper;

import rx.Observable;

public class NovelBlockFragment extends BaseBlockFragment {
    @Override
    String getBlockType() {
        return "block_type_audio_novel";
    }

    @Override
    Observable createFlow(int page) {
        return ObservableApiHelper.getNovelJalbeRenFlow(page, 1);
    }
}
