/*
 * Receives the keypad dialog's finished password string and its forgot-password tap.
 */
package com.quavalio.company.pay.callback;

public interface PayKeyBoardClickListener {

    void onCompletePsw(String psw);

    void onClickForgetPsw();

}
