/*
 * Holds one lazily created Otto bus that enforces main-thread use; register subscribes an object
 * to that bus.
 */
package iandroid.stack;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

    private static Bus bus;

    private static Bus getBus(){
        if (bus==null)
            bus = new Bus(ThreadEnforcer.MAIN);
        return bus;
    }

    public static void register(Object o){
        getBus().register(o);
    }
}
