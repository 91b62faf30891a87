/*
 * Runs DownloadTaskImpl against a MockWebServer that serves one fixed 96 KiB random body in four
 * ways. /video.mp4 honours a RANGE header and is throttled on its first request, /whole.mp4 always
 * sends the whole file slowly, /chunked.mp4 sends no length, and every other path returns 404.
 * newTask builds a task that writes lesson_1.mp4 into a temporary folder, and its listener counts
 * finishes, errors and pauses. await polls those counters or the task's own state while idling the
 * main looper. Each test checks the resulting file byte for byte against the body.
 */
package com.baijiayun.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Downloads over HTTP from a local server that honours Range, through DownloadTaskImpl and
 * DownloadWorker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    /**
     * 96 * 1024 = 98304 bytes, so any partial length must fall strictly between 0 and this.
     */
    private final byte[] body = new byte[96 * 1024];
    /**
     * Incremented by the listener callbacks and polled by the await lambdas.
     */
    private int finished, errors, paused;
    private HttpException lastError;

    @Before
    public void setUp() throws Exception {
        // Seed 7 gives the same body on every run, and every response is cut from it, so the file
        // can be compared whole.
        new Random(7).nextBytes(body);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Sent in 8 KiB chunks, so the response carries no Content-Length.
                if (request.getPath().equals("/chunked.mp4")) {
                    return new MockResponse().setChunkedBody(new Buffer().write(body), 8 * 1024);
                }
                if (request.getPath().equals("/whole.mp4")) {
                    // ignores RANGE and always answers 200 with the whole file
                    return new MockResponse().setBody(new Buffer().write(body))
                            .throttleBody(8 * 1024, 100, TimeUnit.MILLISECONDS);
                }
                // Any other path, such as /gone.mp4 in missingFileEndsInErrorState, gets a 404.
                if (!request.getPath().equals("/video.mp4")) {
                    return new MockResponse().setResponseCode(404);
                }
                String range = request.getHeader("RANGE");
                // RANGE is read as bytes=N-. substring(6) skips the six characters of "bytes=" and
                // the last character, the dash, is dropped, so bytes=40960- gives from = 40960. A
                // missing header means from 0.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                // A range request gets 206 with the tail from that offset; otherwise the answer is
                // 200 with the whole body. Only the 200 is throttled, at 8 KiB per 100 ms, so the
                // full file takes about 1.2 s.
                MockResponse response = new MockResponse().setResponseCode(from == 0 ? 200 : 206)
                        .setBody(new Buffer().write(Arrays.copyOfRange(body, from, body.length)));
                // slow enough that a pause lands in the middle of the first request
                return from == 0 ? response.throttleBody(8 * 1024, 100, TimeUnit.MILLISECONDS) : response;
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The task uses its own cached thread pool and a ModelStore that keeps nothing, so each test
     * starts from a model nobody has saved.
     */
    private DownloadTaskImpl newTask(String path) throws Exception {
        DownloadModel model = new DownloadModel();
        model.url = server.url(path).toString();
        model.targetFolder = tmp.getRoot().getAbsolutePath() + File.separator;
        model.targetName = "lesson_1.mp4";
        model.fileType = FileType.Video;
        DownloadTaskImpl task = new DownloadTaskImpl(model);
        task.setExecutor(Executors.newCachedThreadPool());
        task.setStore(new ModelStore() {
            @Override
            public void saveModel(DownloadModel downloadModel) {
            }

            @Override
            public void removeModel(DownloadModel downloadModel) {
            }
        });
        task.setDownloadListener(new DownloadListener() {
            public void onStarted(DownloadTask t) {
            }

            public void onProgress(DownloadTask t) {
            }

            public void onPaused(DownloadTask t) {
                paused++;
            }

            public void onError(DownloadTask t, HttpException e) {
                errors++;
                lastError = e;
            }

            public void onFinish(DownloadTask t) {
                finished++;
            }

            public void onDeleted(DownloadTask t) {
            }
        });
        return task;
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper between checks so listener
     * calls posted there run. A final check fails with "timed out".
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void pausedDownloadResumesFromItsLength() throws Exception {
        DownloadTaskImpl task = newTask("/video.mp4");
        task.start();
        // The pause comes only after some bytes have arrived; the throttled first response makes
        // it land partway through the file.
        await(() -> task.model.downloadLength > 0);
        task.pause();
        // Waits for both the Pause status and running being false, so the worker has stopped
        // writing before the file's length is read.
        await(() -> task.getTaskStatus() == TaskStatus.Pause && !task.running);
        File file = new File(task.getVideoFilePath());
        long partial = file.length();
        assertTrue(partial > 0 && partial < body.length);
        // The length on disk and the task's downloaded length must agree, because that value is
        // the offset the resume asks for.
        assertEquals(partial, task.getDownloadedLength());

        task.start();
        await(() -> finished == 1);
        assertEquals(TaskStatus.Finish, task.getTaskStatus());
        // Discards the first recorded request, the original start. The second must ask for
        // bytes=partial-, for example bytes=40960- after 40960 bytes.
        server.takeRequest();
        assertEquals("bytes=" + partial + "-", server.takeRequest().getHeader("RANGE"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void pausedDownloadFromAServerIgnoringRangeKeepsTheFileWhole() throws Exception {
        DownloadTaskImpl task = newTask("/whole.mp4");
        task.start();
        await(() -> task.model.downloadLength > 0);
        task.pause();
        await(() -> task.getTaskStatus() == TaskStatus.Pause && !task.running);

        task.start();
        await(() -> finished == 1);
        assertArrayEquals(body, Files.readAllBytes(new File(task.getVideoFilePath()).toPath()));
    }

    @Test
    public void chunkedDownloadWithoutLengthFinishes() throws Exception {
        // The body has no declared length, so finishing with no errors and matching bytes shows
        // the task can end without Content-Length.
        DownloadTaskImpl task = newTask("/chunked.mp4");
        task.start();
        await(() -> finished == 1);
        assertEquals(0, errors);
        assertEquals(TaskStatus.Finish, task.getTaskStatus());
        assertArrayEquals(body, Files.readAllBytes(new File(task.getVideoFilePath()).toPath()));
    }

    @Test
    public void pauseBeforeTheFirstStartStillLetsItDownload() throws Exception {
        // A pause on a task that never started must not stop the later start from downloading.
        DownloadTaskImpl task = newTask("/video.mp4");
        task.pause();
        task.start();
        await(() -> finished == 1);
        assertArrayEquals(body, Files.readAllBytes(new File(task.getVideoFilePath()).toPath()));
    }

    @Test
    public void restartOfAFinishedTaskDownloadsItAgain() throws Exception {
        DownloadTaskImpl task = newTask("/video.mp4");
        task.start();
        await(() -> finished == 1);
        // restart after Finish fetches the file again, giving a second onFinish and two requests
        // to the server in total.
        task.restart();
        await(() -> finished == 2);
        assertEquals(2, server.getRequestCount());
        assertArrayEquals(body, Files.readAllBytes(new File(task.getVideoFilePath()).toPath()));
    }

    @Test
    public void missingFileEndsInErrorState() throws Exception {
        // The 404 reaches onError as an HttpException with code 404, leaves the status at Error,
        // and produces no finish.
        DownloadTaskImpl task = newTask("/gone.mp4");
        task.start();
        await(() -> errors == 1);
        assertEquals(TaskStatus.Error, task.getTaskStatus());
        assertEquals(404, lastError.getCode());
        assertEquals(0, finished);
    }
}
