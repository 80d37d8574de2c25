package build.social.com.social.bean;

/**
 * One step of an order's progress: its state, a description, when it happened and the staff user who handled it.
 */
public class ProcessDesc {
    private String desc;
    private String state;
    private String timer;
    private String userid;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
