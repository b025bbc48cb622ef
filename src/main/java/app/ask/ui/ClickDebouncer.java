/*
 * Reports whether a call comes within 500 ms of the previous call, using one static timestamp
 * shared by every caller and guarded by the class lock.
 */
package app.ask.ui;

public class ClickDebouncer {

    private static long lastClickTime = 0;

    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // The comparison is inclusive, so a gap of exactly 500 ms still counts as rapid; the first
        // call compares against 0 and is never rapid.
        boolean isRapid = currentTime - lastClickTime <= 500;
        // The timestamp is updated even when the click is rapid, so a steady stream of clicks 400
        // ms apart keeps reporting rapid.
        lastClickTime = currentTime;
        return isRapid;
    }
}
