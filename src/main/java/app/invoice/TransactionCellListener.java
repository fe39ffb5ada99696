/*
 * Handles a click on the two-column transaction detail table: it finds the cell under the pointer
 * and then runs a fixed chain of guards before it allows any edit. The guards check the
 * invoice-lookup cell, a locked shift, a live shift report, no loaded transaction, the item-number
 * columns and read-only invoice or summed fields. A field that passes either opens a
 * QuickSelectDialog picker, recomputes the invoice amounts, or gets an inline Text editor handed
 * to CellEditListener. Each accepted change writes the cell, then calls refreshTotals, buildRows
 * into cachedRows and redraw in that order, and logs through DbUtil.logChange only when the old
 * and new values differ.
 */
package app.invoice;

import ui.dialog.MessageBox2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Each table row holds two key-value groups: columns 0 to 2 and 3 to 5 are item number, label and
 * value. Several rules below read fixed rows such as 4, 5, 7, 9, 10, 12 and 13, so changing the
 * row order of the panel's table changes which fields these rules touch.
 */
final class TransactionCellListener implements Listener {
   /**
    * Left package-visible, unlike the other fields; this listener is passed to CellEditListener
    * and CellVerifyListener.
    */
   final ReportPanel panel;
   /**
    * Only its first five characters are read, to build the invoice table names for the lookup on
    * row 9, column 4.
    */
   private final String periodCode;
   /**
    * Any non-empty value blocks all edits below the invoice-lookup check.
    */
   private final String shiftCode;
   /**
    * Parent for the MessageBox2 warnings about refused payment and transaction-type changes; the
    * other dialogs use panel.shell.
    */
   private final Shell parentShell;

   TransactionCellListener(ReportPanel panel, String periodCode, String shiftCode, Shell parentShell) {
      this.panel = panel;
      this.periodCode = periodCode;
      this.shiftCode = shiftCode;
      this.parentShell = parentShell;
   }

   public final void handleEvent(Event e) {
      // The client area is used only to tell whether a row still has a visible cell, so the scan
      // can stop below the visible part of the table.
      Rectangle area = this.panel.table.getClientArea();
      Point pt = new Point(e.x, e.y);
      // Scanning starts at the first visible row, because rows scrolled above it cannot be under
      // the pointer.
      int index = this.panel.table.getTopIndex();

      while(index < this.panel.table.getItemCount()) {
         TableItem row = this.panel.table.getItem(index);
         boolean visible = false;

         // Each column's bounds are tested against the click point; the first cell that contains
         // it decides the whole event, and every path inside that branch returns.
         for(int i = 0; i < this.panel.table.getColumnCount(); ++i) {
            Rectangle rect = row.getBounds(i);
            if (rect.contains(pt)) {
               // Row 9, column 4 is the free-invoice lookup cell. It runs before the lock and
               // shift checks, so a lookup still works on a locked shift.
               if (index == 9 && i == 4) {
                  // The invoice number is read from the value cell to the right of the clicked
                  // cell. A lookup is offered only when it has exactly 10 characters and the user
                  // confirms.
                  String invno = row.getText(5);
                  if (invno.length() == 10 && MessageBox2.confirm(this.panel.shell, "是否要開啟查詢發票資訊(" + invno + ")?")) {
                     // The first three characters are the year and the next two the month. 1911 is
                     // added to the year and the month is kept, so the result is a four-digit year
                     // followed by the month, which DateHelper.monthEnd then converts.
                     String fullDate = this.periodCode.substring(0, 5);
                     // ROC year to Gregorian year
                     int y = Integer.valueOf(fullDate.substring(0, 3)) + 1911;
                     fullDate = String.valueOf(y) + fullDate.substring(3);
                     fullDate = DateHelper.monthEnd(fullDate);
                     // The header and detail tables are named from that converted value. The
                     // lookup runs only when both tables exist in the current connection, so an
                     // empty period opens nothing.
                     String headerTable = "inv" + fullDate + "_x";
                     String detailTable = "inv" + fullDate + "_detl";
                     boolean exists = DbUtil.tableExists(AppContext.getConnection(), headerTable) && DbUtil.tableExists(AppContext.getConnection(), detailTable);
                     if (exists) {
                        int[] queryFields = new int[]{0, 1};
                        int[] footerFields = new int[]{10, 19};
                        // The detail task runs on its own thread in mode "E". It gets query fields
                        // 0 and 1, footer fields 10 and 19, and the invoice number.
                        new Thread(new InvoiceDetailTask(this.panel.shell, "發票明細編輯作業", fullDate, "E", "", queryFields, footerFields, invno, false)).start();
                     }
                  }

                  // Returns whether or not the lookup ran, so the lookup cell is never edited
                  // inline.
                  return;
               }

               // Editing is refused for a shift that DbUtil reports as locked. This and every
               // later check apply to all cells except the lookup cell.
               if (DbUtil.isLocked(this.panel.shift)) {
                  MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                  mb.setText("");
                  mb.setMessage("班別 : " + this.panel.shift + " 已被鎖定\n\n不得編輯!!");
                  mb.open();
                  return;
               }

               // A non-empty shiftCode marks the panel as a live shift report, which is read-only.
               if (this.shiftCode.length() > 0) {
                  MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                  mb.setText("");
                  mb.setMessage("班別 : " + this.panel.shift + " 即時班報\n\n不得編輯!!");
                  mb.open();
                  return;
               }

               // An empty keyOne means no transaction is loaded, so the click is ignored without a
               // message.
               if (this.panel.keyOne.length() == 0) {
                  return;
               }

               // Columns 0 and 3 (the item numbers) are never editable.
               if (i == 0 || i == 3) {
                  return;
               }

               String selectedOption = "";
               // A click on a label column (1 or 4) counts only if the item number to its left
               // matches one of panel.options. The matched code then picks the branch below, for
               // example "08" for payment.
               if (i == 1 || i == 4) {
                  for(int j = 0; j < this.panel.options.length; ++j) {
                     if (this.panel.table.getItem(index).getText(i - 1).equals(this.panel.options[j])) {
                        selectedOption = this.panel.options[j];
                        break;
                     }
                  }

                  // A label cell whose item number is not in the options list is not editable.
                  if (selectedOption.length() == 0) {
                     return;
                  }
               }

               // DbUtil.prepare runs before the spec lookup and before any later check can refuse
               // the edit.
               DbUtil.prepare(this.panel.shell);
               int specIndex = 0;
               // A label cell (column 1 or 4) stands for the value cell to its right, so the spec and
               // the old value come from that cell. In columns 2 and 5 the spec index is 3 plus the
               // number in the cell two columns to the left. For example, "7" gives columnSpecs
               // entry 10. A non-numeric cell throws NumberFormatException here.
               int col = selectedOption.length() > 0 ? i + 1 : i;
               if (col == 2 || col == 5) {
                  specIndex = 3 + Integer.valueOf(this.panel.table.getItem(index).getText(col - 2));
               }

               // Columns 0 to 2 always use spec 0. Each spec entry supplies the field key at [1],
               // the display name at [2] and the maximum text length at [4]. A spec[4] that is not
               // numeric makes Integer.valueOf throw.
               String[] spec = (String[])this.panel.columnSpecs.get(specIndex);
               String field_key = spec[1];
               String field_name = spec[2];
               // field_value keeps the original text for the change log. newValue starts equal to
               // it and is replaced by each branch that commits a change.
               String field_value = row.getText(col);
               String newValue = row.getText(col);
               int max_len = Integer.valueOf(spec[4]);
               // These six amount fields are refused unless a particular entry is present in the
               // settings' allowedUsers. With that entry they fall through to the later checks.
               if (field_key.equals("tran_amt") || field_key.equals("discount") || field_key.equals("discount131") || field_key.equals("ticket_amt") || field_key.equals("notax") || field_key.equals("real_amt")) {
                  DatabaseSettings dbset = AppContext.settings;
                  if (!dbset.allowedUsers.contains("阿德")) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("本欄位為明細彙總計算所得資料\n\n(不得修改)\n\n");
                     mb.open();
                     return;
                  }
               }

               // This first reading of the invoice number comes from row 9, column 2. It is used
               // only by the read-only rule below and is later replaced by the column 5 value.
               String invoice_no = this.panel.table.getItem(9).getText(2);
               // With the same allowedUsers entry, clicking invoice_amt does not edit anything.
               // When row 9, column 5 is blank it zeroes the amounts in rows 12 and 13 and
               // refreshes; otherwise it just returns.
               if (field_key.equals("invoice_amt")) {
                  DatabaseSettings dbset = AppContext.settings;
                  if (dbset.allowedUsers.contains("阿德")) {
                     String free_invno = this.panel.table.getItem(9).getText(5).trim();
                     if (free_invno.length() == 0) {
                        this.panel.table.getItem(12).setText(5, "0");
                        this.panel.table.getItem(13).setText(5, "0");
                        this.panel.refreshTotals();
                        this.panel.cachedRows = this.panel.buildRows();
                        this.panel.redraw();
                     }

                     return;
                  }
               }

               // Invoice fields stay read-only unless the row 9, column 2 value is "118" or starts
               // with "2". For example, "201" and "118" pass, while "301" shows the original-data
               // message.
               if (!invoice_no.equals("118") && !invoice_no.startsWith("2") && field_key.startsWith("invoice")) {
                  MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                  mb.setText("提示訊息");
                  mb.setMessage("本欄位為發票原始資料\n\n(不得修改)\n\n");
                  mb.open();
                  return;
               }

               // Clicking invoice_tax does not open an editor. It recomputes row 13 from row 12 by
               // dividing by 1 plus the tax rate and rounding to zero places. With a rate of 0.05,
               // 105 becomes 100. A blank row 12 counts as 0.
               if (field_key.equals("invoice_tax")) {
                  String amtText = this.panel.table.getItem(12).getText(5);
                  int amt1 = amtText.length() > 0 ? Integer.valueOf(amtText).intValue() : 0;
                  DatabaseSettings dbset = AppContext.settings;
                  amt1 = (int)DateUtil.round((double)amt1 / (1.0 + dbset.getRate()), 0);
                  this.panel.table.getItem(13).setText(5, String.valueOf(amt1));
                  this.panel.refreshTotals();
                  this.panel.cachedRows = this.panel.buildRows();
                  this.panel.redraw();
                  newValue = String.valueOf(amt1);
                  if (!field_value.equals(newValue)) {
                     DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                  }

                  return;
               }

               // The invoice random number is never editable; the click is silently ignored.
               if (field_key.equals("invoice_random_num")) {
                  return;
               }

               // These values are read from fixed rows: payment from row 7, customer from row 10
               // and real amount from row 5. They are read before any branch changes the table, so
               // the rules below see the state before this edit.
               String payment = this.panel.table.getItem(7).getText(2);
               String cust_id = this.panel.table.getItem(10).getText(2);
               String real_amt = this.panel.table.getItem(5).getText(2);
               invoice_no = this.panel.table.getItem(9).getText(5);
               // The real amount is compared as text, so only the exact string "0" triggers the
               // received-amount check. Invoice edits are refused when the received amount from
               // the panel is also 0.
               if (real_amt.equals("0") && field_key.startsWith("invoice")) {
                  int bk_amt = this.panel.getReceivedAmount();
                  if (bk_amt == 0) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("實收金額為零 發票資料不得更改\n\n");
                     mb.open();
                     return;
                  }
               }

               // Fields starting with "invoice_" need an invoice number in row 9, column 5.
               if (invoice_no.length() == 0 && field_key.startsWith("invoice_")) {
                  MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                  mb.setText("提示訊息");
                  mb.setMessage("無發票號碼不得更改\n\n");
                  mb.open();
                  return;
               }

               // With a 10-character invoice number, invoice_amt is derived rather than typed. It
               // is the real amount minus the received amount, floored at 0. For example, 500
               // minus 120 gives 380. Row 13 then gets 380 divided by 1 plus the rate, rounded; at
               // a rate of 0.05 that is about 361.9 before rounding. A non-numeric real amount
               // throws here.
               if (invoice_no.length() == 10 && field_key.equals("invoice_amt")) {
                  int amt1 = this.panel.getReceivedAmount();
                  amt1 = Integer.valueOf(real_amt) - amt1;
                  if (amt1 < 0) {
                     amt1 = 0;
                  }

                  this.panel.table.getItem(12).setText(5, String.valueOf(amt1));
                  String amtText = this.panel.table.getItem(12).getText(5);
                  int netAmt = amtText.length() > 0 ? Integer.valueOf(amtText).intValue() : 0;
                  DatabaseSettings dbset = AppContext.settings;
                  netAmt = (int)DateUtil.round((double)netAmt / (1.0 + dbset.getRate()), 0);
                  this.panel.table.getItem(13).setText(5, String.valueOf(netAmt));
                  this.panel.refreshTotals();
                  this.panel.cachedRows = this.panel.buildRows();
                  this.panel.redraw();
                  // The log records the derived invoice amount, not the net value written to row
                  // 13.
                  newValue = String.valueOf(amt1);
                  if (!field_value.equals(newValue)) {
                     DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                  }

                  return;
               }

               // Shift keys are compared as strings, so this branch covers shifts that sort before
               // today. A ShiftCheckTask is started, and editing stops if employeeName is empty.
               if (this.panel.shift.compareTo(DateUtil.today()) < 0) {
                  new Thread(new ShiftCheckTask(this.panel.shell, true)).start();
                  DatabaseSettings dbset = AppContext.settings;
                  if (dbset.employeeName.length() == 0) {
                     return;
                  }
               }

               // Each picker branch below follows the same steps. It starts QuickSelectDialog on
               // its own thread with a source code and the current value, then reads the first
               // entry of AppContext.reportSettings.items as the choice. Here "null" clears the
               // cell, an empty string or no entry cancels, and any other text is written to
               // column 2.
               if (selectedOption.equals("07") || field_key.equals("tran_mode")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "tran_mode", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        this.panel.table.getItem(index).setText(2, "");
                        newValue = "";
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               // Payment uses the code source "cd_data@9". Unlike tran_mode, a "null" choice
               // cancels instead of clearing, so a payment can never be blanked.
               if (selectedOption.equals("08") || field_key.equals("payment")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "cd_data@9", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        report_ok = false;
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     // A payment that already has a three-character code other than "900" cannot
                     // be changed to "900". An original of any other length is not restricted.
                     if (newValue.equals("900") && field_value.length() == 3 && !field_value.equals("900")) {
                        MessageBox2.showMessage(this.parentShell, "付款方式原為" + field_value + " 不得改為" + newValue, true);
                        return;
                     }

                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               // The transaction type uses "cd_data@8". As with payment, "null" cancels rather
               // than clears.
               if (selectedOption.equals("09") || field_key.equals("tran_tp")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "cd_data@8", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        report_ok = false;
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     // "801" and "802" can replace only "800" when the old code has three
                     // characters. For example, "810" to "801" is refused, while a blank original
                     // is allowed.
                     if ((newValue.equals("801") || newValue.equals("802")) && field_value.length() == 3 && !field_value.equals("800")) {
                        MessageBox2.showMessage(this.parentShell, "交易類型原為" + field_value + " 不得改為" + newValue, true);
                        return;
                     }

                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               // an_mark follows the tran_mode pattern, where "null" clears the cell.
               if (selectedOption.equals("10") || field_key.equals("an_mark")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "an_mark", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        this.panel.table.getItem(index).setText(2, "");
                        newValue = "";
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               // The customer picker clears on "null". After the picker it warns when payment is
               // not "903" and the cell is non-empty; the warning also appears when the picker was
               // cancelled and the cell already held a customer.
               if (selectedOption.equals("11") || field_key.equals("cust_id")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "customer", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        this.panel.table.getItem(index).setText(2, "");
                        newValue = "";
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  // payment was read before this edit, so the reminder reflects the old payment
                  // code.
                  if (!payment.equals("903") && this.panel.table.getItem(index).getText(2).length() > 0) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("記得請先將付款方式為 903(簽帳)!!\n\n");
                     mb.open();
                  }

                  return;
               }

               // The car-number picker is scoped to the current customer through the source
               // "car_data@" plus cust_id. It therefore requires a customer first; with no
               // customer it shows a message and stops.
               if (selectedOption.equals("12") || field_key.equals("cust_car_no")) {
                  if (cust_id.length() == 0) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("請先設定簽帳客戶編號!!\n\n");
                     mb.open();
                     return;
                  }

                  new Thread(new QuickSelectDialog(this.panel.shell, "", "car_data@" + cust_id, row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        this.panel.table.getItem(index).setText(2, "");
                        newValue = "";
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               if (selectedOption.equals("15") || field_key.equals("card_type")) {
                  // The card type is locked once a customer is set, because it is refused whenever
                  // cust_id is non-empty.
                  if (cust_id.length() > 0) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("已設簽帳客戶 " + cust_id + "\n\n不能更改此選項\n\n");
                     mb.open();
                     return;
                  }

                  new Thread(new QuickSelectDialog(this.panel.shell, "", "card_type", row.getText(2))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        this.panel.table.getItem(index).setText(2, "");
                        newValue = "";
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(2, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  // Picking the card type displayed as "車隊卡" without payment "905" gives a
                  // reminder to set payment 905 first. The check reads the current cell, so it
                  // also fires after a cancelled pick.
                  if (!payment.equals("905") && this.panel.table.getItem(index).getText(2).equals("車隊卡")) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("記得請先將付款方式為 905(車隊卡)!!\n\n");
                     mb.open();
                  }

                  return;
               }

               // credit_auth is allowed only for payment "939". Unlike the other pickers, it
               // always reads and writes row 4, column 5, not the clicked row.
               if (field_key.equals("credit_auth")) {
                  if (payment.equals("939")) {
                     String authText = this.panel.table.getItem(4).getText(5);
                     String authKey = authText;
                     // A stored value "a|b" with exactly two parts passes only "a" to the picker.
                     // A 19-character value without "|" passes an empty string. Any other value
                     // passes through unchanged.
                     if (authText.contains("|")) {
                        String[] parts = authKey.replace("|", "@@@").split("@@@");
                        if (parts.length == 2) {
                           authKey = parts[0];
                        }
                     } else if (authKey.length() == 19) {
                        authKey = "";
                     }

                     new Thread(new QuickSelectDialog(this.panel.shell, "", "credit_auth", authKey)).start();
                     ReportSettings ropt = AppContext.reportSettings;
                     boolean report_ok = true;
                     if (ropt.items.size() > 0) {
                        String choice = (String)ropt.items.get(0);
                        if (choice.equals("null")) {
                           this.panel.table.getItem(4).setText(5, "");
                           newValue = "";
                        } else if (choice.length() > 0) {
                           this.panel.table.getItem(4).setText(5, choice);
                           newValue = choice;
                        } else {
                           report_ok = false;
                        }
                     } else {
                        report_ok = false;
                     }

                     if (report_ok) {
                        this.panel.refreshTotals();
                        this.panel.cachedRows = this.panel.buildRows();
                        this.panel.redraw();
                        if (!field_value.equals(newValue)) {
                           DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                        }
                     }
                  } else {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("付款方式為 939(條碼支付) 時才可登錄!!");
                     mb.open();
                  }

                  return;
               }

               // tax_type and void read and write column 5, unlike the column 2 pickers above. A
               // "null" choice cancels for both.
               if (selectedOption.equals("25") || field_key.equals("tax_type")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "tax_type", row.getText(5))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        report_ok = false;
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(5, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);
                     }
                  }

                  return;
               }

               // A changed void flag is also copied into the panel's row list, so the list and the
               // detail table agree.
               if (selectedOption.equals("32") || field_key.equals("void")) {
                  new Thread(new QuickSelectDialog(this.panel.shell, "", "void", row.getText(5))).start();
                  ReportSettings ropt = AppContext.reportSettings;
                  boolean report_ok = true;
                  if (ropt.items.size() > 0) {
                     String choice = (String)ropt.items.get(0);
                     if (choice.equals("null")) {
                        report_ok = false;
                     } else if (choice.length() > 0) {
                        this.panel.table.getItem(index).setText(5, choice);
                        newValue = choice;
                     } else {
                        report_ok = false;
                     }
                  } else {
                     report_ok = false;
                  }

                  if (report_ok) {
                     this.panel.refreshTotals();
                     this.panel.cachedRows = this.panel.buildRows();
                     this.panel.redraw();
                     if (!field_value.equals(newValue)) {
                        DbUtil.logChange("交易主檔", "修改", this.panel.shift, this.panel.keyOne, this.panel.keyTwo, this.panel.keyThree, field_name, field_value, newValue);

                        // The loop finds the list entry whose first three fields equal keyOne,
                        // keyTwo and keyThree; only the first match is updated.
                        for(int rowIndex = 0; rowIndex < this.panel.rows.size(); ++rowIndex) {
                           String[] entry = (String[])this.panel.rows.get(rowIndex);
                           if (entry[0].equals(this.panel.keyOne) && entry[1].equals(this.panel.keyTwo) && entry[2].equals(this.panel.keyThree)) {
                              // The status is chosen by string comparison: any value that sorts at
                              // or after "2" gives "無效", exactly "1" gives "有效", and anything else
                              // gives an empty string. For example, "3" gives "無效", "0" gives an
                              // empty string, and "10" also gives an empty string because it sorts
                              // before "2".
                              entry[5] = newValue.compareTo("2") >= 0 ? "無效" : (newValue.equals("1") ? "有效" : "");
                              this.panel.rows.set(rowIndex, entry);
                              break;
                           }
                        }

                        // refreshRows runs only when the value changed, after the list entry has
                        // been replaced.
                        this.panel.refreshRows();
                     }
                  }

                  return;
               }

               // Mileage needs a car number in column 2 of the row directly above the clicked row.
               if (field_key.equals("cust_miles")) {
                  // index - 1 assumes the mileage row never sits at row 0.
                  String car_no = this.panel.table.getItem(index - 1).getText(2);
                  if (car_no.length() == 0) {
                     MessageBox mb = new MessageBox(this.panel.shell, SWT.ICON_ERROR | SWT.OK);
                     mb.setText("提示訊息");
                     mb.setMessage("請先設定簽帳車號!!\n\n");
                     mb.open();
                     return;
                  }
               }

               // Any field that reaches this point is edited inline. The editor is aligned left
               // and stretched to the cell width.
               TableEditor editor = new TableEditor(this.panel.table);
               // Any field that reaches this point, including amounts allowed for the permitted
               // user and other unhandled keys, is edited as free text.
               editor.horizontalAlignment = SWT.LEFT;
               editor.grabHorizontal = true;
               // The text limit comes from spec[4], so input longer than the field width is
               // refused as it is typed.
               Text text = new Text(this.panel.table, SWT.LEFT | SWT.BORDER);
               text.setFont(AppContext.fonts.getFont(12));
               // The editor starts with the clicked cell's current text and is placed on the
               // clicked column i, not on col.
               text.setText(row.getText(i));
               text.setTextLimit(max_len);
               // The yellow background marks the cell while it is being edited.
               text.setBackground(new Color(this.panel.display, new RGB(255, 255, 0)));
               // One CellEditListener handles FocusIn, FocusOut and Traverse. It
               // gets the original value, display name and real amount so that it can commit and
               // log the edit itself.
               CellEditListener editListener = new CellEditListener(this, text, field_key, real_amt, row, i, field_value, field_name);
               // CellVerifyListener is given the field key, so its input check can differ by
               // field.
               text.addVerifyListener(new CellVerifyListener(this, field_key));
               text.addListener(SWT.FocusIn, editListener);
               text.addListener(SWT.FocusOut, editListener);
               text.addListener(SWT.Traverse, editListener);
               // setEditor places the Text over the clicked cell. selectAll and setFocus follow,
               // so that typing replaces the old value at once and the FocusIn and FocusOut
               // handling in CellEditListener starts from an active editor.
               editor.setEditor(text, row, i);
               text.selectAll();
               text.setFocus();
               return;
            }

            // A row counts as visible if any of its cells intersects the client area.
            if (!visible && rect.intersects(area)) {
               visible = true;
            }
         }

         // Stopping at the first row with no visible cell ends the scan below the visible part of
         // the table, so a click on empty space does nothing.
         if (!visible) {
            return;
         }

         // Only reached when no cell of this row contained the point.
         ++index;
      }
   }
}
