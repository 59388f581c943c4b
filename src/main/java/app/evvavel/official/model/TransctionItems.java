/*
 * Holds one transaction row as four strings (name, cpc, date and currency), set in the
 * constructor.
 */
package app.evvavel.official.model;

public class TransctionItems {

    /**
     * The fields are capitalized and the parameters are lowercase, so the constructor assigns them
     * without this.
     */
    private String Name;
    private String Cpc;
    private String Date;
    private String Currency;


    public TransctionItems(String name, String cpc, String date, String currency) {
        Name = name;
        Cpc = cpc;
        Date = date;
        Currency = currency;
    }

    public String getName() {
        return Name;
    }

    public String getCpc() {
        return Cpc;
    }

    public String getDate() {
        return Date;
    }

    public String getCurrency() {
        return Currency;
    }
}
