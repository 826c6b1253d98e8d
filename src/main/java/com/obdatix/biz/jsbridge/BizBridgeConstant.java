/*
 * Declares no members; it is an empty public class.
 */
package com.obdatix.biz.jsbridge;

public class BizBridgeConstant {
}
