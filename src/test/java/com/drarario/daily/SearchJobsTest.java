/*
 * Drives the discover tab of the running app under Robolectric. setUp starts the host, launches
 * the app, taps the tab and waits for DiscoverFragment, which every test then reads its views
 * from. Rows are found by walking the view tree for a shown view of a given class whose collected
 * texts contain a string, and waitForRow idles the app until such a row appears. The tests cover
 * opening a hot topic, submitting a search and opening a result, and saving, reusing and clearing
 * the search history.
 */
package com.drarario.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.search.DiscoverFragment;
import com.drarario.daily.ui.search.DiscoverSearchFragment;
import com.drarario.daily.ui.search.HotTopicItemView;
import com.drarario.daily.ui.search.SearchResultItemTopicView;
import com.drarario.daily.ui.search.SearchResultItemUserView;
import com.drarario.daily.ui.search.history.SearchRecordItemView;
import com.drarario.daily.ui.search.history.SearchRecordManager;
import com.drarario.daily.ui.topic.TopicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of discover and search: hot topics, and the search with its history, from the running app on the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own host.
     */
    private AppHost host;
    /**
     * Set by Screens.shown, which returns only once the page has a view, so tests can call getView
     * on it directly.
     */
    private DiscoverFragment discover;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.launch();
        // Screens.view returns only a shown view, and Screens.tap asserts it is not null, so a
        // missing tab fails with a clear message.
        Screens.tap(Screens.view(MainFragment.getInstance().getView(), R.id.main_tab_material));
        discover = Screens.shown(DiscoverFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** The shown row of the given type under root whose texts include text, or null. */
    private static <T extends View> T row(View root, Class<T> type, String text) {
        // A match needs all three: the requested class, being shown on screen, and text among the
        // texts AppHost.texts collects under it.
        if (type.isInstance(root) && root.isShown() && AppHost.texts(root).contains(text)) {
            return type.cast(root);
        }
        // The walk is depth first in child order, so when two rows match, the one met first in the
        // tree is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = row(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The failure message lists the texts under root, so a failure shows what the page did hold.
     * The row is looked up again after the wait because idleUntil only reports whether the
     * condition came true.
     */
    private static <T extends View> T waitForRow(View root, Class<T> type, String text) {
        assertTrue(type.getSimpleName() + " " + text + " shows in " + AppHost.texts(root),
                AppHost.idleUntil(() -> row(root, type, text) != null));
        return row(root, type, text);
    }

    private EditText openSearch() {
        // Tapping the box puts DiscoverSearchFragment into the discover page's inner container.
        // Screens.tap idles 300 ms first, so the fragment is already in the child manager when it
        // is read.
        Screens.tap(discover.getView().findViewById(R.id.discover_search_box));
        DiscoverSearchFragment search = (DiscoverSearchFragment) discover.getChildFragmentManager()
                .findFragmentById(R.id.inner_container);
        assertNotNull(search);
        // The fragment can be added before its view exists, and the input box is looked up inside
        // that view.
        AppHost.idleUntil(() -> search.getView() != null);
        return (EditText) search.getView().findViewById(R.id.input_keyword);
    }

    /** Types the query and presses the keyboard's search key. */
    private static void submit(EditText box, String query) {
        // Setting the text alone runs no search; the search editor action does, and the idle after
        // it gives the results time to load.
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(300);
    }

    @Test
    public void hotTopicsShowAndOpenTheTopic() {
        // The first wait only checks that the list has filled; the second finds the row to tap.
        View list = discover.getView().findViewById(R.id.listview);
        waitForRow(list, HotTopicItemView.class, "搞笑");
        Screens.tap(waitForRow(list, HotTopicItemView.class, "旅行"));
        TopicFragment topic = Screens.shown(TopicFragment.class);
        // The topic page can show before its data arrives, so the test idles until its texts
        // include the topic name.
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(topic.getView()).contains("旅行")));
    }

    @Test
    public void searchShowsTheServersUsersAndTopics() {
        EditText box = openSearch();
        submit(box, "旅行");
        // Results appear in the same inner container as the search fragment, so rows are looked up
        // under it.
        View page = discover.getView().findViewById(R.id.inner_container);
        waitForRow(page, SearchResultItemUserView.class, "旅行的猫");
        // The topic row is tapped on its inner item layout rather than on the row view itself.
        SearchResultItemTopicView topicRow = waitForRow(page, SearchResultItemTopicView.class, "旅行");
        Screens.tap(topicRow.findViewById(R.id.itemLayout));
        TopicFragment topic = Screens.shown(TopicFragment.class);
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(topic.getView()).contains("旅行")));
    }

    @Test
    public void historyIsSavedShownReusedAndCleared() {
        EditText box = openSearch();
        View page = discover.getView().findViewById(R.id.inner_container);
        submit(box, "旅行");
        submit(box, "美食");
        // Counted after two real queries, so the blank query that follows can be compared against
        // this number.
        int saved = SearchRecordManager.getInstance().getRecords().size();
        submit(box, "   ");
        assertEquals("an empty query is not saved", saved, SearchRecordManager.getInstance().getRecords().size());

        // Emptying the box brings back the history list in place of results.
        box.setText("");
        AppHost.idleFor(300);
        assertTrue(AppHost.texts(page).contains(page.getContext().getString(R.string.s_search_history)));
        waitForRow(page, SearchRecordItemView.class, "美食");
        // Tapping a record puts its query back in the box and runs it; the user row from the
        // server then confirms the search ran.
        Screens.tap(waitForRow(page, SearchRecordItemView.class, "旅行").findViewById(R.id.itemLayout));
        assertEquals("旅行", box.getText().toString());
        waitForRow(page, SearchResultItemUserView.class, "旅行的猫");

        box.setText("");
        AppHost.idleFor(300);
        // The clean button is tapped while the box is empty and the history shows. The test then
        // waits for the no-history text and checks that the manager holds no records.
        Screens.tap(page.findViewById(R.id.search_history_clean));
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(page).contains(page.getContext().getString(R.string.s_search_no_history))));
        assertEquals(0, SearchRecordManager.getInstance().getRecords().size());
    }
}
