/*
 * Opens the system notification panel on request by calling a hidden status bar service method
 * through reflection, picking the method name from the SDK level.
 */
package iandroid.bridge;

import android.content.Context;
import android.os.Build;

/**
 * Hands a pull-down over to the system: the status bar window covers the system's own bar, so a
 * downward fling that the notification centre does not take opens the system notification panel.
 */
public class SystemPanelExpander {
    private final Context context;

    public SystemPanelExpander(Context context) {
        this.context = context;
    }

    /**
     * StatusBarManager is hidden API, reached by reflection: expandNotificationsPanel from API 17,
     * expand before it. It needs the EXPAND_STATUS_BAR permission; a failure is only logged.
     */
    public void expandSystemPanel() {
        try {
            // The service is looked up by its raw name string; if it comes back null, the next
            // line throws a NullPointerException, which the catch below only logs.
            Object statusBar = this.context.getSystemService("statusbar");
            String method = Build.VERSION.SDK_INT >= 17 ? "expandNotificationsPanel" : "expand";
            // getMethod finds only public methods with no arguments; a failure inside the invoked
            // method arrives wrapped in an InvocationTargetException, which is also caught below.
            statusBar.getClass().getMethod(method).invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
