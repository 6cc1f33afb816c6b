/*
 * Contract for an object that prepares an Activity, reports whether it handled an Intent, and
 * receives activity-result callbacks.
 */
package app.activityresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface ActivityResultHandler {
   void prepare(Activity activity);

   boolean handleIntent(Activity activity, Intent intent);

   void handleActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data);
}
