/*
 * Contract for a startup task: process() returns PROCESS_* bit flags for where it registers, and
 * tag() returns its name.
 */
package com.obdatix.init.absInit;

public interface Init {
    int PROCESS_INVALID = -1;
    /**
     * 在主进程唯一执行。
     */
    int PROCESS_MAIN = 0x00000001;
    /**
     * 在主进程+alipush进程唯一执行。
     */
    int PROCESS_MAIN_ALIPUSH = 0x00000002;
    /**
     * 在主进程+除alipush之外的自有进程唯一执行。
     */
    int PROCESS_MAIN_CORE = 0x00000004;

    /**
     * 在所有进程执行
     */
    int PROCESS_ALL = PROCESS_MAIN | PROCESS_MAIN_ALIPUSH;

    @Process
    int process();

    String tag();
}
