/*
 * A Serializable holder of cpc and cpt strings plus an open flag, kept from shrinking by @Keep.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PauseAndFinishJobLeftInfoEntity implements Serializable {

    public String cpc;
    public String cpt;
    public boolean open;
}
