/*
 * Builds, on the main thread, a map from ComponentName to count out of the service's vipCounts and
 * sends it to the remote MapCallback. Each package key is resolved to a class name through
 * infoResolver. Entries that do not resolve become null and are filtered out. The static helpers
 * supply the non-null test, the key and the value for the collector.
 */
package io.ilauncher.noty;

import android.content.ComponentName;
import android.os.RemoteException;

import java.util.Map;

import stream.Collectors;
import stream.Stream;
import iandroid.bridge.MapCallback;

class EntryMapRunnable implements Runnable {
    final NotyBinder owner;
    final MapCallback callback;

    EntryMapRunnable(NotyBinder notyBinder, MapCallback callback) {
        this.owner = notyBinder;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map entryMap = (Map) Stream.ofIterable(this.owner.service.vipCounts.entrySet()).map(EntryMapper.create(this)).filter(NonNullFilter.getInstance()).collect(Collectors.toMap(ComponentNameMapper.getInstance(), SecondFieldMapper.getInstance()));
        // A failed remote call is ignored, so the task ends without sending anything.
        try {
            this.callback.onConfigure(entryMap);
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns {package, class, count}, or null when infoResolver finds no class for the package.
     */
    final Object[] mapEntry(Map.Entry entry) {
        String packageName = (String) entry.getKey();
        String className = this.owner.service.infoResolver.resolveClassName(packageName);
        return className == null ? null : new Object[]{packageName, className, entry.getValue()};
    }

    static boolean hasValue(Object[] data) {
        return data != null;
    }

    static ComponentName toComponentName(Object[] data) {
        return new ComponentName((String) data[0], (String) data[1]);
    }

    static Integer toInteger(Object[] data) {
        return (Integer) data[2];
    }
}
