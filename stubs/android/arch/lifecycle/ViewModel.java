// Stand-in for android.arch.lifecycle:viewmodel, which is not served: what support 28's
// fragments and loaders call of it.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
