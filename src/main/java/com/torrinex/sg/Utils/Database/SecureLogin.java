package com.torrinex.sg.Utils.Database;

public class SecureLogin {

    static {
        //loads the shared library during the time the class is being loaded
        System.loadLibrary("SecureLogin");
    }

    private native String generatePwd(String userId);

    public SecureLogin(String userId) {
        this.userId = userId;
        // The password is produced by the native library loaded above, from the user id alone.
        password = generatePwd(userId);
    }

    public String userId;
    public String password;
}
