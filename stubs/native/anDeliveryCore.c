/* Stand-in for the native archive library anDeliveryCore: each JNICore native the app calls, forwarded to
 * com.elvavia.adeliverycore.AnDeliveryCore (stubs/java), which does the work and documents the container.
 * JNICore is a Kotlin object, so these are instance methods (2nd parameter: the singleton). No jclass or
 * jmethodID is cached: under Robolectric the same code may serve several class loaders. */
#include <jni.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_elvavia_adeliverycore_JNICore_##name
/* Calls the static method of the same name; a Java exception, if any, reaches the caller. */
#define FORWARD(Type, name, sig, ...) \
    jclass cls = (*env)->FindClass(env, "com/elvavia/adeliverycore/AnDeliveryCore"); \
    jmethodID m = cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL; \
    return m ? (*env)->CallStatic##Type##Method(env, cls, m, ##__VA_ARGS__) : 0

JNI(jbyteArray, generateDeviceSignature)(JNIEnv *env, jobject self, jstring id) {
    FORWARD(Object, "generateDeviceSignature", "(Ljava/lang/String;)[B", id);
}
JNI(jbyteArray, encryptJdly)(JNIEnv *env, jobject self, jstring content) {
    FORWARD(Object, "encryptJdly", "(Ljava/lang/String;)[B", content);
}
JNI(jbyteArray, fileMd5)(JNIEnv *env, jobject self, jstring path) {
    FORWARD(Object, "fileMd5", "(Ljava/lang/String;)[B", path);
}
JNI(jobject, getGlobalContext)(JNIEnv *env, jobject self) {
    FORWARD(Object, "getGlobalContext", "()Ljava/lang/Object;");
}
JNI(jint, getScramblingVersion)(JNIEnv *env, jobject self, jstring path) {
    FORWARD(Int, "getScramblingVersion", "(Ljava/lang/String;)I", path);
}
JNI(jboolean, applyDRMblock)(JNIEnv *env, jobject self, jstring path, jbyteArray block, jint length,
                             jobjectArray machineIds, jstring tmpDir) {
    FORWARD(Boolean, "applyDRMblock", "(Ljava/lang/String;[BI[Ljava/lang/String;Ljava/lang/String;)Z",
            path, block, length, machineIds, tmpDir);
}
JNI(jboolean, checkEndDate)(JNIEnv *env, jobject self, jstring path) {
    FORWARD(Boolean, "checkEndDate", "(Ljava/lang/String;)Z", path);
}
JNI(jlong, openArchive)(JNIEnv *env, jobject self, jstring path, jobjectArray signatures, jint flags) {
    FORWARD(Long, "openArchive", "(Ljava/lang/String;[Ljava/lang/String;I)J", path, signatures, flags);
}
JNI(jint, openResult)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Int, "openResult", "(J)I", handle);
}
JNI(void, closeArchive)(JNIEnv *env, jobject self, jlong handle) {
    jclass cls = (*env)->FindClass(env, "com/elvavia/adeliverycore/AnDeliveryCore");
    jmethodID m = cls ? (*env)->GetStaticMethodID(env, cls, "closeArchive", "(J)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, cls, m, handle);
}
JNI(jboolean, isUncrypt)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Boolean, "isUncrypt", "(J)Z", handle);
}
JNI(jbyteArray, getPassword)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Object, "getPassword", "(J)[B", handle);
}
JNI(jint, getFileSize)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Int, "getFileSize", "(J)I", handle);
}
JNI(jbyteArray, getFileReadBlock)(JNIEnv *env, jobject self, jlong handle, jint offset, jint size) {
    FORWARD(Object, "getFileReadBlock", "(JII)[B", handle, offset, size);
}
JNI(jbyteArray, getUid)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Object, "getUid", "(J)[B", handle);
}
JNI(jbyteArray, getThumbNail)(JNIEnv *env, jobject self, jlong handle, jint pageIndex) {
    FORWARD(Object, "getThumbNail", "(JI)[B", handle, pageIndex);
}
JNI(jboolean, getIsLeftToRight)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Boolean, "getIsLeftToRight", "(J)Z", handle);
}
JNI(jint, getSummary)(JNIEnv *env, jobject self, jlong handle) {
    FORWARD(Int, "getSummary", "(J)I", handle);
}
JNI(jbyteArray, getFile)(JNIEnv *env, jobject self, jlong handle, jstring name) {
    FORWARD(Object, "getFile", "(JLjava/lang/String;)[B", handle, name);
}
JNI(jlong, getZipSubFile)(JNIEnv *env, jobject self, jlong handle, jstring name) {
    FORWARD(Long, "getZipSubFile", "(JLjava/lang/String;)J", handle, name);
}
JNI(jint, zipSubFileOpen)(JNIEnv *env, jobject self, jlong zipHandle) {
    FORWARD(Int, "zipSubFileOpen", "(J)I", zipHandle);
}
JNI(jint, zipSubFileGetFileIndex)(JNIEnv *env, jobject self, jlong zipHandle, jstring path) {
    FORWARD(Int, "zipSubFileGetFileIndex", "(JLjava/lang/String;)I", zipHandle, path);
}
JNI(jbyteArray, zipSubFileReadFile)(JNIEnv *env, jobject self, jlong zipHandle, jint index) {
    FORWARD(Object, "zipSubFileReadFile", "(JI)[B", zipHandle, index);
}
JNI(jint, releaseSubFile)(JNIEnv *env, jobject self, jlong subFileHandle) {
    FORWARD(Int, "releaseSubFile", "(J)I", subFileHandle);
}
