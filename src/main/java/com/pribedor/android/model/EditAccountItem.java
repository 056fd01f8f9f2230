/*
 * Describes one row of an account editing form: the parameter it edits, its display Type and its
 * ClickableType, plus its text, title and an optional code. Text, title and code can change after
 * construction. Clickable type, type and parameter stay fixed.
 */
package com.pribedor.android.model;

public class EditAccountItem {
    public enum Type {DEFAULT, CLICKABLE, BIO}

    public enum ClickableType {LEVEL, TYPE, COUNTRY, NONE}

    public enum Parameter {FIRST_NAME, LAST_NAME, COUNTRY, PRO_HEADLINE, COMPANY, INVESTOR_TYPE, INVESTOR_LEVEL, SUMMARY}

    private ClickableType clickableType;
    private Type type;
    private Parameter parameter;
    private String text;
    private String title;
    /**
     * The constructor does not set this, so it stays null until setCode is called.
     */
    private String code;

    public EditAccountItem(ClickableType clickableType, Type type, Parameter parameter, String text, String title) {
        this.clickableType = clickableType;
        this.type = type;
        this.parameter = parameter;
        this.text = text;
        this.title = title;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    public ClickableType getClickableType() {
        return clickableType;
    }

    /**
     * Returns true for first name, last name, company, investor type and investor level. Country,
     * pro headline and summary fall through to the default and return false.
     */
    public boolean isImportantItem() {
        // The parameter must be non-null, because a switch on a null enum throws a
        // NullPointerException.
        switch (getParameter()) {
            case FIRST_NAME:
            case LAST_NAME:
            case COMPANY:
            case INVESTOR_TYPE:
            case INVESTOR_LEVEL:
                return true;
            default:
                return false;
        }
    }
}
