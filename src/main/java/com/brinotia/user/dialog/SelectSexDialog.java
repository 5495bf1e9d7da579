/*
 * Dialog with three radio buttons for sex. The current value is ticked on opening, and a new
 * choice closes the dialog and reports the value and the button's label.
 */
package com.brinotia.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinotia.game.R;

/**
 * Choice of 男 (1), 女 (2) or 保密 (0), the current one ticked; a choice closes the dialog.
 */
public class SelectSexDialog extends Dialog {

    public interface OnSexSelectedListener {
        void onSelected(int sex, String sexName);
    }

    public SelectSexDialog(Context context, int sex, OnSexSelectedListener listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_select_sex);
        RadioGroup group = findViewById(R.id.rg_sex);
        // Any value other than 1 or 2 ticks 保密, e.g. 0 or 5.
        group.check(sex == 1 ? R.id.rb_sex_male : sex == 2 ? R.id.rb_sex_female : R.id.rb_sex_secret);
        // The listener is set after the initial check, so ticking the current value on opening
        // does not fire it.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int value = checkedId == R.id.rb_sex_male ? 1 : checkedId == R.id.rb_sex_female ? 2 : 0;
            dismiss();
            // The label is read from the checked button, so it follows the layout text.
            listener.onSelected(value, ((RadioButton) findViewById(checkedId)).getText().toString());
        });
    }
}
