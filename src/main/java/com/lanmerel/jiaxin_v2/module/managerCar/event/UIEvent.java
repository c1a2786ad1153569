/*
 * Groups event classes; DeleteCarFromUserCarListEvent carries a single Car, fixed in its
 * constructor and read back by getCarInfo.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.event;

import de.greenrobot.entity.Car;

public class UIEvent {

    public static class DeleteCarFromUserCarListEvent {
        private Car carInfo;
        public DeleteCarFromUserCarListEvent(Car car){
            carInfo = car;
        }

        public Car getCarInfo(){
            return carInfo;
        }
    }

}
