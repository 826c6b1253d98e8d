/*
 * Callbacks the presenter uses to pass a page of applicants to the screen and to signal that a
 * load has ended.
 */
package com.quavalio.company.jobs.manager.msggroup;

import com.quavalio.company.jobs.manager.model.StudentEntity;

public interface MessageGroupView {

    /**
     * 加载刷新停止
     */
    void loadFinish();


    /**
     * 展示学生列表
     * @param studentEntity 学生实体信息
     */
    void showStudent(StudentEntity studentEntity);
}
