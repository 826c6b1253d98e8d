/*
 * Renders contact-exchange cards in a one-to-one chat and handles their buttons. render pulls a
 * ContactExchangeMessage out of the CustomCommonMessage, falling back to parsing the raw custom
 * element's JSON, then branches on type 103 (a shared contact) or 104 (a request to exchange
 * contacts). On a shared contact received from the other side, the green button copies the number
 * and opens a confirm dialog that launches QQ, WeChat or a phone call. On a request, the buttons
 * either send a new 103 card or pass a type code to the OnContactExchangeCardBtnClick listener.
 * Each branch logs exposure and click events through TrackerUtils, keyed by a
 * TrackPositionIdEntity.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.ClipboardUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.QtsImageSimpleDialog;
import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.ContactExchangeMessage;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import shared.sdk.module.im.ImLoginManager;
import tracking.click.ClickTracker;

/**
 * View holder for both contact-exchange message types. All view fields are bound once in the
 * constructor, and every render call sets them again for the message being shown.
 */
public class ContactExchangeViewHolder extends BaseChatViewHolder {
    public final static String TAG = ContactExchangeViewHolder.class.getSimpleName();

    public View vItemView;
    public TextView tvContent;
    //分界线
    public View vLine;
    public LinearLayout llActionBtn;
    public LinearLayout llGrayBtn;
    public TextView tvGrayBtn;
    public TextView tvGreenBtn;
    /**
     * May be null. Every call site checks it first, so with no listener the phone and WeChat
     * buttons only log tracking events.
     */
    public OnContactExchangeCardBtnClick mOnContactCardBtnClick;

    /**
     * Looks up all views by id from the item layout and stores the listener. The ids must exist in
     * the layout, or render returns early on the null views it checks.
     */
    public ContactExchangeViewHolder(View itemView,OnContactExchangeCardBtnClick pOnCardBtnClick) {
        super(itemView);
        vItemView = itemView;
        tvContent = itemView.findViewById(R.id.tv_content);
        vLine = itemView.findViewById(R.id.v_line);

        llActionBtn = itemView.findViewById(R.id.ll_action_btn);

        llGrayBtn = itemView.findViewById(R.id.ll_gray_btn);
        tvGrayBtn = itemView.findViewById(R.id.tv_gray_btn);
        tvGreenBtn = itemView.findViewById(R.id.tv_green_btn);
        mOnContactCardBtnClick = pOnCardBtnClick;
    }

    @Override
    public void render(CustomCommonMessage message) {
        // Bails out before any binding if the message or a required view is missing. vLine,
        // llActionBtn and vItemView are not checked here but are used unconditionally later.
        if (message == null || llGrayBtn == null || tvGrayBtn == null || tvContent == null || tvGreenBtn == null) {
            return;
        }
        ContactExchangeMessage contactExchange = null;
        // getRealMessage can throw on a payload that does not match ContactExchangeMessage. The
        // exception is swallowed so the fallback below can try the raw data.
        try {
            contactExchange = message.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final MessageInfo rootMessageInfo = message.rootMessageInfo;

        // Fallback used only when the first decode produced nothing: the custom element bytes are
        // turned into a String with the platform default charset, parsed by fastjson as a
        // CustomCommonMessage, and decoded again. Any parse failure leaves contactExchange null.
        if (contactExchange == null && rootMessageInfo != null && rootMessageInfo.getTIMMessage() != null) {
            V2TIMCustomElem timCustomElem = rootMessageInfo.getTIMMessage().getCustomElem();
            if (null != timCustomElem && null != timCustomElem.getData()) {
                String content = new String(timCustomElem.getData());
                if (!TextUtils.isEmpty(content)) {
                    try {
                        CustomCommonMessage realMessage = JSON.parseObject(content, CustomCommonMessage.class);
                        if (null != realMessage) {
                            contactExchange = realMessage.getRealMessage(ContactExchangeMessage.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        // With neither decode working, the card keeps whatever its views showed before.
        if (contactExchange == null) {
            return;
        }
        // Sets the text before branching, so types other than 103 and 104 still show the content.
        // showContactMsg overwrites it again with a placeholder when the content is empty.
        tvContent.setText(contactExchange.content);
        // The type picks the layout. Any other type gets only the text set above, and buttons,
        // background and listeners are left as they were.
        if (message.getType() == 103) {
            //展示交换联系方式消息
            showContactMsg(contactExchange, rootMessageInfo);
        } else if (message.getType() == 104) {
            //展示征询交换方式消息
            showAskExchangeContactMsg(contactExchange, rootMessageInfo);
        }


    }

    /**
     * 交换联系方式消息
     *
     * @param pContactExchange
     * @param pMessageInfo
     */
    private void showContactMsg(final ContactExchangeMessage pContactExchange, MessageInfo pMessageInfo) {
        if (pContactExchange == null) {
            return;
        }
        // Shared-contact cards never show the gray button. Only the green action row can appear,
        // and only for received messages.
        llGrayBtn.setVisibility(View.GONE);
        if (TextUtils.isEmpty(pContactExchange.content)) {
            tvContent.setText("加载中…");
        } else {
            tvContent.setText(pContactExchange.content);
        }
        //是自己发的
        if (pMessageInfo != null && pMessageInfo.isSelf()) {
            llActionBtn.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);

            if (2 == ImLoginManager.getClientType()) {
                vItemView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_student);
            } else {
                vItemView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_company);
            }

            // Guards the color lookup against a missing context or resources. The text color is
            // then left unchanged.
            if (tvContent.getContext() != null && tvContent.getContext().getResources() != null) {
                tvContent.setTextColor(tvContent.getContext().getResources().getColor(R.color.white));
            }
        } else {
            // A received card gets a white rounded background and the standard text color. The
            // action row is shown by default and hidden again below when contactWay is not
            // recognised.
            vItemView.setBackgroundResource(R.drawable.shape_radius_solid_white_8);

            if (tvContent.getContext() != null && tvContent.getContext().getResources() != null) {
                tvContent.setTextColor(tvContent.getContext().getResources().getColor(R.color.qts_ui_text_color));
            }

            llActionBtn.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);

            // Default position when no contactWay branch matches. For example, contactWay 4 sets
            // it to 1204 and the exposure event is keyed (1202, 1204).
            long positionC = 1000L;

            // Each known contactWay sets the green label and its own position. Ways 1 and 2 share
            // the same label and differ only in position, 1201 versus 1202.
            if (1 == pContactExchange.contactWay) {
                //复制加好友
                tvGreenBtn.setText("复制加好友");
                positionC = 1201L;
            } else if (3 == pContactExchange.contactWay) {
                //复制加群
                tvGreenBtn.setText("复制加群");
                positionC = 1203L;
            } else if (2 == pContactExchange.contactWay) {
                //复制加好友
                tvGreenBtn.setText("复制加好友");
                positionC = 1202L;
            } else if (4 == pContactExchange.contactWay) {
                //复制并关注
                tvGreenBtn.setText("复制并关注");
                positionC = 1204L;
            } else if (5 == pContactExchange.contactWay || 6 == pContactExchange.contactWay) {
                //拨打电话
                tvGreenBtn.setText("立即拨打");
                if (5 == pContactExchange.contactWay) {
                    positionC = 1205L;
                } else {
                    positionC = 1206L;
                }
            } else {
                // An unknown contactWay hides the whole action row. The exposure event below still
                // fires, keyed by the default 1000.
                llActionBtn.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }

            // Shared by the exposure event here and the click event in the listener below, so both
            // are logged under the same position.
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, positionC);
            //按钮展示
            TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 1L, new ResourceEntity());

            // Replaces any listener set by an earlier binding of this holder. The order is: the
            // two click trackers, then the dialog, then the click event with action 1.
            tvGreenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    showConfirmDialog(pContactExchange);
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                }
            });

        }


    }

    /**
     * 逻辑交换联系方式
     * 展示弹窗
     *
     * @param pContactExchange
     */
    private void showConfirmDialog(final ContactExchangeMessage pContactExchange) {
        // Needs a context to build the dialog and to reach the clipboard, so it returns silently
        // without one.
        if (pContactExchange == null || itemView == null || itemView.getContext() == null) {
            return;
        }

        final QtsImageSimpleDialog confirmDialog = new QtsImageSimpleDialog(itemView.getContext());
        // Back and outside taps cannot dismiss the dialog. Only the confirm button or the close
        // icon closes it, and each of these logs its own click event.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setTopImgVisiable(false);

        //复制到剪切板
        ClipboardUtil.clipboardCopyText(itemView.getContext(), pContactExchange.contactNo);

        // QQ friend, position 1301. The confirm listener dismisses, copies again, shows a toast,
        // then launches QQ after 1000 ms and logs action 1. The close icon logs action 2 and
        // dismisses.
        if (1 == pContactExchange.contactWay) {
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1301L);
            confirmDialog.setTrackPositionIdEntity(trackPositionIdEntity);
            confirmDialog.setTvTitle("QQ复制成功");
            confirmDialog.setTvContent("添加时备注是来自星桥找工作的哦");
            confirmDialog.setTvConfirm("打开QQ加好友");
            confirmDialog.setCloseShow(true);
            confirmDialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
                @Override
                public void onClick(final View v, QtsImageDialog dialog) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //复制到剪切板
                    ClipboardUtil.clipboardCopyText(v.getContext(), pContactExchange.contactNo);

                    ToastUtils.showShortToastSafe("QQ号复制成功，即将打开QQ");
                    //吊起第三方Activity
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The view's context is checked again when the delayed task runs,
                            // because the dialog has already been dismissed by then.
                            if (v != null && v.getContext() != null) {
                                AppUtil.launchQQ(v.getContext());
                            }

                        }
                    }, 1000);

                    // Logged right away when confirm is tapped, before the delayed launch runs, so
                    // it is recorded even if QQ never opens.
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                }
            });
            confirmDialog.setCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    // Action 2 marks the close icon. The confirm button logs action 1 under the
                    // same TrackPositionIdEntity, set on the dialog above.
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else if (3 == pContactExchange.contactWay) {
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1303L);
            confirmDialog.setTrackPositionIdEntity(trackPositionIdEntity);
            confirmDialog.setTvTitle("QQ群号复制成功");
            confirmDialog.setTvContent("添加时备注是来自星桥找工作的哦");
            confirmDialog.setTvConfirm("打开QQ加群");
            confirmDialog.setCloseShow(true);
            confirmDialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
                @Override
                public void onClick(final View v, QtsImageDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //复制到剪切板
                    ClipboardUtil.clipboardCopyText(v.getContext(), pContactExchange.contactNo);
                    ToastUtils.showShortToastSafe("QQ群号复制成功，即将打开QQ");

                    //吊起第三方Activity
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (v != null && v.getContext() != null) {
                                AppUtil.launchQQ(v.getContext());
                            }

                        }
                    }, 1000);

                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                }
            });
            confirmDialog.setCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else if (2 == pContactExchange.contactWay) {
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1302L);
            confirmDialog.setTrackPositionIdEntity(trackPositionIdEntity);
            confirmDialog.setTvTitle("微信复制成功");
            confirmDialog.setTvContent("添加时备注是来自星桥找工作的哦");
            confirmDialog.setTvConfirm("打开微信加好友");
            confirmDialog.setCloseShow(true);
            confirmDialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
                @Override
                public void onClick(final View v, QtsImageDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //复制到剪切板
                    ClipboardUtil.clipboardCopyText(v.getContext(), pContactExchange.contactNo);
                    ToastUtils.showShortToastSafe("微信号复制成功，即将打开微信");

                    //吊起第三方Activity
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (v != null && v.getContext() != null) {
                                AppUtil.launchWeixin(v.getContext());
                            }

                        }
                    }, 1000);

                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                }
            });
            confirmDialog.setCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else if (4 == pContactExchange.contactWay) {
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1304L);
            confirmDialog.setTrackPositionIdEntity(trackPositionIdEntity);
            confirmDialog.setTvTitle("微信公众号复制成功");
            confirmDialog.setTvContent("添加时请备注是星桥招聘商家哦");
            confirmDialog.setTvConfirm("打开微信关注");
            confirmDialog.setCloseShow(true);
            confirmDialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
                @Override
                public void onClick(final View v, QtsImageDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //复制到剪切板
                    ClipboardUtil.clipboardCopyText(v.getContext(), pContactExchange.contactNo);
                    ToastUtils.showShortToastSafe("微信公众号号复制成功，即将打开微信");

                    //吊起第三方Activity
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (v != null && v.getContext() != null) {
                                AppUtil.launchWeixin(v.getContext());
                            }

                        }
                    }, 1000);

                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                }
            });
            confirmDialog.setCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else if (5 == pContactExchange.contactWay ||
                6 == pContactExchange.contactWay) {
            // Ways 5 and 6 share one dialog. The position is 1306 for way 6 and 1305 for way 5,
            // which match the 1205 and 1206 used for the green button in showContactMsg.
            final long position = 6 == pContactExchange.contactWay ? 1306L : 1305L;
            final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, position);
            confirmDialog.setTrackPositionIdEntity(trackPositionIdEntity);
            // The title appends the raw contactNo, which is the same value already copied to the
            // clipboard above.
            confirmDialog.setTvTitle("拨打电话 " + pContactExchange.contactNo);
            confirmDialog.setTvContent("沟通时请说明是星桥招聘商家哦");
            confirmDialog.setTvConfirm("拨打电话");
            confirmDialog.setCloseShow(true);
            confirmDialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
                @Override
                public void onClick(final View v, QtsImageDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Here there is no toast or delay: the dialog is dismissed and QUtils.callOk
                    // is called directly. The click event is logged only when a context is
                    // available.
                    if (v != null && v.getContext() != null) {
                        QUtils.callOk(v.getContext(), pContactExchange.contactNo);
                        TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
                    }
                }
            });
            confirmDialog.setCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else {
            // Reached for any contactWay other than 1 to 6. No dialog is shown, though the number
            // has already been copied.
            ToastUtils.showShortToastSafe("消息类型未识别");
        }
    }

    /**
     * 交换联系方式征询消息
     *
     * @param pContactExchange
     * @param pMessageInfo
     */
    private void showAskExchangeContactMsg(final ContactExchangeMessage pContactExchange, MessageInfo pMessageInfo) {
        if (pContactExchange == null) {
            return;
        }
        // Request cards always show both buttons, the divider and the white background, whoever
        // sent them, which undoes any bubble styling from an earlier type-103 binding.
        llGrayBtn.setVisibility(View.VISIBLE);
        llActionBtn.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        vItemView.setBackgroundResource(R.drawable.shape_radius_solid_white_8);
        if (tvContent.getContext() != null && tvContent.getContext().getResources() != null) {
            tvContent.setTextColor(tvContent.getContext().getResources().getColor(R.color.qts_ui_text_color));
        }

        // No-op callback for the send in the green listener. Neither the result nor the error of
        // the send is handled.
        final IUIKitCallBack callBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };

        // Only ways 2 and 5 get their own positions, 1003 and 1002. Ways 1, 3 and 4 keep 1000, so
        // for example way 3 logs (1202, 1000).
        long positionC = 1000L;
        // Labels are set for ways 1 to 5 only. Any other way leaves tvGreenBtn with its earlier
        // text.
        if (1 == pContactExchange.contactWay) {
            tvGreenBtn.setText("发送QQ");
        } else if (3 == pContactExchange.contactWay) {
            tvGreenBtn.setText("发送QQ群");
        } else if (2 == pContactExchange.contactWay) {
            tvGreenBtn.setText("发送微信");
            positionC = 1003L;
        } else if (4 == pContactExchange.contactWay) {
            tvGreenBtn.setText("发送公众号");
        } else if (5 == pContactExchange.contactWay) {
            tvGreenBtn.setText("发送电话");
            positionC = 1002L;
        }

        final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, positionC);
        // Two exposure events under the same position: action 1 matches the green button's click
        // action below and action 2 the gray button's.
        TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 1L, new ResourceEntity());
        TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 2L, new ResourceEntity());

        // The gray button forwards only ways 2 and 5, as listener type 4 and type 3, each with
        // contactNo and switchOn. Every other way just logs the click with action 2.
        llGrayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                if (2 == pContactExchange.contactWay) {
                    if (mOnContactCardBtnClick != null) {
                        mOnContactCardBtnClick.onCardBtnClick(4, pContactExchange.contactNo, pContactExchange.switchOn);
                    }

                } else if (5 == pContactExchange.contactWay) {
                    if (mOnContactCardBtnClick != null) {
                        mOnContactCardBtnClick.onCardBtnClick(3, pContactExchange.contactNo, pContactExchange.switchOn);
                    }

                }

                TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
            }
        });

        tvGreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                //发送QQ、微信、电话、等
                if (1 == pContactExchange.contactWay) {
                    ContactExchangeMessage msg = new ContactExchangeMessage();
                    msg.contactWay = 1;
                    msg.contactNo = pContactExchange.contactNo;
                    msg.content = "我的QQ号码：" + pContactExchange.contactNo + " 有事情随时联系";
                    // Type 103 is the value render sends to showContactMsg. The new card carries
                    // contactWay 1, contactNo and the text, which embeds contactNo.
                    C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildQtsCustomMessage(103, msg), false, callBack);

                } else if (2 == pContactExchange.contactWay) {
                    // Listener type 2 is the green button on a WeChat request and type 4 is the
                    // gray one. For phone requests they are 1 and 3.
                    if (mOnContactCardBtnClick != null) {
                        mOnContactCardBtnClick.onCardBtnClick(2, pContactExchange.contactNo, pContactExchange.switchOn);
                    }
                } else if (5 == pContactExchange.contactWay) {
                    if (mOnContactCardBtnClick != null) {
                        mOnContactCardBtnClick.onCardBtnClick(1, pContactExchange.contactNo, pContactExchange.switchOn);
                    }
                } else if (3 != pContactExchange.contactWay && 4 != pContactExchange.contactWay) {
                    //QQ群和公众号不做处理，其余类型提示未识别
                    ToastUtils.showShortToastSafe("消息类型未识别");
                }
                // Logged after the branch for every way, including the ones that did nothing or
                // showed the toast.
                TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
            }
        });
    }

    /**
     * Callback for the request card buttons. pType encodes button and contact way as listed at the
     * listeners above (1 to 4). contactNo and switchOn are passed on from the message unchanged.
     */
    public interface OnContactExchangeCardBtnClick{
        void onCardBtnClick(int pType, String pContactNo, int switchOn);
    }


}
