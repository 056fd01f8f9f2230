/*
 * Mutable study answers for a wizard: year starts at -1 and the strings start as "" until set.
 */
package com.pribedor.android.model;

import java.io.Serializable;

public class StudyWizardData implements Serializable {
    public String school = "";
    public String field = "";
    public String degree = "";
    public String country = "";
    public int year = -1;
}
