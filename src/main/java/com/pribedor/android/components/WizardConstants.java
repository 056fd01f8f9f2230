/*
 * Names the wizard step keys and request codes. Each step key is mapped to its order in the wizard
 * flow, from 0 to 5.
 */
package com.pribedor.android.components;

import java.util.HashMap;

public class WizardConstants {
    public final static String INVESTOR_LEVEL = "TISUW_STEP_0300_SENIORITY";
    public final static String INVESTOR_TYPES = "TISUW_STEP_0500_INVESTORTYPE";
    public final static String INVESTOR_ABOUT_BUSINESS = "TISUW_STEP_0400_TITLE";
    public static final String INVESTOR_TAGS = "TISUW_STEP_0600_TAGS";
    public static final String INVESTOR_BIO = "TISUW_STEP_0700_PICTURE";
    public final static String ABOUT_STUDY = "TISUW_STEP_0400_EDUCATION";
    public static final String INVESTOR_BAD_REQUEST = "BAD REQUEST";
    public static final String CODE = "code";
    public static final String TITLE = "title";
    public static final int LEVEL_REQUEST_CODE = 300;
    public static final int TYPE_REQUEST_CODE = 500;

    /**
     * One shared, mutable map created when the class loads. Calling getDefaultFlowPositions gives
     * a fresh copy instead.
     */
    public static final HashMap<String, Integer> WIZARD_FLOW_POSITIONS = getDefaultFlowPositions();

    public enum Type {
        INTERESTS,
        TYPE,
        LEVEL
    }

    /**
     * Builds a new map on each call using an initializer block. The keys repeat the step
     * constants' literal values, so INVESTOR_ABOUT_BUSINESS maps to 2 and ABOUT_STUDY maps to 3,
     * even though both carry 0400.
     */
    public static HashMap<String, Integer> getDefaultFlowPositions() {
        return new HashMap<String, Integer>() {{
            put("TISUW_STEP_0300_SENIORITY", 0);
            put("TISUW_STEP_0500_INVESTORTYPE", 1);
            put("TISUW_STEP_0400_TITLE", 2);
            put("TISUW_STEP_0400_EDUCATION", 3);
            put("TISUW_STEP_0600_TAGS", 4);
            put("TISUW_STEP_0700_PICTURE", 5);
        }};
    }
}
