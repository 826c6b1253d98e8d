package com.quavalio.company.lib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's dialogs, asked in turn: each chain added is linked after the previous one, and
 * start() runs the first (which runs the next when it shows nothing).
 */
public class MainDialogChainManager {

    public final List<MainDialogChain> chains = new ArrayList<>();

    public void addDialogChain(MainDialogChain chain) {
        if (!chains.isEmpty()) {
            chains.get(chains.size() - 1).link(chain);
        }
        chains.add(chain);
    }

    public boolean isEmpty() {
        return chains.isEmpty();
    }

    public void start() {
        if (!chains.isEmpty()) {
            chains.get(0).process();
        }
    }

    /**
     * Disposes the requests of every chain.
     */
    public void disposableAll() {
        if (!chains.isEmpty()) {
            chains.get(0).disposableNext();
        }
    }
}
