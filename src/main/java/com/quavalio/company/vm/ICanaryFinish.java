/*
 * Callback that checkCanary invokes after it has handled the version-check result.
 */
package com.quavalio.company.vm;

public interface ICanaryFinish {
    void onFinish();
}
