/*
 * Callback pair a dialog reports to, passing its DialogMessage for cancel or submit.
 */
package com.brinotia.idiomxxl.interfaces;

import com.brinotia.idiomxxl.view.helper.DialogMessage;

public interface DialogBtnOnClickListener {
    void onCancel(DialogMessage dialogMessage);
    void onSubmit(DialogMessage dialogMessage);
}
