/*
 * Shows a dialog for entering a start and an end shift code and leaves them in
 * AppContext.reportSettings.name and code. The constructor disables the parent and prefills both
 * fields from those shared values. It builds a three-column grid with a label, a text and a
 * calendar button in each row, then runs a local event loop until a listener disposes the shell.
 * Confirm writes both values only when each has 9 characters with '_' at index 7, and cancel
 * writes empty strings. The listeners reach the package-visible widgets directly, and one key
 * listener and one verify listener are shared across both fields.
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

//迄出查詢條件
public final class ShiftRangeDialog extends Thread implements Runnable{
	
//顯示控制項	
	private Display		display;
	/**
	 * Package-visible for the range listeners; each one is assigned in the private constructor
	 * before the event loop starts.
	 */
	Shell				dialogShell;
	Text				startText;
	Text				endText;
	Button				startCalendarButton;
	Button				endCalendarButton;
	Button				cancel;
	Button				confirmButton; 

	/**
	 * The private constructor shows the dialog and returns only after it closes, so the shared
	 * settings hold the result when this constructor returns.
	 */
	public ShiftRangeDialog(Shell splash) {
		new Thread(new ShiftRangeDialog(splash,"","")).start();
	}
//------------------------------------------------------------------------------------------
	private ShiftRangeDialog(Shell splash,String code_begin,String code_end) 
	{
		// Enabled again after the try block, so a failure while building still gives input back to
		// the parent.
		splash.setEnabled(false);
				
		int diag_width 		= 100;
		int diag_height 	= 100;	        
		
		String code_start 	 = AppContext.reportSettings.name;
		String code_stop  	 = AppContext.reportSettings.code;
		
		// An empty stored bound defaults to today's date string plus "_1", separately for start
		// and end.
		if(code_start.length()==0) code_start  = String.valueOf(DateUtil.getToday())+"_1";
		if(code_stop.length()==0) code_stop  = String.valueOf(DateUtil.getToday())+"_1";
		
		try
		{
			display  	  = Display.getDefault();			
			dialogShell   = new Shell(splash,SWT.ON_TOP|SWT.BORDER|SWT.TITLE);
			dialogShell.setSize(diag_width,diag_height);
			// First centering on the parent, using the 100x100 size; Math.max(0, …) pins the
			// dialog to the parent's left or top edge when the parent is smaller.
			final int x   = splash.getBounds().x + Math.max(0,(splash.getBounds().width-diag_width)/2);
	        final int y   = splash.getBounds().y + Math.max(0,(splash.getBounds().height-diag_height)/2);
	        dialogShell.setBounds(x, y, diag_width, diag_height);
	        
	        dialogShell.setLayout(new GridLayout(1,false));
	        dialogShell.setBackground(new Color(display,new RGB(0xff,0x80,0x40)));
	        dialogShell.setText("民國年+月+日_班次");
	        
	        // 畫面主要容器
	        FillLayout container_fill_layout = new FillLayout();
	        container_fill_layout.type 	     = SWT.HORIZONTAL;
	        container_fill_layout.marginHeight = 0;
	        container_fill_layout.marginWidth  = 0;
	        container_fill_layout.spacing	 = 0;
	        
	        Composite container = new Composite(dialogShell,SWT.NONE);	        
	        container.setBackground(new Color(display,new RGB(0xff,0xff,0xd0)));
	        container.setLayout(container_fill_layout);
	        container.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	        
			// 畫面輸入與顯示項目容器
	        GridLayout grid_layout 			 = new GridLayout();
	        grid_layout.makeColumnsEqualWidth = true;
	        grid_layout.verticalSpacing	 	 = 15;
	        grid_layout.horizontalSpacing	 = 20;
	        // Three columns per row: caption, text and calendar button; the last row holds cancel
	        // in one cell and confirm spanning two.
	        grid_layout.numColumns			 = 3;
	         	        
	        container.setLayout(grid_layout);
	        
	        //起始班次標題
			final Label label_code_begin = new Label(container,SWT.CENTER);
			label_code_begin.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label_code_begin.setBackground(container.getBackground());
			label_code_begin.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
			label_code_begin.setFont(AppContext.fonts.getFont(18));
			label_code_begin.setText(code_begin.length()==0?"起始班別":code_begin);		
			
			//起始班次名稱
			startText = new Text(container,SWT.SINGLE|SWT.BORDER);					
			startText.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
			startText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			startText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			// Nine characters is the only length that confirm accepts.
			startText.setTextLimit(9);
			startText.setFont(AppContext.fonts.getFont(14));
			startText.setText(code_start);			
			
			//快選按鈕
			startCalendarButton = new Button(container,SWT.PUSH|SWT.BORDER|1);
			startCalendarButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
			startCalendarButton.setFont(AppContext.fonts.getFont(12));
			startCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			startCalendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			startCalendarButton.setToolTipText("快選");
			
			startCalendarButton.addSelectionListener(new RangeStartButtonListener(this));
			
			//結束班次標題
			final Label label_code_end   = new Label(container,SWT.CENTER);
			label_code_end.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label_code_end.setBackground(container.getBackground());
			label_code_end.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
			label_code_end.setFont(AppContext.fonts.getFont(18));
			label_code_end.setText(code_end.length()==0?"結束班別":code_end);
			
			//結束班次名稱
			endText = new Text(container,SWT.SINGLE|SWT.BORDER);					
			endText.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
			endText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			endText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));				
			endText.setTextLimit(9);
			endText.setFont(AppContext.fonts.getFont(14));
			endText.setText(code_stop);		
			
			//快選按鈕
			endCalendarButton = new Button(container,SWT.PUSH|SWT.BORDER|1);
			endCalendarButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
			endCalendarButton.setFont(AppContext.fonts.getFont(12));
			endCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			endCalendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			endCalendarButton.setToolTipText("快選");
			
			endCalendarButton.addSelectionListener(new RangeEndButtonListener(this));
			
			// Single instances serve both fields; the key listener compares e.widget against
			// startText and endText to choose the next focus.
			RangeKeyListener2 keyListener = new RangeKeyListener2(this);
			RangeVerifyListener verifyListener  = new RangeVerifyListener(this);
			startText.addVerifyListener(verifyListener);
			endText.addVerifyListener(verifyListener);
			startText.addKeyListener(keyListener);
			endText.addKeyListener(keyListener);
			
			//取消鍵
			cancel = new Button(container,SWT.PUSH|SWT.BORDER|1);
			cancel.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,1,1));
			cancel.setFont(AppContext.fonts.getFont(16));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancel.addSelectionListener(new RangeCancelListener2(this));
			
			//確認繼續
			confirmButton = new Button(container,SWT.PUSH|SWT.BORDER|1);
			// Spanning two cells fills the rest of the row after the one-cell cancel.
			confirmButton.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,2,1));
			confirmButton.setFont(AppContext.fonts.getFont(16));
			confirmButton.setText("確認");
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			confirmButton.addSelectionListener(new RangeConfirmListener3(this));			
			
			dialogShell.setActive();			
			dialogShell.open();
			// Packing after open gives the preferred size, then the bounds are worked out again so
			// the packed shell is centered. Example: parent at x 0 with width 600 and shell width
			// 400 give x 100.
			dialogShell.pack();
			
			final int shell_width  = dialogShell.getBounds().width;
	        final int shell_height = dialogShell.getBounds().height;
	        final int shell_x      = splash.getBounds().x + Math.max(0,(splash.getBounds().width  - shell_width)/2) ;
	        final int shell_y      = splash.getBounds().y + Math.max(0,(splash.getBounds().height - shell_height)/2) ;
	        dialogShell.setBounds(shell_x, shell_y, shell_width, shell_height);
	        
			// Runs until confirm or cancel closes the shell; the calendar buttons leave it open.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch()) display.sleep();
			}				
		}
		catch(Exception ex)
		{
			// Exceptions are only printed; the shared settings keep whatever values they had.
			System.err.println("inquiry_shift_2 :"+ex);
		}				
		splash.setEnabled(true);
	}	
}
