/*
 * Generic base for pay activities that adds nothing to its back-navigation parent.
 */
package com.quavalio.component.user.pay;

import com.quavalio.company.lib.activity.AbsBackActivity;

import mvp.presenter.Presenter;

public class BaseQtPayActivity<T extends Presenter> extends  AbsBackActivity<T> {
}
