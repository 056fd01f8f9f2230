/*
 * Plain data holder for a button action: a label, an action string and a button type set in the
 * constructor, plus API, web and APK links set afterwards. The label and type have no setters; the
 * action and the links can be changed later.
 */
package com.pribedor.android.model;

public class Action {

    /**
     * Known button type values; the constructor accepts any string as the type, not only these.
     */
    public static final String PRIMARY = "PRIMARY_BTN", SECONDARY = "SECONDARY_BTN", CANCEL = "CANCEL";

    private String label;
    private String action;
    private String apiUrl;
    private String webUrl;
    private String apkUri;
    private String type;


    /**
     * @param type the type of the button
     */
    public Action(String label, String action, String type) {
        this.label = label;
        this.action = action;
        this.type = type;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return uri to the web
     */
    public String getWebUrl() {
        return webUrl;
    }

    public String getApkUri() {
        return apkUri;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sets all three links at once, overwriting any apiUrl stored earlier through setApiUrl.
     */
    public void setLinks(String apiUrl, String webUrl, String apkUri) {
        this.apiUrl = apiUrl;
        this.webUrl = webUrl;
        this.apkUri = apkUri;
    }

    /**
     * @return type of the button
     */
    public String getType() {
        return type;
    }

}
