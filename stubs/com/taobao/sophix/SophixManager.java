// Stand-in for Aliyun Sophix's SophixManager (com.taobao.sophix): there is no patch server, so a
// query loads no patch.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
