/*
 * Forwards exposure and click events to TraceDataUtil. trackerTag derives an id and a tag from an
 * EventEntity and hands them to TrackerTagHelper, and it can first reset earlier exposure for that
 * pair.
 */
package com.obdatix.common.dataengine

import android.text.TextUtils
import android.view.View
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.dataengine.viewtracker.ActivityTrackerHelper
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper
import com.quanovan.gartefen.entity.EventEntity

object TrackerCompact {

    fun trackerExposureEvent(entity: EventEntity?){
        TraceDataUtil.traceExposureEvent(entity);
    }

    @JvmOverloads
    fun trackerClickEvent(entity: EventEntity?,isStart: Boolean? = null){
        // A null isStart selects TraceDataUtil's one-argument overload.
        if(isStart == null){
            TraceDataUtil.traceClickEvent(entity)
        }else{
            TraceDataUtil.traceClickEvent(entity,isStart)
        }
    }

    /** Builds the tag from prefix plus the entity's "index"/"listIndex" fields, joined by "_". */
    @JvmOverloads
    fun trackerTag(view: View?, entity: EventEntity, ignoreChild: Boolean = false, exposureOnly: Boolean = false, prefix: String = "", isReset: Boolean = false){
        // With prefix "feed", index 2 and listIndex 5, the tag is "feed_2_5". With an empty prefix
        // and only listIndex 5, it is "5". Null distinctFields leaves just the prefix.
        var newTag = prefix
        entity.distinctFields?.run {
            if (get("index") != null) {
                if (!TextUtils.isEmpty(newTag)) {
                    newTag += "_"
                }
                newTag += entity.distinctFields.get("index")
            }
            if (entity.distinctFields.get("listIndex") != null) {
                if (!TextUtils.isEmpty(newTag)) {
                    newTag += "_"
                }
                newTag += entity.distinctFields.get("listIndex")
            }
        }
        // pointId is used unless it is null or empty, in which case positionId is used.
        val id = if(TextUtils.isEmpty(entity.pointId)) entity.positionId else  entity.pointId
        // The reset runs before makeTag and uses the same id and tag that makeTag receives.
        if(isReset){
            ActivityTrackerHelper.instance.resetItemExposure(id, newTag)
        }
        TrackerTagHelper.makeTag(view, id, entity, ignoreChild, exposureOnly, newTag)

    }

}
