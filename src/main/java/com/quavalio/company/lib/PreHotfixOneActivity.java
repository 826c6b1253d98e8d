/*
 * Shows the activity_pre_hotfix_one layout inside the back-navigation base activity, with no
 * further logic.
 */
package com.quavalio.company.lib;

import android.os.Bundle;

import com.quavalio.company.lib.base.AbsBackActivity;

public class PreHotfixOneActivity  extends AbsBackActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pre_hotfix_one);
  }
}
