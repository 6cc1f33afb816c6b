/*
 * Receives forwarded activity events: creation and saved state through a Bundle, resume, pause,
 * user-leave hints, activity results, new intents and permission results. It also receives
 * attachToFlutter, which takes a d_2 and a Lifecycle.
 */
package app.plugin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.d_2;

public interface ActivityLifecycleListener {

    void onCreate(Bundle bundle);

    void onSaveInstanceState(Bundle bundle);

    void onResume();

    void onPause();

    void onUserLeaveHint();

    void attachToFlutter(d_2 embedding, Lifecycle lifecycle);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    boolean onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults);

}
