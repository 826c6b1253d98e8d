/*
 * Response wrapping a list of MsgItemBean entries under the field content.
 */
package com.quavalio.company.lib.bean;

import java.util.List;

public class MsgDataResp {
    public List<MsgItemBean> content;
}
