package com.melvebex.weiqipei4s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the manifest's launcher activity against the backend replacement until the app has moved on by
 * itself, printing each screen's texts and writing its screenshot to target/screens/.
 * With -Daccount=mobile:password the account is stored first, so the launch logs in and reaches the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		String account = System.getProperty("account");
		if (account != null && account.contains(":")) {
			String[] parts = account.split(":", 2);
			new AppCache(App.getmAppContext()).setmUser(parts[0], parts[1], "", "", "");
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		show(activity);
		// Welcome moves on by itself after its splash; the screen it opens is the last one shown.
		Intent[] next = new Intent[1];
		final Activity from = activity;
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(cls, next[0]).setup().get();
		waitFor(() -> true);
		show(activity);
	}

	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View decor = activity.getWindow().getDecorView();
		System.out.println("=== " + name + " ===");
		System.out.print(texts(decor));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getPath());
	}
}
