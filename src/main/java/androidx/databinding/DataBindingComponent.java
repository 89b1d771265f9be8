package androidx.databinding;

/**
 * The per-app component interface that the data binding compiler would generate; the app's layouts
 * use no binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
