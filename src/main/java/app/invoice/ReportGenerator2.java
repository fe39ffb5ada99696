/*
 * Builds report 11 inside BusyIndicator.showWhile, so the calling UI thread shows a busy cursor
 * and is blocked until checkReport returns. checkReport loads every invoice of the range into a
 * map, then walks the range number by number. Missing numbers get placeholder rows, each status is
 * counted, and the PDF gets a table plus a summary line. Any other report number does nothing.
 */
package app.invoice;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 報表產生 (PDF, OpenPDF): report 11 發票檢查表 checks count invoice numbers from a start number in one
 * month (parms {發票月份 yyyyMM, 起始號碼, 檢查張數}) for 缺號, 作廢 and 未上傳. The file is written before the
 * constructor returns, and not at all when no invoice of the range is found. The font is the settings'
 * reportFont (a TrueType font with Chinese and Latin glyphs). run() does nothing.
 */
public final class ReportGenerator2 implements Runnable {
	/** 文泉驛正黑 (Debian fonts-wqy-zenhei), first font of the collection */
	private static final String FONT = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc,0";

	public ReportGenerator2(Shell shell, String destination, int report, String[] parms) {
		if (report == 11) {
			BusyIndicator.showWhile(shell.getDisplay(), () -> checkReport(destination, parms));
		}
	}

	private static void checkReport(String destination, String[] parms) {
		File file = new File(destination).getAbsoluteFile();
		try {
			// The start number is split into a two-character prefix and a numeric part, and the
			// end is rebuilt with an eight-digit zero pad. For example, start XY00001000 with
			// count 50 gives XY00001049. The string BETWEEN lines up only when the numeric part
			// has eight digits.
			String prefix = parms[1].substring(0, 2);
			int first = Integer.parseInt(parms[1].substring(2));
			int count = Integer.parseInt(parms[2]);
			String last = prefix + DateUtil.zeroPad(first + count - 1, 8);
			Map<String, String[]> found = new HashMap<>();
			// The month picks the table inv<yyyyMM>_x. The map keys each found row by invoice
			// number for lookups during the walk below.
			PreparedStatement st = AppContext.invoiceConnection()
					.prepareStatement("SELECT inv_no, status, inv_date, upload_date, random_code, amount FROM inv" + parms[0] + "_x WHERE inv_no BETWEEN ? AND ?");
			st.setString(1, parms[1]);
			st.setString(2, last);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				found.put(rs.getString(1), new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6) });
			}
			st.close();
			if (found.isEmpty()) {
				return;
			}
			file.getParentFile().mkdirs();
			Document document = new Document(PageSize.A4);
			PdfWriter.getInstance(document, new FileOutputStream(file));
			BaseFont baseFont = BaseFont.createFont(AppContext.settings.get("reportFont", FONT), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			Font font = new Font(baseFont, 10);
			document.open();
			document.add(new Paragraph("發票檢查表   發票月份 " + parms[0] + "   " + parms[1] + " ~ " + last, new Font(baseFont, 14)));
			document.add(new Paragraph("列印時間 " + DateHelper.getDateTime(), font));
			PdfPTable table = new PdfPTable(6);
			table.setWidthPercentage(100);
			table.setSpacingBefore(8);
			// The title row repeats at the top of every PDF page.
			table.setHeaderRows(1);
			for (String title : new String[] { "發票號碼", "狀態", "開立日期", "上傳日期", "隨機碼", "總計" }) {
				table.addCell(new Phrase(title, font));
			}
			int missing = 0;
			int voided = 0;
			int pending = 0;
			for (int i = 0; i < count; i++) {
				String[] row = found.get(prefix + DateUtil.zeroPad(first + i, 8));
				// The cases are tested in order, so a voided invoice with no upload date counts as
				// voided, not pending. A found row with any other status and an upload date adds
				// to no counter.
				if (row == null) {
					row = new String[] { prefix + DateUtil.zeroPad(first + i, 8), "缺號", "", "", "", "" };
					missing++;
				} else if (row[1].equals("作廢")) {
					voided++;
				} else if (row[3].length() == 0) {
					pending++;
				}
				for (String cell : row) {
					table.addCell(new Phrase(cell, font));
				}
			}
			document.add(table);
			document.add(new Paragraph("共 " + count + " 張   缺號 " + missing + " 張   作廢 " + voided + " 張   未上傳 " + pending + " 張", font));
			document.close();
		} catch (Exception e) {
			// On any failure the partly written file is deleted.
			System.err.println("ReportGenerator2 : " + e);
			file.delete();
		}
	}

	public void run() {
	}
}
