/*
 * Holds one nullable usingFlag and is Java-serializable.
 */
package com.quavalio.company.jobs.entity

import java.io.Serializable

class JobGroupSendEntity:Serializable {
    var usingFlag:Boolean? = null
    @JvmOverloads constructor(usingFlag:Boolean? = null){
        this.usingFlag = usingFlag
    }
}
