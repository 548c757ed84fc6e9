/*
 * Downloads the file for one RecordDao record on its own thread, resuming into an existing partial
 * file when it can. run looks up the record, opens a connection to its url, and writes into a
 * RandomAccessFile at the path built from the record's image key, broadcasting progress as it
 * goes. State 1 is the only work done. Every path through it ends in removeTask, so the same id
 * can be started again afterwards.
 */
package unnamed;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

final class DownloadTask extends BaseDownloadTask {
    final DownloadManager downloadManager;
    public int state = 0;
    public int percentage = 0;
    public String savePath = null;
    public String url = null;
    /**
     * Key of the record in RecordDao; its string form is also the suffix of the task's map key.
     */
    Object recordId = null;

    /**
     * Instantiates a new download task.
     *
     * @param manager the download manager
     */
    private DownloadTask(DownloadManager manager) {
        super(manager);
        downloadManager = manager;
    }

    /**
     * Instantiates a new download task.
     *
     * @param manager the download manager
     * @param b       unused marker
     */
    DownloadTask(DownloadManager manager, byte b) {
        this(manager);
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        AdwallApp record = null;
        RandomAccessFile tempFile = null;
        HttpURLConnection conn = null;
        switch (state) {
            case 1:
                record = RecordDao.findRecord(recordId.toString());
                // A missing record or blank url reports failure at 0 and frees the map entry. The
                // entry is keyed by recordId because record may be null.
                if (record == null
                        || StringUtil.isBlank(record.url)) {
                    broadcastProgress(recordId.toString(), 0,
                            false, "", false);
                    removeTask(DownloadManager
                            .getTaskPrefix(state)
                            + recordId.toString());
                    break;
                }
                String imageKey = AppImageUtil
                        .getImageKey(record);
                savePath = StoragePaths.getFileInDir(
                        StorageLocation.USER, FileCategory.App,
                        imageKey);
                try {
                    conn = HttpClient.openConnection2(record.url,
                            Boolean.valueOf(false));
                    tempFile = new RandomAccessFile(savePath,
                            "rw");
                    // If the bytes already on disk reach totalSize, the download is reported
                    // complete at 100 without reading the response. Otherwise a Range header asks
                    // for the rest: 400 of 1000 bytes gives "bytes=400-1000" and percent 40.
                    if (tempFile.length() > 0) {
                        if (tempFile.length() >= record.totalSize) {
                            finished = true;
                            broadcastProgress(record.id, 100,
                                    true, null,
                                    record.kind == 0);
                            removeTask(DownloadManager
                                    .getTaskPrefix(state)
                                    + record.id);
                            break;
                        }
                        conn.setRequestProperty("Range",
                                ((new StringBuilder(
                                        "bytes=")).append(
                                        tempFile.length())
                                        .append("-")
                                        .append(record.totalSize))
                                        .toString());
                        percent = (int) ((100L * tempFile
                                .length()) / record.totalSize);
                    } else {
                        percent = 0;
                        // With an empty file and no known size, Content-Length is used as the
                        // size; it is -1 when the header is absent.
                        if (record.totalSize <= 0L) {
                            record.totalSize = conn
                                    .getContentLength();
                        }
                    }
                    conn.getResponseCode();
                    // A 200 means the whole file is being sent rather than the range, so the
                    // partial file is truncated and percent restarts at 0. A 206 keeps the
                    // existing bytes.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        tempFile.setLength(0L);
                        percent = 0;
                    }
                    // Writes append at the current end of the file, which is 0 after truncation.
                    tempFile.seek(tempFile.length());
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                            || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                        broadcastProgress(record.id,
                                percent,
                                true,
                                null,
                                record.kind == 0);
                        if (record.totalSize <= 0L) {
                            record.totalSize = conn
                                    .getContentLength();
                        }
                        InputStream inputStream = HttpClient
                                .openDecodedStream(conn);
                        byte buffer[] = new byte[1024];
                        long tempSize = 0L;
                        // Percent counts the bytes already on disk plus the bytes read now. For
                        // example, 400 initial plus 100 read of 1000 gives 50.
                        long initialSize = tempFile.length();
                        do {
                            int n = inputStream.read(buffer);
                            // stopped is checked after each read, so on a stop the last buffer
                            // read is not written, and the partial file stays on disk.
                            if (n == -1 || stopped)
                                break;
                            tempFile.write(buffer, 0, n);
                            tempSize += n;
                            if (record.totalSize > 0L)
                                percent = (int) ((100L * (tempSize + initialSize)) / record.totalSize);
                            // Only 1 to 99 are broadcast from the loop, which leaves 100 to the
                            // completion step.
                            if (percent > 0
                                    && percent < 100)
                                broadcastProgress(
                                        record.id,
                                        percent,
                                        true,
                                        null,
                                        record.kind == 0);
                        } while (true);
                        if (!stopped) {
                            // An unknown size (0 or below) means the stream's end counts as
                            // complete. With a known size, ending below 100 is reported as a
                            // failure at the percent reached, which sets status 6.
                            if (record.totalSize <= 0L)
                                percent = 100;
                            if (percent < 100)
                                broadcastProgress(
                                        record.id,
                                        percent > 0 ? percent
                                                : 0,
                                        false,
                                        "",
                                        record.kind == 0);
                            else {
                                finished = true;
                                broadcastProgress(
                                        record.id,
                                        percent,
                                        true,
                                        null,
                                        record.kind == 0);
                            }
                        } else {
                            // A stopped download reports success with its current percent, so
                            // broadcastProgress does not set status 6.
                            broadcastProgress(
                                    record.id,
                                    percent > 0 ? percent
                                            : 0,
                                    true,
                                    "",
                                    record.kind == 0);
                        }
                        inputStream.close();
                        conn.disconnect();
                    } else {
                        // Any response code other than 200 or 206 reports failure at 0.
                        broadcastProgress(record.id, 0,
                                false, "",
                                record.kind == 0);
                    }
                    tempFile.close();
                } catch (Exception e) {
                    Logger.logException(e);
                    // An exception is reported as failure at 0 unless the task was stopped, in
                    // which case nothing is broadcast.
                    if (!stopped)
                        broadcastProgress(record.id, 0,
                                false, "",
                                record.kind == 0);
                }
                // Reached after the try on every path, including exceptions, which frees the id
                // for another startDownload.
                removeTask(DownloadManager
                        .getTaskPrefix(state)
                        + record.id);
                break;
            default:
                break;
        }
    }
}
