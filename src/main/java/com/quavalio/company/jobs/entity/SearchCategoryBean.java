/*
 * Describes one search category node: ids, a parent id, a level and a leaf flag, plus several int
 * settings and a route name. The fields are public and have no accessors.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchCategoryBean implements Serializable {

    /**
     * id : 8
     * oldId : 864
     * name : 运营
     * parentId : 8
     * level : 2
     * isLeaf : true
     */

    public int id;
    public int oldId;
    public String name;
    public int parentId;
    public int level;
    public boolean isLeaf;
    public int threshold;
    public int mode;
    public int payType;
    public int jobType;
    /**
     * 上级路由的名字
     */
    public String routeName;

}
