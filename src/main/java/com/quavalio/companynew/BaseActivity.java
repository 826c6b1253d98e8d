/*
 * Base screen that the app's activities extend. onCreate hides the window title, lets the subclass
 * build its screen through setupUI, and then registers a receiver for the "LOGIN_4004" broadcast,
 * which onDestroy unregisters. Either setContentView override puts the subclass content inside a
 * shared base layout, looks up the title bar, loading panels and right-side controls, and pushes
 * the content down by the title bar height. The title and inline loading helpers use the views
 * found there, so they work only after setContentView has run. A LoadingProgress dialog is created
 * lazily by the show methods and dropped again by dismissProgressDialog.
 */
package com.quavalio.companynew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.activity.LoginActiviy;
import com.quavalio.companynew.utils.BaseUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {
    private View backView, titleView;
    private TextView backText, titleTV;

    public FrameLayout contentLayout;

    private RelativeLayout compoundTitleLayout;
    private TextView compoundTitleNameTxt;
    protected LoadingProgress mDialog;
    private ImageView loading_iv;
    private AnimationDrawable animationDrawable;
    private TextView ero_button;
    private ImageView compoundImage ;
    BadgeView badgeview ;
    
    public LinearLayout data_loading ,data_loadingTop;
    
    private TextView right_text;
	private ImageView rightImageview ;
	
	/**
	 * Hides both right-hand controls.
	 */
	public void setRightGone(){
		right_text.setVisibility(View.GONE);
		rightImageview.setVisibility(View.GONE);
	}
	/**
	 * Leaves only the right-hand text visible and hides the right image.
	 */
	public void setRightViewGone(){
		right_text.setVisibility(View.VISIBLE);
		rightImageview.setVisibility(View.GONE);
	}
	/**
	 * Leaves only the right-hand image visible and hides the right text.
	 */
	public void setRightTextGone(){
		right_text.setVisibility(View.GONE);
		rightImageview.setVisibility(View.VISIBLE);
	}
	public void setRightText(String righttext){
		// right_text is still null until setContentView has run; the exception that would cause is
		// caught and printed rather than thrown.
		try {
			right_text.setText(righttext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public String getRightText(){
		// Returns an empty string instead of failing when the title bar has not been inflated yet.
		return right_text != null ? right_text.getText().toString() : "";
	}
	public void setRightTextClickListener(View.OnClickListener click){
		right_text.setOnClickListener(click);
	}

	public void setRightImageViewClickListener(View.OnClickListener click){
		rightImageview.setOnClickListener(click);
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window features only before content is added, so this comes before
        // super.onCreate and setupUI, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setupUI(savedInstanceState);
        // Registered once per instance and matched by the unregister in onDestroy with the same
        // receiver object; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(login4004Receiver, new IntentFilter("LOGIN_4004"));
    }
 
    /**
     * Subclasses build their screen here. Calling setContentView from here is what creates the
     * title bar and loading views that the other helpers use.
     */
    public abstract void setupUI(Bundle savedInstanceState);


    @Override
    public void setContentView(int layoutResID) {
    	// Locks the screen to portrait whenever a layout id is set; the View overload below does
    	// not do this.
    	if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        // The base layout goes in first, and the subclass layout becomes a child of its
        // baseContent frame, so the title bar and loading panels stay outside the subclass
        // content.
        super.setContentView(R.layout.base_activity);
        contentLayout = (FrameLayout) findViewById(R.id.baseContent);
        data_loading=(LinearLayout)findViewById(R.id.data_loading);
        data_loadingTop=(LinearLayout)findViewById(R.id.data_loadingTop);
        initTitleView();
        // With a non-null root, View.inflate attaches the new views to contentLayout directly.
        View.inflate(this, layoutResID, contentLayout);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.base_activity);
        contentLayout = (FrameLayout) findViewById(R.id.baseContent);
        data_loading=(LinearLayout)findViewById(R.id.data_loading);
        data_loadingTop=(LinearLayout)findViewById(R.id.data_loadingTop);
        initTitleView();
        contentLayout.addView(view);
    }

    private void initTitleView() {
    	
    	ero_button=(TextView)findViewById(R.id.ero_button);
        // The loading image's background must be an AnimationDrawable, or the cast below throws
        // ClassCastException; setOneShot(false) makes it loop until stopped.
        loading_iv=(ImageView)data_loading.findViewById(R.id.loading_iv);

        animationDrawable= (AnimationDrawable)loading_iv.getBackground();

        animationDrawable.setOneShot(false);

        titleView = findViewById(R.id.title_layout_id);
        titleTV = (TextView) titleView.findViewById(R.id.title_name_txt);
        titleTV.setSingleLine();
        backView = findTitleChildViewById(R.id.title_back_btn);
        backText = (TextView) findViewById(R.id.title_back_txt);
        
        compoundTitleLayout = (RelativeLayout) findViewById(R.id.compound_title_layout);
        compoundTitleNameTxt =  (TextView) findViewById(R.id.compound_title_name_txt);
        
        compoundImage = (ImageView) findViewById(R.id.compound_image);
        
        rightImageview = (ImageView) titleView.findViewById(R.id.right_imageview);
        right_text=(TextView)titleView.findViewById(R.id.right_text);
        // Moves the content below the title bar by changing the frame's layout params in place;
        // setTitleVisibility repeats this or sets the margin back to 0.
        int top = getResources().getDimensionPixelOffset(R.dimen.title_bar_size);
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = top;
    }
    
    /**
     * Takes a color resource id, not a color value, and resolves it before applying it to the
     * title bar background.
     */
    public void setHeadeBg(int colorid){
    	int color = getResources().getColor(colorid);
    	titleView.setBackgroundColor(color);
    }
    public void setHeadeTextColor(int colorid){
    	int color = getResources().getColor(colorid);
    	titleTV.setTextColor(color);
    }
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
   
    public void showLoading(String msg) {

        // The msg argument is not shown. The frame animation starts, and only the main loading
        // panel is visible, with the top panel hidden.
        animationDrawable.start();
        data_loadingTop.setVisibility(View.GONE);
        data_loading.setVisibility(View.VISIBLE);
    }
    public void showLoading(String msg,String type) {
         data_loadingTop.setVisibility(View.VISIBLE);
         data_loading.setVisibility(View.VISIBLE);
    }
    public void showLoadingDiag(String msg) {
    	// The dialog is built once and reused. Cancel settings are applied only by whichever
    	// method creates it, so an existing dialog keeps the behaviour of its creator. Later calls
    	// only update the text and show it if hidden.
    	if (mDialog == null) {
			// The dialog is attached to the outermost parent activity, not necessarily to this
			// one.
			mDialog = LoadingProgress.createDialog(getSuperActivity(this));
			mDialog.setOwnerActivity(this);
			mDialog.setCanceledOnTouchOutside(false);
		}
		mDialog.setMessage(msg);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
    }
    
    public void showLoading2(String msg) {
        if (mDialog == null) {
            mDialog = LoadingProgress.createDialog(getSuperActivity(this));
            mDialog.setOwnerActivity(this);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing())
        {
            mDialog.show();
        }
    }
    
    /**
     * Builds the dialog if needed and then, on every call, turns off cancelling by outside touch.
     */
    public void setCancelOutSide(){
        if (mDialog == null) {
            mDialog = LoadingProgress.createDialog(getSuperActivity(this));
            mDialog.setOwnerActivity(this);
            mDialog.setCancelable(true);
        }
        mDialog.setCanceledOnTouchOutside(false);
    }
    
    /**
     * Hides only the main loading panel; data_loadingTop keeps its visibility. Setting mDialog to
     * null makes the next show call build a fresh dialog with its own settings.
     */
    public void dismissProgressDialog() {
    	animationDrawable.stop();
		data_loading.setVisibility(View.GONE);

		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
    
    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away so it does not outlive the window.
        dismissProgressDialog();
        unregisterReceiver(login4004Receiver);
        super.onDestroy();
    }
    
    public View findTitleChildViewById(int id) {
        // Finds the title bar lazily if initTitleView has not stored it yet.
        if (titleView == null) {
            titleView = findViewById(R.id.title_layout_id);
        }
        return titleView.findViewById(id);
    }
    @Override
    public void setTitle(int resId) {
        // Writes into the custom title bar text view rather than the window title.
        titleTV.setText(getString(resId));
    }
    public void setBackViewGone(){
    	backView.setVisibility(View.GONE);
    }
    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public ImageView getRightImageview() {
		return rightImageview;
	}
    
    public RelativeLayout getCompoundTitleLayout() {
		return compoundTitleLayout;
	}
    
    public TextView getCompoundTitleNameTxt() {
		return compoundTitleNameTxt;
	}
    
    public ImageView getCompoundImage() {
		return compoundImage;
	}
    
    /**
     * Swaps the back button for a text label with the given text.
     */
    public void ShowBackText(String txt){
    	backView.setVisibility(View.GONE);
    	backText.setVisibility(View.VISIBLE);
    	backText.setText(txt);
    }
    
    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
        // Any value other than GONE keeps the top margin. For example, INVISIBLE keeps the margin
        // at title_bar_size, so an empty strip stays where the bar was.
        if (visibility!=View.GONE){
	        int top = getResources().getDimensionPixelOffset(R.dimen.title_bar_size);
	        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) contentLayout.getLayoutParams();
	        params.topMargin = top;
        }else{
        	FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) contentLayout.getLayoutParams();
	        params.topMargin = 0;
        }
    }

    /**
     * Finishes the activity; the View parameter gives it the signature of a click handler.
     */
    public void base_back_bottom(View view) {
        finish();
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // Walks up the parent chain and returns the outermost activity.
    public Activity getSuperActivity(Activity activity) {
        // temp keeps the last non-null parent. For example, with A inside B inside C, temp becomes
        // B and then C, the loop stops at C's null parent, and C is returned. An activity with no
        // parent is returned itself.
        Activity activity2 = activity.getParent();
        Activity temp = activity2;
        while (activity2 != null) {
            activity2 = activity2.getParent();
            if (activity2 != null) {
                temp = activity2;
            }
        }
        if (temp == null) {
            temp = activity;
        }
        return temp;
    }
    
    /**
     * The same instance is passed to both registerReceiver and unregisterReceiver.
     */
    private Login4004Receiver login4004Receiver = new Login4004Receiver();

    // Opens the login screen once when the session has been dropped.
    class Login4004Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is static and shared by every activity, so only the first receiver to see
            // the broadcast opens the login screen. This code only sets the flag; while it stays
            // true, later broadcasts are ignored.
            if(!BaseUtils.IS_LOGIN_ACTIVITY_OPENED){
                BaseUtils.IS_LOGIN_ACTIVITY_OPENED = true;
                showToast("您已离线，请重新登录");
                Intent activityIntent = new Intent();
                activityIntent.setClass(BaseActivity.this, LoginActiviy.class);
                startActivity(activityIntent);
            }
        }
    }
    
    /**
     * Shows the error button over the main loading panel and hides the top panel.
     */
    public void showEroLoading(){
    	ero_button.setVisibility(View.VISIBLE);
    	data_loadingTop.setVisibility(View.GONE);
    	data_loading.setVisibility(View.VISIBLE);
    }
    /**
     * Hides only the error button; the loading panel stays as it was.
     */
    public void errordata_click(View view){
    	ero_button.setVisibility(View.GONE);
    }
	public View getBackView() {
		return backView;
	}
	public View getTitleView() {
		return titleView;
	}
	/**
	 * Replaces only this reference. titleTV, backView and the right-side views still point into
	 * the bar found by initTitleView.
	 */
	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}
}
