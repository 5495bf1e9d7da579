package com.brinotia.base.component;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.game.R;

/**
 * A titled dialog with one text field; OK with some text closes it and hands the text on.
 */
public class InputDialog extends Dialog {

    public interface InputListener {
        /**
         * @param position the field the text came from (this dialog has one: 0)
         */
        void onInput(String input, int position);
    }

    public InputDialog(Activity activity, String title, String hint, InputListener listener) {
        super(activity, R.style.mydialog);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        EditText etInput = findViewById(R.id.et_input);
        etInput.setHint(hint);
        findViewById(R.id.btn_input_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_input_ok).setOnClickListener(v -> {
            String input = etInput.getText().toString().trim();
            // Empty input keeps the dialog open.
            if (!input.isEmpty()) {
                dismiss();
                listener.onInput(input, 0);
            }
        });
    }
}
