/*
 * Stand-in for androidx.percentlayout (not served by the registries here): the percent sizes and
 * margins that PercentRelativeLayout applies to a child.
 */
package androidx.percentlayout.widget;

import android.view.ViewGroup;

public class PercentLayoutHelper {

    /**
     * A value below 0 means "not set"; a set value is a fraction of the parent's size.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        void apply(ViewGroup.MarginLayoutParams params, int width, int height) {
            if (widthPercent >= 0) params.width = (int) (width * widthPercent);
            if (heightPercent >= 0) params.height = (int) (height * heightPercent);
            if (leftMarginPercent >= 0) params.leftMargin = (int) (width * leftMarginPercent);
            if (topMarginPercent >= 0) params.topMargin = (int) (height * topMarginPercent);
            if (rightMarginPercent >= 0) params.rightMargin = (int) (width * rightMarginPercent);
            if (bottomMarginPercent >= 0) params.bottomMargin = (int) (height * bottomMarginPercent);
        }
    }
}
