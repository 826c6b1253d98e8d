/*
 * Pairs the bought package, as a SimpleComboBean, with its OrderBean in one serializable response.
 * Both are plain references that stay null until set.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.OrderBean;

import java.io.Serializable;

/**
 * description: 购买权益响应参数类
 */
public class InvitationBuyBean implements Serializable {

    // 权益信息
    public SimpleComboBean memberBasicCombo;
    // 订单信息
    public OrderBean order;

    public SimpleComboBean getMemberBasicCombo() {
        return memberBasicCombo;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setMemberBasicCombo(SimpleComboBean memberBasicCombo) {
        this.memberBasicCombo = memberBasicCombo;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}
