/*
 * Shows a calendar as one row per month for mSize consecutive months, starting with the month the
 * adapter is built in. Each row holds a seven-column grid whose cells come from
 * QtsOneDayCalAdapterDetail. All rows share one list of selected dates, and every date click adds,
 * removes or replaces entries in it before all rows are rebound. A touch listener on each grid
 * turns taps, and drags across cells, into clicks on the day cells, so a drag selects each enabled
 * cell it crosses.
 */
package com.quavalio.company.lib.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.bean.SelfDate;
import com.quavalio.company.lib.log.QLogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历适配器，将一个月日历与单个日期相结合的形式
 */
public class QtsOneMonthCalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<SelfDate> mData;
    /**
     * The constructor keeps the caller's list reference and getSelectedDate returns that same
     * reference, so the caller and every month grid see the same entries.
     */
    public List<SelectedDateBean> mSelected;
    public boolean single = false;//true为单日选择，false为多日选择
    public CallBack mCallBack;
    public int mSize = 2;//月份数量
    /**
     * After construction this holds the month after the last one built, because the loop advances
     * it once per entry.
     */
    public Calendar mCalendar;

    /**
     * Each pass records one month and then moves the calendar on by a month. Example: built on 31
     * January with size 2, the first entry gets month 0, length 31 and day 31. Adding a month to
     * 31 January clamps to the last day of February, so the second entry's day is 28 or 29.
     */
    public QtsOneMonthCalAdapter(Context context, int size, boolean b, List<SelectedDateBean> selectedDate) {
        this.mContext = context;
        mData = new ArrayList<>();
        this.mSize = size;
        single = b;
        mSelected = selectedDate;
        mCalendar = Calendar.getInstance();
        for (int i = 0; i < mSize; i++) {
            SelfDate date = new SelfDate();
            date.setmYear(mCalendar.get(Calendar.YEAR));//当前年
            date.setmMonth(mCalendar.get(Calendar.MONTH));//月   从0-11
            date.setmDayLength(mCalendar.getActualMaximum(Calendar.DATE));//本月天数
            date.setmDay(mCalendar.get(Calendar.DATE));
            // Moving to the 1st lets the next line read the weekday the month starts on.
            // Subtracting 1 gives 0 when the month starts on Sunday and 6 when it starts on
            // Saturday, which is the number of blank cells before day 1.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
            date.setmExtraDay(mCalendar.get(Calendar.DAY_OF_WEEK) - 1);//本月第一天前的偏移
            mData.add(date);
            // Restores today's day before the month is advanced, so later entries carry the same
            // day clamped to their month's length.
            mCalendar.set(Calendar.DAY_OF_MONTH, date.getmDay());
            mCalendar.add(Calendar.MONTH, 1);//下一个月
        }
    }

    /**
     * 判断一个单日是否已经存在
     */
    public int containsDate(SelectedDateBean dateBean) {
        // Linear search on day, month and year. It returns the index of the first match or -1, and
        // dateBean and mSelected must be non-null.
        int count = mSelected.size();
        for (int i = 0; i < count; i++) {
            SelectedDateBean bean = mSelected.get(i);
            if (dateBean.getDay() == bean.getDay()
                    && dateBean.getMonth() == bean.getMonth()
                    && dateBean.getYear() == bean.getYear()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<SelectedDateBean> getSelectedDate() {
        return mSelected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SecondCalViewHolder2) {
            SecondCalViewHolder2 secondCalViewHolder2 = (SecondCalViewHolder2) holder;
            // Only the first month hides its title.
            if (position == 0) {
                secondCalViewHolder2.tvTitle.setVisibility(View.GONE);
            } else {
                secondCalViewHolder2.tvTitle.setVisibility(View.VISIBLE);
            }
            // A new detail adapter is built on every bind. Besides its own month, it gets the day,
            // month and year of the last entry and the shared selection.
            QtsOneDayCalAdapterDetail detail = new QtsOneDayCalAdapterDetail(mContext, mData.get(position),
                    mData.get(mData.size() - 1).getmDay(), mData.get(mData.size() - 1).getmMonth(), mData.get(mData.size() - 1).getmYear(),
                    secondCalViewHolder2.tvTitle, mSelected, single);
            detail.setCallBack(mCallBack);
            secondCalViewHolder2.rv.setAdapter(detail);

            detail.setOnItemClickListener(new QtsOneDayCalAdapterDetail.OnCalendarItemClickListener() {//item点击事件 选择日期
                @Override
                public void onCalendarClick(int year, int month, int day) {
                    SelectedDateBean bean = new SelectedDateBean();
                    bean.setDay(day);
                    bean.setMonth(month);
                    bean.setYear(year);
                    // In single mode, clicking the date already selected does nothing, so a date
                    // can't be unselected this way. Clicking any other date replaces the whole
                    // selection.
                    if (single) {//单项选择
                        if (containsDate(bean) != -1) {
                            return;
                        }
                        mSelected.clear();
                        mSelected.add(bean);
                        notifyDataSetChanged();
                    } else {//多项选择
                        // In multi mode a click toggles the date: it is removed if present and
                        // added if not. Each change rebinds every month.
                        int existe = containsDate(bean);
                        if (existe != -1) {
                            mSelected.remove(existe);
                            notifyDataSetChanged();
                        } else {
                            mSelected.add(bean);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_second_cal_item2, parent, false);
        return new SecondCalViewHolder2(view);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        //刷新日期
        void onDateRefresh();
    }

    public class SecondCalViewHolder2 extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tvTitle;
        public SecondCalViewHolder2(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_second_cal_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_rv_cal_title);
            // Seven columns, one per weekday, so the blank offset cells line up day 1 under the
            // right weekday.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 7, RecyclerView.VERTICAL, false);
            rv.setLayoutManager(layoutManager);
            rv.addOnItemTouchListener(new OnOneMonthTouchItemListener(rv));
        }
    }

    /**
     * Turns touches on one month grid into clicks on its day cells and decides when the parent may
     * take over the gesture.
     */
    public class OnOneMonthTouchItemListener implements RecyclerView.OnItemTouchListener{
        public GestureDetectorCompat gestureDetector;
        /**
         * The cell last tapped, long-pressed or scrolled onto. A scroll clicks a cell only when it
         * differs from this one, so a drag toggles each cell once on entry and not on every move
         * event.
         */
        public View lastDayView;
        public RecyclerView rvLastMonthCal;

        public OnOneMonthTouchItemListener(RecyclerView rvLastMonthCal) {
            this.rvLastMonthCal = rvLastMonthCal;
            // 手势检测器
            gestureDetector = new GestureDetectorCompat(rvLastMonthCal.getContext(),
                    new ItemTouchHelperGestureListener());
        }

        public static final long DURATION = 500; // 间隔时间
        public static final int COUNTS = 2;//记录的触摸次数
        /**
         * Shifted left on each DOWN and MOVE, so index 0 holds the earlier and the last index the
         * latest of the two newest timestamps.
         */
        public long[] mTimeInterval = new long[COUNTS];//数组内记录最近2次触摸操作的时间戳

        public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

            private ItemTouchHelperGestureListener() {
            }

            // 滚动
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float x = e2.getX();
                float y = e2.getY();
                if (rvLastMonthCal == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // Uses the current event's position, so the cell under the finger is the one acted
                // on.
                View child = rvLastMonthCal.findChildViewUnder(x, y);
                if(null != child && !child.equals(lastDayView)){
                    lastDayView = child;
                    TextView textView = (TextView)lastDayView.findViewById(R.id.tv_rv_cal);
                    // Only enabled, clickable cells are clicked, so disabled days are skipped
                    // while dragging.
                    if(textView.isEnabled() && textView.isClickable()) {
                        textView.performClick();
                    }
                    QLogUtils.ui("onScroll: X=" + e2.getX() + " Y=" + e2.getY() + " Date:" + (null == textView ? "null" : textView.getText().toString()));
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            //            长按
            @Override
            public void onLongPress(MotionEvent e) {
                if (rvLastMonthCal == null) {
                    return;
                }
                View child = rvLastMonthCal.findChildViewUnder(e.getX(), e.getY());
                if (null != child) {
                    // Records the cell without clicking it, so a drag that follows won't click
                    // this cell first.
                    lastDayView = child;
                    TextView textView = (TextView)lastDayView.findViewById(R.id.tv_rv_cal);
                    QLogUtils.ui("onLongPress:  X="+e.getX()+" Y="+e.getY()+" Date:"+(null==textView?"null":textView.getText()));
                }
            }

            //甩屏，飞
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }


            //            轻击屏幕一下  抬起
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (rvLastMonthCal == null) {
                    return super.onSingleTapUp(e);
                }
                View child = rvLastMonthCal.findChildViewUnder(e.getX(), e.getY());
                if (null != child) {
                    lastDayView = child;
                    TextView textView = (TextView)lastDayView.findViewById(R.id.tv_rv_cal);
                    if(textView.isEnabled() && textView.isClickable()) {
                        textView.performClick();
                    }
                    QLogUtils.ui("onSingleTapUp:  X="+e.getX()+" Y="+e.getY()+" Date:"+(null==textView?"null":textView.getText()));
                }

                // Returning true consumes the tap.
                return true;
            }
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Claiming DOWN and MOVE routes the gesture to this listener rather than to the cells
            // themselves, so selection happens only through the performClick calls above.
            gestureDetector.onTouchEvent(e);
            // 按下和移动时拦截事件，交给onTouchEvent处理
            return e.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == e.getAction();
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Example: DOWN at 1000 ms then MOVE at 1600 ms leaves {1000, 1600}. The gap of 600 ≥
            // 500, so the parent is told not to intercept. Move events that arrive close together
            // give small gaps and change nothing, so only a pause of at least DURATION before a
            // move locks the gesture to the grid.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                System.arraycopy(mTimeInterval, 1, mTimeInterval, 0, mTimeInterval.length - 1);  //数组整体前移一位
                //向数组最后一位存入event的时间戳
                mTimeInterval[mTimeInterval.length - 1] = SystemClock.uptimeMillis(); //存放当前时间当数组末位
            } else if(MotionEvent.ACTION_MOVE == e.getAction()){
                //滑动事件，判断是否长按操作启动慢滑
                System.arraycopy(mTimeInterval, 1, mTimeInterval, 0, mTimeInterval.length - 1);  //数组整体前移一位
                //向数组最后一位存入event的时间戳
                mTimeInterval[mTimeInterval.length - 1] = SystemClock.uptimeMillis(); //存放当前时间当数组末位
                //通过时间戳判断两次触摸时间间隔是否不小于DURATION
                if ((mTimeInterval[mTimeInterval.length - 1] - mTimeInterval[0]) >= DURATION) {
                    //慢滑时禁止父控件拦截事件
                    rvLastMonthCal.requestDisallowInterceptTouchEvent(true);
                }
            }else {
                // 其他事件时恢复父控件的拦截
                rvLastMonthCal.requestDisallowInterceptTouchEvent(false);

            }
            // The detector is fed here as well, so events routed to onTouchEvent still reach the
            // tap, long-press and scroll callbacks.
            gestureDetector.onTouchEvent(e);
        }

        /**
         * Left empty, so a child's request to stop interception does not change this listener's
         * own state.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
