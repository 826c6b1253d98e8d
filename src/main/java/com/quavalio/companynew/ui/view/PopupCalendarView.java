/*
 * Custom view meant for a two-month calendar popup, with a month-label grid and a day grid for
 * each month. On every draw it inflates the popup_calendar layout, looks up the four grids and
 * attaches a month-label adapter to the first one. MonthHintAdapter is an inner class, so it uses
 * the outer view's context to inflate its rows.
 */
package com.quavalio.companynew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalio.company.R;

import java.util.ArrayList;
import java.util.List;

public class PopupCalendarView extends View{

    private Context context;
    /**
     * The four grid fields are reassigned on every onDraw call, so each one points into the most
     * recently inflated copy of the layout.
     */
    private GridView firstMonthHint;//第一个月份
    private GridView firstMonthDay;//第一个月对应的日期
    private GridView secondMonthHint;//第二个月份
    private GridView secondMonthDay;//第二个月份对应的日期


    public PopupCalendarView(Context context) {
        super(context);
        this.context=context;
    }

    public  PopupCalendarView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;
    }

    public PopupCalendarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context=context;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始化
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        firstMonthHint = (GridView) popView.findViewById(R.id.firstMonthHint);
        firstMonthDay = (GridView)popView.findViewById(R.id.firstMonthDay);
        secondMonthHint = (GridView)popView.findViewById(R.id.secondMonthHint);
        secondMonthDay = (GridView)popView.findViewById(R.id.secondMonthDay);

        //绑定
        //月份
        MonthHintAdapter hintAdapter = new MonthHintAdapter();
        // Replaces the month list with an empty one, so getCount returns 0 and the grid creates no
        // rows.
        hintAdapter.months = new ArrayList<>();
        firstMonthHint.setAdapter(hintAdapter);


    }

    /**
     * Declared as an inner class, not a static one, so that getView can use the outer view's
     * context field.
     */
    class MonthHintAdapter extends BaseAdapter{
        /**
         * The adapter reads this list for its count and items; callers fill it before the adapter
         * is set on a grid.
         */
        List<String> months=new ArrayList<>();
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated with a holder only when no recycled view is passed; otherwise
            // the holder is read back from the view's tag.
            if (convertView == null) {
                MonthHintHolder holder = new MonthHintHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_calendar_month_hint,null);
                holder.hintText = (TextView) convertView.findViewById(R.id.monthHint);
                convertView.setTag(holder);
            }else {
                // Neither branch writes months.get(position) into hintText, so each row shows
                // whatever text the item layout defines.
                MonthHintHolder holder = (MonthHintHolder) convertView.getTag();
            }

            return convertView;
        }

        class MonthHintHolder{
            TextView hintText;
        }
    }

}
