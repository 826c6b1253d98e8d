package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * The member rights the main page shows to a company (answer of getMemberRightsShowInfo).
 */
public class MemberRightsShowEntity implements Serializable {
}
