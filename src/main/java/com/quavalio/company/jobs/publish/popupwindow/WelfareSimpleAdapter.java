/*
 * Drives the RecyclerView inside the welfare popup. Every row except the last shows a flow layout
 * of preset WelfareTag chips, and the last row is always a text box for adding a custom tag. Both
 * kinds of row edit the single mSelectedTags list, which is capped at 8 entries and kept free of
 * duplicates, and then report the whole list through OnTagClickListener. setSelctedList swaps in
 * the caller's list and rebinds every row, so preset chips are re-checked from the current
 * selection. Holders can be reused for either kind of row, so each bind path sets the visibility
 * of both the tag layout and the input box.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.WelfareTag;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class WelfareSimpleAdapter extends TitanAdapter<ArrayList<WelfareTag>>{

    public LayoutInflater mLayoutInflater;
    public OnTagClickListener mListener;
    /**
     * Holds the tags chosen so far. Holders mutate this list in place and pass it to the listener,
     * which may hold the very same object.
     */
    public List<String> mSelectedTags = new ArrayList<>();

    public WelfareSimpleAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup viewGroup, int i) {
        return new WelfareHolder(mLayoutInflater.inflate(R.layout.publish_popup_welfare_item, viewGroup, false));
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof WelfareHolder){
            WelfareHolder holder = ((WelfareHolder) viewHolder);
            ArrayList<WelfareTag> welfareTagList = mData.get(i);
            // The last position becomes the input row whatever its data holds. With two rows, for
            // example, row 0 shows tags and row 1 is the input.
            if (getItemCount() - 1  == i){
                holder.tvTitle.setText("请填写自定义备注");
                holder.setBottom();
            }else {
                holder.tvTitle.setText("你可以选择:");
                holder.setData(welfareTagList);
            }

        }
    }

    public void setOnTagSelectedListener(OnTagClickListener listener){
        mListener = listener;
    }

    public void setSelctedList(List<String> selectedTags){
        this.mSelectedTags = selectedTags;
        // Rebinds every row so each preset layout rebuilds its checked positions from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public long getAdapterItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    public class WelfareHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public RelativeLayout rlInputWelfare;
        public TextView tvAdd;
        public EditText edtInputWelfare;
        public TextView tvInputWelfareIndex;
        public TagFlowLayout tflWelfare;
        public TagAdapter mTagAdapter;
        private TextWatcher mInputWatcher;

        public WelfareHolder(View itemView){
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);

            rlInputWelfare = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_input);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            edtInputWelfare = (EditText) itemView.findViewById(R.id.edt_input_welfare);
            tvInputWelfareIndex = (TextView) itemView.findViewById(R.id.tv_input_welfare_index);
            tflWelfare = (TagFlowLayout) itemView.findViewById(R.id.tfl_tags);
        }

        public void setBottom(){
            // Drops the watcher added by an earlier bind of this holder, so a reused holder does
            // not stack several counters on the same box.
            if (mInputWatcher != null){
                edtInputWelfare.removeTextChangedListener(mInputWatcher);
            }
            mInputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null){
                        // Shows the typed length over 6; for example, 4 characters give "4/6".
                        // This watcher only displays the count and does not cut the text.
                        tvInputWelfareIndex.setText(s.toString().length() + "/6");
                    }else {
                        tvInputWelfareIndex.setText("0/6");
                    }

                }
            };
            edtInputWelfare.addTextChangedListener(mInputWatcher);

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    String addTag = edtInputWelfare.getText().toString();
                    // Empty input is ignored and left in place. Any other attempt, whether
                    // accepted or refused, ends with the box cleared.
                    if (TextUtils.isEmpty(addTag)){
                        return;
                    }
                    // Adds only while fewer than 8 tags are chosen and the text is not already
                    // among them. With 8 chosen, the limit toast shows and the typed text is
                    // discarded.
                    if (mSelectedTags.size() < 8 ){
                        if (!mSelectedTags.contains(addTag)){
                            mSelectedTags.add(addTag);
                            if (mListener !=null){
                                mListener.onTagSelect(mSelectedTags);
                            }else {
                                // Without a listener, the tag is still appended to the list, but
                                // the popup is not told, so an error toast is shown instead.
                                ToastUtils.showLongToast("数据异常，请稍后重试");
                            }
                        }else {
                            ToastUtils.showLongToast("福利" + addTag + "已经存在");
                        }
                    }else {
                        ToastUtils.showLongToast("福利最多选择8个");
                    }

                    edtInputWelfare.setText("");
                }
            });

            edtInputWelfare.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The Done key reuses the add button's logic. Without a listener, the event
                    // returns false and is left unconsumed for the editor's default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE){
                        if (mListener !=null){
                            tvAdd.performClick();
                            return true;
                        }

                    }
                    return false;
                }
            });


            // Hides the chip layout fully and shows the input box, the inverse of what setData
            // does.
            tflWelfare.setVisibility(View.GONE);
            rlInputWelfare.setVisibility(View.VISIBLE);
        }

        public void setData(final List<WelfareTag> list) {

            // The input box is hidden first because this holder may previously have been bound as
            // the input row.
            rlInputWelfare.setVisibility(View.GONE);

            if (list != null && list.size() > 0) {
                tflWelfare.setVisibility(View.VISIBLE);
                mTagAdapter = new TagAdapter<WelfareTag>(list) {

                    @Override
                    public void onSelected(int position, View view) {
                        // The super call keeps the library's own selection handling, and the
                        // checks below then update mSelectedTags to match.
                        super.onSelected(position, view);
                        if (mListener !=null && list.size() > position){
                            WelfareTag welfareTag = list.get(position);
                            if (welfareTag != null){
                                // Under the cap, a new value is appended and the popup is
                                // notified; a value already present changes nothing and triggers
                                // no callback.
                                if (mSelectedTags.size() < 8 ){
                                    if (!mSelectedTags.contains(welfareTag.value)){
                                        mSelectedTags.add(welfareTag.value);
                                        mListener.onTagSelect(mSelectedTags);
                                    }
                                }else {
                                    // At the cap, the tag is not added and the list stays at 8.
                                    // The chip's view gets a performClick, and the user is warned
                                    // of the limit.
                                    if (tflWelfare.getChildCount() > position){
                                        tflWelfare.getChildAt(position).performClick();
                                    }
                                    ToastUtils.showLongToast("福利最多选择8个");
                                }

                            }
                        }
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);

                        if (mListener !=null && list.size() > position){
                            WelfareTag welfareTag = list.get(position);
                            if (welfareTag != null){
                                // Only a value present in the list is removed, and only then is
                                // the popup notified with the shortened list.
                                if (mSelectedTags.contains(welfareTag.value)){
                                    mSelectedTags.remove(welfareTag.value);
                                    mListener.onTagUnSelect(mSelectedTags);
                                }
                            }
                        }
                    }

                    @Override
                    public TextView getView(FlowLayout parent, int position, WelfareTag welfareTag) {
                        TextView tv = (TextView) mLayoutInflater.inflate(R.layout.publish_tv_welfare_tag,
                                tflWelfare, false);
                        // A null tag yields a chip with no text.
                        if (welfareTag != null){
                            tv.setText(welfareTag.value);
                        }
                        return tv;
                    }
                };

                // Collects the positions of preset tags that are already chosen; for example, row
                // [A, B, C, D, E] with A and D chosen gives {0, 3}. indexOf returns the first
                // matching tag, so equal tags in one row map to a single position.
                Set<Integer> set = new TreeSet<>();
                for (WelfareTag tag:list){
                    if (mSelectedTags.contains(tag.value)){
                        int currentIndex = list.indexOf(tag);
                        set.add(currentIndex);
                    }
                }
                // The selection is set before setAdapter, so it is already present when the layout
                // builds its chips.
                mTagAdapter.setSelectedList(set);
                tflWelfare.setAdapter(mTagAdapter);
            } else {
                // A null or empty row keeps its space as INVISIBLE, unlike the input row, which
                // hides the layout as GONE.
                tflWelfare.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both callbacks receive the adapter's own list after the change, not a copy.
     */
    public interface OnTagClickListener{
        void onTagSelect(List<String> selectedTagList);
        void onTagUnSelect(List<String> selectedTagList);
    }
}
