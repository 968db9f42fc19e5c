/*
 * Calls each binder proxy method once and records in got what the stub implementation receives.
 * JUnit builds a new test instance for every test method, so got starts empty each time. Comparing
 * the whole recorded sequence makes a call that is lost, repeated or out of order fail. Return
 * values are checked as well: the int from getPanelHeight and the bytes that readBytes writes
 * back.
 */
package iandroid.bridge;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each binder: calls made through its Proxy, transacted against its Stub as a plain IBinder (so
 * the arguments go through a Parcel), reach the Stub's implementation intact.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderRoundTripTest {
    /**
     * The stubs fill this in call order, and multi-argument calls add one entry per argument.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void notyServiceCarriesEveryCall() throws Exception {
        // The stub is handed straight to the proxy as its IBinder, so every call goes through a
        // transaction.
        NotificationListener proxy = new NotyServiceProxy(new NotyServiceStub() {
            public void updateNotifications(List<StatusNotification> list) { got.add(list); }
            public void onNotificationPosted(StatusNotification n) { got.add(n); }
            public void queryEntries(MapCallback callback) { got.add(callback); }
            public void postCardText(String pkg) { got.add(pkg); }
            public void onNotificationRemoved(String pkg, int id, String tag) { got.addAll(Arrays.asList(pkg, id, tag)); }
            public int getPanelHeight() { return 48; }
            public void updateActivity(String pkg, String cls, Map config) { got.addAll(Arrays.asList(pkg, cls, config)); }
            public void activitySuspended(String pkg, String cls) { got.addAll(Arrays.asList(pkg, cls)); }
        });
        StatusNotification posted = new StatusNotification("a.pkg", new NotificationId(7, "tag", "key"));
        // The second notification has a null tag and a null key, so nulls inside list elements
        // must survive the parcel too.
        List<StatusNotification> all = Arrays.asList(posted, new StatusNotification("b.pkg", new NotificationId(1, null, null)));
        MapCallback entries = new MapCallbackStub() {
            public void onConfigure(Map value) { }
        };
        // An int, a boolean and a binder check that the map carries each of these value types
        // across.
        Map<String, Object> config = new HashMap<>();
        config.put("backgroundColor", 0xFF112233);
        config.put("fullscreenLayout", true);
        config.put("snapshotProvider", new Binder());

        proxy.updateNotifications(all);
        proxy.onNotificationPosted(posted);
        proxy.queryEntries(entries);
        proxy.postCardText("c.pkg");
        proxy.onNotificationRemoved("d.pkg", 5, "t");
        assertEquals(48, proxy.getPanelHeight());
        proxy.updateActivity("e.pkg", "e.pkg.Main", config);
        proxy.activitySuspended("f.pkg", "f.pkg.Main");
        // Comparing the whole list checks every argument's value as well as the order in which the
        // calls arrived.
        assertEquals(Arrays.asList(all, posted, entries, "c.pkg", "d.pkg", 5, "t",
                "e.pkg", "e.pkg.Main", config, "f.pkg", "f.pkg.Main"), got);
        // NotificationId equality ignores a key that one side lacks, so the list comparison would
        // still pass if the key were dropped; this line reads the key directly.
        assertEquals("key", ((StatusNotification) got.get(1)).id.key);
    }

    /** A notification's id without its system key is the keyed id, whichever side compares. */
    @Test
    public void idWithoutKeyEqualsTheKeyedOneBothWays() {
        NotificationId keyed = new NotificationId(7, "tag", "0|a.pkg|7|tag|1000");
        NotificationId bare = new NotificationId(7, "tag", null);
        assertTrue(keyed.equals(bare));
        assertTrue(bare.equals(keyed));
        // Equal objects must share a hash code, or hash-based collections would place them in
        // different buckets.
        assertEquals(keyed.hashCode(), bare.hashCode());
        // Two different keys still compare unequal, so a key is ignored only when one side has
        // none.
        assertFalse(keyed.equals(new NotificationId(7, "tag", "0|b.pkg|7|tag|1000")));
    }

    @Test
    public void bitmapAndCallbackBindersCarryTheirArguments() throws Exception {
        // The same receiver is used both as a call target and as an argument to later calls, and
        // the assertion expects that receiver to come back.
        BitmapReceiver receiver = new BitmapReceiverStub() {
            public void receive(IBinder stream) { got.add(stream); }
        };
        Binder stream = new Binder();
        new BitmapReceiverProxy(receiver.asBinder()).receive(stream);
        // A null binder must arrive as null instead of failing.
        new BitmapReceiverProxy(receiver.asBinder()).receive(null);
        // The float is compared by its exact value, so the parcel must carry it without rounding.
        new ScreenshotProviderProxy(new ScreenshotProviderBase() {
            public void capture(int l, int t, int w, int h, float scale, BitmapReceiver r) { got.addAll(Arrays.asList(l, t, w, h, scale, r)); }
        }).capture(1, 2, 300, 400, 0.083F, receiver);
        new LauncherServiceProxy(new LauncherServiceStub() {
            public void requestBitmap(String pkg, String activity, BitmapReceiver r) { got.addAll(Arrays.asList(pkg, activity, r)); }
        }).requestBitmap("a.pkg", "a.pkg.Main", receiver);
        new CallbackProxy(new NotyCallback() {
            public void call() { got.add("called"); }
        }).call();
        Map<ComponentName, Integer> counts = Collections.singletonMap(new ComponentName("a.pkg", "a.pkg.Main"), 3);
        new MapCallbackProxy(new MapCallbackStub() {
            public void onConfigure(Map value) { got.add(value); }
        }).onConfigure(counts);
        assertEquals(Arrays.asList(stream, null, 1, 2, 300, 400, 0.083F, receiver,
                "a.pkg", "a.pkg.Main", receiver, "called", counts), got);

        // Six zero bytes; only indexes 2 to 4 may change.
        byte[] buffer = new byte[6];
        assertEquals(3, new ByteStreamProxy(new ByteStreamStub() {
            public int readBytes(byte[] b, int offset, int length) {
                // Writes 10, 11 and 12 at offsets 2, 3 and 4 for the call below.
                for (int i = 0; i < length; i++) b[offset + i] = (byte) (10 + i);
                return length;
            }
        }).readBytes(buffer, 2, 3));
        // The proxy must copy the stub's writes back into the caller's array at the same offset
        // and leave indexes 0, 1 and 5 at zero.
        assertArrayEquals(new byte[]{0, 0, 10, 11, 12, 0}, buffer);
    }
}
