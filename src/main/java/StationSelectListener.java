/*
 * Lets the user pick a station group and then a concrete station from that group's list, and
 * stores that station in the settings. It gathers the groups enabled in AppContext.settings as
 * code/label pairs. It picks one automatically or through a table choice, then marks the other
 * groups inactive. The group flags decide which station table a QuickSelectDialog shows. The row
 * left in AppContext.selector is copied into the settings and saved when its address is new and
 * valid. Finally the shared result grid is emptied, the result panel hidden and every input field
 * of the owner window blanked.
 */
import app.invoice.AppContext;
import app.invoice.QuickSelectDialog;
import app.invoice.DateUtil;

import ui.dialog.MessageBox2;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Holds only the owner window; nothing is kept between selections.
 */
final class StationSelectListener extends SelectionAdapter {
	
	private AssistWindow owner;

	StationSelectListener (AssistWindow owner) {
		
		this.owner = owner;
		// ** 建構
	}
	
	public final void widgetSelected(SelectionEvent e) {  // ** 站別選擇
		
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
		owner.busy = true;
		
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());

		// Called before any group flag below is read.
		AppContext.settings.refreshStations();
		// Each entry is a two-element String array {code, label}; when only one entry exists, its
		// code is used directly as the chosen id.
		Vector stations = new Vector();
		
		if (AppContext.settings.isNsStation()) {  
			// The configured name is appended to the label after a | only when that name is
			// non-empty.
			if (AppContext.settings.getNsStationName().length()>0) { 
				stations.addElement(new String[] {"Ns", "東和集團站"+"|"+AppContext.settings.getNsStationName()}); 
			}
			else {
				stations.addElement(new String[] {"Ns", "東和集團站"}); 
			}
		}
		if (AppContext.settings.isFengStation()) {
			stations.addElement(new String[] {"Feng", "西華集團站"});
		}
		if (AppContext.settings.isUsStation()) {
			stations.addElement(new String[] {"Us", "南興集團站"});
		}
		if (AppContext.settings.isElinStation()) {
			stations.addElement(new String[] {"Elin", "非東和集團站"});
		}
		if (AppContext.settings.isSingleStation()) {
			// This entry uses the configured station code instead of a fixed word, so it matches
			// none of the named comparisons below and turns off no other group.
			stations.addElement(new String[] {AppContext.settings.getSingleStationCode(),"單站加油站"});
		}
		
		String stationId = "";
		
		// With exactly one entry no dialog is shown; with none, stationId stays empty and the
		// handler returns below.
		if (stations.size() == 1) {  // ** 只有一個站別, 不用選擇
			stationId = ((String[])stations.get(0))[0]; 
		}
		else {
			if (stations.size()>=2) {
				stationId = MessageBox2.showTableChoice(MainFrame.shell, stations, "請選擇");
			}		
		}
		// An empty id means no group was available or the chooser returned nothing; busy is
		// cleared and the fields keep their contents.
		if (stationId.length() == 0) {
			owner.busy = false;
			AppContext.settings.setLastUpdate(DateUtil.getDateTime());
			return;
		}
		else {
			// Choosing a group turns off the activity flags of the other four; the chosen group's
			// own flag is not touched here.
			if (stationId.equals("Elin")) {
				AppContext.settings.setNsActive(false);
				AppContext.settings.setFengActive(false);
				AppContext.settings.setUsActive(false);
				AppContext.settings.setSingleActive(false);
			}
			else if (stationId.equals("Ns")) {
				AppContext.settings.setElinActive(false);
				AppContext.settings.setFengActive(false);
				AppContext.settings.setUsActive(false);
				AppContext.settings.setSingleActive(false);
			}
			else if (stationId.equals("Feng")) {
				AppContext.settings.setElinActive(false);
				AppContext.settings.setNsActive(false);
				AppContext.settings.setUsActive(false);
				AppContext.settings.setSingleActive(false);
			}
			else if (stationId.equals("Us")) {
				AppContext.settings.setElinActive(false);
				AppContext.settings.setNsActive(false);
				AppContext.settings.setFengActive(false);
				AppContext.settings.setSingleActive(false);
			}
		}
		// Checked in the order Elin, Ns, Feng, Us, and only the first true flag opens a station
		// list; each group reads a different table.
		if (AppContext.settings.isElinStation()) {
			Thread taskThread = new Thread(new QuickSelectDialog(MainFrame.shell, "", "elin_cpc_station", ""));
			taskThread.start();
			Vector stationFields;
			// An empty row means no station was picked and the settings stay as they were; fields
			// are read by position as id, name, group, address.
			if ((stationFields = AppContext.selector.getStationFields()).size()>0) {
				stationId = ((String)stationFields.get(0));				
				String stationName = ((String)stationFields.get(1));
				String stationGroup = ((String)stationFields.get(2));
				String siteAddress = ((String)stationFields.get(3));
				// Written and saved only when the address is non-empty, passes
				// DateUtil.isValidAddress and differs from the stored one, so picking the current
				// station again saves nothing.
				if ((siteAddress.length()>0) && DateUtil.isValidAddress(siteAddress) && (!siteAddress.equals (AppContext.settings.getStationAddress()))) {
					AppContext.settings.setStationId(stationId);
					AppContext.settings.setStationName(stationName);
					AppContext.settings.setStationGroup(stationGroup);
					AppContext.settings.setStationAddress (siteAddress);
					AppContext.saveSettings();
					// The pending message is cleared after each save.
					AppContext.settings.setPendingMessage("");
				}
			}		
		}
		else if (AppContext.settings.isNsStation()) {
			Thread taskThread = new Thread(new QuickSelectDialog(MainFrame.shell, "", "ns_cpc_station", ""));
			taskThread.start();
			Vector stationFields;
			if ((stationFields = AppContext.selector.getStationFields()).size()>0) {
				stationId = ((String)stationFields.get(0));				
				// This list has an extra alias column at index 1, which shifts name, group and
				// address to 2, 3 and 4.
				String stationAlias = ((String)stationFields.get(1));				
				String stationName = ((String)stationFields.get(2));
				String stationGroup = ((String)stationFields.get(3));
				String siteAddress = ((String)stationFields.get(4));
				// The substitution runs before validation and before the comparison with the
				// stored address, so the rewritten form is what gets saved.
				siteAddress = siteAddress.replace(".102", ".222");
				if ((siteAddress.length()>0) && DateUtil.isValidAddress(siteAddress) && (!siteAddress.equals (AppContext.settings.getStationAddress()))) {
					AppContext.settings.setStationId(stationId);
					AppContext.settings.setStationAlias(stationAlias);  
					AppContext.settings.setStationName(stationName);
					AppContext.settings.setStationGroup(stationGroup);
					AppContext.settings.setStationAddress (siteAddress);
					AppContext.saveSettings();
					AppContext.settings.setPendingMessage("");
				}
			}		
		}
		else if (AppContext.settings.isFengStation()) {
			Thread taskThread = new Thread(new QuickSelectDialog(MainFrame.shell, "", "feng_cpc_station", ""));
			taskThread.start();
			Vector stationFields;
			if ((stationFields = AppContext.selector.getStationFields()).size()>0) {
				stationId = ((String)stationFields.get(0));
				String stationName = ((String)stationFields.get(1));
				String stationGroup = ((String)stationFields.get(2));
				String siteAddress = ((String)stationFields.get(3));
				if ((siteAddress.length()>0) && DateUtil.isValidAddress(siteAddress) && (!siteAddress.equals (AppContext.settings.getStationAddress()))) {
					AppContext.settings.setStationId(stationId);
					AppContext.settings.setStationName(stationName);
					AppContext.settings.setStationGroup(stationGroup);
					AppContext.settings.setStationAddress (siteAddress);
					AppContext.saveSettings();
					AppContext.settings.setPendingMessage("");
				}
			}		
		}
		else if (AppContext.settings.isUsStation()) {
			Thread taskThread = new Thread(new QuickSelectDialog(MainFrame.shell, "", "us_cpc_station", ""));
			taskThread.start();
			Vector stationFields;
			if ((stationFields = AppContext.selector.getStationFields()).size()>0) {
				stationId = ((String)stationFields.get(0));
				String stationName = ((String)stationFields.get(1));
				String stationGroup = ((String)stationFields.get(2));
				String siteAddress = ((String)stationFields.get(3));
				if ((siteAddress.length()>0) && DateUtil.isValidAddress(siteAddress) && (!siteAddress.equals (AppContext.settings.getStationAddress()))) {
					AppContext.settings.setStationId(stationId);
					AppContext.settings.setStationName(stationName);
					AppContext.settings.setStationGroup(stationGroup);
					AppContext.settings.setStationGroup("");  // ** 群組
					AppContext.settings.setStationAddress (siteAddress);
					AppContext.saveSettings();
					AppContext.settings.setPendingMessage("");
				}
			}		
		}		
		owner.busy = false;

		// Clearing the grid, hiding the panel and blanking the inputs leaves no result or entry
		// from before the switch on screen.
		AppContext.resultGrid.setData(new Vector());
		AppContext.resultGrid.setSelectedRow(0);
		owner.resultPanel.setVisible(false);

		// Each row of fields has its own length, which bounds the inner loop.
		for (int rowCount=0; rowCount<owner.fields.length; rowCount++) {
			for (int colCount=0; colCount<owner.fields[rowCount].length; colCount++) {
				owner.fields[rowCount][colCount].setText("");
			}
		}
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
	}
}
