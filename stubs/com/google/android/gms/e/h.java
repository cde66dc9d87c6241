// Stand-in for Google Play services' task (one-letter names as SDKMgr imports them): done at once.
package com.google.android.gms.e;

public class h<T> {
    private final T result;

    public h(T result) {
        this.result = result;
    }

    // 完成時通知
    public void a(d<T> listener) {
        listener.a(this);
    }

    // 成功時通知
    public void a(f<T> listener) {
        if (e()) {
            listener.a(result);
        }
    }

    public boolean e() {
        return result != null;
    }

    public T b() {
        return result;
    }
}
