/*
 * Lets the user edit their nickname. onCreate fills the field with the current user's nickname.
 * The button handler trims the text, rejects an empty result, then hands the name to the sync
 * service, shows a toast and closes the screen.
 */
package com.brinotia.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinotia.GameApplication;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;

/**
 * Edits the user's nickname.
 */
public class RenameActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_rename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("修改昵称");
        ((EditText) findView(R.id.et_rename)).setText(GameApplication.getInstance().getCurrentUser().getNickName());
    }

    public void submitName(View view) {
        // Trimming first means a name of only spaces counts as empty and is rejected.
        String name = ((EditText) findView(R.id.et_rename)).getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showSystemLongToast(this, "昵称不能为空");
            // On rejection the screen stays open with the text as typed.
            return;
        }
        GameApplication.getInstance().getSyncService().changeName(name);
        ToastUtil.showSystemLongToast(this, "昵称已修改");
        finish();
    }
}
