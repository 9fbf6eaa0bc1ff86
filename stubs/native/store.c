/*
 * Stand-in for the native libraries FastDes and SecureLogin, a sign-in service that can't be had
 * here. It decrypts nothing: it reads a plain store file of lines STREAM=user;password.
 * stubs/native/build.sh builds it twice, as libFastDes.so and as libSecureLogin.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* The "user;password" on the line named key; "" when none. For a login, the line may also be the one
   whose user is key, and only the password is given. */
static jstring lookup(JNIEnv *env, const char *path, jstring jkey, int login)
{
    char line[1024] = "";
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    FILE *f = fopen(path, "r");
    int found = 0;
    while (f && !found && fgets(line, sizeof line, f)) {
        char *eq = strchr(line, '=');
        if (!eq)
            continue;
        line[strcspn(line, "\r\n")] = '\0';
        *eq = '\0';
        size_t user_len = strcspn(eq + 1, ";");
        found = strcmp(line, key) == 0
                || (login && strlen(key) == user_len && strncmp(eq + 1, key, user_len) == 0);
        if (found)
            memmove(line, eq + 1, strlen(eq + 1) + 1);
    }
    if (f)
        fclose(f);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    if (!found)
        return (*env)->NewStringUTF(env, "");
    char *semi = strchr(line, ';');
    return (*env)->NewStringUTF(env, login ? (semi ? semi + 1 : "") : line);
}

/* FastDes: com.torrinex.sg.Utils.SecureLoginEnc.generatePass(stream, filepath) */
JNIEXPORT jstring JNICALL Java_com_torrinex_sg_Utils_SecureLoginEnc_generatePass(
        JNIEnv *env, jobject self, jstring stream, jstring filepath)
{
    const char *path = (*env)->GetStringUTFChars(env, filepath, NULL);
    jstring result = lookup(env, path, stream, 0);
    (*env)->ReleaseStringUTFChars(env, filepath, path);
    return result;
}

/* SecureLogin: the password of userId from connect.dat in the folder SECURE_STORE_DIR */
static jstring secure_login(JNIEnv *env, jstring userId)
{
    char path[4096];
    const char *dir = getenv("SECURE_STORE_DIR");
    snprintf(path, sizeof path, "%s/connect.dat", dir ? dir : ".");
    return lookup(env, path, userId, 1);
}

JNIEXPORT jstring JNICALL Java_com_torrinex_sg_Utils_Database_SecureLogin_generatePwd(
        JNIEnv *env, jobject self, jstring userId)
{
    return secure_login(env, userId);
}

JNIEXPORT jstring JNICALL Java_Utils_Database_SecureLogin_generatePwd(
        JNIEnv *env, jobject self, jstring userId)
{
    return secure_login(env, userId);
}
