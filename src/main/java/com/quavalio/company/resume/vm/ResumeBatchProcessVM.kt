/*
 * Candidate filter list view model that starts with batch mode enabled.
 */
package com.quavalio.company.resume.vm

import android.app.Application

/**
 *  简历批量操作时筛选的界面viewModel
 */
class ResumeBatchProcessVM(application: Application): CandidateFilterListVM(application) {
    init { this.isBatch = true }
}
