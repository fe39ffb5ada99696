/*
 * Modal single-date entry window opened over a main shell. The constructor builds the form, runs
 * the SWT event loop itself and returns only once the window is disposed. The main shell stays
 * disabled for that whole time. Each listener is handed this object; the pick-button and Enter-key
 * handlers work through the package fields dateText, pickButton, cancel and okButton while the
 * loop runs.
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

public final class DateInputDialog2 extends Thread implements Runnable{
	
	Shell shell;
	Text dateText;
	Button pickButton;
	Button cancel;
	Button okButton;
	private Display display;
	
	public DateInputDialog2(Shell mainShell){
		super();
		String date=AppContext.settings.rocStartDate;
		// An empty saved start date falls back to DateUtil.formatDate(-1) with its dashes removed.
		if(date.length()==0) date=DateUtil.formatDate(-1).replace("-","");

		// The main shell is re-enabled by the call after the event loop, whether the loop ended
		// normally or setup threw an Exception.
		mainShell.setEnabled(false);
	    try{
			display=Display.getDefault();
			shell=new Shell(mainShell,SWT.ON_TOP|SWT.BORDER|SWT.TITLE);
			shell.setSize(100, 100);
			// The first placement centres a 100 by 100 shell on the main shell, with the offset
			// clamped at 0 so a smaller main shell puts it at its top-left corner. The real size
			// is known only after pack.
			int x=mainShell.getBounds().x+Math.max(0,(mainShell.getBounds().width-100)/2);
			int y=mainShell.getBounds().y+Math.max(0,(mainShell.getBounds().height-100)/2);
			shell.setBounds(x,y,100,100);
			GridLayout formLayout=new GridLayout(1,false);
			shell.setLayout(formLayout);
		    shell.setBackground(new Color(display,new RGB(255,128,64)));
	        shell.setText("民國年+月+日");
	        FillLayout fill=new FillLayout();
	        fill.type=SWT.HORIZONTAL;
	        fill.marginHeight=0;
			fill.marginWidth=0;
			fill.spacing=0;	        
			
			Composite com1=new Composite(shell,SWT.NONE);
			com1.setBackground(new Color(display,new RGB(255, 255,208)));	       
			com1.setLayout(fill);
			com1.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));

			GridLayout inputLayout=new GridLayout();
		    inputLayout.makeColumnsEqualWidth=true;
		    inputLayout.verticalSpacing=15;
	        inputLayout.horizontalSpacing=20;
	        inputLayout.numColumns=3;
	        com1.setLayout(inputLayout);
			Label dateLabel=new Label(com1,SWT.CENTER);
	        dateLabel.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
	        dateLabel.setBackground(com1.getBackground());
	        dateLabel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	        dateLabel.setFont(AppContext.fonts.getFont(14));
	        dateLabel.setText("日期");
	        dateText=new Text(com1,SWT.BORDER|SWT.SINGLE);
	        dateText.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
            dateText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			dateText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));			
			dateText.setTextLimit(9);
			dateText.setFont(AppContext.fonts.getFont(14));
			dateText.setText(date);
			pickButton=new Button(com1,SWT.BORDER|SWT.PUSH|1);
			pickButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
			pickButton.setFont(AppContext.fonts.getFont(12));
			pickButton.setImage(AppContext.images.getImage("Calendar"));
			pickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			pickButton.setToolTipText("快選");	
			
	        pickButton.addSelectionListener(new DatePickButtonListener(this));
	        // The date field uses this Enter handler, which moves focus to the confirm button only
	        // when the text is seven characters long.
	        EnterKeyListener listener=new EnterKeyListener(this);
	        dateText.addVerifyListener(new DateTextVerifyListener(this));
	        dateText.addKeyListener(listener);
			cancel=new Button(com1,SWT.BORDER|SWT.PUSH|1);
			cancel.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,1,1));
			cancel.setFont(AppContext.fonts.getFont(16));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancel.addSelectionListener(new DateCancelListener(this));

			okButton=new Button(com1,SWT.BORDER|SWT.PUSH|1);
			okButton.setLayoutData(new GridData(SWT.FILL,SWT.BOTTOM,true,true,2,1));
			okButton.setFont(AppContext.fonts.getFont(16));
			okButton.setText("確認");
			okButton.setImage(AppContext.images.getImage("Hand_right"));
			okButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			okButton.addSelectionListener(new DateOkListener(this));

		    shell.setActive();
		    shell.open();
		    // Packing after open shrinks the window to its preferred size, so the centring is
		    // redone with the packed size. For example, a main shell at x 200 and width 800 with a
		    // packed width of 300 gives x 200+250=450.
		    shell.pack();
			int width=shell.getBounds().width;
			int height=shell.getBounds().height;
			int x3=mainShell.getBounds().x+Math.max(0,(mainShell.getBounds().width-width)/2);
			int y3=mainShell.getBounds().y+Math.max(0,(mainShell.getBounds().height-height)/2);
			shell.setBounds(x3,y3,width,height);
	       
			// The constructor itself pumps events until the shell is disposed, so the caller is
			// blocked until a listener closes the window.
			while(!shell.isDisposed()){
		    	if(!display.readAndDispatch()) display.sleep();
			}			
		}
		catch(Exception e){
	   	 // Any Exception from setup or from the loop is printed and swallowed, so the re-enable
	   	 // below still runs.
	   	 System.err.println("inquiry_date_tw1 :"+e);
		}
		mainShell.setEnabled(true);		
	}		
		
}
