package android.databinding;

/**
 * The component that bindings receive; the app's layouts bind no instance adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
