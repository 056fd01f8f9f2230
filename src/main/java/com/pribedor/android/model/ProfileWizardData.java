/*
 * Holds the two profile wizard inputs as plain mutable fields; nothing is checked here, so either
 * one stays null until its setter runs.
 */
package com.pribedor.android.model;

/**
 * What the profile wizard step collects before it is sent: a short bio and a local photo path.
 */
public class ProfileWizardData {

    private String imagePath;
    private String shortBio;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getShortBio() {
        return shortBio;
    }

    public void setShortBio(String shortBio) {
        this.shortBio = shortBio;
    }
}
