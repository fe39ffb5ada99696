/*
 * Maps a report name to the default query ranges it opens with, returned as a Vector of
 * three-element String arrays holding a field name, a lower bound and an upper bound. Bounds come
 * from DateHelper calls relative to the current date or period, or are copied from AppContext
 * settings. The first block is a single if/else-if chain, followed by independent if blocks; no
 * name tested later equals or starts with a name in the chain, so each name reaches at most one
 * branch. A name matching nothing yields an empty Vector.
 */
package app;

import java.util.Vector;

import app.invoice.AppContext;
import app.invoice.DateHelper;

/**
 * Builds the default query parameter ranges (field, from, to) for a report name.
 */
public class CompanyInfo
{
    /**
     * Callers get the raw Vector type; each element is a String[] of length three in the order
     * field, from, to. A null reportName throws NullPointerException at the first startsWith call.
     */
    public static Vector buildQueryRanges(String reportName)
    {
        Vector<String[]> vector = new Vector<String[]>();
        // Prefix match, so any report name beginning with d_prd_1 lands here; the class range is
        // only added when the notice setting is non-empty, otherwise the result stays empty.
        if (reportName.startsWith("d_prd_1"))
        {
            String classValue;
            if ((classValue = AppContext.reportSettings.getNotice()).length() > 0)
                vector.addElement(new String[] {"class", classValue, classValue});
        } else
        if (reportName.equals("d_prd_iq"))
        {
            String from;
            // The separators '/' and '-' are stripped from the DateHelper date so the bound is a
            // run of digits, then _1 is appended to form a shift key; the same shape recurs in the
            // other shift branches with different offsets.
            from = DateHelper.compactDate(-60).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_wash_island"))
        {
            String from;
            from = DateHelper.compactDate(-20).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_wash_island_total"))
        {
            String from;
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("tran"))
        {
            String from;
            String to;
            // The lower bound is the start of the day returned for offset -5 and the upper bound
            // is the last second of today's date, so both ends cover whole days.
            from = DateHelper.formatDate(-5) + " 00:00:00";
            to = DateHelper.getDate() + " 23:59:59";
            vector.addElement(new String[] {"tran_time", from, to});
        } else
        if (reportName.equals("shift_mark"))
        {
            String from;
            from = DateHelper.compactDate(-5).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_exg_tran"))
        {
            String from;
            from = DateHelper.compactDate(-60).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
            // This is the only branch in the chain that returns two entries: the shift range plus
            // a full rfid_id span.
            vector.addElement(new String[] {"rfid_id", "00000000", "ZZZZZZZZ"});
        } else
        if (reportName.equals("rfid"))
        {
            // This is a substring test against the literal rather than an equality test, so the
            // site code matches when it appears anywhere inside that string; other sites get no
            // range.
            if ("HHA24-HHB27".contains(AppContext.settings.siteCode))
            {
                String from;
                from = DateHelper.formatDate(-120);
                vector.addElement(new String[] {"app_date", from, "2099/12/31"});
            }
        } else
        if (reportName.equals("s_cust_strd_accept"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-35) + " 00:00:00";
            to = DateHelper.getDate() + " 23:59:59";
            vector.addElement(new String[] {"tran_time", from, to});
        } else
        if (reportName.equals("s_invrange"))
        {
            String start;
            String from;
            String to;
            // The bounds are derived by chaining: the month start is passed to monthEnd to get
            // from, and monthEnd applied twice more to from gives to.
            start = DateHelper.monthStart(DateHelper.currentMonth());
            from = DateHelper.monthEnd(start);
            to = DateHelper.monthEnd(DateHelper.monthEnd(from));
            vector.addElement(new String[] {"month", from, to});
        } else
        if (reportName.equals("inv_range"))
        {
            String start;
            String from;
            start = DateHelper.periodStart(DateHelper.currentPeriod());
            from = DateHelper.toDisplayDate(start);
            // Only the lower bound is computed from the current period; the upper bound is a fixed
            // literal, unlike inv_range_e below, which uses periodEnd.
            vector.addElement(new String[] {"inv_date", from, "19912"});
        } else
        if (reportName.equals("inv_range_e"))
        {
            String start;
            String from;
            String to;
            start = DateHelper.periodStart(DateHelper.currentPeriod());
            from = DateHelper.toDisplayDate(start);
            to = DateHelper.toDisplayDate(DateHelper.periodEnd(DateHelper.currentPeriod()));
            vector.addElement(new String[] {"inv_date", from, to});
        } else
        if (reportName.equals("inv_range_e_detl"))
        {
            String start;
            String from;
            String to;
            start = DateHelper.periodStart(DateHelper.currentPeriod());
            from = DateHelper.toDisplayDate(start);
            to = DateHelper.toDisplayDate(DateHelper.periodEnd(DateHelper.currentPeriod()));
            vector.addElement(new String[] {"inv_date", from, to});
        } else
        if (reportName.equals("d_pay_analy"))
        {
            String from;
            from = DateHelper.formatDate(-90);
            vector.addElement(new String[] {"tran_date", from, "2099/12/31"});
        } else
        if (reportName.equals("s_shift_locker"))
        {
            String from;
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_ns_tank"))
        {
            String from;
            String to;
            // Times here have hours and minutes only, and the upper bound stops at 23:30 rather
            // than at the end of the day.
            from = DateHelper.formatDate(-10) + " 00:00";
            to = DateHelper.formatDate(0) + " 23:30";
            vector.addElement(new String[] {"tran_time", from, to});
        } else
        if (reportName.equals("d_wash_tran"))
        {
            String from;
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_voucher"))
        {
            String from;
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("d_ns_shift"))
        {
            String from;
            String to;
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "") + "_1";
            // The upper bound uses offset 1 with the same suffix, instead of the fixed upper bound
            // shared by most shift branches.
            to = DateHelper.compactDate(1).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, to});
        } else
        if (reportName.equals("d_ns_date"))
        {
            String from;
            String to;
            // These are the same digits as in d_ns_shift but without the _1 suffix, because the
            // field here is a date rather than a shift.
            from = DateHelper.compactDate(-30).replace("/", "").replace("-", "");
            to = DateHelper.compactDate(1).replace("/", "").replace("-", "");
            vector.addElement(new String[] {"date", from, to});
        } else
        if (reportName.equals("d_tank_st"))
        {
            String from;
            from = DateHelper.compactDate(-33).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("shift_04_stock"))
        {
            String from;
            from = DateHelper.compactDate(-7).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"shift", from, "1991231_1"});
        } else
        if (reportName.equals("OilGunAc"))
        {
            String from;
            String to;
            // These branches strip only '/' from the formatDate output, and each field name is
            // passed exactly as written; TradeDat and tradedat differ only in the case of their
            // field name.
            from = DateHelper.formatDate(-7).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"BusCurdy", from, to});
        } else
        if (reportName.equals("TankRecv") || reportName.equals("tankrecv"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-62).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"BusCurDy", from, to});
        } else
        if (reportName.equals("SubsRecv") || reportName.equals("subsrecv"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-62).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"SaleDate", from, to});
        } else
        if (reportName.equals("TradeDat"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-1).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"Sysdat", from, to});
        } else
        if (reportName.equals("tradedat"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-1).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"sysdat", from, to});
        } else
        if (reportName.equals("v_nspco"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-1).replace("/", "");
            to = DateHelper.formatDate(0).replace("/", "");
            vector.addElement(new String[] {"sysdat", from, to});
        } else
        if (reportName.equals("gun_total"))
        {
            String from;
            String to;
            from = DateHelper.compactDate(-10).replace("/", "").replace("-", "") + "_1";
            // The upper end uses the suffix _3 rather than _1, so the range reaches the _3 entry
            // on the offset-0 date.
            to = DateHelper.compactDate(0).replace("/", "").replace("-", "") + "_3";
            vector.addElement(new String[] {"shift", from, to});
        } else
        if (reportName.equals("d_log"))
        {
            String from;
            String to;
            from = DateHelper.formatDate(-5) + " 00:00:00";
            // The upper bound is midnight at offset 1 rather than 23:59:59, so the range ends at
            // the start of that day.
            to = DateHelper.formatDate(1) + " 00:00:00";
            vector.addElement(new String[] {"tran_time", from, to});
        }
        // From here on the blocks are plain ifs outside the chain above; they still never overlap
        // with it because their names differ.
        if (reportName.equals("d_prd_ivtx_detl"))
        {
            String tranTime;
            tranTime = AppContext.settings.tranTime;
            // This is a single-point range: from and to are both the stored tranTime setting.
            vector.addElement(new String[] {"tran_time", tranTime, tranTime});
        }
        if (reportName.equals("s_invtotal"))
        {
            String end;
            String to;
            String current = DateHelper.currentMonth();
            String from = DateHelper.monthEnd(current);
            end = DateHelper.monthEnd(DateHelper.monthEnd(from));
            // to keeps the first four characters of end and fixes the remaining part at 12.
            to = end.substring(0, 4) + "12";
            // Early in an odd month the start steps back to the previous two-month period
            if (Integer.parseInt(DateHelper.currentMonth()) % 2 == 1 && DateHelper.dayOfMonth().compareTo("10") <= 0)
            {
                // dayOfMonth is compared as a string, so the test is lexicographic: "05" and "10"
                // pass, while "11" does not. Inside the block, period is normalised to six
                // characters: shorter values fall back to the current month, and longer ones are
                // cut to their first six.
                String period = from;
                if (from.length() < 6)
                    period = DateHelper.currentMonth();
                else
                if (from.length() > 6)
                    period = from.substring(0, 6);
                // year is the first four characters and the month is everything after them.
                int year = Integer.valueOf(period.substring(0, 4));
                int parsedMonth = Integer.valueOf(period.substring(4));
                int month = parsedMonth;
                // Odd months are rounded up to the next even month before stepping back two, so
                // month 03 becomes 4 and then 2, and month 04 also becomes 2.
                if (parsedMonth % 2 == 1)
                    month = parsedMonth + 1;
                // Month 2 wraps into the previous year: month 01 rounds up to 2, then the year
                // drops by one and the month becomes 12.
                if (month == 2)
                {
                    year--;
                    month = 12;
                } else
                {
                    month -= 2;
                }
                // zeroPad restores fixed widths, giving a four-digit year followed by a two-digit
                // month such as 02 or 12.
                from = DateHelper.zeroPad(year, 4) + DateHelper.zeroPad(month, 2);
            }
            vector.addElement(new String[] {"month", from, to});
        }
        if (reportName.equals("s_shift_record"))
        {
            // A shift number of exactly nine characters is treated as a specific shift and used as
            // both bounds; any other length falls back to a record_time window from offset -7 to
            // offset 0.
            if (AppContext.settings.shiftNo.length() == 9)
            {
                String shift = AppContext.settings.shiftNo;
                vector.addElement(new String[] {"shift", shift, shift});
            } else
            {
                String from;
                String to;
                from = DateHelper.formatDate(-7) + " 00:00:00";
                to = DateHelper.formatDate(0) + " 23:59:59";
                vector.addElement(new String[] {"record_time", from, to});
            }
        }
        if (reportName.equals("s_upgrade"))
        {
            String from;
            String to;
            // The window runs from offset -180 to today's date, with no time part appended to
            // either bound.
            from = DateHelper.formatDate(-180);
            to = DateHelper.getDate();
            vector.addElement(new String[] {"date", from, to});
        }
        if (reportName.equals("d_upload_detl"))
        {
            String uploadTime = AppContext.settings.uploadTime;
            // This is a single-point range on the stored upload time setting.
            vector.addElement(new String[] {"upload_time", uploadTime, uploadTime});
        }
        if (reportName.equals("d_weather"))
        {
            String from;
            String to;
            // These are shift-style values with the _1 suffix but under the field name date,
            // running from offset -60 to offset 1.
            from = DateHelper.compactDate(-60).replace("/", "").replace("-", "") + "_1";
            to = DateHelper.compactDate(1).replace("/", "").replace("-", "") + "_1";
            vector.addElement(new String[] {"date", from, to});
        }
        // The Vector is built fresh on each call, so a caller can modify it without affecting
        // later calls.
        return vector;
    }
}
