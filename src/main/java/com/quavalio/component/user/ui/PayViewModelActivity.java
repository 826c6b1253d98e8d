package com.quavalio.component.user.ui;

import com.quavalio.component.user.presenter.PointPayVM;
import com.obdatix.lib.base.mvvm.BaseViewModelActivity;

/**
 * Base of the screens that pay for speed-ups with points: holds their point payment view model.
 */
public class PayViewModelActivity extends BaseViewModelActivity {
    private PointPayVM payViewModel;

    public PointPayVM getPayViewModel() {
        if (payViewModel == null) {
            payViewModel = getViewModel(PointPayVM.class);
        }
        return payViewModel;
    }
}
