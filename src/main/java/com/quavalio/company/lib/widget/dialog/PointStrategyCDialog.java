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

/**
 * 首页置顶职位提醒："去看看" 交给宿主页面（IPointStrategyCallback.performStrategyC）处理。
 * 显示和关闭都通知首页弹窗队列
 */
public class PointStrategyCDialog extends DialogFragment {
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
        ((TextView) view.findViewById(R.id.tv_strategy_title)).setText("职位置顶");
        ((TextView) view.findViewById(R.id.tv_strategy_content)).setText("置顶职位可获得更多曝光");
        TextView tvOk = view.findViewById(R.id.tv_strategy_ok);
        tvOk.setText("去看看");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IPointStrategyCallback) {
                    ((IPointStrategyCallback) getActivity()).performStrategyC(v);
                }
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
