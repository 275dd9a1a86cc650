/*
 * Carries the same password fields and random filling as PasswordParms, but is built on
 * RequestParmWithRecord instead of RequestParams. Fill o and n, then call randomAndEnPsdParm once
 * before sending.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import com.frame.core.utils.RSAEncrypt;

import java.util.Locale;
import java.util.Random;

public class PasswordWithRecordParms extends RequestParmWithRecord {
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
     * Repeating this call would encrypt o and n a second time, because each call encrypts whatever
     * the fields hold at that moment.
     */
    public void randomAndEnPsdParm(String pdCode){
        Random random = new Random();
        // Each case writes jdge, so jdge is always set. pasd is set for 0 and 1, and pwd only for
        // 0. With rd 0, pwd becomes 0psd123.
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
        // This step runs only when o and n both hold text; one empty value skips both.
        if(!TextUtils.isEmpty(o) && !TextUtils.isEmpty(n)){
            setO(RSAEncrypt.encrypt(getO()));
            setN(RSAEncrypt.encrypt(getN()));
        }
        // enpd keeps its old value when pdCode is null or empty.
        if(!TextUtils.isEmpty(pdCode)){
            setEnpd(RSAEncrypt.encrypt(pdCode));// 密码参数,RSA加密
        }
    }
}
