/*
 * Lists where a sign-in or sign-up screen was opened from, each paired with a display label that
 * is put into intent extras and analytics events.
 */
package com.solmerix.Solmerix.client.session.view;

public enum SignInSignUpLaunchedVia {

    ONBOARDING("Onboarding"),
    PROFILE("Profile"),
    SETTINGS("Settings"),
    SIGN_UP_DIALOG("Sign Up Dialog"),
    CLASS_DETAILS("Class Details"),
    CLASS_DETAILS_ABOUT("Class Details: About"),
    CLASS_DETAILS_LESSONS("Class Details: Lessons"),
    CLASS_DETAILS_DISCUSSIONS("Class Details: Discussions"),
    DISCUSSION_DETAILS("Discussion Details"),
    PROJECT_DETAILS("Project Details"),
    HOME("Home: Welcome Banner"),
    POST_DETAILS_JOIN("Post Details: Join"),
    CAST("Cast");

    public String value;
    SignInSignUpLaunchedVia(String value) {
        this.value = value;
    }

    /**
     * Linear scan that matches the label exactly and is case-sensitive; an unknown label or a null
     * argument returns null rather than throwing.
     */
    public static SignInSignUpLaunchedVia getFromValue(String value){
        for(SignInSignUpLaunchedVia enumValue : SignInSignUpLaunchedVia.values()){
            if(enumValue.value.equals(value)){
                return enumValue;
            }
        }

        return null;
    }
}
