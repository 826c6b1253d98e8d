/*
 * init loads the stored JSON array of keywords into mHistory, update reorders and trims that list,
 * and save writes the whole list back as JSON under KEY_SEARCH_HISTORY. Nothing is stored between
 * those calls, so clear and update last only in memory until save runs.
 */
package com.quavalio.company.jobs.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.utils.PreferenceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the publish category search: newest first, without repeats, kept in memory
 * and written out by save().
 */
public class SearchHistoryCacheManager {
    public static final String KEY_SEARCH_HISTORY = "jobs_publish_category_search_history";
    public static final int MAX_SIZE = 10;

    public List<String> mHistory = new ArrayList<>();

    public void init(Context context) {
        mHistory.clear();
        String cache = PreferenceHolder.INSTANCE.getString(KEY_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(cache)) {
            List<String> list = JSON.parseArray(cache, String.class);
            if (list != null) {
                mHistory.addAll(list);
            }
        }
    }

    /**
     * A repeated keyword moves to the front, so [a, b, c] updated with b gives [b, a, c]; a new
     * keyword beyond MAX_SIZE drops the oldest one from the end.
     */
    public void update(String keyword) {
        mHistory.remove(keyword);
        mHistory.add(0, keyword);
        while (mHistory.size() > MAX_SIZE) {
            mHistory.remove(mHistory.size() - 1);
        }
    }

    /**
     * Returns the live list, so changes made to it change the cache as well.
     */
    public List<String> getHistory() {
        return mHistory;
    }

    public String getResultByPosition(int position) {
        return mHistory.get(position);
    }

    public void clear() {
        mHistory.clear();
    }

    public void save() {
        PreferenceHolder.INSTANCE.putString(KEY_SEARCH_HISTORY, JSON.toJSONString(mHistory));
    }
}
