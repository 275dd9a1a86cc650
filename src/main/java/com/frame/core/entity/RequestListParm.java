package com.frame.core.entity;

/** Parameters of a paged list request: the page (from 1) and how many items a page holds. */
public class RequestListParm extends RequestParams {

  public int pageIndex = 1;
  public int pageSize = 10;

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
}
