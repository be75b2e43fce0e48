/*
 * Gson fills this generic wrapper from each reply, with T as the type of the data field.
 * DefaultObserver reads getCode to route the reply.
 */
package gc.network.base;

/**
 * The server's reply envelope {code, msg, status, data}; code 200 means success.
 */
public class BaseResponse<T> {

    /**
     * code is a primitive int, so a reply without it parses as 0, which is not 200 and so counts
     * as a failure.
     */
    private int code;
    private String msg;
    private String status;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
