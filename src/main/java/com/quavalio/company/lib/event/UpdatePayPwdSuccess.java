package com.quavalio.company.lib.event;

/**
 * The wallet payment password was changed.
 */
public class UpdatePayPwdSuccess {
}
