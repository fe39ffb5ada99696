-- AssistWeb schema: the tables the program reads and writes, in their plainest form, with sample
-- rows for the README's try. Loaded by .ci/db into the databases assistweb (main) and assistweb_alt
-- (alternate), which .ci/db creates first.

\connect assistweb

\connect assistweb_alt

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
CREATE TABLE d_cmn (shift text NOT NULL DEFAULT '');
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
	tran_time text NOT NULL DEFAULT '', void numeric NOT NULL DEFAULT 0);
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
CREATE TABLE product (product_id text NOT NULL DEFAULT '', name text NOT NULL DEFAULT '', price numeric NOT NULL DEFAULT 0,
	class text NOT NULL DEFAULT '');
CREATE TABLE cd_data (cd_id text NOT NULL DEFAULT '', cd_value text NOT NULL DEFAULT '');
CREATE TABLE tank_data (tankno text NOT NULL DEFAULT '', productno text NOT NULL DEFAULT '');
CREATE TABLE set_island (island text NOT NULL DEFAULT '');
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
INSERT INTO product VALUES ('101A', '九五無鉛汽油', 30.5, '101'), ('101B', '超級柴油', 28.1, '101'), ('102A', '機油', 120, '102');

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
