package android.databinding;

/**
 * Supplies instances for instance binding adapters. No layout of this app uses one, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
