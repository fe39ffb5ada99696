/*
 * Modal range-entry window built from a vector of row descriptors. Each row gets an enable check
 * box, a label, and start and end fields, each field with a picker button. The constructor builds
 * everything, pumps the SWT event loop itself and returns only after the shell is disposed,
 * keeping the parent disabled meanwhile. Listeners receive this object and work through the
 * package fields: pick listeners write into startTexts and endTexts by row index, and the confirm
 * or cancel listener writes the outcome into AppContext.settings and closes the shell.
 */
package app.invoice;

import java.util.Vector;

import graphics.GraphicsPainter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class RangeSettingsDialog extends Thread implements Runnable {

	// package scope for the listener classes
	Shell shell;
	/**
	 * Used by the gradient listener on inputGroup on each repaint.
	 */
	GraphicsPainter painter=new GraphicsPainter();
	/**
	 * These are parallel arrays with one element per row of ranges; the row index ties a check box
	 * to its start and end fields.
	 */
	Button[] checkBoxes;
	Text[] startTexts;
	Text[] endTexts;
	Vector ranges=new Vector();
	
	private Display display;
	private Cursor cursor;
	private Group inputGroup;
	private Group buttonGroup;
	private Button rangeCancelButton;
	private Button rangeOkButton;
	private int fontSize=11;
		
	public RangeSettingsDialog(Shell parent,String title,Vector args){
		super();
		ranges=args;
		// An empty vector returns before the parent is disabled or any shell is made, so shell
		// stays null and entriesConfirmed is not touched.
		if(ranges.size()==0) return;
		
		// Long lists shrink the row font: 20 or more rows use size 8, 15 to 19 rows use 9, and
		// fewer keep 11.
		if(ranges.size()>=20) fontSize=8;
		else if(ranges.size()>=15) fontSize=9;

		parent.setEnabled(false);		
		
		try{			
			display=Display.getDefault();
			shell=new Shell(parent,SWT.CLOSE);
			cursor=display.getSystemCursor(SWT.CURSOR_HAND);		

			Monitor[] monitors=display.getMonitors();
			
			// The initial height grows 28 pixels per row over a base of 290, so 5 rows give 430;
			// pack later replaces this size.
			int height=290+ranges.size()*28;
			
			GridLayout formLayout=new GridLayout(1,false);
			shell.setLayout(formLayout);
			shell.setSize(700,height);

			int x=monitors[0].getBounds().x+Math.max(0,(monitors[0].getBounds().width-700)/2);
			// The window is centred on the first monitor and then raised by half its height. For
			// example, a 1080-high monitor at y 0 with height 430 gives 325-215=110.
			int y=monitors[0].getBounds().y+Math.max(0,(monitors[0].getBounds().height-height)/2)-height/2;
			
     		// Windows tall enough to start above the screen top are clamped to y 10.
     		if(y<10) y=10;
			
			shell.setBounds(x,y,700,height);
		    shell.setBackground(new Color(display,new RGB(255,128,64)));
	        shell.setText("範圍設定視窗");

	        Composite c=new Composite(shell,SWT.NONE);
	        c.setLayoutData(new GridData(GridData.FILL_BOTH));
			GridLayout layout=new GridLayout();
			layout.horizontalSpacing=0;
			layout.verticalSpacing=0;
			layout.marginBottom=0;
			layout.marginLeft=0;
			layout.marginRight=0;
			layout.marginTop=0;
			layout.numColumns=1;          		
	        c.setLayout(layout);

	        inputGroup=new Group(c,SWT.NONE);
			// The six columns hold one row each: check box, label, start field, start picker, end
			// field and end picker.
			layout=new GridLayout(6,false);
			inputGroup.setLayout(layout);
	        inputGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
			inputGroup.setText("");
			inputGroup.setBackground(new Color(display,new RGB(255, 255,208)));

			inputGroup.addPaintListener(new GradientBackgroundListener(this));		

			checkBoxes=new Button[ranges.size()];
			startTexts=new Text[ranges.size()];
			endTexts=new Text[ranges.size()];			

            for(int i=0; i<ranges.size(); i++){
        		// Each row is a String array read by position: 0 is the type, 2 the label text, 4
        		// the text limit, 6 the input-mask code, 7 "y" in any case for a checked box, 8
        		// the start value and 9 the end value.
        		String[] row=(String[])ranges.get(i);
        		String padName=row[2]+" 區間";
        		String type=row[0];
        		// A non-numeric row[4] throws NumberFormatException. The outer catch then ends the
        		// whole dialog setup.
        		int length=Integer.valueOf(row[4]).intValue();
        		String inputType=row[6];
        		boolean ynFlag=row[7].toLowerCase().equals("y");        		
        		String first=row[8];
        		String second=row[9];     			        		
				// Blank stored values are replaced by defaultValueFor(type), which yields an empty
				// string for unlisted types.
				if(first.length()==0) first=defaultValueFor(type);
				if(second.length()==0) second=defaultValueFor(type);   

				checkBoxes[i]=new Button(inputGroup,SWT.CHECK);
				checkBoxes[i].setLayoutData(new GridData(SWT.LEFT,SWT.CENTER,true,false,1,1));
				checkBoxes[i].setForeground(display.getSystemColor(SWT.COLOR_BLACK));
				checkBoxes[i].setSelection(ynFlag);
				checkBoxes[i].setCursor(cursor);

				Label label=new Label(inputGroup,SWT.RIGHT);
				label.setText(padName);
				label.setFont(AppContext.fonts.getFont(fontSize));
				label.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
				label.setLayoutData(new GridData(SWT.LEFT,SWT.CENTER,true,false,1,1));
				
        		startTexts[i]=new Text(inputGroup,SWT.BORDER|SWT.SINGLE);
        		startTexts[i].setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
        		startTexts[i].setFont(AppContext.fonts.getFont(fontSize));
				startTexts[i].setEnabled(true);
				startTexts[i].setTextLimit(length);
				startTexts[i].setText(first);	
				Button startPickButton=new Button(inputGroup,SWT.BORDER|SWT.PUSH|1);
				startPickButton.setFont(AppContext.fonts.getFont(fontSize));
				if(type.length()>0) startPickButton.setImage(AppContext.images.getImage("Calendar"));
				startPickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HELP));
				startPickButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,true,false,1,1));
				// The dialog title is passed as the picker label.
				startPickButton.addSelectionListener(new RangeFirstPickListener(this,type,startPickButton,i,title));

				endTexts[i]=new Text(inputGroup,SWT.BORDER|SWT.SINGLE);
        		endTexts[i].setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
        		endTexts[i].setFont(AppContext.fonts.getFont(fontSize));
				endTexts[i].setEnabled(true);
				endTexts[i].setTextLimit(length);
				endTexts[i].setText(second);				
				Button endPickButton=new Button(inputGroup,SWT.BORDER|SWT.PUSH|1);
				endPickButton.setFont(AppContext.fonts.getFont(fontSize));
				if(type.length()>0) endPickButton.setImage(AppContext.images.getImage("Calendar"));
				endPickButton.setCursor(display.getSystemCursor(SWT.CURSOR_HELP));				
				endPickButton.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,true,false,1,1));
				endPickButton.addSelectionListener(new RangeSecondPickListener(this,type,endPickButton,startPickButton,i,title));

				// An empty type hides both picker buttons, leaving the row for typed input only.
				if(type.length()==0){
					startPickButton.setVisible(false);
					endPickButton.setVisible(false);
				}
				
				// One mask listener is shared by the row's start and end fields, since it holds
				// only the final mask code.
				InputMaskListener listener=new InputMaskListener(this,inputType);
				startTexts[i].addVerifyListener(listener);
				endTexts[i].addVerifyListener(listener); 
            }
			// The button bar sits directly in the shell below the input composite and holds
			// repack, cancel and confirm.
			buttonGroup=new Group(shell,SWT.NONE);
			buttonGroup.setLayout(new GridLayout(3,false));
			buttonGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
			buttonGroup.setBackground(new Color(display,new RGB(0, 116, 168)));						

			Button arrangeButton=new Button(buttonGroup,SWT.PUSH);
			arrangeButton.setFont(AppContext.fonts.getFont(10));
			arrangeButton.setText("整理畫面");			
			arrangeButton.setCursor(cursor);
			arrangeButton.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
			arrangeButton.addSelectionListener(new RangeRepackListener(this));			

			rangeCancelButton=new Button(buttonGroup,SWT.PUSH);
			rangeCancelButton.setFont(AppContext.fonts.getFont(10));
			rangeCancelButton.setText("取消");			
			rangeCancelButton.setCursor(cursor);
			rangeCancelButton.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
			rangeCancelButton.addSelectionListener(new CancelCloseListener(this));

            rangeOkButton=new Button(buttonGroup,SWT.PUSH);
			rangeOkButton.setFont(AppContext.fonts.getFont(10));
			rangeOkButton.setText("確認");			
			rangeOkButton.setCursor(cursor);
			rangeOkButton.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
			rangeOkButton.addSelectionListener(new RangeConfirmListener2(this));		        			
	        
			shell.setActive();
			shell.open();		   	
	   		shell.pack();
				
	   		// Execution blocks here until a listener or the window's close box disposes the shell.
	   		while(!shell.isDisposed()) {
   		    	if(!display.readAndDispatch()) display.sleep();
	   		}				
       	}
		catch(Exception e){
			System.err.println(e);
			// A failed setup reads as a cancel and takes its half-built window with it.
			AppContext.settings.entriesConfirmed=false;
			if(shell!=null) shell.dispose();
		}	
		// The parent is re-enabled after a normal close or a caught setup failure.
		parent.setEnabled(true);
	}
	
	/**
	 * Returns today's date or time via DateUtil in the form each type code selects, removing
	 * separators for the capitalised "Date" and "Time" codes. The "shift" code gives "1", and any
	 * other type gives an empty string.
	 */
	private static String defaultValueFor(String type){
		String value="";
		if(type.equals("date")){
			value=DateUtil.getDate();
		}else if(type.equals("Date")){
			value=DateUtil.getDate().replace("/","");
		}else if(type.equals("date_tw")){
			value=DateUtil.today();
		}else if(type.equals("time")){
			value=DateUtil.getTime();
		}else if(type.equals("Time")){
			value=DateUtil.getTime().replace(":","");
		}else if(type.equals("date_time")){
			value=DateUtil.getDateTime();
		}else if(type.equals("month")){
			// A month takes the first six characters of the date once its slashes are removed.
			value=DateUtil.getDate().replace("/","").substring(0,6);
		}else if(type.equals("month_tw")){
			value=DateUtil.currentRocMonth();
		}else if(type.equals("shift")){
			value="1";
		}
		return value;
	}
	
}
