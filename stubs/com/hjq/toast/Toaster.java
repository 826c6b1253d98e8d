// Stand-in for getActivity's Toaster (com.hjq.toast): shows a system Toast with the view its style makes,
// the text put in the view's android.R.id.message text view (or the view itself when it is one), at the
// style's gravity, offsets and margins; shown on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public class Toaster {
    private static Application sApplication;
    private static IToastStyle<?> sStyle;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application application, IToastStyle<?> style) {
        sApplication = application;
        sStyle = style;
    }

    public static IToastStyle<?> getStyle() {
        return sStyle;
    }

    public static void show(final ToastParams params) {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        if (params == null || params.text == null || params.text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(params);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(params);
                }
            });
        }
    }

    private static void showNow(ToastParams params) {
        IToastStyle<?> style = params.style != null ? params.style : sStyle;
        View view = style.createView(sApplication);
        TextView message = view instanceof TextView ? (TextView) view
                : (TextView) view.findViewById(android.R.id.message);
        if (message != null) {
            message.setText(params.text);
        }
        // Each call makes a new Toast and leaves any earlier one on screen, unlike Toaster, which
        // cancels the previous toast before showing the next.
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        int duration = params.duration;
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            duration = params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        toast.setDuration(duration);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
