/*
 * Carries a single public int, smsid, with a no-argument constructor.
 */
package com.yg.xiaomao;

class MyMessage {
  public  MyMessage() {}

  public int smsid;
}
