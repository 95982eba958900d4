/*
 * Checks three helpers: HexDumper's row layout and the inputs for which it gives null,
 * MainThreadChecker on and off the test's main thread, and PackageStateChecker against packages
 * installed into Robolectric's package manager with chosen flags.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void hexDumpRowsOfSixteenSplitAfterEight() {
        byte[] bytes = new byte[18];
        // Values i + 0xF0 wrap when cast to byte, so bytes 0–15 are F0–FF and bytes 16 and 17 are
        // 00 and 01.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i + 0xF0);
        }
        // Seventeen bytes give one full row of sixteen, with a dash after the eighth, and a second
        // row holding the one byte left. The row address is hex: 0010 is 16.
        assertEquals("0000: F0 F1 F2 F3 F4 F5 F6 F7 - F8 F9 FA FB FC FD FE FF\n0010: 00\n",
                HexDumper.hexDump(bytes, 5, 17, false));
        // At 0x10000 bytes, addresses no longer fit four hex digits and the column is eight wide.
        assertTrue(HexDumper.hexDump(new byte[0x10000], 0, 0x10000, false).startsWith("00000000: 00"));
    }

    @Test
    public void hexDumpIsNullForNothingToDump() {
        // A null array, a zero length, and a length of 5 over a 4-byte array all give null rather
        // than an empty string or an exception.
        assertNull(HexDumper.hexDump(null, 0, 1, false));
        assertNull(HexDumper.hexDump(new byte[0], 0, 0, false));
        assertNull(HexDumper.hexDump(new byte[4], 0, 0, false));
        assertNull(HexDumper.hexDump(new byte[4], 0, 5, false));
    }

    @Test
    public void onlyTheMainThreadIsMain() throws InterruptedException {
        assertTrue(MainThreadChecker.isOnMainThread());
        // Starting at true means the test fails if the other thread never stores its answer.
        AtomicBoolean other = new AtomicBoolean(true);
        Thread thread = new Thread(() -> other.set(MainThreadChecker.isOnMainThread()));
        thread.start();
        // Joining before reading makes the other thread's result visible here.
        thread.join();
        assertFalse(other.get());
    }

    @Test
    public void packageIsStoppedOnlyWhenInstalledWithTheFlag() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install(context, "com.example.running", 0);
        assertTrue(PackageStateChecker.isStopped(context, "com.example.stopped"));
        assertFalse(PackageStateChecker.isStopped(context, "com.example.running"));
        // A package that is not installed is reported as not stopped rather than raising an error.
        assertFalse(PackageStateChecker.isStopped(context, "com.example.unknown"));
    }

    /**
     * Installs a package whose ApplicationInfo carries the given flags, which is where the stopped
     * state is read from.
     */
    private static void install(Context context, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
