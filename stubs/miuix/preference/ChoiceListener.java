/*
 * Stand-in for the maker's UI library (miuix) listener of a choice preference's group, which no
 * served package provides: it may refuse a change of a row and is told of each click.
 */
package miuix.preference;

interface ChoiceListener {
    boolean onChoiceChanged(androidx.preference.Preference preference, Object newValue);

    void onChoiceClicked(androidx.preference.Preference preference);
}
