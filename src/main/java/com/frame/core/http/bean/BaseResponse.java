package com.frame.core.http.bean;

import java.io.Serializable;

/**
 * The envelope of every backend answer: {"code": "...", "message": "...", "data": ...}. Code
 * "200" is success; any other code names the failure and message says why.
 */
public class BaseResponse<T> implements Serializable {

  public static final String SUCCESS_CODE = "200";

  private String code;
  private String message;
  private T data;

  public boolean isOk() {
    return SUCCESS_CODE.equals(code);
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }
}
