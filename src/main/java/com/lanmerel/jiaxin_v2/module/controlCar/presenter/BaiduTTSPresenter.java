/*
 * Speech output on the platform TextToSpeech engine. init creates the engine once, onInit marks it
 * ready and sets Chinese, and speak drops any text that arrives before then.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import android.speech.tts.TextToSpeech;

import com.lanmerel.jiaxin_v2.MainApplication;

import java.util.Locale;

/**
 * 语音播报(Android TextToSpeech)
 */
public class BaiduTTSPresenter implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    private boolean ready;

    public void init() {
        // Repeated init calls keep the first engine rather than creating another one.
        if (tts == null) {
            tts = new TextToSpeech(MainApplication.getInstance(), this);
        }
    }

    @Override
    public void onInit(int status) {
        // The engine starts asynchronously, so until this callback ready is false and every speak
        // call returns silently.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINA);
        }
    }

    /** 播报控车结果 */
    public void say(String text) {
        speak(text);
    }

    /** 模拟控车时的播报 */
    public void sayForSimulation(String text) {
        speak(text);
    }

    public void speak(String text) {
        if (tts == null || !ready || text == null) {
            return;
        }
        // QUEUE_FLUSH cuts off any sentence still playing, and the text's hash serves as the
        // utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
    }
}
