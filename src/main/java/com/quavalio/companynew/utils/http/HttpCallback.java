/*
 * Adapts the xUtils request callback so that a request can show a blocking progress dialog while
 * it runs, log timing and responses, and pass failures to a subclass hook. HttpUtil sets the
 * context and the dialog flag before sending, so setCtx and setShowDialog must run before onStart
 * fires. onStart or the first onLoading creates the dialog, and later onLoading calls only update
 * its text. onSuccess or onFailure then dismiss it, and subclasses supply onFailed and
 * onSucceedBaseResult.
 */
package com.quavalio.companynew.utils.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.ContextUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class HttpCallback<T> extends RequestCallBack<T> {
	final String URL = System.getProperty("quavalio.companynew.callbackUrl", "http://203.0.113.10:8088/");
	final String appKey = "YOUR_APP_KEY";

	/**
	 * Context the progress dialog is built on; it must be set whenever showDialog is true, or
	 * dialog creation has no host.
	 */
	private Context ctx;
	private ProgressDialog dialog;
	/**
	 * Defaults to false, so no dialog appears unless setShowDialog(true) is called before the
	 * request starts.
	 */
	private boolean showDialog;

	public HttpCallback() {
		super();
	}

	@Override
	public void onStart() {
		if (showDialog) {
			this.dialog = new ProgressDialog(ctx,ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage("正在努力获取网络数据...");
			// Not cancelable, so touches outside don't close it; the key listener below still lets
			// a Back press dismiss it.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						dialog.dismiss();
					}
					// Returning false leaves the key event unconsumed for other handlers.
					return false;
				}
			});
			dialog.show();
		}
		System.out.println("http start time:"+System.nanoTime());
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		System.out.println("http load time:"+System.nanoTime());
		if (showDialog) {
			// Covers requests that reach onLoading with no dialog from onStart. The percentage
			// uses long arithmetic, e.g. current 512 of total 2048 gives (512*100)/2048 = 25%.
			if (dialog == null) {
				this.dialog = new ProgressDialog(ctx,ProgressDialog.THEME_HOLO_LIGHT);
				dialog.setCancelable(false);
				dialog.setMessage("已下载：" + ((current * 100) / total) + "%");
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
							dialog.dismiss();
						}
						return false;
					}
				});
				dialog.show();
			} else {
				dialog.setMessage("文件已下载：" + ((current * 100) / total) + "%");
			}
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		System.out.println("http fail time:"+System.nanoTime());
		onFailed(exception, msg);
		// The toast only appears when a dialog was shown, so a request without progress reports
		// failure only through onFailed.
		if (dialog != null) {
			dialog.dismiss();
			Toast.makeText(ContextUtil.getInstance(), "连接出错",
					Toast.LENGTH_SHORT).show();
			
		}
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		System.out.println("http success time:"+System.nanoTime());
		// Calls toString on responseInfo.result, so the result must be non-null here.
		String recvStr = "status code: "
				+ responseInfo.statusCode
				+ " response string: " + responseInfo.result.toString();
		Log.i("http-response", recvStr);

		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	// 成功时调用
	public abstract void onSucceedBaseResult(BaseResult jsonObject);

	public abstract void onFailed(HttpException exception, String msg);
}
