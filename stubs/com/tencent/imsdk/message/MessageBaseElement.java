// Stand-in for Tencent IM SDK's internal com.tencent.imsdk.message.MessageBaseElement: one element of
// a message, by its V2TIMMessage element type.
package com.tencent.imsdk.message;

public class MessageBaseElement {
    private final int elementType;

    public MessageBaseElement(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }
}
