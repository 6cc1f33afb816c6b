/*
 * Callbacks for a component following its activity attachment, with separate detach and reattach
 * calls around configuration changes.
 */
package app.plugin;

import androidx.annotation.NonNull;

public interface ActivityAware {

    void onAttachedToActivity(@NonNull ActivityBinding binding);

    void onDetachedFromActivity();

    void onReattachedToActivityForConfigChanges(@NonNull ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();

}
