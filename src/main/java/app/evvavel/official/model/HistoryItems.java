/*
 * Holds one history row's values, set once in the constructor and read by HistoryAdapter when a
 * row is bound.
 */
package app.evvavel.official.model;

public class HistoryItems {

    private String mNumber, mPoint, mMethod, mDate;
    /**
     * HistoryAdapter treats a value of 1 differently from all other values.
     */
    private int mStatus;

    /**
     * Callers must pass status before date, which is not the order the fields are declared in.
     */
    public HistoryItems(String number, String point, String method, int status, String date) {
        mNumber = number;
        mPoint = point;
        mMethod = method;
        mStatus = status;
        mDate = date;
    }

    public String getNumber() {
        return mNumber;
    }
    public String getPoint() {
        return mPoint;
    }
    public String getMethod() {
        return mMethod;
    }
    public int getStatus() {
        return mStatus;
    }
    public String getDate() {
        return mDate;
    }

}
