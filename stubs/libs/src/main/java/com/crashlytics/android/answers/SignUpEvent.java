// Stand-in for Fabric Answers' SignUpEvent (com.crashlytics.android.answers), which no registry
// serves: the sign-up method and success flag, kept for reading back.
package com.crashlytics.android.answers;

public class SignUpEvent {
    private String method;
    private Boolean success;

    public SignUpEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "signUp{method=" + method + ", success=" + success + "}";
    }
}
