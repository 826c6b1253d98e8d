/*
 * onBindViewHolder fills in the name and street address from the bound AddressEntity and sets a
 * new click listener on each bind, so a tap reports the entity of the latest bind.
 */
package com.quavalio.company.jobs.viewHolder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.AddressEntity
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack

/**
 * One address of the map page: its name and street address; a tap picks it.
 */
class MapSelectAddressItemHolder(context: Context, parent: ViewGroup?) :
    DataEngineMultiV2Holder<AddressEntity>(context, parent, R.layout.jobs_item_map_select_address) {

    override fun onBindViewHolder(data: AddressEntity, postion: Int) {
        itemView.findViewById<TextView>(R.id.address_name_tv).text = data.name
        itemView.findViewById<TextView>(R.id.address_detail_tv).text = data.address
        // The callback is cast on each tap; if there is no callback, or it is of another type, the
        // tap does nothing.
        itemView.setOnClickListener {
            (holderCallback as? ItemClickCallBack)?.onItemClick(data)
        }
    }

    interface ItemClickCallBack : HolderCallBack {
        fun onItemClick(entity: AddressEntity)
    }
}
