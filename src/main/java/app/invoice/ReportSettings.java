/*
 * Holds report and dialog state as package-visible fields with a few accessors; listeners in this
 * package read and write fields with the same names, such as year, date, weekCount and
 * calendarPick, directly through AppContext rather than through methods. The constructor gives
 * every string an empty value and every list an empty Vector. The clear methods assign new
 * Vectors, and clearRecords and clearEntries also reset a paired flag.
 */
package app.invoice;

import java.util.Vector;

public class ReportSettings {
    String name;
    String code;
    String startDate;
    String endDate;
    String rocStartDate;
    String rocEndDate;
    String doubleMonth;
    String startMonth;
    String endMonth;
    String rocStartMonth;
    String rocEndMonth;
    String year;
    String date;
    int weekCount;
    String[] slots;
    int index;
    Vector items;
    Vector records;
    String calendarPick;
    Vector entries;
    boolean active;
    boolean entriesConfirmed;
    String label;
    String notice;
    Vector list1;
    Vector list2;
    boolean flag1;
    Vector simpleConditions;
    boolean simpleConfirmed;
    Vector list4;
    boolean flag3;

    /**
     * Strings start as "" rather than null so callers can call length() or equals() at once;
     * YearInputDialog, for one, tests year.length() to decide whether to fill in the current year.
     */
    public ReportSettings() {
        this.name = "";
        this.code = "";
        this.startDate = "";
        this.endDate = "";
        this.rocStartDate = "";
        this.rocEndDate = "";
        this.doubleMonth = "";
        this.startMonth = "";
        this.endMonth = "";
        this.rocStartMonth = "";
        this.rocEndMonth = "";
        this.year = "";
        this.date = "";
        // Thirty weeks is the starting week count until a confirm handler stores a new one.
        this.weekCount = 30;
        // Two empty slots; getSlots hands out this same array, so writes through it change the
        // settings.
        this.slots = new String[] { "", "" };
        this.index = 0;
        this.items = new Vector();
        this.records = new Vector();
        this.calendarPick = "";
        this.entries = new Vector();
        this.active = false;
        this.entriesConfirmed = false;
        this.label = "";
        this.notice = "";
        this.list1 = new Vector();
        this.list2 = new Vector();
        this.flag1 = false;
        this.simpleConditions = new Vector();
        this.simpleConfirmed = false;
        this.list4 = new Vector();
        this.flag3 = false;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getRocStartDate() {
        return this.rocStartDate;
    }

    public final String getRocEndDate() {
        return this.rocEndDate;
    }

    public final String getDoubleMonth() {
        return this.doubleMonth;
    }

    public final String getStartMonth() {
        return this.startMonth;
    }

    public final String getRocStartMonth() {
        return this.rocStartMonth;
    }

    public final String getRocEndMonth() {
        return this.rocEndMonth;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getWeekCount() {
        return this.weekCount;
    }

    public final String[] getSlots() {
        return this.slots;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the live Vector, so elements added by the caller appear here until clearItems
     * replaces it.
     */
    public final Vector getItems() {
        return this.items;
    }

    public final void addItem(String item) {
        this.items.addElement(item);
    }

    /**
     * A new Vector is assigned rather than the old one emptied, so a reference taken earlier from
     * getItems keeps the old elements.
     */
    public final void clearItems() {
        this.items = new Vector();
    }

    public final Vector getRecords() {
        return this.records;
    }

    public final void addRecord(String record) {
        this.records.addElement(record);
    }

    /**
     * Clearing records also sets active back to false, which isActive then reports.
     */
    public final void clearRecords() {
        this.active = false;
        this.records = new Vector();
    }

    public final Vector getEntries() {
        return this.entries;
    }

    /**
     * Each entry is stored as a String array, unlike items and records, which hold single strings.
     */
    public final void addEntry(String[] entry) {
        this.entries.addElement(entry);
    }

    /**
     * Resets entriesConfirmed together with the list.
     */
    public final void clearEntries() {
        this.entriesConfirmed = false;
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

    public final void setNotice(String notice) {
        this.notice = notice;
    }
}
