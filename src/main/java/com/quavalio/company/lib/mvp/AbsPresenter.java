package com.quavalio.company.lib.mvp;

/**
 * Base of the contract presenters (XxxContract.Presenter).
 */
public interface AbsPresenter {
}
