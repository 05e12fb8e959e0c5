// Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers), which no registry serves.
// It keeps the events it is given (signUps()) and sends nothing.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();
    private final List<SignUpEvent> signUps = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logSignUp(SignUpEvent event) {
        signUps.add(event);
    }

    /** The sign-up events logged so far, oldest first. */
    public synchronized List<SignUpEvent> signUps() {
        return new ArrayList<>(signUps);
    }
}
