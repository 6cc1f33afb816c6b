/*
 * Stand-in for the maker's UI library preference screen (miuix), which no served package provides:
 * the AndroidX preference fragment, whose screen the subclass loads in onCreatePreferences.
 */
package miuix.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragment extends PreferenceFragmentCompat {
}
