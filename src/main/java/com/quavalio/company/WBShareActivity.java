/*
 * Empty subclass that inherits all of its behavior from WBShareCallBackActivity.
 */
package com.quavalio.company;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
