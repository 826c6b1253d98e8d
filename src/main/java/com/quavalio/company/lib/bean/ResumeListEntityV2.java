package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One page of applicants of the v2 lists (screened, to accept, failed, admitted, search).
 */
public class ResumeListEntityV2 extends BaseList<ResumeListEntityV2.Result> implements Serializable {

    public static class Result implements Serializable {
    }
}
