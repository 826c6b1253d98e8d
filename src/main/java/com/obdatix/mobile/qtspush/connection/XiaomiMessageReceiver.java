/*
 * Reports the Xiaomi push registration token to the Alibaba push service when a register command
 * comes back with result code 0; other commands and non-zero codes are ignored.
 */
package com.obdatix.mobile.qtspush.connection;

import android.content.Context;

import com.alibaba.sdk.android.push.register.ThirdPushManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiMessageReceiver extends PushMessageReceiver {
    /**
     * 接收客户端向服务器发送命令消息后返回的响应
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The token is the first command argument; a null or empty argument list gives null, which
        // is still reported if registration succeeded.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                ThirdPushManager.reportToken(context, ThirdPushManager.ThirdPushReportKeyword.XIAOMI.thirdTokenKeyword,
                        cmdArg1, "5.6.2");
            }
        }
    }
}
