/*
 * Feeds a photo grid for feedback: one cell per picked image path plus a trailing add button,
 * capped at four cells. getCount sets the number of cells, and getView decides for each position
 * whether it shows a photo or the add button. New paths come in through addList. Cell height is a
 * quarter of the screen width minus 40dp.
 */
package com.quavalio.component.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.R;

import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends BaseAdapter {
    public List<String> photoBeanList;
    public Activity context;

    public FeedbackImageAdapter(List<String> photoBeanList, Activity context) {
        this.photoBeanList = photoBeanList;
        this.context = context;
    }

    /**
     * Creates the list on first use; it does not call notifyDataSetChanged, so the grid changes
     * only when the caller notifies it.
     */
    public void addList(String photoBean) {
        if(photoBeanList==null)
            photoBeanList=new ArrayList<String>();
        photoBeanList.add(photoBean);

    }

    @Override
    public int getCount() {
        // One extra cell for the add button until four photos exist, e.g. 2 photos give 3 cells
        // and 4 or more give exactly 4 with no add button; a null list gives a single add cell.
        if(photoBeanList!=null)
        return (photoBeanList.size() >= 4) ? 4 : (photoBeanList.size() + 1);
        else return 1;
    }

    @Override
    public Object getItem(int i) {
        return photoBeanList==null?null:photoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.user_item_feedback_img, null);
                holder.ivFeedback = (ImageView) view.findViewById(R.id.iv_feedback);
                holder.ivAddFeedback = (ImageView) view.findViewById(R.id.iv_add_feedback);
                // Each image is as tall as a quarter of the screen width minus 40dp, e.g. a 1080px
                // screen at density 3 gives (1080 - 120) / 4 = 240px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 40)) / 4);

                holder.ivFeedback.setLayoutParams(params);
                holder.ivAddFeedback.setLayoutParams(params);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (photoBeanList != null) {

                // Positions below the photo count show a photo; the one position after them is the
                // add button.
                if (position < photoBeanList.size()) {
                    holder.ivFeedback.setVisibility(View.VISIBLE);
                    holder.ivAddFeedback.setVisibility(View.GONE);
                    // An empty path skips loading, so the image view keeps whatever it showed
                    // before.
                    if(!TextUtils.isEmpty(photoBeanList.get(position))){
                        ImageLoaderProvider.getLoader().displayRoundCornersImage(holder.ivFeedback, photoBeanList.get(position));
                    }
                } else {
                    holder.ivFeedback.setVisibility(View.GONE);
                    holder.ivAddFeedback.setVisibility(View.VISIBLE);

                }

            } else {

                holder.ivAddFeedback.setVisibility(View.VISIBLE);

            }




        return view;
    }


    private void removeItem(int position) {
        photoBeanList.remove(position);
    }

    public class ViewHolder {
        public ImageView ivFeedback, ivAddFeedback;
    }
}
