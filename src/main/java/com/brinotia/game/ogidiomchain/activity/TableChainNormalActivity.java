package com.brinotia.game.ogidiomchain.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.common.util.GameRestoreUtil;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One idiom chain level (param_1 = level): the chain's idioms in rows of four cells, each idiom
 * starting with the last character of the one before. The two inner characters of every idiom are
 * blanks holding their right character under id_tag_righttext; the user selects a blank and taps a
 * candidate to fill it. All blanks right solves the level.
 */
public abstract class TableChainNormalActivity extends BaseActivity {
    private int level;
    private final List<TextView> blankCells = new ArrayList<>();
    /** The candidate each filled blank took its character from. */
    private final Map<TextView, View> sources = new HashMap<>();
    private TextView selected;

    @Override
    protected int getContentView() {
        return R.layout.activity_table_chain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getIntent().getIntExtra("param_1", 1);
        setHeaderText(getString(R.string.guess_chain_level, level));

        Cursor cursor = IdiomInfoDAO.getInstance().getDatabase().rawQuery("SELECT idioms FROM idiomchain_level WHERE id=?",
                new String[]{String.valueOf(level)});
        cursor.moveToFirst();
        String[] idioms = cursor.getString(0).split(",");
        cursor.close();

        LinearLayout rows = findView(R.id.ll_chain_rows);
        List<String> candidates = new ArrayList<>();
        for (String idiom : idioms) {
            LinearLayout row = new LinearLayout(this);
            for (int i = 0; i < idiom.length(); i++) {
                String text = String.valueOf(idiom.charAt(i));
                TextView cell = newCell(row);
                if (i == 0 || i == idiom.length() - 1) {
                    // the first and last characters link the chain and stay shown
                    cell.setText(text);
                    XxlGameViewHelper.setTextState(XxlGameViewHelper.State.SHOW, cell);
                } else {
                    cell.setTag(R.id.id_tag_righttext, text);
                    XxlGameViewHelper.setTextState(XxlGameViewHelper.State.NORMAL, cell);
                    if (isDebug()) {
                        cell.setHint(text);
                    }
                    cell.setOnClickListener(v -> onBlankClicked((TextView) v));
                    blankCells.add(cell);
                    candidates.add(text);
                }
                row.addView(cell);
            }
            rows.addView(row);
        }

        Collections.shuffle(candidates);
        GridLayout grid = findView(R.id.gl_chain_candidates);
        for (String text : candidates) {
            TextView cell = newCell(grid);
            cell.setText(text);
            cell.setTextColor(getResources().getColor(R.color.colorTextLight, getTheme()));
            cell.setBackgroundResource(R.drawable.selector_btn_common);
            cell.setOnClickListener(this::fillSelected);
            grid.addView(cell);
        }
        select(blankCells.get(0));
    }

    private TextView newCell(ViewGroup parent) {
        return (TextView) getLayoutInflater().inflate(R.layout.item_guess_chain_cell, parent, false);
    }

    private void select(TextView blank) {
        if (selected != null) {
            XxlGameViewHelper.setTextState(XxlGameViewHelper.State.NORMAL, selected);
        }
        selected = blank;
        XxlGameViewHelper.setTextState(XxlGameViewHelper.State.SELECTED, blank);
    }

    /**
     * A filled blank gives its character back to the candidates; either way it becomes selected.
     */
    private void onBlankClicked(TextView blank) {
        View source = sources.remove(blank);
        if (source != null) {
            source.setVisibility(View.VISIBLE);
            blank.setText("");
        }
        select(blank);
    }

    /**
     * Fills the selected blank and selects the next empty one; with none left the chain is checked.
     */
    private void fillSelected(View candidate) {
        if (selected == null) {
            return;
        }
        selected.setText(((TextView) candidate).getText());
        candidate.setVisibility(View.INVISIBLE);
        sources.put(selected, candidate);
        for (TextView blank : blankCells) {
            if (!sources.containsKey(blank)) {
                select(blank);
                return;
            }
        }
        XxlGameViewHelper.setTextState(XxlGameViewHelper.State.NORMAL, selected);
        selected = null;
        checkAnswer();
    }

    private void checkAnswer() {
        for (TextView blank : blankCells) {
            if (!XxlGameViewHelper.isAnswerRight(blank)) {
                ToastUtil.showSystemToast(this, getString(R.string.chain_wrong), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Only solving the user's current level moves the progress on.
        if (level == getUserLevel()) {
            saveUserLevel(level + 1);
        }
        AiwordDialog.showDialog(this, getString(R.string.dialog_title), getString(R.string.guess_chain_passed, level),
                getString(R.string.ok), null, null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public int getUserLevel() {
        return GameRestoreUtil.getLevel(this, Constant.GameType.IDIOMCHAIN, 1);
    }

    public void saveUserLevel(int level) {
        GameRestoreUtil.saveLevel(this, Constant.GameType.IDIOMCHAIN, level);
        syncGameData(Constant.GameType.IDIOMCHAIN.name(), level, level);
    }

    /**
     * True shows every blank's answer as a hint.
     */
    public boolean isDebug() {
        return false;
    }
}
