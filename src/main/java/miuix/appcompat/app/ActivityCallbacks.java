/*
 * Declares package-private callbacks mirroring an activity's lifecycle steps, configuration
 * changes, state saving and panel menu creation, preparation, selection, closing and replacement,
 * each keyed by feature id.
 */
package miuix.appcompat.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

interface ActivityCallbacks {
    void onCreate(Bundle savedInstanceState);

    void onPostResume();

    void onPostCreate(Bundle savedInstanceState);

    boolean onCreatePanelMenu(int featureId, Menu menu);

    View onCreatePanelView(int featureId);

    boolean onPreparePanel(int featureId, View view, Menu menu);

    boolean onMenuItemSelected(int featureId, MenuItem item);

    void onPanelClosed(int featureId, Menu menu);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void onMenuChanged(int featureId, View view, Menu oldMenu, Menu newMenu);
}
