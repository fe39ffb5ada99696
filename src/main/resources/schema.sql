-- AssistWeb schema: the tables the program reads and writes, in their plainest form, with sample
-- rows for the README's try. Loaded by .ci/db into the databases assistweb (main) and assistweb_alt
-- (alternate), which .ci/db creates first.

-- 天氣 (WeatherDialog, ShiftWeatherDialog): date holds a 民國日期 yyyMMdd or a 班別 yyyMMdd_N
\connect assistweb
CREATE TABLE d_weather (date text NOT NULL DEFAULT '', weather text NOT NULL DEFAULT '');

-- [inventory] InventoryDao: 壓碼/組合, 客位連線, 抵扣券授權, 班別/油槍鎖機, 點數, 商品與廠商, 盤點.
-- 年度表 d_prd_(民國年)、d_prd_detl_(民國年) 與月份表 d_tran_(民國年月) 以 115 年 12 月為樣本.
\connect assistweb
CREATE TABLE d_prd_collect (source_id text NOT NULL DEFAULT '');
CREATE TABLE d_prd_bom (id_main text NOT NULL DEFAULT '');
CREATE TABLE s_invneed (stnid text NOT NULL DEFAULT '', id text NOT NULL DEFAULT '', tran_time text NOT NULL DEFAULT '');
CREATE TABLE d_exg_voucher_ns_license (license_time text NOT NULL DEFAULT '', user_id text NOT NULL DEFAULT '',
	voucher_no text NOT NULL DEFAULT '', eid text NOT NULL DEFAULT '', tran_time text NOT NULL DEFAULT '', void_time text NOT NULL DEFAULT '');
CREATE TABLE d_cmn (shift text NOT NULL DEFAULT '', voucher_amt numeric NOT NULL DEFAULT 0, wash_qty numeric NOT NULL DEFAULT 0,
	oil_qty numeric NOT NULL DEFAULT 0, oil_amt numeric NOT NULL DEFAULT 0, cash_amt numeric NOT NULL DEFAULT 0,
	barcode_amt numeric NOT NULL DEFAULT 0, fleet_amt numeric NOT NULL DEFAULT 0, charge_amt numeric NOT NULL DEFAULT 0,
	test_count numeric NOT NULL DEFAULT 0, refuel_count numeric NOT NULL DEFAULT 0, total_amt numeric NOT NULL DEFAULT 0);
CREATE TABLE s_shift_lock (shift text NOT NULL DEFAULT '', shift_lock numeric NOT NULL DEFAULT 0);
CREATE TABLE s_shift_lock_detl (shift text NOT NULL DEFAULT '', seq numeric NOT NULL DEFAULT 0, shift_lock numeric NOT NULL DEFAULT 0,
	lock_time text NOT NULL DEFAULT '', user_id text NOT NULL DEFAULT '', description text NOT NULL DEFAULT '');
CREATE TABLE s_gun_lock (LIKE s_shift_lock INCLUDING DEFAULTS);
CREATE TABLE s_gun_lock_detl (LIKE s_shift_lock_detl INCLUDING DEFAULTS);
CREATE TABLE rfid (rfid_id text NOT NULL DEFAULT '', station text NOT NULL DEFAULT '', balance numeric NOT NULL DEFAULT 0);
CREATE TABLE tran (station text NOT NULL DEFAULT '', rfid_id text NOT NULL DEFAULT '', tran_time text NOT NULL DEFAULT '',
	product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0,
	amt numeric NOT NULL DEFAULT 0, modpoints numeric NOT NULL DEFAULT 0, machine text NOT NULL DEFAULT '');
CREATE TABLE d_prd_supply (supply_id text NOT NULL DEFAULT '', supply_name text NOT NULL DEFAULT '');
CREATE TABLE barcode_product (barcode text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', active numeric NOT NULL DEFAULT 0);
CREATE TABLE d_prd_115 (id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', class text NOT NULL DEFAULT '',
	barcode text NOT NULL DEFAULT '', cost numeric NOT NULL DEFAULT 0, stock_fg text NOT NULL DEFAULT '',
	stock_ini numeric NOT NULL DEFAULT 0, stock_modi numeric NOT NULL DEFAULT 0, stock_real numeric NOT NULL DEFAULT 0,
	mark text NOT NULL DEFAULT '', exg_eid text NOT NULL DEFAULT '');
CREATE TABLE d_prd_detl_115 (id text NOT NULL DEFAULT '', month text NOT NULL DEFAULT '', stock_qty numeric NOT NULL DEFAULT 0);
CREATE TABLE d_prd_inx (tran_time text NOT NULL DEFAULT '', shift text NOT NULL DEFAULT '', void_time text NOT NULL DEFAULT '');
CREATE TABLE d_prd_inx_detl (tran_time text NOT NULL DEFAULT '', id text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0);
CREATE TABLE d_prd_iox (tran_time text NOT NULL DEFAULT '', shift text NOT NULL DEFAULT '', description text NOT NULL DEFAULT '',
	iox_no text NOT NULL DEFAULT '', user_id text NOT NULL DEFAULT '', iox_type text NOT NULL DEFAULT '', void_time text NOT NULL DEFAULT '');
CREATE TABLE d_prd_iox_detl (tran_time text NOT NULL DEFAULT '', seq numeric NOT NULL DEFAULT 0, id text NOT NULL DEFAULT '',
	barcode text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0, remark text NOT NULL DEFAULT '');
CREATE TABLE d_prd_ivtx (tran_time text NOT NULL DEFAULT '', iox_time text NOT NULL DEFAULT '');
CREATE TABLE d_prd_ivtx_detl (tran_time text NOT NULL DEFAULT '', seq numeric NOT NULL DEFAULT 0, id text NOT NULL DEFAULT '',
	name text NOT NULL DEFAULT '', barcode text NOT NULL DEFAULT '', qty_old numeric NOT NULL DEFAULT 0,
	qty_new numeric NOT NULL DEFAULT 0, qty_machine text NOT NULL DEFAULT '');
CREATE TABLE d_tran_11512 (shift text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '', gun_no text NOT NULL DEFAULT '',
	tran_time text NOT NULL DEFAULT '', void numeric NOT NULL DEFAULT 0, payment text NOT NULL DEFAULT '',
	tran_tp text NOT NULL DEFAULT '', tran_amt numeric NOT NULL DEFAULT 0);
CREATE TABLE d_tran_detl_11512 (shift text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '', gun_no text NOT NULL DEFAULT '',
	tran_time text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0);
INSERT INTO d_cmn VALUES ('1151201_1'), ('1151201_2'), ('1151202_1');
INSERT INTO s_shift_lock VALUES ('1151202_2', 0);
INSERT INTO s_shift_lock_detl VALUES ('1151202_2', 1, 0, '2026/12/02 23:00:00', 'admin', '');
INSERT INTO rfid VALUES ('12345678', 'D0001', 100);
INSERT INTO d_prd_supply VALUES ('001', '台塑石化');
INSERT INTO barcode_product VALUES ('4719999000019', 'A002', 1), ('4719999000026', 'A001', 0);
INSERT INTO d_prd_115 VALUES ('A001', '機油', '101', '4710001000011', 120.1234, 'N', 10, 0, 10, '', ''),
	('A002', '雨刷', '101', '4710001000028', 80, 'N', 5, 0, 5, '', ''),
	('A003', '停售品', '101', '4710001000035', 50, 'N', 7, 0, 7, 'X', '');
INSERT INTO d_prd_detl_115 VALUES ('A001', '11', 10), ('A002', '11', 5);
INSERT INTO d_prd_inx VALUES ('2026/12/02 10:00:00', '1151202_1', '');
INSERT INTO d_prd_inx_detl VALUES ('2026/12/02 10:00:00', 'A001', 5);
INSERT INTO d_tran_11512 VALUES ('1151203_1', '01', '01', '2026/12/03 08:00:00', 0);
INSERT INTO d_tran_detl_11512 VALUES ('1151203_1', '01', '01', '2026/12/03 08:00:00', 'A001', 3);

-- [pick lists] QuickSelectDialog, QuickViewer: 各站別群組的加油站清單 (伺服器IP 即資料庫主機; 錯址的一站供站別選擇的檢查)
-- 與快選清單所讀的資料表
\connect assistweb
CREATE TABLE ns_cpc_station (station_id text NOT NULL DEFAULT '', ns_id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '',
	uid text NOT NULL DEFAULT '', server_ip text NOT NULL DEFAULT '', ns_new_id text NOT NULL DEFAULT '',
	area text NOT NULL DEFAULT '', abbr text NOT NULL DEFAULT '');
CREATE TABLE elin_cpc_station (station_id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', uid text NOT NULL DEFAULT '',
	server_ip text NOT NULL DEFAULT '');
CREATE TABLE feng_cpc_station (LIKE elin_cpc_station INCLUDING DEFAULTS);
CREATE TABLE us_cpc_station (LIKE elin_cpc_station INCLUDING DEFAULTS);
CREATE TABLE customer (cust_id text NOT NULL DEFAULT '', m_name text NOT NULL DEFAULT '', s_name text NOT NULL DEFAULT '');
CREATE TABLE d_customer (LIKE customer INCLUDING DEFAULTS);
CREATE TABLE s_cust_strd (cust_id text NOT NULL DEFAULT '');
CREATE TABLE cust_unit (cust_id text NOT NULL DEFAULT '', unit_id text NOT NULL DEFAULT '', unit_name text NOT NULL DEFAULT '');
CREATE TABLE car_data (car_no text NOT NULL DEFAULT '', cust_id text NOT NULL DEFAULT '', unit_id text NOT NULL DEFAULT '');
CREATE TABLE product (product_id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '',
	spec text NOT NULL DEFAULT '', class1 text NOT NULL DEFAULT '', class2 text NOT NULL DEFAULT '',
	class3 text NOT NULL DEFAULT '', class text NOT NULL DEFAULT '', unit text NOT NULL DEFAULT '',
	price numeric NOT NULL DEFAULT 0, cost numeric NOT NULL DEFAULT 0, barcode text NOT NULL DEFAULT '',
	tax_type text NOT NULL DEFAULT '', min_order numeric NOT NULL DEFAULT 0,
	supplier text NOT NULL DEFAULT '', safe_qty numeric NOT NULL DEFAULT 0,
	print_invoice text NOT NULL DEFAULT '', print_sign text NOT NULL DEFAULT '',
	store_item text NOT NULL DEFAULT '', has_stock text NOT NULL DEFAULT '',
	logistics text NOT NULL DEFAULT '', stopped text NOT NULL DEFAULT '',
	gift_points numeric NOT NULL DEFAULT 0, promo text NOT NULL DEFAULT '',
	promo_type text NOT NULL DEFAULT '', on_promo text NOT NULL DEFAULT '', mark1 text NOT NULL DEFAULT '',
	mark2 text NOT NULL DEFAULT '', mark3 text NOT NULL DEFAULT '', scrapped text NOT NULL DEFAULT '',
	health_tax text NOT NULL DEFAULT '', mark4 text NOT NULL DEFAULT '', mark5 text NOT NULL DEFAULT '');
CREATE TABLE cd_data (cd_id text NOT NULL DEFAULT '', cd_value text NOT NULL DEFAULT '', cd_memo text NOT NULL DEFAULT '');
CREATE TABLE tank_data (tankno text NOT NULL DEFAULT '', productno text NOT NULL DEFAULT '',
	start_time text NOT NULL DEFAULT '', max_qty numeric NOT NULL DEFAULT 0,
	safe_qty numeric NOT NULL DEFAULT 0, cut_qty numeric NOT NULL DEFAULT 0,
	stock_qty numeric NOT NULL DEFAULT 0, brand text NOT NULL DEFAULT '', enabled text NOT NULL DEFAULT '',
	scale1 text NOT NULL DEFAULT '', scale2 text NOT NULL DEFAULT '', water_height text NOT NULL DEFAULT '',
	tank_type text NOT NULL DEFAULT '', record_count text NOT NULL DEFAULT '');
CREATE TABLE set_island (island text NOT NULL DEFAULT '', gun text NOT NULL DEFAULT '',
	product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	tank text NOT NULL DEFAULT '', side text NOT NULL DEFAULT '', mark text NOT NULL DEFAULT '',
	update_time text NOT NULL DEFAULT '');
CREATE TABLE oil_source (oilsource_id text NOT NULL DEFAULT '', oilsource_name text NOT NULL DEFAULT '',
	port_no text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '');
CREATE TABLE s_prd (pid text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0);
CREATE TABLE s_company (uid text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '');
CREATE TABLE d_exg (eid text NOT NULL DEFAULT '', ename text NOT NULL DEFAULT '');
CREATE TABLE d_wash (wid text NOT NULL DEFAULT '', wname text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0);
CREATE TABLE d_wash_mark (mark text NOT NULL DEFAULT '');
CREATE TABLE d_bank_subject (sid text NOT NULL DEFAULT '', sname text NOT NULL DEFAULT '');
CREATE TABLE d_bank (id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '');
CREATE TABLE d_other_prd (id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', exg_void numeric NOT NULL DEFAULT 0);
CREATE TABLE d_prd (id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0,
	barcode text NOT NULL DEFAULT '');
-- 快選的廠商名稱清單讀統一編號, 商品清單讀售價
ALTER TABLE d_prd_supply ADD COLUMN uid text NOT NULL DEFAULT '';
ALTER TABLE d_prd_115 ADD COLUMN price numeric NOT NULL DEFAULT 0;
INSERT INTO ns_cpc_station VALUES ('N001', 'A01', '北基一站', '12345678', '127.0.0.1', 'B01', '北區', '北一'),
	('N002', 'A02', '北基二站', '23456789', '127.0.0.1', 'B02', '北區', '北二'),
	('N009', 'A09', '錯址站', '34567890', '10.0.256.1', 'B09', '北區', '錯址');
INSERT INTO elin_cpc_station VALUES ('E001', '宜林一站', '45678901', '127.0.0.1'), ('E009', '錯址站', '56789012', '10.0.256.1');
INSERT INTO feng_cpc_station VALUES ('F001', '豐一站', '67890123', '127.0.0.1'), ('F009', '錯址站', '78901234', '10.0.256.1');
INSERT INTO us_cpc_station VALUES ('U001', 'US一站', '89012345', '127.0.0.1'), ('U009', '錯址站', '90123456', '10.0.256.1');
INSERT INTO customer VALUES ('C001', '甲運輸公司', '甲運'), ('C002', '乙交通公司', ''), ('C003', '丙貨運公司', '丙運');
INSERT INTO product (product_id, name, price, class) VALUES ('101A', '九五無鉛汽油', 30.5, '101'), ('101B', '超級柴油', 28.1, '101'), ('102A', '機油', 120, '102');

-- [specs] CompanyInfo: 站台設定 s_system (名稱照程式所寫), 序號 s_tp805 與點數庫 d_point_tp805; 發票號碼範圍 s_invrange;
-- 在職員工 m_employee_l; SalaryConfig: 薪資設定 m_salary_vset
\connect assistweb
CREATE TABLE s_system (id numeric NOT NULL DEFAULT 0, set_name text NOT NULL DEFAULT '', set_value text NOT NULL DEFAULT '');
CREATE TABLE s_tp805 (serial_no text NOT NULL DEFAULT '');
CREATE TABLE d_point_tp805 (serial_no text NOT NULL DEFAULT '');
CREATE TABLE s_invrange (month text NOT NULL DEFAULT '', type text NOT NULL DEFAULT '', start_no text NOT NULL DEFAULT '',
	end_no text NOT NULL DEFAULT '', download text NOT NULL DEFAULT '', inv_type text NOT NULL DEFAULT '');
CREATE TABLE m_employee_l (station text NOT NULL DEFAULT '', id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '');
CREATE TABLE m_salary_vset (id numeric NOT NULL DEFAULT 0, set_name text NOT NULL DEFAULT '', set_value text NOT NULL DEFAULT '');
INSERT INTO s_system VALUES (1, U&'\52a0\6cb9\7ad9\4ee3\78bc', 'D0001'),
	(2, U&'\914d\865f\524d\53f0\5cf6\5225\4ee3\865f', '1,2'),
	(3, U&'\914d\865f\5c0d\61c9\524d\53f0\5cf6\5225\9762\865f', '1,2'),
	(4, U&'\914d\865f\7ad9\52d9\5cf6\5225\4ee3\865f', '9');
INSERT INTO s_tp805 VALUES ('TP805A1');
INSERT INTO d_point_tp805 VALUES ('TP805B2');
INSERT INTO m_employee_l VALUES ('D0001', 'A123456789', '王大明'), ('D0001', 'B223456789', '李小華');

-- [shift runs] OilGunEditorWindow: 油槍累計 gun_total (欄位依 CompanyInfo 的 gun_total 規格); AnalysisService: 班報偵錯比對
-- 交班明細 d_cmn (上方, 盤點一節) 與抵扣券 d_voucher、洗車 d_wash_island、進貨簽單 d_tank_st、交易 d_tran_(民國年月);
-- 班報建立要求 d_cmn_create. 班別 1151204_1 為一致的樣本班.
\connect assistweb
CREATE TABLE gun_total (shift text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '', gun_no text NOT NULL DEFAULT '',
	pre_qty numeric NOT NULL DEFAULT 0, cur_qty numeric NOT NULL DEFAULT 0, pre_amt numeric NOT NULL DEFAULT 0,
	cur_amt numeric NOT NULL DEFAULT 0, product_id text NOT NULL DEFAULT '', tank text NOT NULL DEFAULT '',
	sys_time text NOT NULL DEFAULT '', upd_time text NOT NULL DEFAULT '', calc_qty numeric NOT NULL DEFAULT 0,
	calc_amt numeric NOT NULL DEFAULT 0);
CREATE TABLE d_voucher (shift text NOT NULL DEFAULT '', amt numeric NOT NULL DEFAULT 0, void numeric NOT NULL DEFAULT 0);
CREATE TABLE d_wash_island (shift text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0);
CREATE TABLE d_tank_st (shift text NOT NULL DEFAULT '');
CREATE TABLE d_cmn_create (shift text NOT NULL DEFAULT '', tran_time text NOT NULL DEFAULT '');
INSERT INTO gun_total VALUES ('1151204_1', '01', '01', 1000, 1050, 30000, 31500, 'MG-95', '1', '', '', 50, 1500),
	('1151204_1', '01', '02', 2000, 2020, 60000, 60600, 'MG-92', '2', '', '', 20, 600),
	('1151204_1', '02', '03', 500, 540, 12000, 12960, 'DO-P', '3', '', '', 40, 960);
INSERT INTO d_cmn VALUES ('1151204_1', 200, 3, 110, 3060, 1000, 500, 300, 260, 1, 1, 2260);
INSERT INTO d_voucher VALUES ('1151204_1', 200, 0), ('1151204_1', 100, 1);
INSERT INTO d_wash_island VALUES ('1151204_1', 2), ('1151204_1', 1);
INSERT INTO d_tank_st VALUES ('1151204_1');
INSERT INTO d_tran_11512 VALUES ('1151204_1', '01', '01', '2026/12/04 08:00:00', 0, '900', '800', 1000),
	('1151204_1', '01', '02', '2026/12/04 08:10:00', 0, '939', '800', 500),
	('1151204_1', '01', '01', '2026/12/04 08:20:00', 0, '905', '800', 300),
	('1151204_1', '02', '03', '2026/12/04 08:30:00', 0, '903', '800', 260),
	('1151204_1', '02', '03', '2026/12/04 08:40:00', 0, '900', '801', 0),
	('1151204_1', '01', '01', '2026/12/04 08:50:00', 1, '900', '800', 999);

-- [table screen] QuickEditTask: 台塑系統選項、3S管理選項與 3S報表選項所開的資料表 (欄位依 CompanyInfo 的規格順序;
-- product、tank_data、set_island 見上). 樣本列的日期取自今天, 落在 app.CompanyInfo 的預設查詢範圍內.
\connect assistweb
CREATE TABLE shift (shift text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '',
	start_time text NOT NULL DEFAULT '', end_time text NOT NULL DEFAULT '');
CREATE TABLE tankdata (recdate text NOT NULL DEFAULT '', rectime text NOT NULL DEFAULT '',
	shiftnum text NOT NULL DEFAULT '', tankno text NOT NULL DEFAULT '', prodno text NOT NULL DEFAULT '',
	prodname text NOT NULL DEFAULT '', bookqty numeric NOT NULL DEFAULT 0,
	liquidqty numeric NOT NULL DEFAULT 0, liquidmin numeric NOT NULL DEFAULT 0,
	liquidcap numeric NOT NULL DEFAULT 0, chgmk text NOT NULL DEFAULT '', downmk text NOT NULL DEFAULT '',
	safedays text NOT NULL DEFAULT '', buydays text NOT NULL DEFAULT '', aveqty numeric NOT NULL DEFAULT 0,
	stockpoint numeric NOT NULL DEFAULT 0, prerastktm text NOT NULL DEFAULT '',
	sysdat text NOT NULL DEFAULT '', systim text NOT NULL DEFAULT '', liquidmk text NOT NULL DEFAULT '',
	manumk text NOT NULL DEFAULT '', htankqty numeric NOT NULL DEFAULT 0, hsaldat text NOT NULL DEFAULT '',
	hclass text NOT NULL DEFAULT '', oilheight text NOT NULL DEFAULT '',
	hoilheight text NOT NULL DEFAULT '');
CREATE TABLE tankrecv (buscurdy text NOT NULL DEFAULT '', buscurtm text NOT NULL DEFAULT '',
	shiftnum text NOT NULL DEFAULT '', discnumb text NOT NULL DEFAULT '', discname text NOT NULL DEFAULT '',
	tankno text NOT NULL DEFAULT '', prodno text NOT NULL DEFAULT '', prodname text NOT NULL DEFAULT '',
	billno text NOT NULL DEFAULT '', dueqty numeric NOT NULL DEFAULT 0, recvqty numeric NOT NULL DEFAULT 0,
	price text NOT NULL DEFAULT '', amount numeric NOT NULL DEFAULT 0);
CREATE TABLE tradedat (sysdat text NOT NULL DEFAULT '', systim text NOT NULL DEFAULT '',
	islandno text NOT NULL DEFAULT '', gunno text NOT NULL DEFAULT '', busdat text NOT NULL DEFAULT '',
	shiftnum text NOT NULL DEFAULT '', saletype text NOT NULL DEFAULT '', prodno text NOT NULL DEFAULT '',
	price text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0, amount numeric NOT NULL DEFAULT 0,
	taxtype text NOT NULL DEFAULT '', invtype text NOT NULL DEFAULT '', invno text NOT NULL DEFAULT '',
	paytype text NOT NULL DEFAULT '', uniformno text NOT NULL DEFAULT '', carno text NOT NULL DEFAULT '',
	custtype text NOT NULL DEFAULT '', ticketcnt text NOT NULL DEFAULT '',
	ticketamt text NOT NULL DEFAULT '', invmk text NOT NULL DEFAULT '', cardno text NOT NULL DEFAULT '',
	discno text NOT NULL DEFAULT '', discamt text NOT NULL DEFAULT '', points text NOT NULL DEFAULT '',
	procmk1 text NOT NULL DEFAULT '', procmk2 text NOT NULL DEFAULT '', custno text NOT NULL DEFAULT '',
	custname text NOT NULL DEFAULT '', bustim text NOT NULL DEFAULT '', opno text NOT NULL DEFAULT '',
	opname text NOT NULL DEFAULT '', membercard text NOT NULL DEFAULT '',
	storedpts text NOT NULL DEFAULT '', onepts text NOT NULL DEFAULT '', totalpts text NOT NULL DEFAULT '',
	lastmonthamt text NOT NULL DEFAULT '', thismonthamt text NOT NULL DEFAULT '',
	couponno text NOT NULL DEFAULT '', km40num text NOT NULL DEFAULT '', fleetcust text NOT NULL DEFAULT '',
	fleetdriver text NOT NULL DEFAULT '', giftmk text NOT NULL DEFAULT '', seqno text NOT NULL DEFAULT '',
	oilamt text NOT NULL DEFAULT '', saleamt text NOT NULL DEFAULT '', taxamt text NOT NULL DEFAULT '',
	notaxamt text NOT NULL DEFAULT '', govpay text NOT NULL DEFAULT '', othpay text NOT NULL DEFAULT '',
	receiptno text NOT NULL DEFAULT '', mebdsctype text NOT NULL DEFAULT '',
	mebdscpts text NOT NULL DEFAULT '', mebdscamt text NOT NULL DEFAULT '',
	transdate text NOT NULL DEFAULT '', transtime text NOT NULL DEFAULT '',
	carriertype text NOT NULL DEFAULT '', carrierid1 text NOT NULL DEFAULT '',
	carrierid2 text NOT NULL DEFAULT '', printmk text NOT NULL DEFAULT '',
	donatemk text NOT NULL DEFAULT '', randomno text NOT NULL DEFAULT '', hgcrdno text NOT NULL DEFAULT '',
	tkmk text NOT NULL DEFAULT '', psmk2 text NOT NULL DEFAULT '', preauthno text NOT NULL DEFAULT '',
	actid text NOT NULL DEFAULT '', mebdscpts2 text NOT NULL DEFAULT '',
	mebdscamt2 text NOT NULL DEFAULT '', edcrespdat text NOT NULL DEFAULT '',
	dscamt2 text NOT NULL DEFAULT '', gid text NOT NULL DEFAULT '', opacpts text NOT NULL DEFAULT '',
	opdscpts text NOT NULL DEFAULT '', opdscamt text NOT NULL DEFAULT '',
	optransid text NOT NULL DEFAULT '', fcrdno text NOT NULL DEFAULT '', facpts text NOT NULL DEFAULT '',
	fdscpts text NOT NULL DEFAULT '', fdscamt text NOT NULL DEFAULT '', fpreauthno text NOT NULL DEFAULT '',
	typaytradeno text NOT NULL DEFAULT '', typayphtradeid text NOT NULL DEFAULT '',
	ticketno text NOT NULL DEFAULT '');
CREATE TABLE v_op01 (busdat text NOT NULL DEFAULT '', opbarcode text NOT NULL DEFAULT '',
	voidmk text NOT NULL DEFAULT '', itemno text NOT NULL DEFAULT '', giftname text NOT NULL DEFAULT '',
	qty numeric NOT NULL DEFAULT 0, unitpts numeric NOT NULL DEFAULT 0, pts numeric NOT NULL DEFAULT 0,
	prepts numeric NOT NULL DEFAULT 0, opcash numeric NOT NULL DEFAULT 0, chgno text NOT NULL DEFAULT '',
	chgdate text NOT NULL DEFAULT '', chgtime text NOT NULL DEFAULT '', chgperson text NOT NULL DEFAULT '',
	chgmk text NOT NULL DEFAULT '');
CREATE TABLE chgegiftd (cardno text NOT NULL DEFAULT '', busdat text NOT NULL DEFAULT '',
	tradeno text NOT NULL DEFAULT '', itemno text NOT NULL DEFAULT '', voidmk text NOT NULL DEFAULT '',
	giftname text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0, unitpts numeric NOT NULL DEFAULT 0,
	pts numeric NOT NULL DEFAULT 0, ptsamt text NOT NULL DEFAULT '', origpts numeric NOT NULL DEFAULT 0,
	chgdate text NOT NULL DEFAULT '', chgtime text NOT NULL DEFAULT '', chgperson text NOT NULL DEFAULT '',
	uncash text NOT NULL DEFAULT '', mspaycash text NOT NULL DEFAULT '', remapts text NOT NULL DEFAULT '',
	mebdscpts2 text NOT NULL DEFAULT '', mebdscamt2 text NOT NULL DEFAULT '', psmk text NOT NULL DEFAULT '');
CREATE TABLE v_nspco (sysdat text NOT NULL DEFAULT '', systim text NOT NULL DEFAULT '',
	islandno text NOT NULL DEFAULT '', gunno text NOT NULL DEFAULT '', busdat text NOT NULL DEFAULT '',
	shiftnum text NOT NULL DEFAULT '', saletype text NOT NULL DEFAULT '', prodno text NOT NULL DEFAULT '',
	price text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0, amount numeric NOT NULL DEFAULT 0,
	taxtype text NOT NULL DEFAULT '', invno text NOT NULL DEFAULT '', paytype text NOT NULL DEFAULT '',
	uniformno text NOT NULL DEFAULT '', carno text NOT NULL DEFAULT '', ticketcnt text NOT NULL DEFAULT '',
	ticketamt text NOT NULL DEFAULT '', ticketmk text NOT NULL DEFAULT '', invmk text NOT NULL DEFAULT '',
	cardno text NOT NULL DEFAULT '', discamt text NOT NULL DEFAULT '', custno text NOT NULL DEFAULT '',
	custname text NOT NULL DEFAULT '', bustim text NOT NULL DEFAULT '', icnumber text NOT NULL DEFAULT '',
	mebdscamt text NOT NULL DEFAULT '', carriertype text NOT NULL DEFAULT '',
	carrierid1 text NOT NULL DEFAULT '', carrierid2 text NOT NULL DEFAULT '',
	transdate text NOT NULL DEFAULT '', transtime text NOT NULL DEFAULT '', gid text NOT NULL DEFAULT '',
	opacpts text NOT NULL DEFAULT '', opdscpts text NOT NULL DEFAULT '', opdscamt text NOT NULL DEFAULT '',
	optransid text NOT NULL DEFAULT '');
CREATE TABLE set_machine (island text NOT NULL DEFAULT '', machine_type text NOT NULL DEFAULT '');
CREATE TABLE shift_04_stock (shift text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '',
	prev_qty numeric NOT NULL DEFAULT 0, in_qty numeric NOT NULL DEFAULT 0,
	in_price numeric NOT NULL DEFAULT 0, sale_qty numeric NOT NULL DEFAULT 0,
	sale_price numeric NOT NULL DEFAULT 0, sale_amt numeric NOT NULL DEFAULT 0,
	self_qty numeric NOT NULL DEFAULT 0, self_amt numeric NOT NULL DEFAULT 0,
	count_qty numeric NOT NULL DEFAULT 0, return_qty numeric NOT NULL DEFAULT 0,
	calc_qty numeric NOT NULL DEFAULT 0, ref_qty1 numeric NOT NULL DEFAULT 0,
	ref_qty2 numeric NOT NULL DEFAULT 0, ref_qty3 numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_mark (shift text NOT NULL DEFAULT '', time text NOT NULL DEFAULT '',
	times numeric NOT NULL DEFAULT 0, status text NOT NULL DEFAULT '',
	mark_times1 numeric NOT NULL DEFAULT 0, mark_times2 numeric NOT NULL DEFAULT 0,
	mark_times3 numeric NOT NULL DEFAULT 0);
INSERT INTO shift VALUES ('1', '早班', '06:00', '14:00'), ('2', '中班', '14:00', '22:00'), ('3', '晚班', '22:00', '06:00');
INSERT INTO product (product_id, name, spec, class, unit, price) VALUES ('201A', '礦泉水', '600ml', '102', '瓶', 20);
INSERT INTO tank_data (tankno, productno, max_qty, stock_qty, enabled) VALUES ('1', '101A', 30000, 12000, '1'), ('2', '101B', 30000, 8000, '1');
INSERT INTO set_island VALUES ('01', '01', '101A', '九五無鉛汽油', '1', '1', '', ''), ('01', '02', '101B', '超級柴油', '2', '1', '', '');
INSERT INTO tankdata (recdate, rectime, shiftnum, tankno, prodno, prodname, bookqty) VALUES (to_char(current_date, 'YYYYMMDD'), '0800', '1', '1', 'MG-95', '九五無鉛汽油', 12000);
INSERT INTO tankrecv (buscurdy, buscurtm, shiftnum, discnumb, discname, tankno, prodno, prodname, billno, dueqty, recvqty, amount)
	VALUES (to_char(current_date, 'YYYYMMDD'), '0930', '1', '1', '進油', '1', 'MG-95', '九五無鉛汽油', 'R0001', 8000, 7990, 240000);
INSERT INTO tradedat (sysdat, systim, islandno, gunno, busdat, shiftnum, saletype, prodno, price, qty, amount, invno, paytype)
	VALUES (to_char(current_date, 'YYYYMMDD'), '081500', '01', '01', to_char(current_date, 'YYYYMMDD'), '1', 'A', 'MG-95', '30.5', 20, 610, 'AB12345678', 'A0'),
	(to_char(current_date, 'YYYYMMDD'), '082000', '01', '02', to_char(current_date, 'YYYYMMDD'), '1', 'A', 'DO-P', '28.1', 40, 1124, 'AB12345679', 'A1');
INSERT INTO v_nspco (sysdat, systim, islandno, gunno, busdat, shiftnum, saletype, prodno, price, qty, amount, invno, paytype)
	SELECT sysdat, systim, islandno, gunno, busdat, shiftnum, saletype, prodno, price, qty, amount, invno, paytype FROM tradedat;
INSERT INTO v_op01 (busdat, opbarcode, voidmk, itemno, giftname, qty, unitpts, pts, chgno) VALUES (to_char(current_date, 'YYYYMMDD'), 'OP0001', 'N', '1', '面紙', 1, 50, 50, 'X0001');
INSERT INTO chgegiftd (cardno, busdat, tradeno, itemno, voidmk, giftname, qty, unitpts, pts) VALUES ('F0001', to_char(current_date, 'YYYYMMDD'), 'T0001', '1', 'N', '洗車券', 1, 100, 100);
INSERT INTO set_machine VALUES ('01', 'K9'), ('02', 'V9A');
INSERT INTO shift_04_stock (shift, product_id, prev_qty, sale_qty, sale_price, sale_amt, calc_qty)
	SELECT (extract(year FROM current_date)::int - 1911) || to_char(current_date, 'MMDD') || '_1', '201A', 50, 5, 20, 100, 45;
INSERT INTO shift_mark SELECT (extract(year FROM current_date)::int - 1911) || to_char(current_date, 'MMDD') || '_1', to_char(now(), 'YYYY/MM/DD HH24:MI:SS'), 1, '1', 0, 0, 0;

-- [reports] ReportSelectionListener 的 3S報表: 交易資料瀏覽表 (ReportPanel) 讀寫交易主檔 d_tran_(民國年月) 的項次 01-32 欄位,
-- 異動記於操作記錄 d_log (CompanyInfo 的 d_log 規格); 班報各表與日報統計表 (core.ReportViewer) 的第一欄為班別或日期.
-- 樣本班 1151203_1 (115/12/03). 各班上傳狀態表 shift_mark 與商品進銷貨統計表 shift_04_stock 見 [table screen].
\connect assistweb
ALTER TABLE d_tran_11512 ADD COLUMN discount numeric NOT NULL DEFAULT 0, ADD COLUMN discount131 numeric NOT NULL DEFAULT 0,
	ADD COLUMN ticket_amt numeric NOT NULL DEFAULT 0, ADD COLUMN notax numeric NOT NULL DEFAULT 0,
	ADD COLUMN real_amt numeric NOT NULL DEFAULT 0, ADD COLUMN tran_mode text NOT NULL DEFAULT '',
	ADD COLUMN an_mark text NOT NULL DEFAULT '', ADD COLUMN cust_id text NOT NULL DEFAULT '',
	ADD COLUMN cust_car_no text NOT NULL DEFAULT '', ADD COLUMN cust_miles numeric NOT NULL DEFAULT 0,
	ADD COLUMN cust_unit text NOT NULL DEFAULT '', ADD COLUMN card_type text NOT NULL DEFAULT '',
	ADD COLUMN card_no text NOT NULL DEFAULT '', ADD COLUMN emp_id text NOT NULL DEFAULT '',
	ADD COLUMN machine text NOT NULL DEFAULT '', ADD COLUMN vip_id text NOT NULL DEFAULT '',
	ADD COLUMN carrier_id text NOT NULL DEFAULT '', ADD COLUMN credit_auth text NOT NULL DEFAULT '',
	ADD COLUMN donate_code text NOT NULL DEFAULT '', ADD COLUMN points numeric NOT NULL DEFAULT 0,
	ADD COLUMN buyer_uid text NOT NULL DEFAULT '', ADD COLUMN tax_type text NOT NULL DEFAULT '',
	ADD COLUMN invoice_no text NOT NULL DEFAULT '', ADD COLUMN invoice_random_num text NOT NULL DEFAULT '',
	ADD COLUMN invoice_time text NOT NULL DEFAULT '', ADD COLUMN invoice_amt numeric NOT NULL DEFAULT 0,
	ADD COLUMN invoice_tax numeric NOT NULL DEFAULT 0, ADD COLUMN remark text NOT NULL DEFAULT '';
CREATE TABLE d_log (tran_time text NOT NULL DEFAULT '', user_id text NOT NULL DEFAULT '', admin_id text NOT NULL DEFAULT '',
	message text NOT NULL DEFAULT '');
CREATE TABLE shift_01_gun (shift text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '', gun_no text NOT NULL DEFAULT '',
	product_id text NOT NULL DEFAULT '', start_index numeric NOT NULL DEFAULT 0, end_index numeric NOT NULL DEFAULT 0,
	qty numeric NOT NULL DEFAULT 0, amt numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_02_oil (shift text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	qty numeric NOT NULL DEFAULT 0, price numeric NOT NULL DEFAULT 0, amt numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_03_tank (tank_no text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	stock_qty numeric NOT NULL DEFAULT 0, update_time text NOT NULL DEFAULT '');
CREATE TABLE shift_05 (shift text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '', should_amt numeric NOT NULL DEFAULT 0,
	real_amt numeric NOT NULL DEFAULT 0, diff_amt numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_06 (shift text NOT NULL DEFAULT '', payment text NOT NULL DEFAULT '', payment_name text NOT NULL DEFAULT '',
	tran_count numeric NOT NULL DEFAULT 0, amt numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_other (shift text NOT NULL DEFAULT '', item text NOT NULL DEFAULT '', description text NOT NULL DEFAULT '',
	in_amt numeric NOT NULL DEFAULT 0, out_amt numeric NOT NULL DEFAULT 0);
CREATE TABLE shift_ticket_detail (shift text NOT NULL DEFAULT '', ticket_no text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '',
	qty numeric NOT NULL DEFAULT 0, amt numeric NOT NULL DEFAULT 0);
CREATE TABLE daily_rpt (rpt_date text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	qty numeric NOT NULL DEFAULT 0, amt numeric NOT NULL DEFAULT 0);
UPDATE d_tran_11512 SET tran_amt = 1050, real_amt = 1050, tran_mode = '1', payment = '900', tran_tp = '800', emp_id = 'A123456789',
	machine = '01', tax_type = 'TX', invoice_no = 'AB12345678', invoice_random_num = '1234', invoice_amt = 1050, invoice_tax = 1000
	WHERE shift = '1151203_1';
INSERT INTO d_tran_11512 (shift, island, gun_no, tran_time, void, tran_amt, real_amt, tran_mode, payment, tran_tp, cust_id, emp_id,
	tax_type) VALUES ('1151203_1', '02', '03', '2026/12/03 09:15:00', 0, 500, 500, '5', '903', '800', 'C001', 'A123456789', 'TX'),
	('1151203_1', '01', '02', '2026/12/03 10:30:00', 2, 300, 300, '1', '900', '800', '', 'B223456789', 'TX');
INSERT INTO shift_01_gun VALUES ('1151203_1', '01', '01', '101A', 1000, 1044.2, 44.2, 1348),
	('1151203_1', '02', '03', '101B', 500, 517.8, 17.8, 500);
INSERT INTO shift_02_oil VALUES ('1151203_1', '101A', '九五無鉛汽油', 44.2, 30.5, 1348), ('1151203_1', '101B', '超級柴油', 17.8, 28.1, 500);
INSERT INTO shift_03_tank VALUES ('1', '101A', '九五無鉛汽油', 8200, '2026/12/03 16:00:00'), ('2', '101B', '超級柴油', 6400, '2026/12/03 16:00:00');
INSERT INTO shift_05 VALUES ('1151203_1', '01', 1348, 1350, 2), ('1151203_1', '02', 500, 500, 0);
INSERT INTO shift_06 VALUES ('1151203_1', '903', '簽帳', 1, 500);
INSERT INTO shift_other VALUES ('1151203_1', '01', '零用金', 1000, 0), ('1151203_1', '02', '文具', 0, 120);
INSERT INTO shift_ticket_detail VALUES ('1151203_1', 'T0001', '101A', 20, 610);
INSERT INTO daily_rpt VALUES ('1151203', '101A', '九五無鉛汽油', 44.2, 1348), ('1151203', '101B', '超級柴油', 17.8, 500);

-- [invoice detail] InvoiceDetailTask, TicketUpdater, ReportGenerator2: 發票月份 (雙月的偶數月 yyyyMM) 的發票 inv<月份>_x
-- 與其明細 inv<月份>_detl, 以 2026 年 12 月為樣本 (AB00000011 缺號, AB00000003 作廢)
\connect assistweb
CREATE TABLE inv202612_x (inv_no text NOT NULL DEFAULT '', inv_type text NOT NULL DEFAULT '', island text NOT NULL DEFAULT '',
	gun_no text NOT NULL DEFAULT '', upload_date text NOT NULL DEFAULT '', inv_date text NOT NULL DEFAULT '',
	status text NOT NULL DEFAULT '', carrier_type text NOT NULL DEFAULT '', carrier_id text NOT NULL DEFAULT '',
	remark text NOT NULL DEFAULT '', random_code text NOT NULL DEFAULT '', buyer_id text NOT NULL DEFAULT '',
	shift text NOT NULL DEFAULT '', inv_time text NOT NULL DEFAULT '', void_time text NOT NULL DEFAULT '',
	user_id text NOT NULL DEFAULT '', tax_type text NOT NULL DEFAULT '', sales numeric NOT NULL DEFAULT 0,
	tax numeric NOT NULL DEFAULT 0, amount numeric NOT NULL DEFAULT 0);
CREATE TABLE inv202612_detl (inv_no text NOT NULL DEFAULT '', inv_type text NOT NULL DEFAULT '', seq numeric NOT NULL DEFAULT 0,
	product_name text NOT NULL DEFAULT '', qty numeric NOT NULL DEFAULT 0, price numeric NOT NULL DEFAULT 0,
	amount numeric NOT NULL DEFAULT 0);
INSERT INTO inv202612_x (inv_no, inv_type, island, gun_no, upload_date, inv_date, status, carrier_type, carrier_id, buyer_id,
		random_code, shift, inv_time, user_id, tax_type, sales, tax, amount)
	SELECT 'AB' || lpad(n::text, 8, '0'), 'E', '01', CASE WHEN n < 9 THEN '01' ELSE '02' END,
		CASE WHEN n <= 6 THEN '20261205' ELSE '' END, '2026120' || (1 + n / 5), CASE WHEN n = 3 THEN '作廢' ELSE '正常' END,
		CASE WHEN n IN (2, 5) THEN '3J0002' ELSE '' END, CASE WHEN n IN (2, 5) THEN '/ABC' || (1230 + n) ELSE '' END,
		CASE WHEN n = 4 THEN '12345678' ELSE '' END, lpad((n * 737 % 10000)::text, 4, '0'), '1151201_1',
		'08:' || lpad(n::text, 2, '0') || ':00', 'A01', '1', 100 * n, 5 * n, 105 * n
	FROM generate_series(1, 12) n WHERE n <> 11;
INSERT INTO inv202612_detl SELECT inv_no, inv_type, 1, CASE WHEN gun_no = '01' THEN '九五無鉛汽油' ELSE '超級柴油' END,
	(amount / 35)::int, 35, amount FROM inv202612_x;

-- [3S setup] 3S管理選項的設定作業 (QuickEditTask, 欄位依 CompanyInfo 的規格順序; cd_data、oil_source、barcode_product、
-- set_island、shift 見上)
\connect assistweb
CREATE TABLE set_system (set_id text NOT NULL DEFAULT '', set_name text NOT NULL DEFAULT '', set_memo text NOT NULL DEFAULT '',
	set_value text NOT NULL DEFAULT '');
CREATE TABLE oil_change (change_time text NOT NULL DEFAULT '', shift text NOT NULL DEFAULT '', state text NOT NULL DEFAULT '',
	oilsource_id text NOT NULL DEFAULT '', port_no text NOT NULL DEFAULT '', tank text NOT NULL DEFAULT '',
	product_id text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0, qty_due numeric NOT NULL DEFAULT 0,
	qty numeric NOT NULL DEFAULT 0, doc_no text NOT NULL DEFAULT '', car_no text NOT NULL DEFAULT '',
	temperature numeric NOT NULL DEFAULT 0, density numeric NOT NULL DEFAULT 0, del_mark text NOT NULL DEFAULT '',
	memo text NOT NULL DEFAULT '', person text NOT NULL DEFAULT '', amount numeric NOT NULL DEFAULT 0);
CREATE TABLE adj_price (adj_date text NOT NULL DEFAULT '', adj_time text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '',
	product_name text NOT NULL DEFAULT '', old_price numeric NOT NULL DEFAULT 0, new_price numeric NOT NULL DEFAULT 0,
	done_time text NOT NULL DEFAULT '');
CREATE TABLE vip_set_disc (set_id text NOT NULL DEFAULT '', set_name text NOT NULL DEFAULT '', points numeric NOT NULL DEFAULT 0,
	amount numeric NOT NULL DEFAULT 0);
CREATE TABLE vip_paym_pnt_disc (payment text NOT NULL DEFAULT '', pay_name text NOT NULL DEFAULT '', disc numeric NOT NULL DEFAULT 0,
	points numeric NOT NULL DEFAULT 0);
CREATE TABLE vip_prod_pnt_disc (product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	disc numeric NOT NULL DEFAULT 0, points numeric NOT NULL DEFAULT 0);
CREATE TABLE set_islanddisc (island text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '',
	price numeric NOT NULL DEFAULT 0);
INSERT INTO set_system VALUES ('01', '加油站名稱', '', '測試加油站'), ('02', '發票列印', '0=否,1=是', '1');
INSERT INTO oil_source VALUES ('A01', '高雄油庫', '1', '九五無鉛汽油'), ('A01', '高雄油庫', '2', '超級柴油');
INSERT INTO oil_change VALUES ('2026/12/03 09:00:00', '1151203_1', '1', 'A01', '1', '1', '101A', 27.5, 8000, 7990, 'T0001',
	'KLA-1234', 21.5, 0.7365, ' ', '', '王大明', 219725);
INSERT INTO cd_data VALUES ('800', '一般交易', ''), ('900', '現金', '');
INSERT INTO adj_price VALUES ('2026/12/07', '00:00:00', '101A', '九五無鉛汽油', 30.5, 30.8, '');
INSERT INTO vip_set_disc VALUES ('01', '百點折抵', 100, 10);
INSERT INTO vip_paym_pnt_disc VALUES ('900', '現金', 0.5, 1);
INSERT INTO vip_prod_pnt_disc VALUES ('101A', '九五無鉛汽油', 0.3, 1);
INSERT INTO set_islanddisc VALUES ('01', '101A', '九五無鉛汽油', 30.5), ('01', '101B', '超級柴油', 28.1);

-- [alternate] QuickSelectDialog 以 useAltDatabase=true 改讀的替代資料庫: 客戶、車號、商品、代碼、油槽與島別清單 (替代欄名)
\connect assistweb_alt
CREATE TABLE customer (custnumb text NOT NULL DEFAULT '', custabbr text NOT NULL DEFAULT '');
CREATE TABLE cardatas (custnumb text NOT NULL DEFAULT '', car_numb text NOT NULL DEFAULT '');
CREATE TABLE product (product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0,
	class text NOT NULL DEFAULT '');
CREATE TABLE cd_data (cd_id text NOT NULL DEFAULT '', cd_value text NOT NULL DEFAULT '');
CREATE TABLE tank_data (tank text NOT NULL DEFAULT '', product_id text NOT NULL DEFAULT '', product_name text NOT NULL DEFAULT '');
CREATE TABLE set_island (island text NOT NULL DEFAULT '');
INSERT INTO customer VALUES ('K001', '東區車隊'), ('K002', '西區貨運');
INSERT INTO cardatas VALUES ('K001', 'ABC-1001'), ('K001', 'ABC-1002'), ('K002', 'XYZ-2001');
INSERT INTO product VALUES ('A92', '九二無鉛汽油', 29.6, '101'), ('A95', '九五無鉛汽油', 31.1, '101'), ('B01', '潤滑油', 150, '102');
INSERT INTO cd_data VALUES ('800', '一般交易'), ('801', '車隊交易'), ('900', '現金'), ('901', '信用卡');
INSERT INTO tank_data VALUES ('1', 'A92', '九二無鉛汽油'), ('2', 'A95', '九五無鉛汽油');
INSERT INTO set_island VALUES ('01'), ('02'), ('03');
