package app.invoice;

import java.util.Vector;

/**
 * Mutable report parameters reached through AppContext.reportSettings. Listeners write fields
 * directly.
 */
public class ReportSettings {
    String name;
    String code;
    String title;
    String address;
    String department;
    String position;
    String phone;
    String email;
    String fax;
    String remark;
    String note;
    String year;
    String date;
    int durationMinutes;
    String[] slots;
    int index;
    Vector items;
    Vector records;
    String status;
    Vector entries;
    boolean active;
    boolean entriesFlag;
    String label;
    String notice;
    Vector list1;
    Vector list2;
    boolean flag1;
    Vector list3;
    boolean flag2;
    Vector list4;
    boolean flag3;

    /**
     * Every String starts empty and every Vector non-null, so readers can call length() and Vector
     * methods without null checks.
     */
    public ReportSettings() {
        this.name = "";
        this.code = "";
        this.title = "";
        this.address = "";
        this.department = "";
        this.position = "";
        this.phone = "";
        this.email = "";
        this.fax = "";
        this.remark = "";
        this.note = "";
        this.year = "";
        this.date = "";
        // Default of 30 until the date-range dialog stores the confirmed week count here.
        this.durationMinutes = 30;
        // getSlots returns this same array, so writes through it change these settings.
        this.slots = new String[] { "", "" };
        this.index = 0;
        this.items = new Vector();
        this.records = new Vector();
        new Vector();
        this.status = "";
        this.entries = new Vector();
        this.active = false;
        this.entriesFlag = false;
        this.label = "";
        this.notice = "";
        this.list1 = new Vector();
        this.list2 = new Vector();
        this.flag1 = false;
        this.list3 = new Vector();
        this.flag2 = false;
        this.list4 = new Vector();
        this.flag3 = false;
        new Vector();
    }

    public final String getName() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getDepartment() {
        return this.department;
    }

    public final String getPosition() {
        return this.position;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getDurationMinutes() {
        return this.durationMinutes;
    }

    public final String[] getSlots() {
        return this.slots;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int paramInt) {
        this.index = paramInt;
    }

    public final Vector getItems() {
        return this.items;
    }

    public final void addItem(String paramString) {
        this.items.addElement(paramString);
    }

    /**
     * Replaces rather than empties the Vector. A Vector obtained earlier from getItems keeps its
     * old elements.
     */
    public final void clearItems() {
        this.items = new Vector();
    }

    public final Vector getRecords() {
        return this.records;
    }

    public final void addRecord(String paramString) {
        this.records.addElement(paramString);
    }

    /**
     * Also resets the active flag, so isActive returns false after a clear.
     */
    public final void clearRecords() {
        this.active = false;
        this.records = new Vector();
    }

    public final Vector getEntries() {
        return this.entries;
    }

    /**
     * Entries hold String arrays, while items and records hold single Strings.
     */
    public final void addEntry(String[] paramArrayOfString) {
        this.entries.addElement(paramArrayOfString);
    }

    /**
     * Resets entriesFlag together with the list.
     */
    public final void clearEntries() {
        this.entriesFlag = false;
        this.entries = new Vector();
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getNotice() {
        return this.notice;
    }

    public final void setNotice(String paramString) {
        this.notice = paramString;
    }
}
