/*
 * Settings page operations: setup, reload, loading indicator, reading summary, hint and position,
 * selection, date.
 */
package app.ui2;

public interface SettingsPageView {
    void initView();

    void reload();

    void showLoading();

    void hideLoading();

    String getSummary();

    String getHint();

    int getPosition();

    void setSelection(int position);

    void setDate(int year, int month, int day);
}
