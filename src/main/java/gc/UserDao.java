/*
 * Holds the current user and token in static fields; the constructor replaces the user.
 */
package gc;

import cn.valdenex.app.data.user.UserInfo;

public class UserDao {

    public static UserInfo userInfo;

    public static String token = "";

    public UserDao(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
