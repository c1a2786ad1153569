/*
 * Response body for the car info request: a status code, an error text and a nested CarInfoDetail
 * holding the car and owner fields, all read through getters. CarBusinessHttp treats status 0 as
 * success and otherwise shows getError to the user.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.http.response;

import java.io.Serializable;

/**
 * Has no setters or constructors; the package-private fields can be filled only by code in this
 * package or by reflection.
 */
public class CarInfo implements Serializable {
    int status;
    /**
     * Stays null if never filled, and toString then prints "carinfo=null".
     */
    CarInfoDetail carinfo;
    String error;

    public int getStatus() {
        return status;
    }

    public CarInfoDetail getCarinfo() {
        return carinfo;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CarInfo{" +
                "status=" + status +
                ", carinfo=" + carinfo +
                ", error='" + error + '\'' +
                '}';
    }

    /**
     * Also Serializable, which Java serialization needs for a CarInfo to be written out together
     * with its detail.
     */
    public static class CarInfoDetail implements Serializable {
        /**
         * Every field is a String, including id, mileage and year, so callers must parse them
         * before any arithmetic.
         */
        String carBrand;
        String carChassis;
        String carEngine;
        String carId;
        String carMileage;
        String carRoadTime;
        String carTitle;
        String carUser;
        String carYear;
        String phone;

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarChassis() {
            return carChassis;
        }

        public String getCarEngine() {
            return carEngine;
        }

        public String getCarId() {
            return carId;
        }

        public String getCarMileage() {
            return carMileage;
        }

        public String getCarRoadTime() {
            return carRoadTime;
        }

        public String getCarTitle() {
            return carTitle;
        }

        public String getCarUser() {
            return carUser;
        }

        public String getCarYear() {
            return carYear;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public String toString() {
            return "CarInfoDetail{" +
                    "carBrand='" + carBrand + '\'' +
                    ", carChassis='" + carChassis + '\'' +
                    ", carEngine='" + carEngine + '\'' +
                    ", carId='" + carId + '\'' +
                    ", carMileage='" + carMileage + '\'' +
                    ", carRoadTime='" + carRoadTime + '\'' +
                    ", carTitle='" + carTitle + '\'' +
                    ", carUser='" + carUser + '\'' +
                    ", carYear='" + carYear + '\'' +
                    ", phone='" + phone + '\'' +
                    '}';
        }
    }
}
