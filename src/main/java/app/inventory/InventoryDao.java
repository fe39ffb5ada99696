/*
 * Static data-access helpers for stock counting and the records around it, each taking a
 * connection from AppContext or from the caller and issuing JDBC statements directly. Writes are
 * batched between a switch of auto-commit to false and back to true, and JDBC commits pending work
 * on that switch back; the catch blocks roll back and restore auto-commit so the shared connection
 * is not left inside an open transaction. The counting methods share d_prd_ivtx_detl:
 * buildInventoryDetails inserts rows with a computed book quantity, and updateCountQuantities
 * records counted quantities with surplus or shortage remarks. applyCountAdjustments turns old and
 * new quantity pairs from the caller into an adjustment document and stock changes, while
 * runWithProgress hosts an SWT progress shell beside a worker thread. Most methods log errors to
 * standard error and return false or empty values instead of throwing.
 */
package app.inventory;

import app.invoice.AppContext;
import app.invoice.DateUtil;
import app.invoice.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 盤點資料的資料存取操作。
 */
public final class InventoryDao {
	/**
	 * lookupProduct replaces this with DateUtil.getTableSuffix() at the start of every call before
	 * building the d_prd_ table name, and because the field is static the last value is shared by
	 * all callers.
	 */
	private static String tableSuffix = "115";

	/** Result flag returned by the progress dialog. */
	static boolean progressSucceeded = false;

	/**
	 * get_d_prd_collect_d_prd_bom : 檢查該商品是否已被壓碼盤點
	 * @param productId 商品編號
	 * @return true:有壓碼 false:沒有壓碼
	*/
	public static boolean existsInCollectOrBom(String productId) {
		boolean result = false;
		PreparedStatement stmt = null;
		Connection con = AppContext.getConnection();
		try {
			// A d_prd_collect row whose source_id equals the product answers true without querying
			// d_prd_bom.
			String sql = "SELECT * FROM d_prd_collect where source_id=?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, productId);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				result = true;
			}
			rs.close();
			// d_prd_bom is checked by id_main only when no collect row was found; the first
			// statement is closed before the variable is reused, so the finally block has only the
			// current one to close.
			if (result == false) {
				sql = "SELECT * FROM d_prd_bom where id_main=?";
				stmt.close();
				stmt = con.prepareStatement(sql);
				stmt.setString(1, productId);
				rs = stmt.executeQuery();
				if (rs.next()) {
					result = true;
				}
				rs.close();
			}
		} catch (Exception e) {
			// A database error is logged and gives false, the same answer as "not found".
			System.err.println("get_d_prd_collect_d_prd_bom :"+e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception ee) {}
			}
		}
		return result;		
	}
	
	/**
	 * reset_s_invneed_tran_time : 清除客位連線明細
	 * @param con
	 * @param stnNosInputNos
	 * @return
	 */
	public static boolean resetInvNeedTranTime(Connection con, Vector stnNosInputNos) {
		// The connection belongs to the caller and is not closed here.
		boolean result = false;

		try {
			String sql = "update s_invneed set tran_time='' where stnid=? and id=?";
			PreparedStatement pstmt = con.prepareStatement(sql);
			for (int i=0; i < stnNosInputNos.size(); i++) {
				// Each element must be a String[] holding the stnid first and the id second; a
				// shorter array throws inside the try, the catch rolls back and false is returned.
				String[] token = (String[]) stnNosInputNos.get(i);
				String stn_no = token[0]; 		
				String input_no = token[1];
				pstmt.setString(1, stn_no);
				pstmt.setString(2, input_no);
				pstmt.addBatch();
			}
			// Switching auto-commit back on commits the whole batch at once; an empty vector runs
			// an empty batch and still returns true.
			con.setAutoCommit(false);
			pstmt.executeBatch();
			con.setAutoCommit(true);
			pstmt.close();
			result = true;
		} catch (Exception e) {
			System.err.println("reset_s_invneed_tran_time :"+e);
			// 交易失敗時復原, 共用連線不停在中止的交易中
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception ee) {}
		}
		return result;
	}
	
	/**
	 * save_d_exg_voucher_ns_license : 儲存廠商發票編號
	 * @param voucherNo
	 * @param eid
	 * @param tranTime
	 * @return
	 */
	public static boolean saveExgVoucherNsLicense(String voucherNo, String eid, String tranTime) {
		boolean result = false;
		
		Connection con = AppContext.getConnection();
		
		try {
			// The values bound below are, in order, the current time, the session user, voucherNo,
			// eid, tranTime and an empty void time, so they must match the column order of the
			// statement DbUtil.insertSql builds for d_exg_voucher_ns_license.
			String sql = DbUtil.insertSql(con,"d_exg_voucher_ns_license");
			PreparedStatement pstmt = con.prepareStatement(sql);

			String voidTime = "";
			String now = DateUtil.getDateTime();
			String userId = AppContext.session.getUserId();

			pstmt.setString(1, now);
			pstmt.setString(2, userId);
			pstmt.setString(3, voucherNo);
			pstmt.setString(4, eid);
			pstmt.setString(5, tranTime);
			pstmt.setString(6, voidTime);
			pstmt.addBatch();

			// Even one row goes through a batch, so the same commit-on-switch and
			// rollback-on-failure pattern applies.
			con.setAutoCommit(false);
			pstmt.executeBatch();
			con.setAutoCommit(true);

			pstmt.close();
			result = true;
		} catch (Exception e) {
			System.err
					.println("save_d_exg_voucher_ns_license :" + e);
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception ee) {}
		}
		return result;
	}

	/**
	 * s_shift_lock_save : 儲存班別鎖機
	 * @param shiftFm
	 * @param shiftTo
	 * @param lock_txt
	 * @param lockTime
	 * @param userId
	 * @param description
	 * @return
	 */
	public static boolean saveShiftLock(
			String shiftFm,
			String shiftTo,
			String lock_txt,
			String lockTime,
			String userId, 
			String description) {
		boolean result = false;
		
		// Parsed before the try block, so a non-numeric lock_txt throws NumberFormatException to
		// the caller instead of producing false.
		int shift_lock = Integer.valueOf(lock_txt).intValue();
		Connection con = AppContext.getConnection();

		try {
			// 更新中介檔s_shift_lock
			String sql = DbUtil.insertSql(con,"s_shift_lock");
			String sql3 = DbUtil.updateSql(con, "s_shift_lock");
			// 新增歷程檔s_shift_lock_detl
			String sql4 = DbUtil.insertSql(con,"s_shift_lock_detl");
	
			// The length of shiftFm selects the mode: exactly 7 characters locks whole months,
			// anything longer locks a range of shift codes; both arguments need at least 7
			// characters or substring throws, which the catch turns into false.
			int len = shiftFm.length();
			Vector daily_shifts = new Vector();
			String fmMonth = shiftFm.substring(0, 7);
			String toMonth = shiftTo.substring(0, 7);

			if (len==7) {
				//入帳月鎖機
				int count = DateUtil.monthsBetween(toMonth, fmMonth);
				// The loop runs count+1 times, so a monthsBetween result of 2 yields three
				// entries, each the month from DateUtil.addMonths with "_A" appended.
				for (int i=0; i<= count; i++) {
					// 取出日期分割期別與班別
					String rdate = DateUtil.addMonths(fmMonth, i);
					String shift = rdate + "_A";
					daily_shifts.addElement(shift);
				}
			}
			else {
				// 以日期區間, 比對"交班明細檔d_cmn", 是否有交班資料
				PreparedStatement qstmt = con.prepareStatement("SELECT * FROM d_cmn where shift>=? and shift<=?");
				// Range mode takes every shift in d_cmn between shiftFm and shiftTo, compared as
				// text, so the bounds are inclusive.
				qstmt.setString(1, shiftFm);
				qstmt.setString(2, shiftTo);
				ResultSet rs2 = qstmt.executeQuery();
				while(rs2.next()) {
					String shift = rs2.getString("shift");
					daily_shifts.addElement(shift);
				}
				rs2.close();
				qstmt.close();
				// 重新檢查:橫跨日期(fm, to)是否存在着「班別鎖機」資料	
				qstmt = con.prepareStatement("SELECT * FROM s_shift_lock where shift>=? and shift<=?");
				// Shifts in the range that already carry a lock row but have no d_cmn record are
				// appended too, unless the list already holds them, so they receive the new lock
				// value as well.
				qstmt.setString(1, shiftFm);
				qstmt.setString(2, shiftTo);
				rs2 = qstmt.executeQuery();
				while(rs2.next()) {
					String shift = rs2.getString("shift");
					// 檢查:該班別是否已存在着
					int match = 1;			
					for (int i=0; i<daily_shifts.size(); i++) {
						String shift2 = (String)daily_shifts.get(i);
						if (shift2.equals(shift)) {
							match = 0;
							break;
						}
					}
					// 把找到的新資料加入
					if (match == 1)
						daily_shifts.addElement(shift);
				}
				rs2.close();
				qstmt.close();
			}
			// 依班別儲存班別鎖機資料
			for (int i=0; i<daily_shifts.size(); i++) {
				// The insert, update and history statements are prepared anew for each shift and
				// closed within the same iteration.
				PreparedStatement pstmt = con.prepareStatement(sql);
				PreparedStatement pstmt3 = con.prepareStatement(sql3);
				PreparedStatement pstmt4 = con.prepareStatement(sql4);
				String shift = (String)daily_shifts.get(i);

				// 更新鎖機中介檔s_shift_lock= updateCount,有資料才更新
				boolean new_row = true;
				// An existing s_shift_lock row for the shift selects the update statement and a
				// missing one selects the insert, so repeated shifts in the list are updated
				// rather than inserted twice.
				PreparedStatement qstmt = con.prepareStatement("SELECT * FROM s_shift_lock where shift=?");
				qstmt.setString(1, shift);
				ResultSet rs3 = qstmt.executeQuery();
				if(rs3.next()) {
					new_row = false;
				}
				rs3.close();
				qstmt.close();
				
				if (new_row == true) {
					pstmt.setString(1, shift); 
					pstmt.setInt(2, shift_lock);
					pstmt.addBatch();
				}
				else {
					pstmt3.setInt(1, shift_lock);
					pstmt3.setString(2, shift);
					pstmt3.addBatch();
				}			
				// Only one of the two batches holds a row and the empty one runs as a no-op;
				// turning auto-commit back on commits this shift before the next one starts.
				con.setAutoCommit(false);
				pstmt.executeBatch();
				pstmt3.executeBatch();
				con.setAutoCommit(true);
	
				pstmt.close();
				pstmt3.close();
 			
				// 更新中介歷史檔s_shift_lock_detl
				// 按鎖機時間查詢歷史檔s_shift_lock_detl
				boolean dup_rec = false;
				// A history row with the same shift and lockTime means this lock is already
				// logged, so repeating a call with the same lockTime adds no second entry.
				qstmt = con.prepareStatement("SELECT * FROM s_shift_lock_detl where shift=? and lock_time=?");
				qstmt.setString(1, shift);
				qstmt.setString(2, lockTime);
				rs3 = qstmt.executeQuery();
				if (rs3.next()) {
					dup_rec = true;
				}
				rs3.close();
				qstmt.close();
				
				// 查無重覆資料時,寫入鎖機歷史檔
				if (dup_rec == false) {
					int seq = 1;
					// The next seq is the highest stored seq for the shift plus one: with seqs 1,
					// 2 and 3 the first row read is 3 and the new row gets 4, and a shift without
					// history starts at 1.
					qstmt = con.prepareStatement("SELECT * FROM s_shift_lock_detl where shift=? order by seq desc");
					qstmt.setString(1, shift);
					rs3 = qstmt.executeQuery();
					if (rs3.next()) {
						seq = rs3.getInt("seq")+1;
					}
					rs3.close();
					qstmt.close();
					// Bound in order: shift, seq, lock value, lockTime, userId and description,
					// matching the column order of the insert built for s_shift_lock_detl.
					pstmt4.setString(1, shift); 
					pstmt4.setInt(2, seq);
					pstmt4.setInt(3, shift_lock);
					pstmt4.setString(4, lockTime);
					pstmt4.setString(5, userId);
					pstmt4.setString(6, description);
					pstmt4.addBatch();

					con.setAutoCommit(false);
					pstmt4.executeBatch();
					con.setAutoCommit(true);
				}
				pstmt4.close();
			}
			// Reached only after every shift was processed; an error midway leaves the shifts
			// already committed in place and returns false.
			result = true;
		} catch (Exception e) {
			System.err.println("s_shift_lock_save :"+e);
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception ee) {}
		}
		return result;
	}		
	
	/**
	 * s_gun_lock_save : 儲存油槍鎖機
	 * @param shiftFm
	 * @param shiftTo
	 * @param lock_txt
	 * @param lockTime
	 * @param userId
	 * @param description
	 * @return
	 */
	public static boolean saveGunLock(
			String shiftFm,
			String shiftTo,
			String lock_txt,
			String lockTime,
			String userId, 
			String description) {
		boolean result = false;
		
		// Same flow as saveShiftLock applied to s_gun_lock and s_gun_lock_detl, with lock_txt
		// likewise parsed outside the try.
		int shift_lock = Integer.valueOf(lock_txt).intValue();
		Connection con = AppContext.getConnection();

		try {
			// 更新 中介檔 s_gun_lock
			String sql = DbUtil.insertSql(con,"s_gun_lock");
			String sql3 = DbUtil.updateSql(con, "s_gun_lock");
			// 新增 歷程檔s_gun_lock_detl
			String sql4 = DbUtil.insertSql(con,"s_gun_lock_detl");
			
			int len = shiftFm.length();
			Vector daily_shifts = new Vector();
			
			String fmMonth = shiftFm.substring(0, 7);
			String toMonth = shiftTo.substring(0, 7);
			
			// Exactly 7 characters means whole months, each entry being the month plus "_A";
			// longer input means a shift-code range read from d_cmn.
			if (len==7) {
				//入帳月鎖機
				int count = DateUtil.monthsBetween(toMonth, fmMonth);
				for (int i=0; i<= count; i++) {
					// 取出日期分割期別與班別
					String rdate = DateUtil.addMonths(fmMonth, i);
					String shift = rdate + "_A";
					daily_shifts.addElement(shift);
				}
			}
			else {
				// 以日期區間, 比對"交班明細檔d_cmn", 是否有交班資料
				PreparedStatement qstmt = con.prepareStatement("SELECT * FROM d_cmn where shift>=? and shift<=?");
				qstmt.setString(1, shiftFm);
				qstmt.setString(2, shiftTo);
				ResultSet rs2 = qstmt.executeQuery();
				while(rs2.next()) {
					String shift = rs2.getString("shift");
					daily_shifts.addElement(shift);
				}
				rs2.close();
				qstmt.close();
				// 重新檢查:橫跨日期(fm, to)是否存在着「油槍鎖機」資料	
				qstmt = con.prepareStatement("SELECT * FROM s_gun_lock where shift>=? and shift<=?");
				// Locked shifts in the range that d_cmn did not list are appended, skipping any
				// already present.
				qstmt.setString(1, shiftFm);
				qstmt.setString(2, shiftTo);
				rs2 = qstmt.executeQuery();
				while(rs2.next()) {
					String shift = rs2.getString("shift");
					// 檢查:該班別是否已存在着
					int match = 1;			
					for (int i=0; i<daily_shifts.size(); i++) {
						String shift2 = (String)daily_shifts.get(i);
						if (shift2.equals(shift)) {
							match = 0;
							break;
						}
					}
					// 把找到的新資料加入
					if (match == 1)
						daily_shifts.addElement(shift);
				}
				rs2.close();
				qstmt.close();
			}
			// 依班別儲存油槍鎖機資料
			for (int i=0; i<daily_shifts.size(); i++) {
				PreparedStatement pstmt = con.prepareStatement(sql);
				PreparedStatement pstmt3 = con.prepareStatement(sql3);
				PreparedStatement pstmt4 = con.prepareStatement(sql4);
				String shift = (String)daily_shifts.get(i);
				
				// 更新鎖機中介檔s_gun_lock= updateCount,有資料才更新
				boolean new_row = true;
				// An existing s_gun_lock row selects the update statement, otherwise the insert,
				// so a shift is never inserted twice within one call.
				PreparedStatement qstmt = con.prepareStatement("SELECT * FROM s_gun_lock where shift=?");
				qstmt.setString(1, shift);
				ResultSet rs3 = qstmt.executeQuery();
				if(rs3.next()) {
					new_row = false;
				}
				rs3.close();
				qstmt.close();
				
				if (new_row == true) {
					pstmt.setString(1, shift); 
					pstmt.setInt(2, shift_lock);
					pstmt.addBatch();
				}
				else {
					pstmt3.setInt(1, shift_lock);
					pstmt3.setString(2, shift);
					pstmt3.addBatch();
				}			
				// Each shift is committed on its own, so earlier shifts stay written if a later
				// one fails.
				con.setAutoCommit(false);
				pstmt.executeBatch();
				pstmt3.executeBatch();
				con.setAutoCommit(true);
				
				pstmt.close();
				pstmt3.close();
				
				
				// 更新中介歷史檔s_gun_lock_detl
				// 按鎖機時間查詢歷史檔s_gun_lock_detl
				boolean dup_rec = false;
				// The same shift and lockTime already in the history means no new history row.
				qstmt = con.prepareStatement("SELECT * FROM s_gun_lock_detl where shift=? and lock_time=?");
				qstmt.setString(1, shift);
				qstmt.setString(2, lockTime);
				rs3 = qstmt.executeQuery();
				if (rs3.next()) {
					dup_rec = true;
				}
				rs3.close();
				qstmt.close();
				
				// 查無重覆資料時,寫入鎖機歷史檔
				if (dup_rec == false) {
					int seq = 1;
					// New history rows take the highest stored seq for the shift plus one, or 1
					// when there is none.
					qstmt = con.prepareStatement("SELECT * FROM s_gun_lock_detl where shift=? order by seq desc");
					qstmt.setString(1, shift);
					rs3 = qstmt.executeQuery();
					if (rs3.next()) {
						seq = rs3.getInt("seq")+1;
					}
					rs3.close();
					qstmt.close();
					pstmt4.setString(1, shift); 
					pstmt4.setInt(2, seq);
					pstmt4.setInt(3, shift_lock);
					pstmt4.setString(4, lockTime);
					pstmt4.setString(5, userId);
					pstmt4.setString(6, description);
					pstmt4.addBatch();
					
					con.setAutoCommit(false);
					pstmt4.executeBatch();
					con.setAutoCommit(true);
				}
				pstmt4.close();
			}

			result = true;
		} catch (Exception e) {
			System.err.println("s_gun_lock_save :"+e);
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception ee) {}
		}
		
		return result;
	}

	/**
	 * 註記作廢
	 * @param con
	 * @param table
	 * @param rows
	 * @param voidTime
	 * @return
	 */
	public static boolean markVoided(Connection con, String table, Vector rows, String voidTime) {
		boolean result = false;
		try {
			// The table name is concatenated into the statement, and rows are matched on island,
			// tran_time and shift; every matched row gets the given voidTime.
			String sql = "update "+table+" set void_time=? where island=? and tran_time=? and shift=?";
			PreparedStatement pstmt = con.prepareStatement(sql);
			for (int i=0; i < rows.size(); i++) {
				// Each element must be a String[] of at least five entries: island, tranTime,
				// shift, an RFID id and a point count.
				String[] token = (String[]) rows.get(i);
				String island = token[0];
				String tranTime = token[1];
				String shift = token[2];
				String rfidId = token[3];
				String points = token[4];
				pstmt.setString(1, voidTime);
				pstmt.setString(2, island);
				pstmt.setString(3, tranTime);
				pstmt.setString(4, shift);
				pstmt.addBatch();
				// Points are adjusted only for an 8-character RFID id with a non-empty numeric
				// point string; other rows are voided without touching any balance.
				if (rfidId.length() == 8 &&
						points.length() > 0 &&
						DateUtil.isNumeric(points)) {
					// A voidTime exactly 19 characters long adds the points back and any other
					// length deducts them, so points "30" becomes +30 or -30 on the balance.
					if (voidTime.length() == 19) {
						// 補回點數
						String product_id = "ASSISTMODIFY";
						String product_name = "補回點數";
						int modpoints = Integer.valueOf(points).intValue();
						// rfidModify runs at once on the RFID connection, before the void batch
						// executes, so the rollback in the catch block does not reach it, and its
						// own errors are only logged.
						rfidModify(rfidId, DateUtil.getDateTime(), product_id, product_name, 1.0, 0, modpoints);
					}
					else {
						// 扣回點數
						String product_id = "ASSISTMODIFY";
						String product_name = "扣回點數";
						int modpoints = 0-Integer.valueOf(points).intValue();
						rfidModify(rfidId, DateUtil.getDateTime(), product_id, product_name, 1.0, 0, modpoints);

					}
				}
			}
			// All void updates are committed together on the switch back to auto-commit.
			con.setAutoCommit(false);
			pstmt.executeBatch();
			con.setAutoCommit(true);

			pstmt.close();
			result = true;
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception ee) {}
		}
		return result;
	}

	/**
	 * rfid_modify : 點數批次轉入
	 * @param rfidId
	 * @param tranTime
	 * @param productId
	 * @param productName
	 * @param qty
	 * @param amount
	 * @param modpoints
	 */
	private static void rfidModify(String rfidId, String tranTime, String productId, String productName, 
			double qty, int amount, int modpoints) {

		String stationId = AppContext.session.getStationId();
		String machineNo = "00";
		
		PreparedStatement stmt = null;
		
		try {
			// Nothing is written unless the id has 8 characters and AppContext.rfidConnection()
			// returns a connection.
			if (rfidId.length() == 8 && AppContext.rfidConnection() != null) {
				String fields = "(station,rfid_id,tran_time,product_id,product_name,qty,amt,modpoints,machine)";
				String values = "(?,?,?,?,?,1.0,0,?,?)";
				
				stmt = AppContext.rfidConnection().prepareStatement("insert into tran "+fields+" values "+values);
				stmt.setString(1, stationId);
				stmt.setString(2, rfidId);
				stmt.setString(3, tranTime);
				stmt.setString(4, productId);
				stmt.setString(5, productName);
				stmt.setInt(6, modpoints);
				stmt.setString(7, machineNo);
				int rsCount = stmt.executeUpdate();
				// The balance changes only when the tran insert reports exactly one row, so a
				// failed insert leaves the balance as it was.
				if (rsCount == 1) {
					// 更新顧客資料檔rfid的點數
					stmt.close();
					// balance=balance+? adds in the database, so a negative modpoints lowers the
					// stored balance.
					stmt = AppContext.rfidConnection().prepareStatement("update rfid set balance=balance+? where rfid_id=?");
					stmt.setInt(1, modpoints);
					stmt.setString(2, rfidId);
					rsCount = stmt.executeUpdate();
				}
			}			
		} catch (Exception e) {
			System.err.println("rfid_modify :"+e);
		} finally { 
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e2) {}
			}
		}
	}

	/**
	 * 查詢該barcode碼的資料
	 * @param barcode
	 * @return
	 */
	public static String[] lookupProduct(String barcode) {
		// product_id starts as the barcode, so when every lookup fails the result is {barcode, "",
		// ""}, and the second query treats the barcode as a product id.
		String product_id = barcode;
		// An empty barcode returns three empty strings without touching the database.
		if (barcode.length()==0)
			return new String[]{"","",""};
		
		tableSuffix = DateUtil.getTableSuffix();
		String table = "d_prd_"+tableSuffix;
		
		PreparedStatement stmt = null;
		
		String product_name = "";
		String product_cost = "";
		Connection con = AppContext.getConnection();

		try {
			// The length(name)>0 filter skips rows without a name, so an empty product_name after
			// each step reliably means nothing has matched yet.
			stmt = con.prepareStatement("SELECT * FROM "+table+" where barcode=? and length(name)>0");
			stmt.setString(1, barcode);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				product_id = rs.getString("id");
				product_name = rs.getString("name");
				// Cost is rounded to three decimals and turned into text through string
				// concatenation.
				product_cost = DateUtil.round(rs.getDouble("cost"),3)+"";
			}
			rs.close();
			// Fallback: the barcode is tried as a product id in the same branch table.
			if (product_name.length() == 0) {
				stmt.close();
				stmt = con.prepareStatement("SELECT * FROM "+table+" where id=?  and length(name)>0");
				stmt.setString(1, product_id);
				rs = stmt.executeQuery();
				if (rs.next()) {
					product_name = rs.getString("name");
					product_cost = DateUtil.round(rs.getDouble("cost"),3)+"";
				}
				rs.close();
			}
			// Last resort, used only when a barcode connection exists: an active barcode_product
			// row maps the barcode to a product id.
			if (product_name.length() == 0 && AppContext.getBarcodeConnection() != null) {
				// 找不到該 barcode, 則去查 barcode_products
				String barcode_product_id = "";
				// Query
				String selectSQL = "select * from barcode_product where barcode=? and active=1";
				PreparedStatement pstmt2 = AppContext.getBarcodeConnection().prepareStatement(selectSQL);
				pstmt2.setString(1, barcode);
				ResultSet rs2 = pstmt2.executeQuery();	
				if (rs2.next()) {
					barcode_product_id = rs2.getString("product_id");
				}	
				rs2.close();

				// 找到 barcode_product_id 後再查商品資料
				if (barcode_product_id.length()>0) {
					// The mapped id is looked up in the same branch table, and its id, name and
					// cost replace the defaults only when a named row exists.
					stmt.close();
					stmt = con.prepareStatement("select * from "+table+" where id=? and length(name)>0");
					stmt.setString(1, barcode_product_id);
					rs2 = stmt.executeQuery();
					if(rs2.next()) {
						product_id = rs2.getString("id");
						product_name = rs2.getString("name");
						product_cost = DateUtil.round(rs2.getDouble("cost"),3)+"";
					}
					rs2.close();
				}
			}
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
		} finally { 
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e2) {}
			}			
		}
		// Order is id, name, cost, and callers index the array by that order.
		String[] result = new String[]{product_id, product_name, product_cost};
		return result;
	}

	/**
	 * Returns the supplier name for the given supplier id, or an
	 * empty string when not found.
	 */
	public static String getSupplyName(String vndNo) {
		// Both "no matching row" and a failed query yield "", since errors are only logged.
		String vndName = "";
		PreparedStatement stmt = null;
		Connection con = AppContext.getConnection();
		try {
			stmt = con.prepareStatement("SELECT * FROM d_prd_supply where supply_id=?");
			stmt.setString(1, vndNo);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				vndName = rs.getString("supply_name");
			}
			rs.close();
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+
					Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
		} finally { 
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e2) {}
			}			
		}
		return vndName;
	}

	/**
	 * Shows a simple progress dialog while a worker thread runs.
	 *
	 * @return the value of {@link #progressSucceeded} after the dialog closes
	 */
	public static boolean runWithProgress(String shift, String date,
			String productClass, String noExgEid, String fromId, String toId,
			String fromBarcode, String toBarcode) {
		// Cleared before the dialog is built so a result from an earlier call cannot carry over;
		// unless it is set to true while the event loop runs, the method returns false.
		progressSucceeded = false;

		try {
			final Display display = Display.getDefault();
			final Shell shell = new Shell(SWT.BORDER);

			// 取得主要螢幕尺寸
			Monitor primary[] = display.getMonitors();

			int sizeW = 500;
			int sizeH = 60;

			// 設為螢幕中間
			shell.setSize(sizeW, sizeH);			
			// Centres the shell on the first monitor: for a 1920x1080 monitor at origin the shell
			// lands at x=(1920-500)/2=710 and y=(1080-60)/2=510, and Math.max keeps the offset at
			// 0 when the screen is smaller than the shell.
			shell.setBounds(primary[0].getBounds().x+ Math.max(0,(primary[0].getBounds().width-sizeW)/2), 
					primary[0].getBounds().y+ Math.max(0,(primary[0].getBounds().height-sizeH)/2), 
					sizeW, sizeH);

			// Background : set to a non-white color 
			Color bg = new Color(display,new RGB( 64,128,128)); 
			shell.setBackground(bg);

			shell.addPaintListener(new ShellPaintListener(shell, display));

			// progress widget
			final ProgressBar bar = new ProgressBar(shell, SWT.HORIZONTAL);
			// buildInventoryDetails computes its setSelection values as percentages, which fit
			// this 0 to 100 range.
			bar.setMinimum(0);
			bar.setMaximum(100);
			bar.setSelection(0);
			bar.setBounds(6,6,sizeW-12,sizeH-12);

			// 繪製進度條
			bar.addPaintListener(new BarPaintListener(bar, display));

			// 產生工作執行緒
			ProgressWorker worker = new ProgressWorker(
					display,
					bar,
					shell,
					shift,
					date,
					productClass,
					noExgEid,
					fromId,
					toId,
					fromBarcode,
					toBarcode);
			// The worker starts before the shell opens and receives the display, bar and shell
			// together with all filter values.
			worker.start();

			// 開始執行
			shell.setActive();
			shell.open();

			// Blocks the calling thread, dispatching SWT events until the shell is disposed;
			// display.sleep() waits when no event is pending.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
		}
		// Exceptions while building the dialog are swallowed and the current flag value is
		// returned.
		return progressSucceeded;
	}

	/** 填入input_detl明細檔d_prd_ivtx_detl的資料 */
	public static boolean buildInventoryDetails(String shiftId,
			String tranDate, String productClass,
			String noExgEid, String idFrom, String idTo,
			String barcodeFrom, String barcodeTo, ProgressBar bar) {
		boolean result = false;
		Statement stmt2 = null;

		try {
			// 盤點單產生明細資料
			String seq_sql = DbUtil.insertSql(AppContext.getConnection(), "d_prd_ivtx_detl");		
			// All inserts are queued on this one statement and executed in a single batch after
			// the product loop.
			PreparedStatement pstmtSeq = AppContext.getConnection().prepareStatement(seq_sql);
			stmt2 = AppContext.getConnection().createStatement();

			// maxSeq is replaced below by the highest stored seq for tranDate plus one, so new
			// rows continue that numbering.
			int maxSeq = 1;
			// For shiftId "12307150_1": branchNo "123", shift_prefix "12307", shift_fm "1230701_1"
			// and shift_to the full id, so totals run from the first shift of that prefix up to
			// the given shift.
			String branchNo = shiftId.substring(0, 3);	
			String shift_prefix = shiftId.substring(0,5);
			String shift_fm = shift_prefix.substring(0,5)+"01_1";
			String shift_to = shiftId;

			String t_prd = "d_prd_"+branchNo;
			String t_prd_detl = "d_prd_detl_"+branchNo;

			// 前月結存 from d_prd_detl_(branch_no)
			int month = Integer.valueOf(shiftId.substring(3,5)).intValue();
			// f_month is the month in characters 3 and 4 minus one, padded to two digits, so
			// "12307..." gives month 7 and "06".
			String f_month = DateUtil.zeroPad(month-1, 2);

			// 入庫查詢 d_prd_inx_detl+d_prd_inx
			String inx_join = DbUtil.joinOn("d_prd_inx_detl", "tran_time", "d_prd_inx", "tran_time");
			// Only the qty column of each detail table is selected, and every loop below sums
			// column 1 of its result.
			String inx_fields = DbUtil.fieldList("d_prd_inx_detl",new String[]{"qty"});
			// 出庫查詢 d_prd_iox_detl+d_prd_iox			
			String iox_join = DbUtil.joinOn("d_prd_iox_detl",  "tran_time", "d_prd_iox", "tran_time");	
			String iox_fields = DbUtil.fieldList("d_prd_iox_detl",new String[]{"qty"});
			// 售出數量 from d_tran_detl+d_tran
			String d_tran = "d_tran_"+shift_prefix.substring(0,5);
			// Sales tables are named per prefix, such as d_tran_12307 and d_tran_detl_12307,
			// joined on shift, island, gun_no and tran_time.
			String d_tran_detl = "d_tran_detl_"+shift_prefix.substring(0,5);
			String fields = DbUtil.joinOnFields(d_tran_detl, new String[]{"shift","island","gun_no","tran_time"},
					d_tran, new String[]{"shift","island","gun_no","tran_time"});
			String d_tran_detl_fields = DbUtil.fieldList(d_tran_detl,new String[]{"qty"});

			// When d_prd_<branch> does not exist nothing is written and false is returned without
			// an error.
			if (DbUtil.tableExists(AppContext.getConnection(), t_prd)) {
				int rec_count = 0, rec_index = 0;
				// 找出檔案中有符合條件的資料
				Vector where_params = new Vector();
				// Without both id bounds the clause only requires a non-empty id; every further
				// filter is appended with "and" and pushes its values onto where_params in
				// placeholder order.
				String sql_where = " length(id)>0";
				if (idFrom.length()>0 && idTo.length()>0) {
					sql_where = " id>=? and id<=?";
					where_params.addElement(idFrom);
					where_params.addElement(idTo);
				}
				// A three-character productClass is an exact class match; any other length adds no
				// class filter.
				if (productClass.length() == 3) {
					// 一個 ,abc, 為單選 
					sql_where += " and class=?";
					where_params.addElement(productClass);
				}
				if (noExgEid.length() == 3) {
					// 一個 ,abc, 為單選 
					sql_where += " and exg_eid=?";
					where_params.addElement(noExgEid);
				}
				// A one- or two-character noExgEid becomes a contains match, "ab" turning into
				// "%ab%"; three characters match exactly and longer values add no filter.
				if (noExgEid.length()>0 && noExgEid.length()<=2) {
					// 兩碼 ,ab, 為廠商 
					sql_where += " and exg_eid like ?";
					where_params.addElement("%"+noExgEid+"%");
				}
				// The barcode range applies only when both bounds are given, and both ends are
				// inclusive.
				if (barcodeFrom.length()>0 && barcodeTo.length()>0) {
					sql_where += " and (barcode>=? and barcode<=?)";
					where_params.addElement(barcodeFrom);
					where_params.addElement(barcodeTo);
				}
				// The count uses the same clause and parameters as the main query so the progress
				// percentage tracks the real total; rows with stock_fg 'Y' or an X in mark are
				// excluded from both.
				String sqlQuery = "SELECT count(*) FROM "+t_prd+" where "+sql_where+" and stock_fg<>'Y' and strpos(mark,'X')=0";
				PreparedStatement pstmtQuery = AppContext.getConnection().prepareStatement(sqlQuery);
				for (int k = 0; k < where_params.size(); k++)
					pstmtQuery.setString(k+1, (String) where_params.get(k));
				ResultSet rsCount = pstmtQuery.executeQuery();
				if (rsCount.next()) {
					rec_count = rsCount.getInt(1);
				}
				rsCount.close();
				pstmtQuery.close();
				// 查詢 maxSeq in d_prd_ivtx_detl
				pstmtQuery = AppContext.getConnection().prepareStatement("SELECT * FROM d_prd_ivtx_detl where tran_time=? order by seq desc");
				// Existing rows for tranDate set the starting seq; with none it stays 1.
				pstmtQuery.setString(1, tranDate);
				ResultSet rs2 = pstmtQuery.executeQuery();
				if(rs2.next()) {
					maxSeq = rs2.getInt("seq")+1;
				}
				rs2.close();
				pstmtQuery.close();
				// Query
				sqlQuery = "SELECT id,name,barcode,stock_real,stock_ini FROM "+t_prd+" where "+sql_where+" and stock_fg<>'Y' and strpos(mark,'X')=0 order by id" ;
				// Products are read in id order, and the same where_params bind the same
				// placeholders as in the count query.
				pstmtQuery = AppContext.getConnection().prepareStatement(sqlQuery);
				for (int k = 0; k < where_params.size(); k++)
					pstmtQuery.setString(k+1, (String) where_params.get(k));
				ResultSet rs = pstmtQuery.executeQuery();		
				while(rs.next()) {	
					// rec_index is post-incremented, so with 200 products the bar shows 0 for the
					// first and 100*199/200=99 for the last; the rec_count guard avoids dividing
					// by zero.
					if (rec_count > 0)
						bar.setSelection(100*(rec_index++)/rec_count);
					String product_id = rs.getString(1);
					String product_name = rs.getString(2);
					String product_barcode = rs.getString(3);
					int stock_qty = rs.getInt(4);
					// 前月結存
					stock_qty = rs.getInt(5);
					// 由月結明細查出正確的前月結存
					if (f_month.compareTo("01")>= 0) {
						// When d_prd_detl_<branch> holds a row for the previous month, its
						// stock_qty replaces stock_ini as the opening balance; otherwise stock_ini
						// stands.
						PreparedStatement pstmtMonth = AppContext.getConnection().prepareStatement(
								"select * from "+t_prd_detl+" where id=? and month=?");
						pstmtMonth.setString(1, product_id);
						pstmtMonth.setString(2, f_month);
						ResultSet rsm = pstmtMonth.executeQuery();
						if (rsm.next()) {
							stock_qty = rsm.getInt("stock_qty");
						}
						rsm.close();
						pstmtMonth.close();
					}
					//--------------------------------------------------
					// 查詢所有符合條件的入庫單, 並逐一讀入該單的明細檔資料, 進行統計
					int inx_qty = 0;
					// 入庫數量
					PreparedStatement pstmtSum = AppContext.getConnection().prepareStatement("SELECT "+inx_fields+" FROM d_prd_inx_detl "+inx_join+
							" where id=? and shift>=? and shift<=? and length(void_time)=0");
					// Inbound quantities are summed over shifts from shift_fm to shift_to,
					// counting only rows whose void_time is empty.
					pstmtSum.setString(1, product_id);
					pstmtSum.setString(2, shift_fm);
					pstmtSum.setString(3, shift_to);
					ResultSet rsx = pstmtSum.executeQuery();
					while(rsx.next()) {
						inx_qty += rsx.getInt(1);
					}
					rsx.close();
					pstmtSum.close();
					//--------------------------------------------------
					int iox_qty = 0;
					// 出庫數量 
					pstmtSum = AppContext.getConnection().prepareStatement("SELECT "+iox_fields+" from d_prd_iox_detl "+iox_join+
							" where id=? and shift>=? and shift<=? and length(void_time)=0");
					// Outbound rows use the same shift range and empty void_time rule, and their
					// quantities are summed with their stored sign.
					pstmtSum.setString(1, product_id);
					pstmtSum.setString(2, shift_fm);
					pstmtSum.setString(3, shift_to);
					rsx = pstmtSum.executeQuery();
					while(rsx.next()) {
						iox_qty += rsx.getInt(1);
					}
					rsx.close();
					pstmtSum.close();
					//--------------------------------------------------
					int tran_qty = 0;
					// 售出數量
					pstmtSum = AppContext.getConnection().prepareStatement("SELECT "+d_tran_detl_fields+
							" FROM "+d_tran_detl+fields+
							" where product_id=? and "+d_tran_detl+".shift>=? and "+
							d_tran_detl+".shift<=? and void<=1");
					// Sales rows need void<=1; the total is opening + inbound + outbound - sold,
					// so 10 + 5 + (-2) - 3 gives 10, outbound being added because its sign comes
					// from the stored rows.
					pstmtSum.setString(1, product_id);
					pstmtSum.setString(2, shift_fm);
					pstmtSum.setString(3, shift_to);
					rsx = pstmtSum.executeQuery();
					while(rsx.next()) {
						tran_qty += rsx.getInt(1);
					}
					rsx.close();
					pstmtSum.close();
					
					// 計算前月結存製盤點存量 (期別範圍保留)
					int realQty = stock_qty+inx_qty+iox_qty-tran_qty;

					// 已存在該盤點明細檔
					boolean dup_rec = false;
					// A row already stored for this tranDate and product is left untouched, so a
					// rerun only adds products that are still missing and continues their seq
					// numbers.
					pstmtSum = AppContext.getConnection().prepareStatement("SELECT * FROM d_prd_ivtx_detl where tran_time=? and id=?");
					pstmtSum.setString(1, tranDate);
					pstmtSum.setString(2, product_id);
					rsx = pstmtSum.executeQuery();
					if(rsx.next()) {
						dup_rec = true;
					}
					rsx.close();
					pstmtSum.close();
					// 寫入盤點明細檔d_prd_ivtx_detl
					if (dup_rec == false) {
						// Bound in order: tranDate, the next seq, id, name, barcode, the computed
						// quantity, 999999 and an empty string, matching the column order of the
						// d_prd_ivtx_detl insert.
						pstmtSeq.setString(1, tranDate); 
						pstmtSeq.setInt(2, maxSeq++);
						pstmtSeq.setString(3, product_id);
						pstmtSeq.setString(4, product_name);
						pstmtSeq.setString(5, product_barcode); 
						pstmtSeq.setInt(6, realQty); 
						// applyCountAdjustments skips, or counts as zero, any new quantity whose
						// text starts with "99999".
						pstmtSeq.setInt(7, 999999);
						pstmtSeq.setString(8, "");
						pstmtSeq.addBatch();
					}
				}
				rs.close();
				pstmtQuery.close();
				// One commit covers every queued insert, so a failure before this point inserts
				// nothing.
				AppContext.getConnection().setAutoCommit(false);
				pstmtSeq.executeBatch();
				AppContext.getConnection().setAutoCommit(true);
				pstmtSeq.close();
				result = true;
			}	
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+" : "+e);
			try { AppContext.getConnection().rollback(); AppContext.getConnection().setAutoCommit(true); } catch (Exception ee) {}
		} finally { 
			if (stmt2 != null) {
				try {
					stmt2.close();
				} catch (Exception e2) {}
			}
		}
		return result;
	} 

	/** Save physical count values, returns true if saved successfully. */
	public static boolean updateCountQuantities(String tranDate, Vector inputs) {
		boolean result = false;

		try {
			// qty_machine is cleared for every row of tranDate first; this batch runs and commits
			// on its own before the per-item updates.
			String sql = "update d_prd_ivtx_detl set qty_machine=? where tran_time=?";
			PreparedStatement pstmt1 = AppContext.getConnection().prepareStatement(sql);
			pstmt1.setString(1,"");
			pstmt1.setString(2,tranDate);
			pstmt1.addBatch();

			sql = "update d_prd_ivtx_detl set qty_new=?,qty_machine=? where tran_time=? and id=?";
			String sql2 = "update d_prd_ivtx_detl set qty_new=?,qty_machine=? where tran_time=? and barcode=?";
			PreparedStatement pstmt2 = AppContext.getConnection().prepareStatement(sql);
			PreparedStatement pstmt3 = AppContext.getConnection().prepareStatement(sql2);

			for (int row = 0; row < inputs.size(); row++) {
				// Only two-element arrays [code, quantity] are applied; other inputs are skipped
				// but still advance the progress count.
				String[] token = (String[]) inputs.get(row);
				// The counter is 1-based, so after the last input it equals inputs.size().
				AppContext.countProgress.setCount(row+1);

				if (token.length == 2) {
					String barcode = token[0].replace(" ", "");
					// The space-stripped quantity is written back into the caller's array.
					token[1] = token[1].replace(" ", "");
					int qty_new = 0;
					// An empty quantity or one containing "-" counts as 0; other non-numeric text
					// throws, and since no batch has run yet nothing changes and false is
					// returned.
					if (token[1].length()>0 && !token[1].contains("-"))
						qty_new = Integer.valueOf(token[1]).intValue();
					int qty_old = 0;
					String remark = "";
					// Codes shorter than 6 characters match on id and longer ones on barcode;
					// qty_old comes from the stored row and stays 0 when none matches.
					if (barcode.length()<6) {
						// by Id
						PreparedStatement pstmtOld = AppContext.getConnection().prepareStatement(
								"SELECT * FROM d_prd_ivtx_detl where tran_time=? and id=?");
						pstmtOld.setString(1, tranDate);
						pstmtOld.setString(2, barcode);
						ResultSet rs = pstmtOld.executeQuery();
						if (rs.next()) {
							qty_old = rs.getInt("qty_old");								
						}
						rs.close();
						pstmtOld.close();

						// Remark example with qty_old 10: a count of 12 gives "盤盈 2", a count of 7
						// gives "盤虧 -3" with the sign kept, and 10 leaves the remark empty.
						if (qty_new > qty_old) { 
							remark = "盤盈 "+(qty_new-qty_old);
						} else if (qty_new < qty_old) {
							remark = "盤虧 "+(qty_new-qty_old);
						}
						// set qty_new
						pstmt2.setInt(1,qty_new);
						// The remark goes into qty_machine, replacing the empty value set by the
						// first batch.
						pstmt2.setString(2,remark);
						pstmt2.setString(3,tranDate);
						pstmt2.setString(4,barcode);
						pstmt2.addBatch();
					}
					else {
						// by barcode
						PreparedStatement pstmtOld = AppContext.getConnection().prepareStatement(
								"SELECT * FROM d_prd_ivtx_detl where tran_time=? and barcode=?");
						pstmtOld.setString(1, tranDate);
						pstmtOld.setString(2, barcode);
						ResultSet rs = pstmtOld.executeQuery();
						if (rs.next()) {
							qty_old = rs.getInt("qty_old");								
						}
						rs.close();
						pstmtOld.close();

						if (qty_new > qty_old) { 
							remark = "盤盈 "+(qty_new-qty_old);
						} else if (qty_new < qty_old) {
							remark = "盤虧 "+(qty_new-qty_old);
						}
						// set qty_new
						pstmt3.setInt(1,qty_new);
						pstmt3.setString(2,remark);
						pstmt3.setString(3,tranDate);
						pstmt3.setString(4,barcode);
						pstmt3.addBatch();
					}
				}
			}

			// update all
			AppContext.getConnection().setAutoCommit(false);
			// Clearing commits first, so the per-item updates in the second commit overwrite it
			// for matched rows.
			pstmt1.executeBatch();
			AppContext.getConnection().setAutoCommit(true);
			pstmt1.close();
			// Id and barcode updates share one commit; when a code appears twice both updates are
			// queued and the later one wins.
			AppContext.getConnection().setAutoCommit(false);
			pstmt2.executeBatch();
			pstmt3.executeBatch();
			AppContext.getConnection().setAutoCommit(true);
			pstmt2.close();
			pstmt3.close();
			result = true;		
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+"  : "+e);
			try { AppContext.getConnection().rollback(); AppContext.getConnection().setAutoCommit(true); } catch (Exception ee) {}
		}
		return result;
	}

	/**
	 * 庫存盤點調整產生調整單
	 * @param newTime
	 * @param shiftCode
	 * @param inputVector
	 * @param update_sel
	 */
	public static boolean applyCountAdjustments(
			String newTime,
			String shiftCode,
			Vector inputVector,
			boolean update_sel) {
		boolean result = false;
		
		PreparedStatement stmt2 = null;
		
		try {
			// Collects the ids whose stock changed, so they can be refreshed after the batches
			// commit.
			Vector stock_updates = new Vector();
			// 更新 商品明細檔d_prd_xxx(branch之下) 之庫存
			String branchNo = shiftCode.substring(0,3);
			// The branch is the first three characters of shiftCode, choosing the d_prd_<branch>
			// table to update.
			String t_prd = "d_prd_"+branchNo;

			// stock_modi and stock_real both move by the same signed difference.
			String up_sql = "update "+t_prd+" set stock_modi=stock_modi+?,stock_real=stock_real+? where id=?";
			// 產生調整單
			String iox_sql = DbUtil.insertSql(AppContext.getConnection(), "d_prd_iox");
			String iox_detl_sql = DbUtil.insertSql(AppContext.getConnection(), "d_prd_iox_detl");

			// 依產品別儲存盤調資料
			PreparedStatement pstmtA = AppContext.getConnection().prepareStatement(iox_sql);
			PreparedStatement pstmtB = AppContext.getConnection().prepareStatement(iox_detl_sql);
			PreparedStatement pstmtX = AppContext.getConnection().prepareStatement(up_sql);
				
			// Detail seq starts at 1 for each call, and the document is keyed by newTime.
			int seq = 1;
			
			// 產生單號
			String sano = DateUtil.getDateTime();
			
			// The header row is always queued, even when no item differs; its description embeds
			// update_sel, giving "盤點(未盤true)" or "盤點(未盤false)", and sano, the current date-time
			// text, serves as its document number.
			pstmtA.setString(1, newTime); 
			pstmtA.setString(2, shiftCode);
			pstmtA.setString(3, "盤點"+"(未盤"+update_sel+")");
			pstmtA.setString(4, sano);
			pstmtA.setString(5, AppContext.session.getUserId());
			pstmtA.setString(6, "盤點");
			pstmtA.setString(7, "");
			pstmtA.addBatch();
			
			// 更新符合條件的商品別, 組入插入明細檔陣列並更新控制檔
			for (int j=0; j < inputVector.size(); j++) {
				// Each row is read as fields[1] id, fields[2] barcode, fields[4] old quantity and
				// fields[5] new quantity.
				String[] fields = (String[]) inputVector.get(j);
				String id = fields[1];
				String barcode = fields[2];
				String qty_str = fields[4];
				String newQty_str = fields[5];
				// With update_sel false, items whose new quantity is empty or starts with "99999"
				// are skipped; with update_sel true they count as 0 and are adjusted down to zero.
				if (!update_sel && (newQty_str.length()==0 || newQty_str.startsWith("99999")))
					continue;
				// An old quantity of 8 and a new one of 5 give add_rec -3, and an empty new
				// quantity with update_sel true gives -8.
				int old_amount =  (qty_str.length()==0)?0:Integer.valueOf(qty_str).intValue();
				int new_amount =  (newQty_str.length()==0 || newQty_str.startsWith("99999"))?
						0:Integer.valueOf(newQty_str).intValue();
				// 庫存調整 
				int add_rec = new_amount - old_amount;
				// Items without a difference produce neither a detail row nor a stock update.
				if (add_rec != 0) {
					pstmtB.setString(1, newTime); 
					pstmtB.setInt(2, seq++);
					pstmtB.setString(3, id);
					pstmtB.setString(4,barcode);
					pstmtB.setInt(5, add_rec);
					pstmtB.setString(6, "");
					pstmtB.addBatch();
					stock_updates.addElement(id);
					
					pstmtX.setInt(1, add_rec);
					pstmtX.setInt(2, add_rec);
					pstmtX.setString(3, id);
					pstmtX.addBatch();
				}
			}

			// Stock updates, header and details commit together on the switch back to auto-commit.
			AppContext.getConnection().setAutoCommit(false);
			pstmtX.executeBatch();
			pstmtA.executeBatch();
			pstmtB.executeBatch();
			AppContext.getConnection().setAutoCommit(true);
			
			pstmtX.close();
			pstmtA.close();
			pstmtB.close();
			// The d_prd_ivtx row keyed by newTime gets sano in iox_time; this runs under
			// auto-commit after the batches are committed.
			String sqlUpdate = "update d_prd_ivtx set iox_time=? where tran_time=?";
			stmt2 = AppContext.getConnection().prepareStatement(sqlUpdate);
			stmt2.setString(1, sano);
			stmt2.setString(2, newTime);
			stmt2.executeUpdate();
			// Set before the refresh loop, so a failure there is logged but the method still
			// returns true.
			result = true;
			
			// 逐一處理已調整的商品
			for (int ii=0; ii < stock_updates.size(); ii++) {
				// Each adjusted id is passed to DbUtil.refreshStock with the branch code, once per
				// queued detail row.
				String id = (String) stock_updates.get(ii);
				DbUtil.refreshStock(shiftCode.substring(0,3),id);
			}
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName()+"."+Thread.currentThread().getStackTrace()[1].getMethodName()+"  : "+e);
			try { AppContext.getConnection().rollback(); AppContext.getConnection().setAutoCommit(true); } catch (Exception ee) {}
		} finally { 
			if (stmt2 != null) {
				try {
					stmt2.close();
				} catch (Exception e2) {}
			}			

		}
		return result;	
	}
}
