/*
 * Tests the main window's 站別選擇 button on a fresh working folder, with licences for two groups
 * applied. then() arms a chain of timers before pressing the button. Each timer runs one step on
 * the topmost dialog and then arms the next, because the dialogs block the pressing call. After
 * the steps, the tests read the saved properties file and the settings.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 站別選擇 from the main window, behind the licence check: two granted groups, a group chosen,
 * then a station picked from its list.
 */
class StationSelectTest {
	private final Display display = Display.getDefault();
	private final String home = System.getProperty("user.dir");
	private File dir;
	private AssistWindow panel;

	@BeforeEach
	void open() throws Exception {
		// The database connection is opened while user.dir still points at the project folder.
		AppContext.getConnection();
		dir = Files.createTempDirectory("aw").toFile();
		System.setProperty("user.dir", dir.getPath());
		// no address yet, so that picking a station saves it
		AppContext.settings.setStationAddress("");
		// the groups a licence for the Ns and the Us group would grant
		AppContext.settings.applyLicense("ns_station@29991231");
		// Two licences give two groups, so the group dialog appears before the station list.
		AppContext.settings.applyLicense("us_station@29991231");
		MainFrame.display = display;
		MainFrame.shell = new Shell(display);
		MainFrame.shell.setLayout(new GridLayout(1, false));
		panel = new AssistWindow(MainFrame.shell, SWT.BORDER);
		MainFrame.shell.open();
	}

	@AfterEach
	void close() {
		MainFrame.shell.dispose();
		// Restores the address the other tests expect and the working folder.
		AppContext.settings.setStationAddress("127.0.0.1");
		System.setProperty("user.dir", home);
	}

	@Test
	void groupThenStationIsSavedAndMainWindowCleared() throws Exception {
		// Confirms the first group, then picks the first station in its list.
		then(d -> press(d, "確認"), d -> pick(d, 0));
		String saved = Files.readString(new File(dir, "assistweb.properties").toPath());
		assertTrue(saved.contains("stationId=N001"), saved);
		assertTrue(saved.contains("stationAddress=127.0.0.1"), saved);
		// Only station fields are written; no version entry is saved.
		assertFalse(saved.contains("version="), saved);
		assertEquals("N001", AppContext.settings.getCode());
		// After a pick the main window's first field is emptied and the result panel hidden.
		assertEquals("", panel.fields[0][0].getText());
		assertFalse(panel.resultPanel.getVisible());
	}

	@Test
	void cancelOrInvalidAddressSavesNothing() {
		// Closing the group dialog is the cancel case.
		then(d -> d.close());
		// With an empty station address the third station, N009, is selected but nothing is
		// written.
		then(d -> press(d, "確認"), d -> pick(d, 2));
		assertEquals("N009", AppContext.selector.getStationFields().get(0));
		assertFalse(new File(dir, "assistweb.properties").exists());
		assertEquals("", AppContext.settings.getStationAddress());
	}

	/** Presses 站別選擇 and runs each step, in turn, on the dialog open at that point. */
	@SafeVarargs
	private void then(Consumer<Shell>... steps) {
		// Timers must be armed before the press, because the dialog blocks the pressing call.
		step(steps, 0);
		panel.buttons[0].notifyListeners(SWT.Selection, new Event());
	}

	private void step(Consumer<Shell>[] steps, int i) {
		// Each step waits 700 ms for its dialog; the last shell in getShells() is taken as the one
		// open now.
		display.timerExec(700, () -> {
			Shell[] open = MainFrame.shell.getShells();
			steps[i].accept(open[open.length - 1]);
			if (i + 1 < steps.length) {
				step(steps, i + 1);
			}
		});
	}
}
