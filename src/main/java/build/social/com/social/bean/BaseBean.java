/*
 * Holds a State, a Msg and a Result as Strings. LoginBean carries the same State and Msg but a
 * list for Result, and it does not extend this class.
 */
package build.social.com.social.bean;

public class BaseBean {
    private String State;

    public String getState() {
        return this.State;
    }

    public void setState(String value) {
        this.State = value;
    }

    private String Msg;

    public String getMsg() {
        return this.Msg;
    }

    public void setMsg(String value) {
        this.Msg = value;
    }

    private String Result;

    public String getResult() {
        return this.Result;
    }

    public void setResult(String value) {
        this.Result = value;
    }

}
