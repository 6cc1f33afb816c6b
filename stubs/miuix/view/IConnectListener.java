/*
 * Stand-in for the maker's UI library (miuix.view, not served): a view that draws a background
 * material handed to it by a provider.
 */
package miuix.view;

import common.AutofillHost;
import common.ISyncListener;

public interface IConnectListener {
    AutofillHost getMaterial();

    void setMaterial(AutofillHost provider);

    ISyncListener getCurrentMaterial();
}
