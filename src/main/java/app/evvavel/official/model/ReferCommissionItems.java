/*
 * Holds one referral commission entry as four strings: source, amount, type and date, set in the
 * constructor.
 */
package app.evvavel.official.model;

public class ReferCommissionItems {

    private String mFrom;
    private String mAmount;
    private String mType;
    private String mDate;


    /**
     * The parameters share the field names, so the this qualifier is needed to assign the fields.
     */
    public ReferCommissionItems(String mFrom, String mAmount, String mType, String mDate) {
        this.mFrom = mFrom;
        this.mAmount = mAmount;
        this.mType = mType;
        this.mDate = mDate;
    }

    public String getmFrom() {
        return mFrom;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmType() {
        return mType;
    }

    public String getmDate() {
        return mDate;
    }
}
