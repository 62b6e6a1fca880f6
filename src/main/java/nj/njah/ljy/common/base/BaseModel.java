package nj.njah.ljy.common.base;

/**
 * Root of every reply: the result code (200 = success) and the server's message.
 */
public class BaseModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
