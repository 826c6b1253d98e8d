/*
 * Keeps photo paths in mPhotos, and refresh rebuilds every child view from that list after each
 * change: construction, edit toggle, add and delete. Each path becomes an 80dp square cell loaded
 * with Glide. A '+' cell follows while editing is on and fewer than MAX_COUNT photos are held. The
 * listener gets onCameraSelect from the '+' cell, the image, the list and the index on a photo
 * tap, and the removed path after a delete. Photos enter only through addFile or addLocalPath.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的横排：已选图片（可点开、可删除）+ 末尾的添加格子，最多 MAX_COUNT 张。
 * setEditEnable(false) 时只能查看，不显示添加格子和删除按钮
 */
public class SelectPhotoLayout extends LinearLayout {
    public static final int MAX_COUNT = 3;

    public ArrayList<String> mPhotos = new ArrayList<>();
    public boolean editEnable = true;
    public OnSelectPhotoClickListener mListener;
    public int cellSize;
    public int cellMargin;

    public SelectPhotoLayout(Context context) {
        this(context, null);
    }

    public SelectPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 80dp cells with an 8dp right margin, e.g. 240 and 24 px at density 3.0.
        cellSize = (int) (80 * density);
        cellMargin = (int) (8 * density);
        // Shows the initial '+' cell while the list is still empty.
        refresh();
    }

    public void setOnSelectPhotoListener(OnSelectPhotoClickListener listener) {
        mListener = listener;
    }

    public void setEditEnable(boolean enable) {
        editEnable = enable;
        refresh();
    }

    public void addFile(File file) {
        if (file != null) {
            addLocalPath(file.getAbsolutePath());
        }
    }

    public void addLocalPath(String path) {
        // Null, empty or overflowing adds are ignored without notice, e.g. a fourth path when 3
        // are held.
        if (path == null || path.isEmpty() || mPhotos.size() >= MAX_COUNT) {
            return;
        }
        mPhotos.add(path);
        refresh();
    }

    public List<String> getData() {
        // Returns the live list; changes made through it show only after refresh.
        return mPhotos;
    }

    public void refresh() {
        // Every view is rebuilt, so the position captured by each cell's listeners matches the
        // current list.
        removeAllViews();
        for (int i = 0; i < mPhotos.size(); i++) {
            addView(buildPhotoCell(i));
        }
        // With 3 photos, or in view-only mode, no add cell appears.
        if (editEnable && mPhotos.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFF6F8F9);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCameraSelect();
                    }
                }
            });
            addView(add, cellParams());
        }
    }

    public View buildPhotoCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(image).load(mPhotos.get(position)).into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the live list, so the receiver sees later deletions too.
                    mListener.onPhotoClick(image, mPhotos, position);
                }
            }
        });
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (editEnable) {
            ImageView delete = new ImageView(getContext());
            delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by index through List.remove(int). The index is current because
                    // refresh rebuilds every cell after each removal. The path is removed before
                    // the listener is told.
                    String removed = mPhotos.remove(position);
                    refresh();
                    if (mListener != null) {
                        mListener.onPhotoDelete(removed);
                    }
                }
            });
            // The delete icon sits in the top-end corner over the photo.
            cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        cell.setLayoutParams(cellParams());
        return cell;
    }

    public LayoutParams cellParams() {
        LayoutParams lp = new LayoutParams(cellSize, cellSize);
        // Only a right margin is set, so the last cell also has trailing space.
        lp.rightMargin = cellMargin;
        return lp;
    }

    public interface OnSelectPhotoClickListener {
        void onCameraSelect();

        void onPhotoClick(ImageView imageView, List<String> photos, int position);

        void onPhotoDelete(String file);
    }
}
