package com.obdatix.offline.widget;

/**
 * One buffered line of the offline debug log.
 */
public class OfflineLog {
    public final int level;
    public final String tag;
    public final String content;
    public final long time;

    public OfflineLog(int level, String tag, String content) {
        this.level = level;
        this.tag = tag;
        this.content = content;
        this.time = System.currentTimeMillis();
    }
}
