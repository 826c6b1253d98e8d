/*
 * An empty Fragment subclass that the kit's fragments can extend.
 */
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
