/*
 * Shows a web page whose address comes from the launching intent and lets page script drive native
 * screens through methods registered under the script name "android". setupUI serializes a
 * TokenBean into pushData, registers the bridge, reads the webUrl, title and isFromAd extras, and
 * then loads the page through initData. Bridge calls that act on the page's content first check
 * isSameHost against the host of webUrl. The suredClose flag set by the page decides whether the
 * back key and the back button step back through page history or close the screen. Every exit
 * passes through finish, which may open another screen when isFromAd is set.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.ActivityBean;
import com.quavalio.companynew.bean.ValueBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class WebViewActivity extends BaseActivity
{
	public String webUrl = "";
	public String title = "";
	protected UMSocialService mController;
	private WebView mWebView;
	private boolean canRefrash;
	private boolean suredClose = false;
	private boolean isFromAd;
	private String pushData = "";

	@SuppressLint("JavascriptInterface")
	@Override
	public void setupUI(Bundle savedInstanceState)
	{
		View mView = LayoutInflater.from(this).inflate(R.layout.layout_web, null);
		setContentView(mView);
		mController = ShareUtil.getUMSocialService(this);
		// Built before the bridge is registered, so getAppData always has a JSON payload to return
		// to the page.
		TokenBean mToken = new TokenBean();
		pushData = JSON.toJSONString(mToken);

		mWebView = (WebView) mView.findViewById(R.id.wv_preview_web);
		// Bridge methods run on a background thread, so any method that touches the WebView or
		// views posts its work to runOnUiThread; getUrl must also be read there.
		mWebView.addJavascriptInterface(new Object()
		{

			@JavascriptInterface
			public void generalView(final String result)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// A message from a page on another host is ignored; the host of webUrl is
						// the only one allowed.
						if (!BaseUtils.isEmpty(result) && isSameHost(mWebView.getUrl()))
						{
							try
							{
								ActivityBean mActivityBean = JSON.parseObject(result, ActivityBean.class);
								if (mActivityBean != null)
								{
									Intent mIntent = new Intent();
									mIntent.setClassName(WebViewActivity.this, mActivityBean.getVc());
									// A vc naming MainActivity starts it and then parses the first
									// value as the tab index; a non-numeric value throws after
									// startActivity, so the main screen opens without the
									// broadcast and this screen stays open.
									if (mActivityBean.getVc().contains("MainActivity"))
									{
										startActivity(mIntent);
										BroadcastUtils.changeMainActivityIndex(WebViewActivity.this, Integer.parseInt(mActivityBean.getValue().get(0).getValue()));
										finish();
									} else if (mActivityBean.getVc().contains("HomaTake"))
									{
										mIntent.setClass(WebViewActivity.this, MainActivity.class);
										BroadcastUtils.changeMainActivityIndex(WebViewActivity.this, 1);
										BroadcastUtils.changeHomeTakeActivity(WebViewActivity.this, Integer.parseInt(mActivityBean.getValue().get(0).getValue()));
										startActivity(mIntent);
										finish();
									} else
									{
										Bundle mBundle = new Bundle();
										// Each value is converted by its type, case-insensitive:
										// for example key "id", type "INT", value "5" gives
										// putInt("id", 5); an unknown type is stored as a string.
										for (ValueBean mBean : mActivityBean.getValue())
										{
											if (mBean.getType().equalsIgnoreCase("int"))
											{
												mBundle.putInt(mBean.getKey(), Integer.parseInt(mBean.getValue()));
											} else if (mBean.getType().equalsIgnoreCase("double"))
											{
												mBundle.putDouble(mBean.getKey(), Double.parseDouble(mBean.getValue()));
											} else if (mBean.getType().equalsIgnoreCase("long"))
											{
												mBundle.putLong(mBean.getKey(), Long.parseLong(mBean.getValue()));
											} else if (mBean.getType().equalsIgnoreCase("boolean"))
											{
												mBundle.putBoolean(mBean.getKey(), Boolean.parseBoolean(mBean.getValue()));
											} else
											{

												// key : 参数名 value:参数值
												// type:参数类型不知道
												mBundle.putString(mBean.getKey(), mBean.getValue());
											}
										}
										mIntent.putExtras(mBundle);
										startActivity(mIntent);
									}
								}
							} catch (Exception e)
							{

							}

						}
					}
				});

			}

			@JavascriptInterface
			public void refresh(String refrashAble)
			{
				// A value that cannot be parsed gives false.
				canRefrash = BaseUtils.tryPaseBoolean(refrashAble, false);
			}

			@JavascriptInterface
			public void getAppData(String message)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (isSameHost(mWebView.getUrl()))
						{
							// Calls the page's setAppData function with the token JSON written
							// directly as an object literal.
							mWebView.loadUrl("javascript:setAppData(" + pushData + ")");
						}
					}
				});
			}

			@JavascriptInterface
			public void closeWindow(String message)
			{
				// Once this is set, both the back key and the back button close the screen instead
				// of going back through page history.
				suredClose = true;
			}

			@JavascriptInterface
			public void androidFinish(String message)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
						{
							if (mWebView != null && mWebView.canGoBack())
							{
								mWebView.goBack();
							} else
							{
								finish();
							}
						}
				});

			}

			@JavascriptInterface
			public void shareBanner(final String title, final String shareContent, final String targetUrl, final String logo)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
						{
							MobclickAgent.onEvent(WebViewActivity.this, "jumptoShareVC");
							ShareUtil.setShareConfig(WebViewActivity.this, title, targetUrl, shareContent, logo);
							mController.openShare(WebViewActivity.this, false);
						}
				});
			}

			@JavascriptInterface
			public void displayHead(final String is_show)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						// The mapping is inverted: "true" hides the title bar and any other value
						// shows it.
						if (is_show.equalsIgnoreCase("true"))
						{
							setTitleVisibility(View.GONE);
						} else
						{
							setTitleVisibility(View.VISIBLE);
						}

					}
				});

			}

			@JavascriptInterface
			public void toNativeRelease(String value)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
						{
							// 发布页面
							Intent intent = new Intent();
							intent.setClass(WebViewActivity.this, MainActivity.class);
							startActivity(intent);
							// Uses the static tab host of MainActivity to select its first tab
							// right after the start request.
							MainActivity.mTabHost.getTabWidget().getChildAt(0).performClick();
							setResult(Activity.RESULT_OK);
							finish();
						}
				});
			}

			@JavascriptInterface
			public void meiqia(String value)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						BaseUtils.contactToMCOnline(WebViewActivity.this);
					}
				});

			}

			@JavascriptInterface
			public void toNativeChildClassification(final String classification)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
						{
							// An empty argument does nothing; a non-numeric one returns before any
							// toast or finish.
							if (!BaseUtils.isEmpty(classification))
							{
								int classificationId;
								try
								{
									classificationId = Integer.parseInt(classification);
								} catch (Exception e)
								{
									return;
								}
								String authenticated = UserUtil.getAuthenticated(WebViewActivity.this);
								if (UserUtil.getLoginStatus(WebViewActivity.this))
								{
									if (authenticated.equalsIgnoreCase(Constant.AUDITING))
									{
										showToast("您的公司信息暂在审核中");
										ActivityUtil.ToAuditing(WebViewActivity.this);
									} else if (authenticated.equalsIgnoreCase(Constant.NO_SUBMIT))
									{
										showToast("请先创建公司");
										ActivityUtil.ToCreateCompany(WebViewActivity.this);
									} else if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL))
									{
										showToast("很抱歉，您的公司审核失败");
										ActivityUtil.ToAuditFailure(WebViewActivity.this);
									} else
									{
										ActivityUtil.ToChooseClass(WebViewActivity.this, classificationId);
									}

								} else
								{
									showToast("请先登录");
								}
								// Runs for every numeric id, whether the user was routed on, told
								// to log in, or sent to a company-status screen.
								setResult(Activity.RESULT_OK);
								finish();
							}

						}
				});

			}

		}, "android");

		Intent data = getIntent();
		webUrl = data.getStringExtra("webUrl");
		title = data.getStringExtra("title");
		isFromAd = data.getBooleanExtra("isFromAd", false);
		if (TextUtils.isEmpty(title))
		{
			// Only hides the title bar; setTitle is still called with the empty title below.
			setTitleVisibility(View.GONE);
		}
		if (BaseUtils.isEmpty(webUrl))
		{
			showToast("参数异常");
			finish();
		} else
		{
			setTitle(title);
			setRightGone();
			showIndividual();
			// showIndividual runs before the page loads, so a subclass can set up the title bar
			// first.
			initData();
		}

	}

	/**
	 * Compares hosts case-insensitively and ignores scheme and path; a null url, a null webUrl or
	 * a webUrl with no host gives false.
	 */
	private boolean isSameHost(String url)
	{
		if (url == null || webUrl == null)
		{
			return false;
		}
		String host = Uri.parse(webUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	private void initData()
	{
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Script must be enabled for the "android" bridge and the injected setAppData call to
		// work.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		// Set before loadUrl so the first load already goes through the tel: handling.
		mWebView.setWebViewClient(new MyWebViewClient());
		if (webUrl != null)
		{
			mWebView.loadUrl(webUrl);
		}
	}

	/**
	 * Routes tel: links to an outside app and leaves every other link to the default WebView
	 * handling.
	 */
	class MyWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			boolean mCanSuper = true;//如果为false，重写super父类方法，继续原有操作；为true的话，直接返回，不执行操作
			if (url.startsWith("tel:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Returning true stops the WebView from loading the tel: address itself.
				startActivity(intent);
				mCanSuper = true;
			} else
			{
				// The default behaviour lets the WebView load the address in place.
				mCanSuper = super.shouldOverrideUrlLoading(view, url);

			}
			return mCanSuper;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{ // 按下按键的时候 为了防止按一次关闭多个界面，注意取消按键响应
			// With history and no close request the key steps back and is consumed; in every other
			// back case the screen finishes.
			if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
			{ // 表示按返回键
				if (!suredClose)
				{
					mWebView.goBack(); // 后退
					return true; // 已处理
				} else
				{
					finish();
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				finish();
			}
		}

		// The event is reported as unhandled here, including after finish.
		return false;
	}

	@Override
	public void finish()
	{
		// Screens opened from an ad start the next screen on close: MainActivity if the stored
		// guide version equals the current version code, otherwise the version is saved and
		// AnimationActivity opens, so the animation appears once per version.
		if (isFromAd)
		{
			if (BaseUtils.getFirstGuide(getApplicationContext()) == BaseUtils.getCurVersionCode(getApplicationContext()))
			{
				BaseUtils.startActivity(this, MainActivity.class);
			} else
			{
				//把版本号存本地
				BaseUtils.setFirstGuide(getApplicationContext(), BaseUtils.getCurVersionCode(getApplicationContext()));
				BaseUtils.startActivity(this, AnimationActivity.class);
			}
		}
		super.finish();
	}

	/**
	 * Empty hook that subclasses override to set up the title bar before the page loads.
	 */
	public void showIndividual()
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	@Override
	public void base_back_bottom(View v)
	{
		// Mirrors the back-key rules, but also checks mWebView for null.
		if (suredClose)
		{
			finish();
		} else if (mWebView != null && mWebView.canGoBack())
		{
			mWebView.goBack();
		} else
		{
			finish();
		}
	}

	/**
	 * Serialized by fastjson through its public fields; as an inner class it reads the token, IMEI
	 * and town name from the enclosing activity when built.
	 */
	class TokenBean
	{
		public String token = UserUtil.getToken(WebViewActivity.this);
		public String appKey = "QUANOVAN_ANDROID_USER";
		public String version;
		public String deviceId;
		public String townName;

		public TokenBean()
		{
			PackageInfo mInfo;
			try
			{
				mInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = mInfo.versionName;
			} catch (Exception e)
			{
				// Any failure reading package info leaves the version empty instead of stopping
				// screen setup.
				version = "";
			}
			deviceId = BaseUtils.getIMEI(WebViewActivity.this);
			townName = UserUtil.gettownName(WebViewActivity.this);
		}
	}

}
