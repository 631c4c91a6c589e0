/*
 * Stand-in for the game's C++ side (libMyGame): it receives FennoTorSdk's six native callbacks
 * and logs each one, with its arguments, through android.util.Log under the tag "Game".
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, text));
}

#define TWO_INTS(NAME) \
    JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_##NAME(JNIEnv *env, jclass c, jint index, jint has) { \
        char text[64]; \
        snprintf(text, sizeof text, #NAME "(%d, %d)", (int) index, (int) has); \
        say(env, text); \
    }

TWO_INTS(HasCallBack)
TWO_INTS(AdCallBack)
TWO_INTS(VideoCallBack)
TWO_INTS(BuyCallBack)

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_GetDateCallBack(JNIEnv *env, jclass c, jlong date) {
    char text[64];
    snprintf(text, sizeof text, "GetDateCallBack(%lld)", (long long) date);
    say(env, text);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_GetUserPurchasesCallBack(JNIEnv *env, jclass c, jint size) {
    char text[64];
    snprintf(text, sizeof text, "GetUserPurchasesCallBack(%d)", (int) size);
    say(env, text);
}
