package androidx.databinding;

/**
 * The data-binding compiler writes this interface for each app, with one getter for each class that
 * holds instance binding adapters. The app declares no binding adapter, so it has none.
 */
public interface DataBindingComponent {
}
