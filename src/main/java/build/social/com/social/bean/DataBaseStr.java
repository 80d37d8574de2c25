package build.social.com.social.bean;

import java.util.List;

/**
 * One version level of the database script and the SQL statements it brings.
 */
public class DataBaseStr {
    private int version;
    private List<String> mlist;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<String> getMlist() {
        return mlist;
    }

    public void setMlist(List<String> mlist) {
        this.mlist = mlist;
    }
}
