/*
 * Dispatches incoming binder transactions to the abstract NotificationListener methods a subclass
 * implements. Each case checks the interface token, reads the arguments, calls the method and
 * writes the no-exception header, plus the height for code 6. asInterface gives in-process callers
 * the subclass instance directly, so their calls skip parceling, and wraps a remote binder in
 * NotyServiceProxy.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Local side of NotificationListener. Codes 1 to 8 follow the order of the interface's methods,
 * and NotyServiceProxy writes the arguments in the order read here.
 */
public abstract class NotyServiceStub extends Binder implements NotificationListener {
    /**
     * Token NotyServiceProxy writes first in every transaction; each enforceInterface below
     * rejects a transaction carrying another one.
     */
    static final String DESCRIPTOR = "iandroid.os.INotyService";

    public NotyServiceStub() {
        // attachInterface lets queryLocalInterface return this object to callers in the same
        // process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local implementation when there is one, otherwise a new
     * proxy.
     */
    public static NotificationListener asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof NotificationListener)
            return (NotificationListener) iface;
        return new NotyServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                // Null when the sender wrote a null list (count -1); otherwise each element is
                // rebuilt by StatusNotification.CREATOR.
                List<StatusNotification> list = data.createTypedArrayList(StatusNotification.CREATOR);
                this.updateNotifications(list);
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // 0 stands for a null notification, 1 for one that follows.
                StatusNotification notification = data.readInt() != 0 ? StatusNotification.CREATOR.createFromParcel(data) : null;
                this.onNotificationPosted(notification);
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                // A null binder becomes a null callback, and the implementation receives it as it
                // is.
                this.queryEntries(MapCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface(DESCRIPTOR);
                // The package name is the only argument of this call.
                this.postCardText(data.readString());
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                int id = data.readInt();
                String tag = data.readString();
                // Reads happen in the order packageName, id, tag, the same order the proxy writes
                // them.
                this.onNotificationRemoved(packageName, id, tag);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface(DESCRIPTOR);
                // The height is computed before anything goes into the reply, because the proxy
                // reads the exception header before the int.
                int height = this.getPanelHeight();
                reply.writeNoException();
                reply.writeInt(height);
                return true;
            }
            case 7: {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                String className = data.readString();
                // Binder values such as the screenshot provider come back as IBinder.
                Map config = data.readHashMap(NotyServiceStub.class.getClassLoader());
                // readHashMap always yields a HashMap, whatever Map type the caller passed.
                this.updateActivity(packageName, className, config);
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                String className = data.readString();
                // The two names are read in the order the proxy writes them, package first.
                this.activitySuspended(packageName, className);
                reply.writeNoException();
                return true;
            }

            case IBinder.INTERFACE_TRANSACTION:
                // Answers the framework's descriptor query.
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                // Codes beyond 8 go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
