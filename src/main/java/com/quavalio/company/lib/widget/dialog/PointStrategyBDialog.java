/*
 * Fills the shared point-strategy dialog with a title read from the "dialogTitle" argument and
 * fixed body and button texts. Tapping OK opens the speed-up list route, and the base class then
 * closes the dialog.
 */
package com.quavalio.company.lib.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

/**
 * 首页报名量下降提醒（参数 dialogTitle）："去加速" 打开职位加速列表。显示和关闭都通知首页弹窗队列
 */
public class PointStrategyBDialog extends PointStrategyDialog {

    @Override
    protected void bind(TextView title, TextView content, TextView ok) {
        Bundle args = getArguments();
        // Missing arguments or a missing key both give an empty title rather than a crash.
        title.setText(args == null ? "" : args.getString("dialogTitle", ""));
        content.setText("加速职位可获得更多报名");
        ok.setText("去加速");
    }

    @Override
    protected void onOk(View v) {
        QtsRouter.newInstance("/user/center/trace_speed/list").navigation();
    }
}
