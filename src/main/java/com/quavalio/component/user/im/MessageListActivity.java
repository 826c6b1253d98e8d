/*
 * Shows the user's system notifications as a paged pull-to-refresh list, with a placeholder panel
 * for the empty and offline cases. initView binds the views and zeroes the cached unread count.
 * initData wires refresh, load-more, item taps and the reload button, then calls getMsgData.
 * getMsgData sends the last loaded messageId as a cursor and maps the reply into a
 * MessageListEntity. onNext then either fills allmsg, which MessageAdapter displays, or switches
 * to the placeholder. pageNo and allmsg are the paging state shared by the listeners and the
 * observer.
 */
package com.quavalio.component.user.im;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BlackHoleBean;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.MessageAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.im.entity.MessageEntity;
import com.quavalio.component.user.im.entity.MessageListEntity;
import com.quavalio.component.user.im.service.MessageService;
import com.quavalio.component.user.util.XListViewUtil;
import com.quavalio.company.lib.widget.XListView;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.util.NetworkUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息列表
 */
@Route(path = "/user/msg/list", name = "消息列表")
public class MessageListActivity extends BaseActivity {
    public LinearLayout nonet;

    /**
     * Zero means the first page: onNext clears allmsg only then. The request never sends pageNo;
     * it only decides whether a cursor id is sent.
     */
    public int pageNo = 0;
    /**
     * Sent as the request size and compared with each reply's size to decide whether load-more
     * stays enabled.
     */
    public int pageSize = 20;
    /**
     * updateData hands this same list to MessageAdapter once and afterwards only calls
     * notifyDataSetChanged, so it is changed in place with clear and addAll rather than replaced.
     */
    public List<MessageEntity> allmsg = new ArrayList<MessageEntity>();
    /**
     * Stays null until the first non-empty page arrives; deleteMessage sets it back to null so the
     * next load builds a new adapter.
     */
    public MessageAdapter mAapter;
    public TextView default_text;
    public Button reload_button;
    public ImageView default_img;
    public XListView list_main;
    public AlertDialog dialog;

    public static void launch(Bundle bundle) {
        BaseActivity.launchActivity("/user/msg/list", bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hometakestuapplyfragment;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View bindView) {
        setTitle("系统通知");
        // Opening the list counts every message as read locally, before any fetch is made.
        UserCacheUtils.getInstance(mContext).setUnreadMessageCount("0");

        nonet = findViewById(R.id.nojz);
        // The reload button is looked up inside the placeholder panel, so it shows and hides with
        // that panel.
        reload_button = nonet.findViewById(R.id.nojz_reload);

        default_text = findViewById(R.id.default_text);
        default_img = findViewById(R.id.default_img);

        list_main = findViewById(R.id.xlistview);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
    }

    @Override
    public void initData(Bundle bundle) {
        // Load-more stays off until onNext receives a full page.
        list_main.setPullLoadEnable(false);
        list_main.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to zero makes getMsgData send an empty cursor and makes onNext replace
                // the list instead of appending.
                pageNo = 0;
                getMsgData();
                list_main.setRefreshTime(QUtils.formatDate("MM-dd hh:mm:ss",
                        new Date()));
            }

            @Override
            public void onLoadMore() {
                // The next request uses the messageId of the last loaded item as its cursor.
                pageNo++;
                getMsgData();
            }
        });

        list_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                // XListView counts its header rows in position, so they are subtracted; with one
                // header, position 1 maps to allmsg index 0. The bounds check ignores taps on the
                // header, the footer or outside the loaded data.
                int msgposition = position - list_main.getHeaderViewsCount();
                if (msgposition >= 0 && !QUtils.isEmpty(allmsg) && allmsg.size() >= (msgposition + 1)) {
                    MessageEntity msg = allmsg.get(msgposition);
                    jumpToPage(msg);
                }
            }
        });

        // When offline at start, no request is made and setNoNet gives the reload button its
        // listener. Online, the listener is set here, and later from setNoData or setNoNet.
        if (!NetworkUtil.isAvailable(getApplicationContext())) {
            showLongToast(getString(R.string.disciple_http_bad_net));
            nonet.setVisibility(View.VISIBLE);
            list_main.setVisibility(View.GONE);
            setNoNet();
        } else {
            reload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    pageNo = 0;
                    // This listener also turns load-more back on before fetching the first page.
                    list_main.setPullLoadEnable(true);
                    getMsgData();
                }
            });

            getMsgData();
        }
    }

    @Override
    public void clickErrorRefresh() {
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * 无数据的情况
     */
    private void setNoData() {
        // Empty-state panel: the reload button is hidden, yet it still gets a listener that
        // restarts from page zero.
        default_img.setImageResource(R.mipmap.nulldata);
        reload_button.setText("刷新试试");
        default_text.setText("您还没有收到消息");
        reload_button.setVisibility(View.GONE);
        reload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                pageNo = 0;
                getMsgData();
            }
        });
        setGone();
    }


    private void setNoNet() {
        default_img.setImageResource(R.mipmap.img_cry);
        reload_button.setText("刷新试试");
        default_text.setText("网络异常，请检查网络后重试");
        // Shown here, and this retry keeps pageNo, so it repeats whichever page the failed request
        // was for.
        reload_button.setVisibility(View.VISIBLE);
        reload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                getMsgData();
            }
        });
        setGone();
    }

    /**
     * setVisibile and setGone switch between the list and the placeholder, so only one of them is
     * ever visible.
     */
    private void setVisibile() {
        nonet.setVisibility(View.GONE);
        list_main.setVisibility(View.VISIBLE);
    }

    private void setGone() {
        nonet.setVisibility(View.VISIBLE);
        list_main.setVisibility(View.GONE);
    }


    /**
     * The first call creates and attaches the adapter; later calls only notify it that allmsg has
     * changed.
     */
    private void updateData() {
        setVisibile();
        if (mAapter == null) {
            mAapter = new MessageAdapter(MessageListActivity.this, allmsg);
            list_main.setAdapter(mAapter);
        } else {
            mAapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds a confirm dialog whose positive button calls deleteMessage; deleteMessage's
     * onFinished closes it again.
     */
    @Deprecated
    private void initDialog() {
        dialog = new AlertDialog(this);
        dialog.setDisplayMsg("提示", "是否清空当前列表", false);
        dialog.setNegative("取消", null);
        dialog.setPositive("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                deleteMessage();
            }
        });
    }

    /**
     * 获取列表
     */
    private void getMsgData() {
        // Checked before every request: offline, no request is sent and the spinner is dismissed
        // here.
        if (!NetworkUtil.isAvailable(mContext)) {
            dismissLoading();
            setNoNet();
            return;
        }
        BaseObserver<MessageListEntity> observer = new BaseObserver<MessageListEntity>(mContext) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any request error shows the empty-state panel, whatever page was being loaded.
                setNoData();
            }

            @Override
            public void onComplete() {
                dismissLoading();
                // Ends the XListView refresh or load-more indicator as well as the spinner.
                XListViewUtil.endload(list_main);
            }

            @Override
            public void onNext(MessageListEntity entity) {
                // An empty first page shows the placeholder; an empty later page only shows a
                // toast. Load-more is disabled in both cases.
                if (QUtils.isEmpty(entity.results)) {
                    list_main.setPullLoadEnable(false);
                    if (pageNo == 0) {
                        setNoData();
                    } else {
                        showLongToast("没有更多消息");
                    }
                } else {
                    if (pageNo == 0) {
                        allmsg.clear();
                    }
                    allmsg.addAll(entity.results);
                    // A full page suggests more may follow: 20 results enable load-more, 13
                    // disable it.
                    if (pageSize == entity.results.size()) {
                        list_main.setPullLoadEnable(true);
                    } else {
                        list_main.setPullLoadEnable(false);
                    }
                    updateData();
                }
            }
        };

        // The cursor is empty for page zero; otherwise it is the last item's messageId, e.g. a
        // list ending in messageId 5012 sends "5012".
        String id = "";
        if (pageNo > 0) {
            if (allmsg != null && allmsg.size() > 0) {
                id = allmsg.get(allmsg.size() - 1).messageId + "";
            }
        }
        // The arguments are the cursor id, a fixed 2, pageSize as text and the town id held in the
        // user cache.
        DiscipleHttp.create(MessageService.class).getPeronalMsgList(
                id,
                2,
                String.valueOf(pageSize),
                UserCacheUtils.getInstance(mContext).getTownId()
        )
                .compose(new DefaultTransformer<>(mContext))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on each subscription, so every fetch, whether refresh, load-more or
                        // retry, shows the spinner.
                        showloading();
                    }
                })
                .map(new Function<BaseResponse<List<MessageEntity>>, MessageListEntity>() {
                    @Override
                    public MessageListEntity apply(BaseResponse<List<MessageEntity>> listBaseResponse) throws Exception {
                        MessageListEntity messageListEntity = new MessageListEntity();
                        // When the reply has no data, results is left unset, and onNext's
                        // QUtils.isEmpty check then decides between the empty-page branches.
                        if (listBaseResponse.getData() != null) {
                            messageListEntity.results = listBaseResponse.getData();
                        }
                        return messageListEntity;
                    }
                })
                .subscribe(observer);


    }


    /**
     * 点击进入路由，有则进入，没有不干预
     */
    private void jumpToPage(MessageEntity msg) {
        // openType 1 opens targetUrl in the web view and openType 2 routes in the app; any other
        // value does nothing.
        if (msg == null) {
            ToastUtils.showShortToast("数据为空");
            return;
        }
        int clickType = msg.openType;
        if (clickType == 1) {
            Bundle extras = new Bundle();
            extras.putString("targetUrl", msg.targetUrl);
            BaseWebViewActivity.launch(extras);
        } else if (clickType == 2) {
            if (TextUtils.isEmpty(msg.jumpKey)) {
                // Without a jumpKey a route needs a targetUrl; param wins over jumpParam when both
                // are present.
                if (!TextUtils.isEmpty(msg.targetUrl)) {
                    BlackHoleBean blackHoleBean = new BlackHoleBean();
                    blackHoleBean.setTargetUrl(msg.targetUrl);
                    if (TextUtils.isEmpty(msg.param)) {
                        blackHoleBean.setParam(msg.jumpParam);
                    } else {
                        blackHoleBean.setParam(msg.param);
                    }
                    blackHoleBean.setTitle(msg.title);
                    blackHoleBean.setContent(msg.content);
                    QUtils.universalJump(this, blackHoleBean);
                }
            } else {
                JumpUtil.jump(this, msg);
            }
        }
    }


    /**
     * 清空消息
     */
    @Deprecated
    private void deleteMessage() {
        showloading("正在删除...");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // Closes the confirm dialog, if one was built, together with the loading spinner.
                Dialog currentDialog = dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {

                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // A successful delete resets paging and drops the adapter, so the next
                        // load starts from page zero with a new adapter.
                        pageNo = 0;
                        mAapter = null;
                        setNoData();
                        default_text.setText("您还没有收到消息");
                    } else {
                        ToastUtils.showLongToast(restResult.getMsg());
                    }
                } else {
                    showLongToast("清除失败,请稍后重试");
                }

            }
        };
        // Joins every loaded messageId with commas and trims the trailing one: ids 7 and 9 give
        // "7,9," and then "7,9". An empty list sends "".
        String ids = "";
        if (!QUtils.isEmpty(allmsg)) {
            for (MessageEntity entiy : allmsg) {
                ids += entiy.messageId + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
        }
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .delMsg(ids)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }


    @Override
    public void finish() {
        // Result code 103 is set on every close, so the caller receives it however the screen was
        // left.
        setResult(103);
        super.finish();
    }
}
