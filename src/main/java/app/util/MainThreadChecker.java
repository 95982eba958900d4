package app.util;

import android.os.Looper;

/**
 * Utility for checking whether the current thread is the main thread.
 */
public final class MainThreadChecker {

    /**
     * Return whether the current thread is the main thread.
     *
     * @return {@code true} if the current thread is the main thread.
     */
    public static boolean isOnMainThread() {
        // myLooper() is null on threads without a looper, so those threads report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
