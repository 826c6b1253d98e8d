/*
 * Runs a CommonSimpleAdapter with one header and two string items inside a real RecyclerView on
 * Robolectric. It lays the view out, then checks the bound text and the positions passed to the
 * click listener.
 */
package com.obdatix.common.commonadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A CommonSimpleAdapter creates its registered holder for each item, binds the item with its data
 * position below a header, and reports an item click with data and layout positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleAdapterTest {

    /**
     * Each item view is a bare TextView showing position and data, so the test can read back which
     * data position each row received.
     */
    public static class NameHolder extends ItemViewHolder<String> {
        public NameHolder(Context context, ViewGroup parent) {
            super(new TextView(context));
        }

        @Override
        public void onBindViewHolder(String data, int postion) {
            ((TextView) itemView).setText(postion + ":" + data);
        }
    }

    @Test
    public void bindsItemsAndReportsClick() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CommonSimpleAdapter<String> adapter = new CommonSimpleAdapter<>(NameHolder.class, context);
        // The header takes layout position 0, which moves the items to 1 and 2 while their data
        // positions stay 0 and 1.
        adapter.addHeaderView(new View(context));
        adapter.setDatas(Arrays.asList("a", "b"));
        final List<int[]> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((dataPosition, holderPosition) -> clicks.add(new int[]{dataPosition, holderPosition}));
        recyclerView.setAdapter(adapter);
        // Measuring and laying out at an exact 480 by 800 size makes the RecyclerView create its
        // children; without this step getChildCount would be 0.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        // Three children: the header and both items, which all fit in 800 pixels.
        assertEquals(3, recyclerView.getChildCount());
        TextView second = (TextView) recyclerView.getChildAt(2);
        // Child 2 is item b, bound with its data position 1 as "1:b" rather than its layout
        // position 2.
        assertEquals("1:b", second.getText().toString());

        second.performClick();
        assertEquals(1, clicks.size());
        // The listener gets the data position first and the layout position second, so the header
        // offset shows only in the second value.
        assertEquals(1, clicks.get(0)[0]);
        assertEquals(2, clicks.get(0)[1]);
    }
}
