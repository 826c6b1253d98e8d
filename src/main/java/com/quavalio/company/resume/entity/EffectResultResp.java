package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Recommend effect of a candidate list (companyCenter/recommend/candidate/effect), drawn by the
 * chart holder: the last days' looks at the jobs, the speed-up state and where its button leads
 * (jumpKey).
 */
@Keep
public class EffectResultResp extends BaseJumpEntity implements Serializable {

    public List<ChartItem> itemList;
    /** End of a running trial speed-up (ms), null when none runs. */
    public Long deadLine;
    public String speedStr;
    public String speedButtonStr;

    /** One day of the chart. */
    @Keep
    public static class ChartItem implements Serializable {
        public String dateStr;
        public int count;
        /** 1 a plain day, 2 a day with the speed-up running. */
        public int type;
    }
}
