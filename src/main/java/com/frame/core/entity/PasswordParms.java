/*
 * Builds the password fields of a request. It fills pwd, pasd and jdge by a random pattern, and
 * passes o, n and a given code through RSAEncrypt.encrypt. It builds on the shared RequestParams
 * values.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import com.frame.core.utils.RSAEncrypt;

import java.util.Locale;
import java.util.Random;

public class PasswordParms extends RequestParams{
    public String enpd;
    public String jdge;
    public String pwd;
    public String pasd;
    public String o;
    public String n;

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getEnpd() {
        return enpd;
    }

    public void setEnpd(String enpd) {
        this.enpd = enpd;
    }

    public String getJdge() {
        return jdge;
    }

    public void setJdge(String jdge) {
        this.jdge = jdge;
    }

    public String getPasd() {
        return pasd;
    }

    public void setPasd(String pasd) {
        this.pasd = pasd;
    }

    /**
     * Set o and n before calling, and call only once per object: each call replaces o and n with
     * the encryption of their current values.
     */
    public void randomAndEnPsdParm(String pdCode){
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2. For example, 1 sets pasd to 1sdp123 and jdge to 1jdg321
        // and leaves pwd untouched, so a field a case skips keeps its earlier value, null by
        // default.
        int rd = random.nextInt(3);
        switch (rd){
            case 0:
                setPwd(String.format(Locale.getDefault(),"%dpsd123",rd));// 密码参数,简单随机规则
                setPasd(String.format(Locale.getDefault(),"%dsdp123",rd));// 密码参数,简单随机规则
                setJdge(String.format(Locale.getDefault(),"%djdg321",rd));// 密码参数,简单随机规则
                break;
            case 1:
                setPasd(String.format(Locale.getDefault(),"%dsdp123",rd));// 密码参数,简单随机规则
                setJdge(String.format(Locale.getDefault(),"%djdg321",rd));// 密码参数,简单随机规则
                break;
            case 2:
                setJdge(String.format(Locale.getDefault(),"%djdg321",rd));// 密码参数,简单随机规则
                break;
        }
        // o and n are encrypted together or not at all; if either is null or empty, both are left
        // as they are.
        if(!TextUtils.isEmpty(o) && !TextUtils.isEmpty(n)){
            setO(RSAEncrypt.encrypt(getO()));
            setN(RSAEncrypt.encrypt(getN()));
        }
        // A null or empty pdCode leaves enpd unchanged.
        if(!TextUtils.isEmpty(pdCode)){
            setEnpd(RSAEncrypt.encrypt(pdCode));// 密码参数,RSA加密
        }
    }
}
