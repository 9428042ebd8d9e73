package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.mellera.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A1-A12: the school albums, their photos and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
	}

	/** The texts of the shown TextViews under the view, in order. */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	private static View root(android.app.Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Logs in and opens the albums from the home icon; waits for the grid to show the album. */
	private static AlbumMainActivity openAlbums(String account, String album) throws Exception {
		MainActivity main = AppHost.login(account, "123456", MainActivity.class);
		main.findViewById(R.id.album_layout).performClick();
		AlbumMainActivity albums = AppHost.next(main, AlbumMainActivity.class, 5000);
		assertTrue(AppHost.waitFor(() -> texts(root(albums)).contains(album), 10000));
		return albums;
	}

	@Test
	public void parentBrowsesAndSearchesTheSchoolAlbums() throws Exception {
		AlbumMainActivity albums = openAlbums("13800000001", "秋游公园");
		// The class's and the school's albums with their counts; another class's album is not there.
		List<String> shown = texts(root(albums));
		assertTrue(shown.contains("手工课"));
		assertTrue(shown.contains("共10张"));
		assertTrue(shown.contains("共1张"));
		assertFalse(shown.contains("运动会"));
		AppHost.saveScreen(albums, "A1-albums");

		((EditText) albums.findViewById(R.id.id_search)).setText("手工");
		albums.findViewById(R.id.id_btn_search).performClick();
		assertTrue(AppHost.waitFor(() -> !texts(root(albums)).contains("秋游公园"), 10000));
		assertTrue(texts(root(albums)).contains("手工课"));

		((EditText) albums.findViewById(R.id.id_search)).setText("运动会");
		albums.findViewById(R.id.id_btn_search).performClick();
		assertTrue(AppHost.waitFor(() -> "抱歉，没搜到相关相册哦".equals(AppHost.latestToast()), 10000));
	}
}
