package com.quavalio.company.lib.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.HomeDialogManager;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

/**
 * 首页报名量下降提醒（参数 dialogTitle）："去加速" 打开职位加速列表。显示和关闭都通知首页弹窗队列
 */
public class PointStrategyBDialog extends DialogFragment {
    public HomeDialogManager.HomeDialogListener mListener;

    public void setListener(HomeDialogManager.HomeDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.user_style_translucentDialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        if (mListener != null) {
            mListener.onShow(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_point_strategy, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_strategy_title)).setText(args == null ? "" : args.getString("dialogTitle", ""));
        ((TextView) view.findViewById(R.id.tv_strategy_content)).setText("加速职位可获得更多报名");
        TextView tvOk = view.findViewById(R.id.tv_strategy_ok);
        tvOk.setText("去加速");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QtsRouter.newInstance("/user/center/trace_speed/list").navigation();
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

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }
}
