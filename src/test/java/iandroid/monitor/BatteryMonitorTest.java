package iandroid.monitor;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A battery broadcast sent on the context reaches the monitor's listeners, and removing the
 * listeners stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryMonitorTest {

    private static Intent battery(int level, int scale, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    @Test
    public void reportsBatteryBroadcastToListeners() {
        Application context = RuntimeEnvironment.getApplication();
        BatteryMonitor monitor = new BatteryMonitor(context);
        final List<float[]> levels = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();
        BatteryLevelListener levelListener = (m, level, oldLevel) -> levels.add(new float[]{level, oldLevel});
        BatteryStateListener stateListener = (m, charging) -> states.add(charging);
        monitor.addLevelListener(levelListener);
        monitor.addStateListener(stateListener);

        context.sendBroadcast(battery(40, 200, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        context.sendBroadcast(battery(150, 200, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, levels.size());
        assertEquals(20f, levels.get(0)[0], 0.001f);
        assertEquals(75f, levels.get(1)[0], 0.001f);
        assertEquals(20f, levels.get(1)[1], 0.001f);
        assertEquals(2, states.size());
        assertEquals(Boolean.FALSE, states.get(0));
        assertEquals(Boolean.TRUE, states.get(1));
        assertTrue(monitor.isCharging());
        assertEquals(75f, monitor.getLevel(), 0.001f);

        monitor.removeLevelListener(levelListener);
        monitor.removeStateListener(stateListener);
        context.sendBroadcast(battery(10, 100, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, levels.size());
    }
}
