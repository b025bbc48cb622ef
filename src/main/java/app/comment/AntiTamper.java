/*
 * Ends the process when the app is built debuggable, when a Java debugger is connected, or when
 * the kernel reports a tracer attached. startGuard runs the debuggable check once and then starts
 * a background thread that repeats the debugger and tracer checks every 300 ms for the life of the
 * process. It also runs one tracer check right away on the calling thread, so that check does not
 * wait for the thread's first sleep.
 */
package app.comment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class AntiTamper {

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo. Any exception is swallowed and counts
     * as not debuggable.
     */
    private static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
        }
        return false;
    }

    // A non-zero TracerPid in /proc/<pid>/status means a tracer is attached
    private static boolean isTraced() {
        int pid = Process.myPid();
        String statusFileName = String.format(Locale.US, "/proc/%d/status", pid);
        File statusFile = new File(statusFileName);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // A status line such as "TracerPid:\t0" splits on ':' into two parts, and the
                    // trimmed second part is parsed. A line that splits into any other number of
                    // parts is skipped.
                    String[] slices = line.split(":");
                    if (slices.length == 2) {
                        int tpid = Integer.parseInt(slices[1].trim());
                        if (tpid != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no TracerPid line holds a non-zero value, or when reading or parsing fails.
        // In both cases the process counts as not traced.
        return false;
    }

    public static void startGuard(Context context) {
        if (isDebuggable(context)) {
            System.exit(0);
        }
        Thread guardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never ends. An interrupt is only logged and polling goes on.
                while (true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        if (isTraced()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread");
        guardThread.start();
        if (isTraced()) {
            System.exit(0);
        }
    }

}
