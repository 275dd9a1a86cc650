package com.netease.nim.uikit.business.contact.core.item;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A message the user collected, as the backend keeps it, and the request that saves it. */
public class CollectEntity implements Serializable {
    public String id;

    public String getId() {
        return id;
    }

    public static class param extends RequestParams {
    }
}
