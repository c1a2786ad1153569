/*
 * Reports update progress as total steps and steps sent, plus done and error.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.updatefile;

public interface UpdateListener {
    void onProgress(int length, int hasSend);

    void onDone();
    void onErro();
}
