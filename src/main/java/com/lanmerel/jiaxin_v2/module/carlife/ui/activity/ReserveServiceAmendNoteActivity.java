/*
 * Edits a short order note. The text passed in as the "note" extra fills the input, and a counter
 * shows how many of 20 characters remain as the user types. Saving returns the text as the "data"
 * extra with RESULT_OK so the calling screen can apply it.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.carlife_activity_reserve_service_amend_note)
public class ReserveServiceAmendNoteActivity extends JXBaseActivity {

    @Extra("note")
    String defaultStr;

    @ViewById
    EditText etInput;

    /**
     * Bound by the explicit id ptb_save, the same id the save click handler listens on.
     */
    @ViewById(R.id.ptb_save)
    PuTextButton btnOK;

    @ViewById
    TextView tvResidueWordNumberHint;

    @StringRes
    String remaining_words;

    @ViewById
    PuTextButton tv_title;


    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(R.string.note);
        etInput.setText(defaultStr);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before counting, so leading and trailing spaces do not use
                // up the allowance.
                checkWordsNumber(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the counter for the prefilled text; this call counts it without trimming.
        checkWordsNumber(defaultStr);

    }

    @Click(R.id.btnBack)
    void back() {
        finish();
    }

    @Click(R.id.ptb_save)
    void save() {
        // The launching intent is reused to carry the result, so its original extras travel back
        // together with "data".
        Intent intent = ReserveServiceAmendNoteActivity.this.getIntent();
        intent.putExtra("data", etInput.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void checkWordsNumber(String s) {
        // The remaining count is 20 minus the length, e.g. 15 for a 5-character note; text longer
        // than 20 shows a negative number, because nothing here limits the input.
        tvResidueWordNumberHint.setText(String.format(remaining_words, 20 - s.length()));
    }
}
