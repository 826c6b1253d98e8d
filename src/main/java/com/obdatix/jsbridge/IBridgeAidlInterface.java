/*
 * Defines the Binder contract that forwards data from a web page to a receiving side, possibly in
 * another process, through two calls. handle sends a parameter string together with an
 * IBidgeCallbackAidlInterface through which a result can later be reported back.
 * handleLoginSuccess sends a boolean. The receiver extends Stub and implements both calls. Callers
 * get a Proxy from asInterface; it parcels the token and the arguments and transacts
 * synchronously. Stub.onTransact checks the token, reads the arguments in the same order, turns
 * the callback binder back into an interface and dispatches. Default turns both calls into no-ops.
 */
package com.obdatix.jsbridge;

/**
 * 发送到承载页的AIDL
 */

public interface IBridgeAidlInterface extends android.os.IInterface {
    /**
     * Proxy writes this as the token and Stub enforces it, so both processes need the identical
     * string.
     */
    String DESCRIPTOR = "com.obdatix.jsbridge.IBridgeAidlInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IBridgeAidlInterface {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this Stub for callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obdatix.jsbridge.IBridgeAidlInterface interface,
         * generating a proxy if needed.
         */
        public static IBridgeAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null result, which callers must check.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local Stub is returned as is, so calls skip parceling; any remote binder is
            // wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IBridgeAidlInterface))) {
                return ((IBridgeAidlInterface) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user call codes carry an interface token to check; system codes are answered
            // without one.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_handle: {
                    java.lang.String _arg0;
                    // Reads the string and then the binder, in the order Proxy.handle wrote them.
                    _arg0 = data.readString();
                    // A null binder becomes a null callback, because asInterface returns null for
                    // null, so the implementation of handle must allow for that.
                    IBidgeCallbackAidlInterface callback = IBidgeCallbackAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.handle(_arg0, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handleLoginSuccess: {
                    // The boolean travels as an int, so any nonzero value reads as true: 1 gives
                    // true and 0 gives false.
                    this.handleLoginSuccess(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IBridgeAidlInterface {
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
            public void handle(java.lang.String params, IBidgeCallbackAidlInterface callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    // Sends the callback's binder rather than a copy, so the receiver can later
                    // call onCallBack back into the sender's process.
                    _data.writeStrongInterface(callback);
                    // Flags 0 block the caller until the remote handle has returned; any error it
                    // raised is rethrown by readException below.
                    mRemote.transact(Stub.TRANSACTION_handle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void handleLoginSuccess(boolean isSuccess) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the readInt check in Stub.onTransact.
                    _data.writeInt(((isSuccess) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_handleLoginSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The offsets fix each method's identity: handle is +0 and handleLoginSuccess is +1.
         * Reordering them on only one side would route calls to the wrong method.
         */
        public static final int TRANSACTION_handle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_handleLoginSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * 处理web传来的数据
     *
     * @param params   web传来的参数
     * @param callback 跳转后结果需要回调的接口
     */
    public void handle(java.lang.String params, IBidgeCallbackAidlInterface callback) throws android.os.RemoteException;

    /**
     * 登录成功
     */
    public void handleLoginSuccess(boolean isSuccess) throws android.os.RemoteException;

    /**
     * Default accepts both calls and does nothing; asBinder returns null, so it has no Binder
     * identity.
     */
    class Default implements IBridgeAidlInterface {
        @Override
        public void handle(java.lang.String params, IBidgeCallbackAidlInterface callback) throws android.os.RemoteException {

        }

        @Override
        public void handleLoginSuccess(boolean isSuccess) throws android.os.RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
