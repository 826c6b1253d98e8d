// Stand-in for Tencent IM SDK's internal com.tencent.imsdk.message.Message, reached through
// V2TIMMessage.getMessage(): the elements that a message carries.
package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.List;

public class Message {
    private final List<MessageBaseElement> messageBaseElements = new ArrayList<>();

    public List<MessageBaseElement> getMessageBaseElements() {
        return messageBaseElements;
    }
}
