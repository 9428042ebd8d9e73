/*
 * Drives the app under Robolectric against a server started with the example data before each
 * test, logs in as the parent and reaches the score mall through the me tab. One test reads the
 * score header, the activity tab's raffle and rush-buy rows and the exchange grid. The other taps
 * an exchange gift and checks the detail screen it opens. Lists fill asynchronously, so the
 * helpers poll with AppHost.waitFor and assert only once the expected data has arrived.
 */
package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallActivityFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallDetailActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallExchangeFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.mellera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The score mall with the user's score, the raffles and rush-buys and the exchange gifts, then a gift's detail. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	@After
	public void settle() throws Exception {
		AppHost.settle();
	}

	/** The exchange tab's grid, once its first page has arrived. */
	private static GridView exchangeGrid(ScoreMallTabActivity mall) throws Exception {
		// A one-element array lets the polling lambda hand the grid back out, since a lambda
		// cannot assign to a local variable.
		GridView[] grid = new GridView[1];
		AppHost.waitFor(() -> {
			// Every fragment is scanned on each pass because the exchange fragment's view may not
			// exist until its tab has been built.
			for (Fragment f : mall.getSupportFragmentManager().getFragments())
				if (f instanceof ScoreMallExchangeFragment && f.getView() != null)
					grid[0] = (GridView) f.getView().findViewById(R.id.gridview);
			// A non-null first item is required as well, so a grid holding only padding cells does
			// not count as loaded.
			return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() > 0
					&& grid[0].getAdapter().getItem(0) != null;
		}, 5000);
		// The wait's own result is ignored, so this check turns a timeout into a named failure
		// rather than a later error on an empty grid.
		if (grid[0] == null || grid[0].getAdapter().getCount() == 0)
			throw new AssertionError("no exchange gifts shown");
		return grid[0];
	}

	/** Logs in as the parent and opens the mall from the me tab's score-mall entry. */
	private static ScoreMallTabActivity openMall() throws Exception {
		MainActivity main = AppHost.login("13800000001", "123456", MainActivity.class);
		main.findViewById(R.id.tab_me).performClick();
		// Once the me tab is clicked, the fragment tagged "tab3" holds the score entry, and
		// clicking that entry starts the mall.
		main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.id_score).performClick();
		return AppHost.next(main, ScoreMallTabActivity.class, 5000);
	}

	@Test
	public void mallShowsOwnScoreAndExchangeGifts() throws Exception {
		ScoreMallTabActivity mall = openMall();
		View root = mall.getWindow().getDecorView();
		// The score header is filled from the server after the screen shows, so its text is polled
		// until it reads the example data's 120.
		assertTrue(AppHost.waitFor(() -> "120".equals(AppHost.text(root, R.id.my_score)), 5000));

		// The activity tab: the raffle's score per draw over its struck-through score, the rush-buy's price over its old one.
		ListView activity = (ListView) mall.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ScoreMallActivityFragment).findFirst().get().getView().findViewById(R.id.listview);
		// More than two rows are needed because rows 1 and 2 are read below.
		assertTrue(AppHost.waitFor(() -> activity.getAdapter() != null && activity.getAdapter().getCount() > 2, 5000));
		// getView with a null convertView builds a fresh row from the adapter, so its texts can be
		// read without laying out or scrolling the list.
		View raffle = activity.getAdapter().getView(1, null, activity), rush = activity.getAdapter().getView(2, null, activity);
		assertEquals("儿童滑板车 10 300", AppHost.text(raffle, R.id.gift_name) + " " + AppHost.text(raffle, R.id.score_money) + " " + AppHost.text(raffle, R.id.original_price));
		assertEquals("保温饭盒 19.9 59", AppHost.text(rush, R.id.gift_name) + " " + AppHost.text(rush, R.id.score_money) + " " + AppHost.text(rush, R.id.original_price));

		// Both exchange gifts of the data file, newest first; the rest of the grid is padding.
		GridView grid = exchangeGrid(mall);
		// A null item at index 2 shows that only the first two cells hold gifts.
		assertNull(grid.getAdapter().getItem(2));
		View first = grid.getAdapter().getView(0, null, grid), second = grid.getAdapter().getView(1, null, grid);
		assertEquals("绘本一套", AppHost.text(first, R.id.name));
		assertEquals("100", AppHost.text(first, R.id.score));
		assertEquals("儿童水杯", AppHost.text(second, R.id.name));
		// A gift priced in both score and cash shows both parts, 50 score plus 9.9 RMB, while a
		// score-only gift shows just its score.
		assertEquals("50 + 9.9RMB", AppHost.text(second, R.id.score));
	}

	@Test
	public void tappingAGiftOpensItsDetail() throws Exception {
		ScoreMallTabActivity mall = openMall();
		GridView grid = exchangeGrid(mall);
		// Index 1 is the score-and-cash gift, so the detail must show its name and the combined
		// price.
		grid.getAdapter().getView(1, null, grid).performClick();
		ScoreMallDetailActivity detail = AppHost.next(mall, ScoreMallDetailActivity.class, 5000);
		View page = detail.getWindow().getDecorView();
		assertTrue(AppHost.waitFor(() -> "儿童水杯".equals(AppHost.text(page, R.id.id_name)), 5000));
		// The detail writes the same price in another form than the grid: "50积分 + 9.9元" rather
		// than "50 + 9.9RMB".
		assertEquals("50积分 + 9.9元", AppHost.text(page, R.id.score));
	}
}
