package com.quavalio.component.user.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quavalio.component.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class StartPointMarkerView extends MarkerView {

    public TextView tvTime;
    public Context mContext;
    public float lineheight;

    public StartPointMarkerView(Context context, float heightPx) {
        super(context, R.layout.item_marker_view);
        lineheight = heightPx;
        mContext = context;
        tvTime = findViewById(R.id.tvTime);
    }

    // Centers the marker horizontally above the highlighted point
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    // The entry's x value is a number of hours
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is cast to whole hours before conversion, so 9.7 becomes 9, or 32,400,000
        // ms; the HH:mm pattern is then applied in UTC.
        long endTime = TimeUnit.HOURS.toMillis((long) e.getX());
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvTime.setText(mFormat.format(new Date(endTime)));
        // Runs after the text is set because the base method remeasures the marker around the new
        // content.
        super.refreshContent(e, highlight);
    }

}
