/*
 * Checks start-up in three ways: the main window is built by hand as MainFrame does,
 * MainFrame.main is run from an empty working folder, and the licence checks are called directly.
 * The working folder is switched through the user.dir property and restored in finally.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;
import app.invoice.DateUtil;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The licence check refuses a start without a valid key; behind it, the main window as
 * MainFrame builds it, with its four controls and the clock ticking.
 */
class StartTest {

	@Test
	void mainWindowShowsControlsAndTicksClock() {
		Display display = Display.getDefault();
		MainFrame.display = display;
		MainFrame.shell = new Shell(SWT.BORDER | SWT.MAX | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
		MainFrame.shell.setLayout(new GridLayout(1, false));
		AssistWindow panel = new AssistWindow(MainFrame.shell, SWT.BORDER);
		panel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		MainFrame.shell.setMaximized(true);
		MainFrame.shell.open();
		try {
			// The panel must hold exactly four buttons.
			assertEquals(4, all(panel, Button.class).size());
			// The first wait, with "", returns the first time shown. The second waits until the
			// text differs from it, which proves the clock ticks; each wait gives up after three
			// seconds.
			String first = waitForClock(display, panel, "");
			assertTrue(first.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2} 星期[一二三四五六日]"), first);
			assertNotEquals(first, waitForClock(display, panel, first));
		} finally {
			MainFrame.shell.dispose();
		}
	}

	@Test
	void startWithoutKeyShowsErrorAndEnds() throws Exception {
		Display display = Display.getDefault();
		File dir = Files.createTempDirectory("aw").toFile();
		String home = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			// the error box is native: answer it with Enter once it is up
			display.timerExec(1500, () -> pressEnter());
			MainFrame.shell = null;
			MainFrame.main(new String[0]);
			// A shell that stays null shows that main ended before building the main window.
			assertNull(MainFrame.shell);
		} finally {
			System.setProperty("user.dir", home);
		}
	}

	@Test
	void missingOrDamagedKeyIsRefused() throws Exception {
		File dir = Files.createTempDirectory("aw").toFile();
		String home = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			assertFalse(AppContext.settings.isLicensed());
			// A key file with invalid content must be refused just like a missing one.
			Files.writeString(new File(dir, "assistWeb.key").toPath(), "damaged-key-text");
			assertFalse(AppContext.settings.isLicensed());
			assertFalse(DateUtil.isValidArgument(new File(dir, "other.key").getPath()));
		} finally {
			System.setProperty("user.dir", home);
		}
	}

	private static String waitForClock(Display display, AssistWindow panel, String old) {
		// Events are pumped until the label shows text that differs from old, or until three
		// seconds have passed.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end && (panel.clockLabel.getText().isEmpty() || panel.clockLabel.getText().equals(old))) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return panel.clockLabel.getText();
	}
}
