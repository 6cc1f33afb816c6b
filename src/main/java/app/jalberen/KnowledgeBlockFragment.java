/*
 * Feeds BaseBlockFragment pages from getKnowledgeFlow under the block_type_knowledge type,
 * wrapping the callback-style request in an Observable for each page.
 */
package app.jalberen;

import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiManagerExt;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.service.MinaService;

import rx.Observable;

public class KnowledgeBlockFragment extends BaseBlockFragment {
    private ApiRequest requestKnowledge(int page, ApiRequest.Listener listener) {
        // K03 devices go through ApiManagerExt. Other devices go through ApiManager with
        // MinaService. Both pass the same page and 3.
        if (isCurrentK03()) {
            return ApiManagerExt.getInstance()
                    .enqueue(s -> s.getKnowledgeFlow(page, 3), listener);
        } else {
            return ApiManager.getInstance()
                    .enqueue(s -> s.getKnowledgeFlow(page, 3), MinaService.class, listener);
        }
    }

    /**
     * Forwards to requestKnowledge unchanged.
     */
    private ApiRequest requestKnowledgeFlow(int page, ApiRequest.Listener listener) {
        return requestKnowledge(page, listener);
    }

    @Override
    String getBlockType() {
        return "block_type_knowledge";
    }

    @Override
    Observable createFlow(int page) {
        // Each call builds an Observable bound to the given page.
        return ObservableApiHelper.getObservable(l -> requestKnowledgeFlow(page, l));
    }
}
