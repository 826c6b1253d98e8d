package com.quavalio.company.resume.transform

/**
 * 简历批量处理页：行都带勾选框
 */
class ResumeBatchProcessTransform : CandidateFilterTransform() {
    init {
        isBatch = true
    }
}
