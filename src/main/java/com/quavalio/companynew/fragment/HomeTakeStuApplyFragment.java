/*
 * Shows a paged list of user applications fetched with getToApplyList, drawn by the inner Adapter
 * straight from the shared alldata list. initView installs that adapter once with load-more off.
 * getdata fetches page pageNum on a worker thread and, back on the UI thread, either shows an
 * error or empty view or clears (on page 0) or appends to alldata and notifies the adapter. Stored
 * counts in UserUtil decide when getCountNum is called and, in toUpdateMessageCount, whether to
 * reload. A receiver for Constant.refreshStuApply removes one row by id or else restarts loading
 * through onStart.
 */
package com.quavalio.companynew.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("ValidFragment")
public class HomeTakeStuApplyFragment extends TakeBaseFragment {

    /**
     * One adapter serves the fragment's whole lifetime; every data change goes through
     * notifyDataSetChanged on it rather than replacing it.
     */
    private Adapter mAdapter;
    private String TAG="HomeTakeStuApplyFragment";
    /**
     * Kept as a field so the same instance can be unregistered in onDestroy.
     */
    RefreshStuApplyBroadcast refreshStuApplyBroadcast = new RefreshStuApplyBroadcast();
    private LoadingProgress mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity in onCreate and removed in onDestroy, so it keeps
        // receiving while the view is destroyed and rebuilt.
        activity.registerReceiver(refreshStuApplyBroadcast, new IntentFilter(Constant.refreshStuApply));
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Load-more starts off; only a successful page with more pages left turns it on.
        xlistview.setPullLoadEnable(false);
        mAdapter = new Adapter();
        xlistview.setAdapter(mAdapter);
    }

    @Override
    void getdata() {
            if(!BaseUtils.isNetWork(getActivity()))
            {
                XListViewUtil.endload(xlistview);
                setNoDataOrNetView(reloadData);
                default_text.setText("网络异常，请检查网络连接后重试");
                loading_layout.setVisibility(View.GONE);
            }else {
                // The spinner appears only if the placeholder is visible, no loading layout is up
                // and tab index 1 is current.
                if (nojz.getVisibility()==View.VISIBLE&&loading_layout.getVisibility()!=View.VISIBLE
                        &&MainActivity.mTabHost.getCurrentTab()==1) {
                    showLoading();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult=HttpFactory.getInstance().getToApplyList(getActivity(), pageNum);
                        // The UI update is skipped if the fragment detached while the request ran.
                        if (getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dissmiss();
                                    XListViewUtil.endload(xlistview);
                                    if(mBaseResult==null)
                                    {
                                        Toast.makeText(getActivity(),"获取失败，点击重试",  Toast.LENGTH_SHORT).show();
                                        // The failure image is set before switching to the no-data
                                        // view, so that view shows it.
                                        default_img.setImageResource(R.drawable.cry);
                                        setNoDataOrNetView(reloadData);
                                    }else if(!mBaseResult.isSuccess())
                                    {
                                        // Error code 4004 goes to setTokenErro; other errors show
                                        // the server's message and the retry view.
                                        if(mBaseResult.getErrCode()==4004)
                                        {
                                            HttpFactory.getInstance().setTokenErro(getActivity());
                                        }else {
                                            Toast.makeText(getActivity(), mBaseResult.getErrMsg(),  Toast.LENGTH_SHORT).show();
                                            setNoDataOrNetView(reloadData);
                                        }
                                    }else {
                                        setListVisible();
                                        ApplyMode mode=mBaseResult.toObject(ApplyMode.class);
                                        // The previously stored total is compared before the new
                                        // one is saved: if stored 5 and the response says 6,
                                        // getCountNum is called and the stored value becomes 6.
                                        if(UserUtil.gettoApplycount(getActivity())!=mode.getTotalCount()){
                                            getCountNum();
                                        }
                                        UserUtil.settoApplycount(getActivity(),mode.getTotalCount());
                                        if(BaseUtils.isEmpty(mode.getPartJobApplyVOs()))
                                        {
                                            // An empty page 0 shows the empty view without
                                            // clearing alldata; an empty later page shows a toast
                                            // and turns load-more off.
                                            if(pageNum==0)
                                            {
                                                setNoData(reloadListener);
                                            }else
                                            {
                                                Toast.makeText(getActivity(),"没有更多信息", Toast.LENGTH_SHORT).show();
                                                xlistview.setPullLoadEnable(false);
                                            }
                                        }else
                                        {
                                            if(pageNum==0)
                                            {
                                                // Page 0 replaces the list contents and other pages
                                                // append; the one adapter is notified in both cases.
                                                alldata.clear();
                                            }
                                            alldata.addAll(mode.getPartJobApplyVOs());

                                            mAdapter.notifyDataSetChanged();
                                            // Pages are zero-based: with getTotalPageNum 4,
                                            // load-more stays on for pages 0 to 2 and goes off on
                                            // page 3.
                                            if(pageNum<(mode.getTotalPageNum()-1))
                                            {
                                                xlistview.setPullLoadEnable(true);
                                            }else
                                            {
                                                xlistview.setPullLoadEnable(false);
                                            }
                                            // Compares against the applying count, a stored value
                                            // separate from the total saved above; holding more
                                            // rows than that count calls getCountNum.
                                            if (alldata.size()>UserUtil.getapplyingcount(getActivity())) {
                                                getCountNum();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(refreshStuApplyBroadcast);
        super.onDestroy();
    }

    /**
     * Removes the row whose partJobApplyId matches the broadcast extra, returning right after
     * removal so the loop index stays valid. Any intent that removes no row, including one with a
     * missing or zero id, falls through to the restart below.
     */
    class RefreshStuApplyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                long partJobApplyId = intent.getLongExtra("partJobApplyId",0);
                if (partJobApplyId>0){
                    if (!BaseUtils.isEmpty(alldata)){
                        for (int i=0;i<alldata.size();i++){
                            if (alldata.get(i).getPartJobApplyId()==partJobApplyId){
                                alldata.remove(i);
                                if (BaseUtils.isEmpty(alldata)){
                                    setNoData(reloadListener);
                                }else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // Resets flag to 0 and then calls onStart directly instead of getdata.
            flag=0;
            onStart();
        }
    }

    @Override
    void toUpdateMessageCount() {
        // Acts only when authenticated equals Constant.AUDIT_SUCCESS ignoring case; otherwise the
        // list is left as it is.
        if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {
            loading_layout.setVisibility(View.GONE);
            int count = UserUtil.getapplyingcount(activity);
            // Reloads from page 0 whenever the row count differs from the stored applying count,
            // for example 3 rows against a count of 4.
            if (alldata == null ||alldata.size()!=count) {
                pageNum = 0;
                getdata();
            }
        }
    }

    /**
     * Besides swapping the placeholder for the list, this reattaches mAdapter to xlistview on
     * every call before notifying it.
     */
    @Override
    public void setListVisible() {
        nojz.setVisibility(View.GONE);
        xlistview.setVisibility(View.VISIBLE);
        xlistview.setAdapter(mAdapter);
        if(mAdapter!=null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fragmentReloadViewData() {
        // Uses only the stored applying count: a positive count shows the list, otherwise the
        // empty view appears with reloadData as retry.
        int count = UserUtil.getapplyingcount(activity);
        if (count>0){
            setListVisible();
        }else {
            setNoData(reloadData);
        }
    }


    /**
     * Reads alldata directly with no copy; in this file every change to alldata happens on the UI
     * thread and is followed by notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return alldata.size();
        }

        @Override
        public Object getItem(int position) {
            return alldata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new holder is made on each call but is replaced by the tagged one whenever a view
            // is recycled.
            ViewHolder viewholder=new ViewHolder();
            if(v==null)
            {
                // Inflated with a null parent, so the item root's layout params are not resolved
                // against the list.
                v=LayoutInflater.from(activity).inflate(R.layout.hometakestuapply_item, null);
                viewholder.include_face=v.findViewById(R.id.include_face);
                viewholder.hometakestuapply_item_img=(RoundImageView) v.findViewById(R.id.hometakestuapply_item_img);
                viewholder.hometakestuapply_item_title=(TextView) v.findViewById(R.id.hometakestuapply_item_title);
                viewholder.tv_userface = (TextView) v.findViewById(R.id.tv_userface);
                v.setTag(viewholder);
            }else {
                viewholder=(ViewHolder) v.getTag();
            }
            ApplyBean data=alldata.get(position);
            // With a null getUserVO, none of the row's views are updated.
            if(data.getUserVO()!=null)
            {
                // The title is the user name followed directly by getSecondStatusValue, with no
                // separator.
                String title = data.getUserVO().getUserName()+data.getSecondStatusValue();
                // With a head image URL, the image loads into the round view and the
                // initial-letter overlay is hidden.
                if(!BaseUtils.isEmpty(data.getUserVO().getHeadImg()))
                {
                    ImageLoader.getInstance().displayImage(data.getUserVO().getHeadImg(), viewholder.hometakestuapply_item_img);
                    viewholder.include_face.setVisibility(View.GONE);
                }else
                {
                    viewholder.include_face.setVisibility(View.VISIBLE);
                    // Without a head image, the overlay shows the first character of the name, or
                    // a fixed fallback character for an empty name. The pending load on this
                    // recycled view is cancelled so an older image cannot overwrite the default
                    // face.
                    viewholder.tv_userface.setText(data.getUserVO().getUserName().length()>0?data.getUserVO().getUserName().substring(0, 1):"青");
                    ImageLoader.getInstance().cancelDisplayTask(viewholder.hometakestuapply_item_img);
                    viewholder.hometakestuapply_item_img.setImageResource(R.drawable.defult_face);
                }
                viewholder.hometakestuapply_item_title.setText(title);
            }
            return v;
        }

        /**
         * Holds the row's views, looked up once at inflation and reused through the view tag.
         */
        class ViewHolder
        {
            RoundImageView hometakestuapply_item_img;
            TextView hometakestuapply_item_title;
            TextView tv_userface;
            View include_face;
        }
    }
}
