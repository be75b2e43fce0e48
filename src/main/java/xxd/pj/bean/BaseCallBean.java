/*
 * Holds the code, status and timestamp strings that Gson fills from a reply by their serialized
 * names; toString prints all three, null fields showing as null.
 */
package xxd.pj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseCallBean implements Serializable{

    @SerializedName("code")
    public String code;
    @SerializedName("status")
    public String status;
    @SerializedName("timestamp")
    public String timestamp;

    @Override
    public String toString() {
        return "BaseCallBean{" +
                "code='" + code + '\'' +
                ", status='" + status + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
