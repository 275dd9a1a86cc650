package com.frame.common.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the region data (assets/address.json) with its cities and each city's districts,
 * for the three-level region pickers.
 */
public class ProvinceCityDistEntity implements IPickerViewData {
    public String province;
    public List<CitiesBean> cities;

    @Override
    public String getPickerViewText() {
        return province;
    }

    public static class CitiesBean {
        public String city;
        public List<DistrictBean> district;
    }

    public static class DistrictBean {
        public String area;
    }
}
