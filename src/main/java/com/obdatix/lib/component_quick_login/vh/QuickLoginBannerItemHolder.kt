package com.obdatix.lib.component_quick_login.vh

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quavalio.company.lib.bean.CommonResourceEntity
import com.quavalio.company.lib.widget.convenientbanner.holder.Holder
import com.obdatix.lib.component_quick_login.R

import app.common.image.ImageLoaderProvider

class QuickLoginBannerItemHolder(itemView: View) : Holder<CommonResourceEntity>(itemView) {
    /**
     * Assigned only when initView gets a non-null view; updateUI before that throws on access.
     */
    private lateinit var  im: ImageView
    override fun initView(itemView: View?) {
        itemView?.let {
            im = it.findViewById(R.id.ivBanner)
        }
    }

    override fun updateUI(data: CommonResourceEntity?) {
        data?.run {
            // A null or empty image skips loading and clears the ImageView, so this reused
            // holder does not keep showing the previous entry's image.
            this.image?.takeIf { !TextUtils.isEmpty(it) }
                    ?.also {
                        ImageLoaderProvider.getLoader().displayImage(im, it)
                    }
                    ?: im.setImageDrawable(null)

        }
    }
}
