/*
 * Shows a full-screen guide overlay that steps through a list of GuideStudyBean entries passed in
 * the launching intent's extras under "list". onCreate picks the layout from the first entry's
 * direction, binds the views, then renders that entry with show() and pads the text container from
 * the entry's dp values. Each tap handled by to_guidestuy advances currentIndex and repeats the
 * same render, finishing after the last entry. The back key is swallowed, so tapping through is
 * the only way to leave.
 */
package com.quavalio.companynew.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.ui.GuideStudyLayout;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;

public class GuiStudyActivity extends Activity {

    private FrameLayout fl_guideStudy;//引导蒙层
    private GuideStudyLayout guideStudyLayout;//白色方框
    private RelativeLayout rl_guideStudy;
    private ImageView img_leftarrow;//箭头图片
    private ImageView img_rightarrow;//箭头图片
    private TextView tv_txt;//引导文字
    private LinearLayout ll_txt;//引导文字


    private int left, right, top, bottom;//矩形框
    private String direction;//箭头的方向
    private int type = 0;//类型
    /**
     * Index into guilist of the entry on screen; starts at 0 and only grows, by one per tap.
     */
    private int currentIndex = 0;//当前位置
    private ArrayList<GuideStudyBean> guilist;//数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getIntent().getExtras();
        // With no extras or an empty list the activity finishes before setContentView, so no views
        // are bound and to_guidestuy must never run in that state.
        if (mBundle == null) {
            finish();
        } else {
            guilist = (ArrayList<GuideStudyBean>) mBundle.getSerializable("list");
            if (guilist == null || guilist.size() == 0) {
                finish();
            } else {
                GuideStudyBean bean = guilist.get(currentIndex);
                // Android requires requestWindowFeature before setContentView, otherwise it
                // throws, so this must stay above the layout choice.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The layout is chosen once, from the first entry only; later entries keep this
                // layout even if their direction differs, and the match ignores case.
                if (bean.getDirection().equalsIgnoreCase("centerBlow")) {
                    setContentView(R.layout.guide_center_layout);
                } else {
                    setContentView(R.layout.layout_guidestudy);
                }
                initView();
                show(bean.getLeft(), bean.getTop(), bean.getRight(), bean.getBottom(), bean.getDrawtype(), bean.getDirection(), bean.getTxt());
                // The text container's padding is given per entry in dp and converted to pixels
                // for the screen density before use.
                rl_guideStudy.setPadding(BaseUtils.dp2px(this, bean.getTxtLeft()),
                        BaseUtils.dp2px(this, bean.getTxtTop()),
                        BaseUtils.dp2px(this, bean.getTxtRight()),
                        BaseUtils.dp2px(this, bean.getTxtBottom()));
            }
        }
    }


    private void initView() {
        fl_guideStudy = (FrameLayout) findViewById(R.id.fl_guideStudy);
        guideStudyLayout = (GuideStudyLayout) findViewById(R.id.guideStudyLayout);
        rl_guideStudy = (RelativeLayout) findViewById(R.id.rl_guideStudy);
        ll_txt = (LinearLayout) findViewById(R.id.ll_txt);
        img_leftarrow = (ImageView) findViewById(R.id.img_leftarrow);
        img_rightarrow = (ImageView) findViewById(R.id.img_rightarrow);
        tv_txt = (TextView) findViewById(R.id.tv_txt);
    }

    /**
     * 显示数据
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param drawtype
     * @param direction
     * @param txt
     */
    private void show(int left, int top, int right, int bottom, int drawtype, String direction, String txt) {
        rl_guideStudy.setVisibility(View.VISIBLE);
        tv_txt.setText(txt);
        if (guideStudyLayout != null) {
            guideStudyLayout.setMyRefreshDraw(left, top, right, bottom, drawtype);
        }
        // Both arrows and all paddings are reset first so an arrow or offset from the previous
        // entry never carries over to the next one.
        img_leftarrow.setVisibility(View.GONE);
        img_rightarrow.setVisibility(View.GONE);
        ll_txt.setPadding(0, 0, 0, 0);
        img_leftarrow.setPadding(0, 0, 0, 0);
        img_rightarrow.setPadding(0, 0, 0, 0);
        // These directions match case-sensitively; an unrecognised direction leaves both arrows
        // hidden and all paddings at zero.
        if (direction.equals("lefttop")) {
            img_leftarrow.setVisibility(View.VISIBLE);
            img_leftarrow.setImageDrawable(getResources().getDrawable(R.drawable.guistudy_lefttop));
            ll_txt.setPadding(0, BaseUtils.dp2px(this, 60), 0, 0);
        } else if (direction.equals("leftbottom")) {
            img_leftarrow.setVisibility(View.VISIBLE);
            img_leftarrow.setImageDrawable(getResources().getDrawable(R.drawable.guistudy_leftbottom));
            img_leftarrow.setPadding(0, BaseUtils.dp2px(this, 20), 0, 0);
        } else if (direction.equals("righttop")) {
            img_rightarrow.setVisibility(View.VISIBLE);
            img_rightarrow.setImageDrawable(getResources().getDrawable(R.drawable.guistudy_righttop));
            ll_txt.setPadding(0, BaseUtils.dp2px(this, 60), 0, 0);
        } else if (direction.equals("rightbottom")) {
            img_rightarrow.setVisibility(View.VISIBLE);
            img_rightarrow.setImageDrawable(getResources().getDrawable(R.drawable.guistudy_rightbottom));
            img_rightarrow.setPadding(0, BaseUtils.dp2px(this, 20), 0, 0);
        } else if (direction.equalsIgnoreCase("centerBlow")) {//下中
            img_rightarrow.setVisibility(View.VISIBLE);
            img_rightarrow.setImageDrawable(getResources().getDrawable(R.drawable.guistudy_righttop));
            img_rightarrow.setPadding(0, BaseUtils.dp2px(this, 20), 0, 0);
        }

        if (!BaseUtils.isEmpty(txt)) {
            tv_txt.setText(txt);
        } else {
            tv_txt.setText("");
        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    public void to_guidestuy(View view) {
        // With three entries, taps at index 0 and 1 advance to 1 and 2, and the tap at index 2
        // hides the overlay and finishes. The public signature with a View parameter fits a
        // handler named in a layout's onClick attribute.
        if (currentIndex >= guilist.size() - 1) {//已经显示到了最后
            fl_guideStudy.setVisibility(View.GONE);
            finish();
            return;
        }
        currentIndex++;
        GuideStudyBean bean = guilist.get(currentIndex);
        show(bean.getLeft(), bean.getTop(), bean.getRight(), bean.getBottom(), bean.getDrawtype(), bean.getDirection(), bean.getTxt());
        rl_guideStudy.setPadding(BaseUtils.dp2px(this, bean.getTxtLeft()),
                BaseUtils.dp2px(this, bean.getTxtTop()),
                BaseUtils.dp2px(this, bean.getTxtRight()),
                BaseUtils.dp2px(this, bean.getTxtBottom()));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the guide cannot be dismissed mid-way; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
