/*
 * Feeds banner images to a ViewPager and turns taps on them into navigation. instantiateItem
 * builds an ImageView per page, loads the slider image and returns that view as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it. A tap on a banner
 * with a target URL reports the click on a background thread. Then, depending on the banner's
 * type, it opens a web page with sharing, opens an in-app screen through generalView, or opens a
 * plain web page.
 */
package com.quavalio.companynew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalio.companynew.activity.WebViewActivity;
import com.quavalio.companynew.activity.WebViewWithShareActivity;
import com.quavalio.companynew.bean.ValueBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.HomeSliderImage;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager 广告适配器
 **/
public class HomeAdAdapter extends PagerAdapter
{

    private Activity activity;

    private List<HomeSliderImage> homeAds = new ArrayList<>();

    public HomeAdAdapter(Activity tempactivity, List<HomeSliderImage> homeAds)
    {
        this.activity = tempactivity;
        this.homeAds = homeAds;
    }

    @Override
    public int getCount()
    {
        // The constructor replaces the initial empty list with the caller's list, so this count
        // needs that list to be non-null.
        return homeAds.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2)
    {
        container.removeView((View) arg2);
    }

    int[] ADimages;


    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        ImageView im = new ImageView(activity);
        im.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(homeAds.get(position).getSlider(), im);
        im.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Banners without a target URL ignore taps entirely, including the click report.
                if (BaseUtils.isEmpty(homeAds.get(position).getTargetUrl()))
                    return;

                final HomeSliderImage result = homeAds.get(position);

                // 上报广告点击
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        HttpFactory.getInstance().BannerClick(activity, "" + homeAds.get(position).getSliderId());
                    }
                }).start();

                // The SHARE_WEB match is case-sensitive, while the next check ignores case. Any
                // other type, null included, falls through to the plain web page.
                if ("SHARE_WEB".equals(result.getType()))
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewWithShareActivity.class);
                    intent.putExtra("webUrl", homeAds.get(position).getTargetUrl());
                    intent.putExtra("title", homeAds.get(position).getTitle());
                    intent.putExtra("logoUrl", homeAds.get(position).getLogoUrl());
                    intent.putExtra("shareContent", homeAds.get(position).getShareContent());
                    activity.startActivity(intent);
                }

                else if ("JUMP_SPECIFIED_APP_PAGE".equalsIgnoreCase(result.getType()))
                {
                    if (!BaseUtils.isEmpty(homeAds.get(position).getTargetUrl()))
                    {
                        // Exceptions thrown while parsing the parameters or starting the activity
                        // are caught and printed, so the tap handler does not throw.
                        try
                        {
                            generalView(homeAds.get(position));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("webUrl", homeAds.get(position).getTargetUrl());
                    intent.putExtra("title", homeAds.get(position).getTitle());
                    activity.startActivity(intent);
                }
            }
        });
        container.addView(im);
        return im;
    }

    private void generalView(HomeSliderImage result)
    {
        String obj = "";
        if (!BaseUtils.isEmpty(result.getParam()))
        {
            // The parameter text is expected to be a JSON array. Wrapping it under a data key lets
            // BaseResult.toArray read it as a list of ValueBean by that key.
            obj = "{\"data\":" + result.getParam() + "}";
            List<ValueBean> list = BaseResult.toArray(obj, ValueBean.class, "data");
            if (!BaseUtils.isEmpty(list))
            {
                Intent mIntent = new Intent();
                // The target URL is used as a component class name within this app's package.
                mIntent.setClassName(activity, result.getTargetUrl());

                // MainActivity is tested before HomaTake, so a name containing both takes this
                // branch. The first value must parse as an int and becomes the main tab index.
                if (result.getTargetUrl().contains("MainActivity"))
                {
                    BroadcastUtils.changeMainActivityIndex(activity, Integer.parseInt(list.get(0).getValue()));
                }
                else if (result.getTargetUrl().contains("HomaTake"))
                {
                    // Switches the main screen to index 1 first, then sets the home take screen to
                    // the first value as an int.
                    BroadcastUtils.changeMainActivityIndex(activity, 1);
                    BroadcastUtils.changeHomeTakeActivity(activity, Integer.parseInt(list.get(0).getValue()));
                }
                else
                {
                    // Each ValueBean becomes an extra of its declared type, and unknown types are
                    // stored as strings. For example, key id with type int and value 7 is put with
                    // putInt as 7.
                    Bundle mBundle = new Bundle();
                    for (ValueBean mBean : list)
                    {
                        if (mBean.getType().equalsIgnoreCase("int"))
                        {
                            mBundle.putInt(mBean.getKey(), Integer.parseInt(mBean.getValue()));
                        }
                        else if (mBean.getType().equalsIgnoreCase("double"))
                        {
                            mBundle.putDouble(mBean.getKey(), Double.parseDouble(mBean.getValue()));
                        }
                        else if (mBean.getType().equalsIgnoreCase("boolean"))
                        {
                            mBundle.putBoolean(mBean.getKey(), Boolean.parseBoolean(mBean.getValue()));
                        }
                        else if (mBean.getType().equalsIgnoreCase("long"))
                        {
                            mBundle.putLong(mBean.getKey(), Long.parseLong(mBean.getValue()));
                        }
                        else
                        {
                            mBundle.putString(mBean.getKey(), mBean.getValue());
                        }
                    }
                    mIntent.putExtras(mBundle);
                }
                // NEW_TASK and SINGLE_TOP are added in every branch, so an existing instance at
                // the top of the task is reused rather than stacked.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(mIntent);
            }
        }
    }
}
