package com.frame.core.entity;

import java.io.Serializable;

/** A word the server lists as sensitive (or a white link); status 1 means it is in force. */
public class SenseWordsEntity implements Serializable {

  public String name;
  public int status;

  public String getName() {
    return name;
  }

  public int getStatus() {
    return status;
  }
}
