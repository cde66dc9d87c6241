// Stand-in for Google Play services' task success listener.
package com.google.android.gms.e;

public interface f<T> {
    void a(T result);
}
