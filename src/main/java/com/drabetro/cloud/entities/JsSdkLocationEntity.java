package com.drabetro.cloud.entities;

/**
 * JSSDK 的定位结果
 */
public class JsSdkLocationEntity {

    private boolean state;
    private JSLocation data;

    public boolean isState() {
        return state;
    }

    public JSLocation getData() {
        return data;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setData(JSLocation data) {
        this.data = data;
    }

    /**
     * 定位：经纬度和国家、城市、区县、地址
     */
    public static class JSLocation {

        private double latitude;
        private double longitude;
        private String country;
        private String city;
        private String area;
        private String address;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
