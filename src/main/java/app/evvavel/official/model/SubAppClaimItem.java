/*
 * ContainerMain builds one of these per claims entry, from its "name" and "time" fields. The
 * values are set once and have no setters.
 */
package app.evvavel.official.model;

/**
 * One claimed app: its name and the time of the claim.
 */
public class SubAppClaimItem {

    private String mName, mTime;

    public SubAppClaimItem(String name, String time) {
        mName = name;
        mTime = time;
    }

    public String getName() {
        return mName;
    }
    public String getTime() {
        return mTime;
    }
}
