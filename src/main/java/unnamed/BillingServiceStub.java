package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Turns the binder of Google Play's billing service into a BillingService whose calls are binder
 * transactions.
 */
public final class BillingServiceStub {
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /**
     * A null binder gives null, so callers must check the result before use.
     */
    public static BillingService asInterface(IBinder binder) {
        return binder == null ? null : new Proxy(binder);
    }

    static final class Proxy implements BillingService {
        final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        /** Sends the call with its int and string arguments; the reply is read past its exception. */
        private Parcel call(int code, int apiVersion, String... args) throws RemoteException {
            // On success the reply goes back unrecycled and the caller must recycle it after
            // reading; on an exception it is recycled here. data is always recycled.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                for (String arg : args) data.writeString(arg);
                // Each code is an offset from FIRST_CALL_TRANSACTION, so consumePurchase sends
                // FIRST_CALL_TRANSACTION + 4; it must match the method's slot in the remote
                // interface.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0);
                // Rethrows an exception the service wrote into the reply, before any result is
                // read.
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            Parcel reply = call(0, apiVersion, packageName, type);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
            Parcel reply = call(2, apiVersion, packageName, sku, type, developerPayload);
            // A leading nonzero int marks a Bundle that follows; 0 means the service returned
            // null.
            Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            reply.recycle();
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
            Parcel reply = call(4, apiVersion, packageName, purchaseToken);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }
}
