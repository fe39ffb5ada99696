/*
 * Tests the 更新執行檔 button against an SSH server from UpdateHostStub that serves a temporary host
 * folder holding a new assistWeb.exe. The working folder holds Update/assistWeb.exe with "old"
 * content, so each test can tell a download from a restore. click() answers the dialogs in order
 * and records their text, and the tests check the files afterwards. Each test gets a new server,
 * which tearDown stops.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;
import app.invoice.DbUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.sshd.server.SshServer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 更新執行檔 from the main window's button, against the update host's stand-in (stubs/).
 * The restart prompt is always answered No (Yes ends the program with code 3).
 */
class UpdateCheckListenerTest {
	private final String home = System.getProperty("user.dir");
	private final List<String> seen = new ArrayList<>();
	private File dir;
	private SshServer server;
	private AssistWindow panel;

	@BeforeEach
	void setUp() throws Exception {
		File host = Files.createTempDirectory("host").toFile();
		// Matches the remote folder path passed to downloadFilesFromHost below.
		File remote = new File(host, "home/app_user/download/assistWeb_Match");
		remote.mkdirs();
		Files.writeString(new File(remote, "assistWeb.exe").toPath(), "new");
		// Port 0 lets the server choose a free port; appPort is set to that port.
		server = UpdateHostStub.start(0, host.getPath(), "app_user", "YOUR_PASSWORD");
		AppContext.settings.set("appPort", String.valueOf(server.getPort()));
		dir = Files.createTempDirectory("aw").toFile();
		System.setProperty("user.dir", dir.getPath());
		new File(dir, "Update").mkdirs();
		Files.writeString(update("assistWeb.exe"), "old");
		MainFrame.display = Display.getDefault();
		MainFrame.shell = new Shell(MainFrame.display);
		panel = new AssistWindow(MainFrame.shell, SWT.BORDER);
		MainFrame.shell.open();
	}

	@AfterEach
	void tearDown() throws Exception {
		System.setProperty("user.dir", home);
		MainFrame.shell.dispose();
		server.stop(true);
	}

	@Test
	void confirmingDownloadsExecutableIntoUpdate() throws Exception {
		// Yes starts the download; No declines the restart prompt, which would end the program.
		click("Yes(是)", "No(否)");
		assertEquals("new", Files.readString(update("assistWeb.exe")));
		// The backup assistWebx.exe must be gone after a successful download.
		assertFalse(Files.exists(update("assistWebx.exe")));
		assertTrue(seen.toString().contains("完成"), seen.toString());
	}

	@Test
	void failedDownloadShowsFailureAndRestoresBackup() throws Exception {
		// With the server stopped the download fails, so the second dialog is the failure notice,
		// answered with 確認.
		server.stop(true);
		click("Yes(是)", "確認");
		assertTrue(seen.toString().contains("失敗"), seen.toString());
		assertEquals("old", Files.readString(update("assistWeb.exe")));
		// The old executable is back in place and its backup copy is kept.
		assertEquals("old", Files.readString(update("assistWebx.exe")));
	}

	@Test
	void decliningDoesNothing() throws Exception {
		click("No(否)");
		assertEquals("old", Files.readString(update("assistWeb.exe")));
		assertFalse(Files.exists(update("assistWebx.exe")));
	}

	@Test
	void downloadFailsWhenAnyNamedFileIsMissing() {
		String[] names = { "assistWeb.exe", "io-7.1.16.jar" };
		// The second name does not exist on the host, so the whole call must return false.
		assertFalse(DbUtil.downloadFilesFromHost("127.0.0.1", "app_user", "YOUR_PASSWORD", dir.getPath() + File.separator, "/home/app_user/download/assistWeb_Match/", names, true));
		// The file that was present is still written to the target folder.
		assertTrue(new File(dir, "assistWeb.exe").exists());
	}

	private Path update(String name) {
		return new File(dir, "Update" + File.separator + name).toPath();
	}

	/**
	 * presses the update button and answers each dialog it opens with the button of the next answer;
	 * a dialog beyond the answers is noted and closed (confirm then says No)
	 */
	private void click(String... answers) {
		// Answers are used up in the order the dialogs appear.
		Deque<String> plan = new ArrayDeque<>(Arrays.asList(answers));
		answer(Map.of("", s -> {
			// Every dialog's label text is recorded, answered or not.
			seen.add(all(s, Label.class).stream().map(Label::getText).collect(Collectors.joining()));
			if (!plan.isEmpty()) {
				press(s, plan.poll());
			}
			// The dialog is closed only if pressing the answer did not already close it.
			if (!s.isDisposed()) {
				s.dispose();
			}
		}), () -> panel.buttons[3].notifyListeners(SWT.Selection, new Event()));
		// One dialog per answer; an extra or missing dialog fails the test.
		assertEquals(answers.length, seen.size(), seen.toString());
	}
}
