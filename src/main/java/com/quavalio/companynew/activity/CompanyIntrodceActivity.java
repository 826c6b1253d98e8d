/*
 * Shows the "content" extra as the company introduction, under the title "公司介绍".
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;

/**
 * The company's introduction in full ("content" extra).
 */
public class CompanyIntrodceActivity extends BaseActivity {

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.company_introduce);
		setTitle("公司介绍");
		// A missing extra shows empty text.
		String content = getIntent().getStringExtra("content");
		((TextView) findViewById(R.id.company_introduce_tv)).setText(content == null ? "" : content);
	}
}
