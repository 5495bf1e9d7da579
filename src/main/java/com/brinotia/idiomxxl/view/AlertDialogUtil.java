/*
 * Builds app dialogs in two ways. showMyAlertDialog inflates a custom layout into MyAlertDialog
 * and sets its size, buttons, text, window type and dismissal from a DialogContent.
 * showSystemAlertDialog and showSystemSubmitAlertDialog use the platform AlertDialog with fixed
 * button labels. DialogContent is a plain settings holder; each constructor fills a different
 * subset of fields, and the rest keep their defaults. Button clicks reach a
 * DialogBtnOnClickListener through a DialogMessage that carries the dialog, so the listener can
 * dismiss it. showTiShiDialog is a shortcut for a single-button hint whose height is a fraction of
 * the screen height.
 */
package com.brinotia.idiomxxl.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.brinotia.base.util.AppUtils;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.interfaces.DialogBtnOnClickListener;
import com.brinotia.idiomxxl.view.helper.DialogMessage;

public class AlertDialogUtil {

    /**
     * 显示自定义对话框
     *
     * @param context
     * @param dialogContent
     * @return
     */
    public static Dialog showMyAlertDialog(final Context context, DialogContent dialogContent) {
        // MyAlertDialog binds its view fields only inside setContentView, so the content view must
        // be set before bt_submit, bt_cancel or tv_detail are used below.
        final MyAlertDialog dialog = new MyAlertDialog(context, R.style.mydialog);
        // A null argument falls back to defaults: both button names are "", so both buttons stay
        // visible with their layout text, and the content text is empty.
        if (null == dialogContent) {
            dialogContent = new DialogContent();
        }
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_normalalert_new, null));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenmHeight = display.getHeight();
        layoutParams.gravity = Gravity.CENTER;

        // Width is 85% of the display width: a 1080 px display gives 918 px. Height is
        // dialogHeight when it is positive, otherwise 45% of the display height: 1920 px gives 864
        // px.
        layoutParams.width = screenWidth * 85 / 100;
        if (dialogContent.dialogHeight > 0) {
            layoutParams.height = dialogContent.dialogHeight;
        } else {
            layoutParams.height = screenmHeight * 45 / 100;
        }

        // A button is shown only when its name is non-null and its resource id is not negative. A
        // null name or a negative id hides it. A non-empty name sets the text and the common
        // selector background, and a positive resource id then overrides that background. An empty
        // name keeps the layout's own text.
        if (null != dialogContent.btPositiveName && dialogContent.btPositiveResouce >= 0) {
            dialog.bt_submit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dialogContent.btPositiveName)) {
                dialog.bt_submit.setText(dialogContent.btPositiveName);
                dialog.bt_submit.setBackgroundResource(R.drawable.selector_btn_common);
            }
            if (dialogContent.btPositiveResouce > 0) {
                dialog.bt_submit.setBackgroundResource(dialogContent.btPositiveResouce);
            }
        } else {
            dialog.bt_submit.setVisibility(View.GONE);
        }
        // Same rules for the cancel button, using the negative name and resource.
        if (null != dialogContent.btNegtiveName && dialogContent.btNegtiveResouce >= 0) {
            dialog.bt_cancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dialogContent.btNegtiveName)) {
                dialog.bt_cancel.setText(dialogContent.btNegtiveName);
                dialog.bt_cancel.setBackgroundResource(R.drawable.selector_btn_common);
            }
            if (dialogContent.btNegtiveResouce > 0) {
                dialog.bt_cancel.setBackgroundResource(dialogContent.btNegtiveResouce);
            }
        } else {
            dialog.bt_cancel.setVisibility(View.GONE);
            // When submit is the only visible button, its percent left margin from the layout is
            // set to 0.
            if (dialog.bt_submit.getVisibility() == View.VISIBLE) {
                PercentRelativeLayout.LayoutParams submitLayoutParams = (PercentRelativeLayout.LayoutParams) dialog.bt_submit.getLayoutParams();
                PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = submitLayoutParams.getPercentLayoutInfo();
                percentLayoutInfo.leftMarginPercent = 0;
                dialog.bt_submit.setLayoutParams(submitLayoutParams);
            }
        }

        // The listener and flags are copied into finals when the dialog is built, so changing the
        // DialogContent afterwards does not affect the click handlers.
        final DialogBtnOnClickListener listener = dialogContent.listener;
        final boolean isDismissPositiveBtnClick = dialogContent.isDismissPositiveBtnClick;
        final boolean isDismissNegtiveBtnClick = dialogContent.isDismissNegtiveBtnClick;
        dialog.bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, closing the dialog is left to the listener, which gets the
                // dialog through DialogMessage, unless isDismissPositiveBtnClick also dismisses it
                // here. Without a listener, a click always closes the dialog.
                if (listener != null) {
                    listener.onSubmit(new DialogMessage(dialog));
                } else {
                    dialog.dismiss();
                }
                if (isDismissPositiveBtnClick) {
                    dialog.dismiss();
                }
            }
        });
        dialog.bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for cancel, using isDismissNegtiveBtnClick.
                if (listener != null) {
                    listener.onCancel(new DialogMessage(dialog));
                } else {
                    dialog.dismiss();
                }
                if (isDismissNegtiveBtnClick) {
                    dialog.dismiss();
                }
            }
        });

        dialog.tv_detail.setGravity(dialogContent.contentGravity);
        dialog.tv_detail.setText(dialogContent.content);
        dialog.bt_submit.requestFocus();

        // The gravity and size edited above are written back to the window here so that they take
        // effect.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(dialogContent.iscancelAble);//设置按确定返回键或者其他按钮消失
        dialog.setCanceledOnTouchOutside(dialogContent.isCancelTouchOutSide);
        if (dialogContent.isSystemDialog) {
            // Switches the window to the system alert type so the dialog does not need an Activity
            // window.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            // With isShowNow false, the caller receives an unshown dialog and must call show
            // itself. Exceptions thrown by show are printed, and the dialog is still returned.
            if (dialogContent.isShowNow) {
                dialog.show();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        return dialog;

    }

    /**
     * 显示系统默认对话框
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     * @return
     */
    public static Dialog showSystemAlertDialog(Context context, String title, String message, DialogBtnOnClickListener listener) {
        // Platform AlertDialog buttons close the dialog themselves after a click, so the listener
        // does not need to dismiss it; with a null listener, a click just closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onSubmit(new DialogMessage(dialog));
                    }
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel(new DialogMessage(dialog));
                    }
                }
            })
            .create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same as showSystemAlertDialog but with only a confirm button.
     */
    public static Dialog showSystemSubmitAlertDialog(Context context, String title, String message, DialogBtnOnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onSubmit(new DialogMessage(dialog));
                    }
                }
            })
            .create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Dialog that exposes its layout's views as public fields so that showMyAlertDialog can
     * configure them directly.
     */
    public static class MyAlertDialog extends Dialog {
        public Button bt_submit;
        public Button bt_cancel;
        public TextView tv_detail;
        public RelativeLayout rl_btns;


        public MyAlertDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(View view) {
            // The views are looked up after the view is attached, so an id missing from the layout
            // leaves its field null.
            super.setContentView(view);
            bt_submit = findViewById(R.id.btn_submit);
            bt_cancel = findViewById(R.id.btn_cancel);
            tv_detail = findViewById(R.id.tv_detail);
            rl_btns = findViewById(R.id.rl_btns);
        }

        /**
         * Works only after setContentView has bound tv_detail.
         */
        public void setData(String text) {
            tv_detail.setText(text);
        }
    }

    public static class DialogContent {
        /**
         * 0 keeps the button's background, a positive id replaces it, and a negative value hides
         * the button. btNegtiveResouce follows the same rule.
         */
        public int btPositiveResouce;
        public int btNegtiveResouce;
        public String title = null;// 标题
        public String content = "";// 显示文本
        public String btPositiveName = "";// 确定按钮显示的文本
        public String btNegtiveName = "";// 取消按钮显示的文本
        /**
         * With false, the back key does not close the dialog.
         */
        public boolean iscancelAble = false;// 是否可关闭
        public boolean isCancelTouchOutSide = true;//是否系统点击空白消失
        public boolean isSystemDialog = false;//是否系统对话框 true为悬浮窗口
        public boolean isShowNow = true;//是否立即显示
        public int contentGravity = Gravity.CENTER;//内容显示的位置

        public boolean isSystemTextStyleFirst = false;// 确定按钮和取消按钮的文字是否使用系统默认的。
        public boolean isDismissPositiveBtnClick = false;// 点击确定是否关闭对话框
        public boolean isDismissNegtiveBtnClick = false;// 点击取消是否关闭对话框

        public DialogBtnOnClickListener listener;// 监听器
        /**
         * A value of 0 or less makes showMyAlertDialog use 45% of the screen height.
         */
        public int dialogHeight;

        public DialogContent() {

        }

        /**
         * Only content and listener are set; the button names stay "", so both buttons show their
         * layout text.
         */
        public DialogContent(String content, DialogBtnOnClickListener listener) {
            this.content = content;
            this.listener = listener;
        }

        /**
         * 构造方法
         *
         * @param content        信息
         * @param btPositiveName 确定按钮文本
         * @param btNegtiveName  取消按钮文本
         * @param iscancelAble   是否可关闭
         * @param listener       监听器
         */
        public DialogContent(String content, String btPositiveName, String btNegtiveName, boolean iscancelAble, DialogBtnOnClickListener listener) {
            this.content = content;
            this.btPositiveName = btPositiveName;
            this.btNegtiveName = btNegtiveName;
            this.iscancelAble = iscancelAble;
            this.listener = listener;

        }

        public DialogContent(String content, String btPositiveName, String btNegtiveName, boolean iscancelAble, boolean isSystemDialog, boolean isShowNow, int dialogHeight, int contentGravity, DialogBtnOnClickListener listener) {
            this.content = content;
            this.btPositiveName = btPositiveName;
            this.btNegtiveName = btNegtiveName;
            this.iscancelAble = iscancelAble;
            this.isSystemDialog = isSystemDialog;
            this.isShowNow = isShowNow;
            this.dialogHeight = dialogHeight;
            this.contentGravity = contentGravity;
            this.listener = listener;

        }


        /**
         * 构造方法
         *
         * @param content        信息
         * @param btPositiveName 确定按钮文本
         * @param btNegtiveName  取消按钮文本
         * @param iscancelAble   是否可关闭
         * @param listener       监听器
         */
        public DialogContent(String content, String btPositiveName, String btNegtiveName, boolean iscancelAble,
                             boolean isDismissPositiveBtnClick, boolean isDismissNegtiveBtnClick, DialogBtnOnClickListener listener) {
            this.content = content;
            this.btPositiveName = btPositiveName;
            this.btNegtiveName = btNegtiveName;
            this.iscancelAble = iscancelAble;
            this.isDismissPositiveBtnClick = isDismissPositiveBtnClick;
            this.isDismissNegtiveBtnClick = isDismissNegtiveBtnClick;
            this.listener = listener;
        }

        /**
         * No button names are set here, so both buttons stay visible with their layout text.
         */
        public DialogContent(String content, boolean iscancelAble, boolean isCancelTouchOutSide, boolean isDismissPositiveBtnClick, boolean isDismissNegtiveBtnClick, DialogBtnOnClickListener listener) {
            this.content = content;
            this.iscancelAble = iscancelAble;
            this.isCancelTouchOutSide = isCancelTouchOutSide;
            this.isDismissPositiveBtnClick = isDismissPositiveBtnClick;
            this.isDismissNegtiveBtnClick = isDismissNegtiveBtnClick;
            this.listener = listener;
        }

    }

    public static void showTiShiDialog(Activity activity, String hintContent, float dialogRatio) {
        // The hint is not cancelable, touching outside does not close it, both click flags dismiss
        // it, and there is no listener, so any click simply closes it.
        DialogContent dialogContent = new DialogContent(hintContent, false, false, true, true, null);
        // A null name hides the cancel button, which leaves submit as the only button with its
        // left margin cleared.
        dialogContent.btNegtiveName = null;//不用取消按钮
        int screenHeight = AppUtils.getScreenHeight(activity);
        // A ratio in (0, 1] gives that share of the screen height: 0.5 × 1920 gives 960. Any other
        // value falls back to 35%: 1920 gives 672.
        if (dialogRatio > 0 && dialogRatio <= 1) {
            dialogContent.dialogHeight = (int) (screenHeight * dialogRatio);
        } else {
            dialogContent.dialogHeight = screenHeight * 35 / 100;
        }
        showMyAlertDialog(activity, dialogContent);
    }

}
