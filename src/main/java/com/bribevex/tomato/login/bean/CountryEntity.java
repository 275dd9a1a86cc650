/*
 * Models a grouped country list for an expandable list adapter. Each CountryEntity is a group
 * headed by key and holding DataBean rows, each with a country's code, name, pinyin and phone
 * code. Item type 0 marks a group and 1 marks a country row, which lets a multi-type adapter pick
 * a layout for each entry.
 */
package com.bribevex.tomato.login.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CountryEntity extends AbstractExpandableItem<CountryEntity.DataBean> implements MultiItemEntity {

    public String key;

    /**
     * setData only assigns this field. It does not add the rows as sub-items of the expandable
     * parent.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places every group at the top of the expand hierarchy.
        return 0;
    }

    public static class DataBean implements MultiItemEntity {

        public String countryCode;
        public String countryName;
        public String countryPinyin;
        public String phoneCode;

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryPinyin() {
            return countryPinyin;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCountryPinyin(String countryPinyin) {
            this.countryPinyin = countryPinyin;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

}
