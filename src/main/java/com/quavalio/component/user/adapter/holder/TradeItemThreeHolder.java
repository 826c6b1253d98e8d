/*
 * Draws one row of up to three Trade cells taken from a LineTrade. It sizes each icon from the
 * screen width, marks the selected cell, and places a shared tip text and triangle under the
 * selected cell. onBindViewHolder stores the row and its index, and onViewClick later turns a
 * click on a cell into the flat index row*3+column for an ItemClickCallBack. Absent cells are made
 * INVISIBLE so the others keep their columns.
 */
package com.quavalio.component.user.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.LineTrade;
import com.quavalio.component.user.entity.Trade;
import com.obdatix.common.commonadapter.dataEngine.DataEngineHolder;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

import app.common.image.ImageLoaderProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 一行最多展示三个行业
 */
public class TradeItemThreeHolder extends DataEngineHolder<LineTrade> {
    /**
     * Replaced on every non-null bind, and read by onViewClick to pick the clicked cell's Trade.
     */
    public LineTrade itemLineData = new LineTrade();
    /**
     * The row index from the last bind; it stays -1 until then, so a click before any bind would
     * report indices -3, -2 or -1.
     */
    public int selectPos = -1;

    /**
     * These defaults give itemWidth = (1080 - 4*40) / 3 = 306, and both constructors overwrite
     * them when a context is available.
     */
    public int screenWidth = 1080;
    public int spaceMargin = 40;
    /**
     * Four margins are taken from the width before dividing by three; for example, a 1080 px
     * screen with 20 dp = 60 px gives (1080 - 240) / 3 = 280.
     */
    public int itemWidth = (screenWidth - (spaceMargin * 4)) / 3;

    public TradeItemThreeHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.user_layout_trade_item_three);
        if (itemView != null && itemView.getContext() != null) {
            screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
            spaceMargin = ScreenUtils.dp2px(itemView.getContext(), 20);
            itemWidth = (screenWidth - (spaceMargin * 4)) / 3;
        }
    }


    public TradeItemThreeHolder(@NotNull View itemView) {
        super(itemView);
        if (itemView.getContext() != null) {
            screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
            spaceMargin = ScreenUtils.dp2px(itemView.getContext(), 20);
            itemWidth = (screenWidth - (spaceMargin * 4)) / 3;
        }
    }


    /**
     * Fills one cell identified by its root view id, returning early on null so the cell's
     * visibility is left as it was.
     */
    private void showItem(Trade item, int rootId) {
        if (item == null) {
            return;
        }
        View rootView = getView(rootId);
        // Made visible again because an earlier bind of this recycled holder may have set the cell
        // INVISIBLE.
        rootView.setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(item.getName());
        ((ImageView) rootView.findViewById(R.id.ivSelect)).setSelected(item.isSelect());
        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
        //动态设置一下头像的宽高
        if (ivIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            if (ivIcon.getContext() != null) {
                RelativeLayout.LayoutParams relativeLP = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                relativeLP.width = itemWidth;
                relativeLP.height = itemWidth;
            }
        }
        ImageLoaderProvider.getLoader().displayImage(ivIcon, item.getIcon());

        ImageView ivIconBg = rootView.findViewById(R.id.ivIconBg);
        //动态设置一下背景的高(为item宽的一半)
        if (ivIconBg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            if (ivIconBg.getContext() != null) {
                RelativeLayout.LayoutParams relativeLP = (RelativeLayout.LayoutParams) ivIconBg.getLayoutParams();
                // The background is half the cell width tall, for example 140 px when itemWidth is
                // 280.
                relativeLP.height = itemWidth / 2;
            }
        }

        //tips 与三角
        if (item.isSelect()) {
            //三角位置
            int triangleWidth = spaceMargin / 3;

            // The triangle and the tips belong to the whole row, so they are looked up through the
            // holder rather than inside the cell.
            ImageView ivTriangle = (ImageView) getView(R.id.tvTriangleUp);
            TextView bottomTips = (TextView) getView(R.id.tvBottomTips);

            // Empty represent text hides both the tips and the triangle, overriding the visibility
            // that onBindViewHolder set from isShowTips.
            if (!TextUtils.isEmpty(item.getRepresent())) {
                bottomTips.setText(item.getRepresent());
            } else {
                bottomTips.setVisibility(View.GONE);
                ivTriangle.setVisibility(View.GONE);
            }

            // Both margins are reset first so values from an earlier binding do not carry over;
            // this cast requires the triangle's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivTriangle.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            if (rootId == R.id.vOne) {
                lp.gravity = Gravity.LEFT;
                // For the first cell the triangle sits under its centre, for example 280/2 - 20 =
                // 120 px from the left.
                lp.leftMargin = (itemWidth / 2) - triangleWidth;
            } else if (rootId == R.id.vTwo) {
                lp.gravity = Gravity.CENTER;
            } else if (rootId == R.id.vThree) {
                lp.gravity = Gravity.RIGHT;
                lp.rightMargin = (itemWidth / 2) - triangleWidth;
            }
        }

        // Registers the cell id so a tap reaches onViewClick.
        setOnClick(rootId);
    }

    /**
     * Clicks are passed on only when the callback implements ItemClickCallBack; for example, the
     * third cell in row 2 reports index 2 + 2*3 = 8.
     */
    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);

        if (getHolderCallback() instanceof ItemClickCallBack) {
            if (id == R.id.vOne) {
                ((ItemClickCallBack) getHolderCallback()).onItemClick(itemLineData, itemLineData.first, selectPos * 3);
            } else if (id == R.id.vTwo) {
                ((ItemClickCallBack) getHolderCallback()).onItemClick(itemLineData, itemLineData.second, 1 + selectPos * 3);
            } else if (id == R.id.vThree) {
                ((ItemClickCallBack) getHolderCallback()).onItemClick(itemLineData, itemLineData.third, 2 + selectPos * 3);
            }
        }
    }

    /**
     * A null row is ignored, so the holder keeps showing its previous content.
     */
    @Override
    public void onBindViewHolder(@Nullable LineTrade data, int pos) {
        if (data != null) {
            this.itemLineData = data;
            this.selectPos = pos;

            View bottomTips = getView(R.id.tvBottomTips);
            // Visibility is set from isShowTips before the cells are drawn, because showItem for a
            // selected cell may hide both views afterwards.
            bottomTips.setVisibility(itemLineData.isShowTips ? View.VISIBLE : View.GONE);
            View ivTriangle = getView(R.id.tvTriangleUp);
            ivTriangle.setVisibility(!itemLineData.isShowTips ? View.GONE : View.VISIBLE);

            //显示内容
            if (data.first != null) {
                showItem(data.first, R.id.vOne);
            } else {
                // INVISIBLE rather than GONE keeps the remaining cells in their columns.
                getView(R.id.vOne).setVisibility(View.INVISIBLE);
            }
            if (data.second != null) {
                showItem(data.second, R.id.vTwo);
            } else {
                getView(R.id.vTwo).setVisibility(View.INVISIBLE);
            }
            if (data.third != null) {
                showItem(data.third, R.id.vThree);
            } else {
                getView(R.id.vThree).setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface ItemClickCallBack extends HolderCallBack {
        void onItemClick(LineTrade lineTrade, Trade item, int pos);
    }
}
