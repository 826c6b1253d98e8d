// Stand-in for the Easemob IM 2.x SDK (com.easemob.chat.MessageBody): the body of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
