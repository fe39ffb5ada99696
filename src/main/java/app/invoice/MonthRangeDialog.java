/*
 * Shows a dialog for entering a start and an end month as six-character values, and holds the
 * parent shell disabled until it closes. The constructor seeds both fields from
 * AppContext.reportSettings, falling back to the current month. It builds a three-column grid with
 * a label, text field and calendar button for each month plus Cancel and Confirm. It then runs its
 * own event loop and returns only after dialogShell is disposed. The key, verify and pick
 * listeners read and write the package-private fields directly.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** 
 * 年月範圍選取對話窗 
 */ 
public final class MonthRangeDialog extends Thread implements Runnable {
	// SWT 元件 
	private Display display 	      	= null; 
	/**
	 * Its disposal is the only way out of the event loop in the constructor.
	 */
	Shell dialogShell 					= null; 
	
	/**
	 * Both month fields hold at most six characters. MonthInputKeyListener and the pick listeners
	 * treat exactly six as complete.
	 */
	Text startText						= null;
	/**
	 * Each pick button has its own listener that opens the calendar popup for its field only.
	 */
	Button startPickButton  			= null; 
	Text endText						= null;
	Button endPickButton  				= null; 
	
	/**
	 * StartMonthPickListener and EndMonthPickListener disable both buttons while a calendar is
	 * open, then enable them again.
	 */
	Button cancel 						= null; 
	Button confirmButton				= null; 

  
   	/** 
	 * 年月查詢對話窗 
	 *  
	 */ 
	public MonthRangeDialog(Shell parentShell) { 
		Composite sash 			= null; 
		FillLayout mainLayout = null; 
		GridLayout googleGridLayout  = null; 
		Label label 			= null; 
		
		GridData gridData 	= null; 
		String startMonth = "";
		String endMonth = "";
		
		// Start month is kept in reportSettings.startMonth and end month in reportSettings.endMonth; an
		// empty value means nothing has been chosen yet.
		startMonth = AppContext.reportSettings.startMonth;
		// Both settings must not be null, since length() is called on them before the try block.
		endMonth = AppContext.reportSettings.endMonth;
		
		if (startMonth.length() == 0 ) {
			// The default is the first six characters of DateUtil.getDate() with every '/'
			// removed. substring throws if fewer than six remain, and here that would escape the
			// constructor before the parent is disabled.
			startMonth = DateUtil.getDate().replace("/", "").substring(0, 6);			
		} // end of if
		
		if (endMonth.length() == 0 ) {
			endMonth = DateUtil.getDate().replace("/", "").substring(0, 6);			
		} // end of if		

		// The parent stays disabled while the event loop runs. It is enabled again after the
		// catch, so an exception during setup still leaves it usable.
		parentShell.setEnabled(false);	

		// Exceptions from building or running the dialog are only printed to standard error. The
		// parent is then enabled again and the constructor returns.
		try {			
			// 取得 Display 
			display = Display.getDefault(); 
			
			// 對話窗 Shell 
			dialogShell = new Shell(parentShell, SWT.TITLE | SWT.BORDER | SWT.ON_TOP); 
			// Provisional size, used only to centre the shell before its content exists; pack()
			// later replaces it.
			dialogShell.setSize(100, 100); 
			int x = parentShell.getBounds().x+Math.max(0, (parentShell.getBounds().width - 100)/2);
			int y = parentShell.getBounds().y+Math.max(0, (parentShell.getBounds().height - 100)/2);
			dialogShell.setBounds(x, y, 100, 100);	
			GridLayout gridLayoutX = new GridLayout(1, false);
			dialogShell.setLayout(gridLayoutX);
			dialogShell.setBackground(new Color(display, new RGB(255, 128, 64)));
			dialogShell.setText("查詢月份 (西元年+月)"); 
			
			// 主要 Layout 
			mainLayout = new FillLayout(); 
			mainLayout.type = SWT.HORIZONTAL ; 
			mainLayout.marginHeight = 0; 
			mainLayout.marginWidth = 0; 
			mainLayout.spacing = 0; 
			
			// Sash
			sash = new Composite(dialogShell, SWT.NONE);	
			sash.setBackground(new Color(display, new RGB(255, 255, 208)));
			sash.setLayout(mainLayout); 
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);       
			sash.setLayoutData(gridData);	
			
			// 內部按鈕元件 
			googleGridLayout = new GridLayout();                                      
			googleGridLayout.makeColumnsEqualWidth = true;    
			googleGridLayout.verticalSpacing = 15;                              
			googleGridLayout.horizontalSpacing = 20 ; 	
			// With three columns, each month takes one row of label, field and pick button. The
			// last row puts Cancel in one cell and Confirm across the other two.
			googleGridLayout.numColumns = 3; // 三欄                                      
			sash.setLayout(googleGridLayout);  	
									
			// 起始月份標籤 
			label = new Label(sash, SWT.CENTER); 
			label.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label.setBackground(sash.getBackground());
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); 
			label.setLayoutData(gridData); 
			label.setFont(AppContext.fonts.getFont(14)); 			
			label.setText("起始月份");
			
			// 起始月份文字輸入框
			startText = new Text(sash, SWT.SINGLE | SWT.BORDER); 
			gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1); 
			startText.setLayoutData(gridData);
			startText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			startText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			// Six matches the completeness test in MonthInputKeyListener and the length
			// StartMonthPickListener accepts from the calendar.
			startText.setTextLimit(6);
			startText.setFont(AppContext.fonts.getFont(14)); 					
			startText.setText(startMonth); 	
			
			// 日曆彈出選單按鈕 
			startPickButton = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1); 
			startPickButton.setLayoutData(gridData);                                    
			startPickButton.setFont(AppContext.fonts.getFont(12));     
			startPickButton.setImage(AppContext.images.getImage("Calendar")); 
			startPickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			startPickButton.setToolTipText("快選");                   
			startPickButton.addSelectionListener(new StartMonthPickListener(this));  	

			// 結束月份標籤 
			label = new Label(sash, SWT.CENTER); 
			label.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label.setBackground(sash.getBackground());
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); 
			label.setLayoutData(gridData); 
			label.setFont(AppContext.fonts.getFont(14)); 			
			label.setText("結束月份");
			
			// 結束月份文字輸入框
			endText = new Text(sash, SWT.SINGLE | SWT.BORDER); 
			gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1); 
			endText.setLayoutData(gridData);
			endText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			endText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			endText.setTextLimit(6);
			endText.setFont(AppContext.fonts.getFont(14)); 					
			endText.setText(endMonth); 	
			
			// 日曆彈出選單按鈕 
			endPickButton = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1); 
			endPickButton.setLayoutData(gridData);                                    
			endPickButton.setFont(AppContext.fonts.getFont(12));     
			endPickButton.setImage(AppContext.images.getImage("Calendar")); 
			endPickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			endPickButton.setToolTipText("快選");                   
			endPickButton.addSelectionListener(new EndMonthPickListener(this));  	

			// 文字框事件接聽器
		    MonthInputKeyListener enterKeyListener = new MonthInputKeyListener(this);
			DigitOnlyVerifyListener verifyListener = new DigitOnlyVerifyListener(this);
			startText.addVerifyListener(verifyListener);
			endText.addVerifyListener(verifyListener);
			startText.addKeyListener(enterKeyListener);
			endText.addKeyListener(enterKeyListener);

			// 取消按鈕 
			cancel = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1); 
			cancel.setLayoutData(gridData);      
			cancel.setFont(AppContext.fonts.getFont(16)); 
			cancel.setText("取消"); 
			cancel.setImage(AppContext.images.getImage("Hand_right")); 
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			cancel.addSelectionListener(new ClearAndCloseListener(this));  
			
			// 確定按鈕 
			confirmButton = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1); 
			confirmButton.setLayoutData(gridData);      
			confirmButton.setFont(AppContext.fonts.getFont(16)); 
			confirmButton.setText("確認"); 
			confirmButton.setImage(AppContext.images.getImage("Hand_right")); 
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			confirmButton.addSelectionListener(new SaveAndCloseListener(this));  
			
			// 開啟對話窗 
			dialogShell.setActive(); 
			dialogShell.open(); 
			// Packing after open() fits the shell to its widgets, and the next lines centre it
			// again using that packed size.
			dialogShell.pack();
			int width = dialogShell.getBounds().width;
			int height = dialogShell.getBounds().height;
		
			// If the dialog is wider or taller than the parent, Math.max pins it to the parent's
			// left or top edge. A parent at y 100 and 400 high with a dialog 250 high gives y 100
			// + 75 = 175, while a dialog 500 high gives y 100.
			x = parentShell.getBounds().x+Math.max(0, (parentShell.getBounds().width - width)/2);
			y = parentShell.getBounds().y+Math.max(0, (parentShell.getBounds().height - height)/2);
			dialogShell.setBounds(x, y, width, height);				

			// 事件迴圈，直到對話窗關閉 
			while (!dialogShell.isDisposed()) 
				if (!display.readAndDispatch()) display.sleep(); 
				
		} catch (Exception e) { System.err.println("inquiry_month2 :" + e); } 
			
		parentShell.setEnabled(true);
				
	} // end of MonthRangeDialog() 
	
} // end of MonthRangeDialog
