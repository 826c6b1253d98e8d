package app.shared.core.im.callback;

/**
 * Result of a chat-layout entry (the location entry).
 */
public interface ChatLayoutCallback {
    void onSuccess();

    void onError(int code, String desc);
}
