/*
 * Shows company evaluations in a list: reviewer name and avatar, star score, expandable
 * description, job title, time and a row of photo thumbnails. setData replaces the list and
 * records the position where the latest-evaluation section starts, while addData appends further
 * pages. Each expandable text view is tagged with its position, and the adapter registers itself
 * as the expand listener. onExpand and onShrink save the view's expand state in
 * mPositionsAndStates, and getView restores that state when the row is bound again. When isAll is
 * set, header rows mark the start of the hot and the latest sections.
 */
package com.quavalio.component.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.bean.ImageEntity;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.QtsExpandableTextView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.PartJobEvaluation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class CompanyEvalAdapter extends BaseAdapter implements QtsExpandableTextView.OnExpandListener {


    public List<PartJobEvaluation> allPartJobEvaluation = new ArrayList<>();
    public Activity context;

    /**
     * Expand state per list position, filled by onExpand and onShrink; a position with no entry is
     * bound with state 0.
     */
    public SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    public final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * Width of the expandable text, measured once from the first bound row after layout; rows
     * bound before that pass 0.
     */
    public int etvWidth;
    public LinearLayout.LayoutParams params;
    public float photoRadius;
    public boolean isAll;//全部评价或热门评价
    public CompanyEvalAdapter(Activity context,boolean isAll) {
        this.context = context;
        this.isAll = isAll;
        // Thumbnails are square, a quarter of the screen width minus 56dp, e.g. a 1080px screen at
        // density 3 gives (1080 - 168) / 4 = 228px, with an 8dp right margin (24px there).
        int itemWidth=(ScreenUtils.getScreenWidth(context)- ScreenUtils.dp2px(context,56))/4;
        int margin = ScreenUtils.dp2px(context, 8);
        params= new LinearLayout.LayoutParams(itemWidth, itemWidth);
        params.setMargins(0,0,margin,0);
        photoRadius = ScreenUtils.dp2px(context, 5);

    }
    /**
     * Appends a page and redraws; unlike setData it leaves index unchanged.
     */
    public void addData(List<PartJobEvaluation> partJobEvaluationList) {
        allPartJobEvaluation.addAll(partJobEvaluationList);
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return allPartJobEvaluation.size();
    }

    @Override
    public Object getItem(int position) {
        return allPartJobEvaluation.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewholder;
        // A new row is inflated and its views cached in a holder on the view tag; recycled rows
        // reuse the holder.
        if (convertView == null) {

            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.company_evalution_expand_item,null);
            viewholder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            viewholder.eval_photos_ll = (LinearLayout) convertView.findViewById(R.id.eval_photos_ll);
            viewholder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            viewholder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            viewholder.count_star = (TextView) convertView.findViewById(R.id.conut_star);
            viewholder.expandableTextView = (QtsExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            viewholder.mImageView = (ImageView) convertView.findViewById(R.id.lib_user_head);
            viewholder.tvJobTitle = (TextView) convertView.findViewById(R.id.tv_job_title);
            viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

         PartJobEvaluation partJobEvaluation = allPartJobEvaluation.get(position);


        // A missing user falls back to the default avatar and a fixed one-character name instead
        // of leaving old values in a recycled row.
        if (null != partJobEvaluation) {
            if (partJobEvaluation.getUser() != null) {

                viewholder.user_name.setText(partJobEvaluation.getUser().getName());

                if (TextUtils.isEmpty(partJobEvaluation.getUser().getHeadImg())) {
                    ImageLoaderProvider.getLoader().displayCircleResource(viewholder.mImageView,
                            R.mipmap.default_user_head);
                } else {
                    ImageLoaderProvider.getLoader().displayCircleImage(viewholder.mImageView,
                            partJobEvaluation.getUser().getHeadImg());
                }

                //此判断，处理不规范评论数据
            } else {
                ImageLoaderProvider.getLoader().displayCircleResource(viewholder.mImageView,
                        R.mipmap.default_user_head);
                viewholder.user_name.setText("青");
            }

            viewholder.count_star.setText(partJobEvaluation.getStarCount()+"分");
            viewholder.expandableTextView.setText(partJobEvaluation.getEvaluationDesc());

            // post runs after layout, when getWidth is non-zero; once stored, the width is used
            // for every later row.
            if(etvWidth == 0){
                viewholder.expandableTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = viewholder.expandableTextView.getWidth();
                    }
                });

            }

            // The tag carries the position, so onExpand and onShrink know which entry to save
            // state for.
            viewholder.expandableTextView.setTag(position);
            viewholder.expandableTextView.setExpandListener(this);
            int mExpandableTextViewPosition = position;

            // Restores the saved expand state, e.g. a row expanded at position 5 and scrolled back
            // into view is bound with its stored state instead of 0.
            Integer state = mPositionsAndStates.get(mExpandableTextViewPosition);
            viewholder.expandableTextView.updateForRecyclerView(partJobEvaluation.getEvaluationDesc(), etvWidth,
                    state == null ? 0 : state);


            List<ImageEntity> photoItems=partJobEvaluation.getEvaluationPhotos();
            // The photo strip is rebuilt from scratch on each bind, one thumbnail per photo from
            // getImageMin; with no photos the strip is hidden.
            if(photoItems!=null&&photoItems.size()>0){
                viewholder.eval_photos_ll.removeAllViews();
                for (int i = 0; i < photoItems.size(); i++) {
                    viewholder.eval_photos_ll.addView(insertImage(photoItems.get(i).getImageMin(),i,photoItems));
                }
                viewholder.eval_photos_ll.setVisibility(View.VISIBLE);
            }else {viewholder.eval_photos_ll.setVisibility(View.GONE);}

            // Empty values are cleared explicitly so a recycled row does not keep another entry's
            // time or title.
            if(!TextUtils.isEmpty(partJobEvaluation.getCreateTime())){
                viewholder.tvTime.setText(partJobEvaluation.getCreateTime());
            }else{
                viewholder.tvTime.setText("");
            }

            if(!TextUtils.isEmpty(partJobEvaluation.getPartJobTitle())){
                viewholder.tvJobTitle.setText(partJobEvaluation.getPartJobTitle());
            }else{
                viewholder.tvJobTitle.setText("");
            }

            //设置title
            if(isAll){
               // Headers appear only when index is above 0: row 0 gets the hot header and the row
               // at index gets the latest header, e.g. with index 3 rows 0 and 3 show headers and
               // rows 1, 2, 4 and later hide it.
               if(index>0){//有最新评价
                   if(position==0){//热门评价position为0
                       viewholder.item_ll.setVisibility(View.VISIBLE);
                       viewholder.item_name.setText("热门评价");
                   }else if(index==position){
                       viewholder.item_ll.setVisibility(View.VISIBLE);
                       viewholder.item_name.setText("最新评价");
                   }else{
                       if(viewholder.item_ll.getVisibility()==View.VISIBLE){
                           viewholder.item_ll.setVisibility(View.GONE);
                       }
                   }
               }
            }


        }

        return convertView;
    }


    /**
     *
     * 插入拼接图片
     */
    private View insertImage(String url,int postition,List<ImageEntity> photoItems) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        ImageLoaderProvider.getLoader().displayRoundCornersImage(imageView, url, (int) photoRadius,0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
            }
        });
        return imageView;
    }


    /**
     * Start position of the latest-evaluation section, set only by setData; -1 means no such
     * section.
     */
    public long index = -1L;
    /**
     * Replaces all rows, records the section start and redraws; expand states saved in
     * mPositionsAndStates stay keyed by position.
     */
    public void setData(List<PartJobEvaluation> list,long index){
        allPartJobEvaluation.clear();
        allPartJobEvaluation.addAll(list);
        this.index = index;
        notifyDataSetChanged();
    }

    public class  ViewHolder {
        public TextView item_name,user_name,count_star,tvJobTitle,tvTime;
        public QtsExpandableTextView expandableTextView;
        public LinearLayout eval_photos_ll,item_ll;
        public ImageView mImageView;
    }
    @Override
    public void onExpand(QtsExpandableTextView v) {
        // The tag was set to the row position in getView; the type check skips any view without
        // that Integer tag.
        Object index = v.getTag();
        if (index != null && index instanceof Integer) {
            mPositionsAndStates.put((Integer) index, v.getExpandState());
        }
    }

    @Override
    public void onShrink(QtsExpandableTextView v) {
        // Same bookkeeping as onExpand, so collapsing also records the new state for the position.
        Object index = v.getTag();
        if (index != null && index instanceof Integer) {
            mPositionsAndStates.put((Integer) index, v.getExpandState());
        }
    }
}
