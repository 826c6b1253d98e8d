package com.quavalio.company.lib.mvp;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the contract views (XxxContract.View): the presenter is handed to the view, and the
 * presenter reaches the screen through getActivity.
 */
public interface AbsView<P> {

    void setPresenter(P presenter);

    FragmentActivity getActivity();
}
