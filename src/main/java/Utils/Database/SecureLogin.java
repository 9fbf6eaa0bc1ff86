/*
 * Holds a user id and the password a native library method generates for it at construction.
 */
package Utils.Database;

public class SecureLogin {
    static{
        System.loadLibrary("SecureLogin");
        }

    public String userId;
    public String password;

    private native String generatePwd(String userId);

    public SecureLogin(String userId) {
        this.userId = userId;
        this.password = generatePwd(userId);

    }

}
