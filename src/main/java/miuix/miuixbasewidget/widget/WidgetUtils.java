/*
 * An abstract holder for one static method, noOp, whose body is empty.
 */
package miuix.miuixbasewidget.widget;

public abstract class WidgetUtils {
    public static void noOp() {
    }
}
