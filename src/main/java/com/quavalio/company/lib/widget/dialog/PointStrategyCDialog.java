/*
 * Fills the shared point-strategy dialog with fixed texts and passes the OK tap to the host
 * activity. The base class closes the dialog after that tap.
 */
package com.quavalio.company.lib.widget.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * 首页置顶职位提醒："去看看" 交给宿主页面（IPointStrategyCallback.performStrategyC）处理。
 * 显示和关闭都通知首页弹窗队列
 */
public class PointStrategyCDialog extends PointStrategyDialog {

    @Override
    protected void bind(TextView title, TextView content, TextView ok) {
        title.setText("职位置顶");
        content.setText("置顶职位可获得更多曝光");
        ok.setText("去看看");
    }

    @Override
    protected void onOk(View v) {
        // If there is no host activity, or it does not implement IPointStrategyCallback, OK only
        // closes the dialog.
        if (getActivity() instanceof IPointStrategyCallback) {
            ((IPointStrategyCallback) getActivity()).performStrategyC(v);
        }
    }
}
