/*
 * Hands an attached component its Activity and lets it add and remove listeners for activity
 * results and new intents, using PluginRegistry listener types.
 */
package app.plugin;

import app.registry.PluginRegistry;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityBinding {

    @NonNull
    Activity getActivity();

    void addActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener);

    void addNewIntentListener(@NonNull PluginRegistry.NewIntentListener listener);

    void removeNewIntentListener(@NonNull PluginRegistry.NewIntentListener listener);
}
