package iandroid.bridge;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each binder: a call made through the Proxy class, transacted against the Stub as a plain
 * IBinder (so the arguments go through a Parcel), reaches the Stub's implementation intact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BinderRoundTripTest {

    @Test
    public void bitmapReceiver() throws Exception {
        final List<IBinder> got = new ArrayList<>();
        BitmapReceiverStub stub = new BitmapReceiverStub() {
            @Override
            public void receive(IBinder stream) {
                got.add(stream);
            }
        };
        Binder stream = new Binder();
        new BitmapReceiverProxy(stub).receive(stream);
        new BitmapReceiverProxy(stub).receive(null);
        assertEquals(2, got.size());
        assertSame(stream, got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void byteStream() throws Exception {
        ByteStreamStub stub = new ByteStreamStub() {
            @Override
            public int readBytes(byte[] buffer, int offset, int length) {
                for (int i = 0; i < length; i++)
                    buffer[offset + i] = (byte) (10 + i);
                return length;
            }
        };
        byte[] buffer = new byte[6];
        int read = new ByteStreamProxy(stub).readBytes(buffer, 2, 3);
        assertEquals(3, read);
        assertArrayEquals(new byte[]{0, 0, 10, 11, 12, 0}, buffer);
    }

    @Test
    public void notyService() throws Exception {
        final List<Object> calls = new ArrayList<>();
        NotyServiceStub stub = new NotyServiceStub() {
            @Override
            public void updateNotifications(List<StatusNotification> list) {
                calls.add(list);
            }

            @Override
            public void onNotificationPosted(StatusNotification notification) {
                calls.add(notification);
            }

            @Override
            public void queryEntries(MapCallback callback) {
                calls.add(callback);
            }

            @Override
            public void postCardText(String packageName) {
                calls.add("card:" + packageName);
            }

            @Override
            public void onNotificationRemoved(String packageName, int id, String tag) {
                calls.add("removed:" + packageName + "/" + id + "/" + tag);
            }

            @Override
            public int getPanelHeight() {
                return 48;
            }

            @Override
            public void updateActivity(String packageName, String className, Map config) {
                calls.add("update:" + packageName + "/" + className);
                calls.add(config);
            }

            @Override
            public void activitySuspended(String packageName, String className) {
                calls.add("suspended:" + packageName + "/" + className);
            }
        };
        NotificationListener proxy = new NotyServiceProxy(stub);

        StatusNotification posted = new StatusNotification("a.pkg", new NotificationId(7, "tag", "key"));
        proxy.updateNotifications(Arrays.asList(posted, new StatusNotification("b.pkg", new NotificationId(1, null, null))));
        proxy.onNotificationPosted(posted);
        MapCallbackStub entries = new MapCallbackStub() {
            @Override
            public void onConfigure(Map value) {
            }
        };
        proxy.queryEntries(entries);
        proxy.postCardText("c.pkg");
        proxy.onNotificationRemoved("d.pkg", 5, "t");
        assertEquals(48, proxy.getPanelHeight());
        Binder snapshot = new Binder();
        Map<String, Object> config = new HashMap<>();
        config.put("backgroundColor", 0xFF112233);
        config.put("fullscreenLayout", true);
        config.put("snapshotProvider", snapshot);
        proxy.updateActivity("e.pkg", "e.pkg.Main", config);
        proxy.activitySuspended("f.pkg", "f.pkg.Main");

        List<?> list = (List<?>) calls.get(0);
        assertEquals(2, list.size());
        assertEquals(posted, list.get(0));
        assertEquals("b.pkg", ((StatusNotification) list.get(1)).packageName);
        StatusNotification received = (StatusNotification) calls.get(1);
        assertTrue(received.matches("a.pkg", new NotificationId(7, "tag", "key")));
        assertEquals("key", received.id.key);
        assertSame(entries, calls.get(2));
        assertEquals("card:c.pkg", calls.get(3));
        assertEquals("removed:d.pkg/5/t", calls.get(4));
        assertEquals("update:e.pkg/e.pkg.Main", calls.get(5));
        Map<?, ?> map = (Map<?, ?>) calls.get(6);
        assertEquals(0xFF112233, map.get("backgroundColor"));
        assertEquals(Boolean.TRUE, map.get("fullscreenLayout"));
        assertSame(snapshot, map.get("snapshotProvider"));
        assertEquals("suspended:f.pkg/f.pkg.Main", calls.get(7));
        assertEquals(8, calls.size());
    }

    @Test
    public void screenshotProvider() throws Exception {
        final List<Object> got = new ArrayList<>();
        ScreenshotProviderBase stub = new ScreenshotProviderBase() {
            @Override
            public void capture(int left, int top, int width, int height, float scale, BitmapReceiver receiver) {
                got.addAll(Arrays.asList(left, top, width, height, scale, receiver));
            }
        };
        BitmapReceiverStub receiver = new BitmapReceiverStub() {
            @Override
            public void receive(IBinder stream) {
            }
        };
        new ScreenshotProviderProxy(stub).capture(1, 2, 300, 400, 0.083F, receiver);
        assertEquals(Arrays.<Object>asList(1, 2, 300, 400, 0.083F, receiver), got);
    }

    @Test
    public void callback() throws Exception {
        final int[] count = new int[1];
        NotyCallback stub = new NotyCallback() {
            @Override
            public void call() {
                count[0]++;
            }
        };
        new CallbackProxy(stub).call();
        assertEquals(1, count[0]);
    }

    @Test
    public void mapCallback() throws Exception {
        final List<Map> got = new ArrayList<>();
        MapCallbackStub stub = new MapCallbackStub() {
            @Override
            public void onConfigure(Map value) {
                got.add(value);
            }
        };
        Map<ComponentName, Integer> counts = new HashMap<>();
        counts.put(new ComponentName("a.pkg", "a.pkg.Main"), 3);
        new MapCallbackProxy(stub).onConfigure(counts);
        assertEquals(1, got.size());
        assertEquals(counts, got.get(0));
    }

    @Test
    public void launcherService() throws Exception {
        final List<Object> got = new ArrayList<>();
        LauncherServiceStub stub = new LauncherServiceStub() {
            @Override
            public void requestBitmap(String packageName, String activityName, BitmapReceiver receiver) {
                got.addAll(Arrays.asList(packageName, activityName, receiver));
            }
        };
        BitmapReceiverStub receiver = new BitmapReceiverStub() {
            @Override
            public void receive(IBinder stream) {
            }
        };
        new LauncherServiceProxy(stub).requestBitmap("a.pkg", "a.pkg.Main", receiver);
        assertEquals(Arrays.<Object>asList("a.pkg", "a.pkg.Main", receiver), got);
    }

    @Test
    public void asInterfaceReturnsLocalObject() {
        NotyCallback stub = new NotyCallback() {
            @Override
            public void call() {
            }
        };
        assertSame(stub, NotyCallback.asInterface(stub));
    }
}
