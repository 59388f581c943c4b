/*
 * Holds a team member's name and number as given to the constructor; there are no setters, so the
 * values never change afterwards.
 */
package app.evvavel.official.model;

/**
 * One member who joined with this user's refer code.
 */
public class MyTeamItem {

    private String mName, mNumber;

    public MyTeamItem(String name, String number) {
        mName = name;
        mNumber = number;
    }

    public String getName() {
        return mName;
    }
    public String getNumber() {
        return mNumber;
    }
}
