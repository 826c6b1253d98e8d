package com.quavalio.company.lib.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavalio.company.lib.R;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

/**
 * 职位开启成功后的加速引导：显示可用点卡数，"去加速" 打开该职位的加速设置页。
 * 参数：count 点卡数，partJobId 职位 id
 */
public class PointStrategyADialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.user_style_translucentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_point_strategy, container, false);
        Bundle args = getArguments();
        final int count = args == null ? 0 : args.getInt("count");
        final int partJobId = args == null ? 0 : args.getInt("partJobId");
        ((TextView) view.findViewById(R.id.tv_strategy_title)).setText("职位已开启");
        ((TextView) view.findViewById(R.id.tv_strategy_content)).setText("您还有" + count + "张点卡，加速职位可获得更多报名");
        TextView tvOk = view.findViewById(R.id.tv_strategy_ok);
        tvOk.setText("去加速");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QtsRouter.newInstance("/user/center/trace_speed/set")
                        .withLong("partJobId", partJobId)
                        .navigation();
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_strategy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
