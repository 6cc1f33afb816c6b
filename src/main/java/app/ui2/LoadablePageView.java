package app.ui2;

/**
 * Page contract: paging limit and count, title, theme and loading state.
 */
public interface LoadablePageView {
    int getLimit();

    int getCount();

    String getTitle();

    void initView();

    void showLoading();

    void hideLoading();

    void setTheme(int theme);
}
