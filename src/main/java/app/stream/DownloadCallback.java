/*
 * Streams a response body into a download task's data file starting at a resume offset, reporting
 * failure, cancellation or success to the task and its listeners. The owner field holds the
 * download task for the two pA callbacks and a connection manager for runIfOpen, while offset is
 * the resume byte position or, in runIfOpen, the generation to match. The response path reads
 * blocks of up to 8192 bytes and writes each one at its absolute position in the file.
 */
package app.stream;

import com.bytedance.sdk.component.Og.pA.DX;
import com.bytedance.sdk.component.Og.pA.KZx;
import com.bytedance.sdk.component.Og.pA.Og_2;
import com.bytedance.sdk.component.Og.pA.oX;

import app.connection.ConnectionManager;
import app.download.DownloadRegistry;
import app.download.DownloadTask;
import app.listener.DownloadListener;
import app.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class DownloadCallback implements KZx
{
    public Object owner;
    public long offset;
    public DownloadCallback(Object owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    /**
     * Runs action only while the manager's generation still equals the value stored in offset;
     * otherwise it logs and drops it, so callbacks created for an earlier generation are skipped.
     */
    public final void runIfOpen(Runnable action) {
        ((ConnectionManager) this.owner).guard.verify();
        ConnectionManager manager = (ConnectionManager) this.owner;
        if (manager.generation == this.offset) {
            action.run();
        } else {
            logging.Logcat.log(1, manager.getClass().getSimpleName(), "stream callback skipped by CloseGuardedRunner.");
        }
    }
    @Override // com.bytedance.sdk.component.Og.pA.KZx
    public final void pA(Og_2 call, IOException exception) {
        // The transport failed before any response arrived, so code 601 is reported with the
        // exception message and the request is removed from the registry; no file is opened here.
        DownloadTask.notifyFailure((DownloadTask) this.owner, ((DownloadTask) this.owner).request, 601, exception.getMessage());
        DownloadRegistry.remove(((DownloadTask) this.owner).request);
    }

    @Override // com.bytedance.sdk.component.Og.pA.KZx
    public final void pA(Og_2 call, DX response) {
        // Write position in the file; it starts at the resume offset, so the first block lands
        // there and each later block follows it.
        long position = this.offset;
        RandomAccessFile file = null;
        InputStream stream = null;
        oX body = null;
        try {
            if (response == null) {
                DownloadTask task = (DownloadTask) this.owner;
                DownloadTask.notifyFailure(task, task.request, 601, "Network link failed.");
                return;
            }
            boolean successful = response.ZZv();
            if (!successful) {
                DownloadTask task = (DownloadTask) this.owner;
                DownloadTask.notifyFailure(task, task.request, response.KZx(), response.ML());
                return;
            }
            body = response.JG();
            body = response.JG();
            long total;
            if (successful && body != null) {
                // Expected final file size, the resume offset plus body.pA(); for example offset
                // 1000 and pA() of 5000 give 6000.
                total = this.offset + body.pA();
                stream = body.KZx();
            } else {
                stream = null;
                total = 0L;
            }
            if (stream == null) {
                DownloadTask task = (DownloadTask) this.owner;
                DownloadTask.notifyFailure(task, task.request, response.KZx(), response.ML());
                return;
            }
            // Mode rw creates the file when absent and keeps bytes already stored before position.
            file = new RandomAccessFile(((DownloadTask) this.owner).dataFile, "rw");
            byte[] buffer = new byte[8192];
            long received = 0L;
            while (true) {
                // Bytes gathered in the buffer for the current block; it is reset to zero for each
                // block.
                int filled = 0;
                // Fill the buffer up to a block boundary or the end of the body, then write it out.
                do {
                    // Reads only into the unused tail of the buffer, so a block never exceeds 8192
                    // bytes.
                    int read = stream.read(buffer, filled, 8192 - filled);
                    if (read == -1) {
                        // With an unknown (negative) length the loop's expected end never matches,
                        // so what is left in the buffer is written first.
                        file.seek(position);
                        file.write(buffer, 0, filled);
                        // Without the length check, or when the file size differs from total,
                        // success is still reported but markComplete is not called.
                        if (((DownloadTask) this.owner).request.needsLengthCheck()
                                && total == ((DownloadTask) this.owner).dataFile.length()) {
                            DownloadTask.markComplete((DownloadTask) this.owner);
                        }
                        DownloadTask task = (DownloadTask) this.owner;
                        task.notifySuccess(task.request, response.KZx());
                        return;
                    }
                    // Cancellation is checked after each successful read; listeners are notified
                    // under a lock on DownloadListener.class, and the partial file is left on
                    // disk.
                    if (((DownloadTask) this.owner).canceled) {
                        DownloadTask task = (DownloadTask) this.owner;
                        DownloadRequest request = task.request;
                        int code = response.KZx();
                        synchronized (DownloadListener.class) {
                            for (DownloadListener listener : (ArrayList<DownloadListener>) task.listeners) {
                                if (listener != null) {
                                    listener.onCanceled(request, code);
                                }
                            }
                        }
                        return;
                    }
                    // Both counters grow by the same read: filled is the block size and received
                    // the body bytes so far. A block ends at a multiple of 8192 or at total minus
                    // offset. Example: offset 0 and total 10000 end the first block at received
                    // 8192 and the second at 10000 with 1808 bytes; the next read returns -1 and
                    // writes nothing more.
                    filled += read;
                    received += read;
                } while (received % 8192L != 0L && received != total - this.offset);
                ((DownloadTask) this.owner).request.onWrite();
                // Seeking before every write places each block at its absolute position after
                // the resume offset. A failed seek or write fails the download below.
                file.seek(position);
                file.write(buffer, 0, filled);
                // Advances by the block just written, so the next block follows it.
                position += filled;
            }
        } catch (Throwable e) {
            // Any error deletes both the cache and the data file, ignoring delete errors, and
            // reports the response code, or 601 when there is no response.
            DownloadTask task = (DownloadTask) this.owner;
            try {
                task.cacheFile.delete();
                task.dataFile.delete();
            } catch (Throwable ignored) {
            }
            DownloadTask.notifyFailure(task, task.request, response != null ? response.KZx() : 601, e.getMessage());
        } finally {
            // The finally block also runs after the early returns, so resources are closed and the
            // request is finished, released and removed from the registry on every exit path.
            DownloadTask.closeQuietly((DownloadTask) this.owner, file);
            DownloadTask.closeQuietly((DownloadTask) this.owner, stream);
            DownloadTask.closeQuietly((DownloadTask) this.owner, body);
            DownloadTask.closeQuietly((DownloadTask) this.owner, response);
            ((DownloadTask) this.owner).request.onFinish();
            ((DownloadTask) this.owner).request.release();
            DownloadRegistry.remove(((DownloadTask) this.owner).request);
        }
    }
}
