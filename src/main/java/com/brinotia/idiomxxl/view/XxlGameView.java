/*
 * Game board for one elimination level. setData collects the characters of every idiom of both
 * given lists, shuffles them and lays them out in rows of COLUMNS cells. Taps collect cells in tap
 * order in selected; when four are selected, checkSelected joins their text and compares it with
 * the idioms still unfound. A match turns the cells to RIGHT, removes the idiom and tells the
 * listener, with onAllRight once none are left; otherwise the cells go back to NORMAL. showAnswer
 * marks a hint without changing which idioms remain. initView must run before setData, because the
 * cells take the typeface it loads.
 */
package com.brinotia.idiomxxl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The elimination board: the characters of all idioms of a level, shuffled into a grid of cells.
 * Tapping a cell selects it or, tapped again, unselects it. Four selected cells that spell, in the
 * order tapped, an idiom not yet found are cleared from the board; four that spell none are
 * unselected.
 */
public class XxlGameView extends LinearLayout {
    /**
     * Cells per row; with 16 characters this gives 4 rows of 4.
     */
    public static final int COLUMNS = 4;
    /**
     * A check runs when exactly this many cells are selected.
     */
    private static final int IDIOM_LENGTH = 4;

    public interface XxlGameListener {
        void onAnswerRight(List<TextView> textViews, IdiomInfo curItem);

        void onAllRight();

        void onItemClick(View view, int row, int num);
    }

    private Activity activity;
    private Typeface typeface;
    private XxlGameListener listener;
    /**
     * Every cell made by the last setData. Found cells stay here and on screen, marked RIGHT;
     * showAnswer tells them apart by that state.
     */
    private final List<TextView> cells = new ArrayList<>();
    /**
     * Kept in tap order, because checkSelected builds the candidate text in this order.
     */
    private final List<TextView> selected = new ArrayList<>();
    /**
     * The idioms not yet found, the level's main idioms first.
     */
    private final List<IdiomInfo> idioms = new ArrayList<>();

    public XxlGameView(Context context) {
        super(context);
    }

    public XxlGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setXxlGameListener(XxlGameListener listener) {
        this.listener = listener;
    }

    public void initView() {
        setOrientation(VERTICAL);
        typeface = Typeface.createFromAsset(activity.getAssets(), Constants.FONTPATH);
    }

    /**
     * Fills the board with the characters of both lists, shuffled; every idiom of both is an
     * answer.
     */
    public void setData(List<IdiomInfo> idiomList, List<IdiomInfo> repeatIdioms) {
        idioms.clear();
        // Main idioms go first, so a text that is in both lists matches the main entry first.
        idioms.addAll(idiomList);
        if (repeatIdioms != null) {
            idioms.addAll(repeatIdioms);
        }
        List<String> characters = new ArrayList<>();
        for (IdiomInfo idiom : idioms) {
            for (char c : idiom.getIdiom().toCharArray()) {
                characters.add(String.valueOf(c));
            }
        }
        // Only the characters are shuffled; no record of which idiom each cell came from is kept.
        Collections.shuffle(characters);

        removeAllViews();
        cells.clear();
        selected.clear();
        LinearLayout row = null;
        for (int i = 0; i < characters.size(); i++) {
            // A new row starts every COLUMNS characters. Each row has height 0 and weight 1, so
            // all rows share the height equally. With 10 characters the rows hold 4, 4 and 2
            // cells; the last two cells each get half the width, because weights split only their
            // own row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            // Row and column come from the index, e.g. i = 9 gives row 2, column 1.
            row.addView(createCell(characters.get(i), i / COLUMNS, i % COLUMNS),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView createCell(String text, final int row, final int num) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        cell.setTypeface(typeface);
        XxlGameViewHelper.setTextState(State.NORMAL, cell);
        // The row and column captured here are only passed on to the listener; the check itself
        // never uses them.
        cell.setOnClickListener(v -> onCellClick(cell, row, num));
        cells.add(cell);
        return cell;
    }

    private void onCellClick(TextView cell, int row, int num) {
        // A second tap on a selected cell unselects it and restores the normal look.
        if (selected.contains(cell)) {
            selected.remove(cell);
            XxlGameViewHelper.setTextState(State.NORMAL, cell);
        } else {
            selected.add(cell);
            XxlGameViewHelper.setTextState(State.SELECTED, cell);
        }
        if (listener != null) {
            // The listener hears every tap, including the fourth, before that fourth tap is
            // checked.
            listener.onItemClick(cell, row, num);
        }
        if (selected.size() == IDIOM_LENGTH) {
            checkSelected();
        }
    }

    /**
     * Compares the four selected cells, in tap order, with the idioms still unfound. With cells A,
     * B, C, D tapped in that order, the text is "ABCD". It matches an idiom only if that idiom
     * reads exactly "ABCD"; tapping B first gives "BACD" and fails.
     */
    private void checkSelected() {
        StringBuilder text = new StringBuilder();
        for (TextView cell : selected) {
            text.append(cell.getText());
        }
        // Copied before clearing, so the listener still receives the matched cells while selection
        // starts afresh.
        List<TextView> answer = new ArrayList<>(selected);
        selected.clear();
        IdiomInfo found = null;
        // The first equal entry wins, so an idiom listed twice is removed once per correct match.
        for (IdiomInfo idiom : idioms) {
            if (idiom.getIdiom().contentEquals(text)) {
                found = idiom;
                break;
            }
        }
        for (TextView cell : answer) {
            XxlGameViewHelper.setTextState(found == null ? State.NORMAL : State.RIGHT, cell);
        }
        if (found == null) {
            return;
        }
        // Removing the idiom means the same text cannot be scored again unless it appears twice in
        // the list.
        idioms.remove(found);
        if (listener != null) {
            listener.onAnswerRight(answer, found);
            // onAllRight fires only after onAnswerRight for the last idiom, and only when a
            // listener is set.
            if (idioms.isEmpty()) {
                listener.onAllRight();
            }
        }
    }

    /**
     * The idioms not yet found, the level's main idioms first.
     */
    public List<IdiomInfo> getIdioms() {
        // This is the live list, so an idiom found later also disappears from a list a caller
        // already holds.
        return idioms;
    }

    /**
     * Marks one cell for each character of the idiom among the cells still on the board.
     */
    public void showAnswer(IdiomInfo idiom) {
        // For each character in turn, this takes the first cell in board order that shows it, is
        // not RIGHT and is not already marked. A repeated character therefore uses a different
        // cell each time, and a character with no such cell marks nothing.
        List<TextView> marked = new ArrayList<>();
        for (char c : idiom.getIdiom().toCharArray()) {
            for (TextView cell : cells) {
                if (!marked.contains(cell) && XxlGameViewHelper.getTextState(cell) != State.RIGHT
                        && cell.getText().toString().equals(String.valueOf(c))) {
                    marked.add(cell);
                    break;
                }
            }
        }
        for (TextView cell : marked) {
            // Marked cells leave the selection, so they no longer count toward the four that start
            // a check.
            selected.remove(cell);
            XxlGameViewHelper.setTextState(State.SHOWANSWER, cell);
        }
    }
}
