/*
 * Stand-in for the app's native library "native-lib" behind
 * com.talnevik.charya.data.models.MyData (System.loadLibrary("native-lib")).
 *
 * It holds none of the app's strings. Each of MyData's nine external functions returns a setting
 * named after the function: the Java system property "mydata.<name>" (for example
 * mydata.baseUrl), else the environment variable "MYDATA_<NAME>" (the name upper-cased, for
 * example MYDATA_BASEURL), else the empty string.
 */
#include <ctype.h>
#include <stdlib.h>
#include <string.h>
#include <jni.h>

/* Returns System.getProperty("mydata." + name), else getenv("MYDATA_" + NAME), else "". */
static jstring setting(JNIEnv *env, const char *name) {
    char property[64] = "mydata.";
    char variable[64] = "MYDATA_";
    size_t i, start = strlen(variable);

    strncat(property, name, sizeof(property) - strlen(property) - 1);
    for (i = 0; name[i] != '\0' && start + i < sizeof(variable) - 1; i++) {
        variable[start + i] = (char) toupper((unsigned char) name[i]);
    }
    variable[start + i] = '\0';

    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return NULL;
    }
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) {
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, property);
    if (key == NULL) {
        return NULL;
    }
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    if (value != NULL) {
        return (jstring) value;
    }
    const char *fromEnvironment = getenv(variable);
    return (*env)->NewStringUTF(env, fromEnvironment != NULL ? fromEnvironment : "");
}

#define MYDATA_SETTING(name)                                                              \
    JNIEXPORT jstring JNICALL Java_com_talnevik_charya_data_models_MyData_##name(         \
            JNIEnv *env, jobject thiz) {                                                  \
        (void) thiz;                                                                      \
        return setting(env, #name);                                                       \
    }

MYDATA_SETTING(docName)
MYDATA_SETTING(collectionName)
MYDATA_SETTING(testDeviceId)
MYDATA_SETTING(getIntersId)
MYDATA_SETTING(baseUrl)
MYDATA_SETTING(myUrl)
MYDATA_SETTING(profilePath)
MYDATA_SETTING(socialImagePath)
MYDATA_SETTING(myKey)
