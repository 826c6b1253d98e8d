/*
 * One node of a job-category tree. Each node carries its id, level, type settings and name, and
 * children holds nodes of the same type, so the whole tree is reachable from a root. name,
 * routeName and children never read back as null through their getters, which substitute "" or an
 * empty list. jobEvent, client_rootId and client_rootName have setters but no getters, so they are
 * read through the public fields.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>
 *     desc   :工种树
 * </pre>
 */
@Keep
public class JobCategoryBean implements Serializable{

    public int chooseMode; //渲染分类的样式
    public long id; //分类id
    public int jobType; //兼职开放类型 1-个人兼职  2-团队兼职
    public int level; //分类层级1 2 3 保留
    public int mode; //选择模式 1普通模式 2 大搜索

    public String name; //工种名字
    /**
     * An int while id is a long, so copying a node's id into parentId needs a narrowing cast and
     * loses values above Integer.MAX_VALUE.
     */
    public int parentId; //父Id  保留
    public int payType; //薪资类型
    public String routeName; //路由名
    public boolean isLeaf; //是否叶子

    public boolean isSelect; //是否选中
    /**
     * May be null; read it through getChildren to get an empty list instead.
     */
    public List<JobCategoryBean> children; //子树
    public boolean client_select;
    public String jobEvent;
    public long client_rootId;
    public String client_rootName;

    public boolean isClient_select() {
        return client_select;
    }

    public void setClient_select(boolean client_select) {
        this.client_select = client_select;
    }

    public void setJobEvent(String jobEvent) {
        this.jobEvent = jobEvent;
    }

    public void setClient_rootId(long client_rootId) {
        this.client_rootId = client_rootId;
    }

    public void setClient_rootName(String client_rootName) {
        this.client_rootName = client_rootName;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The empty-string substitution is read-only; the field itself keeps null.
     */
    public String getName() {
        if (null == name){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRouteName() {
        if (null == routeName){
            return "";
        }
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Named isLeaf and setLeaf, so JavaBeans introspection exposes the property as leaf rather
     * than isLeaf, and likewise select for isSelect.
     */
    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When children is null this returns a new empty ArrayList that is not stored, so adding to it
     * does not attach anything to this node. When children is set, the same list object comes
     * back, and changes to it do change the node.
     */
    public List<JobCategoryBean> getChildren() {
        List<JobCategoryBean> list = new ArrayList<>();
        if (null == children){
            return list;
        }
        return children;
    }

    public void setChildren(List<JobCategoryBean> children) {
        this.children = children;
    }
}
