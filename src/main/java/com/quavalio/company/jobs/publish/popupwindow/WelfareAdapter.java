/*
 * Renders the rows of a welfare-tag picker in a RecyclerView: each data row shows one group's
 * WelfareTag list as a selectable TagFlowLayout under a group title, and the last row is a
 * free-text entry for custom tags. Selection lives in mSelectedTags, a list of tag values shared
 * by every holder. Tag taps and the add button change this list in place, cap it at 8 entries, and
 * report the whole list through OnTagClickListener. The owner supplies the rows with setData, each
 * group's row in mGroupRows, and the selection with setSelctedList before binding.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

@Deprecated
public class WelfareAdapter extends TitanAdapter<ArrayList<WelfareTag>> {

    /**
     * Created once from the constructor's context and reused for row layouts and for every tag
     * view.
     */
    public LayoutInflater mLayoutInflater;
    public  OnTagClickListener mListener;
    //已选择的标签列表
    public List<String> mSelectedTags = new ArrayList<>();
    //休假、工资补贴、公司福利、保险各组所在的行，-1 表示模板没有该组
    public int[] mGroupRows = {0, 1, 2, 3};

    /**
     * Both callbacks receive the adapter's own mSelectedTags object, not a copy, so a receiver
     * that keeps it sees later changes.
     */
    public interface OnTagClickListener{
        void onTagSelect(List<String> selectedTags);
        void onTagUnSelect(List<String> selectedTags);
    }

    public WelfareAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createVHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        return new WelfareHolder(mLayoutInflater.inflate(R.layout.publish_popup_welfare_item,parent,false));
    }


    public void setOnTagSelectedListener(OnTagClickListener listener){
        this.mListener = listener;
    }

    /**
     * The list is kept by reference, so adds and removes made in holders change the caller's list
     * too. Every row is then rebound so each flow layout recomputes its checked positions.
     */
    public void setSelctedList(List<String> selectedTags){
        this.mSelectedTags = selectedTags;
        notifyDataSetChanged();
    }

    @Override
    public long getAdapterItemId(int position) {
        // Ids are row positions, so an id follows the row index rather than the tag group in that
        // row.
        return position;
    }

    @Override
    public void showItemView(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  WelfareHolder){
            WelfareHolder realHolder = (WelfareHolder)holder;
            final ArrayList<WelfareTag> list = mData.get(position);
            // Titles come from the group the row holds: the last row is the custom-entry row, and
            // mGroupRows gives the row of each group, since a template's null groups are left out
            // and later groups move up.
            int group = (getItemCount()-1) == position ? 4 : -1;
            // The scan runs only for non-last rows, and the first group whose mapped row equals
            // position wins. Example: a template without vacations gives {-1,0,1,2}, so row 0 gets
            // group 1's title. If no group matches, group stays -1 and no branch sets the title.
            for(int i = 0; group < 0 && i < mGroupRows.length; i++){
                if(mGroupRows[i] == position){
                    group = i;
                }
            }
            if(group == 0){
                realHolder.tvTitle.setText("休假");
            }else if(1 == group){
                realHolder.tvTitle.setText("工资补贴");
            }else if(2 == group){
                realHolder.tvTitle.setText("公司福利");
            }else if(3 == group){
                realHolder.tvTitle.setText("保险");
            }else if(4 == group){
                realHolder.tvTitle.setText("没有你想要的福利？请添加");
            }


            // This uses the same last-row test as the title, so the custom-entry row never binds a
            // tag list.
            if( (getItemCount()-1)  == position){
                ////显示自定义标签入口
                realHolder.setBottom();

            }else{
                realHolder.setData(list);
            }
        }
    }

    /**
     * One holder type serves both row kinds. Each bind sets the visibility of both areas because a
     * recycled view may last have shown the other kind.
     */
    public class WelfareHolder extends RecyclerView.ViewHolder{
        //抬题
        public TextView tvTitle;

        //用户添加标签余部
        public RelativeLayout rlInputWelfare;
        public TextView tvAdd;
        public EditText edtInputWelfare;
        public TextView tvInputWelfareIndex;

        public TagAdapter mTagAdapter;//数据adapter
        public TagFlowLayout tflWelfare;
        /**
         * The watcher is kept so a rebind can remove the previous one first. Without that, each
         * bind of the entry row would stack another watcher on the same EditText.
         */
        private TextWatcher mInputWatcher;


        public WelfareHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_sub_title);

            rlInputWelfare = itemView.findViewById(R.id.rl_bottom_input);
            tvAdd = itemView.findViewById(R.id.tv_add);
            edtInputWelfare = itemView.findViewById(R.id.edt_input_welfare);
            tvInputWelfareIndex = itemView.findViewById(R.id.tv_input_welfare_index);

            tflWelfare = itemView.findViewById(R.id.tfl_tags);
        }

        //用户添加标签模块
        public void setBottom(){

            //监听输入
            if(mInputWatcher != null){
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
                    if(s != null){
                        // Shows the current length over 5, e.g. "abc" gives "3/5". The count is
                        // only displayed; nothing here limits the length.
                        tvInputWelfareIndex.setText(s.toString().length()+"/5");
                    }else{
                        tvInputWelfareIndex.setText("0/5");
                    }
                }
            };
            edtInputWelfare.addTextChangedListener(mInputWatcher);
            //监听添加按钮
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    String tag = edtInputWelfare.getText().toString();
                    // Whitespace-only input is cleared and dropped. Other input is stored
                    // untrimmed, so " a" and "a" count as different tags.
                    if(tag.trim().isEmpty()){
                        edtInputWelfare.setText("");
                        return;
                    }
                    // Additions stop at 8 entries on the shared list, and duplicates are found by
                    // exact string equality. Example: with 8 tags already chosen, a ninth only
                    // shows a toast and the field is cleared.
                    if(mSelectedTags.size() < 8){
                        if(!mSelectedTags.contains(tag)){
                            mSelectedTags.add(tag);
                            if(null != mListener){
                                mListener.onTagSelect(mSelectedTags);
                            }else{
                                ToastUtils.showLongToast("数据异常，请稍后重试");
                            }
                        }else{
                            ToastUtils.showLongToast("福利"+tag+"已经存在");
                        }
                    }else{
                        ToastUtils.showLongToast("福利最多选择8个");
                    }
                    // The field is cleared after every non-blank attempt, whether or not the tag
                    // was added.
                    edtInputWelfare.setText("");
                }
            });
            //edt软键盘监听
            edtInputWelfare.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The Done key goes through the add button's path only when a listener is set.
                    // Otherwise it returns false and the editor handles the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE && mListener != null) {
                        tvAdd.performClick();
                        return true;
                    }
                    return false;
                }
            });
            // The entry row hides the flow layout and shows the input area.
            tflWelfare.setVisibility(View.GONE);
            rlInputWelfare.setVisibility(View.VISIBLE);
        }



        //筛选模块
        public void setData(final List<WelfareTag> list){
            // Tag rows always hide the input area, whatever the recycled view showed before.
            rlInputWelfare.setVisibility(View.GONE);
            if(null != list && list.size() > 0){
                tflWelfare.setVisibility(View.VISIBLE);
                // A new TagAdapter is built on each bind, and its callbacks capture this row's
                // list to map positions back to tags.
                mTagAdapter = new TagAdapter<WelfareTag>(list) {
                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        if(null != mListener && list.size() > position && list.get(position) != null){
                            WelfareTag tag1= list.get(position);
                            // At 8 entries, the tag's view is clicked again so the flow layout
                            // drops the check it just made. unSelected then finds the value absent
                            // from the list and reports nothing.
                            if(mSelectedTags.size() < 8){
                                // A value already chosen, for example through another row or the
                                // custom field, is neither added again nor reported.
                                if(!mSelectedTags.contains(tag1.value)){
                                    mSelectedTags.add(tag1.value);
                                    mListener.onTagSelect(mSelectedTags);
                                }
                            }else{
                                //改变本adapter的选中状态
                                if(tflWelfare.getChildCount() > position){
                                    tflWelfare.getChildAt(position).performClick();
                                }
                                ToastUtils.showLongToast("福利最多选择8个");
                            }
                        }
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        if(null != mListener&& list.size() > position && list.get(position) != null){
                            WelfareTag tag1= list.get(position);
                            // Only a value in the list is removed, and reported.
                            // List.remove(Object) drops the first equal string.
                            if(mSelectedTags.contains(tag1.value)){
                                mSelectedTags.remove(tag1.value);
                                mListener.onTagUnSelect(mSelectedTags);
                            }
                        }
                    }

                    @Override
                    public TextView getView(FlowLayout parent, int position, WelfareTag t) {
                        // The tag view is inflated against the flow layout without attaching. A
                        // null tag leaves the layout's default text.
                        TextView tvItem = (TextView) mLayoutInflater.inflate(R.layout.publish_tv_welfare_tag,tflWelfare,false);
                        if(t != null){
                            tvItem.setText(t.value);
                        }
                        return tvItem;
                    }
                };
                // Collects the positions of values that are already chosen. Example: list [A,B,C]
                // with selection [C,A] gives {0,2}. indexOf returns the first equal tag.
                Set<Integer> set = new TreeSet<>();
                for(WelfareTag tag : list){
                    //已被用户选择的标签的位置
                    if(mSelectedTags.contains(tag.value)){
                        set.add(list.indexOf(tag));
                    }

                }
                // The selection is given to the adapter before it is attached, so the initial
                // checks appear on the first layout.
                mTagAdapter.setSelectedList(set);

                tflWelfare.setAdapter(mTagAdapter);
            }else{
                // INVISIBLE, unlike GONE, keeps the flow layout's space in an empty row.
                tflWelfare.setVisibility(View.INVISIBLE);
            }
        }
    }
}
