// Stand-in for android.databinding.DataBindingComponent, the interface the old data-binding
// compiler generates for an app that has no instance binding adapters (so it has no methods).
package android.databinding;

public interface DataBindingComponent {
}
