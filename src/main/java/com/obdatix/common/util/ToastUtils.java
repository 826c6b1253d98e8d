/*
 * Shows toasts centred on screen through ToastCompat, built either from a padded white TextView
 * made in code or from an inflated layout with an optional image. init must run before any method
 * that reads mContext, that is the string-based, resource-id and shortToast variants, so that they
 * build views from the application context. shortToast keeps its toast in a static field and
 * cancels it before showing the next one, while the other methods create an independent toast on
 * each call.
 */
package com.obdatix.common.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.ToastCompat;
import com.obdatix.mobile.qtsui.R;

public class ToastUtils {

    /** 短时间显示Toast */
    public static ToastCompat mShortToast;
    /**
     * Set only by init to the application context. It stays null until init runs.
     */
    public static Context mContext;

    /**
     * 创建Toast View
     */
    public static View createView(){

        TextView textView=new TextView(mContext);
        // Gives the view the id that the platform Toast looks up for its message text, which lets
        // setText reach this TextView.
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setMaxEms(14);//最大宽度为14个字符
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp2px(mContext,10),dp2px(mContext,10),dp2px(mContext,10),dp2px(mContext,10));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackgroundResource(R.drawable.toast_shape);

        return  textView;
    }

    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the static field does not
        // keep an Activity alive.
        ToastUtils.mContext = context.getApplicationContext();
    }

    public static void shortToast(String text){
        if (mShortToast != null){
            // Cancelling the previous toast keeps rapid calls from queuing one toast after
            // another.
            mShortToast.cancel();
        }
        mShortToast = new ToastCompat(mContext);
        mShortToast.setGravity(Gravity.CENTER,0,0);
        mShortToast.setDuration(Toast.LENGTH_SHORT);
        mShortToast.setView(createView());
        mShortToast.setText(text);
        mShortToast.show();
    }

    public static void showCustomizeImgToast(final Context context, String content, int imgRes) {
        // An Application context is rejected and nothing is shown. The caller must pass an
        // Activity-like context for this layout.
        if (context instanceof Application) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.universal_toast_view, null);
        TextView textView= (TextView) view.findViewById(R.id.toast_tv);
        textView.setText(content);
        // Only a positive resource id reveals the image view. Otherwise it keeps the visibility
        // set by the layout.
        if (imgRes > 0){
            ImageView imgView  = ((ImageView) view.findViewById(R.id.iv_toast_img));
            imgView.setImageResource(imgRes);
            imgView.setVisibility(View.VISIBLE);
        }
        final ToastCompat toast = new ToastCompat(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    @Deprecated
    public static void showCustomizeToast(final Context context, String content) {
        if (context instanceof Application) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.universal_toast_view, null);
        TextView textView= (TextView) view.findViewById(R.id.toast_tv);
        textView.setText(content);

        final ToastCompat toast = new ToastCompat(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showLongStr(String text){
        showToast(text,Toast.LENGTH_LONG);
    }

    public static void showShortStr(String text){
        showToast(text,Toast.LENGTH_SHORT);
    }

    public static void showLongStr(int resid){
        String text = mContext.getResources().getString(resid);
        // An empty resource string is skipped, so no blank toast appears.
        if (TextUtils.isEmpty(text)){
            return;
        }
        showToast(text,Toast.LENGTH_LONG);
    }

    public static void showShortStr(int resid){
        String text = mContext.getResources().getString(resid);
        if (TextUtils.isEmpty(text)){
            return;
        }
        showToast(text,Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text,int len){
        // Each call creates a new toast and never cancels an earlier one, so repeated calls queue
        // up, unlike shortToast.
        ToastCompat toast = new ToastCompat(mContext);
        toast.setView(createView());
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setText(text);
        toast.setDuration(len);

            toast.show();

    }


}
