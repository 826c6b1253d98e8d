/*
 * Builds a two-level tag tree in which each TagEntity has a name and an optional list of child
 * tags.
 */
package com.quavalio.company.jobs.entity;

import java.util.ArrayList;
import java.util.List;

public class TagEntity {
    public String tagName;
    public List<TagEntity> sonTags;
    public TagEntity(String tagName) {
        // Delegates with sonTags set to null, so the tag has no child list until init runs or the
        // two-argument constructor supplies one.
        this(tagName,null);
    }

    public TagEntity init(){
        // Replaces any existing children with a fresh list, so calling init again resets the
        // children rather than appending to them. It returns this for chaining.
        sonTags = new ArrayList<>();
        sonTags.add(new TagEntity("问卷调查"));
        sonTags.add(new TagEntity("扫码推广"));
        sonTags.add(new TagEntity("派单/拉访"));
        sonTags.add(new TagEntity("校园代理"));
        sonTags.add(new TagEntity("销售"));
        sonTags.add(new TagEntity("促销"));
        sonTags.add(new TagEntity("问卷调查"));
        sonTags.add(new TagEntity("其他"));
        return this;
    }

    public  TagEntity(String tagName, List<TagEntity> sonTags) {
        this.tagName = tagName;
        this.sonTags = sonTags;
    }
}
