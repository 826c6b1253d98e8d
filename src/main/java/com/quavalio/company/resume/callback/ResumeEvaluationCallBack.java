/*
 * Declares a single listener that is told whether an evaluation attempt succeeded.
 */
package com.quavalio.company.resume.callback;

public interface ResumeEvaluationCallBack {
    void showEvaluationResult(boolean isSuccess);
}
