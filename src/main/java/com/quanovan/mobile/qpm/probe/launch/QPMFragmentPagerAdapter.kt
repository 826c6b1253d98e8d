/*
 * Pager adapter base that starts a custom page-launch probe at each pager update, keyed by the
 * current fragment's class name.
 */
package com.quanovan.mobile.qpm.probe.launch

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quanovan.mobile.qpm.QPM

/**
 * fragment pager adapter
 */
abstract class QPMFragmentPagerAdapter(fm: FragmentManager, behavior: Int):
    FragmentPagerAdapter(fm, behavior) {

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        try {
            if(container is ViewPager){
                // The probe key is the class simple name of whatever getItem returns for the
                // pager's current index.
                QPM.getPageLaunchProbe().beginCustom(getItem(container.currentItem)::class.java.simpleName)
            }
        }catch (e: Exception){
            // Probe failures are only printed, so the page update still proceeds.
            e.printStackTrace()
        }
    }

}
