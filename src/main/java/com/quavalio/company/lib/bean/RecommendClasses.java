/*
 * Pairs a title with a list of PartJobClassifications as one Serializable object.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RecommendClasses implements Serializable {
    public String title;
    public List<PartJobClassifications> list;
}
