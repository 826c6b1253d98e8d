/*
 * Fragment base class that holds one static loading-progress field and a hook for showing a
 * loading dialog with a message.
 */
package com.quavalio.companynew.fragment;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;

import com.quavalio.company.lib.widget.LoadingProgress;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {
	/**
	 * 加载dialog
	 */
	private static LoadingProgress progress = null;
	
	public void showLoadingDiag(String msg){
	}
	
}
