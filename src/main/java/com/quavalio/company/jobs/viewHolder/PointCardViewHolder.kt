/*
 * Binds one point-card list row: the entity's title and subtitle are written into two text views,
 * and a tap on the button is passed to the holder's callback only when that callback implements
 * the nested click interface.
 */
package com.quavalio.company.jobs.viewHolder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.PointCardGiveCheckEntity
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack

class PointCardViewHolder(context: Context, parent: ViewGroup?) :
    DataEngineMultiV2Holder<PointCardGiveCheckEntity>(context, parent, R.layout.point_card_item) {

    override fun onBindViewHolder(data: PointCardGiveCheckEntity, postion: Int) {
        itemView.findViewById<TextView>(R.id.point_card_title_tv).text = data.title
        itemView.findViewById<TextView>(R.id.point_card_tips_tv).text = data.subTitle
        itemView.findViewById<TextView>(R.id.point_card_button_tv).setOnClickListener {
            // A callback of any other HolderCallBack type is ignored, so the tap does nothing
            // unless the host supplies this interface.
            if (holderCallback is PointCardViewHolderClickCallBack) {
                (holderCallback as PointCardViewHolderClickCallBack).getPointCard()
            }
        }
        // Tracks exposure/clicks of the button for analytics
        registerPartHolderView(R.id.point_card_button_tv, "3517", "QTS107014770000")
    }


    /**
     * Implemented by whoever supplies holderCallback to receive the button tap.
     */
    interface PointCardViewHolderClickCallBack:HolderCallBack{
        fun getPointCard()
    }
}
