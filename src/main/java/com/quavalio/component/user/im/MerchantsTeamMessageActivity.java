package com.quavalio.component.user.im;

/**
* 群聊天消息
*/
public class MerchantsTeamMessageActivity {
}
