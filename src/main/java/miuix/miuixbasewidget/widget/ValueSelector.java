/*
 * Contract for a dismissable control holding an integer value up to a maximum, reporting changes
 * to a listener.
 */
package miuix.miuixbasewidget.widget;

public interface ValueSelector {
    void dismiss();

    void setOnValueChangeListener(OnValueChangeListener onValueChangeListener);

    int getValue();

    void setValue(int value);

    int getMaxValue();

    void reset();

    public interface OnValueChangeListener {
        void onValueChanged(int i, int i2);
    }
}
