package com.norraro.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import jobserver.JobsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

/** Runs the stand-in jobs server on getDate_url's port with a copy of stubs/jobs.tsv. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected Path jobsFile;
	protected PausedExecutorService background = new PausedExecutorService();
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		jobsFile = tmp.newFile("jobs.tsv").toPath();
		// Each test gets a fresh copy, so rows appended by addJob never reach stubs/jobs.tsv.
		Files.copy(Paths.get("stubs/jobs.tsv"), jobsFile, StandardCopyOption.REPLACE_EXISTING);
		// The port is taken from the app's own URL resource, so the app's requests reach this
		// server.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.getDate_url)).getPort();
		server = JobsServer.start(port, jobsFile);
		// AsyncTask work waits on this executor and only runs when finishRequests is called.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	protected void addJob(String row) throws Exception {
		// The server rereads the file on each request, so the row appears on the next request.
		Files.write(jobsFile, (row + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	/** Lets the queued requests run, then delivers their results on the main thread. */
	protected void finishRequests() {
		background.runAll();
		// Results are posted to the main looper, so they arrive only after it idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected PartTimeJobActivity startMainList() {
		// setup runs create, start and resume. Requests started there stay queued until
		// finishRequests.
		PartTimeJobActivity activity = Robolectric.buildActivity(PartTimeJobActivity.class).setup().get();
		finishRequests();
		return activity;
	}

	/** Starts the activity that from asked for, which must be of this type. */
	protected <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the class name makes a wrong screen fail here rather than at a later cast.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}
}
