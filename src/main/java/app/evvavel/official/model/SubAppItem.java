/*
 * Describes one sub app entry: a numeric id and status, a name, link, logo and package name, plus
 * both a boolean work flag and a separate work_status string. All values are set once in the
 * constructor and have no setters.
 */
package app.evvavel.official.model;

public class SubAppItem {


    private int id;

    private String name;
    private String link;
    private int status;
    private String work_status;
    private String appLogo;
    private String packageName;

    private boolean work;


     /**
      * Callers pass the boolean work before the work_status string, which is not the order the
      * fields are declared in.
      */
     public SubAppItem(int id, String name, String link, int status, boolean work, String work_status, String appLogo, String packageName) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.status = status;
        this.work = work;
        this.work_status = work_status;
        this.appLogo = appLogo;
        this.packageName = packageName;

    }


    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getLink() {
        return link;
    }
    public  int getStatus() {
        return status;
    }
    /**
     * Returns the boolean flag, which is separate from the string that getWork_status returns.
     */
    public boolean getWork() { return work; }
    public String getWork_status() {
        return work_status;
    }
    public String getAppLogo() {
        return appLogo;
    }
    public String getPackageName() {
        return packageName;
    }
}
