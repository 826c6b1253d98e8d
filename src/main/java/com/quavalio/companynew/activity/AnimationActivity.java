/*
 * Runs a two-page guide screen driven by swipes. setupUI builds the views, two indicator dots and
 * the slide-in animations, then hands touches to a gesture detector that reports a direction. A
 * left swipe advances index and a right swipe moves it back, and each change sends index as a
 * message so the handler redraws that page. A left swipe on the last page, or a click routed to
 * toFinish there, opens MainActivity and closes this screen.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BuileGestureExt;

public class AnimationActivity extends BaseActivity {

	private ImageView slide_img, title_img, control_img;
	private TextView click_tv;
	
	private LinearLayout dots_ll;
	private GestureDetector gestureDetector;
	private int index;
	
	private Animation leftInAnimation,rightInAnimation;
	
	/**
	 * Created while the activity is being constructed, so it runs on the main thread's looper. The
	 * message's what value is the page index to draw.
	 */
	private Handler mHandle = new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The click text is disabled first, and only page 1 enables it again, so toFinish is
			// reachable by click only on the last page.
			click_tv.setClickable(false);
			if (msg.what == 0) {
				click_tv.setVisibility(View.INVISIBLE);
				slide_img.setImageResource(R.drawable.guide_1);
				title_img.setImageResource(R.drawable.left_in_1);
				control_img.setImageResource(R.drawable.right_in_1);
				// Selects exactly the dot that matches the page and clears the other one.
				for (int i = 0; i < dots_ll.getChildCount(); i++) {
					if (i == 0) {
						dots_ll.getChildAt(i).setSelected(true);
					} else {
						dots_ll.getChildAt(i).setSelected(false);
					}
				}
			} else if (msg.what == 1) {
				click_tv.setVisibility(View.VISIBLE);
				click_tv.setClickable(true); 
				slide_img.setImageResource(R.drawable.guide_2);
				title_img.setImageResource(R.drawable.left_in_2);
				control_img.setImageResource(R.drawable.right_in_2);
				for (int i = 0; i < dots_ll.getChildCount(); i++) {
					if (i == 1) {
						dots_ll.getChildAt(i).setSelected(true);
					} else {
						dots_ll.getChildAt(i).setSelected(false);
					}
				}
			} 
			// Both slide-in animations replay on every page change, including the first draw.
			title_img.startAnimation(leftInAnimation);
			control_img.startAnimation(rightInAnimation);
			
		}
	};

	@Override
	public void setupUI(Bundle savedInstanceState) {

		setContentView(R.layout.animation_activity);
		setTitleVisibility(View.GONE);
		slide_img = (ImageView) findViewById(R.id.slide_img);

		title_img = (ImageView) findViewById(R.id.title_img);

		control_img = (ImageView) findViewById(R.id.control_img);

		click_tv = (TextView) findViewById(R.id.click_tv);
		dots_ll =(LinearLayout)findViewById(R.id.dots_ll);
		initDots();

		// makeInAnimation slides in from the left when its flag is true and from the right when it
		// is false; each slide lasts 1000 ms.
		leftInAnimation = AnimationUtils.makeInAnimation(this, true);
		leftInAnimation.setDuration(1000);
		
		rightInAnimation = AnimationUtils.makeInAnimation(this, false);  
		rightInAnimation.setDuration(1000);
		
		title_img.setAnimation(leftInAnimation);
		control_img.setAnimation(rightInAnimation);

		
		// direction: 0 up, 1 down, 2 left, 3 right
		gestureDetector = new BuileGestureExt(this, new BuileGestureExt.OnGestureResult() {
			@Override
			public void onGestureResult(int direction) {
				if (direction == 0) {
					Log.e("event", "up");
				} else if (direction == 1) {
					Log.e("event", "down");
				} else if (direction == 2) {
					Log.e("event", "left" + index);
					// Index 1 is the last page. For example, from index 0 a left swipe makes index
					// 1 and sends message 1, and a second left swipe calls toFinish.
					if (index == 1) {
						toFinish(null);
					} else {
						index++;
						mHandle.sendEmptyMessage(index);
					}
				} else if (direction == 3) {
					Log.e("event", "right" + index);
					// A right swipe on the first page is ignored, so index never goes below 0.
					if (index != 0) {
						index--;
						mHandle.sendEmptyMessage(index);

					}
				}
			}
		}).Buile();
		
		// Draws page 0 once setup is done.
		mHandle.sendEmptyMessage(0);

	}
	private void initDots() {
		// Exactly one dot per page, with the first one preselected.
		for (int j = 0; j < 2; j++) {
			dots_ll.addView(initDot());
		}
		dots_ll.getChildAt(0).setSelected(true);
	}
	private View initDot(){
		// With a null parent, the dot is inflated without layout params from a parent, and dots_ll
		// supplies its own when the dot is added.
		return  LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector, and its result decides whether the event is consumed.
		return gestureDetector.onTouchEvent(event);
	}
	public void toFinish(View view){
		// Does nothing unless the last page is showing.
		if(index==1){
			BaseUtils.startActivity(this, MainActivity.class);
			finish();
		}
	}

}
