/*
 * Defines small event classes. Most carry no data and signal by their type alone; the rest carry
 * one value for the receiver: a command code, a selected Car or an Intent.
 */
package com.lanmerel.jiaxin_v2.module;

import android.content.Intent;

import de.greenrobot.entity.Car;

public class MainViewEvent {
    public static class ExitLogin {}
    public static class CheckFirst {}
    public static class NetWorkTimeOut {
        /**
         * Stays 0 when the no-argument constructor is used.
         */
        public int cmd = 0;
        public NetWorkTimeOut(int cmd) { this.cmd = cmd; }
        public NetWorkTimeOut() {}
    }
    public static class START2LOGIN {}
    public static class ExitSimulation {}

    public static class ExitBleCarControl {}

    public static class MainSelectACar{
        /**
         * Kept as passed, with no null check, so getCar may return null.
         */
        private Car item;
        public MainSelectACar(Car item){
            this.item = item;
        }
        public Car getCar(){
            return item;
        }
    }

    public static class RefreshUserInfo {}

    public static class MainOpenCarListSlideMenu {
        public MainOpenCarListSlideMenu() {}
    }

    public static class MainStartActivityEvent {
        /**
         * Stored without copying; getIntent returns the same instance.
         */
        private Intent intent;
        public MainStartActivityEvent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
