/*
 * Generic response wrapper holding a textual total, a page id and a message, four List<T> slots
 * and one single-T slot, each with a plain getter and setter. Nothing links or checks the slots,
 * so any of them stays null until set.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the T values and the list objects it holds
 * are themselves serializable; otherwise it fails at runtime.
 */
public class TotalEntity<T> implements Serializable {

  /**
   * The total is kept as text, so callers must parse it before doing arithmetic.
   */
  public String total;
  public String pageId;
  public String msg;
  public List<T> data;
  public List<T> querySearchcommodity;
  public List<T> list;
  public List<T> lists;
  public T goods_search_response;

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public List<T> getData() {
    return data;
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public List<T> getQuerySearchcommodity() {
    return querySearchcommodity;
  }

  public void setQuerySearchcommodity(List<T> querySearchcommodity) {
    this.querySearchcommodity = querySearchcommodity;
  }

  public List<T> getList() {
    return list;
  }

  public void setList(List<T> list) {
    this.list = list;
  }

  public T getGoods_search_response() {
    return goods_search_response;
  }

  public void setGoods_search_response(T goods_search_response) {
    this.goods_search_response = goods_search_response;
  }

  public List<T> getLists() {
    return lists;
  }

  public void setLists(List<T> lists) {
    this.lists = lists;
  }

}
