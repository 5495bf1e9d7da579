/*
 * Robolectric tests of the idiom elimination game: levels grouped into grades, unlocking by
 * progress, the board's matching rules, the stars in the grade list, and the running level index.
 * The user's grade and level live in SyncDataService's user; clearing the user's current level
 * moves it forward and syncs it to the server as the index from XxxInfoDAO. Screens are reached
 * through the intents that the grade and level lists start, and the intent extras param_1 and
 * param_2 give the grade and level. Boards are solved by tapping every idiom of the level that the
 * DAO loads.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.ogidiomxxx.data.XxxInfoDAO;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;
import com.brinotia.idiomxxl.activity.IdiomxxlGameActivity;
import com.brinotia.idiomxxl.activity.IdiomxxlLevel1Activity;
import com.brinotia.idiomxxl.activity.IdiomxxlLevel2Activity;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.view.IdiomXxxPassedViewDialog;
import com.brinotia.idiomxxl.view.XxlGameView;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class EliminationTest extends AppTestCase {

    private static InfoBean user() {
        return SyncDataService.getInstance().getInfoBean(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves the new grade and level only on this device, leaving the server record as it was.
     */
    private static void setUser(int grade, int level) {
        InfoBean bean = user();
        bean.setGrade(grade);
        bean.setLevel(level);
        SyncDataService.getInstance().updateUserInfoWithoutSync(RuntimeEnvironment.getApplication(), bean);
    }

    /** Plays the game screen's board to the end; returns its passed dialog. */
    private static IdiomXxxPassedViewDialog play(Activity game, int grade, int level) {
        XxlGameView board = game.findViewById(R.id.xxl_game_view);
        IdiomXxxLevel xxxLevel = XxxInfoDAO.getInstance().getIdiomLevel(grade, level);
        // Solving a level needs the main idioms and the repeat idioms; a level is cleared only
        // once every one of them is tapped.
        List<IdiomInfo> all = new ArrayList<>(xxxLevel.getIdiomXxls());
        all.addAll(xxxLevel.getRepeatIdiomXxls());
        for (IdiomInfo idiom : all) {
            tapOnBoard(board, idiom.getIdiom());
        }
        return game.findViewById(R.id.view_passed);
    }

    private static Activity startGame(Intent intent) {
        return Robolectric.buildActivity(IdiomxxlGameActivity.class, intent).setup().get();
    }

    private static Intent click(ActivityController<? extends Activity> screen, int viewId, int position) {
        ((AdapterView<?>) screen.get().findViewById(viewId)).performItemClick(null, position, position);
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString();
    }

    @Test
    public void clearingCurrentLevelUnlocksNext() {
        ActivityController<IdiomxxlLevel2Activity> grid = Robolectric.buildActivity(IdiomxxlLevel2Activity.class,
                new Intent().putExtra("param_1", 1)).setup();
        // Only level 1 is open, so position 1 starts nothing.
        assertNull(click(grid, R.id.gv_levels, 1));
        Activity game = startGame(click(grid, R.id.gv_levels, 0));
        assertEquals("第1关", title(game));
        IdiomXxxPassedViewDialog dialog = play(game, 1, 1);
        assertTrue(dialog.isShowing());
        assertEquals(1, user().getGrade());
        // Clearing the current level opens the next level of the same grade.
        assertEquals(2, user().getLevel());
        String device = user().getDeviceId();
        waitFor(() -> server.user(device) != null
                && server.user(device).getAsJsonObject("gameInfo").get("idiomxxxLevel").getAsInt() == 2);
        grid.pause().resume();
        // After a resume the grid reloads progress, and position 1 starts level 2.
        assertEquals(2, click(grid, R.id.gv_levels, 1).getIntExtra("param_2", 0));

        // "下一关" loads (1,2) in place; replaying (1,1) afterwards saves nothing.
        dialog.btSubmit.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("第2关", title(game));
        play(game, 1, 2);
        assertEquals(3, user().getLevel());
        dialog = play(startGame(new Intent().putExtra("param_1", 1).putExtra("param_2", 1)), 1, 1);
        assertTrue(dialog.isShowing());
        // Replaying a level that is already cleared leaves progress at 3.
        assertEquals(3, user().getLevel());
        dialog.btCancel.performClick();
        // The cancel button finishes the game screen that owns the dialog.
        assertTrue(((Activity) dialog.getContext()).isFinishing());
    }

    @Test
    public void gradesLastLevelUnlocksNextGrade() {
        // Puts the user on grade 1 level 4, the last level of grade 1, so grade 2 is still locked.
        setUser(1, 4);
        ActivityController<IdiomxxlLevel1Activity> grades = Robolectric.buildActivity(IdiomxxlLevel1Activity.class).setup();
        ListView list = grades.get().findViewById(R.id.lv_grades);
        assertNotNull(((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.iv_lock)).getDrawable());
        assertNull(click(grades, R.id.lv_grades, 1));
        play(startGame(new Intent().putExtra("param_1", 1).putExtra("param_2", 4)), 1, 4);
        assertEquals(2, user().getGrade());
        // Clearing level 4 of grade 1 moves the user to grade 2 level 1.
        assertEquals(1, user().getLevel());
        grades.pause().resume();
        // After a resume the lock image on grade 2's row is gone.
        assertNull(((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.iv_lock)).getDrawable());
        Intent level2 = click(grades, R.id.lv_grades, 1);
        assertEquals(IdiomxxlLevel2Activity.class.getName(), level2.getComponent().getClassName());
        assertEquals(2, level2.getIntExtra("param_1", 0));

        // The data's last level keeps the user on it, locally and synced.
        XxxInfoDAO dao = XxxInfoDAO.getInstance();
        int lastGrade = dao.getGradeCount(), lastLevel = dao.getGradeLevelSize(lastGrade);
        setUser(lastGrade, lastLevel - 1);
        // Clearing the level before the last syncs the last level's index to the server.
        play(startGame(new Intent().putExtra("param_1", lastGrade).putExtra("param_2", lastLevel - 1)), lastGrade, lastLevel - 1);
        String device = user().getDeviceId();
        int lastIndex = dao.getIdiomIndex(lastGrade, lastLevel);
        waitFor(() -> server.user(device).getAsJsonObject("gameInfo").get("idiomxxxLevel").getAsInt() == lastIndex);
        IdiomXxxPassedViewDialog dialog = play(startGame(new Intent().putExtra("param_1", lastGrade)
                .putExtra("param_2", lastLevel)), lastGrade, lastLevel);
        // The last level of the data has no next-level button, and the user stays on that level.
        assertEquals(View.GONE, dialog.btSubmit.getVisibility());
        assertEquals(lastGrade, user().getGrade());
        assertEquals(lastLevel, user().getLevel());
    }

    @Test
    public void boardRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XxlGameView board = new XxlGameView(activity);
        // A board built outside the game screen needs its activity and initView before setData,
        // since setData fills the board's cells.
        board.setActivity(activity);
        board.initView();
        IdiomXxxLevel level = XxxInfoDAO.getInstance().getIdiomLevel(1, 1);
        board.setData(level.getIdiomXxls(), level.getRepeatIdiomXxls());
        List<String> right = new ArrayList<>();
        int[] allRight = {0};
        board.setXxlGameListener(new XxlGameView.XxlGameListener() {
            public void onAnswerRight(List<TextView> cells, IdiomInfo idiom) {
                right.add(idiom.getIdiom());
            }

            public void onAllRight() {
                allRight[0]++;
            }

            public void onItemClick(View view, int row, int num) {
            }
        });
        String first = level.getIdiomXxls().get(0).getIdiom();
        String second = level.getIdiomXxls().get(1).getIdiom();
        // Two wrong tap orders: the first idiom with its first two characters swapped, and the
        // first half of the first idiom joined to the first half of the second.
        for (String wrong : new String[]{first.substring(1, 2) + first.charAt(0) + first.substring(2),
                first.substring(0, 2) + second.substring(0, 2)}) {
            for (TextView cell : tapOnBoard(board, wrong)) {
                assertEquals(State.NORMAL, XxlGameViewHelper.getTextState(cell));
            }
        }
        assertTrue(right.isEmpty());
        // Wrong orders solve nothing; the board still holds all five idioms, four main ones and
        // one repeat.
        assertEquals(5, board.getIdioms().size());

        String repeat = level.getRepeatIdiomXxls().get(0).getIdiom();
        for (TextView cell : tapOnBoard(board, repeat)) {
            assertEquals(State.RIGHT, XxlGameViewHelper.getTextState(cell));
        }
        // The repeat idiom counts on its own: its cells turn RIGHT and the listener reports it.
        assertEquals(List.of(repeat), right);
        assertEquals(4, board.getIdioms().size());
        for (IdiomInfo idiom : level.getIdiomXxls()) {
            tapOnBoard(board, idiom.getIdiom());
        }
        assertTrue(board.getIdioms().isEmpty());
        // Once the main idioms are solved the board is empty, and onAllRight has fired exactly
        // once.
        assertEquals(1, allRight[0]);
    }

    @Test
    public void level1StarsFollowProgress() {
        ListView list = Robolectric.buildActivity(IdiomxxlLevel1Activity.class).setup().get().findViewById(R.id.lv_grades);
        // Grade 2 has 4 levels: level 2..5 is progress 0.25, 0.5, 0.75, 1.
        String[] expected = {"FFF", "AFF", "AAF", "AAA"};
        for (int level = 2; level <= 5; level++) {
            setUser(2, level);
            ((com.brinotia.idiomxxl.adapter.XxxLevel1Adapter) list.getAdapter()).notifyDataSetChanged();
            // Grade 1 stays fully starred, and grade 3, not reached yet, stays inactive.
            assertEquals("AAA", stars(list, 0));
            assertEquals(expected[level - 2], stars(list, 1));
            assertEquals("III", stars(list, 2));
        }
    }

    private static String stars(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3}) {
            int res = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
            s.append(res == R.drawable.icon_singlestar_active ? "A" : res == R.drawable.icon_singlestar_fail ? "F"
                    : res == R.drawable.icon_singlestar_inactive ? "I" : "?");
        }
        return s.toString();
    }

    @Test
    public void indexRoundTrip() {
        XxxInfoDAO dao = XxxInfoDAO.getInstance();
        int expected = 1;
        for (int grade = 1; grade <= dao.getGradeCount(); grade++) {
            for (int level = 1; level <= dao.getGradeLevelSize(grade); level++) {
                // The index counts levels across grades in order, starting at 1 with no gaps.
                int index = dao.getIdiomIndex(grade, level);
                assertEquals(expected++, index);
                IdiomXxxLevel found = dao.getIdiomByIndex(index);
                assertEquals(grade, found.getGrade());
                assertEquals(level, found.getLevel());
            }
        }
        // A level outside its grade gives index 0.
        assertEquals(0, dao.getIdiomIndex(1, 99));
        // The index one past the last level finds no level.
        assertNull(dao.getIdiomByIndex(expected));
    }
}
