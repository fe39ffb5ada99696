/*
 * Starts the application. With a valid first argument, main opens LicenseWindow. Otherwise it
 * prepares the working directory, writes key files for each trigger file it finds, and stops with
 * an error box if the install is unlicensed and not running from a source tree. Both paths then
 * initialize Bootstrap, the images and the background context, start the AppContext and
 * BackgroundService threads, and wait six seconds. After that, main builds a shell the size of the
 * first monitor, fills it with an AssistWindow panel and runs the SWT event loop until the shell
 * is disposed. The static display, shell and cursor are shared with other classes such as
 * ClockTask and the selection listeners.
 */
import app.invoice.AppContext;
import core.Bootstrap;
import app.invoice.DateHelper;
import app.invoice.DateUtil;
import license.LicenseWindow;
import service.BackgroundService;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * 主程式
 */
public class MainFrame
{
	/**
	 * Shared SWT display; ClockTask posts through it with syncExec, so it must be assigned before
	 * any ClockTask runs, or run() throws a NullPointerException.
	 */
	public static Display display;
	private static Monitor monitors [];
	/**
	 * Shared main shell, used as the parent for dialogs and report windows opened by the
	 * listeners.
	 */
	public static Shell shell;
	private static MainFrame instance;
	private static AssistWindow panel;
	public static Cursor cursor;
	public static int shellWidth, shellHeight;
	/**
	 * Stays empty unless the first argument passes DateUtil.isValidArgument.
	 */
	private static String launchArg = "";

	/**
	 * 程式進入點
	 */
	public static void main(String args[])
	{
		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.NoOpLog");
		
		// A valid argument skips the directory setup, key generation and license check below; once
		// LicenseWindow.open returns, startup still continues at Bootstrap.init.
		if (args.length > 0 && DateUtil.isValidArgument(args[0])) {
			launchArg = args[0];
			
			LicenseWindow.open(launchArg);
		} else {
			// Normalizes to the platform separator and ensures a trailing separator, so later
			// concatenations such as home_path + "key_us" land inside the directory; on Linux,
			// "/opt/app" becomes "/opt/app/".
			String home_path = System.getProperty("user.dir").replace("/", File.separator);
			if (!home_path.endsWith(File.separator)) {
				home_path += File.separator;
			}
			
			if (!new File(home_path).exists()) {
				new File(home_path).mkdirs();
			}
			
			/**
			 * 產生授權碼
			 */
			File generalTrigger = new File(home_path + "samwu");
			// Each trigger block runs once per trigger file: the file is deleted after the loop,
			// even when an exception stopped the loop part way and some key files were not
			// written.
			if (generalTrigger.getAbsoluteFile().exists()) {
				String stations[] = new String[]{"小周", "周文山", "方志遠", "鄭子豪", "孫美玲", "邱國雄", "何志平", "葉欣怡", "蘇靜宜", "東原公用", "財務春梅", "財務志明", "財務淑芬", "財務佩君", "財務怡君", "財務秀英", "財務家豪", "財務建宏", "財務淑惠", "財務美惠", "財務雅婷", "財務宗翰", "財務俊傑", "財務詩涵", "潘立群", "曾冠宇", " 羅振華", " 江柏翰", " 石淑貞", "蔡承恩", "簡欣蓉", " 馬月娥", " 戴偉倫", " 洪明德", "督導彭大偉", "督導田文彬", "督導呂正忠", "督導杜秋月", "督導范世昌", "督導傅惠珍", "督導姚素琴", "督導金志誠", "龔天祥"};
				try {
					String stations2[] = new String[]{"彭大偉@北一區", "唐建民@北二區", "呂正忠@桃一區桃二區", "杜秋月@東區", "范世昌@中一區中二區", "傅惠珍@高雄區", "姚素琴@台南區", "金志誠@屏東區", "董佳玲@雅潭站(CCB77)潭交站(UUN09)"};
					// The bound of 9 matches the length of stations2, so adding an entry there
					// also requires raising this bound.
					for(int i = 0; i < 9; i++) {
						// The plaintext is a prefix, an expiry field and the entry joined by "@";
						// a null or empty result from DateUtil.encrypt skips writing that key.
						String code = DateUtil.encrypt("samwu", "ns_station@20881231@" + stations2[i], false);
						if (code != null && code.length() > 0) {
							String code_file = home_path + "key_ns" + File.separator;
							if (!new File(code_file).exists()) {
								new File(code_file).mkdirs();
							}
							String code_filename = code_file + "assistWeb_ns_" + stations2[i] + ".key";
							// An entry with "@" is split and named part-after-@ first; "X@Y" gives
							// assistWeb_ns_Y_X.key. With more than one "@", only the first two
							// parts are used.
							if (stations2[i].contains("@")) {
								String sa[] = stations2[i].split("@");
								code_filename = code_file + "assistWeb_ns_" + sa[1] + "_" + sa[0] + ".key";
							} 
							DateHelper.writeFile(code_filename, code);
							System.err.println("產生授權碼 " + code_filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				generalTrigger.delete();
			}

			File kuoTrigger = new File(home_path + "samwu_kuo");
			if (kuoTrigger.getAbsoluteFile().exists()) {
				String stations[] = new String[]{"魏子龍", "魏大同", "柯文雄", "連雅琪", "湯美君", "小周"};
				try {
					// The bound of 6 matches the length of stations; keep them in step.
					for(int i = 0; i < 6; i++) {
						String code = DateUtil.encrypt("samwu", "kuo_station@20991231@" + stations[i], false);
						if (code != null && code.length() > 0) {
							String code_file = home_path + "key_kuo" + File.separator;
							if (!new File(code_file).exists()) {
								new File(code_file).mkdirs();
							}
							String code_filename = code_file + "assistWeb_kuo_" + stations[i] + ".key";
							DateHelper.writeFile(code_filename, code);
							System.err.println("產生授權碼 " + code_filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				kuoTrigger.delete();
			}

			File usTrigger = new File(home_path + "samwu_us");
			if (usTrigger.getAbsoluteFile().exists()) {
				String stations[] = new String[]{"歐陽明", "殷秀蘭", "老闆娘", "夏大小姐", "小周"};
				try {
					// The bound of 5 matches the length of stations; keep them in step.
					for(int i = 0; i < 5; i++) {
						String code = DateUtil.encrypt("samwu", "us_station@20881231@" + stations[i], false);
						if (code != null && code.length() > 0) {
							String code_file = home_path + "key_us" + File.separator;
							if (!new File(code_file).exists()) {
								new File(code_file).mkdirs();
							}
							String code_filename = code_file + "assistWeb_us_" + stations[i] + ".key";
							DateHelper.writeFile(code_filename, code);
							System.err.println("產生授權碼 " + code_filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				usTrigger.delete();
			}

			File nsTrigger = new File(home_path + "samwu_ns");
			if (nsTrigger.getAbsoluteFile().exists()) {
				try {
					String station = "AAA24,AAA33,CCB77,CCC22,CCD86,CCE07,CCE85,CCF11,GGA40,HHA55,IIB81,IIC62,IIC66,IIC69,IIC76,IIC77,KKA05,KKA35,KKA36,KKA48,NNC83,NNC94,NNC96,NND04,NND09,NND11,NND12,NND13,SSA46,SSE24,SSE25,SSE26,SSE32,SSE34,SSE36,SSE37,SSE52,SSE63,SSE64,SSE67,SSE73,SSE75,SSE76,TTA09,TTB68,TTB95,TTC37,TTC42,TTC97,TTD14,TTD22,UUA39,UUA50,UUA56,UUA59,UUA60,UUN00,UUN01,UUN02,UUN03,UUN04,UUN05,UUN06,UUN07,YYA18,YYA96,YYB46,YYB61,YYB83,YYC85,YYE02,YYE26,TTD31,TTD32,TTD34,UUN08,UUN09";
					// Commas become "@" and the string is split on "@", giving one code per entry;
					// "A,B" yields ["A", "B"].
					String stations[] = station.replace(",", "@").split("@");
					for(int i = 0; i < stations.length; i++) {
						String station2 = stations[i];
						// Default plaintext for a code; the codes matched below replace it with a
						// longer plaintext that adds two more "@"-separated fields.
						String plain = station2 + "_station@2999";
						if (station2.equals("UUN00")) {
							plain = station2 + "_station@2999@172.23.82.222@大新加油站股份有限公司中華西路加油站";
						} else if (station2.equals("UUA39")) {
							plain = station2 + "_station@2999@10.97.15.222@東原國際股份有限公司花蓮加油站";
						} else if (station2.equals("UUA60")) {
							plain = station2 + "_station@2999@10.97.51.222@東原國際股份有限公司東原吉興路加油站";
						} else if (station2.equals("CCE85")) {
							plain = station2 + "_station@2999@10.97.43.222@東原國際股份有限公司中清交流道加油站";
						} else if (station2.equals("NNC94")) {
							plain = station2 + "_station@2999@10.97.4.222@東原國際股份有限公司東原麻豆加油站";
						} else if (station2.equals("UUN09")) {
							plain = station2 + "_station@2999@203.0.113.222@大新加油站股份有限公司潭交加油站";
						} else if (station2.equals("CCB77")) {
							plain = station2 + "_station@2999@10.97.6.222@東原國際股份有限公司東原雅潭加油站";
						}
						String code = DateUtil.encrypt("samwu", plain, false);
						if (code != null && code.length() > 0) {
							String code_file = home_path + "key_ns_station" + File.separator;
							if (!new File(code_file).exists()) {
								new File(code_file).mkdirs();
							}
							// The key file is named by the station code alone, so rerunning
							// overwrites the same files.
							String code_filename = code_file + "assistWeb_" + station2 + ".key";
							DateHelper.writeFile(code_filename, code);
							System.err.println("產生授權碼 " + code_filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				nsTrigger.delete();
			}

			/**
			 * 未授權且不在原始碼目錄下執行時，顯示錯誤並結束
			 */
			if (!AppContext.settings.isLicensed()) {
				String file = System.getProperty("user.dir").replace("/", File.separator) + File.separator + "src" + File.separator + "MainFrame.java";
				File key = new File(file);
				if (!key.getAbsoluteFile().exists()) {
					// A standalone Shell is created here because display and shell have not been
					// set up yet on this path.
					MessageBox m = new MessageBox(new Shell(SWT.CLOSE), SWT.OK | SWT.ICON_ERROR);
					m.setText("提示訊息");
					m.setMessage("無授權key檔或授權碼key錯誤");
					m.open();
					return;
				}
			}
		}
		
		// Bootstrap, images and the background context are initialized on the main thread before
		// the two worker threads start.
		Bootstrap.init();
		
		AppContext.images.load();
		BackgroundService.context.init();

	    /**
	     * 啟動管理應用程式上下文
	     */
		new Thread(new AppContext()).start();
		
	    // Both runnables run on their own threads and are never joined; main goes on to build the
	    // UI.
	    new Thread(new BackgroundService()).start();
		
		try {
			// A fixed six-second pause gives the worker threads a head start before the UI is
			// built; there is no other synchronization, and an interrupt simply ends the wait
			// early.
			Thread.sleep(6000);
		} catch (Exception e) {
		}
		
		// Display.getDefault creates the display on this thread, making the main thread the UI
		// thread that syncExec and the event loop rely on.
		display = Display.getDefault();
		
		cursor = new Cursor(display, SWT.CURSOR_HAND);

		instance = new MainFrame();

		monitors  = display.getMonitors();
		shell = new Shell(SWT.BORDER | SWT.MAX | SWT.MIN | SWT.CLOSE | SWT.RESIZE);

		// The width takes the full width of the first monitor; monitors[0] is assumed to exist.
		shellWidth = monitors[0].getBounds().width;
		shellHeight = (int)DateHelper.multiply(monitors[0].getBounds().height, 1.00d, 0);
		shell.setSize(shellWidth, shellHeight);
		shell.setText("AssistWeb 加油站輔助管理系統(中油站與台塑站整合系統)   示範電腦資訊有限公司 王大明  0900000000  版權所有 翻拷必究 版別 (" + AppContext.settings.getVersion() + ")");
		shell.setImage(AppContext.images.getImage("Eagle"));
		shell.setBackground(new Color(display, new RGB(255, 255, 200)));
		shell.setLayout(new GridLayout(1, false));

		/**
		 * 視窗置於第一個螢幕中央
		 */
		Rectangle shellBds = shell.getBounds();
		// The origin offset is max(0, (monitor size − shell size) / 2) added to the monitor
		// origin; for a 1920x1080 monitor at (1920, 0) with a shell of the same size, x = 1920 and
		// y = 0. max keeps a larger shell from starting off the monitor's edge.
		int x = monitors[0].getBounds().x + Math.max(0, (monitors[0].getBounds().width - shellBds.width) / 2);
		int y = monitors[0].getBounds().y + Math.max(0, (monitors[0].getBounds().height - shellBds.height) / 2);
		shell.setBounds(x, y, shellWidth, shellHeight);

	    /**
	     * 主畫面元件
	     */
		panel = new AssistWindow(shell, SWT.BORDER);
		panel.setLayout(new GridLayout(1, false));
		panel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		// The listener receives the single MainFrame instance created above.
		shell.addShellListener(new MainShellListener(instance));

		// Maximized before open so the window first appears at full size.
		shell.setMaximized(true);
		open();
	}
	
	/**
	 * 顯示視窗並執行事件迴圈
	 */
	private static void open()
	{
		shell.open();
		shell.layout();
		// Standard SWT loop: dispatch pending events and sleep when none remain; it exits once the
		// shell is disposed, and the display is then disposed, ending the UI.
		while (!shell.isDisposed()) {
			if(!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
