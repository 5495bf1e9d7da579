/*
 * Plays the two level games by tapping candidate cells: guessing an idiom from its explanation,
 * and filling the inner characters of an idiom chain. After each move it checks three copies of
 * progress: the local InfoBean, GameRestoreUtil's saved level, and the server record. Expected
 * answers are read straight from idiomLib in id order, or from each chain cell's tag, so they
 * match what the screens show. Level grids are driven by item clicks, and the intent a click
 * starts becomes the game screen's launch intent. Wrong fills and replays of older levels must
 * leave every saved value unchanged.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinotia.game.common.data.Constant.GameType;
import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.common.util.GameRestoreUtil;
import com.brinotia.idiomxxl.activity.IdiomxxlGuessIdiomActivity;
import com.brinotia.idiomxxl.activity.IdiomxxlGuessLevelActivity;
import com.brinotia.idiomxxl.activity.IdiomxxlTableChainLevelActivity;
import com.brinotia.idiomxxl.activity.IdiomxxlTableChainNormalActivity;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GuessAndChainTest extends AppTestCase {

    /**
     * Fetched again on each call, so assertions see whatever the game has saved since the last
     * one.
     */
    private static InfoBean user() {
        return SyncDataService.getInstance().getInfoBean(RuntimeEnvironment.getApplication());
    }

    /** Makes the server hold this device with all levels 0, so a later sync shows. */
    private String serverUser() {
        JsonObject user = new JsonObject();
        user.addProperty("deviceId", user().getDeviceId());
        user.add("gameInfo", new JsonObject());
        server.putUser(user);
        // The device id is returned so callers can poll that server record.
        return user().getDeviceId();
    }

    /**
     * A missing field reads as 0, the same as the empty gameInfo that serverUser stores.
     */
    private int serverLevel(String device, String field) {
        JsonObject info = server.user(device).getAsJsonObject("gameInfo");
        return info.has(field) ? info.get(field).getAsInt() : 0;
    }

    /**
     * Returns null when the cell started nothing, which is how a locked level shows, as in the
     * assertNull checks on position 1.
     */
    private static Intent click(Activity screen, int position) {
        ((AdapterView<?>) screen.findViewById(R.id.gv_levels)).performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps a visible cell of the group showing each character of text in turn. */
    private static void tap(ViewGroup group, String text) {
        for (char c : text.toCharArray()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView cell = (TextView) group.getChildAt(i);
                // Only visible cells match, and break takes the first match, so a repeated
                // character is taken from two different cells. A character with no visible cell is
                // skipped without failing.
                if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals(String.valueOf(c))) {
                    cell.performClick();
                    break;
                }
            }
        }
    }

    /**
     * row is 0-based in id order; an offset past the table leaves moveToFirst false and the read
     * fails.
     */
    private static IdiomInfo idiomAt(int row) {
        Cursor cursor = IdiomInfoDAO.getInstance().getDatabase()
                .rawQuery("SELECT * FROM idiomLib ORDER BY id LIMIT 1 OFFSET ?", new String[]{String.valueOf(row)});
        cursor.moveToFirst();
        IdiomInfo idiom = IdiomInfoDAO.readIdiom(cursor);
        cursor.close();
        return idiom;
    }

    /**
     * An empty result means every blank is empty.
     */
    private static String blanks(Activity game) {
        ViewGroup row = game.findViewById(R.id.ll_guess_blanks);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            s.append(((TextView) row.getChildAt(i)).getText());
        }
        return s.toString();
    }

    @Test
    public void guessSolvesCurrentPuzzle() {
        String device = serverUser();
        Activity grid = Robolectric.buildActivity(IdiomxxlGuessLevelActivity.class).setup().get();
        // A new user has only level 1 open, so the second cell starts nothing.
        assertNull(click(grid, 1));
        Activity game = Robolectric.buildActivity(IdiomxxlGuessIdiomActivity.class, click(grid, 0)).setup().get();
        TextView explain = game.findViewById(R.id.tv_guess_explain);
        assertTrue(explain.getText().toString().contains(idiomAt(0).getExplain()));
        tap(game.findViewById(R.id.gl_guess_candidates), idiomAt(0).getIdiom());
        // Puzzle 0 of level 1 solved: sub-level moves to 1 while the level stays 1.
        assertEquals(1, user().getGuessIdiomLevel());
        assertEquals(1, user().getGuessIdiomSubLevel());
        assertEquals(1, GameRestoreUtil.getLevel(game, GameType.IDIOMGUESS, 0));
        // The server value fits (level − 1) × 10 + subLevel: 1 here after (1, 1), and 10 in the
        // next test after (2, 0).
        waitFor(() -> serverLevel(device, "idiomGuessLevel") == 1);
        // the next puzzle of the level shows
        assertTrue(explain.getText().toString().contains(idiomAt(1).getExplain()));
        // Blanks are emptied for the next puzzle.
        assertEquals("", blanks(game));
    }

    @Test
    public void guessLastPuzzleUnlocksNextLevel() {
        String device = serverUser();
        // Sub-level 9 is the last puzzle of the level, so solving it rolls over to level 2,
        // sub-level 0.
        user().setGuessIdiomSubLevel(9);
        ActivityController<IdiomxxlGuessLevelActivity> grid = Robolectric.buildActivity(IdiomxxlGuessLevelActivity.class).setup();
        assertNull(click(grid.get(), 1));
        Activity game = Robolectric.buildActivity(IdiomxxlGuessIdiomActivity.class, click(grid.get(), 0)).setup().get();
        tap(game.findViewById(R.id.gl_guess_candidates), idiomAt(9).getIdiom());
        assertEquals(2, user().getGuessIdiomLevel());
        assertEquals(0, user().getGuessIdiomSubLevel());
        waitFor(() -> serverLevel(device, "idiomGuessLevel") == 10);
        // Confirming the dialog finishes the game with RESULT_OK for the grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // Pausing and resuming makes the grid reread progress, so the second cell now opens with
        // level 2 in param_1.
        grid.pause().resume();
        assertEquals(2, click(grid.get(), 1).getIntExtra("param_1", 0));
    }

    @Test
    public void guessWrongFillIsCleared() {
        // Launched directly, with no server record, so only local effects are checked.
        Activity game = Robolectric.buildActivity(IdiomxxlGuessIdiomActivity.class,
                new Intent().putExtra("param_1", 1)).setup().get();
        ViewGroup candidates = game.findViewById(R.id.gl_guess_candidates);
        ViewGroup blankRow = game.findViewById(R.id.ll_guess_blanks);
        String idiom = idiomAt(0).getIdiom();
        // a filled blank gives its character back
        tap(candidates, idiom.substring(0, 1));
        assertEquals(idiom.substring(0, 1), blanks(game));
        // Clicking a filled blank empties it and gives its character back.
        blankRow.getChildAt(0).performClick();
        assertEquals("", blanks(game));
        // The reversed idiom fills every blank in the wrong order. The wrong answer clears the
        // blanks and shows all candidates again.
        tap(candidates, new StringBuilder(idiom).reverse().toString());
        assertEquals("", blanks(game));
        for (int i = 0; i < candidates.getChildCount(); i++) {
            assertEquals(View.VISIBLE, candidates.getChildAt(i).getVisibility());
        }
        assertEquals("答错了，再想想", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user().getGuessIdiomSubLevel());
        // The -1 default coming back proves nothing was saved for this game.
        assertEquals(-1, GameRestoreUtil.getLevel(game, GameType.IDIOMGUESS, -1));
    }

    /** The chain's inner characters, in board order; blanks gathered into cells. */
    private static String chainAnswer(Activity game, List<TextView> cells) {
        ViewGroup rows = game.findViewById(R.id.ll_chain_rows);
        StringBuilder answer = new StringBuilder();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            // Only children 1 and 2 of each row are taken, and their right characters come from a
            // tag. cells is filled in the same order as the returned string.
            for (int i = 1; i <= 2; i++) {
                TextView cell = (TextView) row.getChildAt(i);
                cells.add(cell);
                answer.append(cell.getTag(R.id.id_tag_righttext));
            }
        }
        return answer.toString();
    }

    @Test
    public void chainSolvesCurrentLevel() {
        String device = serverUser();
        ActivityController<IdiomxxlTableChainLevelActivity> grid = Robolectric.buildActivity(IdiomxxlTableChainLevelActivity.class).setup();
        assertNull(click(grid.get(), 1));
        Activity game = Robolectric.buildActivity(IdiomxxlTableChainNormalActivity.class, click(grid.get(), 0)).setup().get();
        List<TextView> cells = new ArrayList<>();
        String answer = chainAnswer(game, cells);
        ViewGroup candidates = game.findViewById(R.id.gl_chain_candidates);
        // One candidate per blank, so a full tap of the answer uses every candidate.
        assertEquals(answer.length(), candidates.getChildCount());

        // the first two characters swapped (the level's are different): all filled, not solved
        tap(candidates, answer.substring(1, 2) + answer.charAt(0) + answer.substring(2));
        assertEquals("还有填错的字，再想想", ShadowToast.getTextOfLatestToast());
        // No success dialog, and the level stays at 1.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, user().getNormalChainLevel());

        // clearing the two blanks and filling them right solves it
        cells.get(0).performClick();
        cells.get(1).performClick();
        cells.get(0).performClick();
        tap(candidates, answer.substring(0, 2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Level 1 solved: both the local chain level and the restore value become 2.
        assertEquals(2, user().getNormalChainLevel());
        assertEquals(2, GameRestoreUtil.getLevel(game, GameType.IDIOMCHAIN, 0));
        waitFor(() -> serverLevel(device, "idiomChainLevel") == 2);
        grid.pause().resume();
        assertEquals(2, click(grid.get(), 1).getIntExtra("param_1", 0));
    }

    @Test
    public void replayingOlderChainLevelSavesNothing() {
        // Progress is at level 3 while level 1 is replayed, so solving it must not lower or
        // advance progress.
        user().setNormalChainLevel(3);
        Activity game = Robolectric.buildActivity(IdiomxxlTableChainNormalActivity.class,
                new Intent().putExtra("param_1", 1)).setup().get();
        tap(game.findViewById(R.id.gl_chain_candidates), chainAnswer(game, new ArrayList<>()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, user().getNormalChainLevel());
        // The -1 default shows that no restore level was written.
        assertEquals(-1, GameRestoreUtil.getLevel(game, GameType.IDIOMCHAIN, -1));
    }
}
