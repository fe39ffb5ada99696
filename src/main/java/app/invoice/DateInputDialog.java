/*
 * Shows a small dialog for entering one date and keeps the result in
 * AppContext.reportSettings.startDate. The constructor does all the work: it disables the parent
 * shell, builds a shell with a label, a ten-character text field, a calendar pick button, Cancel
 * and Confirm, then runs its own event loop and returns only after the shell is disposed. The
 * attached listeners reach back into the package-private fields: Cancel always writes startDate,
 * Confirm writes it only when the text passes its checks, and each then closes the shell, which
 * ends the loop.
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
 * 西元年/月/日選取對話窗 
 */
public final class DateInputDialog extends Thread implements Runnable {
  // SWT 元件 
  private Display display 	      	= null; 
  /**
   * Closed by ClearDateListener and ConfirmDateListener; its disposal is what ends the event loop
   * in the constructor.
   */
  Shell dialogShell 					= null; 
  
  /**
   * ConfirmDateListener accepts only exactly ten characters that DateUtil.isValidDate passes, and
   * DatePickListener overwrites the text with a calendar result.
   */
  Text dateText							= null; 
  Button pickButton  					= null; 
  
  /**
   * DatePickListener disables both buttons while the calendar runs and enables them again
   * afterwards.
   */
  Button cancel 						= null; 
  Button confirmButton					= null; 

  
   	/** 
	 * 西元年/月/日查詢對話窗 
	 *  
	 */ 
	public DateInputDialog(Shell parentShell, String msg) { 
		Composite sash 			= null; 
		FillLayout mainLayout = null; 
		GridLayout googleGridLayout  = null; 
		Label label 			= null; 
		GridData gridData 	= null; 
		String rtnDate = "";
		
		// The date is kept in reportSettings.startDate. An empty value means none has been chosen, and
		// DateHelper.formatDate(-1) supplies the default.
		rtnDate = AppContext.reportSettings.startDate;
		
		// startDate must not be null, because this check runs before the try block and a null
		// would throw out of the constructor.
		if ( rtnDate.length() == 0 ) {
			rtnDate = DateHelper.formatDate(-1);			
		} // end of if
		
		// Disabling the parent makes the dialog act modally. The matching setEnabled(true) comes
		// after the catch, so it runs whether or not building the dialog throws.
		parentShell.setEnabled(false);	
		
		// Any exception while building or running the dialog, such as a null msg at the label
		// step, is only printed to standard error.
		try {			
			// 取得 Display 
			display = Display.getDefault(); 
			
			// 對話窗 Shell 
			dialogShell = new Shell(parentShell, SWT.TITLE | SWT.BORDER | SWT.ON_TOP); 
			dialogShell.setSize(100, 100); 
			int x = parentShell.getBounds().x+Math.max(0, (parentShell.getBounds().width - 100)/2);
			int y = parentShell.getBounds().y+Math.max(0, (parentShell.getBounds().height - 100)/2);
			dialogShell.setBounds(x, y, 100, 100);	
			GridLayout gridLayoutX = new GridLayout(1, false);
			dialogShell.setLayout(gridLayoutX);
			dialogShell.setBackground(new Color(display, new RGB(255, 128, 64)));
			dialogShell.setText("西元年/月/日"); 
			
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
			// Three columns give a row of label, date field and pick button, then a row with
			// Cancel in one cell and Confirm spanning the remaining two.
			googleGridLayout.numColumns = 3; // 三欄                                      
			sash.setLayout(googleGridLayout);  	
									
			// 日期標籤 
			label = new Label(sash, SWT.CENTER); 
			label.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label.setBackground(sash.getBackground());
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); 
			label.setLayoutData(gridData); 
			label.setFont(AppContext.fonts.getFont(14)); 			
			
			// 標籤文字，未指定時使用預設
        	if (msg.length() > 0)
			    label.setText(msg);
        	else
        	    label.setText("西元日期");

			// 日期文字輸入框
			dateText = new Text(sash, SWT.SINGLE | SWT.BORDER); 
			gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1); 
			dateText.setLayoutData(gridData);
			dateText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			dateText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			dateText.setTextLimit(10);
			dateText.setFont(AppContext.fonts.getFont(14)); 					
			dateText.setText(rtnDate); 	
			
			// 日曆彈出選單按鈕 
			pickButton = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1); 
			pickButton.setLayoutData(gridData);                                    
			pickButton.setFont(AppContext.fonts.getFont(12));     
			pickButton.setImage(AppContext.images.getImage("Calendar")); 
			pickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			pickButton.setToolTipText("快選");                   
			pickButton.addSelectionListener(new DatePickListener(this));  	

			// 文字框事件接聽器
		    DateEnterKeyListener enterKeyListener = new DateEnterKeyListener(this);
			// The verify listener rejects any single typed character other than a digit or '/'.
			// Multi-character inserts such as pastes, and deletions, pass unchecked.
			DigitsOnlyVerifyListener verifyListener = new DigitsOnlyVerifyListener(this);
			dateText.addVerifyListener(verifyListener);
			dateText.addKeyListener(enterKeyListener);
			
			// 取消按鈕 
			cancel = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1); 
			cancel.setLayoutData(gridData);      
			cancel.setFont(AppContext.fonts.getFont(16)); 
			cancel.setText("取消"); 
			cancel.setImage(AppContext.images.getImage("Hand_right")); 
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			cancel.addSelectionListener(new ClearDateListener(this));  
			
			// 確定按鈕 
			confirmButton = new Button(sash, SWT.PUSH | SWT.BORDER | 1); 
			gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1); 
			confirmButton.setLayoutData(gridData);      
			confirmButton.setFont(AppContext.fonts.getFont(16)); 
			confirmButton.setText("確認"); 
			confirmButton.setImage(AppContext.images.getImage("Hand_right")); 
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));                 
			confirmButton.addSelectionListener(new ConfirmDateListener(this));  
			
			// 開啟對話窗 
			dialogShell.setActive(); 
			dialogShell.open(); 
			// pack() after open() resizes the shell to fit its content, so the position is
			// recomputed from the packed size.
			dialogShell.pack();
			int width = dialogShell.getBounds().width;
			int height = dialogShell.getBounds().height;
		
			// Math.max keeps an oversized dialog from starting left of or above the parent. A
			// parent at x 200 and 800 wide with a dialog 300 wide gives x 200 + 250 = 450, while a
			// dialog 900 wide gives x 200.
			x = parentShell.getBounds().x+Math.max(0, (parentShell.getBounds().width - width)/2);
			y = parentShell.getBounds().y+Math.max(0, (parentShell.getBounds().height - height)/2);
			dialogShell.setBounds(x, y, width, height);				

			// 事件迴圈，直到對話窗關閉 
			while (!dialogShell.isDisposed()) 
				if (!display.readAndDispatch()) display.sleep(); 
				
		} catch (Exception e) { System.err.println("inquiry_date1 :" + e); } 
			
		parentShell.setEnabled(true);
				
	} // end of DateInputDialog() 
	
} // end of DateInputDialog
