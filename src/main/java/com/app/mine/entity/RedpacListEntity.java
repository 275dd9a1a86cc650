/*
 * Wraps a list of RedpacEntity with a getter and setter, and the list is null until it is set.
 */
package com.app.mine.entity;

import java.util.List;

/**
 * 红包列表实体类
 */

public class RedpacListEntity {

    public List<RedpacEntity> list;

    public List<RedpacEntity> getList() {
        return list;
    }

    public void setList(List<RedpacEntity> list) {
        this.list = list;
    }

}
