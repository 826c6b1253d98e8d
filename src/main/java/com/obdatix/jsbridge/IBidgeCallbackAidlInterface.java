/*
 * Defines a one-method Binder contract that carries a single string result across processes, in
 * the standard AIDL shape. The receiving side extends Stub and implements onCallBack. The sending
 * side gets a Proxy from asInterface; the Proxy writes the interface token and the string into a
 * Parcel and transacts. Stub.onTransact checks the token, reads the string in the same order,
 * dispatches to onCallBack and writes a no-exception reply, which the Proxy reads back so that a
 * remote failure reappears as an exception for the caller. Default ignores calls and has no
 * binder.
 */
package com.obdatix.jsbridge;

/**
 * 跳转结果回调给aidl生成的文件
 */
public interface IBidgeCallbackAidlInterface extends android.os.IInterface {
    /**
     * Both ends depend on this value: Proxy writes it as the interface token and Stub enforces it,
     * so a value changed on only one side makes every call fail the check.
     */
    String DESCRIPTOR = "com.obdatix.jsbridge.IBidgeCallbackAidlInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IBidgeCallbackAidlInterface {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obdatix.jsbridge.IBidgeCallbackAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IBidgeCallbackAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface, so callers must check the result before
            // calling onCallBack.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder that lives in this process is returned as the Stub itself, so calls run
            // directly without parceling; any other binder is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IBidgeCallbackAidlInterface))) {
                return ((IBidgeCallbackAidlInterface) iin);
            }
            return new IBidgeCallbackAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user-defined codes carry the token; system codes such as INTERFACE_TRANSACTION
            // are answered without it.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCallBack: {
                    java.lang.String _arg0;
                    // Reads the argument in the same order Proxy.onCallBack wrote it after the
                    // token; the string may be null.
                    _arg0 = data.readString();
                    this.onCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IBidgeCallbackAidlInterface {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCallBack(java.lang.String result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first and the argument second, which is the order
                    // Stub.onTransact reads them back.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(result);
                    // Flags 0 make this a blocking call that returns only after the remote
                    // onCallBack has finished.
                    mRemote.transact(Stub.TRANSACTION_onCallBack, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from obtain and are handed back in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Offset 0 from FIRST_CALL_TRANSACTION identifies onCallBack, and both processes must
         * agree on it.
         */
        public static final int TRANSACTION_onCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * 跳转后给web回调的结果
     *
     * @param result 调转后回调的结果
     */
    public void onCallBack(java.lang.String result) throws android.os.RemoteException;

    class Default implements IBidgeCallbackAidlInterface {
        @Override
        public void onCallBack(java.lang.String result) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
