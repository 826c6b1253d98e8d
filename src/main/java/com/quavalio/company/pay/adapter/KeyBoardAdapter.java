/*
 * Backs a numeric keypad of twelve keys and keeps the digits typed so far. Each tap reads the
 * tapped key's label and passes it to checkString. checkString edits mNums, which holds at most
 * six characters, then hands that same list to mListener. clearData empties the list without any
 * callback, so the caller must redraw its own display.
 */
package com.quavalio.company.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.pay.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardAdapter extends RecyclerView.Adapter<KeyBoardAdapter.ItemViewHolder> {

    public List<String> mData = new ArrayList<>();

    /**
     * Keys are 1 to 9, then "隐藏", "0" and "删除", in that order, so a three-column grid puts the
     * last three keys on the bottom row.
     */
    public KeyBoardAdapter() {
        for (int i = 1; i < 10; i++) {
            mData.add(String.valueOf(i));
        }
        mData.add("隐藏");
        mData.add("0");
        mData.add("删除");
        this.mNums = new ArrayList<>();
    }


    /**
     * Typed digits, at most six. The listener receives this list itself rather than a copy, so
     * later taps change what it holds.
     */
    public List<Character> mNums;
    /**
     * Created lazily on the first onCreateViewHolder and reused after that.
     */
    public LayoutInflater mInflater;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);

        }
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener onKeyBoardClickListener) {
        this.mListener = onKeyBoardClickListener;
    }

    public interface OnKeyBoardClickListener {
        void onClick(List<Character> nums);

        void onClickDismiss();
    }

    /**
     * May be null; each notify in checkString checks it first.
     */
    public OnKeyBoardClickListener mListener;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.tvNum.setText(mData.get(position));
        holder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                // The key is identified by its displayed text, so labels in mData must match the
                // case strings in checkString exactly.
                checkString(holder.tvNum.getText().toString().trim());
            }
        });
    }

    /**
     * Example: with "12" typed, tapping "删除" leaves "1", tapping "3" gives "123", and tapping "隐藏"
     * empties the list.
     */
    private void checkString(String s) {
        switch (s) {
            case "隐藏":
                //关闭弹窗
                mNums.clear();
                if (mListener != null) {
                    mListener.onClickDismiss();
                    mListener.onClick(this.mNums);
                }
                break;
            case "删除":
                // On an empty list, delete does nothing and sends no callback.
                if (!mNums.isEmpty()) {
                    mNums.remove(mNums.size() - 1);
                    if (mListener != null) {

                        mListener.onClick(this.mNums);
                    }
                }
                break;
            default:
                // Digit labels are single characters, so the first char is the whole key.
                char c = s.charAt(0);
                // At six digits a further tap is dropped with no callback. For example, "123456"
                // followed by "7" stays "123456".
                if (mNums.size() >= 6) {
                    return;
                }
                mNums.add(c);
                if (mListener != null) {
                    mListener.onClick(this.mNums);
                }
                break;
        }
    }

    /**
     * Sends no callback, so a view showing the digits will not refresh from this call alone.
     */
    public void clearData() {

        mNums.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = mInflater.inflate(R.layout.pay_item_key_board, parent, false);

        return new ItemViewHolder(itemView);
    }

}
