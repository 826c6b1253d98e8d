// Stand-in for Aliyun Log Service's LogGroup (com.aliyun.sls.android.sdk.model): a batch of logs.
package com.aliyun.sls.android.sdk.model;

public class LogGroup {
}
