/*
 * Holds one queued job's name, count, id and filter flag as a Serializable object.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QueuingJobInfoBean implements Serializable {

    /**
     * partJobName : 销售儿童玩具
     * number : 2
     * partJobId : 7139857998590255107
     * isFilter : false
     */


    public String partJobName;
    public int number;
    /**
     * A long, since ids like the one in the sample exceed int range.
     */
    public long partJobId;
    public boolean isFilter;
}
