/*
 * Groups date strings into month rows for a list, with a grid of that month's days inside each
 * row. The constructor drops dates earlier than today. It turns each remaining date into a month
 * bean, added once per month, and a day bean linked to its month through parentId, then sorts the
 * day beans. getCount and getItem expose only the month beans. getView picks out the day beans
 * whose parentId equals the row's month id and hands copies of them to a six-column grid adapter.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.mode2.CommBean;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class DetailDateAdapter extends BaseAdapter
{
    /**
     * Month beans in order of first appearance in the input. Stays null when no dates are given,
     * which getCount and getItem treat as an empty list.
     */
    protected List<CommBean> parentlist;
    /**
     * Day beans for every accepted date, with duplicates kept. Null under the same condition as
     * parentlist.
     */
    protected List<CommBean> list;
    private Context context;

    private int year;

    public DetailDateAdapter(Context context, String[] __FreeTimes)
    {
        this.context = context;
        year = new GregorianCalendar().get(Calendar.YEAR);// 当前的年份
        List<String> tempList;

        if (__FreeTimes != null && __FreeTimes.length > 0)
        {
            // 当前日期
            String datnow = BaseUtils.formatDate("yyyy-MM-dd", new Date());
            // 去除过期的日期
            tempList = new ArrayList<String>();
            for (String time : __FreeTimes)
            {
                // Plain string comparison orders correctly here because both sides are zero-padded
                // yyyy-MM-dd text. A date equal to today is kept.
                if (time.compareTo(datnow) >= 0)
                    tempList.add(time);
            }

            parentlist = new ArrayList<CommBean>();
            list = new ArrayList<CommBean>();
            CommBean parentCommBean, mCommBean;
            for (String time : tempList)
            {
                parentCommBean = GetMonthTime(time);
                // isExist scans parentlist, so each month is added once however many of its days
                // appear.
                if (parentCommBean != null && !isExist(parentCommBean))
                {
                    parentlist.add(parentCommBean);
                }
                mCommBean = GetDayTime(time);
                if (mCommBean != null)
                {
                    list.add(mCommBean);
                }
            }
        }
        ComparatorCommBean comparator = new ComparatorCommBean();
        if (list != null)
        {
            // Sorts by key, which for a day bean is the two-digit day followed by 日. Order within
            // a month therefore follows the day number, and the month plays no part in the sort.
            Collections.sort(list, comparator);
        }
    }

    /**
     * 获取父类时间 如:
     * param:yyyy-MM-dd
     ***/
    private CommBean GetMonthTime(String time)
    {
        String month = "";
        String tempId = "";
        CommBean mCommBean = new CommBean();
        // Only ten-character strings are handled; anything else yields null and the caller skips
        // it. For yyyy-MM-dd the key becomes yyyy-MM and the id is the number parsed from yyyyMM,
        // the same value GetDayTime stores as parentId.
        if (time.length() == 10)
        {
            month += time.substring(0, 4) + "-";
            tempId += time.substring(0, 4);
            month += time.substring(5, 7);
            mCommBean.setId(BaseUtils.tryPaseInt(tempId + time.substring(5, 7)));
            mCommBean.setKey(month);
        }
        else
        {
            mCommBean = null;
        }
        return mCommBean;
    }

    /***
     * 获取天数 如:
     * param:格式yyyy-MM-dd
     * ***/
    private CommBean GetDayTime(String time)
    {
        String tempId = "";
        CommBean mCommBean = new CommBean();
        // The day bean holds only the day text as its key and the yyyyMM number as parentId. Its
        // id is not set here.
        if (time.length() == 10)
        {
            String day = time.substring(8, 10) + "日";
            tempId += time.substring(0, 4);
            mCommBean.setParentId(BaseUtils.tryPaseInt(tempId + time.substring(5, 7)));
            mCommBean.setKey(day);
        }
        else
        {
            mCommBean = null;
        }
        return mCommBean;
    }

    /**
     * 查询当前父类是否存在
     ***/
    private boolean isExist(CommBean mBean)
    {
        boolean isExist = false;
        if (!BaseUtils.isEmpty(parentlist))
        {
            Iterator<CommBean> iterator = parentlist.iterator();
            while (iterator.hasNext())
            {
                CommBean mCommBean = iterator.next();
                // Months match on the yyyyMM id alone.
                if (mCommBean.getId() == mBean.getId())
                {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    @Override
    public int getCount()
    {
        if (parentlist != null)
            return parentlist.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position)
    {
        if (parentlist != null)
            return parentlist.get(position);
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent)
    {

        ViewHolder mHolder;
        if (conView == null)
        {
            mHolder = new ViewHolder();
            conView = LayoutInflater.from(context).inflate(R.layout.subsethome_list_item, null);
            mHolder.tv_name = (TextView) conView.findViewById(R.id.tv_parentname);
            mHolder.mGridView = (GridView) conView.findViewById(R.id.mGridView);
            mHolder.button_line = conView.findViewById(R.id.button_line);
            // The divider view is hidden on every row.
            mHolder.button_line.setVisibility(View.GONE);
            mHolder.mGridView.setNumColumns(6);// 每行显示6列
            conView.setPadding(0, 2, 0, 0);
            conView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) conView.getTag();
        }

        mHolder.tv_name.setText(parentlist.get(position).getKey());
        CommBean tempCommBean;
        // Copies of the matching day beans are collected for this row by a linear scan over all
        // days on each bind.
        List<CommBean> chidlist = new ArrayList<CommBean>();
        for (CommBean mCommBean : list)
        {
            if (mCommBean.getParentId() == parentlist.get(position).getId())
            {
                tempCommBean = new CommBean();
                tempCommBean.setId(mCommBean.getId());
                tempCommBean.setParentId(mCommBean.getParentId());
                tempCommBean.setKey(mCommBean.getKey());
                chidlist.add(tempCommBean);
            }
        }

        if (!BaseUtils.isEmpty(chidlist))
        {
            // A new grid adapter is built on every bind, because the row may be a recycled view
            // that showed a different month.
            SubSetHomeGridAdapter mAdapter = new SubSetHomeGridAdapter(context, chidlist,true);
            mHolder.mGridView.setAdapter(mAdapter);
        }
        return conView;
    }

    /**
     * 按时间排序
     *
     */
    class ComparatorCommBean implements Comparator
    {
        @Override
        public int compare(Object arg0, Object arg1)
        {
            CommBean commBean0 = (CommBean) arg0;
            CommBean commBean1 = (CommBean) arg1;
            // Lexicographic key comparison, which orders two-digit day keys correctly, e.g. 05日
            // before 12日.
            int flag = commBean0.getKey().compareTo(commBean1.getKey());
            return flag;
        }

    }

    class ViewHolder
    {
        TextView tv_name;

        GridView mGridView;
        View button_line;
    }
}
