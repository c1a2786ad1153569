/*
 * Keeps a single RadioButton checked across any depth of nested layouts inside a LinearLayout.
 * After inflation it walks the child tree and gives every RadioButton an id and the shared
 * childListener. When a button becomes checked, its id goes to setCheckedId, which unchecks the
 * previous button and tells the group listener. check(id) follows the same path from code. Buttons
 * added after inflation are not bound.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的 RadioGroup：布局里任意层级下的 RadioButton 都属于同一组，同一时刻只有一个被选中。
 */
public class RadioGroupPro extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPro group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    /**
     * Set while the group itself toggles a button, so childListener ignores that change instead of
     * re-entering setCheckedId.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; the group unchecks the previous button itself in setCheckedId.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public RadioGroupPro(Context context) {
        super(context);
    }

    public RadioGroupPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    /** 给各层的 RadioButton 挂上监听，并记下布局里已选中的那个 */
    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    // findViewById needs an id to find the button later, so buttons without one
                    // get a generated id.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
                if (((RadioButton) child).isChecked()) {
                    // If several buttons are checked in the layout, each later one unchecks the
                    // earlier one, so only the last stays checked.
                    setCheckedId(child.getId());
                }
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private void setCheckedId(int id) {
        int old = checkedId;
        checkedId = id;
        // Only a different, real previous id is unchecked, and the listener fires only when the id
        // actually changes.
        if (old != View.NO_ID && old != id) {
            setCheckedStateForView(old, false);
        }
        if (onCheckedChangeListener != null && old != id) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public void check(int id) {
        // Checking the current id again does nothing. NO_ID clears the selection: setCheckedId
        // unchecks the old button and reports NO_ID.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (id != View.NO_ID) {
            // This setChecked runs under protectFromCheckedChange, so setCheckedId below is the
            // only step that records the id and notifies.
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
