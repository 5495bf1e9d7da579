/*
 * Static helpers that drive a TextView's look from a State stored in its tag under id_tag_state.
 * They can read that State back and compare the view's text with the expected answer kept under
 * id_tag_righttext. getTextState returns null until setTextState has tagged the view.
 */
package com.brinotia.idiomxxl.view.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.idiomxxl.R;

public class XxlGameViewHelper {

    /**
     * ARGB colors: colorShow is applied to NORMAL text, and colorInput to SELECTED and SHOWANSWER
     * text.
     */
    public static int colorShow = 0xff888888;

    public static int colorRight = 0xff000000;

    public static int colorInput = 0xffffffff;

    /**
     * Only NONE, NORMAL, RIGHT, SELECTED and SHOWANSWER change the view. Any other state is still
     * stored in the tag but leaves visibility, clickability and color as they were. RIGHT hides
     * the view without touching its text color.
     */
    public static void setTextState(State s, TextView textView) {
        textView.setTag(R.id.id_tag_state, s);
        if (s == State.NONE) {
            textView.setVisibility(View.INVISIBLE);
        } else if (s == State.NORMAL) {
            textView.setVisibility(View.VISIBLE);
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.bg_question_answer);
            textView.setTextColor(colorShow);
        } else if (s == State.RIGHT) {
            textView.setVisibility(View.INVISIBLE);
            textView.setClickable(false);
            textView.setBackgroundResource(R.drawable.bg_chain_right);
        } else if (s == State.SELECTED) {
            textView.setVisibility(View.VISIBLE);
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.bg_chain_right);
            textView.setTextColor(colorInput);
        } else if (s == State.SHOWANSWER) {
            textView.setVisibility(View.VISIBLE);
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.bg_chain_select);
            textView.setTextColor(colorInput);
        }
    }

    public static State getTextState(TextView tv) {
        return (State) tv.getTag(R.id.id_tag_state);
    }

    /**
     * Returns false for empty text even when the stored answer is empty too. It also returns false
     * when no answer tag is set, because equals(null) is false.
     */
    public static boolean isAnswerRight(TextView chainText) {
        String rightText = (String) chainText.getTag(R.id.id_tag_righttext);
        String text = chainText.getText().toString();
        if (!TextUtils.isEmpty(text) && text.equals(rightText)) {
            return true;
        }
        return false;
    }

    public enum State {
        NONE, NORMAL, SELECTED, RIGHT, SHOW, INPUT, SELECT, DISABLE, SHOWANSWER
    }
}
