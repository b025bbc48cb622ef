package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表（按字母分组）
 */
public class CityEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 一组城市：分组名（首字母）和城市
     */
    public static class CityGroup implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private List<CityModel> citys;

        public String getName() {
            return name;
        }

        public List<CityModel> getCitys() {
            return citys;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCitys(List<CityModel> citys) {
            this.citys = citys;
        }
    }
}
