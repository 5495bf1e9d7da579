package com.brinotia.base.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinotia.game.R;

/**
 * A titled message dialog with an OK button, an optional cancel button (none when its text is
 * null, and the dialog then can't be cancelled) and, in the checkable form, a check box.
 */
public class AiwordDialog {

    /**
     * check runs each time the box is ticked or cleared; OK runs submit(dialog, checked), whose
     * default is submit() and closing; cancel runs cancel() and closes.
     */
    public abstract static class DialogListener {
        public void submit() {
        }

        public void submit(Dialog dialog, boolean checked) {
            submit();
            dialog.dismiss();
        }

        public void cancel() {
        }

        public void check(boolean checked) {
        }
    }

    public static Dialog showDialog(Activity activity, String title, String message, String okText,
                                    String cancelText, DialogInterface.OnDismissListener dismissListener,
                                    DialogListener listener) {
        return showCheckableDialog(activity, title, message, okText, cancelText, null, dismissListener, listener);
    }

    public static Dialog showCheckableDialog(Activity activity, String title, String message, String okText,
                                             String cancelText, String checkText,
                                             DialogInterface.OnDismissListener dismissListener,
                                             DialogListener listener) {
        Dialog dialog = new Dialog(activity, R.style.mydialog);
        dialog.setContentView(R.layout.dialog_aiword);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);

        CheckBox checkBox = dialog.findViewById(R.id.cb_dialog_check);
        if (checkText == null) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setText(checkText);
            checkBox.setOnCheckedChangeListener((button, checked) -> listener.check(checked));
        }

        Button ok = dialog.findViewById(R.id.btn_dialog_ok);
        ok.setText(okText);
        ok.setOnClickListener(v -> listener.submit(dialog, checkBox.isChecked()));

        Button cancel = dialog.findViewById(R.id.btn_dialog_cancel);
        if (cancelText == null) {
            cancel.setVisibility(View.GONE);
            dialog.setCancelable(false);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(v -> {
                listener.cancel();
                dialog.dismiss();
            });
        }
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
