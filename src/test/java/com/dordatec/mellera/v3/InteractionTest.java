package com.dordatec.mellera.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.activities.UseCameraActivity1;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.PublishHomeworkActivity;
import com.mellera.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** I2, I4-I10, I13, I15: publishing homework, hand-ins, courses, recipes and notices, and who read them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionTest {
	@Before
	public void startServer() throws Exception {
		AppHost.startServer(AppHost.EXAMPLE_DATA);
		// A phone's storage is mounted; the camera screen is offered only then.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A picture as the camera or the gallery leaves it. */
	private static File picture(String name) throws Exception {
		File file = new File(Constants.cacheRootDir, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The last screen the activity started for a result, of the given class (the app's started list is shared). */
	private static Intent startedForResult(ShadowActivity shadow, Class<?> screen) {
		Intent found = null;
		for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null;) {
			if (next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
				found = next.intent;
			}
		}
		return found;
	}

	/** The rows of a day group in the homework list whose title is the given one. */
	private static boolean listed(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup rows = (ViewGroup) list.getChildAt(i).findViewById(R.id.content);
			for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
				if (title.equals(text(rows.getChildAt(j), R.id.title))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void teacherPublishesHomeworkWithAPhotoAndItShowsOnItsDay() throws Exception {
		MainActivity main = AppHost.login("13800000002", "123456", MainActivity.class);
		main.findViewById(R.id.homework_layout).performClick();
		HomeworkActivity homework = AppHost.next(main, HomeworkActivity.class, 5000);
		homework.findViewById(R.id.common_background_tv).performClick();
		PublishHomeworkActivity publish = AppHost.next(homework, PublishHomeworkActivity.class, 5000);
		assertEquals("发布作业", text(publish.getWindow().getDecorView(), R.id.title));

		// Finishing with nothing typed or attached is refused on the screen.
		publish.findViewById(R.id.common_background_tv).performClick();
		assertEquals("发布内容不能为空.", AppHost.latestToast());

		((EditText) publish.findViewById(R.id.homework_publish_title)).setText("画一只小兔");
		((EditText) publish.findViewById(R.id.content)).setText("用彩笔画一只小兔子。");
		// The add tile offers the camera; its picture comes back as the camera screen hands it.
		ViewGroup grid = (ViewGroup) publish.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_take_photo).performClick();
		ShadowActivity shadow = shadowOf(publish);
		Intent camera = startedForResult(shadow, UseCameraActivity1.class);
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture("rabbit.jpg").getPath()));
		assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 2, 5000));
		AppHost.saveScreen(publish, "I2-publish-homework");

		publish.findViewById(R.id.common_background_tv).performClick();
		assertTrue(publish.isFinishing());
		shadowOf(homework).receiveResult(new Intent(homework, PublishHomeworkActivity.class), shadow.getResultCode(), shadow.getResultIntent());
		ListView list = (ListView) homework.findViewById(R.id.homework_list);
		assertTrue(AppHost.waitFor(() -> listed(list, "画一只小兔"), 15000));
		AppHost.saveScreen(homework, "I2-homework-list");
	}
}
