// Stand-in for Umeng Share's WBShareCallBackActivity (com.umeng.socialize.media): the page Weibo returns
// to after a share; with no Weibo app it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
