package build.social.com.social.bean;

/** One entry of the fixed notice list. */
public class MessgeBean {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
