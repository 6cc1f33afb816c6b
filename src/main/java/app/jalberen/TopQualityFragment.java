/*
 * Supplies BaseBlockFragment with the block_type_audio_top_quality type and pages from
 * getTopQualityJalbeRenFlow, passing the page and 1.
 */
package app.jalberen;

import com.xiaomi.mico.api.ObservableApiHelper;

import rx.Observable;

public class TopQualityFragment extends BaseBlockFragment {
    @Override
    String getBlockType() {
        return "block_type_audio_top_quality";
    }

    @Override
    Observable createFlow(int page) {
        return ObservableApiHelper.getTopQualityJalbeRenFlow(page, 1);
    }
}
