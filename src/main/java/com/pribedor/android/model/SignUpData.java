/*
 * Carries sign-up form values between screens: names and password come from the constructor, while
 * email, investor type and firm name are set later.
 */
package com.pribedor.android.model;

import java.io.Serializable;

public class SignUpData implements Serializable {

    private String firstName;
    private String lastName;
    private String email;
    private String password;
    /**
     * investorType and firmName start as "", while email stays null until setEmail is called.
     */
    private String investorType = "";
    private String firmName = "";

    public SignUpData(String firstName, String lastName, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Copies only first name, last name and password; this object's email, investor type and firm
     * name stay as they were.
     */
    public void copyFrom(SignUpData signUpData) {
        this.firstName = signUpData.firstName;
        this.lastName = signUpData.lastName;
        this.password = signUpData.password;
    }

    public String getInvestorType() {
        return investorType;
    }

    public void setInvestorType(String investorType) {
        this.investorType = investorType;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }
}
