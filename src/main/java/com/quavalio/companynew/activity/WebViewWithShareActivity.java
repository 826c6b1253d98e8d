/*
 * Adds a share button to the web screen's title bar, built in the showIndividual hook before the
 * page loads, that shares the current webUrl with the title, text and logo from the launching
 * intent.
 */
package com.quavalio.companynew.activity;

import android.view.View;

import com.quavalio.company.R;
import com.quavalio.companynew.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 含有分享的webActivity
 */
public class WebViewWithShareActivity extends WebViewActivity
{
	private String logoUrl = "";
	private String shareContent = "";

	@Override
	public void showIndividual()
	{
		super.showIndividual();
		// Missing extras become empty strings, so the title and share text are never null.
		title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
		logoUrl = getIntent().getStringExtra("logoUrl") == null ? "" : getIntent().getStringExtra("logoUrl");
		shareContent = getIntent().getStringExtra("shareContent") == null ? "" : getIntent().getStringExtra("shareContent");
		setTitle(title);
		setRightTextGone();
		getRightImageview().setImageResource(R.drawable.jz_share);
		getRightImageview().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(WebViewWithShareActivity.this, "jumptoShareVC");
				// Reads the fields when the button is clicked, so it shares the webUrl that
				// setupUI set.
				ShareUtil.setShareConfig(WebViewWithShareActivity.this, title, webUrl, shareContent, logoUrl);
				mController.openShare(WebViewWithShareActivity.this, false);
			}
		});
	}

}
