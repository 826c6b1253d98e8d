// Stand-in for Umeng Share 4.x's SocializeListeners (com.umeng.socialize.controller.listener).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public interface SocializeListeners {

    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
