/*
 * Holds one record with an id, title, content and creation time, all as Strings that are null
 * until set.
 */
package build.social.com.social.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written by Java serialization; every field is a
 * String, so all are included with no extra handling.
 */
public class Compain implements Serializable {
    /**
     * ComplainID
     */
    private String ComplainID;

    public String getComplainID() {
        return this.ComplainID;
    }

    public void setComplainID(String value) {
        this.ComplainID = value;
    }

    private String Title;

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    private String CContent;

    public String getCContent() {
        return this.CContent;
    }

    public void setCContent(String value) {
        this.CContent = value;
    }

    private String CreateTime;

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

}
