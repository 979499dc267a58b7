// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer has: only the
// members the app calls (CheckVersion makes one and closes it).
package android.net.http;

public final class AndroidHttpClient {
    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient();
    }

    public void close() {
    }
}
