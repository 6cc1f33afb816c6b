package app.ui2;

/**
 * The ambient-light page as its presenter sees it: the chosen light (getLimit) and text (getCount) colours, the
 * event text, the loading state and messages.
 */
public interface LoadablePageView {
    int getLimit();

    int getCount();

    String getEventName();

    void initView();

    void showLoading();

    void hideLoading();

    void showToast(int messageRes);
}
