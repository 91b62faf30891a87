// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served):
// the component the generated bindings pass around; this project defines no binding adapters in it.
package androidx.databinding;

public interface DataBindingComponent {
}
