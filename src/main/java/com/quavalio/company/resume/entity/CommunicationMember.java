/*
 * Holds a serializable response about whether a member may start communication. It carries flags,
 * a message, a result string, a member type and a nested IM account.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

public class CommunicationMember implements Serializable {
  public static final String SUB_ACCOUNT_ID_LORD = "SUB_ACCOUNT_ID_LORD";//子账号
  public static final String START_COMMUNICATION = "START_COMMUNICATION";
  public static final String GUIDE_POST = "GUIDE_POST";

  public static final String NO_MEMBERSHIP = "NO_MEMBERSHIP";//非会员
  public static final int CONSTANT_0 = 0;
  public static final int CONSTANT_1 = 1;
  public static final int CONSTANT_2 = 2;
  public static final int CONSTANT_3 = 3;
  public static final int CONSTANT_4 = 4;

  public ImAccountVO imAccountVO;
  public int isHighest;
  public String msg;
  public int isMember;
  public int certification;
  public String resultsEnum;//类型
  public int memberType;

  /**
   * Nested account record with a type, a numeric account id and two provider-specific string ids.
   */
  public static class ImAccountVO implements Serializable {
    public int type;
    public long accountId;
    public String yunxinId;//网易ID
    public String tengxunId;//腾讯id
  }
}
