/*
 * Supplies the title, content and button text for a job that has just been opened, including the
 * card count taken from the fragment arguments. On confirm it navigates the router to the route
 * path, passing partJobId.
 */
package com.quavalio.company.lib.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

/**
 * 职位开启成功后的加速引导：显示可用点卡数，"去加速" 打开该职位的加速设置页。
 * 参数：count 点卡数，partJobId 职位 id
 */
public class PointStrategyADialog extends PointStrategyDialog {

    @Override
    protected void bind(TextView title, TextView content, TextView ok) {
        Bundle args = getArguments();
        // If the arguments are missing, the count shown is 0.
        final int count = args == null ? 0 : args.getInt("count");
        title.setText("职位已开启");
        content.setText("您还有" + count + "张点卡，加速职位可获得更多报名");
        ok.setText("去加速");
    }

    @Override
    protected void onOk(View v) {
        Bundle args = getArguments();
        // The int id is widened to a long for the route parameter; if the arguments are missing, 0
        // is sent.
        final int partJobId = args == null ? 0 : args.getInt("partJobId");
        QtsRouter.newInstance("/user/center/trace_speed/set")
                .withLong("partJobId", partJobId)
                .navigation();
    }
}
