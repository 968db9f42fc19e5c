package iandroid.monitor;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The status bar's battery (job 1): a framework battery broadcast reaches the monitor's listeners
 * as a percentage and a charging state; once the listeners are removed it no longer does.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private static void send(Application context, int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 200);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsBatteryBroadcastToListeners() {
        Application context = RuntimeEnvironment.getApplication();
        BatteryMonitor monitor = new BatteryMonitor(context);
        List<Object> got = new ArrayList<>();
        BatteryLevelListener levelListener = (m, level, oldLevel) -> got.add(level);
        BatteryStateListener stateListener = (m, charging) -> got.add(charging);
        monitor.addLevelListener(levelListener);
        monitor.addStateListener(stateListener);

        send(context, 150, BatteryManager.BATTERY_PLUGGED_AC);
        monitor.removeLevelListener(levelListener);
        monitor.removeStateListener(stateListener);
        send(context, 10, 0);
        assertEquals(Arrays.asList(75f, true), got);
    }
}
