/*
 * Stand-in for RongCloud's IM client library, which can't be had here: only the callback and
 * status types the app names. There is no IM server behind it; see io.rong.imkit.RongIM.
 */
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED
        }
    }
}
