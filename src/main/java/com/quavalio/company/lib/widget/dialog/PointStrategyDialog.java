/*
 * Base for the point-strategy dialogs. onCreateView inflates one shared layout, asks the subclass
 * to fill its three texts through bind, and wires the two buttons. OK runs the subclass's onOk and
 * then dismisses; the cancel button only dismisses. When a listener is set, it hears about the
 * dialog in show and again in onDismiss, so a caller can order this dialog with others.
 */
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
 * 点卡策略弹窗（lib_dialog_point_strategy）：子类填标题、内容和确定按钮的文字（bind），确定时做 onOk 后关闭。
 * 设置了 mListener 时，显示和关闭都通知首页弹窗队列
 */
public abstract class PointStrategyDialog extends DialogFragment {
    /**
     * This is a plain field, so a fragment recreated from saved state starts with it null and
     * notifies no one.
     */
    public HomeDialogManager.HomeDialogListener mListener;

    public void setListener(HomeDialogManager.HomeDialogListener listener) {
        mListener = listener;
    }

    protected abstract void bind(TextView title, TextView content, TextView ok);

    protected abstract void onOk(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the framework builds the Dialog that uses it.
        setStyle(STYLE_NO_TITLE, R.style.user_style_translucentDialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The listener is told right after show commits the fragment transaction, which can be
        // before the view exists.
        super.show(manager, tag);
        if (mListener != null) {
            mListener.onShow(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_dialog_point_strategy, container, false);
        TextView tvOk = view.findViewById(R.id.tv_strategy_ok);
        // bind gets the views before any click listener is attached, so subclasses only set
        // content.
        bind((TextView) view.findViewById(R.id.tv_strategy_title), (TextView) view.findViewById(R.id.tv_strategy_content), tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onOk runs before dismissal, while getActivity is still attached;
                // dismissAllowingStateLoss also works after the activity has saved its state.
                onOk(v);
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
        // Every way of closing comes through here: OK, cancel, and any dismissal the framework
        // does itself.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }
}
