package android.databinding;

/**
 * The binding component of this app. The data-binding compiler writes this interface for each app,
 * with one getter for each class that holds instance binding adapters; this app has none, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
