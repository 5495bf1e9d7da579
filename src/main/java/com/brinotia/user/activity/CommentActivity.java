/*
 * Lets the user edit their signature. onCreate fills the field with the current user's comment.
 * The button handler trims the text, hands it to the app's sync service, shows a toast and closes
 * the screen.
 */
package com.brinotia.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinotia.GameApplication;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;

/**
 * Edits the user's signature (comment); it may be left empty.
 */
public class CommentActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("个性签名");
        ((EditText) findView(R.id.et_comment)).setText(GameApplication.getInstance().getCurrentUser().getComment());
    }

    public void submitComment(View view) {
        // Trimmed text is sent even when it is empty, so a blank field clears the signature;
        // RenameActivity rejects that case for names.
        String comment = ((EditText) findView(R.id.et_comment)).getText().toString().trim();
        GameApplication.getInstance().getSyncService().changeComment(comment);
        ToastUtil.showSystemLongToast(this, "签名已修改");
        finish();
    }
}
