/*
 * Wraps one shared video player behind a list-or-fullscreen overlay made of a texture surface, a
 * cover image, center play, restart, loading and error widgets, and full-screen top and bottom
 * bars. Every player call goes through the singleton QMediaPlayerManager with mKey, so setKey
 * registers this view's callbacks and must run before activate, pause or release can act on the
 * intended player. activate binds the surface and either resumes or opens the video. Manager
 * callbacks, a progress polling thread and a hide timer run off the view's own path and post
 * messages to ViewHandler, which changes the widgets. The flags mIsPreparing, mIsInErrorState,
 * mCurrentUIState and mIsThreadRun are shared between those paths and gate later calls.
 */
package com.quavalio.company.lib.video.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.video.QMediaPlayerManager;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.TimeUtil;
import com.obdatix.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tracking.click.ClickTracker;
import app.common.image.ImageLoadCallback;
import app.common.image.ImageLoaderProvider;

/**
 * 播放组件
 */
public class ViewVideoPlayView extends RelativeLayout implements ViewTextureVideoView.SurfaceListener {
    /**
     * Number of instances built; init increments it and nothing shown ever decrements it.
     */
    public static int COUNT;//这个类被创建个数
    /**
     * Message codes handled by ViewHandler. ProgressThread posts MSG_PROGRESS and
     * MSG_PLAYER_RELEASED, the hide timer posts MSG_CONTROL_VISIBILITY, and the manager callbacks
     * from initCallback post the rest.
     */
    public static final int MSG_CONTROL_VISIBILITY = 0x6000;
    public static final int MSG_SHOW_BUFFERING_ANIM = 0x6001;
    public static final int MSG_HIDE_BUFFERING_ANIM = 0x6002;
    public static final int MSG_SHOW_ERROR_TEXT = 0x6003;
    public static final int MSG_PLAYER_RELEASED = 0x6004;
    public static final int MSG_PLAY_COMPLETE = 0X6005;
    public static final int MSG_PREPARE_DONE = 0x6006;
    public static final int MSG_PROGRESS = 0x6007;
    public static final int MSG_SIZE_GOT = 0x6008;
    /**
     * 浮动Control的显示隐藏动画时间长度
     */
    public static final long CONTROL_VISIBILITY_ANIM_DURATION = 300;
    /**
     * 全屏播放时进度条更新频率，单位为毫秒
     */
    public static final long PROGRESS_SAMPLE_DELAY = 900;
    /**
     * 全屏播放时，播放界面上按钮等会自动隐藏的延迟时间，单位为毫秒
     */
    public static final long FULLSCREEN_CONTROL_HIDE_DELAY = 3000;
    /**
     * Values held in mCurrentUIState, which starts at 0 (none of these). MSG_PROGRESS handling is
     * skipped unless the value is UI_STATE_PLAYING, and deactivate does nothing while it is
     * UI_STATE_COMPLETE.
     */
    public static final int UI_STATE_PREPARE = 1;//准备播放
    public static final int UI_STATE_PLAYING = 2;//播放中
    public static final int UI_STATE_PAUSE = 3;//播放中断
    public static final int UI_STATE_COMPLETE = 4;//播放完毕
    /**
     * 视频播放Surface组件
     */
    public ViewTextureVideoView mTextureView;

    /**
     * 顶部菜单栏父容器
     */
    public RelativeLayout mTopControls;

    /**
     * 底部菜单栏父容器
     */
    public RelativeLayout mBottomControls;

    /**
     * 底部菜单栏-当前播放时间
     */
    public TextView mBottomCurrent;

    /**
     * 底部菜单栏-总播放时间
     */
    public TextView mBottomDuration;

    /**
     * 底部菜单栏-进度条
     */
    public SeekBar mBottomProgressBar;

    /**
     * 底部菜单栏-播放/暂停按钮
     */
    public ImageView mBottomPause;

    /**
     * 封面容器
     */
    public FrameLayout mCoverContainer;

    /**
     * 封面组件
     */
    public ImageView mCoverImage;

    /**
     * 封面图片地址
     */
    public String mCoverImageUrl;

    /**
     * 封面中间播放图标
     */
    public ImageView mCenterPlay;

    /**
     * 封面中间重新播放ImageView
     */
    public ImageView mCenterRestart;

    /**
     * 封面中间加载动画
     */
    public ViewVideoLoadingAnimation mCenterLoading;

    /**
     * 封面中间加载错误文字
     */
    public TextView mCenterError;

    /**
     * 列表页进度文字
     */
    public TextView mListProgressText;

    /**
     * 全屏播放时的返回按钮
     */
    public View mBackView;

    /**
     * 返回按钮点击事件
     */
    public View.OnClickListener mBackClickListener;

    /**
     * 当播放按钮/重新播放按钮显示时候遮罩
     */
    public View mFullscreenMask;

    /**
     * The control animator fades both bars together. The timer fires once,
     * FULLSCREEN_CONTROL_HIDE_DELAY ms after it is scheduled. While the cover animator is running,
     * setCoverVisibility refuses new requests.
     */
    public ValueAnimator mControlVisibilityAnimator;
    public Timer mControlVisibilityTimer;
    public ValueAnimator mCoverAlphaAnimator;

    /**
     * The manager is the process-wide instance from init, so views with the same key address the
     * same player. The handler is built in init with no looper argument, so it runs on the looper
     * of the thread that constructs the view.
     */
    public QMediaPlayerManager mPlayerPool;
    public ViewHandler mViewHandler;

    /**
     * 播放完成回调
     */
    public QMediaPlayerManager.PlayCompleteCallback mPlayCompleteCallback;

    /**
     * 播放错误回调
     */
    public QMediaPlayerManager.ErrorCallback mErrorCallback;

    /**
     * 异步准备成功回调
     */
    public QMediaPlayerManager.PrepareDoneCallback mPrepareDoneCallback;
    public QMediaPlayerManager.OnSizeGotCallback mOnSizeGotCallback;
    public QMediaPlayerManager.InfoCallback mInfoCallback;
    public AlertDialog mDialog;
    /**
     * Replaced on every activate that finds a surface. The old thread is stopped through
     * releaseThread before the new one starts.
     */
    public ProgressThread mProgressThread;
    /**
     * Kept so onSurfaceAvailable(false) can repeat the last switchSurface with the same callback.
     */
    public SurfaceAbleCallBack mSurfaceAbleCallBack;
    public String mKey;
    /**
     * Pending seek target in milliseconds, computed while the seek bar is dragged. It is applied
     * on release of the bar if the player is playing, otherwise on the next activate that has a
     * surface.
     */
    public long mSeekPos = 0;
    /**
     * Read by ProgressThread on its own thread, hence volatile. activate sets it to true and
     * release sets it to false.
     */
    public volatile boolean mIsThreadRun = false;
    public boolean mIsFullScreen = false;
    public boolean mIsSurfaceAble = false;
    /**
     * In full screen, decides whether activate opens the video itself (true) or resumes the player
     * the manager already holds for this key (false).
     */
    public boolean mIsThisFullscreenFromListVideoWithoutStartPlay = false;
    public boolean mIsFavorActionAvailable = true;
    public boolean mIsNeedSeekWhenActivate = false;
    /**
     * Set by the MSG_SHOW_ERROR_TEXT case. While true, activate, the center buttons and the
     * loading view do nothing. release clears it, and so does a list-mode progress tick that finds
     * the error text showing.
     */
    public boolean mIsInErrorState = false;
    /**
     * 是否正在异步准备
     */
    public boolean mIsPreparing = false;

    public int mCurrentUIState = 0;

    public String mVideoUrl;//视频地址
    public String mPostId;//帖子id
    public String mVideoId;//视频Id
    public int mIsFavor;//是否收藏

    /**
     * The texture view calls this only after activate, initializePlayerAndPlay or switchSurface
     * asked for it. When the surface becomes available, activate runs again with list-mode muting
     * but without changing mCurrentUIState. Otherwise the stored switchSurface callback is
     * retried. The request is turned off at the end, so one notification is handled per request.
     */
    @Override
    public void onSurfaceAvailable(boolean isAvailable) {
        if (isAvailable) {
            activate(!mIsFullScreen, false);
        } else {
            switchSurface(mSurfaceAbleCallBack);
        }
        mTextureView.setNeedSurfaceAvailableCallback(false);
    }

    /**
     * 所有状态复位
     */
    public void resetViewStatus() {
        // The mask is hidden before setLoadingViewVisibility runs, and that call hides it again.
        // The result is the cover and center play button shown with no mask, loading and error
        // hidden.
        mCoverContainer.setVisibility(View.VISIBLE);
        mFullscreenMask.setVisibility(View.GONE);
        mListProgressText.setVisibility(GONE);
        mCenterPlay.setVisibility(View.VISIBLE);
        mCenterRestart.setVisibility(View.GONE);
        setLoadingViewVisibility(View.GONE);
        mCenterError.setVisibility(View.GONE);
    }

    /**
     * Full screen shows both bars and hides the list progress text, and list mode does the
     * reverse. No timer or animator is touched, so bar alpha stays wherever the last fade left it.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        mTopControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mBottomControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mListProgressText.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes exactly the same changes as setIsFullScreen.
     */
    public void setIsFullScreenMode(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        mTopControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mBottomControls.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mListProgressText.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * 重置播放进度文字
     */
    public void resetListProgressText() {
        mListProgressText.setText("");
    }

    public void updateVideoSizeChanged() {
        mTextureView.updateTextureViewSize();
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    /**
     * 设置key
     */
    public void setKey(String key) {
        // Switching from one non-empty key to a different one hides the mask left over from the
        // previous video.
        if (!TextUtils.isEmpty(mKey) && !mKey.equals(key)) {
            mFullscreenMask.setVisibility(View.GONE);
        }
        boolean keyChanged = false;
        // A null current key counts as a change even when null is passed again. The five callbacks
        // are created together in initCallback, so the null check on one of them covers all five,
        // and they are removed under the old key before mKey is replaced.
        if (mKey == null || !mKey.equals(key)) {
            if (mPlayCompleteCallback != null) {
                mPlayerPool.removePlayCompleteCallback(mKey, mPlayCompleteCallback);
                mPlayerPool.removePrepareDoneCallback(mKey, mPrepareDoneCallback);
                mPlayerPool.removeInfoCallback(mKey, mInfoCallback);
                mPlayerPool.removeSizeGotCallback(mKey, mOnSizeGotCallback);
                mPlayerPool.removeErrorCallback(mKey, mErrorCallback);
            }
            mKey = key;
            mPlayerPool.initKey(key);
            keyChanged = true;
        }
        //回调尚未注册时初始化回调
        if (keyChanged || mPlayerPool.getCompleteCallbacksCount(mKey) == 0 || mPlayCompleteCallback == null) {
            // Registers new callbacks after a key change, or when the manager reports no
            // completion callbacks for this key (for example after release removed them), or when
            // none were ever created. Example: setKey("a") then release then setKey("a"): the key
            // is unchanged, but the count is 0, so the callbacks are registered again.
            initCallback();
        }
    }

    public String getKey() {
        return mKey;
    }

    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        mTextureView.setContentWidthHeight(videoWidth, videoHeight);
    }

    /**
     * 是否播放完毕
     */
    public boolean isComplete(String key) {
        return mPlayerPool.isComplete(key);
    }

    private void reportVedioPlay(boolean needBreak) {

    }

    /**
     * 当前播放器强制暂停
     */
    public void pause() {
        // The UI state is recorded before the player is paused. Muting follows the mode: muted in
        // list mode, unmuted in full screen.
        mCurrentUIState = UI_STATE_PAUSE;
        mPlayerPool.pause(mKey);
        mPlayerPool.setPlayerMute(getContext(), mKey, !mIsFullScreen);
    }

    /**
     * 设置视频播放模式
     */
    public void setVideoScaleFitMode(int mode) {
        mTextureView.setFitMode(mode);
    }

    public void setActivityForFullscreen(Activity activity) {
    }

    public void setFromListWithoutStartPlayForFullscreen(boolean isThisFullscreenFromListVideoWithoutStartPlay) {
        mIsThisFullscreenFromListVideoWithoutStartPlay = isThisFullscreenFromListVideoWithoutStartPlay;
    }

    /**
     * 激活播放
     */
    public void activate(boolean mute) {
        // Public entry that always marks the UI as playing. onSurfaceAvailable uses the private
        // overload instead, which keeps the current UI state.
        activate(mute, true);
    }

    public void tryToUpdateVideoScale() {
        // A null size means the manager has not yet recorded one for this key. The MSG_SIZE_GOT
        // case applies the size once the player reports it.
        QMediaPlayerManager.VideoSize videoSize = mPlayerPool.getVideoSize(getKey());
        if (videoSize != null) {
            mTextureView.setContentWidthHeight(videoSize.width, videoSize.height);
        }
    }

    /**
     * 将播放器转为非显示状态
     */
    public void deactivate() {
        // Skipped after completion so the restart overlay stays. Otherwise it pauses, fades the
        // cover in and shows the play button. The final loading call hides the mask again, so the
        // cover and play button end up visible without it.
        if (isUIComplete()) {
            return;//播放完毕不在请求再次停止
        }
        pause();
        setCoverVisibility(View.VISIBLE, true);
        setCenterPlayButtonVisibility(View.VISIBLE);
        setLoadingViewVisibility(View.GONE);
    }

    /**
     * Binds the current surface to the player for mKey and picks one of three outcomes, recorded
     * in stage: leave the UI alone, show loading, or show the playing UI. It then applies any
     * pending seek, restarts the progress poller and sets mute. With no surface, it only asks the
     * texture view for a later onSurfaceAvailable, which re-enters here with shouldSetUI false.
     */
    private void activate(boolean mute, boolean shouldSetUI) {
        // Nothing happens in error state until release or a list-mode progress tick clears the
        // flag.
        if (mIsInErrorState) {
            return;
        }
        // When false, a pause recorded earlier survives, and the MSG_PREPARE_DONE case then pauses
        // instead of starting.
        if (shouldSetUI) {
            mCurrentUIState = UI_STATE_PLAYING;
        }
        // The surface is recreated before availability is checked, so the player is bound to a new
        // surface.
        refreshSurface();
        mIsSurfaceAble = false;
        if (mTextureView.isSurfaceAvailable()) {
            mIsSurfaceAble = true;
            mPlayerPool.switchSurface(mKey, mTextureView.getSurface());


            int stage = 0;//0为不操作,1为显示加载ui,2为显示播放ui
            // The player for this key has already started. It is resumed, and the overlay shows
            // loading while it is still preparing, which happens only in list mode, or the playing
            // UI otherwise.
            if (mPlayerPool.isPlayingStarted(mKey)) {
                //已经开始播放需要显示loading或播放ui
                mPlayerPool.resume(mKey);
                if (mIsPreparing) {
                    //正在准备显示loading,全屏模式不显示
                    if (!mIsFullScreen) {
                        setLoadingViewVisibility(View.VISIBLE);
                        stage = 1;
                    }

                } else {
                    setViewForPlayingStatus();
                    stage = 2;
                }


            } else {
                //未开始播放
                if (mPlayerPool.isPlaying(mKey)) {
                    //已经开始播放
                    mPlayerPool.release(mKey);
                }
                // The player has not started playing. In full screen it is opened only when this
                // screen came from a list that had not started it; otherwise the existing player
                // is resumed. List mode opens the video with the mask and loading shown.
                if (mIsFullScreen) {
                    if (mIsThisFullscreenFromListVideoWithoutStartPlay) {
                        initializePlayerAndPlay();//列表播放跳转需要加载
                        stage = 1;
                    } else {
                        mPlayerPool.resume(mKey);
                        setViewForPlayingStatus();
                        stage = 2;
                    }

                    // Both full-screen branches schedule the bars to auto-hide after
                    // FULLSCREEN_CONTROL_HIDE_DELAY.
                    startControlVisibilityTimer();//全屏播放则在这里启动隐藏控制条的计时炸弹
                } else {
                    mFullscreenMask.setVisibility(View.VISIBLE);
                    initializePlayerAndPlay();
                    setLoadingViewVisibility(View.VISIBLE);
                    stage = 1;
                }
            }

            // A seek chosen while not playing is applied once the player has been opened or
            // resumed. The one-shot flag and position are then reset.
            if (mIsNeedSeekWhenActivate) {
                mIsNeedSeekWhenActivate = false;
                seekTo(mSeekPos);
                mSeekPos = 0;
            }

            // While loading (stage 1) the cover stays up; the MSG_PREPARE_DONE case fades it out
            // later. Example: full-screen resume gives stage 2, and the cover is hidden without
            // animation because showAnim is !mIsFullScreen, which is false.
            if (stage != 1) {
                setCoverVisibility(View.GONE, !mIsFullScreen);
            }

            // The flag is set before the thread starts because its loop reads it. releaseThread
            // clears the old thread's reference, so that thread exits after its current sleep
            // instead of posting alongside the new one.
            mIsThreadRun = true;
            if (mProgressThread != null) {
                mProgressThread.releaseThread();
            }
            mProgressThread = new ProgressThread(this);
            mProgressThread.start();

            // The texture size is refreshed for the current content size, and mute is applied
            // last, after the player was opened or resumed.
            mTextureView.updateTextureViewSize();
            mPlayerPool.setPlayerMute(getContext(), mKey, mute);
        } else {
            // No surface yet. onSurfaceAvailable(true) will call activate again.
            mTextureView.setNeedSurfaceAvailableCallback(true);
        }
    }

    public void setIsFavor(int isFavor) {
        mIsFavor = isFavor;
    }

    /**
     * 播放暂停切换,UI层切换
     */
    public void setViewForPausedStatus() {
        // Shows the play button and mask, and stops and hides loading and error. If the cover was
        // hidden, setCoverVisibility shows it and turns the mask back off, unless a cover fade is
        // still running.
        mCenterPlay.setVisibility(View.VISIBLE);
        mCenterRestart.setVisibility(View.GONE);
        mFullscreenMask.setVisibility(View.VISIBLE);
        mCenterLoading.cancelAnimation();
        mCenterLoading.setVisibility(View.GONE);
        mCenterError.setVisibility(View.GONE);
        if (mCoverContainer.getVisibility() != View.VISIBLE) {
            setCoverVisibility(View.VISIBLE, !mIsFullScreen);
        }

        mListProgressText.setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
        mBottomPause.setImageResource(R.drawable.video_icon_bottom_play);
        // Pausing cancels the auto-hide timer so the bars stay as they are while paused.
        releaseControlVisibilityTimer();
    }

    /**
     * 播放开始,UI层切换
     */
    public void setViewForPlayingStatus() {
        // Hides all center widgets and the mask. The cover fades out only in list mode and
        // disappears at once in full screen.
        mCenterPlay.setVisibility(View.GONE);
        mCenterRestart.setVisibility(View.GONE);
        mFullscreenMask.setVisibility(View.GONE);
        mCenterLoading.cancelAnimation();
        mCenterLoading.setVisibility(View.GONE);
        if (mCoverContainer.getVisibility() == View.VISIBLE) {
            setCoverVisibility(View.GONE, !mIsFullScreen);
        }
        mListProgressText.setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
        mBottomPause.setImageResource(R.drawable.video_icon_bottom_pause);
    }

    /**
     * 释放资源
     */
    public void release(boolean keepPlayer) {
        // The error flag is cleared first, so a later activate is not blocked.
        mIsInErrorState = false;
        // Stops the poller and clears its pending messages before the surface is destroyed.
        if (mProgressThread != null) {
            mProgressThread.releaseThread();
            mIsThreadRun = false;
            mProgressThread = null;
        }
        mTextureView.destroySurface();
        mBackClickListener = null;

        // Unregisters under the current key. Once nothing else holds callbacks for this key, the
        // next setKey with the same key sees a count of 0 and registers again.
        if (mPlayCompleteCallback != null) {
            mPlayerPool.removePlayCompleteCallback(mKey, mPlayCompleteCallback);
            mPlayerPool.removePrepareDoneCallback(mKey, mPrepareDoneCallback);
            mPlayerPool.removeInfoCallback(mKey, mInfoCallback);
            mPlayerPool.removeSizeGotCallback(mKey, mOnSizeGotCallback);
            mPlayerPool.removeErrorCallback(mKey, mErrorCallback);
        }

        // With keepPlayer true the player stays in the manager under mKey; only this view's
        // surface, callbacks and UI are torn down.
        if (!keepPlayer) {
            mPlayerPool.release(mKey);
        }
        // The hide timer is cancelled and nulled. The control animator is cancelled but kept, and
        // mCurrentUIState is left unchanged.
        releaseControlVisibilityTimer();
        if (mControlVisibilityAnimator != null) {
            mControlVisibilityAnimator.cancel();
        }
        // Resets to cover plus play button. The closing loading call hides the mask that the play
        // button had shown.
        setCoverVisibility(View.VISIBLE, true);
        setCenterPlayButtonVisibility(View.VISIBLE);
        setLoadingViewVisibility(View.GONE);
        mCenterError.setVisibility(View.GONE);
    }

    /**
     * 设置为重新开始模式
     */
    public void setCenterRestartButtonVisibility(int visibility) {
        // Showing restart hides play and loading and shows the mask. Hiding it also hides the
        // mask, whatever else is on screen.
        mCenterRestart.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mCenterPlay.setVisibility(View.GONE);
            mCenterLoading.setVisibility(View.GONE);
            mCenterLoading.cancelAnimation();
            mFullscreenMask.setVisibility(View.VISIBLE);
        } else {
            mFullscreenMask.setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放按钮的可见性
     */
    public void setCenterPlayButtonVisibility(int visibility) {
        // Mirror of the restart rule: showing play hides restart and loading and shows the mask,
        // and hiding it hides the mask.
        mCenterPlay.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mCenterRestart.setVisibility(View.GONE);
            mCenterLoading.setVisibility(View.GONE);
            mCenterLoading.cancelAnimation();
            mFullscreenMask.setVisibility(View.VISIBLE);
        } else {
            mFullscreenMask.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否静音
     */
    public void setMute(boolean mute) {
        mPlayerPool.setPlayerMute(getContext(), mKey, mute);
    }

    /**
     * 设置Loading显示隐藏
     */
    public void setLoadingViewVisibility(int visibility) {
        // A show request is dropped once the player for mKey has completed or an error is showing,
        // so late buffering callbacks cannot cover the restart or error UI. Hide requests always
        // go through.
        if (visibility == View.VISIBLE && (mPlayerPool.isComplete(mKey) || mIsInErrorState)) {
            return;
        }

        mCenterLoading.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mCenterPlay.setVisibility(View.GONE);
            mCenterRestart.setVisibility(View.GONE);
            mCenterLoading.startAnimation();
            mFullscreenMask.setVisibility(View.VISIBLE);
        } else {
            mCenterLoading.cancelAnimation();
            mFullscreenMask.setVisibility(View.GONE);
        }
    }

    /**
     * 设置CoverImage的影藏和显示
     */
    public void setCoverVisibility(int visibility, boolean showAnim) {
        // Does nothing when the cover already has the target visibility. It also does nothing
        // while a fade is running, and the request is dropped rather than queued. Example: a hide
        // asked for during a 300 ms fade-in is ignored, and the cover stays visible.
        if (mCoverContainer.getVisibility() == visibility) {
            return;
        }

        if (mCoverAlphaAnimator != null && mCoverAlphaAnimator.isRunning()) {
            return;
        }

        // The mask is turned off whenever the cover is to be shown, with or without animation.
        if (visibility == View.VISIBLE) {
            mFullscreenMask.setVisibility(View.GONE);
        }

        // Alpha is reset to 1 because a completed fade-out leaves the container at alpha 0.
        if (!showAnim) {
            mCoverContainer.setAlpha(1.0f);
            mCoverContainer.setVisibility(visibility);
            return;
        } else {
            // The early return above already made the target differ from the current visibility,
            // so these checks choose the fade direction: 0 to 1 to show and 1 to 0 to hide.
            if (visibility == View.VISIBLE && mCoverContainer.getVisibility() != View.VISIBLE) {
                mCoverAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
                mCoverAlphaAnimator.setDuration(CONTROL_VISIBILITY_ANIM_DURATION);
            } else if (visibility != View.VISIBLE && mCoverContainer.getVisibility() != View.GONE) {
                mCoverAlphaAnimator = ValueAnimator.ofFloat(1f, 0f);
                mCoverAlphaAnimator.setDuration(CONTROL_VISIBILITY_ANIM_DURATION);
            }

            if (mCoverAlphaAnimator == null) {
                return;
            }

            mCoverAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float value = (float) animation.getAnimatedValue();
                    mCoverContainer.setAlpha(value);
                }
            });
            mCoverAlphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // A fade-in makes the container visible when it starts, so the rising alpha is
                    // seen. A fade-out sets it GONE only when the fade ends.
                    if (visibility == View.VISIBLE) {
                        mCoverContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (visibility != View.VISIBLE) {
                        mCoverContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mCoverAlphaAnimator.start();
        }
    }


    /**
     * 设置返回按钮点击事件
     */
    public void setBackClickListener(OnClickListener onBackClickListener) {
        // release clears this listener, so it has to be set again after each release.
        mBackClickListener = onBackClickListener;
    }

    /**
     * The URL is stored so the MSG_PLAYER_RELEASED case can reload the cover. Empty URLs are
     * stored but nothing is loaded.
     */
    public void setCoverImage(String imgUrl) {
        mCoverImageUrl = imgUrl;
        loadCoverImage(imgUrl);
    }

    /**
     * Same as setCoverImage, but with a load callback. For an empty URL no load starts, so the
     * callback is not passed to the loader.
     */
    public void setCoverImageWithCallback(String imgUrl, ImageLoadCallback imageLoadCallback) {
        mCoverImageUrl = imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderProvider.getLoader().displayImage(mCoverImage, imgUrl, imageLoadCallback);
        }
    }


    /**
     * 刷新surface并切换到当前播放器
     */
    public void switchSurface() {
        // Rebinds without a follow-up callback. The list-mode progress path uses it.
        switchSurface(null);
    }

    /**
     * 初始化播放器并播放
     */
    private void initializePlayerAndPlay() {
        // mIsPreparing is set before the video is opened. The prepare-done callback clears it, and
        // activate reads it to decide between loading and playing UI. The last argument mutes in
        // list mode. Without a surface the open is deferred through onSurfaceAvailable, which
        // re-enters activate.
        if (mTextureView.isSurfaceAvailable()) {
            mIsPreparing = true;
            mPlayerPool.openVideo(mKey, mVideoUrl, mTextureView.getSurface(), !mIsFullScreen);
            mPlayerPool.switchSurface(mKey, mTextureView.getSurface());
            setLoadingViewVisibility(View.VISIBLE);
        } else {
            mTextureView.setNeedSurfaceAvailableCallback(true);
        }
    }

    /**
     * 刷新surface并切换到当前播放器，可用时回调
     */
    private void switchSurface(SurfaceAbleCallBack surfaceAbleCallBack) {
        // The callback is stored even when the surface turns out to be unavailable. In that case
        // it is not run and no availability notification is requested, so the start in the
        // MSG_PREPARE_DONE case does not happen on that path.
        this.mSurfaceAbleCallBack = surfaceAbleCallBack;
        refreshSurface();
        if (mTextureView.getSurface() == null || !mTextureView.isSurfaceAvailable()) {
            //Surface不可用
            mTextureView.setNeedSurfaceAvailableCallback(false);
            return;
        }
        mPlayerPool.switchSurface(mKey, mTextureView.getSurface());

        if (mSurfaceAbleCallBack != null) {
            mSurfaceAbleCallBack.onSurfaceAble();
        }
    }

    /**
     * 刷新surface
     */
    private void refreshSurface() {
        // Destroying before activating yields a new surface for the following isSurfaceAvailable
        // and getSurface calls.
        mTextureView.destroySurface();
        mTextureView.activeSurface();
    }

    /**
     * 显示暂停状态的控件
     */
    public void showPauseControls() {
        // The cover is hidden without a fade. The play button call then shows the mask as well,
        // which leaves the paused frame under the play icon.
        mBottomPause.setImageResource(R.drawable.video_icon_bottom_play);
        mCoverContainer.setVisibility(View.GONE);
        mFullscreenMask.setVisibility(View.VISIBLE);
        setCenterPlayButtonVisibility(View.VISIBLE);
    }

    /**
     * 全屏时将当前key添加到不自动播放列表
     */
    public void addCurrentPostIdToNoPlay() {
        // Only pauses made in full screen mark the key as not to auto-play. The bottom pause
        // button calls this.
        if (mIsFullScreen) {
            mPlayerPool.addNoAutoPlayKey(mKey);
        }
    }

    /**
     * 是否不自动播放
     */
    public boolean isNoAutoPlay(String videoKey) {
        return mPlayerPool.isNoAutoPlay(videoKey);
    }

    /**
     * 设置帖子id
     */
    public void setPostId(String postId) {
        mPostId = postId;
    }

    public void setPostInfo(String postId, String videoId, int isFavor) {
        setPostId(postId);
        mVideoId = videoId;
        mIsFavor = isFavor;
    }

    /**
     * 重新播放按钮是否可见
     */
    public boolean isReplayButtonVisible() {
        return mCenterRestart.getVisibility() == View.VISIBLE;
    }

    /**
     * Asks the manager about the real player, unlike isUIPlaying, which reads mCurrentUIState.
     * During preparation the two can disagree.
     */
    public boolean isPlaying() {
        return mPlayerPool.isPlaying(mKey);
    }

    public boolean isPreparing() {
        return mIsPreparing;
    }

    public boolean getIsFullscreen() {
        return mIsFullScreen;
    }

    /**
     * 移动到某个时间节点
     */
    public void seekTo(long millSeconds) {
        // Position in milliseconds, passed to the manager for mKey.
        mPlayerPool.seek(mKey, millSeconds);
    }

    /**
     * 开始播放
     */
    private void start() {
        // Only the MSG_PREPARE_DONE case calls this, after the surface has been rebound.
        mPlayerPool.start(mKey);
    }

    /**
     * 是否完成播放
     */
    public boolean isUIComplete() {
        return mCurrentUIState == UI_STATE_COMPLETE;
    }

    /**
     * 是否播放中
     */
    public boolean isUIPlaying() {
        return mCurrentUIState == UI_STATE_PLAYING;
    }

    /**
     * 释放控制条自动隐藏计时器
     */
    private void releaseControlVisibilityTimer() {
        // A cancelled Timer cannot schedule again, so the field is nulled and
        // startControlVisibilityTimer creates a new one.
        if (mControlVisibilityTimer != null) {
            mControlVisibilityTimer.cancel();
            mControlVisibilityTimer.purge();
            mControlVisibilityTimer = null;
        }
    }

    /**
     * 启动控制条自动隐藏计时器
     */
    private void startControlVisibilityTimer() {
        // Any earlier timer is cancelled first, so only one hide is pending. The task runs on the
        // Timer's own thread, so it posts a message instead of touching views, and the handler
        // toggles the bars FULLSCREEN_CONTROL_HIDE_DELAY (3000 ms) later.
        releaseControlVisibilityTimer();
        mControlVisibilityTimer = new Timer();
        mControlVisibilityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mViewHandler.obtainMessage(MSG_CONTROL_VISIBILITY).sendToTarget();
            }
        }, FULLSCREEN_CONTROL_HIDE_DELAY);
    }

    /**
     * 释放顶部和底部菜单的动画
     */
    private void releaseControlVisibilityAnimator() {
        // Cancelling a running animator also runs its end listener, so a fade-out cut short still
        // sets the bars GONE.
        if (mControlVisibilityAnimator != null) {
            mControlVisibilityAnimator.cancel();
            mControlVisibilityAnimator = null;
        }
    }

    /**
     * 全屏播放时切换顶部和底部菜单的显示和隐藏
     */
    private void switchControlVisibility() {
        // Bars count as shown only when visible at exactly alpha 1, so a tap during a fade, for
        // example at alpha 0.4, fades them in.
        if (!mIsFullScreen) {
            return;
        }
        //如果显示就隐藏,没显示就显示
        if (mTopControls.getVisibility() == View.VISIBLE && mTopControls.getAlpha() == 1.0f) {
            switchControlVisibility(false);
        } else {
            switchControlVisibility(true);
        }
    }

    /**
     * 设置顶部和底部菜单的显示和隐藏
     *
     * @param isVisible 是否展开
     */
    private void switchControlVisibility(final boolean isVisible) {
        // Stops the pending hide and the previous fade before starting a new one. A fade-in starts
        // from alpha 0 even if the bars were partly visible. The timer is not restarted here;
        // callers restart it.
        releaseControlVisibilityTimer();//释放自动隐藏计时器
        releaseControlVisibilityAnimator();//释放动画
        if (isVisible) {//展开值为0->1
            mControlVisibilityAnimator = ValueAnimator.ofFloat(0f, 1f);
        } else {//隐藏为1->0
            mControlVisibilityAnimator = ValueAnimator.ofFloat(1f, 0f);
        }
        mControlVisibilityAnimator.setDuration(CONTROL_VISIBILITY_ANIM_DURATION);
        mControlVisibilityAnimator.setInterpolator(new DecelerateInterpolator());
        mControlVisibilityAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //渐变值0f~1f
                final float value = (float) animation.getAnimatedValue();
                mTopControls.setAlpha(value);
                mBottomControls.setAlpha(value);
            }
        });
        mControlVisibilityAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //如果展开的就需要设置可见的和透明度,因为上面的动画是渐变
                if (isVisible) {
                    mTopControls.setVisibility(View.VISIBLE);
                    mTopControls.setAlpha(0f);
                    mBottomControls.setVisibility(View.VISIBLE);
                    mBottomControls.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isVisible) {
                    mTopControls.setVisibility(View.GONE);
                    mBottomControls.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mControlVisibilityAnimator.start();
    }

    /**
     * 初始化回调监听
     */
    private void initCallback() {
        //播放完成回调
        mPlayCompleteCallback = new QMediaPlayerManager.PlayCompleteCallback() {
            // Each callback only checks the key and posts a message; the widgets are changed by
            // mViewHandler on its looper. Completion for another key is ignored. The UI state
            // becomes complete right after posting.
            @Override
            public void onPlayerComplete(String key) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (key.equals(mKey)) {
                    mViewHandler.obtainMessage(MSG_PLAY_COMPLETE).sendToTarget();
                    mCurrentUIState = UI_STATE_COMPLETE;
                }
            }
        };
        //准备完毕异步回调
        mPrepareDoneCallback = new QMediaPlayerManager.PrepareDoneCallback() {
            @Override
            public void onPrepareDone(String key) {
                String threadName = Thread.currentThread() + "";
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // mIsPreparing is cleared on the callback's thread, before the handler rebinds the
                // surface and starts playback.
                if (key.equals(mKey)) {
                    mIsPreparing = false;
                    mViewHandler.obtainMessage(MSG_PREPARE_DONE).sendToTarget();
                }
            }
        };
        //视频大小回调
        mOnSizeGotCallback = new QMediaPlayerManager.OnSizeGotCallback() {
            // Not filtered by key. Width and height travel in arg1 and arg2.
            @Override
            public void onVideoSizeGot(int width, int height) {
                Message message = mViewHandler.obtainMessage(MSG_SIZE_GOT);
                message.arg1 = width;
                message.arg2 = height;
                message.sendToTarget();
            }
        };
        //播放异常回调
        mErrorCallback = new QMediaPlayerManager.ErrorCallback() {
            // Neither the error callback nor the buffering callbacks check a key. Each posts only
            // when the handler exists.
            @Override
            public void onError() {
                if (mViewHandler != null) {
                    mViewHandler.obtainMessage(MSG_SHOW_ERROR_TEXT).sendToTarget();
                }
            }
        };
        //播放状态回调
        mInfoCallback = new QMediaPlayerManager.InfoCallback() {
            @Override
            public void onBufferingStart() {
                if (mViewHandler != null) {
                    mViewHandler.obtainMessage(MSG_SHOW_BUFFERING_ANIM).sendToTarget();
                }
            }

            @Override
            public void onBufferingEnd() {
                if (mViewHandler != null) {
                    mViewHandler.obtainMessage(MSG_HIDE_BUFFERING_ANIM).sendToTarget();
                }
            }
        };

        // Registered under the current mKey. setKey has already removed the previous objects under
        // the old key, so replacing these fields does not leave stale registrations behind.
        mPlayerPool.addSizeGotCallback(mKey, mOnSizeGotCallback);
        mPlayerPool.addPlayCompleteCallback(mKey, mPlayCompleteCallback);
        mPlayerPool.addPrepareDoneCallback(mKey, mPrepareDoneCallback);
        mPlayerPool.addInfoCallback(mKey, mInfoCallback);
        mPlayerPool.addErrorCallback(mKey, mErrorCallback);
    }

    /**
     * 加载封面图
     */
    private void loadCoverImage(String imageUrl) {
        // An empty or null URL is skipped, and the cover keeps its current image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderProvider.getLoader().displayImage(mCoverImage, imageUrl);
        }
    }

    /**
     * 播放进度轮询线程
     */
    public static class ProgressThread extends Thread {

        /**
         * The weak reference keeps the thread from holding the view alive. releaseThread clears
         * both this reference and the flag, and either one stops the loop.
         */
        public WeakReference<ViewVideoPlayView> mReference;
        public volatile boolean isInternalRunning = false;

        public ProgressThread(ViewVideoPlayView viewVideoPlayView) {
            super();
            mReference = new WeakReference(viewVideoPlayView);
        }

        /**
         * 停止线程并移除待处理的消息
         */
        public void releaseThread() {
            // Pending progress and released messages are removed from the handler, so a stopped
            // poller leaves no stale update to arrive after release or restart.
            isInternalRunning = false;
            if (mReference != null && mReference.get() != null) {
                mReference.get().mViewHandler.removeMessages(MSG_PROGRESS);
                mReference.get().mViewHandler.removeMessages(MSG_PLAYER_RELEASED);
            }
            mReference = null;
        }

        @Override
        public void run() {
            if (mReference == null) {
                return;
            }
            ViewVideoPlayView play = mReference.get();
            if (play == null) {
                return;
            }

            // Runs while the view's mIsThreadRun and this thread's own flag are both true. The
            // strong reference is dropped before each sleep so the view can be collected while the
            // thread waits.
            while (play.mIsThreadRun && isInternalRunning) {
                play = null;
                try {
                    // One sample every PROGRESS_SAMPLE_DELAY (900 ms). An interrupt is only
                    // printed, and the loop goes on.
                    Thread.sleep(PROGRESS_SAMPLE_DELAY);//频率
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The field is copied to a local because releaseThread may null it from another
                // thread between the check and the get.
                WeakReference<ViewVideoPlayView> reference = mReference;
                play = reference == null ? null : reference.get();
                if (play == null) {
                    return;
                }
                // After releaseThread, continue returns to the loop condition, which then fails on
                // isInternalRunning and ends the thread.
                if (!isInternalRunning || play.mPlayerPool == null) {
                    continue;
                }

                // Posted on every tick while the manager has no player for the key. The handler
                // ignores it once the play button is showing.
                if (!play.mPlayerPool.isMediaPlayerExist(play.mKey)) {
                    play.mViewHandler.obtainMessage(MSG_PLAYER_RELEASED).sendToTarget();
                    continue;
                }

                // Progress is posted only while playing, as milliseconds under the keys "current"
                // and "duration".
                if (play.mPlayerPool.isPlaying(play.mKey)) {//如果在播放
                    Message message = play.mViewHandler.obtainMessage(MSG_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putLong("current", play.mPlayerPool.getCurrentProgress(play.mKey));
                    bundle.putLong("duration", play.mPlayerPool.getDuration(play.mKey));
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        }

        @Override
        public synchronized void start() {
            // The flag is raised before the thread starts so run sees it as true on its first
            // check. The method is synchronized because Thread.start is.
            isInternalRunning = true;
            super.start();
        }
    }

    /**
     * 播放界面消息处理
     */
    public static class ViewHandler extends Handler {

        public WeakReference<ViewVideoPlayView> mReference;

        public ViewHandler(ViewVideoPlayView view) {
            mReference = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view has been collected are dropped.
            ViewVideoPlayView view = mReference.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                // From the hide timer. This toggles rather than hides, so bars that are not fully
                // shown fade in.
                case MSG_CONTROL_VISIBILITY: { //控制可见
                    view.switchControlVisibility();
                }
                break;
                case MSG_SHOW_BUFFERING_ANIM: { //缓冲动画开始
                    view.setLoadingViewVisibility(View.VISIBLE);
                }
                break;
                case MSG_HIDE_BUFFERING_ANIM: { //缓冲动画完成
                    view.setLoadingViewVisibility(View.GONE);
                }
                break;
                // Shows error text, cover without fade, and restart, and hides loading. The cover
                // and loading calls both turn the mask off. The error flag is set last and blocks
                // play and activate until cleared.
                case MSG_SHOW_ERROR_TEXT: { //播放过程异常
                    view.mCenterError.setVisibility(View.VISIBLE);
                    view.setCoverVisibility(View.VISIBLE, false); //播放错误则封面图显示/错误文案显示/重新播放按钮显示
                    view.mCenterPlay.setVisibility(View.GONE);
                    view.mCenterRestart.setVisibility(View.VISIBLE);
                    view.setLoadingViewVisibility(View.GONE);
                    view.mIsInErrorState = true;
                }
                break;
                case MSG_PLAYER_RELEASED: //播放资源被释放
                    // Acts only while the play button is hidden, so repeated ticks after the
                    // player is gone redo nothing. The cover image is reloaded from the stored
                    // URL.
                    if (view.mCenterPlay.getVisibility() != View.VISIBLE) {
                        view.setCoverVisibility(View.VISIBLE, false);
                        view.loadCoverImage(view.mCoverImageUrl);
                        view.setCenterPlayButtonVisibility(View.VISIBLE);
                        view.mBottomPause.setImageResource(R.drawable.video_icon_bottom_play);
                    }
                    break;
                // Shows restart with the mask, and fades the cover in only in list mode. The bar
                // jumps to max, and both time labels and the list text show the full duration,
                // built by the same formatter on each side.
                case MSG_PLAY_COMPLETE:{ //播放完成
                    view.mFullscreenMask.setVisibility(View.VISIBLE);
                    view.mCenterRestart.setVisibility(View.VISIBLE);
                    if (!view.mIsFullScreen) {
                        view.setCoverVisibility(View.VISIBLE, true);
                    }
                    view.mBottomPause.setImageResource(R.drawable.video_icon_bottom_play);
                    view.mBottomProgressBar.setProgress(view.mBottomProgressBar.getMax());
                    long duration = view.mPlayerPool.getDuration(view.mKey);
                    view.mBottomCurrent.setText(TimeUtil.getTimeStringForPlayTime(duration));
                    view.mBottomDuration.setText(TimeUtil.getTimeStringForPlayTime(duration));
                    String progressText = TimeUtil.getTimeStringForPlayTime(duration) + " / "
                            + TimeUtil.getTimeStringForPlayTime(duration);
                    view.mListProgressText.setText(progressText);
                }
                break;
                case MSG_PROGRESS://播放进度发生改变
                    // Samples are ignored unless the UI state is playing. Current is clamped to
                    // duration.
                    if (!view.isUIPlaying()) {
                        break;
                    }
                    Bundle bundle = msg.getData();
                    long playedDuration = bundle.getLong("current");
                    long fullDuration = bundle.getLong("duration");
                    if (playedDuration > fullDuration) {
                        playedDuration = fullDuration;
                    }

                    // Full-screen bar position is played / duration * max. Example: 30000 of
                    // 120000 with max 100 gives 25. With a duration of 0, the clamp makes played 0
                    // as well, 0 / 0f is NaN, and the int cast gives 0.
                    if (view.mIsFullScreen) {
                        //全屏播放进度
                        int progress = (int) (playedDuration / (float) fullDuration * view.mBottomProgressBar.getMax());
                        view.mBottomProgressBar.setProgress(progress);
                        view.mBottomCurrent.setText(TimeUtil.getTimeStringForPlayTime(playedDuration));
                        view.mBottomDuration.setText(TimeUtil.getTimeStringForPlayTime(fullDuration));
                    } else {
                        //列表界面播放进度提示信息
                        view.mListProgressText.setVisibility(View.VISIBLE);
                        String text = TimeUtil.getTimeStringForPlayTime(playedDuration) + " / "
                                + TimeUtil.getTimeStringForPlayTime(fullDuration);
                        view.mListProgressText.setText(text);
                        // In list mode, once playback has moved past 0, the surface is rebound
                        // when the position mod 500 is below 10 ms: 1004 gives 4 and rebinds, 1250
                        // gives 250 and does not. Leftover cover, loading, play, restart and error
                        // widgets are cleared, and clearing the error also lifts mIsInErrorState.
                        if (playedDuration != 0) {
                            long gap = playedDuration % 500;
                            if (gap < 10) {
                                view.switchSurface();
                            }

                            if (view.mCoverContainer.getVisibility() == View.VISIBLE) {
                                view.setCoverVisibility(View.GONE, false);
                            }
                            if (view.mCenterLoading.getVisibility() == View.VISIBLE) {
                                view.setLoadingViewVisibility(View.GONE);
                            }
                            if (view.mCenterPlay.getVisibility() == View.VISIBLE) {
                                view.setCenterPlayButtonVisibility(View.GONE);
                            }
                            if (view.mCenterRestart.getVisibility() == View.VISIBLE) {
                                view.setCenterRestartButtonVisibility(View.GONE);
                            }
                            if (view.mCenterError.getVisibility() == VISIBLE) {
                                view.mIsInErrorState = false;
                                view.mCenterError.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // The surface is rebound first, and the callback runs only if a surface is
                // available. A UI state of pause, from the list-mode restart button for example,
                // leads to pause instead of start. Otherwise loading is hidden, the cover fades
                // out and playback starts.
                case MSG_PREPARE_DONE: //异步准备完毕回调
                    view.switchSurface(new SurfaceAbleCallBack() {
                        @Override
                        public void onSurfaceAble() {
                            //请求视频播放
                            if (view.mCurrentUIState != UI_STATE_PAUSE) {
                                view.setLoadingViewVisibility(View.GONE);
                                view.setCoverVisibility(View.GONE, true);
                                view.start();
                            } else {
                                view.pause();
                            }
                        }
                    });

                    break;
                case MSG_SIZE_GOT: //视频尺寸回调
                    // A size the manager already cached for the key wins over the reported one.
                    // The first report is stored through addVideoSize and then applied.
                    QMediaPlayerManager.VideoSize videoSize = view.mPlayerPool.getVideoSize(view.getKey());
                    if (videoSize == null) {
                        //设置下宽高
                        videoSize = view.mPlayerPool.addVideoSize(view.getKey(), msg.arg1, msg.arg2);
                    }
                    view.mTextureView.setContentWidthHeight(videoSize.width, videoSize.height);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * surface可用回调
     */
    public interface SurfaceAbleCallBack {

        /**
         * surface已经可以使用
         */
        void onSurfaceAble();
    }

    /**
     * Builds the view with plain defaults; init does all the wiring.
     */
    public ViewVideoPlayView(Context context) {
        super(context);
        init();
    }

    /**
     * @param adjustStatusBar 是否添加状态栏高度
     */
    public ViewVideoPlayView(Context context, boolean adjustStatusBar) {
        // On API 19 and later, when asked, it adds the system status_bar_height dimension to the
        // top bar and back button heights and pads the back button down by the same amount. A
        // resource id of 0 means the dimension was not found, and nothing changes.
        super(context);
        init();
        if (adjustStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
                mTopControls.getLayoutParams().height += result;
                mBackView.getLayoutParams().height += result;
                mBackView.setPadding(0, result, 0, 0);
            }
        }
    }

    /**
     * Layout inflation constructor; it does the same wiring through init.
     */
    public ViewVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        COUNT++;
        String c = "" + COUNT;
        // The layout is attached to this view, so the lookups below find its children. The manager
        // and handler are created before any listener that uses them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_play_content_layout, this, true);
        mPlayerPool = QMediaPlayerManager.getInstance();
        mViewHandler = new ViewHandler(this);

        mTextureView = findViewById(R.id.v_video_play_textureView);//播放画面
        mFullscreenMask = findViewById(R.id.v_video_play_fullscreen_mask);//遮罩
        mListProgressText = findViewById(R.id.v_video_play_list_progress_text);//列表播放进度

        //全屏播放才显示的视图：顶部和底部菜单
        mTopControls = findViewById(R.id.v_video_play_top_controls);
        mBottomControls = findViewById(R.id.v_video_play_bottom_controls);
        mBottomCurrent = findViewById(R.id.v_video_play_bottom_current);
        mBottomDuration = findViewById(R.id.v_video_play_bottom_duration);
        mBottomProgressBar = findViewById(R.id.v_video_play_bottom_progressBar);
        mBottomPause = findViewById(R.id.v_video_play_bottom_pause);

        mCoverContainer = findViewById(R.id.v_video_play_cover_container);
        mCoverImage = findViewById(R.id.v_video_play_cover_image);
        mCenterPlay = findViewById(R.id.v_video_play_center_play);//播放图标
        mCenterRestart = findViewById(R.id.v_video_play_center_restart);
        mCenterLoading = findViewById(R.id.v_video_play_center_loading);
        mCenterError = findViewById(R.id.v_video_play_center_error);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // cover are consumed and do not reach the views beneath.
        mCoverContainer.setOnClickListener(null);
        mBackView = findViewById(R.id.v_video_play_top_back);
        // Each click handler passes the view to ClickTracker before doing its own work. The back
        // button forwards to mBackClickListener only when one is set.
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (mBackClickListener != null) {
                    mBackClickListener.onClick(v);
                }
            }
        });

        // It requires a network connection and no error state. Full screen activates unmuted and
        // restarts the hide timer. List mode does not activate; it records UI_STATE_PAUSE and
        // clears the overlay.
        mCenterRestart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                    ToastUtils.shortToast("网络连接已断开");
                    return;
                }
                if (mIsInErrorState) {
                    return;
                }

                mBottomPause.setImageResource(R.drawable.video_icon_bottom_pause);
                //重新开始播放:如果是全屏播放则立即播放,否则记为暂停状态
                if (mIsFullScreen) {
                    activate(false);
                    startControlVisibilityTimer();
                } else {
                    mCurrentUIState = UI_STATE_PAUSE;
                }
                mCenterPlay.setVisibility(GONE);
                mCenterRestart.setVisibility(GONE);
                mCoverContainer.setVisibility(GONE);
                mFullscreenMask.setVisibility(View.GONE);
            }

        });

        // Connects the texture view to onSurfaceAvailable, which deferred activations depend on.
        mTextureView.setSurfaceListener(this);
        // In list mode a tap pauses and shows the paused UI. In full screen it toggles the bars
        // and schedules the next toggle FULLSCREEN_CONTROL_HIDE_DELAY later.
        mTextureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (!mIsFullScreen) {
                    pause();
                    setViewForPausedStatus();
                } else {
                    switchControlVisibility();
                    startControlVisibilityTimer();
                }
            }
        });


        //进度滚动条事件监听
        mBottomProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only user drags compute a target: progress / max * duration. Example: 50 of 100 on a
            // 120000 ms video gives 60000. The hide timer is cancelled while dragging.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long duration = mPlayerPool.getDuration(mKey);
                    mSeekPos = (long) (progress / (float) seekBar.getMax() * duration);
                    releaseControlVisibilityTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks now while playing. Otherwise the stored target waits for the next activate.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(this, seekBar);
                if (isPlaying()) {
                    seekTo(mSeekPos);//设置播放占比
                    mSeekPos = 0;
                } else {
                    mIsNeedSeekWhenActivate = true;
                }
            }
        });

        // Ignored in error state. A null URL only shows the error text; an empty string passes
        // this check. With a network connection it activates muted in list mode and unmuted in
        // full screen, and full screen also updates the bottom icon, hides play and starts the
        // hide timer.
        mCenterPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (mIsInErrorState) { //播放错误不重复点击
                    return;
                }
                if (mVideoUrl == null) {
                    mCenterError.setVisibility(View.VISIBLE);
                    return;
                }
                //检测网络状态
                if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                    ToastUtils.shortToast("网络连接已断开");
                    return;
                }
                //非全屏播放默认静音
                activate(!mIsFullScreen);
                if (mIsFullScreen) {
                    mBottomPause.setImageResource(R.drawable.video_icon_bottom_pause);
                    setCenterPlayButtonVisibility(View.GONE);
                    startControlVisibilityTimer();
                }
            }
        });

        //这里播放暂停，针对全屏切换toolbar
        mBottomPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (mCenterLoading.getVisibility() == View.VISIBLE) {
                    return; //避免正在loading状态响应暂停事件
                }
                if (isPlaying()) {
                    pause();
                    addCurrentPostIdToNoPlay();
                    setViewForPausedStatus();
                } else {
                    activate(!mIsFullScreen);
                    mBottomPause.setImageResource(R.drawable.video_icon_bottom_pause);
                    mFullscreenMask.setVisibility(View.GONE);
                    setCenterPlayButtonVisibility(View.GONE);
                }
            }
        });
    }
}
