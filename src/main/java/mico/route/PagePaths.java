/*
 * Supplies a fixed set of route paths, dialogs under /opendialog and pages under /openpage,
 * through getPagePaths; INSTANCE carries no state.
 */
package mico.route;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PagePaths {

    public static final PagePaths INSTANCE = new PagePaths();

    private PagePaths() {
    }

    public static final List<String> getPagePaths() {
        return CollectionsKt.listOf("/opendialog/half_screen_price_tag_page"
            , "/opendialog/marketing_dialog"
            , "/opendialog/bind_dialog"
            , "/openpage/audioAutoPurchasePage"
            , "/openpage/contentListEditPage"
            , "/openpage/soundListPage");
    }
}
