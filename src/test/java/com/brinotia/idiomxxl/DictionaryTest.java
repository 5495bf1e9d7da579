/*
 * Robolectric tests of the idiom dictionary screens: favourites on the main screen, a category
 * drill-down to the detail screen, and search by text. They also cover the DAO rules under these
 * screens: the first-letter index, and favourites that do not repeat. Navigation is followed by
 * taking the intent each click starts and building that activity with it, so each screen gets the
 * same extras it would get on a device. The main screen reloads its favourites on resume, so the
 * tests pause and resume it after each change.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.activity.ExplainActivity;
import com.brinotia.idiomxxl.activity.ExplainCategoryActivity;
import com.brinotia.idiomxxl.activity.ExplainDetailActivity;
import com.brinotia.idiomxxl.activity.ExplainMainActivity;
import com.brinotia.idiomxxl.database.FavDao;
import com.brinotia.idiomxxl.database.IdiomExplainDao;
import com.brinotia.idiomxxl.service.DataProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The idiom dictionary (favourites, categories, search) and the rules under it. */
public class DictionaryTest extends AppTestCase {

    @Test
    public void favouriteIsListedAndRemoved() {
        ActivityController<ExplainMainActivity> main =
                Robolectric.buildActivity(ExplainMainActivity.class).setup();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_no_fav_idioms).getVisibility());

        // Opens the detail screen the same way the app does, then builds it from the intent that
        // was started.
        new DataProcessor().showIdiomDetail(main.get(), "画蛇添足");
        Activity detail = start(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("画蛇添足", text(detail, R.id.tv_idiom));
        assertEquals("huà shé tiān zú", text(detail, R.id.tv_pronounce));
        // A new idiom starts without the favourite icon; tapping it saves the idiom and shows a
        // toast.
        assertEquals(R.drawable.icon_disfav, favIcon(detail));
        detail.findViewById(R.id.ib_idiom_fav).performClick();
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());

        main.pause().resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_no_fav_idioms).getVisibility());
        // The favourite list now has one row, and opening it shows the same idiom, this time with
        // the favourite icon.
        detail = start(clickRow(main.get(), R.id.lv_idiom, 0));
        assertEquals("画蛇添足", text(detail, R.id.tv_idiom));
        assertEquals(R.drawable.icon_favd, favIcon(detail));
        detail.findViewById(R.id.ib_idiom_fav).performClick();
        assertEquals(R.drawable.icon_disfav, favIcon(detail));

        main.pause().resume();
        // Removing the only favourite empties the list and shows the "no favourites" text again.
        assertEquals(0, ((ListView) main.get().findViewById(R.id.lv_idiom)).getCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_no_fav_idioms).getVisibility());
    }

    @Test
    public void categoryPathLeadsToDetail() {
        Activity groups = Robolectric.buildActivity(ExplainCategoryActivity.class).setup().get();
        // Row 1 of the groups list opens its type list, and row 2 of that opens the idioms of that
        // type; the title joins the group and type names with a hyphen.
        Activity types = start(clickRow(groups, R.id.lv_common_list, 1));
        assertEquals("生肖成语", text(types, R.id.tv_header_title));

        Activity result = start(clickRow(types, R.id.lv_common_list, 2));
        assertEquals("生肖成语-虎的成语", text(result, R.id.tv_header_title));
        assertEquals(5, ((ListView) result.findViewById(R.id.lv_common_list)).getCount());

        Activity detail = start(clickRow(result, R.id.lv_common_list, 0));
        assertEquals("放虎归山", text(detail, R.id.tv_idiom));
        // This idiom's detail shows the no-source text in the source field.
        assertEquals("出处：无", text(detail, R.id.tv_provenance));
    }

    @Test
    public void searchFindsByTextOrNothing() {
        Activity search = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search_content);
        ListView list = search.findViewById(R.id.lv_explain_result);

        input.setText("龙");
        // Typing alone runs the search; no button tap is needed for the four matches.
        assertEquals(4, list.getCount());
        assertEquals("龙马精神", ((IdiomInfo) list.getItemAtPosition(1)).getIdiom());
        // Row 1 carries the first-letter header L for its idiom.
        TextView alpha = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_alpha);
        assertEquals("L", alpha.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_result).getVisibility());
        Intent detail = clickRow(search, R.id.lv_explain_result, 0);
        // The detail intent carries the idiom's text under this key.
        assertEquals("画龙点睛", detail.getStringExtra(ExplainDetailActivity.KEY_IDIOM_ID));

        input.setText("没有这个成语");
        // Here the search button is tapped after typing, and a query with no matches shows the
        // no-result text.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_result).getVisibility());
    }

    @Test
    public void alphaIndexAndSingleFavouriteRow() throws Exception {
        IdiomExplainDao dao = IdiomExplainDao.getInstance();
        // Adds an idiom row with only an id and the idiom text, and links it to type 99 along with
        // four existing ids.
        dao.getDatabase().execSQL("INSERT INTO idiomLib (id, idiom) VALUES (900, '无首字母')");
        for (int id : new int[]{41, 900, 38, 42, 43}) {
            dao.getDatabase().execSQL("INSERT INTO link_chengyu_type VALUES (99, ?)", new Object[]{id});
        }
        Map<String, Integer> index = new HashMap<>();
        List<IdiomInfo> idioms = dao.getIdiomByType(99, index);
        // The added row is missing from the four results.
        assertEquals("[轰轰烈烈, 兢兢业业, 彬彬有礼, 津津有味]", idioms.toString());
        Map<String, Integer> expected = new HashMap<>();
        expected.put("H", 1);
        expected.put("J", 2);
        expected.put("B", 3);
        // Each letter maps to one more than the list position where it first appears. In this list
        // J appears at positions 1 and 3 and keeps the value 2.
        assertEquals(expected, index);

        // ids are save times in ms: pause so two saves never share one
        FavDao fav = FavDao.getInstance(RuntimeEnvironment.getApplication());
        for (String idiom : new String[]{"一心一意", "守株待兔", "一心一意"}) {
            fav.saveFavIdiom(idiom);
            Thread.sleep(5);
        }
        // Saving an idiom a second time leaves one entry, so two distinct idioms are listed.
        assertEquals(Arrays.asList("一心一意", "守株待兔"), fav.getFavIdioms());
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The activity class comes from the intent's component name, and a missing class fails
            // the test.
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a list row (with its real row view) and returns the intent it started. */
    private static Intent clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passes the adapter's own row view, so a listener that reads the clicked row view finds
        // real content.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int favIcon(Activity detail) {
        ImageButton button = detail.findViewById(R.id.ib_idiom_fav);
        // Robolectric records which drawable resource built the button's image, so the test can
        // tell the favourite icons apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
