/*
 * Holds the settings the offline package library starts with: switch parameters, debug and
 * MD5-check flags, logger, monitor, config and rule configs. The setters return this so they can
 * be chained before the object goes to OfflineWebManager.init; setIgnoreCheckMd5 is the exception
 * and returns nothing.
 */
package com.obdatix.offline;

import com.obdatix.offline.info.OfflineConfig;
import com.obdatix.offline.info.OfflineRuleConfig;
import com.obdatix.offline.info.OfflineSwitchParams;
import com.obdatix.offline.log.Logger;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线包初始化参数
 */
public class OfflineParams {
    public OfflineSwitchParams switchParams;
    public boolean isDebug;
    public boolean ignoreCheckMd5;
    public Logger logger;
    public IEnhWebMonitor monitor;
    public OfflineConfig config;
    /**
     * Final and empty at first; addRule appends in call order and keeps duplicates and nulls, and
     * getRuleConfigs returns this same list, not a copy.
     */
    public final List<OfflineRuleConfig> ruleConfigs = new ArrayList<>();

    public OfflineParams switchParams(OfflineSwitchParams switchParams) {
        this.switchParams = switchParams;
        return this;
    }

    public OfflineParams isDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public OfflineParams logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public OfflineParams monitor(IEnhWebMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public OfflineParams config(OfflineConfig config) {
        this.config = config;
        return this;
    }

    public OfflineParams addRule(OfflineRuleConfig ruleConfig) {
        ruleConfigs.add(ruleConfig);
        return this;
    }

    public void setIgnoreCheckMd5(boolean ignoreCheckMd5) {
        this.ignoreCheckMd5 = ignoreCheckMd5;
    }

    public OfflineSwitchParams getSwitchParams() {
        return switchParams;
    }

    public List<OfflineRuleConfig> getRuleConfigs() {
        return ruleConfigs;
    }
}
