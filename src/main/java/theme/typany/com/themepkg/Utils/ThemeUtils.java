/*
 * Static helpers for a theme package that hands its skin to the com.typany.ime keyboard app.
 * loadConfig fills the shared static fields (themeName, themeId, key, themeIntro) from the
 * "config" asset. Those fields then decide which bridge directory, skin file name, info-file
 * format and launch URI the other methods use. saveThemeToLocal copies the skin and preview from
 * the app's lib directory into the bridge directory and writes a .info file, and goToMarket calls
 * it before opening the Play Store page. An empty key selects the Bridge path and plain names, a
 * non-empty key selects Bridge_v1 and "_v1" names, so loadConfig should run before the rest.
 */
package theme.typany.com.themepkg.Utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import silver.glitter.sparkle.black.best.b8000000852.R;

public final class ThemeUtils {
	public static boolean enabled = true;
	public static String themeId = "";
	public static Boolean autoCheck = true;
	/**
	 * Theme key read from the config asset.
	 * */
	public static String key = "";
	/**
	 * Set only by initDownloadDir and null until then; hasInputApk builds its path from it.
	 */
	public static String downloadDir;
	/**
	 * Used while key is empty; prepareBridgeDir may replace it with a fixed /sdcard path.
	 */
	public static String bridgeDir = Environment.getExternalStorageDirectory() + "/Typany/Bridge";
	public static String themeName = "";
	/**
	 * Used instead of bridgeDir when key is non-empty, in which case getBridgeDir also deletes the
	 * contents of bridgeDir.
	 */
	public static String bridgeV1Dir = Environment.getExternalStorageDirectory() + "/Typany/Bridge_v1";
	public static String themeIntro = "";

	/**
	 * With hasTheme, the theme is first copied to the bridge directory, and a failed copy only
	 * shows a toast before the market page still opens. The referrer is "tapk_" plus themeId, so
	 * themeId "42" gives referrer=tapk_42; without hasTheme it is tapk_suggest.
	 */
	public static void goToMarket(Context context, String packageName,
			boolean hasTheme) {
		if (hasTheme && !saveThemeToLocal(context)) {
			Toast.makeText(context,
					context.getText(R.string.copy_fail_when_go_market),
					Toast.LENGTH_LONG).show();
		}
		String url = "";
		if (hasTheme) {
			url = "https://play.google.com/store/apps/details?id="
					+ packageName + "&referrer=tapk_" + themeId;
		} else {
			url = "https://play.google.com/store/apps/details?id="
					+ packageName + "&referrer=tapk_suggest";
		}
		Log.i("Themeapk", "go market with url: " + url);
		// If no activity can handle the https URL, the user gets a short toast instead of a crash.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					context.getText(R.string.cannot_gomarket_message),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * downloadDir is assigned after mkdirs whatever mkdirs returns; only an exception leaves it
	 * unset.
	 */
	public static void initDownloadDir() {
		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
				downloadDir = dir.getAbsolutePath();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			downloadDir = dir.getAbsolutePath();
		}
	}

	/**
	 * If the primary path cannot be created, bridgeDir is switched to a fixed "/sdcard" path and
	 * tried again. The result is true only when the final directory can be listed.
	 * bridgeV1Dir moves to "/sdcard" with it.
	 */
	public static boolean prepareBridgeDir() {
		// getBridgeDir picks the directory by key and, for a non-empty key, removes the old Bridge
		// directory first.
		File dir = getBridgeDir();
		// A missing directory is created; an existing one is emptied in place so no stale skin,
		// preview or info file stays behind.
		if (!dir.exists()) {
			dir.mkdirs();
			// mkdirs can fail without throwing, so existence is checked again before falling back.
			if (!dir.exists()) {
				bridgeDir = "/sdcard" + "/Typany/Bridge";
				bridgeV1Dir = "/sdcard" + "/Typany/Bridge_v1";
				getBridgeDir().mkdirs();
			}
		} else
			clearDirectory(dir);
		// list() returns null when the path is not a readable directory, and that null is the
		// failure signal here.
		return getBridgeDir().list() != null ? true : false;
	}

	// Walks the tree; returns false as soon as a directory cannot be listed.
	// Everything below dir is deleted; dir itself stays.
	private static boolean clearDirectory(File dir) {
		// A plain file falls straight through to true so that its parent loop can delete it.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children == null) {
				return false;
			}
			for (int i = 0; i < children.length; i++) {
				boolean success = clearDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
				// Each child is deleted only after its own contents are cleared, because
				// File.delete does not remove a non-empty directory.
				new File(dir, children[i]).delete();
			}
		}
		return true;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Normally returns the context's own package name. Only if that throws is a name built from
	 * name with spaces and newlines removed and lower-cased, so "Black Glitter" gives
	 * theme.typany.ublackglitter.
	 */
	public static String resolvePackageName(Context context, String name) {
		String packageName = "";
		try {
			packageName = context.getPackageName();
		}
		catch (Exception e){
			packageName = "theme.typany.u" + name.replace(" ", "").replace("\n", "").toLowerCase();
		}
		return packageName;
	}

	/**
	 * An empty key returns bridgeDir. Otherwise every call clears and removes bridgeDir as a side
	 * effect and returns bridgeV1Dir.
	 */
	private static File getBridgeDir() {
		if (TextUtils.isEmpty(ThemeUtils.key)) {
			return new File(bridgeDir);
		}
		clearBridgeDir();
		return new File(bridgeV1Dir);
	}

	/**
	 * Returns the absolute path of the first listed file that PreviewFilter accepts, or an empty
	 * string when the directory is missing or nothing matches.
	 */
	private static String findPreviewFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles(new PreviewFilter());
			Log.i("Harper", "get preview file count " + files.length);
			if (files.length > 0) {
				return files[0].getAbsolutePath();
			}
		}

		return "";
	}

	/**
	 * Writes content as one line to a file named .info inside path. A separator is added first, so
	 * "dir" and "dir/" give the same file.
	 */
	private static void writeInfoFile(String content, String path) {
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}

		path += ".info";
		File file = new File(path);
		if (file.exists()) {
			removeFile(file);
		}

		// Empty content becomes the placeholder unknown@unknown, and newlines are stripped so the
		// file holds a single line.
		if (TextUtils.isEmpty(content)) {
			content = "unknown@unknown";
		}
		content = content.replace("\n", "");
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter writer = null;

		try {
			fileOutputStream = new FileOutputStream(file);
			writer = new OutputStreamWriter(fileOutputStream);
			writer.write(content);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The URI host differs by key: typany_host for an empty key and typany_host2 otherwise. The
	 * intent is pinned to com.typany.ime and carries themeId and themeName, as loaded by
	 * loadConfig, as extras.
	 */
	public static Intent buildThemeIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		if (TextUtils.isEmpty(ThemeUtils.key))
			i.setData(Uri
					.parse("typany_scheme://typany_host/#Intent;scheme=typany_scheme;package=com.typany.ime;end"));
		else {
			i.setData(Uri
					.parse("typany_scheme://typany_host2/#Intent;scheme=typany_scheme;package=com.typany.ime;end"));
		}
		i.putExtra("from", "themepkg");
		i.putExtra("theme_id", themeId);
		i.putExtra("theme_name", themeName);
		i.setPackage("com.typany.ime");
		return i;
	}

	/**
	 * Reads the config asset line by line as name=value pairs and matches names
	 * case-insensitively. Unknown names and lines without '=' are skipped.
	 */
	public static void loadConfig(Context context) {
		AssetManager assetManager = context.getAssets();
		try (InputStream istr = assetManager.open("config")) {
			InputStreamReader isr = new InputStreamReader(istr);
			BufferedReader reader = new BufferedReader(isr);
			String line;
			while ((line = reader.readLine()) != null) {
				if (TextUtils.isEmpty(line) || !line.contains("=")) {
					continue;
				}
				// split keeps only the text between the first and second '='. A line like
				// "themename=" keeps its empty value as strs[1], because of the limit -1.
				String[] strs = line.split("=", -1);
				switch (strs[0].trim().toLowerCase()) {
				case "themename":
					themeName = strs[1].trim();
					break;
				case "themeid":
					themeId = strs[1].trim();
					break;
				// key takes everything after the first '=', so a key value that contains '=' stays
				// whole, unlike the other fields. A line "key=" leaves key unchanged, since its
				// length 4 is not greater than index 3 + 1.
				case "key": {
					int index = line.indexOf("=");
					if (line.length() > index + 1) {
						ThemeUtils.key = line.substring(index + 1).trim();
					}
					break;
				}
				case "themeintro": {
					themeIntro = strs[1].trim();
					break;
				}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts as installed when getPackageInfo does not throw; a missing package raises
	 * NameNotFoundException.
	 */
	public static boolean isTypanyInstalled(Context context) {
		boolean installed = true;
		try {
			context.getPackageManager().getPackageInfo("com.typany.ime",
					PackageManager.GET_ACTIVITIES);
		} catch (Exception ex) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Renames the file with a "tmp" suffix and deletes the renamed path. The result reflects only
	 * whether an exception was thrown, not whether the rename or the delete succeeded.
	 */
	public static boolean removeFile(File file) {
		try {
			if (file.exists()) {
				File newFile = new File(file.getAbsolutePath() + "tmp");
				file.renameTo(newFile);
				newFile.delete();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
	public static boolean saveThemeToLocal(Context context) {
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				Toast.makeText(context,
						context.getText(R.string.sdcard_unmount),
						Toast.LENGTH_LONG).show();
				return false;
			}

			File dir = getBridgeDir();

			// The skin and preview are read from the lib directory next to the files directory.
			// The skin is lib<themeId>.so, or lib<themeId>_v1.so when key is set, so themeId 42
			// gives lib42.so or lib42_v1.so.
			String dataDir = context.getFilesDir().getParent() + "/lib/";
			String ssoFilePath = dataDir + "lib" + themeId + ".so";
			if (!TextUtils.isEmpty(ThemeUtils.key)) {
				ssoFilePath = dataDir + "lib" + themeId + "_v1.so";
			}
			Log.i("Utils", "get sso file path: " + ssoFilePath);
			String previewPath = findPreviewFile(dataDir);
			copyFile(ssoFilePath, dir.getAbsolutePath(), "skin.ssf");
			Log.i("Utils", "Copy skin.ssf to target folder: " + dir.getAbsolutePath());
			copyFile(previewPath, dir.getAbsolutePath(),
					"preview.png");

			// The info line is themeId@themeName, with @key appended when key is set. '@' is
			// removed from the name so that it cannot add extra '@'-separated fields.
			if (TextUtils.isEmpty(ThemeUtils.key)) {
				ThemeUtils.writeInfoFile(
						themeId + "@" + themeName.replace("@", ""),
						dir.getAbsolutePath());
			} else {
				ThemeUtils.writeInfoFile(
						themeId + "@" + themeName.replace("@", "") + "@" + ThemeUtils.key,
						dir.getAbsolutePath());
			}
			Log.i("Utils", "save theme info to local");

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Copies oldPath to newPath/fileName in 10240-byte chunks, creating newPath and replacing any
	 * existing target. A missing source does nothing, and errors are only logged.
	 */
	private static void copyFile(String oldPath, String newPath, String fileName) {
		try {
			int bytesum = 0;
			int byteread;

			File oldfile = new File(oldPath);
			if (oldfile.exists()) {
				File target = new File(newPath);
				if (!target.exists()) {
					target.mkdirs();
				}

				String pathName = newPath + File.separator + fileName;
				target = new File(pathName);
				if (target.exists()) {
					target.delete();
				}
				try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
						FileOutputStream fs = new FileOutputStream(pathName)) {
					byte[] buffer = new byte[10240];
					while ((byteread = inStream.read(buffer)) > 0) {
						bytesum += byteread; // 字节数 文件大小
						System.out.println(bytesum);
						fs.write(buffer, 0, byteread);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();

		}

	}

	/**
	 * Deletes the direct children of bridgeDir and then the directory itself. A child that is a
	 * non-empty directory is not removed, and in that case bridgeDir stays too.
	 */
	private static void clearBridgeDir() {
		File dir = new File(bridgeDir);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}

			for (File file : files) {
				file.delete();
			}

			dir.delete();
		}

	}

	/**
	 * On first use, copies the preview from the lib directory to <themeId>.ssf in the files
	 * directory, then decodes that cached copy. decodeFile yields null when nothing could be
	 * copied or decoded.
	 */
	public static Bitmap loadPreviewBitmap(Context context) {
		String dataDir = context.getFilesDir().getParent() + "/lib/";
		Log.i("Harper", "check lib file for preview: " + dataDir);
		String previewPath = findPreviewFile(dataDir);
		String expectedPath = context.getFilesDir().getAbsolutePath() + "/" + themeId + ".ssf";
		if (!new File(expectedPath).exists()) {
			copyFile(previewPath, context.getFilesDir().getAbsolutePath(), themeId + ".ssf");
		}

		Bitmap bmp = BitmapFactory.decodeFile(expectedPath);
		return bmp;
	}

	public static void installApk(String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isPlayStoreInstalled(Context context) {
		final String dummyURI = "market://details?id=" + context.getPackageName();
		boolean isGooglePlayInstalled;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dummyURI));

		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> list = manager.queryIntentActivities(marketIntent, 0);

		if (list.size() > 0) {
			String packageName = null;
			for (ResolveInfo info : list) {
				packageName = info.activityInfo.applicationInfo.packageName;
				if (packageName.equals("com.android.vending")) {
					isGooglePlayInstalled = true;
					return isGooglePlayInstalled;
				}
			}
		}
		isGooglePlayInstalled = false;
		return isGooglePlayInstalled;
	}

	/**
	 * Looks for typany_input.apk in downloadDir, so initDownloadDir should run first.
	 */
	public static boolean hasInputApk() {
		File file = new File(downloadDir, "typany_input.apk");
		return file.exists();
	}

	/**
	 * True when an active network exists and reports itself available; any exception yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the text between "id=" and "&referrer", so ".../details?id=com.a.b&referrer=x" gives
	 * com.a.b. Without "&referrer" the end index is -1, substring throws, and the result stays
	 * empty.
	 */
	public static String extractThemeId(String referrer) {
		String themeId = "";

		if (TextUtils.isEmpty(referrer)) {
			return themeId;
		}

		try {
			int startIndex = referrer.indexOf("id=");
			int endIndex = referrer.indexOf("&referrer");
			themeId = referrer.substring(startIndex + 3, endIndex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return themeId;
	}

	public static boolean isSupported() {
		return true;
	}

}
