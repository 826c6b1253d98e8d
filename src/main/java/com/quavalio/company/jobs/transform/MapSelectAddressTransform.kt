/*
 * Links AddressEntity rows to MapSelectAddressItemHolder through the shared view type
 * ADDRESS_ITEM. registerHolder and registerItemClickCallback attach the holder and its tap
 * callback to that type, and buildData tags each address with the same type.
 */
package com.quavalio.company.jobs.transform

import com.quavalio.company.jobs.entity.AddressEntity
import com.quavalio.company.jobs.viewHolder.MapSelectAddressItemHolder
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData

/**
 * The rows of the map page's address list: one row per address, a tap hands the address on.
 */
object MapSelectAddressTransform {
    const val ADDRESS_ITEM = 1

    fun registerHolder(adapter: CommonMuliteAdapter) {
        adapter.registerItemHolder(ADDRESS_ITEM, MapSelectAddressItemHolder::class.java, AddressEntity::class.java)
    }

    fun registerItemClickCallback(adapter: CommonMuliteAdapter, callback: (AddressEntity) -> Unit) {
        adapter.registerHolderCallBack(ADDRESS_ITEM, object : MapSelectAddressItemHolder.ItemClickCallBack {
            // Adapts the holder's callback interface to the plain Kotlin function the caller
            // passed.
            override fun onItemClick(entity: AddressEntity) {
                callback(entity)
            }
        })
    }

    /**
     * Returns a new mutable list in the same order as the input.
     */
    fun buildData(list: List<AddressEntity>): MutableList<TemplateData> =
        list.map { TemplateData(ADDRESS_ITEM, it) }.toMutableList()
}
