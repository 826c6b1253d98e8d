package com.quavalio.component.user.im;

import com.quavalio.component.user.im.conversation.ConversationFragment;

/**
 * Adds nothing to ConversationFragment; ImDelegate registers it as slot 2.
 */
public class MerchantsRecentContactsFragment extends ConversationFragment {
}
