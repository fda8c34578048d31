// Stand-in for android.arch.lifecycle:livedata, which is not served: told of each new value.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
