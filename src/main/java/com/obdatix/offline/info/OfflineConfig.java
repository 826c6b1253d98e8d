/*
 * Configuration is built through Builder: a global open switch plus a set of disabled project
 * names. The config keeps the builder's own set instance, so addDisable calls made on that builder
 * after build() also show up in the config it built.
 */
package com.obdatix.offline.info;

import java.util.HashSet;
import java.util.Set;

/**
 * 离线包总开关和被禁用的项目
 */
public class OfflineConfig {
    public final boolean open;
    public final Set<String> disables;

    public OfflineConfig(Builder builder) {
        this.open = builder.open;
        this.disables = builder.disables;
    }

    public boolean isOpen() {
        return open;
    }

    public Set<String> getDisables() {
        return disables;
    }

    public static class Builder {
        public final boolean open;
        public final Set<String> disables = new HashSet<>();

        public Builder(boolean open) {
            this.open = open;
        }

        public Builder addDisable(String projectName) {
            // Null names are skipped, and a repeated name is stored once because the set ignores
            // duplicates.
            if (projectName != null) {
                disables.add(projectName);
            }
            return this;
        }

        public OfflineConfig build() {
            return new OfflineConfig(this);
        }
    }
}
