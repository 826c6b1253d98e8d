/*
 * Holds a nullable group-send entity and a nullable job result together.
 */
package com.quavalio.company.jobs.vm

import com.quavalio.company.jobs.entity.JobGroupSendEntity
import com.quavalio.company.lib.bean.JobsEntity

class JobPauseInfo(
    val groupSendEntity: JobGroupSendEntity?,
    val job: JobsEntity.JobResult?
)
