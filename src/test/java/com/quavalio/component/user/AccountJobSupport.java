package com.quavalio.component.user;

import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The account side's jobs: one server stand-in, an account with a verified company logged in.
 */
public abstract class AccountJobSupport extends JobSupport {

    /** Registers the phone, verifies its company and stores the login token. */
    protected static String login(String mobile, String companyName) throws Exception {
        String token = login(seed, mobile, companyName);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setUserMobile(mobile);
        return token;
    }

    /** Types the digits on a pay-password popup's keypad (its keys drawn by the screen's keypad adapter). */
    protected static void typeOnKeypad(PopupWindow popup, BaseAdapter keypad, String digits) {
        GridView keys = popup.getContentView().findViewById(R.id.grid_view);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getCount(); i++) {
                TextView key = keypad.getView(i, null, keys).findViewById(R.id.num_tv);
                if (String.valueOf(digit).equals(key.getText().toString())) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** The screen of a started controller, closed after the test (no screens stay open for the next test). */
    protected static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        return keep(controller);
    }
}
