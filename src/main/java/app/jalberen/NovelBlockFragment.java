package app.jalberen;

import com.xiaomi.mico.api.ObservableApiHelper;

import rh.d_2;

public class NovelBlockFragment extends BaseBlockFragment {
    @Override
    String getBlockType() {
        return "block_type_audio_novel";
    }

    @Override
    d_2 createFlow(int page) {
        // The page comes from BaseBlockFragment and only advances after a non-empty result.
        return ObservableApiHelper.getNovelJalbeRenFlow(page, 1);
    }
}
