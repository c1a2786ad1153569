/*
 * Groups the EventBus payloads passed between the control-car screens. Subscribers tell them apart
 * by class, which is why ControlCarButtonBgChange carries no data. Each payload's fields are set
 * in its constructor and read only through getters, except startTimer, whose index field is public
 * and can be changed.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.event;

/**
 * 控车界面内部的 EventBus 事件
 */
public class UIEvent {

    /**
     * 点击了某个控车命令
     */
    public static class ControlCarCmdEvent {
        private int cmd;

        public ControlCarCmdEvent(int cmd) {
            this.cmd = cmd;
        }

        public int getCmd() {
            return cmd;
        }
    }

    /**
     * 控车前需要验证手势密码
     */
    public static class ControlCarGesture {
        private String title;
        private int id;
        private int gestureId;

        /**
         * title, the button id and gestureId are carried as given; nothing here links id to a
         * later ControlCarGestureBack.
         */
        public ControlCarGesture(String title, int id, int gestureId) {
            this.title = title;
            this.id = id;
            this.gestureId = gestureId;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public int getGestureId() {
            return gestureId;
        }
    }

    /**
     * 手势密码验证通过，执行按钮 id 对应的操作
     */
    public static class ControlCarGestureBack {
        private int id;

        public ControlCarGestureBack(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * 按钮式控车界面的点击，id 为被点击的 view id
     */
    public static class ControlCarStyle {
        private int id;

        public ControlCarStyle(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * 控车按钮背景设置改变
     */
    public static class ControlCarButtonBgChange {
    }

    /**
     * 车况页切换，index 为当前页
     */
    public static class startTimer {
        /**
         * CarConditionPresenter reduces this with index % 4 and compares the result with its page
         * number 1, so index 1 and index 5 both start the condition page's timer.
         */
        public int index;

        public startTimer(int index) {
            this.index = index;
        }
    }

    /**
     * 车况提示点：0 正常，1 黄色，2 红色
     */
    public static class SetPoint {
        /**
         * CarConditionPresenter.sendPointState posts the value unchanged, so nothing here keeps it
         * within 0 to 2.
         */
        private int pointState;

        public SetPoint(int pointState) {
            this.pointState = pointState;
        }

        public int getPointState() {
            return pointState;
        }
    }
}
