/*
 * An empty abstract base class whose only constructor just calls Object's constructor.
 */
package miuix.miuixbasewidget.widget;

public abstract class AbstractWidgetMarkerU {
    public AbstractWidgetMarkerU() {
        super();
    }
}
