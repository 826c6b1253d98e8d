package com.quavalio.component.user.im;

import com.quavalio.component.user.im.conversation.ConversationFragmentV2;

/**
 * Adds nothing to ConversationFragmentV2; ImDelegate registers it as slot 2.
 */
public class MerchantsRecentContactsFragment extends ConversationFragmentV2 {
}
