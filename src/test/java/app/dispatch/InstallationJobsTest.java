/*
 * Checks MultiDispatchHandler's persisted-installation and locking jobs on a Robolectric app. An
 * InstallationEntry written by one handler is read back whole by another from the no-backup
 * directory. A file found in the files directory is moved there on first read, unparsable content
 * reads as defaults, and a deleted AppHandle refuses reads. Handlers share nothing but files, so
 * each assertion shows what reached disk.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appinfo.AppHandle;
import installations.InstallationEntry;

@RunWith(RobolectricTestRunner.class)
public class InstallationJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppHandle app = new AppHandle(context, "main", "1-app");
    /**
     * Name the handler is expected to use: the AppHandle's two strings joined by '+' between a
     * fixed prefix and suffix. writeFile plants files under it.
     */
    private final String fileName = "PersistedInstallation.main+1-app.json";

    /**
     * Overwrites the file in the given directory with the text as UTF-8, going around the handler
     * to set up old or broken state.
     */
    private void writeFile(File directory, String text) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(new File(directory, fileName))) {
            stream.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void writtenInstallationReadsBackWhole() {
        new MultiDispatchHandler(app).writePersistedInstallation(
                new InstallationEntry("fid", 3, "auth", "refresh", 3600L, 1700000000L, "failed"));

        // A second handler does the reading, so the entry must come through the file rather than
        // through any state left in the writer.
        MultiDispatchHandler reader = new MultiDispatchHandler(app);
        InstallationEntry entry = reader.readPersistedInstallation();
        assertEquals(new File(context.getNoBackupFilesDir(), fileName), reader.getPersistedInstallationFile());
        assertEquals("fid", entry.fid);
        assertEquals(3, entry.status);
        assertEquals("auth", entry.authToken);
        assertEquals("refresh", entry.refreshToken);
        assertEquals(3600L, entry.expiresInSecs);
        assertEquals(1700000000L, entry.tokenCreationEpochInSecs);
        assertEquals("failed", entry.fisError);
    }

    @Test
    public void fileInTheFilesDirectoryIsMovedOnFirstUse() throws Exception {
        writeFile(context.getFilesDir(), "{\"Fid\":\"old\",\"Status\":1}");

        InstallationEntry entry = new MultiDispatchHandler(app).readPersistedInstallation();

        // The fid survives the move, but the stored Status 1 is expected back as 2, and the file
        // must be gone from the files directory.
        assertEquals("old", entry.fid);
        assertEquals(2, entry.status);
        assertFalse(new File(context.getFilesDir(), fileName).exists());
        assertTrue(new File(context.getNoBackupFilesDir(), fileName).exists());
    }

    @Test
    public void unreadableFileReadsAsDefaults() throws Exception {
        writeFile(context.getNoBackupFilesDir(), "not json");

        InstallationEntry entry = new MultiDispatchHandler(app).readPersistedInstallation();

        // Bad JSON is not an error: every field takes its empty value, with status 1.
        assertNull(entry.fid);
        assertEquals(1, entry.status);
        assertNull(entry.authToken);
        assertEquals(0L, entry.expiresInSecs);
    }

    @Test
    public void deletedAppCannotBeRead() {
        app.delete();

        assertThrows(IllegalStateException.class, () -> new MultiDispatchHandler(app).readPersistedInstallation());
    }

    @Test
    public void crossProcessLockIsHeldUntilReleased() {
        MultiDispatchHandler lock = MultiDispatchHandler.acquireCrossProcessLock(context);

        assertNotNull(lock);
        assertTrue(((FileLock) lock.secondary).isValid());
        assertTrue(new File(context.getFilesDir(), "generatefid.lock").exists());
        // While the first lock is held, a second acquire in the same process returns null instead
        // of blocking. After releaseLock it succeeds again, and that lock is released too.
        assertNull(MultiDispatchHandler.acquireCrossProcessLock(context));
        lock.releaseLock();
        MultiDispatchHandler again = MultiDispatchHandler.acquireCrossProcessLock(context);
        assertNotNull(again);
        again.releaseLock();
    }
}
