package androidx.databinding;

/**
 * Written by hand as the data-binding generator would: the app has no binding adapters that need
 * a component, so the interface is empty.
 */
public interface DataBindingComponent {
}
