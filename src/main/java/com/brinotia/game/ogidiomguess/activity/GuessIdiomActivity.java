/*
 * Runs the guess-the-idiom puzzles of one level, reading each puzzle's idiom from idiomLib by
 * offset and mixing its characters with those of other random idioms as candidates. onCreate
 * builds four reusable blank cells once, then showPuzzle loads a puzzle and resets the blanks and
 * candidates; fill and giveBack move characters between candidates and blanks, and the parallel
 * sources array records which candidate fills which blank. checkAnswer compares the blanks with
 * the idiom and either advances to the next sub-level or ends the level. Progress is one stored
 * number under GameType.IDIOMGUESS, split into level and sub-level by division and remainder.
 */
package com.brinotia.game.ogidiomguess.activity;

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
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.common.util.GameRestoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Guess the idiom (param_1 = level). Puzzle (level, sub 0..9) is the idiom number (level-1)*10+sub
 * of the dictionary; its explanation and pinyin are the clue. Tapping a candidate fills the first
 * empty blank, tapping a filled blank gives its character back; four right characters solve the
 * puzzle, wrong ones are cleared.
 */
public abstract class GuessIdiomActivity extends BaseActivity {
    /**
     * Puzzles per level; it is also the factor that packs level and sub-level into the stored
     * progress number.
     */
    private static final int SUB_LEVELS = 10;
    /** How many other idioms lend their characters to the candidates. */
    private static final int OTHER_IDIOMS = 2;

    private int level;
    private int subLevel;
    private IdiomInfo idiom;
    private TextView tvProgress, tvPinyin, tvExplain;
    private GridLayout candidateGrid;
    /**
     * The answer length is fixed at four; a blank's index matches its slot in sources.
     */
    private final TextView[] blanks = new TextView[4];
    /** The candidate each blank was filled from, or null. */
    private final TextView[] sources = new TextView[4];

    @Override
    protected int getContentView() {
        return R.layout.activity_guess_idiom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getIntent().getIntExtra("param_1", 1);
        // Opening the user's current level resumes at the saved sub-level; any other level starts
        // from its first puzzle.
        subLevel = level == getUserLevel() ? getUserSubLevel() : 0;
        setHeaderText(getString(R.string.guess_chain_level, level));
        tvProgress = findView(R.id.tv_guess_progress);
        tvPinyin = findView(R.id.tv_guess_pinyin);
        tvExplain = findView(R.id.tv_guess_explain);
        candidateGrid = findView(R.id.gl_guess_candidates);
        LinearLayout blankRow = findView(R.id.ll_guess_blanks);
        for (int i = 0; i < blanks.length; i++) {
            final int index = i;
            blanks[i] = newCell(blankRow, R.drawable.bg_chain_select);
            blanks[i].setOnClickListener(v -> giveBack(index));
            blankRow.addView(blanks[i]);
        }
        showPuzzle();
    }

    private void showPuzzle() {
        // The offset counts rows in id order, so level 3, sub-level 4 reads the 25th idiom, at
        // offset (3-1)*10+4 = 24.
        Cursor cursor = IdiomInfoDAO.getInstance().getDatabase().rawQuery("SELECT * FROM idiomLib ORDER BY id LIMIT 1 OFFSET ?",
                new String[]{String.valueOf((level - 1) * SUB_LEVELS + subLevel)});
        cursor.moveToFirst();
        idiom = IdiomInfoDAO.readIdiom(cursor);
        cursor.close();
        tvProgress.setText(getString(R.string.guess_progress, subLevel + 1));
        tvPinyin.setText(getString(R.string.guess_pinyin, idiom.getPronounce()));
        tvExplain.setText(getString(R.string.guess_explain, idiom.getExplain()));

        StringBuilder chars = new StringBuilder(idiom.getIdiom());
        // Two other random idioms add their characters; with four-character idioms that gives
        // twelve shuffled candidates.
        cursor = IdiomInfoDAO.getInstance().getDatabase().rawQuery("SELECT idiom FROM idiomLib WHERE id<>? ORDER BY RANDOM() LIMIT ?",
                new String[]{String.valueOf(idiom.getId()), String.valueOf(OTHER_IDIOMS)});
        while (cursor.moveToNext()) {
            chars.append(cursor.getString(0));
        }
        cursor.close();
        List<String> candidates = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            candidates.add(String.valueOf(chars.charAt(i)));
        }
        Collections.shuffle(candidates);

        // showPuzzle runs again for each sub-level, so the previous puzzle's candidates and blank
        // links are dropped first.
        candidateGrid.removeAllViews();
        for (String text : candidates) {
            TextView cell = newCell(candidateGrid, R.drawable.selector_btn_common);
            cell.setText(text);
            cell.setOnClickListener(this::fill);
            candidateGrid.addView(cell);
        }
        for (int i = 0; i < blanks.length; i++) {
            blanks[i].setText("");
            sources[i] = null;
        }
    }

    private TextView newCell(ViewGroup parent, int background) {
        TextView cell = (TextView) getLayoutInflater().inflate(R.layout.item_guess_chain_cell, parent, false);
        cell.setTextColor(getResources().getColor(R.color.colorTextLight, getTheme()));
        cell.setBackgroundResource(background);
        return cell;
    }

    /**
     * Puts the candidate's character into the first empty blank; the last one checks the answer.
     */
    private void fill(View candidate) {
        // Scans for the first blank without a source; if all four are filled the tap does nothing.
        for (int i = 0; i < blanks.length; i++) {
            if (sources[i] == null) {
                sources[i] = (TextView) candidate;
                blanks[i].setText(((TextView) candidate).getText());
                candidate.setVisibility(View.INVISIBLE);
                // The answer is checked only when the fourth blank receives a character.
                if (i == blanks.length - 1) {
                    checkAnswer();
                }
                return;
            }
        }
    }

    /**
     * Tapping an empty blank does nothing; a filled one shows its candidate again.
     */
    private void giveBack(int index) {
        if (sources[index] != null) {
            sources[index].setVisibility(View.VISIBLE);
            sources[index] = null;
            blanks[index].setText("");
        }
    }

    private void checkAnswer() {
        StringBuilder answer = new StringBuilder();
        for (TextView blank : blanks) {
            answer.append(blank.getText());
        }
        // A wrong answer returns every character to the candidate grid before the toast.
        if (!answer.toString().equals(idiom.getIdiom())) {
            for (int i = 0; i < blanks.length; i++) {
                giveBack(i);
            }
            ToastUtil.showSystemToast(this, getString(R.string.guess_wrong), Toast.LENGTH_SHORT);
            return;
        }

        // Only solving the user's current puzzle moves the progress on.
        if (level == getUserLevel() && subLevel == getUserSubLevel()) {
            // Solving sub-level 9 moves the saved progress to sub-level 0 of the next level, e.g.
            // from level 3 to the value (4-1)*10+0 = 30.
            if (subLevel + 1 < SUB_LEVELS) {
                saveUserLevel(level, subLevel + 1);
            } else {
                saveUserLevel(level + 1, 0);
            }
        }
        // The screen advances even when replaying an older puzzle; after the tenth puzzle the
        // level ends with the dialog.
        if (subLevel + 1 < SUB_LEVELS) {
            subLevel++;
            ToastUtil.showSystemToast(this, getString(R.string.guess_right), Toast.LENGTH_SHORT);
            showPuzzle();
        } else {
            AiwordDialog.showDialog(this, getString(R.string.dialog_title), getString(R.string.guess_chain_passed, level),
                    getString(R.string.ok), null, null, new AiwordDialog.DialogListener() {
                        @Override
                        public void submit() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    /**
     * Saves the progress as one number, (mainLevel-1)*10+subLevel, and syncs it; the app's
     * SyncDataService.verifyUser reads that number back.
     */
    protected void saveUserLevel(int mainLevel, int subLevel) {
        // Packs both numbers into one, e.g. level 2, sub-level 7 is stored as 17.
        int value = (mainLevel - 1) * SUB_LEVELS + subLevel;
        GameRestoreUtil.saveLevel(this, Constant.GameType.IDIOMGUESS, value);
        syncGameData(Constant.GameType.IDIOMGUESS.name(), value, value);
    }

    protected int getUserLevel() {
        // With nothing stored the default 0 gives level 1; a stored 24 gives 24/10+1 = 3.
        return GameRestoreUtil.getLevel(this, Constant.GameType.IDIOMGUESS, 0) / SUB_LEVELS + 1;
    }

    protected int getUserSubLevel() {
        // The remainder is the sub-level, so 24 gives 4 and 0 gives 0.
        return GameRestoreUtil.getLevel(this, Constant.GameType.IDIOMGUESS, 0) % SUB_LEVELS;
    }
}
