/*
 * Stores event batches as files in one folder per priority under the app files directory. One
 * current tmp file receives writes, and full or surplus tmp files are renamed to bullet files for
 * upload. getTmpFile picks or creates the current file, archiveFile moves a file to a bullet name
 * and returns a fresh tmp path, and listBulletFiles returns bullets newest first. Name prefixes
 * carry the priority name and process id, so processes sharing the folder get distinct names.
 */
package analytics.sink;

import android.content.Context;

import com.drarotro.analytics.DZAnalyticsConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;

import app.analytics.ConfigProvider;

/**
 * assume tmp file and bullet file are different, and use different naming rule, since they are in the same folder.
 */
public class FileSink implements SinkProtocol {
	public final File directory;
	public final SinkPriority priority; //priority of this sink; its value names the directory.
	/**
	 * Read on every tmp scan to get the size threshold.
	 */
	public ConfigProvider<DZAnalyticsConfig> config;
	/**
	 * Bullet name prefix, built on first use in archiveFile.
	 */
	public String filePrefix;
	/**
	 * Tmp name prefix, built on first use in createTmpFile.
	 */
	public String tmpPrefix;

	public FileSink(Context context, ConfigProvider<DZAnalyticsConfig> config, SinkPriority priority) {
		this.priority = priority;
		this.config = config;
		// The folder is files/zyanalytics/<value>, e.g. files/zyanalytics/0 for PRIORITIZED and
		// files/zyanalytics/10 for NORMAL.
		this.directory = new File(
				new File(context.getFilesDir(), "zyanalytics"),
				String.valueOf(SinkPriority.getPriorityValue(priority))
		);

		if (!directory.exists()) {
			if (!directory.mkdirs()) {
				directory.mkdirs();
			}
		}
	}

	@Override
	public SinkPriority getPriority() {
		return priority;
	}

	@Override
	public File getTmpFile() {
		File latest = null;
		List<File> files = new ArrayList<>();
		for (File file : directory.listFiles()) {
			String name = file.getName();
			if (file.isFile() && name.substring(0, 5).equals("_tmp_")) {
				files.add(file);
			}
		}
		for (File file : files) {
			// The first listed tmp file under the threshold becomes current; every other tmp file,
			// whether oversized or surplus, is archived.
			if (latest == null && file.length() < config.get().getStorageSizeThreshold()) {
				latest = file;
			} else {
				try {
					// The fresh tmp path this returns is discarded here; only the move matters.
					archiveFile(file);
				} catch (IOException e) {
					SinkUtils.logError("SinkProtocols",
							"rotateTmp() failed, has to give up the tmp file: " + file.getPath(), e);
				}
			}
		}
		if (latest != null) {
			return latest;
		}

		// No usable tmp file, so a new path is returned; the file itself is not created on disk
		// here.
		return createTmpFile();
	}

	/// NOTICE: Typically NOT thread safe.
	@Override
	public File createTmpFile() {
		if (tmpPrefix == null) {
			tmpPrefix = "_tmp_" + priority + "_" + android.os.Process.myPid()
					+ "_";
		}

		String filePrefix = tmpPrefix;
		// The name is _tmp_<PRIORITY>_<pid>_<millis>; on a clash, _2, _3 and so on are appended
		// until the path is free.
		File file = new File(directory, filePrefix + System.currentTimeMillis());

		int index = 2;
    while (file.exists()) {
      file = new File(directory, filePrefix + System.currentTimeMillis() + "_" + index);
      index++;
    }

		return file;
	}

	@Override
	public File archiveFile(File toBeZipped) throws IOException {
		if (toBeZipped.exists()) {
 			if (filePrefix == null) {
				filePrefix = "bullet_" + priority + "_" + android.os.Process.myPid() + "_";
			}

			String filePrefix = this.filePrefix;
			File file = new File(directory, filePrefix + System.currentTimeMillis());

			int index = 2;
      while (file.exists()) {
        file = new File(directory, filePrefix + System.currentTimeMillis() + "_" + index);
        index++;
      }

			// Commons IO moveFile throws IOException if the move fails, and the caller has to
			// handle it.
			FileUtils.moveFile(toBeZipped, file);
		}

		// Returned even when the source did not exist, so callers always get a new tmp path.
		return createTmpFile();
	}

	@Override
	public Collection<File> listBulletFiles() {
		List<File> files = new ArrayList<File>();
		for (File file : directory.listFiles()) {
			String name = file.getName();
			// Requires the bullet_ prefix plus at least one more character.
			if (file.isFile() && 7 < name.length() && name.substring(0, 7)
					.equals("bullet_"))
				files.add(file);
		}
		Collections.sort(files, new Comparator<Object>() {
			@Override
			public int compare(Object s, Object t1) {
				try {
					int l = 0;
					File o1 = (File) s;
					File o2 = (File) t1;
					// Token 3 of bullet_<PRIORITY>_<pid>_<millis> is the creation millis; a clash
					// suffix becomes token 4 and is ignored.
					long n1 = Long.parseLong(o1.getName()
							.split("_")[3]);
					long n2 = Long.parseLong(o2.getName()
							.split("_")[3]);
					if (n1 > n2)
						l = 1;
					else if (n1 == n2)
						l = 0;
					else
						l = -1;
					// The order is inverted so that larger millis sort first: a name ending _7000
					// comes before one ending _5000.
					if (l < 0)
						return 1;
					else if (l == 0)
						return 0;
					else
						return -1;
				} catch (Exception ex) {
					SinkUtils.logErrorMessage("SinkProtocols", "file sort fail");
				}
				// Names that fail to parse compare as -1.
				return  -1;
			}
		});
	return files;
	}
}
