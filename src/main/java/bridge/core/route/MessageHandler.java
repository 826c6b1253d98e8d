/*
 * Generic handler contract: it receives a message of type T and reports the outcome through a
 * BridgeResult.
 */
package bridge.core.route;

import bridge.core.BridgeResult;

/**
 * desc   :泛型方法的调用类
 */
public interface MessageHandler<T> {

	void  onCall(T msg, BridgeResult result);
}
