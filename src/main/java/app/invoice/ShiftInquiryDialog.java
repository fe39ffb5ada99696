/*
 * Shows a dialog for entering one shift code and leaves the result in
 * AppContext.reportSettings.name. The parent shell is disabled, and the dialog is built and
 * prefilled from the previous name. A local event loop then runs until a listener closes the
 * shell, and after that the parent is enabled again. Confirm writes the accepted text to the
 * shared name and cancel writes an empty string, so callers read that field after the constructor
 * returns. The calendar, key and verify listeners read and change the package-visible widgets
 * directly.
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

//訂出查詢條件
public final class ShiftInquiryDialog extends Thread implements Runnable{
	
//顯示控制項	
	private Display		display;
	/**
	 * Package-visible so the listeners can read the text and enable or focus the buttons; all of
	 * them are set in the two-argument constructor.
	 */
	Shell				dialogShell;
	Text				shiftText;
	Button				calendarButton;
	Button				cancel;
	Button				confirmButton; 
	/**
	 * All the work happens in the nested two-argument construction, which returns only after the
	 * dialog closes.
	 */
	public ShiftInquiryDialog(Shell splash)
	{
		ShiftInquiryDialog inquiry_shift = new ShiftInquiryDialog(splash,"班別");
		inquiry_shift.start();
	}		
//------------------------------------------------------------------------------------------
	public ShiftInquiryDialog(Shell splash,String title) 
	{
		// Keeps the parent from taking input while the dialog is open; it is enabled again after
		// the try block, even if building the dialog throws.
		splash.setEnabled(false);
				
		int diag_width 		= 100;
		int diag_height 	= 100;	        
		
		String code_start = AppContext.reportSettings.name;
		
		// With no earlier name, the field starts as today's date string followed by "_1".
		if(code_start.length()==0) code_start  = String.valueOf(DateUtil.getToday())+"_1";
		
		try
		{
			display  	  = Display.getDefault();			
			dialogShell   = new Shell(splash,SWT.ON_TOP|SWT.BORDER|SWT.TITLE);
			dialogShell.setSize(diag_width,diag_height);
			// Centers the dialog on the parent; when the parent is narrower than the dialog,
			// Math.max keeps the left edges aligned. Example: parent x 100 and width 800 give 100
			// + 350 = 450.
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
	        // Two columns: the title spans both, then the text sits beside the calendar button,
	        // then cancel sits beside confirm.
	        grid_layout.numColumns			 = 2;
	         	        
	        container.setLayout(grid_layout);
	        
	        //顯示標題
			final Label label_title = new Label(container,SWT.CENTER);
			label_title.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label_title.setBackground(container.getBackground());
			label_title.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,2,1));
			label_title.setFont(AppContext.fonts.getFont(18));
			label_title.setText(title);		
			
			//起始班次名稱
			shiftText = new Text(container,SWT.SINGLE|SWT.BORDER);					
			shiftText.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
			shiftText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			shiftText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			// Nine characters is the longest form that confirm accepts.
			shiftText.setTextLimit(9);
			shiftText.setFont(AppContext.fonts.getFont(14));
			shiftText.setText(code_start);			
			
			//快選按鈕
			calendarButton = new Button(container,SWT.PUSH|SWT.BORDER|1);
			calendarButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
			calendarButton.setFont(AppContext.fonts.getFont(12));
			calendarButton.setImage(AppContext.images.getImage("Calendar"));
			calendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			calendarButton.setToolTipText("快選");
			
			calendarButton.addSelectionListener(new ShiftButtonListener(this));
			
			ShiftKeyListener2 keyListener = new ShiftKeyListener2(this);
			// The verify listener filters characters as they are typed; the key listener handles
			// Enter.
			DigitVerifyListener3 verifyListener  = new DigitVerifyListener3(this);			
			shiftText.addVerifyListener(verifyListener);
			shiftText.addKeyListener(keyListener);
			
			//取消鍵
			cancel = new Button(container,SWT.PUSH|SWT.BORDER|1);
			cancel.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,1,1));
			cancel.setFont(AppContext.fonts.getFont(16));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancel.addSelectionListener(new CancelSelectionListener(this));
			
			//確認繼續
			confirmButton = new Button(container,SWT.PUSH|SWT.BORDER|1);
			confirmButton.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,1,1));
			confirmButton.setFont(AppContext.fonts.getFont(16));
			confirmButton.setText("確認");
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			confirmButton.addSelectionListener(new ConfirmSelectionListener(this));			
			
			dialogShell.setActive();			
			dialogShell.open();
			// Packed after opening so the shell takes its preferred size; the next lines center it
			// again with that size.
			dialogShell.pack();
			
			final int shell_width  = dialogShell.getBounds().width;
	        final int shell_height = dialogShell.getBounds().height;
	        final int shell_x      = splash.getBounds().x + Math.max(0,(splash.getBounds().width  - shell_width)/2) ;
	        final int shell_y      = splash.getBounds().y + Math.max(0,(splash.getBounds().height - shell_height)/2) ;
	        dialogShell.setBounds(shell_x, shell_y, shell_width, shell_height);
	        
			// Blocks here, dispatching events, until cancel or confirm closes the shell.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch()) display.sleep();
			}				
		}
		catch(Exception ex)
		{
			// Errors are only printed, and the parent is still enabled again.
			System.err.println("inquiry_shift_1 :"+ex);
		}				
		splash.setEnabled(true);
	}		
}
