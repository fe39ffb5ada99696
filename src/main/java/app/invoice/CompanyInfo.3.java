package app.invoice;

/**
 * Holds a fixed table of column positions per table name. Nothing is cached, so every call builds
 * a new array, and a caller may change the array it gets without affecting later calls.
 */
public class CompanyInfo {

    /**
     * Returns the column indexes used for the given table, or null when the table is not known.
     * Every array starts with index 0.
     */
    public static int[] getColumnIndexes(String tableName) {
			// A null tableName throws NullPointerException here, because a switch on a String
			// dereferences it. Matching is case-sensitive, so names not listed in exactly that
			// case, such as "TANKDATA", fall through to null.
			return switch (tableName) {
				// Names listed as switch cases are resolved first, so the prefix checks in the
				// default branch never see them.
				case "d_prd_ivtx_detl" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7};
				case "s_invfast" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
				// Both names map to the same positions, but each call still gets its own array.
				case "s_invrange", "inv_range" -> new int[]{0, 1, 2, 3, 4};
				// Indexes stay ascending and may skip columns. The caller needs at least the
				// highest listed index plus one columns, which is 8 here.
				case "inv_range_e", "inv_range_e_detl" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7};
				// Order matters in this chain. The first matching test wins, so a broader prefix
				// test placed earlier would capture names meant for a later branch.
				default -> {
					// This is a prefix match, so any name beginning "d_prd_1" gets this set. The
					// set has 12 indexes and skips 2, 6, 8 to 10, 13 and 15 to 20. Its highest
					// index is 23, so rows need at least 24 columns.
					if (tableName.startsWith("d_prd_1") || tableName.equals("d_prd"))
						yield new int[]{0, 1, 3, 4, 5, 7, 11, 12, 14, 21, 22, 23};
					else if (tableName.equals("d_prd_supply"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_prd_iq"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_prd_qty"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_wash_island"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8, 9, 10, 18};
					else if (tableName.equals("d_wash_island_total"))
						yield new int[]{0, 2, 3, 4, 8};
					else if (tableName.equals("d_wash_ns_total"))
						yield new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
					else if (tableName.equals("customer") && !AppContext.dbSettings.legacyMode)
						yield new int[]{0, 1, 2, 3, 5, 9, 10, 11};
					else if (tableName.equals("cust_unit"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("car_data")) {
						// The flag is read on every call, so the result follows the current
						// setting. A true compactCar drops index 5 and yields 5 columns instead of
						// 6.
						if (!AppContext.dbSettings.compactCar)
							yield new int[]{0, 1, 2, 3, 4, 5};
						else
							yield new int[]{0, 1, 2, 3, 4};
					} else if (tableName.equals("credit_disc"))
						yield new int[]{0, 2, 4};
					else if (tableName.equals("s_cust_disc"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_cust_mode"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("cust"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.startsWith("d_inv_range"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_operator"))
						yield new int[]{0, 1};
					else if (tableName.equals("d_cust"))
						yield new int[]{0, 1};
					else if (tableName.equals("d_inv_cust"))
						yield new int[]{0, 1};
					else if (tableName.equals("tran"))
						yield new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9};
					else if (tableName.equals("d_other_prd") || tableName.equals("f_other_prd"))
						yield new int[]{0, 1, 2, 3, 16};
					else if (tableName.equals("f_wash"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_other_discount_prd"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_other_order_prd"))
						yield new int[]{0, 1, 2, 3, 5};
					else if (tableName.equals("d_exg"))
						yield new int[]{0, 1};
					else if (tableName.equals("tank_data")) {
						// When legacyMode is off, only 0, 1, 3, 6 and 8 are kept, which is 5 of
						// the 9 positions the legacy layout returns. The lowercase "customer" is
						// split the same way: the non-legacy test comes earlier in the chain, and
						// the legacy case is matched further down together with "Customer".
						// "Customer" gets all 38 indexes whatever the mode. For products,
						// non-legacy mode matches only "product" exactly. Legacy mode matches any
						// name starting with "product", so "products" returns null in one mode and
						// five indexes in the other.
						if (!AppContext.dbSettings.legacyMode)
							yield new int[]{0, 1, 3, 6, 8};
						else
							yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					} else if (tableName.equals("shift_mark"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("m_employee_l") || tableName.equals("m_employee_q"))
						yield new int[]{0, 1, 2, 10};
					else if (tableName.equals("d_exg_tran"))
						yield new int[]{0, 1, 2, 3, 6, 7, 8, 11, 12};
					else if (tableName.equals("rfid"))
						yield new int[]{0, 2, 3, 5, 11, 15};
					else if (tableName.equals("rfid_special"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_special_prd"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("s_cust_strd_accept"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("snp"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_mal"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("s_email"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_email"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8};
					else if (tableName.equals("s_sms"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_log"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_xrc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_pay_analy"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_shift_locker"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_shift_locker"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("promo_main"))
						yield new int[]{0, 1, 2, 3, 7, 8, 9, 10, 11};
					else if (tableName.equals("promo_discpid"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_exg_voucher_ns_license"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_voucher"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("d_ns_tank"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("d_ns_shift"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_date"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_media"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_gift_product"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_ns_gift_905_product"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8};
					else if (tableName.equals("d_ns_promotion_expires"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_wash_tran"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_tank_st"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("shift_04_stock"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("TankData") || tableName.equals("tankdata"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
					else if (tableName.equals("OilGunSt"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
					else if (tableName.equals("ProdSets"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
					else if (tableName.equals("Customer") ||
						(tableName.equals("customer") && AppContext.dbSettings.legacyMode))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37};
					else if (tableName.equals("CarDatas") || tableName.equals("cardatas"))
						yield new int[]{0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
					else if (tableName.equals("CustProdDisc") || tableName.equals("custproddisc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("OilGunAc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
					else if (tableName.equals("TankRecv") || tableName.equals("tankrecv"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("SubsRecv") || tableName.equals("subsrecv"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
					else if (tableName.equals("TradeDat") || tableName.equals("tradedat"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};
					else if (tableName.equals("V_nspco") || tableName.equals("v_nspco"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36};
					else if (tableName.equals("v_op01"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
					else if (tableName.equals("chgegiftd"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
					else if (tableName.equals("set_island"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("gun_total"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
					else if (tableName.equals("shift"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("s_invtotal"))
						yield new int[]{0, 1, 2, 3, 4, 5, 7};
					else if (tableName.equals("product") && !AppContext.dbSettings.legacyMode)
						yield new int[]{0, 1, 6, 8};
					else if (tableName.startsWith("product") && AppContext.dbSettings.legacyMode)
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("s_shift_record"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
					else if (tableName.equals("set_machine"))
						yield new int[]{0, 1};
					else if (tableName.equals("s_upgrade"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_wash_ns_voucher"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_css"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("d_prd_collect"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_upload"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_upload_detl"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("s_shift_balance"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("s_user"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("s_invoice_media"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_invoice_notax"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_ns_stock"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_weather"))
						yield new int[]{0, 1, 2};
					else yield null;
				}
			};
    }

}
