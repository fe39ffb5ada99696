/*
 * Shows a pick-list window over a parent shell, chosen by a table key string. The key sets the
 * column headings and the row source: a fixed list, an SQL query run by one of the private loaders
 * below, or a DbUtil call. Rows are held as a Vector of String arrays, one array per row. If no
 * rows load, an error box appears and nothing else happens. Otherwise the parent is disabled and
 * the window is built with a table and search, paging, clear, cancel and confirm controls wired to
 * listener objects that receive this viewer. The table is filled with the first row matching the
 * prefix preselected, and a nested event loop runs until the window is disposed, after which the
 * parent is enabled again.
 */
package quickview;

import app.invoice.AppContext;
import app.invoice.DateHelper;
import app.invoice.DateUtil;
import app.invoice.DbUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Thread already implements Runnable, so the interface clause adds nothing; the public constructor
 * wraps a second, privately built instance in a new Thread.
 */
public final class QuickViewer extends Thread implements Runnable
{
  /**
   * These fields are package-private, so classes in this package, such as the listeners
   * constructed with this viewer, can reach them.
   */
  Shell window = null;
  Display display = null;
  private Cursor cursor = null;
  Table table = null;
  /**
   * Each element is a String array holding the cells of one row, in the same order as columnNames.
   */
  Vector rows = null;
  private String[] columnNames = null;
  /**
   * Starts at 24 and is lowered to the row count when fewer rows are loaded; it sets the table's
   * initial item count.
   */
  int pageSize = 24;
  int pageIndex = 0;
  /**
   * Set only for the product keys, and adds the label, text box and search button above the paging
   * buttons.
   */
  private boolean withSearch = false; 

  /**
   * TableName selects the headings and data source, and PreStr is a prefix used to preselect a row
   * and, for suppliers, to filter the query.
   */
  public QuickViewer(Shell parent, String BackendTable, String TableName, String PreStr)
  {
    // 以 TableName 另開執行緒建立快選視窗；BackendTable 未使用
    Thread thread = new Thread( new QuickViewer(parent,  TableName, PreStr) );
    // Arguments are evaluated first, so the private constructor has already built the window, run
    // its event loop and returned before this start call is reached.
    thread.start();
   
  }

  private QuickViewer(Shell parent, String frontEndTable, String PreStr)
  {
   
    // The shared results vector is replaced before any rows load, so it starts empty for this
    // viewer even when the window never opens because no rows were found.
    AppContext.selector.results = new Vector();
    this.rows = new Vector();
    
    // An unknown key matches no branch here or below, leaving rows empty, so it ends at the error
    // box further down.
    if (frontEndTable.equals("inv_month"))
  {
    this.columnNames = new String[]{"發票年月份"};
    // Years run from the current year plus one down to the current year minus three, five years in
    // all, each with the six even months, giving 30 rows, newest year first.
    for (int i = Integer.valueOf(DateHelper.getCurrentYear()).intValue() + 1; i >= Integer.valueOf(DateHelper.getCurrentYear()).intValue() - 3; i--) {
      // Each row is the year passed through DateHelper.zeroPad with width 4, followed by the month
      // with width 2.
      for (int j = 2; j <= 12; j += 2)
        this.rows.addElement(new String[] { DateHelper.zeroPad(i, 4) + DateHelper.zeroPad(j, 2) });
    }
 } else if (frontEndTable.equals("invoice_type")) {
    this.columnNames = new String[]{"發票型式", "名稱"};
    this.rows.addElement(new String[] { "E", "電子式發票" });
  }
  
 else if (frontEndTable.equals("d_prd_cost"))
  {
    this.columnNames = new String[] {"商品代號", "商品名稱", "進價", "商品碼"};
    // Product keys turn on the search row; the loaders for them return all products with the
    // barcode in the fourth column.
    this.withSearch =true;
    this.rows =loadCostProducts();
  }
  
 else if ((frontEndTable.equals("d_prd_price")) || (frontEndTable.equals("d_prd")))
  {
    this.columnNames = new String[] {"商品代號", "商品名稱", "售價", "商品碼"};
    this.withSearch =true;
    this.rows = loadPriceProducts();
   
  }
  else if (frontEndTable.equals("d_prd_cloud"))
 {
   this.columnNames = new String[] {"商品代號", "商品名稱", "售價", "商品碼"};
    this.withSearch =true;
    this.rows = loadCloudProducts();
   
  }
 else if (frontEndTable.equals("d_prd_supply"))
  {
    this.columnNames = new String[] {"廠商編號", "公司名稱"};
    // PreStr is passed on so the supplier query can be cut down to matching rows.
    this.rows =loadSuppliers(PreStr);
  }
 else if (frontEndTable.equals("d_prd_supply_name"))
  {
    this.columnNames = new String[] {"公司名稱", "統一編號"};
     this.rows =loadSupplierNames();
   
  }
  else if (frontEndTable.equals("exg_eid"))
  {
    this.columnNames = new String[] {"代碼", "名稱"};
   this.rows =  loadExchangeIds();
   
  }
 else if (frontEndTable.equals("exg_wash"))
  {
    this.columnNames = new String[] {"洗車編號", "名稱", "售價"};
    this.rows =  loadWashes();
  }
 else if (frontEndTable.equals("wid"))
  {
    // Uses the same loader and headings as exg_wash.
    this.columnNames = new String[] {"洗車編號", "名稱", "售價"};
    this.rows = loadWashes();
  }
 else if (frontEndTable.equals("customer"))
  {
    this.columnNames = new String[] {"客戶編號", "簡稱"};
   this.rows = loadCustomers();
  }
 else if (frontEndTable.equals("d_customer"))
  {
    this.columnNames = new String[] {"客戶編號", "簡稱"};
    this.rows = loadDCustomers();;
  }
 else if (frontEndTable.equals("product_101"))
  {
    this.columnNames = new String[] {"油品編號", "油品名稱"};
    this.rows =loadProducts101();
  }
 else if (frontEndTable.equals("d_other_prd"))
  {
    this.columnNames = new String[] {"油品編號", "油品名稱"};
    this.rows = loadOtherProducts();
   }
 else if (frontEndTable.equals("accept_type"))
  {
    this.columnNames = new String[] {"收款方式"};
    String[] satypes = { "月結", "半月結", "半月結(上)", "半月結(下)", "次月結 上月26-本月25", "提貨券", "前台開發票收款", "其它" };
    // Eight fixed payment-method options, one per row.
    for (int k = 0; k < satypes.length; k++) {
      this.rows.add(new String[] { satypes[k] });
    }
  }


    // These tests are separate ifs rather than part of the chain above, but the keys are all
    // distinct, so at most one branch sets the rows.
    if (frontEndTable.equals("ns_cpc_station"))
    {
      this.columnNames = new String[] {"加油站代碼", "北基代碼", "公司名稱", "3S_IP", "北基新代碼"};
      // Rows come straight from DbUtil; an empty result goes to the error box like any other key.
      this.rows = DbUtil.getNsCpcStations();
    }
    if (frontEndTable.equals("elin_cpc_station"))
    {
      this.columnNames = new String[] {"加油站代碼", "公司名稱", "伺服器IP"};
      this.rows = DbUtil.getElinCpcStations();
    }
    if (frontEndTable.equals("ns_cpc_abbr"))
    {
      this.columnNames = new String[] {"加油站簡稱", "加油站代碼", "北基代碼", "基新代碼"};
     this.rows =  DbUtil.nsCpcAbbreviations();
    }
    if (frontEndTable.equals("weather"))
    {
      // Seventeen fixed weather choices, one column each.
      this.columnNames = new String[] { "天氣" };
      this.rows.add(new String[] { "晴天" });
      this.rows.add(new String[] { "雨天" });
      this.rows.add(new String[] { "晴雨" });
      this.rows.add(new String[] { "陰天" });
      this.rows.add(new String[] { "陰雨" });
      this.rows.add(new String[] { "小雨" });
      this.rows.add(new String[] { "豪雨" });
      this.rows.add(new String[] { "寒流" });
      this.rows.add(new String[] { "酷寒" });
      this.rows.add(new String[] { "酷熱" });
      this.rows.add(new String[] { "颱風" });
      this.rows.add(new String[] { "早晴晚陰" });
      this.rows.add(new String[] { "早晴晚雨" });
      this.rows.add(new String[] { "早陰晚晴" });
      this.rows.add(new String[] { "早陰晚雨" });
      this.rows.add(new String[] { "早雨晚晴" });
      this.rows.add(new String[] { "早雨晚陰" });
    }
    
    // Returns before the parent is disabled and before any Shell is made, so nothing needs
    // undoing; the box title shows the key that produced no rows.
    if (this.rows.size() == 0) {
      MessageBox mb = new MessageBox(parent, SWT.ICON_ERROR | SWT.OK);
      mb.setText("xinquiry.inquiry_table : " + frontEndTable);
      mb.setMessage("無快選資料!!");
      mb.open();
      return;
    }
    
    // The parent stays disabled while the nested loop below runs and is enabled again at the end
    // of the constructor, on both the normal and the exception path.
    parent.setEnabled(false);
    try {
      this.display = Display.getDefault();
      this.window = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
      // The width is 125 per cell of the first row, capped at 900: four cells give 500, eight
      // would give 1000 and are cut to 900. It counts the row's array length, so the three-slot
      // arrays from the product_101 and d_other_prd loaders give 375 although only two headings
      // exist.
      int windowWidth = ((String[])this.rows.get(0)).length * 125;
      if (windowWidth >= 900)
        windowWidth = 900;
      // This height is only a starting value; pack later replaces the size.
      int windowHeight = 100;
      

      this.window.setSize(windowWidth, windowHeight);
      
      // A system cursor is owned by the Display and is reused for the table, text box and every
      // button.
      this.cursor = this.display.getSystemCursor(SWT.CURSOR_HAND);
      

      // Centers over the parent: a 1000-wide parent and a 500-wide window give an offset of 250. A
      // window wider than the parent gets offset 0, so the left edges line up instead of going
      // negative.
      int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - windowWidth) / 2);
      int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - windowHeight) / 2);
      this.window.setBounds(x, y, windowWidth, windowHeight);
      

      // A single-column grid, so the main composite is the only child and fills the shell.
      GridLayout gridlayout = new GridLayout(1, false);
      this.window.setLayout(gridlayout);
      
      this.window.setBackground(new Color(this.display, new RGB(255, 128, 64)));
      
      this.window.setText("快選視窗 總筆數 " + this.rows.size());
      

      FillLayout fillLayout = new FillLayout();
      fillLayout.type = SWT.HORIZONTAL;
      fillLayout.marginHeight = 0;
      fillLayout.marginWidth = 0;
      fillLayout.spacing = 0;
      

      Composite mainContain = new Composite(this.window, SWT.NONE);
      mainContain.setBackground(new Color(this.display, new RGB(255, 255, 208)));
      mainContain.setLayout(fillLayout);
      mainContain.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      
      gridlayout = new GridLayout();
      gridlayout.makeColumnsEqualWidth = true;
      gridlayout.verticalSpacing = 10;
      gridlayout.horizontalSpacing = 15;
      gridlayout.numColumns = 4;
      // This grid layout replaces the fill layout set above, so the composite's children are
      // placed in four equal-width columns.
      mainContain.setLayout(gridlayout);
      
      // SWT.VIRTUAL makes the table request item contents through SetData events; SINGLE with
      // FULL_SELECTION allows one whole row to be selected at a time.
      this.table = new Table(mainContain, SWT.BORDER | SWT.SINGLE | SWT.H_SCROLL | SWT.VIRTUAL | SWT.FULL_SELECTION);
      GridData gridData = new GridData(GridData.FILL_BOTH);
      this.table.setLayoutData(gridData);
      
      // Replaces the layout data set two lines earlier so the table spans all four grid columns.
      this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
      this.table.setBackground(new Color(this.display, new RGB(255, 255, 208)));
      
      this.table.setForeground(this.display.getSystemColor(SWT.COLOR_BLACK));
      this.table.setCursor(this.cursor);
      

      TableColumn[] tcs = new TableColumn[this.columnNames.length];
      
      for (int i = 0; i < tcs.length; i++) {
        tcs[i] = new TableColumn(this.table, SWT.LEFT);
        tcs[i].setResizable(true);
        // Splits the window width evenly: 500 across 4 columns gives 125 each. packColumns later
        // resizes the columns to their content.
        tcs[i].setWidth(windowWidth / tcs.length);
        tcs[i].setText(this.columnNames[i]);
        tcs[i].setToolTipText("排序");
        

        // Each column gets its own listener carrying its index, so a header click can tell which
        // column to sort by.
        ColumnSortListener sortListener = new ColumnSortListener(this, i);
        tcs[i].addListener(SWT.Selection, sortListener);
      }
      // Only sets the header's sort indicator to the first column, ascending; the rows keep the
      // order their source gave.
      this.table.setSortColumn(tcs[0]);
      this.table.setSortDirection(SWT.UP);
      this.table.setFont(AppContext.fonts.getFont(11));
      this.table.setHeaderVisible(true);
      this.table.setLinesVisible(true);
      // SWT fires SetData for virtual items that need their text; the listener is given this
      // viewer to reach rows and table.
      this.table.addListener(SWT.SetData, new TableShowListener(this));
     

    this.table.addListener(SWT.MouseDown, new TableClickListener(this));
      this.table.addKeyListener(new TableKeyListener(this));
      this.table.addListener(SWT.EraseItem, new TableSelectListener(this));
        
      // With 10 rows the else branch sets pageSize and the item count to 10; with 24 or more the
      // count is 24.
      if (this.rows.size() >= this.pageSize) {
        this.table.setItemCount(this.pageSize);
      } else {
        this.pageSize = this.rows.size();
        this.table.setItemCount(this.pageSize);
      }
      
      // The search row fills one grid row: label 1, text box 2, button 1, four cells in all.
      if (this.withSearch) {
        Label searchLabel = new Label(mainContain, SWT.NONE);
        searchLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
        searchLabel.setText("商品碼");
        searchLabel.setFont(AppContext.fonts.getFont(16));
        searchLabel.setForeground(this.display.getSystemColor(SWT.COLOR_DARK_MAGENTA));
        
        final Text searchText = new Text(mainContain, SWT.BORDER);
        searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        searchText.setFont(AppContext.fonts.getFont(13));
        searchText.setEnabled(true);
        searchText.setText("");
        // Input is capped at 20 characters, and the text box takes focus so typing goes to it
        // first.
        searchText.setTextLimit(20);
        searchText.setCursor(this.cursor);
        searchText.setFocus();
        
        Button searchButton = new Button(mainContain, SWT.PUSH);
       searchButton.setFont(AppContext.fonts.getFont(16));
        searchButton.setText("查詢");
        searchButton.setCursor(this.cursor);
        searchButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // The table key is passed along, so the listener knows which data set is being searched.
        searchButton.addSelectionListener(new SearchButtonListener(this, searchText, frontEndTable));
      }
      
      // Up, down, page up and page down fill one full row of the four-column grid.
      Button btnU = new Button(mainContain, SWT.PUSH);
      btnU.setFont(AppContext.fonts.getFont(16));
      btnU.setText("往上");
     btnU.setImage(AppContext.images.getImage("arrow_up"));
      btnU.setCursor(this.cursor);
      btnU.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnU.addSelectionListener(new UpButtonListener(this));
      
      Button btnD = new Button(mainContain, SWT.PUSH);
       btnD.setFont(AppContext.fonts.getFont(16));
     btnD.setText("往下");
     btnD.setImage(AppContext.images.getImage("arrow_down"));
      btnD.setCursor(this.cursor);
     btnD.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnD.addSelectionListener(new DownButtonListener(this));
      
      Button btnPU = new Button(mainContain, SWT.PUSH);
      btnPU.setFont(AppContext.fonts.getFont(16));
      btnPU.setText("上頁");
      btnPU.setImage(AppContext.images.getImage("Page_up"));
      btnPU.setCursor(this.cursor);
      btnPU.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnPU.addSelectionListener(new PageUpButtonListener(this));
      
      Button btnPD = new Button(mainContain, SWT.PUSH);
     btnPD.setFont(AppContext.fonts.getFont(16));
     btnPD.setText("下頁");
      btnPD.setImage(AppContext.images.getImage("Page_down"));
      btnPD.setCursor(this.cursor);
      btnPD.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnPD.addSelectionListener(new PageDownButtonListener(this));
      
      // Clear, cancel and the two-cell-wide confirm button make up the last full row.
      Button btnCL = new Button(mainContain, SWT.PUSH);
      btnCL.setFont(AppContext.fonts.getFont(16));
     btnCL.setText("設空值");
      btnCL.setCursor(this.cursor);
     btnCL.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnCL.addSelectionListener(new ClearButtonListener(this));
      
      Button btnCancel = new Button(mainContain, SWT.PUSH);
      btnCancel.setFont(AppContext.fonts.getFont(16));
      btnCancel.setText("取消");
      btnCancel.setCursor(this.cursor);
      btnCancel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      btnCancel.addSelectionListener(new CancelButtonListener(this));
      
      Button btnConfirm = new Button(mainContain, SWT.PUSH);
     btnConfirm.setFont(AppContext.fonts.getFont(16));
     btnConfirm.setText("確認");
      btnConfirm.setCursor(this.cursor);
      btnConfirm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
      btnConfirm.addSelectionListener(new ConfirmButtonListener(this));
      
      // Traverse events come from keys such as Escape, Return and Tab pressed in the shell.
      this.window.addListener(SWT.Traverse, new ShellTraverseListener(this));
      

      this.window.open();
      // Pack after open sizes the shell to its children's preferred size, replacing the initial
      // width and 100 height.
      this.window.pack();
      this.window.setActive();
      // Index 0 means PreStr is matched against the first column, except for d_prd_supply, which
      // fillTable also checks against the second.
      fillTable(PreStr, 0, frontEndTable);
      
      // Re-centers using the size from pack, with the same clamping as the first placement.
      int windowWidth2 = this.window.getBounds().width;
      int windowHeight2 = this.window.getBounds().height;
      int x2 = parent.getBounds().x + Math.max(0, (parent.getBounds().width - windowWidth2) / 2);
      int y2 = parent.getBounds().y + Math.max(0, (parent.getBounds().height - windowHeight2) / 2);
      
      this.window.setBounds(x2, y2, windowWidth2, windowHeight2);
      // Because this loop runs inside the constructor, the constructor does not return until the
      // window is disposed.
      while (!this.window.isDisposed()) { //若沒執行到close 會一直停在window loop迴圈
        if (!this.display.readAndDispatch()) {
          this.display.sleep();
        }
      }
    }
    catch (Exception exc)
    {
      // Element 1 of the current stack trace is the method executing this line, so the log shows
      // the class name from DbUtil and the method where the error was caught.
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + "  : " + exc);
      try {
        // If the failure came before the Shell was created, window is still null and the resulting
        // exception is swallowed by the empty catch.
        this.window.close();
      }
      catch (Exception exc2) {}
    }
    parent.setEnabled(true);
  }
  
  /**
   * Resizes every column to fit its header and cell text.
   */
  private void packColumns(Table aTable)
  {
    for (TableColumn tc : aTable.getColumns()) {
      tc.pack();
    }
  }
  
  /**
   * removeAll clears any existing items first, then one item is added per row, so after this call
   * the table holds every row regardless of the earlier item count.
   */
  final void fillTable(String PreStr, int PreIndex, String FrontEndTable)
  {
    this.table.removeAll();
    // Redraw stays off while items are added, so the table is not repainted once per item.
    this.table.setRedraw(false);
    
    // Stays -1 until the first matching row is found; after that, no later row can replace it.
    int pre_sub = -1;
    for (int row = 0; row < this.rows.size(); row++)
    {
      TableItem item = new TableItem(this.table, SWT.NONE);
      item.setText((String[])this.rows.get(row));
      // An empty PreStr skips matching, so the first row is selected.
      if ((pre_sub == -1) && (PreStr.length() > 0))
      {
        // For suppliers either the id or the name may start with PreStr; with PreStr "S", ids
        // "R01", "S02", "S03" give the second row.
        if (FrontEndTable.equals("d_prd_supply")) {
          if ((((String[])this.rows.get(row))[0].startsWith(PreStr)) || 
            (((String[])this.rows.get(row))[1].startsWith(PreStr)))
            pre_sub = row;
        }
        else if (((String[])this.rows.get(row))[PreIndex].startsWith(PreStr)) {
          // For other keys only column PreIndex is checked; PreStr "A1" over ids "A0", "A12",
          // "A15" selects index 1.
          pre_sub = row;
        }
      }
    }
    // Without a match the first row is selected.
    int sub = pre_sub == -1 ? 0 : pre_sub;
    this.table.setSelection(sub);
    this.table.setRedraw(true);
    // Column widths are fitted to their content after the items exist, overriding the even split
    // made when the columns were created.
    packColumns(this.table);
  }
  
  /**
   * Reads products from d_prd plus the table suffix from DateUtil, with cost as the third column
   * formatted through DateHelper.formatNumber. On any error the message goes to stderr and the
   * rows read so far are returned.
   */
  private static Vector loadCostProducts() {
    Vector v = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      String tbname = "d_prd_" + DateUtil.getTableSuffix();
      sql = "SELECT * FROM " + tbname + " order by id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[4];
        rowData[0] = rs.getString("id");
        rowData[1] = rs.getString("name");
        rowData[2] = ("" + DateHelper.formatNumber(rs.getDouble("cost"), 1));
        rowData[3] = rs.getString("barcode");
        v.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      // If createStatement failed, stmt is null and the exception from close is swallowed; the
      // connection itself comes from AppContext and is not closed here.
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return v;
  }
  

  /**
   * Reads the same suffixed product table as loadCostProducts but shows price read as an integer;
   * it serves both d_prd_price and d_prd.
   */
  private static Vector loadPriceProducts()
  {
    Vector v = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      String tbname = "d_prd_" + DateUtil.getTableSuffix();
      sql = "SELECT * FROM " + tbname + " order by id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[4];
        rowData[0] = rs.getString("id");
        rowData[1] = rs.getString("name");
        rowData[2] = ("" + rs.getInt("price"));
        rowData[3] = rs.getString("barcode");
        v.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return v;
  }
  
  /**
   * Reads the unsuffixed d_prd table on a connection of its own, which is closed in the finally
   * block along with the statement.
   */
  private static Vector loadCloudProducts() {
    Vector productRows = new Vector();
    String sql = "";
    // The connection is obtained before the try, so an exception here is not caught in this method
    // and passes up to the constructor's call.
    Connection conn = AppContext.getNewConnection();
    Statement stmt = null;
    try {
      stmt = conn.createStatement();
      sql = "SELECT * FROM " + "d_prd" + " order by id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[4];
        rowData[0] = rs.getString("id");
        rowData[1] = rs.getString("name");
        rowData[2] = ("" + rs.getInt("price"));
        rowData[3] = rs.getString("barcode");
        productRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
      try
      {
        conn.close();
      }
      catch (Exception exc2) {}
    }
    return productRows;
  }
  
  /**
   * Reads supplier ids and names, skipping rows with an empty id, ordered by id.
   */
  private static Vector loadSuppliers(String PreStr) {
    Vector suppliersRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT supply_id,supply_name FROM d_prd_supply where length(supply_id)>0 order by supply_id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next())
      {
        // Filtering applies only when the AppContext settings flag is enabled and PreStr is
        // non-empty; otherwise every row is kept. With PreStr "S", ids "S01" and "T02" keep only
        // S01, unless the name of T02 starts with "S".
        if ((AppContext.settings.isEnabled()) && (PreStr.length() > 0)) {
          if ((rs.getString(1).startsWith(PreStr)) || 
            (rs.getString(2).startsWith(PreStr))) {
            String[] rowData = new String[2];
            rowData[0] = rs.getString(1);
            rowData[1] = rs.getString(2);
            suppliersRows.addElement(rowData);
          }
        }
        else {
          String[] rowData = new String[2];
          rowData[0] = rs.getString(1);
          rowData[1] = rs.getString(2);
          suppliersRows.addElement(rowData);
        }
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + "  : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return suppliersRows;
  }
  
  /**
   * Lists supplier names with the uid column beside them, ordered by name, leaving out rows with
   * an empty name.
   */
  private static Vector loadSupplierNames() {
    Vector suppliersRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT supply_name,uid FROM d_prd_supply where length(supply_name)>0 order by supply_name";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[2];
        rowData[0] = rs.getString(1);
        rowData[1] = rs.getString(2);
        suppliersRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + "  : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return suppliersRows;
  }
  
  /**
   * Lists code and name pairs from d_exg, leaving out rows with an empty eid.
   */
  private static Vector loadExchangeIds() {
    Vector eidsRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT * FROM d_exg where length(eid)>0 order by eid";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[2];
        rowData[0] = rs.getString("eid");
        rowData[1] = rs.getString("ename");
        eidsRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return eidsRows;
  }
  
  /**
   * Lists wash id, name and price, with price read as a string exactly as stored; both exg_wash
   * and wid use it.
   */
  private static Vector loadWashes() {
    Vector washesRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT * FROM d_wash where length(wid)>0 order by wid";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[3];
        rowData[0] = rs.getString("wid");
        rowData[1] = rs.getString("wname");
        rowData[2] = rs.getString("price");
        washesRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return washesRows;
  }
  
  /**
   * Names are read through DbUtil with the server encoding of the main connection. The plain-id
   * column is read directly.
   */
  private static Vector loadCustomers() {
    // The encoding is looked up once, before the query, and reused for every row.
    String encoding = DbUtil.getServerEncoding(AppContext.getConnection());
    Vector customerRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      // Uses the main connection from AppContext.getConnection, unlike most other loaders, which
      // use getOtherConnection.
      stmt = AppContext.getConnection().createStatement();
      sql = "SELECT * FROM customer where length(cust_id)>0 order by cust_id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[2];
        rowData[0] = rs.getString("cust_id");
        
        String m_name = DbUtil.decodeString(rs, "m_name", encoding);
        String s_name = DbUtil.decodeString(rs, "s_name", encoding);
        // Prefers the short name and falls back to the full name only when the short name is
        // empty.
        rowData[1] = (s_name.length() > 0 ? s_name : m_name);
        customerRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return customerRows;
  }
  
  /**
   * Same shape as loadCustomers, but reads d_customer from the other connection with plain
   * getString and no decoding.
   */
  private static Vector loadDCustomers() {
    Vector customerRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT * FROM d_customer where length(cust_id)>0 order by cust_id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] rowData = new String[2];
        rowData[0] = rs.getString("cust_id");
        
        String m_name = rs.getString("m_name");
        String s_name = rs.getString("s_name");
        // An empty short name falls back to the full name, as in loadCustomers.
        rowData[1] = (s_name.length() > 0 ? s_name : m_name);
        customerRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return customerRows;
  }
  
  /**
   * Lists products of class 101 from the main connection, with names decoded using that
   * connection's server encoding.
   */
  private static Vector loadProducts101() {
    String encoding = DbUtil.getServerEncoding(AppContext.getConnection());
    Vector productRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getConnection().createStatement();
      sql = "SELECT * FROM product where class='101' order by product_id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        // Only two of the three slots are filled; the third stays null.
        String[] rowData = new String[3];
        rowData[0] = rs.getString("product_id");
        rowData[1] = DbUtil.decodeString(rs, "name", encoding);
        productRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return productRows;
  }
  
  /**
   * The query keeps only rows with a non-empty id and name and exg_void equal to 0.
   */
  private static Vector loadOtherProducts() {
    Vector otherRows = new Vector();
    String sql = "";
    Statement stmt = null;
    try {
      stmt = AppContext.getOtherConnection().createStatement();
      sql = "SELECT * FROM d_other_prd where length(id)>0 and length(name)>0 and exg_void=0 order by id";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        // As in loadProducts101, the third slot is left null, so the window width counts three
        // cells.
        String[] rowData = new String[3];
        rowData[0] = rs.getString("id");
        rowData[1] = rs.getString("name");
        otherRows.addElement(rowData);
      }
      rs.close();
      rs = null;
    }
    catch (Exception exc) {
      System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + exc);
    }
    finally {
      try {
        stmt.close();
      }
      catch (Exception exc2) {}
    }
    return otherRows;
  }
}
