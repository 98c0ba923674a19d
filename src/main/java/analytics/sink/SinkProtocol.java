/*
 * File storage contract for one priority: tmp files collect events, and archived files await
 * upload.
 */
package analytics.sink;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public interface SinkProtocol {
    SinkPriority getPriority();

    File createTmpFile();

    File getTmpFile();

    File archiveFile(File toBeZipped) throws IOException;

    Collection<File> listBulletFiles();
}
