package com.tencent.qcloud.tim.uikit.component.phrase;

/**
 * The phrase panel under the chat input.
 */
public class PhraseFragment {

    /** The panel's bottom buttons: add a phrase, manage the phrases. */
    public interface PhraseListener {
        void onAddClick();

        void onSetClick();
    }
}
