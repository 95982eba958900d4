package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Utility class for checking the state of an installed package.
 */
public final class PackageStateChecker {

  /**
   * Checks whether the given package is in the stopped state.
   *
   * @param context Context
   * @param packageName the package name to check
   * @return <code>true</code> if the package is stopped, <code>false</code>
   * otherwise or if it is not installed
   */
  public static boolean isStopped(Context context, String packageName) {
    try {
      // Reads the stopped flag from ApplicationInfo. Android sets it for force-stopped or
      // never-launched apps.
      if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags
          & ApplicationInfo.FLAG_STOPPED) != 0) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException ignored) {
      // an unknown package counts as not stopped
    }

    return false;
  }

}
