package app.invoice;
import java.util.Vector;

import app.invoice.Launcher;
import launcher.LauncherSettings;

// Builders that produce the parameter pairs and the option labels for a report or
// setting screen, keyed by name.
public class CompanyInfo {

    /**
     * Returns the default values for the screen named by key, as a Vector of String arrays. Most
     * entries are {field, value} pairs. An unknown key yields an empty Vector, and a null key
     * throws at the first equals. Values are read when called, so times and the shift reflect the
     * moment of the call.
     */
    public static Vector buildParams(String key) {
        Vector params = new Vector();

        // The first chain and the second chain from s_invoice_media onward test disjoint names, so
        // at most one branch adds entries for any key.
        if (key.equals("d_ns_stock")) {

            params.addElement(new String[]{"create_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"date", DateHelper.getDashedDate()});
            params.addElement(new String[]{"status", "0"});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("s_invfast")) {

            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"id", AppContext.settings.code});

            String last_month = DateHelper.formatMonth(DateHelper.getCurrentMonth());
            params.addElement(new String[]{"month", last_month});
            params.addElement(new String[]{"roll", "5"});

        } else if (key.startsWith("d_prd_1") || key.equals("d_prd")) {

            // With useDefaultDate set, add_date gets the literal "1" instead of today's date.
            if (AppContext.settings.useDefaultDate) {
                params.addElement(new String[]{"add_date", "1"});
            } else {
                params.addElement(new String[]{"add_date", DateHelper.getDate()});
            }
            params.addElement(new String[]{"modify_time", DateHelper.getDate()});
            params.addElement(new String[]{"modify_person", AppContext.settings.userName});

        } else if (key.equals("d_prd_iq")) {

            // Only the first element of the current-shift array is used. An empty array would
            // throw here, and the same applies to every other shift lookup in this method.
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"source_dot", "08"});
            params.addElement(new String[]{"target_dot", "00"});
            params.addElement(new String[]{"modify_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"employee_name", AppContext.settings.userName});


        } else if (key.equals("d_wash_island_total")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_wash_tran")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_wash_ns_total")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_prd_qty")) {

            params.addElement(new String[]{"date1", DateHelper.getDate()});
            params.addElement(new String[]{"date2", DateHelper.getDate()});
            params.addElement(new String[]{"qty", "2"});
            params.addElement(new String[]{"employee_name", AppContext.settings.userName});

        } else if (key.equals("d_inv_range")) {

            LauncherSettings launcherSettings = Launcher.settings;
            params.addElement(new String[]{"station_id", AppContext.settings.code});
            params.addElement(new String[]{"inv_month", DateHelper.formatMonth("")});
            params.addElement(new String[]{"invoice_type", "E"});

        } else if (key.equals("shift_mark")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"time", DateHelper.getDateTime()});
            params.addElement(new String[]{"times", "1"});
            params.addElement(new String[]{"status", "0"});

        } else if (key.equals("m_employee_l") ||
                key.equals("m_employee_q")) {

            // These entries are triples of {column index, flag, value}, not pairs. Only index 0
            // gets a value, the station code. Indexes 1 and 2 are flagged true with empty values,
            // and 3 to 6 are flagged false.
            params.addElement(new String[]{"0", "true", AppContext.settings.code});
            params.addElement(new String[]{"1", "true", ""});
            params.addElement(new String[]{"2", "true", ""});
            params.addElement(new String[]{"3", "false", ""});
            params.addElement(new String[]{"4", "false", ""});
            params.addElement(new String[]{"5", "false", ""});
            params.addElement(new String[]{"6", "false", ""});

        } else if (key.startsWith("s_cust_strd_accept")) {

            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.startsWith("promo_main")) {

            params.addElement(new String[]{"station", "D9999"});

        } else if (key.startsWith("d_voucher")) {

            params.addElement(new String[]{"station_id", AppContext.settings.code});
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"voucher_value", "50"});
            params.addElement(new String[]{"voucher_void", "0"});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("d_ns_gift_product") ||
                key.equals("d_ns_gift_905_product")) {

            params.addElement(new String[]{"gift_id", "01"});
            params.addElement(new String[]{"product_qty", "1"});
            params.addElement(new String[]{"status", "0"});

        } else if (key.equals("d_shift_locker")) {

            params.addElement(new String[]{"station_stnid", AppContext.settings.code});
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("d_tank_st")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("TankRecv") || key.equals("tankrecv")) {

            String date = DateHelper.getDate();
            String time = DateHelper.getTime();
            // Slashes and colons are stripped, so a slash-separated date and a colon-separated
            // time become digit-only strings.
            params.addElement(new String[]{"BusCurDy", date.replace("/", "")});
            params.addElement(new String[]{"BusCurTm", time.replace(":", "")});
            params.addElement(new String[]{"ShiftNum", "2"});
            params.addElement(new String[]{"DiscNumb", "1"});
            params.addElement(new String[]{"DiscName", "進油"});

        } else if (key.equals("s_upgrade")) {

            params.addElement(new String[]{"date", DateHelper.getDate()});

        } else if (key.equals("d_upload")) {

            // The offset passed is 60 * 60 = 3600.
            params.addElement(new String[]{"upload_time", DateHelper.getDateTimeAfter(60 * 60)});
            params.addElement(new String[]{"upload_type", "1"});
            params.addElement(new String[]{"date_start", DateHelper.getDashedDate()});
            params.addElement(new String[]{"date_end", DateHelper.getDashedDate()});
            params.addElement(new String[]{"mark_person", AppContext.settings.userName});

        } else if (key.equals("s_user")) {

            params.addElement(new String[]{"user_date1", DateHelper.getDashedDate()});
            // The end date is a fixed far-future literal, not computed.
            params.addElement(new String[]{"user_date2", "2099/12/31"});
        }

        if (key.equals("s_invoice_media")) {

            // This value goes through formatMonth. The s_invoice_notax branch below passes
            // getCurrentMonth unformatted, so the two months can differ in format.
            String last_month = DateHelper.formatMonth(DateHelper.getCurrentMonth());
            params.addElement(new String[]{"inv_month", last_month});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("s_invoice_notax")) {

            String last_month = DateHelper.getCurrentMonth();
            params.addElement(new String[]{"inv_month", last_month});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("d_weather")) {

            String s = DateHelper.getDashedDate();
            // Dashes are removed so the date is sent as digits only.
            s = s.replace("-", "");
            params.addElement(new String[]{"date", s});
        }

        return params;
    }

    /**
     * Returns the extra option labels for the named report, in display order. A name with no match
     * gives an empty Vector, and a null name throws. Labels added under a condition shift the
     * index of every later entry, so any code that picks options by position must follow the same
     * settings.
     */
    public static Vector buildOptionLabels(String reportName) {
        Vector labels = new Vector();

        if (reportName.equals("d_prd_ivtx_detl")) {
            labels.addElement("清空盤點商品");

        } else if (reportName.startsWith("d_prd_1")) {
            labels.addElement("設定停用");
            labels.addElement("設定啟用");
            if (AppContext.settings.isNsMode()) {
                // The label text carries the current hideStopped state, so its wording changes
                // with that setting.
                labels.addElement("停用顯示(" + (AppContext.settings.hideStopped ? "是" : "否") + ")");
            }
            labels.addElement("贈品兌換類別");
            if (AppContext.settings.resetInitQty) {
                labels.addElement("期初量歸零");
            }
            labels.addElement("轉至3S商品檔");
            labels.addElement("匯入商品檔");
            labels.addElement("歸零校正(BOM)");
            if (AppContext.settings.useDefaultDate) {
                labels.addElement("商品組合");
            }
            labels.addElement("快速設定類別");
            labels.addElement("快速設定兌換類別");
            labels.addElement("產生商品標籤");
            labels.addElement("校正庫存數量");
            labels.addElement("校正期初庫存量");
            labels.addElement("商品碼重複分析");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("匯入售價成本檔");
            }

        } else if (reportName.startsWith("d_prd") &&
                !reportName.equals("d_prd_qty") &&
                !reportName.equals("d_prd_iq") &&
                !reportName.equals("d_prd_ivtx_detl")) {

            labels.addElement("設定停用");
            labels.addElement("設定啟用");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("停用顯示(" + (AppContext.settings.hideStopped ? "是" : "否") + ")");
            }
            labels.addElement("贈品兌換類別");
            labels.addElement("匯入商品檔");
            labels.addElement("快速設定類別");
            labels.addElement("快速設定兌換類別");
            labels.addElement("產生商品標籤");
            labels.addElement("商品碼重複分析");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("匯入售價成本檔");
            }
            labels.addElement("下載商品檔至各站參數設定");
            labels.addElement("下載商品檔至各站即時傳送");

        } else if (reportName.equals("f_other_prd")) {
            labels.addElement("下載咖啡檔至各站參數設定");
            labels.addElement("下載咖啡檔至各站設定時間");
            labels.addElement("匯入特定商品檔");

        } else if (reportName.equals("f_wash")) {
            labels.addElement("下載洗車檔至各站參數設定");
            labels.addElement("下載洗車檔至各站設定時間");

        } else if (reportName.equals("d_prd_iq")) {
            labels.addElement("商品編號");

        } else if (reportName.equals("d_prd_qty")) {
            labels.addElement("商品編號");

        } else if (reportName.equals("d_wash_island")) {
            labels.addElement("洗車編號");
            labels.addElement("洗車交易作廢");
            labels.addElement("洗車交易還原");
            labels.addElement("員工名單快速登錄");

        } else if (reportName.equals("d_wash_island_total")) {
            labels.addElement("洗車編號");

        } else if (reportName.equals("customer")) {
            labels.addElement("簽帳部門");
            labels.addElement("簽帳車號");
            labels.addElement("泵島折讓設定");
            labels.addElement("收款折讓設定");
            labels.addElement("收款模式設定");
            // This is a substring test on the dash-joined list, so a code matches wherever it
            // appears inside that string.
            if ("HHA24-HHB27-TTA95-TTA59-TTA71".contains(AppContext.settings.code)) {
                labels.addElement("里程點數設定");
            }

        } else if (reportName.equals("cust_unit")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("car_data")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳部門");

        } else if (reportName.equals("credit_disc")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("s_cust_disc")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("s_cust_mode")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("cust")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("product")) {
            labels.addElement("轉至輔助系統商品檔");
            labels.addElement("快速設定類別");

        } else if (reportName.equals("tank_data")) {
            // The stock-change option is offered only while tankQtyLocked is false.
            if (!AppContext.settings.tankQtyLocked) {
                labels.addElement("快速更改油槽庫存量(3S)");
            }

        } else if (reportName.equals("shift_mark")) {
            labels.addElement("重建日報(3S)");
            labels.addElement("重建班報(3S)");
            labels.addElement("快速更改班別狀態(3S)");

        } else if (reportName.equals("m_employee_l")) {
            labels.addElement("轉離職員工");
            // This option appears only while a current user is set.
            if (AppContext.getCurrentUser() != null) {
                labels.addElement("轉泵島操作員工");
            }

        } else if (reportName.equals("m_employee_q")) {
            labels.addElement("轉在職員工");

        } else if (reportName.equals("rfid")) {
            labels.addElement("移轉點數");
            labels.addElement("異動點數");
            labels.addElement("統計分析");
            if (AppContext.settings.code.equals("GGA88")) {
                labels.addElement("特定卡號點數設定");
            }

        } else if (reportName.equals("d_other_prd")) {
            labels.addElement("匯入特定商品檔");

        } else if (reportName.equals("d_other_order_prd")) {
            labels.addElement("匯入寄杯商品檔");

        } else if (reportName.equals("d_special_prd")) {
            labels.addElement("從3S轉入商品名稱售價");
            labels.addElement("更新至3S商品名稱售價");

        } else if (reportName.equals("s_shift_locker")) {
            labels.addElement("班報交易鎖定設定");
            labels.addElement("班報交易(勾選)解鎖");
            labels.addElement("班報重新上傳(勾選)");
            if (AppContext.settings.useDefaultDate) {
                labels.addElement("班報(第二張)修正記錄檔");
            }
        } else if (reportName.equals("promo_main")) {
            labels.addElement("3S自助洗車單據內容設定");
        } else if (reportName.equals("promo_discpid")) {
            labels.addElement("快速複製新的促銷編號");
        } else if (reportName.equals("d_exg_voucher_ns_license")) {
            // When voucherLicense is false, this report gets no labels.
            if (AppContext.settings.voucherLicense) {
                labels.addElement("抵扣券授權補印");
            }
        } else if (reportName.equals("d_voucher")) {
            labels.addElement("抵扣券快速登錄");
            labels.addElement("多筆設定重新下載");
        } else if (reportName.equals("d_wash_ns_total")) {
            labels.addElement("洗車班別銷售分析表");
        } else if (reportName.equals("d_ns_gift_product")) {
            labels.addElement("即時送參數設定");
        } else if (reportName.equals("d_ns_gift_905_product")) {
            labels.addElement("車隊卡即時送參數設定");
        } else if (reportName.equals("d_tank_st")) {
            labels.addElement("重新計算庫存");
            labels.addElement("快速建立庫存班別");
        } else if (reportName.equals("d_ns_shift")) {

        } else if (reportName.equals("d_ns_date")) {
            labels.addElement("日報重新上傳(勾選)");
        } else if (reportName.equals("d_ns_media")) {
            labels.addElement("媒體申報檔重新上傳(勾選)");
        }

        // The checks from here on are separate ifs, not part of the chain above. Their labels are
        // appended after whatever the chain added.
        if (AppContext.settings.code.equals("CCF20") &&
                reportName.equals("d_wash_tran")) {
            labels.addElement("自動校正班別(勾選)");
        }
        if (reportName.equals("d_wash_ns_voucher")) {
            labels.addElement("列印洗車招待券(勾選)");
        }
        if (reportName.equals("d_css") &&
                AppContext.getCurrentUser() != null) {
            labels.addElement("更新前台統編(勾選)");
        }
        // This label depends on an invoice range being available. The inv_range_e names below get
        // the same label without that check.
        if (reportName.equals("s_invrange") &&
                AppContext.getInvoiceRange() != null) {
            labels.addElement("中油發票號碼設定作業");
        }

        if (reportName.equals("inv_range_e") ||
                reportName.equals("inv_range_e_detl")) {
            labels.addElement("中油發票號碼設定作業");
        }
        if (reportName.equals("d_upload")) {
            labels.addElement("上傳總部各站接收記錄");
        }

        if (reportName.equals("s_invoice_media")) {
            labels.addElement("媒體申報檔重新上傳(勾選)");
        } else if (reportName.equals("s_invoice_notax")) {
            labels.addElement("免稅報表檔重新上傳(勾選)");
        }
        if (reportName.equals("d_ns_stock")) {
            labels.addElement("商品庫存重新上傳(勾選)");
        }
        if (reportName.equals("s_email")) {
            labels.addElement("重新傳送郵件(勾選)");
            labels.addElement("輔助系統郵件發送記錄表");
        } else if (reportName.equals("d_email")) {
            labels.addElement("重新傳送郵件(勾選)");
            labels.addElement("電子發票郵件發送記錄表");
        }
        return labels;
    }


}
