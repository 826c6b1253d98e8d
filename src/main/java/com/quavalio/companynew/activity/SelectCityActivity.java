/*
 * Lists city names from DBUtil.getCity2 and reports the tapped one by broadcast before closing.
 * names is built in the same order as towns, so a list position indexes towns directly.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the city to search places in: the current one ("cityName" extra) on top, the cities of
 * the local town list below. The city picked goes out with BroadcastUtils.RefrashCity.
 */
public class SelectCityActivity extends BaseActivity {

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.select_city);
		setTitle("选择城市");
		// A missing "cityName" extra shows empty text.
		String cityName = getIntent().getStringExtra("cityName");
		((TextView) findViewById(R.id.current_city_tv)).setText(cityName == null ? "" : cityName);
		// Declared final so the click listener can read it and look up the tapped town by
		// position.
		final List<AddressTownBean> towns = DBUtil.getCity2(this);
		List<String> names = new ArrayList<String>();
		for (AddressTownBean town : towns) {
			names.add(town.getTownName());
		}
		ListView city_list = (ListView) findViewById(R.id.city_list);
		city_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the town name and then finishes; nothing is returned through setResult.
				BroadcastUtils.RefrashCity(SelectCityActivity.this, towns.get(position).getTownName());
				finish();
			}
		});
	}
}
