/*
 * Callback through which a handler reports one outcome: an error, not implemented, or success with
 * data.
 */
package bridge.core;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 结果数据回调类
 */
public interface BridgeResult {
	@UiThread
	void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

	@UiThread
	void notImplemented();

	@UiThread
	void success(@Nullable Object data);
}
