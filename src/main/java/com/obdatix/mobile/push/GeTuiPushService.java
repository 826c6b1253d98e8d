/*
 * GeTui SDK PushService subclass that adds no behaviour of its own.
 */
package com.obdatix.mobile.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
