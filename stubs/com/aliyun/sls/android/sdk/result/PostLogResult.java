// Stand-in for Aliyun Log Service's PostLogResult (com.aliyun.sls.android.sdk.result).
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
