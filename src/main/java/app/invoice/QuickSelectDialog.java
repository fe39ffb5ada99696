/*
 * Builds and runs a blocking pick-list dialog. The constructor maps a table key to column headers
 * and a Vector of String[] rows, taken either from fixed lists or from static loaders that query
 * one of several database connections chosen by the settings. If no rows result, it shows an error
 * box and returns. Otherwise it disables the parent shell and builds a window holding a virtual
 * table, up to three search rows, and clear, cancel and confirm buttons, each wired to a listener
 * object that is handed this instance. It then runs its own event loop until the window is
 * disposed. filterRows fills the table and preselects matching rows; most loaders query, collect,
 * log any exception to standard error, close their statement and return whatever they collected.
 */
package app.invoice;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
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
 * All of the work happens inside the constructor, which does not return until the pop-up window is
 * disposed. The fields are package-visible and every listener receives this instance, so the
 * listener classes can reach them.
 */
public final class QuickSelectDialog extends Thread implements Runnable {

	 /**
	  * The pop-up shell. The nested event loop at the end of the constructor keeps running until
	  * this shell is disposed; the cancel button asks for that through close().
	  */
	 Shell window;
     /**
      * Set from Display.getDefault() inside the constructor. filterRows uses it to create the red
      * text color, so filterRows relies on the constructor having assigned it first.
      */
     Display display;
     private Cursor cursor;

     /**
      * Created by the constructor as a virtual, single-selection table. filterRows dereferences it
      * directly, so filterRows can only run once construction has reached that point.
      */
     Table table;
     /**
      * Each element is a String[] holding one table row. The length of element 0 sets the number
      * of columns, the window width, the proportional column widths and the number of search rows,
      * so later rows are expected to have at least that many cells.
      */
     Vector rows;
     /**
      * Receives the very same Vector object as rows just before the window is built, so the two
      * names always refer to one list.
      */
     Vector rowData;
     /**
      * Header texts, indexed like the row cells. Only as many are used as the first row has cells:
      * "stock_fg" supplies two headers but one-cell rows, so only one column appears.
      */
     private String[] columnNames;
	 /**
	  * Initial item count for the virtual table: 18, or the row count when the list is shorter,
	  * e.g. 6 rows give 6. filterRows later creates one item per row regardless.
	  */
	 int pageSize=18;
     /**
      * tableName selects the list, and for some keys a part after a single '@' carries a customer
      * number, class prefix or table suffix. sourceName changes the result only for the island and
      * void keys. dlgText is preselected by substring match against column 0.
      */
     public QuickSelectDialog(final Shell shell, String sourceName, String tableName, String dlgText) {
		 // The idle timer is reset here on entry and again after loading, before the window is
		 // built.
		 AppContext.idleTimer.reset();
		 // Each opening starts with nothing picked, so a cancel hands back no earlier pick.
		 AppContext.reportSettings.clearItems();
		 // rows starts empty. The blocks below either add to it or replace it, and its size then
		 // decides whether the long else-if chain runs at all.
		 rows = new Vector();
		     // These first blocks are independent ifs rather than part of the chain. Any block
		     // that leaves rows non-empty makes the chain below skip, which is how the special
		     // cases override the general branches for the same key.
		     if(tableName.equals("rfid_mark")){
		    	 columnNames=new String[]{"代碼","狀態"};
		    	 rows.add(new String[] {" ","正常"});
		    	 rows.add(new String[] {"-1","作廢"});
		    	 rows.add(new String[] {"-2","停用"});
		    	 rows.add(new String[] {"-3","已移轉點數"});		    	 
		     }	 
			 // For sourceName "set_island" or "set_islanddisc" with tableName "island", i runs 1
			 // to 8 and zeroPad gives "01" through "08". Because rows is then non-empty, the later
			 // "island" branch, which reads set_island, is never reached.
			 if((sourceName.equals("set_island")||sourceName.equals("set_islanddisc"))&&tableName.equals("island")) {
			     columnNames = new String[] {"島別"};
			     for (int i=1; i<=8; i++) {
			    	 rows.add(new String[] {DateHelper.zeroPad(i,2)});
			     }
			  }
			  // For these two sources, "void" gets this two-entry list. The four-entry "void"
			  // branch in the chain is then skipped because rows is no longer empty.
			  if((sourceName.equals("d_exg_tran")||sourceName.equals("d_wash_tran"))&&tableName.equals("void")) {
					  columnNames=new String[] {"代碼","名稱"};
				      rows.add(new String[] {"0", "否"});
				      rows.add(new String[] {"1", "是"});	
			  }
			  // The DbUtil results replace rows outright rather than being appended. If a result
			  // comes back empty, no branch of the chain matches these keys either, so the "no
			  // data" error box is shown.
			  if(tableName.equals("ns_cpc_station")) {
					  columnNames=new String[] {"加油站代碼","北基代碼","公司名稱","統一編號","伺服器IP","北基新代碼","區域"};
				      rows=DbUtil.nsCpcStations();  				
			  }	
			  if(tableName.equals("ns_cpc_abbr")) {
					  columnNames=new String[] {"加油站簡稱","加油站代碼","北基代碼","基新代碼"};
				      rows=DbUtil.nsCpcAbbreviations();;  				
			  }				  
			  if(tableName.equals("elin_cpc_station")) {
					  columnNames=new String[] {"加油站代碼","公司名稱","統一編號","伺服器IP"};
				      rows=DbUtil.elinCpcStations();  				
			  }	
			  if(tableName.equals("feng_cpc_station")) {
					  columnNames=new String[] {"加油站代碼","公司名稱","統一編號","伺服器IP"};
				      rows=DbUtil.fengCpcStations();  				
			  }	
			  if(tableName.equals("us_cpc_station")) {
					  columnNames=new String[] {"加油站代碼","公司名稱","統一編號","伺服器IP"};
				      rows=DbUtil.usCpcStations();  				
			  }				  
			  // Reached only when none of the blocks above produced rows. Branch order matters
			  // wherever one key is a prefix of another, because the first matching startsWith
			  // wins.
			  if(rows.size()==0) {
  	          // Suppliers are the one list for which filterRows also matches the start of column
  	          // 1, not just column 0.
  	          if (tableName.equals("d_prd_supply")) {
       		    columnNames = new String[]{"廠商編號","公司名稱"};
       		    rows=loadSuppliers();
       		  } else if (tableName.equals("customer")) {
       		    columnNames = new String[]{"客戶編號","客戶名稱"};
       		    rows=loadCustomers();
       		  } else if (tableName.equals("d_customer")) {
       		    columnNames = new String[]{"客戶編號","客戶名稱"};
       		    rows=loadCustomers();
       		  } else if (tableName.equals("s_cust_strd")) {
       		    columnNames = new String[]{"客戶編號","客戶名稱"};
       		    rows=loadStandardCustomers();
       		  } else if (tableName.startsWith("cust_unit")) {
       			String strCustNo="";
     			if(tableName.contains("@")){
     		    	String names[];
     		    	if((names=tableName.split("@")).length==2)
     		    		strCustNo=names[1];
     		    }
     		    columnNames = new String[]{"部門編號","部門名稱","客戶編號"};
       		    rows=loadCustomerUnits(strCustNo);
       		  } else if (tableName.startsWith("car_data")) {
       		    String strCustNo="";
       			if(tableName.contains("@")){
       		    	String names[];
       		    	if((names=tableName.split("@")).length==2)
       		    		strCustNo=names[1];
       		    }
       		    columnNames = new String[]{"車號","客戶編號","部門編號"};
       		    rows=loadCars(strCustNo);
       		  } else if (tableName.equals("accept_type")) {
       			columnNames = new String[]{"收款方式"};
       			String[] accept = { "月結", "半月結", "次月結 上期26-本期25", "提貨券", "前台開發票收款", "其它" };
       		    for (int i = 0; i < 6; i++) {
       		    	rows.add(new String[]{accept[i]});
       		    }
       		  } else if (tableName.equals("accept_type2")) {
       			columnNames = new String[]{"收款方式"};
       			String[] accept = { "月結", "半月結(上)", "半月結(下)", "次月結 上期26-本期25", "提貨券",  "前台開發票收款", "其它" };
       		    for (int i = 0; i < 7; i++) {
       			 rows.add(new String[]{accept[i]});
       		    }
       		  } else if (tableName.equals("cust_title")) {
       			columnNames = new String[]{"前台單據抬頭"};
       			String[] titles = { "簽帳單", "提貨券"};
       		    for (int i = 0; i < 2; i++) {
       			 rows.add(new String[]{titles[i]});
       		    }
       		  } else if (tableName.equals("cust_tax_type")) {
       			columnNames = new String[]{"型式","發票名稱"};
       			rows.add(new String[]{"E","電子式發票"});
       			rows.add(new String[]{"3","三聯式手開發票"});
       		  } else if (tableName.equals("cust_mile")) {
         		columnNames = new String[]{"代碼","名稱"};
         		rows.add(new String[]{"Y","是"});
         		rows.add(new String[]{"N","否"});
      		  }else if (tableName.startsWith("product_name")) {
          		String strYm="";
      			if(tableName.contains("@")){
      		    	String names[];
      		    	if((names=tableName.split("@")).length==2)
      		    		strYm=names[1];
      		    }
      		    columnNames = new String[]{"油品名稱","油品代號"};
          		rows=loadProductNames(strYm);
          	  } else if (tableName.startsWith("product")) {
        		String strYm="";
    			if(tableName.contains("@")){
    		    	String names[];
    		    	if((names=tableName.split("@")).length==2)
    		    		strYm=names[1];
    		    }
    		    columnNames = new String[]{"商品代號","商品名稱","售價", "類別"};
        		rows=loadProducts(strYm);
        	  }  else if (tableName.startsWith("class")) {
        		columnNames = new String[]{"商品類別"};
            	rows = loadProductClasses();
        	  }  else if (tableName.startsWith("oilsource_id")) {
        		columnNames = new String[]{"油庫代號", "油庫名稱"};
            	rows = loadOilSources();
        	  }  else if (tableName.startsWith("port_no")) {
          		columnNames = new String[]{"洩油口", "油品名稱"};
              	rows = loadPortNos();
        	  }  else if (tableName.startsWith("oil_change_state")) {
            	columnNames = new String[]{"代碼","名稱"};
            	rows.add(new String[]{"1","撥入(I)"});
            	rows.add(new String[]{"2","沖銷撥入(I)"});
            	rows.add(new String[]{"3","撥出(O)"});
            	rows.add(new String[]{"4","保管(I)"});
            	rows.add(new String[]{"5","保管沖回(I)"});
            	rows.add(new String[]{"6","庫內輸轉"});
            	}  else if (tableName.startsWith("oil_change_del_mark")) {
            	columnNames = new String[]{"代碼","名稱"};
            	rows.add(new String[]{"Y","是"});
            	rows.add(new String[]{" ","否"});
            	}  else if (tableName.equals("tran_mode")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"1","服務式"});
                	rows.add(new String[]{"5","自助式"});
            	}  else if (tableName.equals("self_mode")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"00","服務式"});
                	rows.add(new String[]{"01","自助式"});
                }  else if (tableName.equals("tax_type")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"TX","應稅"});
                	rows.add(new String[]{"TF","免稅"});    	
               } else if (tableName.startsWith("cd_data")) {
                	columnNames = new String[]{"代號","名稱"};
            		String strYm="";	
           			if(tableName.contains("@")){
           		    	String names[];
           		    	if((names=tableName.split("@")).length==2)
           		    		strYm=names[1];
           		    }		
            		rows=loadCodeData(strYm);
               	}   else if (tableName.equals("an_mark")) {
                	columnNames = new String[]{"代瑪","名稱"};
                	rows=loadTransactionNotes();
            	}    else if (tableName.equals("card_type")) {
              		columnNames = new String[]{"油商卡別"};
              		rows.add(new String[]{"車隊卡"});
              		rows.add(new String[]{"捷利卡"});
              		rows.add(new String[]{"營業卡"});
               } else if (tableName.equals("credit_auth")) {
              		columnNames = new String[]{"條碼支付"};
              		rows.add(new String[]{"CPCPay"});
              		rows.add(new String[]{"TaiwanPay"});
              		rows.add(new String[]{"jkopay"});
              		rows.add(new String[]{"PiPay"});
                    rows.add(new String[]{"iPASSMoney"});              		
                    rows.add(new String[]{"LINE"});
                	rows.add(new String[]{"OPay"});
                	rows.add(new String[]{"GAMAPAY"});
                	rows.add(new String[]{"Autopass"});
                	rows.add(new String[]{"EasyWallet"});
                	rows.add(new String[]{"Others"});
               	rows.add(new String[]{"台塑pay"});
               	rows.add(new String[]{"台塑pay自助"});
               	} else if (tableName.equals("void")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"0","交易有效 發票有效"});
                	rows.add(new String[]{"1","交易有效 發票作廢"});
                	rows.add(new String[]{"2","交易無效 發票有效"});
                	rows.add(new String[]{"3","交易無效 發票作廢"});
                } else if (tableName.equals("island")) {
                	columnNames = new String[]{"島別"};
            		rows=loadIslands();
                } else if (tableName.equals("gun_no")) {
                	columnNames = new String[]{"槍號"};
                	// i runs from 0 to 18 inclusive, giving 19 rows "00" through "18".
                	for (int i=0; i<=18; i++) 
                	  rows.add(new String[] {DateHelper.zeroPad(i,2)});
                } else if (tableName.equals("panel")) {
                	columnNames = new String[]{"面號"};
                	for (int i=1; i<=8; i++) 
                	  rows.add(new String[] {String.valueOf(i)});
                } else if (tableName.equals("machine")) {
                	columnNames = new String[]{"機台"};
                	// There are 24 rows "1" through "24", unpadded, unlike the island and gun
                	// numbers.
                	for (int i=1; i<=24; i++) 
                	  rows.add(new String[] {String.valueOf(i)});
                } else if (tableName.equals("tank")) {
                	columnNames = new String[]{"槽別","油品編號","油品名稱"};
                	rows=loadTanks();
                } else if (tableName.equals("year_tw")) {
                	columnNames = new String[]{"年度"};
                    // Values 100 to 199 already have three digits, so the padding leaves them as
                    // they are and the list has 100 rows.
                    for (int i=100; i<=199; i++) {
                      rows.add(new String[]{DateHelper.zeroPad(i,3)});
                    }
                } else if (tableName.equals("prd")||tableName.startsWith("prd@")) {
              		String strYm=DateUtil.getTableSuffix();
        			if(tableName.contains("@")){
        		    	String names[];
        		    	if((names=tableName.split("@")).length==2)
        		    		strYm=names[1];
        		    }
        		    columnNames = new String[]{"商品代號","商品名稱","售價", "成本"};
            		rows=loadDetailProducts(strYm);
               } else if (tableName.equals("stock_fg")) {
              		// Two headers but one-cell rows, so the table shows only the first header.
              		columnNames = new String[]{"無形商品",""};
              		rows.add(new String[]{"Y"});
              		rows.add(new String[]{"N"});
               } else if (tableName.equals("tax_fg")) {
             		columnNames = new String[]{"稅別",""};
             		rows.add(new String[]{"含稅"});
             		rows.add(new String[]{"未稅"});
               } else if (tableName.startsWith("prd_out")) {
              		String strYm=DateUtil.getTableSuffix();
              		if(tableName.contains("@")){
          		    	String names[];
          		    	if((names=tableName.split("@")).length==2)
          		    		strYm=names[1];
          		    }
                 columnNames = new String[]{"商品代號","商品名稱","售價","成本"};      		
                 rows=loadOutProducts(strYm);
               } else if (tableName.startsWith("prd_isd")) {
              		String strYm=DateUtil.getTableSuffix();
              		if(tableName.contains("@")){
          		    	String names[];
          		    	if((names=tableName.split("@")).length==2)
          		    		strYm=names[1];
          		    }
                 columnNames = new String[]{"商品代號","商品名稱","售價","成本"};      		
                 rows=loadIsdProducts(strYm);
               } else if (tableName.equals("wshift")) {
                    columnNames = new String[]{"代碼","登錄上班時數之班別"};
                    rows.addElement(new String[]{"0","不限定"});
                    rows.addElement(new String[]{"1","第一班"});
                    rows.addElement(new String[]{"2","第二班"});
                    rows.addElement(new String[]{"3","第三班"});
                    rows.addElement(new String[]{"4","第四班"});                
                    rows.addElement(new String[]{"5","第五班"});
                    // The code cell here is the four-letter text "null", not a Java null, so
                    // filterRows and setText get a real string.
                    rows.addElement(new String[]{"null","不需登錄"});
                } else if (tableName.equals("invoice_type")) {
                	columnNames = new String[]{"代碼","發票型式"};
                    rows.addElement(new String[]{"2","收銀機二聯"});
                    rows.addElement(new String[]{"3","收銀機三聯"});
                    rows.addElement(new String[]{"E", "電子式"});
                    rows.addElement(new String[]{"M2","手開二聯"});
                    rows.addElement(new String[]{"M3","手開三聯"});
                } else if (tableName.equals("e_type")) {
                	columnNames = new String[]{"代碼","發票類別"};
                    rows.addElement(new String[]{"01","三聯式"});
                    rows.addElement(new String[]{"02","二聯式"});
                    rows.addElement(new String[]{"03","二聯收銀機"});                    
                    rows.addElement(new String[]{"06","三聯收銀機"});
                    rows.addElement(new String[]{"07","電子發票"});
                } else if (tableName.equals("e_pid")) {
                	columnNames = new String[]{"商品代號", "商品名稱", "售價"};
                	// Products come from the invoice connection's s_prd table, with three cells
                	// per row to match the three headers.
                	rows=loadEProducts();
                } else if (tableName.equals("e_island")) {
               		columnNames = new String[] {"島別"};
               		// i runs from 0 to 12, giving 13 rows "00" through "12".
               		for (int i=0; i<=12; i++) {
               			rows.addElement(new String[] {DateHelper.zeroPad(i,2)});
               		}
                } else if (tableName.equals("e_company")) {
                	columnNames = new String[] {"統一編號", "公司名稱"};
                	rows=loadCompanies();
                } else if (tableName.equals("ip_void")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"0","通行"});
                	rows.add(new String[]{"1","限制"});
                	rows.add(new String[]{"2","取消"});
                } else if (tableName.equals("ip_addr")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"*","汎用"});
                	// After the "*" row come 256 rows whose code is unpadded and whose name is
                	// padded to three digits, e.g. i = 7 gives {"7","007"}, for 257 rows in all.
                	for (int i=0; i<=255; i++) {
                		rows.add(new String[] {String.valueOf(i),DateHelper.zeroPad(i,3)});
                	}
                } else if (tableName.equals("exg_eid")) {
                	columnNames = new String[]{"代碼","名稱"};
                	// The ids come from d_exg on the detail connection.
                	rows=loadExgIds();
                } else if (tableName.equals("exg_void")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"0","否"});
                	rows.add(new String[]{"1","是"});
                } else if (tableName.equals("exg_method")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"0","否"});
                	rows.add(new String[]{"1","是"});
                } else if (tableName.equals("exg_wash")) {
                	columnNames = new String[]{"洗車編號","名稱","售價"};
                	// loadWashes is also used by the "wid" key below, so both keys show identical
                	// lists.
                	rows=loadWashes();
                } else if (tableName.equals("wash_mark")) {
                	columnNames = new String[]{"註記"};
                	rows=loadWashMarks();
                } else if (tableName.equals("weather")) {
                	columnNames = new String[]{"天氣"};
                	rows.add(new String[]{"晴天"});
                	rows.add(new String[]{"雨天"});
                	rows.add(new String[]{"晴雨"});
                	rows.add(new String[]{"陰天"});
                	rows.add(new String[]{"陰雨"});
                	rows.add(new String[]{"小雨"});
                	rows.add(new String[]{"豪雨"});
                	rows.add(new String[]{"寒流"});
                	rows.add(new String[]{"酷寒"});
                	rows.add(new String[]{"酷熱"});
                	rows.add(new String[]{"颱風"});
                	rows.add(new String[]{"早晴晚陰"});
                	rows.add(new String[]{"早晴晚雨"});
                	rows.add(new String[]{"早陰晚晴"});
                	rows.add(new String[]{"早陰晚雨"});
                	rows.add(new String[]{"早雨晚晴"});
                	rows.add(new String[]{"早雨晚陰"});
                } else if (tableName.equals("wid")) {
                	columnNames = new String[]{"洗車編號","名稱","售價"};
                	rows=loadWashes();
                } else if (tableName.equals("void")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"0","否"});
                	rows.add(new String[]{"1","是"});
                } else if (tableName.equals("grade")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"A","使用者A級"});
                	rows.add(new String[]{"B","使用者B級"});
                	rows.add(new String[]{"C","使用者C級"});
                	rows.add(new String[]{"S","班日報管理者"});
                	rows.add(new String[]{"W","贈品屋管理者"});
                	rows.add(new String[]{"X","系統管理者"});                	
                } else if (tableName.equals("bank_subject")) {
                	columnNames = new String[]{"科目代瑪","名稱"};
                	rows=loadBankSubjects();
                } else if (tableName.equals("bank_id")) {
                	columnNames = new String[]{"代瑪","銀行名稱"};
                	rows=loadBanks();
                } else if (tableName.equals("bank_subject_in_out")) {
                	columnNames = new String[]{"名稱"};
                	rows.add(new String[]{"收入類"});
                	rows.add(new String[]{"支出類"});                
                } else if (tableName.equals("bank_type")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"1","現金收入"});
                	rows.add(new String[]{"2","現金支出"});
                	rows.add(new String[]{"3","應收票據"});
                	rows.add(new String[]{"4","應付票據"});                
                } else if (tableName.equals("bank_check")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"3","應收票據"});
                	rows.add(new String[]{"4","應付票據"});                	                                
                } else if (tableName.equals("bank_date")) {
                	columnNames = new String[]{"代碼","名稱"};
                	rows.add(new String[]{"1","登錄日期"});
                	rows.add(new String[]{"2","到期日期"});
                	rows.add(new String[]{"3","兌現日期"});
                } else if (tableName.equals("d_prd_out_void")) {
                	columnNames = new String[]{"代碼","作廢與否"};
                	rows.add(new String[]{"0","否"});
                	rows.add(new String[]{"1","是"});
                } else if (tableName.equals("d_prd_isd_void")) {
                	columnNames = new String[]{"代碼","作廢與否"};
                	rows.add(new String[]{"0","否"});
                	rows.add(new String[]{"1","是"});	
                } else if (tableName.equals("inv_month")) {
                	columnNames = new String[]{"發票月份"};
                	// The months are read from the invoice database's table names, not from a
                	// query on a table.
                	rows=loadInvMonths();
                } else if (tableName.equals("operator_editor")) {
                	columnNames = new String[]{"是否"};
                	rows.add(new String[]{"是"});
                	rows.add(new String[]{"否"});
                } else if (tableName.equals("rfid_station")) {
                	columnNames = new String[]{"加油站代碼"};
                	rows=loadRfidStations();
                }
  		    
  		  } 
		  // The error box is shown and the constructor returns before the parent is disabled, so
		  // the parent stays usable and no window is created.
		  if(rows.size()==0) {
	          MessageBox msg = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
	          msg.setText("inquiry.inquiry_table"+" : "+tableName);
	          msg.setMessage("無快選資料!!");
	          msg.open();
	    	  return;
		  }
		  // Aliases the list rather than copying it.
		  rowData = rows;
 		  AppContext.idleTimer.reset();
		  // The parent stays disabled while the event loop below runs. The last statement
		  // re-enables it after both a normal close and a caught exception.
		  shell.setEnabled(false);
		  try {
           display = Display.getDefault();
           window = new Shell(shell,SWT.ON_TOP | SWT.BORDER | SWT.TITLE); 
           // The width is 125 pixels per column, capped at 900. For example, 2 columns give 250
           // and 8 columns give 1000, which is cut to 900.
           int w=((String[]) rows.get(0)).length*125;
           w=(w>=900 ? 900 : w);
           window.setSize(w,300); 
           cursor = display.getSystemCursor(SWT.CURSOR_HAND);
           // Centers the window over the parent. Math.max stops it from starting left of or above
           // the parent when it is larger: for a parent 800 wide and w = 900, the offset is 0 and
           // x equals the parent's x.
           int locationX = shell.getBounds().x + Math.max(0, (shell.getBounds().width - w) / 2);
           int locationY = shell.getBounds().y + Math.max(0, (shell.getBounds().height - 300) / 2);
           window.setBounds(locationX, locationY, w, 300);
           window.setLayout(new GridLayout(1, false));
           Color color = new Color(display,new RGB( 255, 128, 64 ) );
           window.setBackground(color);
           window.setText("快選視窗 總筆數 "+rows.size());
           
           FillLayout fillLayout = new FillLayout();
           fillLayout.type = SWT.HORIZONTAL;
           fillLayout.marginHeight = 0;
           fillLayout.marginWidth = 0;
           fillLayout.spacing = 0;
           
           Composite composite = new Composite(window, SWT.NONE);
           color = new Color(display,new RGB( 255, 255, 208 ) );
           composite.setBackground(color);
           composite.setLayout(fillLayout);
           composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
           
           // Four equal columns. The table spans all four; each search row is label 1 + field 1 +
           // button 2 = 4 cells; and the bottom row is clear 1 + cancel 1 + confirm 2 = 4 cells.
           // Each group therefore fills exactly one grid row.
           GridLayout gridLayout = new GridLayout();
           gridLayout.makeColumnsEqualWidth = true;
           gridLayout.verticalSpacing =10;
           gridLayout.horizontalSpacing = 15;
           gridLayout.numColumns = 4;
           composite.setLayout(gridLayout);
           // VIRTUAL makes the table ask the SetData listener for item contents. SINGLE means at
           // most one row is selected, which filterRows relies on.
           table = new Table(composite, SWT.BORDER|SWT.SINGLE|SWT.H_SCROLL|SWT.VIRTUAL|SWT.FULL_SELECTION);
           GridData griddata = new GridData(GridData.GRAB_HORIZONTAL |GridData.GRAB_VERTICAL |GridData.HORIZONTAL_ALIGN_FILL |GridData.VERTICAL_ALIGN_FILL);
           table.setLayoutData(griddata);
           // This layout data is the one that takes effect: it spans all four grid columns and
           // grabs the free space in both directions.
           table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
           color = new Color(display,new RGB( 255, 255, 208 ) );
           table.setBackground(color);
           table.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
           table.setCursor(cursor);
           TableColumn[] columns = new TableColumn[((String[]) rows.get(0)).length];
           // idlen sums the character lengths of the first row's cells so that the width can be
           // shared in proportion to them.
           int idlen=0;
           for (int i=0; i<((String[]) rows.get(0)).length; i++) {
               idlen += ((String[]) rows.get(0))[i].length();
           }
           for (int i=0; i<columns.length; i++) {
             columns[i] = new TableColumn(table, SWT.LEFT);
             columns[i].setResizable(true); 
             // The equal share w / columns stays in place only when the first row's cell in this
             // column is empty.
             columns[i].setWidth(w / columns.length); 
             int byte_size=((String[]) rows.get(0))[i].length();
             if (byte_size>0) {
               // The proportional share is computed as multiply-then-divide in integers. For w =
               // 250 and first-row lengths 4 and 12, idlen is 16, giving 62 and 187. Any result of
               // 15 or less becomes 15. idlen cannot be zero here, because byte_size > 0 implies
               // idlen > 0.
               int columns_width=w * byte_size/idlen;
               columns[i].setWidth((columns_width<=15)?15:columns_width);
             }
             columns[i].setText(columnNames[i]);
             columns[i].setToolTipText("排序");
             // Each column gets its own listener, which carries that column's index.
             ColumnSortListener listener = new ColumnSortListener(this, i);
        	 columns[i].addListener(SWT.Selection, listener);
           }
           // This only sets the header sort indicator; no rows are reordered here.
           table.setSortColumn(columns[0]);
           table.setSortDirection(SWT.UP);      
           table.setFont(AppContext.fonts.getFont(11)); 
           table.setHeaderVisible(true);
           table.setLinesVisible(true); 
           // SetData supplies virtual item contents. MouseDown and the confirm button both go
           // through a TableSelectionListener built from this instance.
           table.addListener(SWT.SetData, new TableItemFillListener(this));
           table.addListener(SWT.MouseDown, new TableSelectionListener(this));
           table.addKeyListener(new TableKeyListener2(this));
           table.addListener(SWT.EraseItem, new TableListener(this));
           // This count is temporary: filterRows clears the table and adds one item per row after
           // the window opens.
           if(rows.size()>=pageSize)
        	 table.setItemCount(pageSize);     
           else {
	           pageSize=rows.size();
	           table.setItemCount(pageSize);     
           }
			  // one search row (label, field, button) for each of the first three columns
			  for (int i=0; i<((String[]) rows.get(0)).length; i++){
				// Lists wider than three columns, such as the seven-column ns_cpc_station list,
				// still get only three search rows.
				if(i>=3) break;
	        	GridData gridData1 = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);  
	  	        Label label = new Label(composite, SWT.NONE);
	            label.setLayoutData(gridData1);
	            label.setText(columnNames[i]+" ： ");
	            label.setFont(AppContext.fonts.getFont(11)); 
	            label.setForeground(display.getSystemColor(SWT.COLOR_DARK_MAGENTA));
	  	        GridData textData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);	
	  	        final Text searchText=new Text(composite, SWT.BORDER);  
	  	        searchText.setLayoutData(textData);
	  	        searchText.setFont(AppContext.fonts.getFont(11)); 
	        	searchText.setEnabled(true);
	        	// Search text is capped at 20 characters.
	        	searchText.setTextLimit(20);
	  	        searchText.setCursor(cursor);		
                GridData gridData2 = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 2, 1);				
	  	        Button searchBtn = new Button(composite, SWT.PUSH | SWT.FLAT);
	  	        searchBtn.setLayoutData(gridData2);
	  	        searchBtn.setFont(AppContext.fonts.getFont(10)); 
	  	        searchBtn.setImage(AppContext.images.getImage("Search"));
	  	        searchBtn.setText("執行");
	  	        searchBtn.setCursor(cursor);
	  	        // The button's listener receives the field, the column index i and tableName. The
	  	        // field's key listener below receives the button, which links each field to its
	  	        // own button.
	  	        searchBtn.addSelectionListener(new SearchButtonListener2(this,searchText,i,tableName));
	  	        searchText.addKeyListener(new SearchFieldKeyListener(this,searchBtn));
			  }
	  	      GridData gridData1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);	  	 
	  	      Button clearButton = new Button(composite, SWT.PUSH);
	  	      clearButton.setFont(AppContext.fonts.getFont(11)); 
	  	      clearButton.setText("設空值");	
	  	      clearButton.setCursor(cursor);
	  	      clearButton.setLayoutData(gridData1);	
	  	      clearButton.addSelectionListener(new ClearValueListener(this));

     		  gridData1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);	 	 
	  	      Button cancelButton = new Button(composite, SWT.PUSH);
	  	      cancelButton.setFont(AppContext.fonts.getFont(11)); 
	  	      cancelButton.setText("取消");	
	  	      cancelButton.setCursor(cursor);
	  	      cancelButton.setLayoutData(gridData1);		  	
     		  // Asking the shell to close ends the loop below once the shell is disposed, after
     		  // which the parent is re-enabled.
     		  cancelButton.addListener(SWT.Selection, e -> window.close());
	  	      gridData1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);	  	
	  	      Button confirmButton = new Button(composite, SWT.PUSH);
	  	      confirmButton.setFont(AppContext.fonts.getFont(11)); 
	  	      confirmButton.setText("確認");	
	  	      confirmButton.setCursor(cursor);
	  	      confirmButton.setLayoutData(gridData1);	
	  	      confirmButton.addSelectionListener(new TableSelectionListener(this));
  	       
           window.addListener(SWT.Traverse, new ShellTraverseListener(this));
           // The order matters. The shell is opened, packed to its preferred size, activated and
           // filled, and only then recentered from its packed bounds, since packing changes the
           // size from the w × 300 set earlier.
           window.open(); 
           window.pack();
           window.setActive();
           // Rebuilds all items and preselects a row whose first column contains dlgText; an empty
           // dlgText selects nothing. Its final packColumns replaces the proportional widths set
           // above.
           filterRows(dlgText,0,tableName); 
  	       int  diawidths=window.getBounds().width;
           int diaheights =window.getBounds().height;
           locationX=shell.getBounds().x + Math.max(0, (shell.getBounds().width - diawidths) / 2);
           locationY=shell.getBounds().y + Math.max(0, (shell.getBounds().height - diaheights) / 2);
           window.setBounds(locationX, locationY, diawidths, diaheights);
           // A nested SWT event loop: the constructor blocks here and sleeps whenever no event is
           // pending, until the pop-up is disposed.
           while(!window.isDisposed()){
			       if(!display.readAndDispatch()) display.sleep();
	       }
      } catch (Exception ex) {
		   System.err.println(ex);
		   try
           {
              window.close();
           } catch (Exception ex2) {
	    
           }  	
      }
	  // Runs after both the normal and the exception path, but not after the early return for an
	  // empty list, where the parent was never disabled.
	  shell.setEnabled(true);
    }
    
    /**
     * Sizes every column to its header and contents, which overrides any width set earlier.
     */
    private void packColumns(Table table)
    {
        TableColumn[] columns = table.getColumns();
        for (TableColumn column : columns)
        {
            column.pack();
        }
    }

    /**
     * filterTx is matched against cell columnId of each row, and tableName enables the extra
     * supplier rule. The table has no filtering as such: every row is shown, and only the
     * selection follows the match.
     */
    final void filterRows(String filterTx, int columnId,String tableName)
    {
        // After removeAll, one item is added per row, so the item count ends at rows.size()
        // whatever pageSize was.
        table.removeAll();
        // Redraw is off while items are added and switched back on before the columns are packed.
        table.setRedraw(false);
        for (int i = 0; i < rows.size(); i++)
        {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText((String[]) rows.get(i));
            // && binds tighter than ||, so the test reads (text non-empty and cell columnId
            // contains it) or (text non-empty and key is "d_prd_supply" and cell 0 or cell 1
            // starts with it). With "12", a code "A123" matches by containment; a supplier whose
            // name starts with "12" also matches.
            if (filterTx.length() > 0  && ((String[]) rows.get(i))[columnId].contains(filterTx) || filterTx.length() > 0  && tableName.equals("d_prd_supply") && (((String[]) rows.get(i))[0].startsWith(filterTx) || ((String[]) rows.get(i))[1].startsWith(filterTx)))
            {
                // In a SINGLE table each call replaces the previous selection, so when several
                // rows match, the last one stays selected.
                table.setSelection(i);
            }
            // Rows with at least three cells whose third cell ends in "*" are drawn in red text.
            if (((String[]) rows.get(i)).length >= 3 && ((String[]) rows.get(i))[2].endsWith("*"))
            {
                Color color = new Color(display,new RGB( 255, 0, 0 ) );
                item.setForeground(color);;
            };
        }
        table.setRedraw(true);
        packColumns(table);
    }
    
     /**
      * Lists customer number and short name, reading from the alternate database when
      * useAltDatabase is set and from the main connection otherwise.
      */
     private static Vector loadCustomers()
     {
    	 Vector rows = new Vector();
     	 Statement stmt = null;
     	 try {
     	  // The alternate schema uses custnumb and custabbr and stores names without decoding.
     	  // Returning inside try still runs the finally block that closes the statement.
     	  if (AppContext.settings.useAltDatabase) {
     		  stmt = AppContext.altConnection().createStatement();
     	      ResultSet rs = stmt.executeQuery("SELECT * FROM customer order by custnumb");   
     	      while(rs.next()) {
    	        rows.addElement(new String[] {rs.getString("custnumb"), rs.getString("custabbr")});
     	      }
     	      rs.close();
     	      return rows;
     	  }
          // On the main connection, names in m_name are decoded by DbUtil with the configured
          // encoding.
          stmt = AppContext.getConnection().createStatement();
          String enc=AppContext.settings.encoding;
          ResultSet rs = stmt.executeQuery("SELECT * FROM customer order by cust_id");   
          while(rs.next()) {
        	  rows.addElement(new String[] {rs.getString("cust_id"), DbUtil.decodeString(rs,"m_name",enc)});
          }
          rs.close();
        } catch (Exception e) {
          // getStackTrace()[1] is the frame of this method, so the log names it. The rows
          // collected before the failure are still returned, and an empty result triggers the
          // caller's error box.
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
		  try {
                stmt.close();
          } catch (Exception ex2) {
		  }
       }
      return rows;
    }
    
    /**
     * Reads standard-customer ids from s_cust_strd on the detail connection and looks each id up
     * in the customer table, one query per id. An id with no customer row keeps an empty name
     * rather than being dropped. Row order follows s_cust_strd.
     */
    private static Vector loadStandardCustomers()
    {
      Vector rows = new Vector();
    	Statement stmt = null;
    	PreparedStatement stmt2 = null;
    	try {
    	  if (AppContext.settings.useAltDatabase) {
    		  stmt = AppContext.detailConnection().createStatement();
    		  // The lookup is prepared once and rebound for each id. Each inner result set is
    		  // closed before the next id is read.
    		  stmt2 = AppContext.altConnection().prepareStatement("SELECT custabbr FROM customer where custnumb=?");
    	      ResultSet rs = stmt.executeQuery("SELECT cust_id FROM s_cust_strd order by cust_id");          
    	      while(rs.next()) {
    	    	String custno=rs.getString(1);
    	    	String custabbr="";
    	    	ResultSet rs2;
    	    	stmt2.setString(1, custno);
    	        if ((rs2=stmt2.executeQuery()).next()) {
       			  custabbr=rs2.getString("custabbr");		        			  
        	    }
    	        rs2.close();
    	        rows.addElement(new String[] {custno,custabbr});
    	      }
    	      rs.close();
    	      return rows;
    	  }
          stmt = AppContext.detailConnection().createStatement();
          stmt2 = AppContext.getConnection().prepareStatement("SELECT m_name FROM customer where cust_id=?");
          String enc=AppContext.settings.encoding;
          ResultSet rs = stmt.executeQuery("SELECT cust_id FROM s_cust_strd order by cust_id");          
          while(rs.next()) {
        	String custno=rs.getString(1);
        	String custname="";
        	ResultSet rs2;
        	stmt2.setString(1, custno);
            if ((rs2=stmt2.executeQuery()).next()) {
         	   // The name is read by position, column 1 of the lookup, and decoded with the
         	   // configured encoding.
         	   custname=DbUtil.decodeStringAt(rs2,1,enc);
         	}
           rs2.close();
           rows.addElement(new String[] {custno,custname});
          }
          rs.close();
        } catch (Exception e) {
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
  		  try {
  			  stmt.close();
              stmt2.close();
            } catch (Exception ex2) {
  		  }
        }
      return rows;
    }
    
    /**
     * Lists units for one customer, or for all customers when abbr is empty. With the alternate
     * database it returns nothing, so the caller shows its error box.
     */
    private static Vector loadCustomerUnits(String abbr)
    {
      Vector rows = new Vector();
      if (AppContext.settings.useAltDatabase)    	  
          return rows;
    	Statement stmt = null;
    	try {  
          String enc=AppContext.settings.encoding;
          String sql="";
          // The where clause and its placeholder are added under the same condition as the
          // setString below, so parameter 1 is bound exactly when it exists.
          if (abbr.length() > 0) {
              sql=" where cust_id=?";
          }
          PreparedStatement ps = AppContext.getConnection().prepareStatement("SELECT * FROM cust_unit "+sql+" order by cust_id,unit_id");
          stmt = ps;
          if (abbr.length() > 0) {
              ps.setString(1, abbr);
          }
          ResultSet rs = ps.executeQuery();          
          while(rs.next()) {
        	  rows.addElement(new String[] {rs.getString("unit_id"), DbUtil.decodeString(rs,"unit_name",enc),rs.getString("cust_id")});
          }
          rs.close();
        } catch (Exception e) {
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
		  try {
              stmt.close();
          } catch (Exception ex2) {
		  }
       }
      return rows;
    }

    /**
     * Lists cars for one customer, or for all when custno is empty, from cardatas or car_data
     * depending on the database in use.
     */
    private static Vector loadCars(String custno)
    {
      Vector rows = new Vector();
    	 Statement stmt = null;
     	 try {
     	  if (AppContext.settings.useAltDatabase) {     	  
             String sql="";
             if (custno.length() > 0) {
                 sql=" where custnumb=?";
             }
             PreparedStatement ps = AppContext.altConnection().prepareStatement("SELECT * FROM cardatas "+sql+" order by custnumb,car_numb");
             stmt = ps;
             if (custno.length() > 0) {
                 ps.setString(1, custno);
             }
             ResultSet rs = ps.executeQuery();   
             while(rs.next()) {
            	 // The alternate table has no unit column, so the third cell is "" to keep three
            	 // cells per row to match the three headers.
            	 rows.addElement(new String[] {rs.getString("car_numb"), rs.getString("custnumb"),""});
             }
             rs.close();
             return rows;
     	  }
           String sql="";
           if (custno.length() > 0) {
               sql=" where cust_id=?";
           }
           PreparedStatement ps = AppContext.getConnection().prepareStatement("SELECT * FROM car_data "+sql+" order by cust_id,car_no");
           stmt = ps;
           if (custno.length() > 0) {
               ps.setString(1, custno);
           }
           ResultSet rs = ps.executeQuery();   
           while(rs.next()) {
         	  rows.addElement(new String[] {rs.getString("car_no"), rs.getString("cust_id"),rs.getString("unit_id")});
           }
           rs.close();
        } catch (Exception e) {
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
		  try {
                stmt.close();
          } catch (Exception ex2) {
		  }
       }
     return rows;
   }
    
    /**
     * Tries three sources in order: the detail product table, then the alternate database, then
     * the main connection. The first one that applies returns.
     */
    private static Vector loadProducts(String strYm)
    {
      Vector rows = new Vector();
   	  Statement stmt = null;
   	  try {
   	    // Applies when detail products are enabled and strYm is "prd" or lies between "102" and
   	    // "105". It always reads the current-suffix d_prd table with classes 102 to 105, whichever
   	    // value in that range was asked for.
   	    if (AppContext.settings.useDetailProducts&&(strYm.equals("prd")||DateUtil.isBetween(strYm,"102","105"))) {
        	  stmt = AppContext.detailConnection().createStatement();
         	  String tblName=DateUtil.getTableSuffix();
         	  tblName="d_prd_"+tblName;
              ResultSet rs = stmt.executeQuery("SELECT * FROM "+tblName+" where class>='102' and class<='105' order by id");   
              while(rs.next()) {
            	  rows.addElement(new String[] {rs.getString("id"), rs.getString("name"),DateHelper.formatNumber(rs.getDouble("price"),1)+"",rs.getString("class")});
              }
              rs.close();
              return rows;
    	    }
   	    if (AppContext.settings.useAltDatabase) {
           String sql="";
           String param=null;
           // On the alternate database, "vip" selects classes 101, 131 and 132, a three-character
           // value selects that exact class, and anything else, including "", lists every product.
           if (strYm.equals("vip"))
        	 sql=" where (class='101' or class='131' or class='132')";
           else if (strYm.length()==3) {
             sql=" where class=?";
             param=strYm;
           }
           PreparedStatement ps = AppContext.altConnection().prepareStatement("SELECT * FROM product "+sql+" order by product_id");
           stmt = ps;
           if (param!=null)
             ps.setString(1, param);
           ResultSet rs = ps.executeQuery();   
           while(rs.next()) {
        	   rows.addElement(new String[] {rs.getString("product_id"), rs.getString("product_name"),DateHelper.formatNumber(rs.getDouble("price"),1)+"",rs.getString("class")});
           }
           rs.close();
           return rows;
   	    }
        String enc=AppContext.settings.encoding;
        String sql="";
        String param=null;
        // The main-connection default, class 101 only, is what an empty strYm gets.
        sql="SELECT * FROM product where class='101' order by class,product_id";
        if (strYm.equals("prd"))
      	 sql="SELECT * FROM product where (class='102' or class='103' or class='104') order by class,product_id";
        else if (strYm.equals("vip"))
         	 sql="SELECT * FROM product where (class='101' or class='131' or class='132') order by class,product_id";
        else if(strYm.length() > 0) {
       	  // The prefix length is written into the SQL while the prefix itself is bound. For
       	  // example, "10" gives substr(class,1,2)='10', matching classes such as 101 and 104.
       	  sql="SELECT * FROM product where substr(class,1,"+strYm.length()+")=? order by class,product_id";
       	  param=strYm;
        }
        PreparedStatement ps = AppContext.getConnection().prepareStatement(sql);
        stmt = ps;
        if (param!=null)
          ps.setString(1, param);
        ResultSet rs = ps.executeQuery();   
        while(rs.next()) {
        	String[] proda=new String[4];
           	if (AppContext.settings.useAltDatabase) {
           		proda[0]=rs.getString("product_id");
           		proda[1]=rs.getString("product_name");
           		proda[2]=DateHelper.formatNumber(rs.getDouble("price"),1)+"";
           		proda[3]=rs.getString("class");
          } else {
            	proda[0]=rs.getString("product_id");
           	    proda[1]=DbUtil.decodeString(rs,"name",enc);
           	    proda[2]=DateHelper.formatNumber(rs.getDouble("price"),1)+"";
               	proda[3]=rs.getString("class");
          } 
          rows.addElement(proda);
        }
        rs.close();
        } catch (Exception e) {
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
  		  try {
                  stmt.close();
            } catch (Exception ex2) {
  		  }
        }
      return rows;
    }
    
    /**
     * Same class selection as loadProducts on the main connection but without "vip". Each row is
     * name first, then id, matching the header order.
     */
    private static Vector loadProductNames(String strYm)
    {
        Vector rows = new Vector();
     	  Statement stmt = null;
     	  try {
     		  // "UTF8" is kept only on the alternate database, whose names are read undecoded; the
     		  // main connection replaces it with the configured encoding.
     		  String enc="UTF8";
              String sql="";
              String param=null;
              sql="SELECT * FROM product where class='101' order by class,product_id";
              if (strYm.equals("prd"))
            	 sql="SELECT * FROM product where (class='102' or class='103' or class='104') order by class,product_id";
              else if(strYm.length() > 0) {
             	  sql="SELECT * FROM product where substr(class,1,"+strYm.length()+")=? order by class,product_id";
             	  param=strYm;
              }
              PreparedStatement ps;
     	      if (AppContext.settings.useAltDatabase) {
     	    	   ps = AppContext.altConnection().prepareStatement(sql);
     	      } else {
                   ps = AppContext.getConnection().prepareStatement(sql);
                   enc=AppContext.settings.encoding;
     	      }
              stmt = ps;
              if (param!=null)
                ps.setString(1, param);
              ResultSet rs = ps.executeQuery();   
              while(rs.next()) {
            	  String[] proda=new String[2];
                  if (AppContext.settings.useAltDatabase) {
                    	proda[0]=rs.getString("product_name");
                	    proda[1]=rs.getString("product_id");
                  } else {
                      	proda[0]=DbUtil.decodeString(rs,"name",enc);
                 	    proda[1]=rs.getString("product_id");
                  } 
                  rows.addElement(proda);
              }
              rs.close();
          } catch (Exception e) {
            System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
          } finally {
  		     try {
                   stmt.close();
              } catch (Exception ex2) {
  		     }
          }
          return rows;
    }
    
    /**
     * Lists code/value pairs from cd_data, optionally limited to a cd_id prefix. The alternate
     * branch uses substring and the main branch substr; otherwise the rules are the same.
     */
    private static Vector loadCodeData(String strYm)
    {
      Vector rows = new Vector();	
      Statement stmt = null;
      try {
        if (AppContext.settings.useAltDatabase) {    	  
     	   String sql="SELECT * FROM cd_data order by cd_id";
     	   String param=null;
     	   // An empty strYm lists every code. Otherwise the prefix is bound as the parameter.
     	   if(strYm.length() > 0) {
     		  sql="SELECT * FROM cd_data where substring(cd_id,1,"+strYm.length()+")=? order by cd_id";
     		  param=strYm;
     		  // A prefix ending in "8" is further limited by string comparison: with "8", code 801
     		  // and 831 are kept but 810 is dropped, since "810" > "803" and is not "831".
     		  if(strYm.endsWith("8"))
     			sql="SELECT * FROM cd_data where substring(cd_id,1,"+strYm.length()+")=? and (cd_id<='803' or cd_id='831') order by cd_id";
     		  else if(strYm.equals("prd")) {
     			// "prd" does not end in "8", so it reaches this branch and uses a fixed range 102
     			// to 104 with no parameter left to bind.
     			sql="SELECT * FROM cd_data where (cd_id>='102' and  cd_id<='104') order by cd_id";
     			param=null;
     		  }
     	   }
     	   PreparedStatement ps = AppContext.altConnection().prepareStatement(sql);
     	   stmt = ps;
     	   if (param!=null)
     		  ps.setString(1, param);
     	   ResultSet rs = ps.executeQuery();   
    	   while(rs.next()) {
    		  rows.addElement(new String[] {rs.getString("cd_id"), rs.getString("cd_value")});
    	   }
    	   rs.close();
    	   return rows;
        }
        String enc=AppContext.settings.encoding;
        String sql="SELECT * FROM cd_data order by cd_id";
        String param=null;
        if(strYm.length() > 0) {
     		  sql="SELECT * FROM cd_data where substr(cd_id,1,"+strYm.length()+")=? order by cd_id";
     		  param=strYm;
     		  if(strYm.endsWith("8"))
     			sql="SELECT * FROM cd_data where substr(cd_id,1,"+strYm.length()+")=? and (cd_id<='803' or cd_id='831') order by cd_id";
     		  else if(strYm.equals("prd")) {
     			sql="SELECT * FROM cd_data where (cd_id>='102' and  cd_id<='104') order by cd_id";
     			param=null;
     		  }
     	   }
        PreparedStatement ps = AppContext.getConnection().prepareStatement(sql);
        stmt = ps;
        if (param!=null)
          ps.setString(1, param);
        ResultSet rs = ps.executeQuery();   
        while(rs.next()) {
              rows.addElement(new String[] {rs.getString("cd_id"), DbUtil.decodeString(rs,"cd_value",enc)});
        };
        rs.close();
      } catch (Exception e) {
        System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
      } finally {
	    try {
              stmt.close();
        } catch (Exception ex2) {
  		}
      }
      return rows;
    }
    
    /**
     * Lists tank, product id and product name. On the main connection, the left join keeps tanks
     * whose product has no row in product.
     */
    static Vector loadTanks() {
      Vector rows = new Vector();
      Statement stmt = null;
      try {
         if (AppContext.settings.useAltDatabase) {     	  
        	 stmt = AppContext.altConnection().createStatement();
        	 ResultSet rs = stmt.executeQuery("SELECT * FROM tank_data order by tank");            
        	 while(rs.next()) 
        	   rows.addElement(new String[] {rs.getString("tank"), rs.getString("product_id"), rs.getString("product_name")});
        	 rs.close();
        	 return rows;
         }
         stmt = AppContext.getConnection().createStatement();
         String enc=AppContext.settings.encoding;
         ResultSet rs = stmt.executeQuery("SELECT tank_data.tankno,tank_data.productno,product.name FROM tank_data left join product on tank_data.productno=product.product_id order by tankno");            
         while(rs.next())
             rows.addElement(new String[] {rs.getString(1), rs.getString(2), DbUtil.decodeStringAt(rs,3,enc)});
         rs.close();
      } catch (Exception e) {
         System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
      } finally {
	     try {
           stmt.close();
         } catch (Exception ex2) {
  		 }
      }
      return rows;
    }
    
    /**
     * "00" is added before any query, so this list is never empty, even when the query fails, and
     * the caller's error box cannot appear for it.
     */
    private static Vector loadIslands() {
        Vector rows = new Vector();
        rows.addElement(new String[] {"00"});
        Statement stmt = null;
        try {
            if (AppContext.settings.useAltDatabase) {    	  
                 stmt = AppContext.altConnection().createStatement();
            } else
        	    stmt = AppContext.getConnection().createStatement();   
            // The same query runs on whichever connection was chosen. Grouping gives one row per
            // island, and island >= '01' excludes the "00" row already added.
            ResultSet rs = stmt.executeQuery("SELECT island FROM set_island where island>='01' group by island order by island");            
            while(rs.next()) {
              rows.addElement(new String[]{rs.getString(1)});
            }
            rs.close();
        } catch (Exception e) {
          System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
        } finally {
  		  try {
                stmt.close();
          } catch (Exception ex2) {
  		  }
       }
       return rows;
     }
     
     /**
      * Builds the 17 transaction-note codes in memory, with no database access.
      */
     private static Vector loadTransactionNotes() {
       Vector rows = new Vector();
       String an[][]={{"100","交易有效\n\n交班前用【F1~F3】登打\n同島用【F2】新增登打"},
    	   {"101","交易有效\n交班前用【F1~F3】登打\n跨島用【F2】新增登打"},
    	   {"102","交易有效\n交班前用【F1~F3】登打\n用【F1】更正補開登打"},
    	   {"103","交易有效\n交班前用【F1~F3】登打\n用【F3】將作廢恢復"},
    	   {"110","交易有效\n交班後用【F4~F6】登打\n同島用【F5】沖帳新增登打"},
    	   {"111","交易有效\n交班後用【F4~F6】登打\n跨島用【F5】沖帳新增登打"},
    	   {"112","交易有效\n交班後用【F4~F6】登打\n用【F4】沖帳補開登打"},
    	   {"113","交易有效\n交班後用【F4~F6】登打\n用【F6】將作廢恢復"},
    	   {"114","交易有效\n交班後用【F4~F6】登打\n跨班或跨日沖帳"},
    	   {"118","交易有效\n交班後用【 站務新增交易】"},
    	   {"201","交易無效\n交班前用【F1~F3】登打\n跨島用【F2】新增登打"},
    	   {"202","交易無效\n交班前用【F1~F3】登打\n用【F1】更正補開登打"},
    	   {"203","交易無效\n交班前用【F1~F3】登打\n用【F3】作廢"},
    	   {"211","交易無效\n交班後用【F4~F6】登打\n跨島用【F5】沖帳新增登打"},
    	   {"212","交易無效\n交班後用【F4~F6】登打\n用【F4】沖帳補開登打"},
    	   {"213","交易無效\n交班後用【F4~F6】登打\n用【F6】作廢"},        
    	   {"214","交易無效\n交班後用【F4~F6】登打\n跨班或跨日沖帳"}};
    	              	  
       for (int i=0; i<an.length; i++) {
         // Line breaks are replaced with spaces so that each note fits in a single table cell.
         rows.addElement(new String[]{an[i][0],an[i][1].replace("\n"," ")});
       }
       
       return rows;    	  
     }
     
     /**
      * Lists oil source id and name pairs, grouped so each pair appears once. With the alternate
      * database it returns nothing.
      */
     private static Vector loadOilSources() {
       Vector rows = new Vector();
       if (AppContext.settings.useAltDatabase)    	  
          return rows;
       Statement stmt = null;
       try {
          stmt = AppContext.getConnection().createStatement();
          String enc=AppContext.settings.encoding;
          ResultSet rs = stmt.executeQuery("SELECT oilsource_id,oilsource_name FROM oil_source where length(oilsource_id)>0 group by oilsource_id,oilsource_name order by oilsource_id");            
          while(rs.next()) {
            rows.addElement(new String[]{rs.getString(1),DbUtil.decodeStringAt(rs,2,enc)});
          }
          rs.close();
          // The configured source is appended as the last row only when the query completed
          // without an exception. No check is made for a matching row already read.
          rows.addElement(new String[]{AppContext.settings.oilSourceId,AppContext.settings.oilSourceName});
       } catch (Exception e) {
         System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+"  : "+e);
       } finally {
  		 try {
               stmt.close();
         } catch (Exception ex2) {
  		 }
      }
       return rows;
     }
     /**
      * Lists each distinct drain-port number with its product name from oil_source; with the
      * alternate database it returns nothing.
      */
     private static Vector loadPortNos() {
         Vector rows = new Vector();
         if (AppContext.settings.useAltDatabase)    	  
            return rows;
         Statement stmt = null;
         try {
            stmt = AppContext.getConnection().createStatement();
            String enc=AppContext.settings.encoding;
            ResultSet rs = stmt.executeQuery("SELECT port_no,product_name FROM oil_source where length(port_no)>0 group by port_no,product_name order by port_no");            
            while(rs.next()) {
              rows.addElement(new String[]{rs.getString(1),DbUtil.decodeStringAt(rs,2,enc)});
            }
            rs.close();
         } catch (Exception e) {
           System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+"  : "+e);
         } finally {
    		    try {
                 stmt.close();
           } catch (Exception ex2) {
    		    }
    	   }
         return rows;
       }
     /**
      * Always reads the detail connection, whatever useAltDatabase says, and uses the supplier
      * names without decoding.
      */
     private static Vector loadSuppliers() {
       Vector rows = new Vector();
       Statement stmt = null;
       try {
         stmt = AppContext.detailConnection().createStatement();
         ResultSet rs = stmt.executeQuery("SELECT supply_id,supply_name FROM d_prd_supply where length(supply_id)>0 order by supply_id");            
         while(rs.next()) {
           rows.addElement(new String[]{rs.getString(1),rs.getString(2)});
         }
         rs.close();
       } catch (Exception e) {
         System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+"  : "+e);
       } finally {
   		    try {
                stmt.close();
          } catch (Exception ex2) {
    		}
       }
       return rows;
     }
     
     /**
      * Reads the table d_prd_ plus the given suffix only after DbUtil.tableExists confirms it. A
      * missing table yields an empty list, and the caller then shows its error box.
      */
     private static Vector loadDetailProducts(String Ym) {
         Vector rows = new Vector();
         Statement stmt = null;
         try {
           stmt = AppContext.detailConnection().createStatement();
           String tbale="d_prd_"+Ym;
           if (DbUtil.tableExists(AppContext.detailConnection(),tbale)) {
             ResultSet rs = stmt.executeQuery("SELECT * FROM "+tbale+" where length(id)>0 order by id");            
             while(rs.next()) {
               // The price goes through getInt, while the cost goes through
               // DateHelper.formatNumber with 3 as its second argument.
               rows.addElement(new String[]{rs.getString("id"),rs.getString("name"),rs.getInt("price")+"",DateHelper.formatNumber(rs.getDouble("cost"),3)+""});
             }
             rs.close();
           }
          } catch (Exception e) {
            System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
          } finally {
      		    try {
                   stmt.close();
              } catch (Exception ex2) {
               }
          }
         return rows;
     }
     
     /**
      * Lists each distinct non-empty class from the current-suffix product table, or nothing when
      * that table is missing.
      */
     private static Vector loadProductClasses() {
       Vector rows = new Vector();
       Statement stmt = null;
       try {
         stmt = AppContext.detailConnection().createStatement();
         String tbale="d_prd_"+DateUtil.getTableSuffix();
         if (DbUtil.tableExists(AppContext.detailConnection(),tbale)) {
           ResultSet rs = stmt.executeQuery("SELECT class FROM "+tbale+" where length(class)>0 group by class order by class");            
           while(rs.next()) {
             rows.addElement(new String[]{rs.getString(1)});
           }
           rs.close();
         }
      } catch (Exception e) {
        System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
      } finally {
         try {
              stmt.close();
          } catch (Exception ex2) {
          }	
      }
      return rows;
    }
     
    /**
     * Same as loadDetailProducts but limited to classes 102 and 103, ordered by class and then id.
     */
    private static Vector loadOutProducts(String Ym) {
        Vector rows = new Vector();      
        Statement stmt = null;
        try {
          stmt = AppContext.detailConnection().createStatement();
          String tbale="d_prd_"+Ym;
          if (DbUtil.tableExists(AppContext.detailConnection(),tbale)) {
            ResultSet rs = stmt.executeQuery("SELECT * FROM "+tbale+" where (class='102' or class='103' ) and length(id)>0 order by class,id");            
            while(rs.next()) {
              rows.addElement(new String[]{rs.getString("id"),rs.getString("name"),rs.getInt("price")+"",DateHelper.formatNumber(rs.getDouble("cost"),3)+""});
            }
            rs.close();
          }
         } catch (Exception e) {
           System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
         } finally {
  		    try {
                 stmt.close();
           } catch (Exception ex2) {
  		    }
         }
        return rows;
    }
    
    /**
     * Same as loadDetailProducts but limited to class 104.
     */
    private static Vector loadIsdProducts(String Ym) {
        Vector rows = new Vector();
        Statement stmt = null;
        try {
          stmt = AppContext.detailConnection().createStatement();
          String tbale="d_prd_"+Ym;
          if (DbUtil.tableExists(AppContext.detailConnection(),tbale)) {
            ResultSet rs = stmt.executeQuery("SELECT * FROM "+tbale+" where (class='104' ) and length(id)>0 order by class,id");            
            while(rs.next()) {
              rows.addElement(new String[]{rs.getString("id"),rs.getString("name"),rs.getInt("price")+"",DateHelper.formatNumber(rs.getDouble("cost"),3)+""});
            }
            rs.close();
          }
         } catch (Exception e) {
           System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
         } finally {
  		    try {
                 stmt.close();
           } catch (Exception ex2) {
  		    }
         }
        return rows;
     }
    
    /**
     * Reads s_prd on the invoice connection, with three cells per row matching the three headers
     * of the e_pid list.
     */
    private static Vector loadEProducts() {
        Vector rows = new Vector();  
        Statement stmt = null;
        try {
          stmt = AppContext.invoiceConnection().createStatement();
          ResultSet rs = stmt.executeQuery("SELECT * FROM s_prd where length(pid)>0 order by pid");            
          while(rs.next()) {
            rows.addElement(new String[]{rs.getString("pid"),rs.getString("name"),rs.getInt("price")+""});
          }
          rs.close();
         } catch (Exception e) {
           System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
         } finally {
  		  try {
             stmt.close();
         } catch (Exception ex2) {
  		    }
        }
       return rows;
     }
   
    /**
     * Lists company uid and name from s_company on the invoice connection.
     */
    private static Vector loadCompanies() {
       Vector rows = new Vector();
  	   Statement stmt = null;
  	   try {
  	     stmt = AppContext.invoiceConnection().createStatement();
  	     ResultSet rs = stmt.executeQuery("SELECT * FROM s_company where length(uid)>0 order by uid");            
  	     while(rs.next()) {
  	       rows.addElement(new String[]{rs.getString("uid"),rs.getString("name")});
  	     }
  	     rs.close();
  	   } catch (Exception e) {
  	     System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
  	   } finally {
  		  try {
                stmt.close();
          } catch (Exception ex2) {
  		  }
  	  }
  	  return rows;
  	}
    
    /**
     * Lists eid and ename from d_exg on the detail connection.
     */
    private static Vector loadExgIds() {
       Vector rows = new Vector();
   	   Statement stmt = null;
   	   try {
   	     stmt = AppContext.detailConnection().createStatement();
   	     ResultSet rs = stmt.executeQuery("SELECT * FROM d_exg where length(eid)>0 order by eid");            
   	     while(rs.next()) {
   	       rows.addElement(new String[]{rs.getString("eid"),rs.getString("ename")});
   	     }
   	     rs.close();
   	   } catch (Exception e) {
   	     System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	   } finally {
   		   try {
          stmt.close();
          } catch (Exception ex2) {
   		   }
   	  }
   	  return rows;
   	}
    
    /**
     * Shared by the "exg_wash" and "wid" keys. The price is kept as the database string rather
     * than converted.
     */
    private static Vector loadWashes() {
        Vector rows = new Vector();
    	Statement stmt = null;
    	try {
    	   stmt = AppContext.detailConnection().createStatement();
    	   ResultSet rs = stmt.executeQuery("SELECT * FROM d_wash where length(wid)>0 order by wid");            
    	   while(rs.next()) {
    	     rows.addElement(new String[]{rs.getString("wid"),rs.getString("wname"),rs.getString("price")});
    	   }
    	   rs.close();
    	} catch (Exception e) {
    	  System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
    	} finally {
    	  try {
                 stmt.close();
        } catch (Exception ex2) {
    	   }
    	 }
    	 return rows;
    	}
    
    /**
     * Lists each non-empty mark from d_wash_mark on the detail connection as a one-cell row.
     */
    private static Vector loadWashMarks() {
       Vector rows = new Vector();
   	   Statement stmt = null;
   	   try {
   	     stmt = AppContext.detailConnection().createStatement();
   	     ResultSet rs = stmt.executeQuery("SELECT * FROM d_wash_mark where length(mark)>0 order by mark");            
   	     while(rs.next()) {
   	       rows.addElement(new String[]{rs.getString("mark")});
   	     }
   	     rs.close();
   	   } catch (Exception e) {
   	     System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	   } finally {
   		   try {
          stmt.close();
          } catch (Exception ex2) {
   		   }
   	  }
   	  return rows;
   	}
    
    /**
     * Lists subject id and name from d_bank_subject on the detail connection.
     */
    private static Vector loadBankSubjects() {
       Vector rows = new Vector();
   	   Statement stmt = null;
   	   try {
   	      stmt = AppContext.detailConnection().createStatement();
   	      ResultSet rs = stmt.executeQuery("SELECT * FROM d_bank_subject where length(sid)>0 order by sid");            
   	      while(rs.next()) {
   	        rows.addElement(new String[]{rs.getString("sid"),rs.getString("sname")});
   	      }
   	     rs.close();
   	   } catch (Exception e) {
   	     System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	   } finally {
   		   try {
          stmt.close();
          } catch (Exception ex2) {
   		  }
   	  }
   	  return rows;
   	}
    
    /**
     * Lists bank id and name from d_bank on the detail connection.
     */
    private static Vector loadBanks() {
       Vector rows = new Vector();
   	   Statement stmt = null;
   	   try {
   	      stmt = AppContext.detailConnection().createStatement();
   	      ResultSet rs = stmt.executeQuery("SELECT * FROM d_bank where length(id)>0 order by id");            
   	      while(rs.next()) {
   	        rows.addElement(new String[]{rs.getString("id"),rs.getString("name")});
   	      }
   	      rs.close();
   	   } catch (Exception e) {
   	     System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	   } finally {
   		 try {
          stmt.close();
          } catch (Exception ex2) {
   		 }
   	  }
   	  return rows;
   	}
	    
    /**
     * Scans the invoice database's table list instead of running a query. A table named "INVabc_X"
     * is lowercased to "invabc_x" and becomes the row "abc". Rows follow the order in which the
     * metadata returns the tables.
     */
    private static Vector loadInvMonths() {
       Vector rows = new Vector();
   	   String tblName = null;
   	   String _ym = null;
   	   try {
   	     DatabaseMetaData md = AppContext.invoiceConnection().getMetaData();
   	     // Result sets from getTables need no statement. This one is closed only when the scan
   	     // completes; an exception skips the close and returns the rows found so far.
   	     ResultSet rs = md.getTables(null, "%", "%", new String[] { "TABLE" });
   	     while (rs.next()) {
   	       tblName = rs.getString("TABLE_NAME").toLowerCase();
           if (tblName.startsWith("inv")&&tblName.endsWith("_x")){
           	 _ym = tblName.replace("inv", "").replace("_x", "");
   	         rows.addElement(new String[]{_ym});
   	       }
    	   }
   	  rs.close();
   	  return rows;
   	  } catch (Exception e) {
   	    System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	  }
   	  return rows;
   	}
    
    /**
     * Lists each distinct non-empty station from the rfid table on the rfid connection.
     */
    private static Vector loadRfidStations() {
       Vector rows = new Vector();
   	   Statement stmt = null;
   	   try {
          stmt = AppContext.rfidConnection().createStatement();
          ResultSet rs = stmt.executeQuery("SELECT station FROM rfid where length(station)>0 group by station order by station");            
          while(rs.next()) {
            rows.addElement(new String[]{rs.getString(1)});
          }
          rs.close();
   	   } catch (Exception e) {
    	 System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
   	   } finally {
   		 try {
          stmt.close();
          } catch (Exception ex2) {
           }
         }
   		return rows;
    }
}
