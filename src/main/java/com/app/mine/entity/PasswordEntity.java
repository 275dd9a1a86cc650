/*
 * Groups password-change inputs in a nested request type, and the outer class itself holds no
 * state. The nested param class adds login and payment password fields and a real name on top of
 * PasswordParms, each with a plain getter and setter.
 */
package com.app.mine.entity;

import com.frame.core.entity.PasswordParms;

import java.io.Serializable;

public class PasswordEntity implements Serializable {

    /**
     * param is a static nested class, so it is created without an outer PasswordEntity, and the
     * outer class's Serializable does not carry over to it through nesting.
     */
    public static class param extends PasswordParms{
        /**
         * Old and new values are separate fields, and nothing here checks that they differ or that
         * either is non-null.
         */
        public String newPassword;
        public String newPayPassword;
        public String oldPassword;
        public String oldPayPassword;
        public String payPassword;
        public String realName;

        public String getNewPassword() {
            return newPassword;
        }

        public String getNewPayPassword() {
            return newPayPassword;
        }

        public String getOldPassword() {
            return oldPassword;
        }

        public String getOldPayPassword() {
            return oldPayPassword;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getRealName() {
            return realName;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public void setNewPayPassword(String newPayPassword) {
            this.newPayPassword = newPayPassword;
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public void setOldPayPassword(String oldPayPassword) {
            this.oldPayPassword = oldPayPassword;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

    }
}
