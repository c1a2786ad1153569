/*
 * Holds messages for the main screen: a colour int, a timeout command code, a selected Car and an
 * Intent are carried through constructors and getters, and the remaining empty classes signal by
 * type alone.
 */
package com.lanmerel.jiaxin_v2.net.event;

import android.content.Intent;

import de.greenrobot.entity.Car;

public class MainViewEvent {

    /**
     * 改变标题栏的背景颜色
     */
    public static class ChangeActionBarColor {

        int bgColor;

        public ChangeActionBarColor(int color) {
            bgColor = color;
        }

        public int getBgColor() {
            return bgColor;
        }
    }

    /**
     * 刷新用户信息
     */
    public static class RefreshUserInfo {

    }

    /**
     * 退出登录
     */
    public static class ExitLogin {

    }

    public static class CheckFirst {

    }

    public static class NetWorkTimeOut {

        /**
         * Stays 0 when the no-argument constructor is used, so 0 is what receivers see for a
         * timeout sent without a command code.
         */
        public int cmd = 0;

        public NetWorkTimeOut() {

        }

        public NetWorkTimeOut(int cmd) {
            this.cmd = cmd;
        }

    }

    public static class START2LOGIN {

    }

    public static class ExitSimulation {

    }

    public static class ExitBleCarControl {

    }

    public static class MainSelectACar {
        private Car item;

        public MainSelectACar(Car item) {
            this.item = item;
        }

        public Car getCar() {
            return item;
        }
    }

    public static class MainOpenCarListSlideMenu {
        public MainOpenCarListSlideMenu() {

        }
    }

    public static class MainStartActivityEvent {
        /**
         * The Intent object is held as given, not copied, so changes made to it after sending are
         * visible to whoever reads it.
         */
        private Intent intent;
        public MainStartActivityEvent(Intent intent){
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
