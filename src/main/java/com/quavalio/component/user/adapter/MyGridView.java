/*
 * A grid view meant to sit inside a scroll view. It lays out at the full height of its content and
 * keeps move events away from its own touch handling.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.widget.NoScrollGridView;

/** 
 * @ClassName: MyGridView 
 * @Description: GridView解决与ScrollView的嵌套
 * @Tip 重写dispatchTouchEvent方法
 */
public class  MyGridView extends NoScrollGridView{

	public static final String TAG = MyGridView.class.getSimpleName();

	public MyGridView(Context context) {
		super(context);

	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Move events are reported as handled without reaching the grid's own touch handling or
		// its children. Other actions, such as down and up, still go through.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;

		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The height spec allows up to Integer.MAX_VALUE >> 2 with AT_MOST, which fits in the size
    	// bits of a measure spec and lets the grid take the height of all its rows. The width spec
    	// is passed on unchanged, and a debug line is logged on every measure pass.
    	int expandSpec =  View.MeasureSpec.makeMeasureSpec(  
    	        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		QLogUtils.d(TAG, "--------");
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


}
