/*
 * Loads payroll and clock-in settings from the m_salary_vset table into fields that start with
 * built-in defaults. loadSettings reads each row's set_name and set_value, picks the field by the
 * name's prefix, and keeps the default whenever the value is empty or fails its number check. If
 * the table is absent nothing is read; if a query or row fails, the error is printed and fields
 * assigned before the failure keep their new values.
 */
package app.invoice;

import java.sql.ResultSet;
import java.sql.Statement;

public final class SalaryConfig {
    /**
     * Defaults used whenever loadSettings finds no usable row: clock mode 2, one shift, half-hour
     * units, an eight-hour day and overtime threshold, and factors 1.33, 1.66 and 2.0.
     */
    String clockMode = "2";
    String slipPrinterPort = "";
    int shiftsPerDay = 1;
    double hourUnit = 0.5;
    double maxDailyHours = 8.0;
    String overtimeMode = "1";
    double overtimeThreshold = 8.0;
    double overtimeFactor1 = 1.33;
    double overtimeFactor2 = 1.66;
    double overtimeFactor3 = 2.0;
    boolean overtimeEnabled = false;
    int clockToleranceMinutes = 30;
    boolean cardReaderEnabled = true;
    boolean idCardEnabled = true;
    String placeholder = "";
    /**
     * A fixed hyphen-separated list returned by getDefaultCodes; loadSettings never changes it.
     */
    String defaultCodes = "TTA71-TTA95-TTA59-HHA24-HHB27-CCC73-GGA61-GGA84-GGA88-HHA91-YYA81-HHA65";

    public final String getDefaultCodes() {
        return this.defaultCodes;
    }

    public final void loadSettings() {
        Statement statement;
        ResultSet resultSet;

        // Returning here leaves every field at its default, so loadSettings can run before the
        // table exists without error.
        if (!DbUtil.tableExists(AppContext.getConnection(), "m_salary_vset")) {
            return;
        }
        // Starting from null lets the finally block attempt a close even when createStatement
        // fails; the resulting exception is swallowed there.
        statement = null;
        try {

            statement = AppContext.getConnection().createStatement();
            // Rows come in id order, so when two names share a prefix the row with the higher id
            // wins.
            resultSet = statement.executeQuery("select * from m_salary_vset order by id");

            // Each row goes to the first branch whose prefix matches, so extra text after a prefix
            // in set_name is tolerated, and a row matching none is skipped. A null name or value,
            // as getString returns for SQL NULL, throws inside the loop and ends the load at that
            // row.
            while (resultSet.next()) {
                String paramName = resultSet.getString("set_name");
                String paramVal = resultSet.getString("set_value");

                if (paramName.startsWith("薪資條熱感機連接埠") && paramVal.length() > 0) {
                    // Stored upper-cased, so com3 becomes COM3.
                    this.slipPrinterPort = paramVal.toUpperCase();
                } else if (paramName.startsWith("薪資時數計算方式[1]直接登錄[2]上下班打卡") && paramVal.length() > 0) {
                    // Modes stay strings but are accepted only when they pass the integer check.
                    if (DateUtil.isInteger(paramVal)) {
                        this.clockMode = paramVal;
                    }
                } else if (paramName.startsWith("薪資時數直接登錄計算班次") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                        this.shiftsPerDay = Integer.valueOf(paramVal);
                    }
                } else if (paramName.startsWith("加班時數計算方式[1]直接登錄[2]自動計算") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                        this.overtimeMode = paramVal;
                    }
                } else if (paramName.startsWith("加班時數自動計算超過多少小時算加班") && paramVal.length() > 0) {
                    // Threshold and the three factors use the isNumeric check and pass through
                    // DateUtil.round with 2. The hour unit and daily maximum below are rounded with
                    // 1 instead.
                    if (DateUtil.isNumeric(paramVal)) {
                        this.overtimeThreshold = DateUtil.round(Double.valueOf(paramVal), 2);
                    }
                } else if (paramName.startsWith("加班時數1(前二個小時加班乘數)") && paramVal.length() > 0) {
                    if (DateUtil.isNumeric(paramVal)) {
                        this.overtimeFactor1 = DateUtil.round(Double.valueOf(paramVal), 2);
                    }
                } else if (paramName.startsWith("加班時數2(後二個小時加班乘數)") && paramVal.length() > 0) {
                    if (DateUtil.isNumeric(paramVal)) {
                        this.overtimeFactor2 = DateUtil.round(Double.valueOf(paramVal), 2);
                    }
                } else if (paramName.startsWith("加班時數3(天災加班乘數)") && paramVal.length() > 0) {
                    if (DateUtil.isNumeric(paramVal)) {
                        this.overtimeFactor3 = DateUtil.round(Double.valueOf(paramVal), 2);
                    }
                } else if (paramName.startsWith("遲到扣款計算方式依據[1]設定值[2]勞保局規定") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                    }
                } else if (paramName.startsWith("未打卡扣款依據[1]設定值[2]勞保局規定不扣款") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                    }
                } else if (paramName.startsWith("薪資上班時數單位(小時)") && paramVal.length() > 0) {
                    if (DateUtil.isNumeric(paramVal)) {
                        this.hourUnit = DateUtil.round(Double.valueOf(paramVal), 1);
                    }
                } else if (paramName.startsWith("每日工作時數最大值") && paramVal.length() > 0) {
                    if (DateUtil.isNumeric(paramVal)) {
                        this.maxDailyHours = DateUtil.round(Double.valueOf(paramVal), 1);
                    }
                } else if (paramName.startsWith("每月加班時數最大值") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                        DateUtil.round(Double.valueOf(paramVal), 0);
                    }
                } else if (paramName.startsWith("每日上班休息時間(小時)") && paramVal.length() > 0) {
                    if (DateUtil.isInteger(paramVal)) {
                        DateUtil.round(Double.valueOf(paramVal), 1);
                    }
                } else if (paramName.startsWith("加班時數2是否存在") && paramVal.length() > 0) {
                    // Any value other than true in some letter case, such as yes or 1, sets the
                    // flag to false.
                    if (paramVal.toLowerCase().equals("true")) {
                        this.overtimeEnabled = true;
                    } else {
                        this.overtimeEnabled = false;
                    }
                } else if (paramName.startsWith("打卡是否可用讀卡機") && paramVal.length() > 0) {
                    if (paramVal.toLowerCase().equals("true")) {
                        this.cardReaderEnabled = true;
                    } else {
                        this.cardReaderEnabled = false;
                    }
                } else if (paramName.startsWith("打卡是否可用身份證號") && paramVal.length() > 0) {
                    if (paramVal.toLowerCase().equals("true")) {
                        this.idCardEnabled = true;
                    } else {
                        this.idCardEnabled = false;
                    }
                } else if (paramName.startsWith("上下班打卡最少差距時間(分鐘)") && paramVal.length() > 0 && DateUtil.isInteger(paramVal)) {
                    this.clockToleranceMinutes = Integer.valueOf(paramVal);
                }
            }
            resultSet.close();
        } catch (Exception exception) {
            // Only the exception is printed; loadSettings returns normally and the caller cannot
            // tell a partial load from a full one.
            System.err.println(exception);
        } finally {
            try {
                statement.close();
            } catch (Exception exception) {
            }
        }
    }
}
