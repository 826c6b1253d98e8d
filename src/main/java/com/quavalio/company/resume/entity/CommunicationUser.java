/*
 * Holds a serializable flag saying whether communication is allowed, plus a message.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

public class CommunicationUser implements Serializable {

  public boolean isCommunication;
  public String msg;
}
