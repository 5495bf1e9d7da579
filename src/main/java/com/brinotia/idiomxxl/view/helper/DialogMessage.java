/*
 * Pairs a public message string with a public DialogInterface; the one-argument constructor sets
 * only the dialog, leaving msg null.
 */
package com.brinotia.idiomxxl.view.helper;

import android.content.DialogInterface;

public class DialogMessage {
    public String msg;
    public DialogInterface dialogInterface;

    public DialogMessage() {
    }

    public DialogMessage(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
