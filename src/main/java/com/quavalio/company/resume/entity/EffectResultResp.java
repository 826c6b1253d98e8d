package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Recommend effect of a candidate list (companyCenter/recommend/candidate/effect), drawn by the
 * chart holder.
 */
@Keep
public class EffectResultResp implements Serializable {

    public List<Object> itemList;
}
