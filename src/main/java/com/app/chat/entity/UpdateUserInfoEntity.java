/*
 * Request for changing a friend's alias. The outer Serializable class has no fields, and its
 * nested param carries the friendId, the new alias and the ex and serverex strings, with no checks
 * on any of them.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * des:更改好友备注
 */

public class UpdateUserInfoEntity implements Serializable {

    public static class param extends RequestParams {


        public String alias;//备注
        public String ex;
        public String friendId;
        public String serverex;

        public String getAlias() {
            return alias;
        }

        public String getEx() {
            return ex;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getServerex() {
            return serverex;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setEx(String ex) {
            this.ex = ex;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }


        public void setServerex(String serverex) {
            this.serverex = serverex;
        }
    }
}
