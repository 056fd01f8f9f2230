package com.pribedor.android.ui.view;

/**
 * Enum that indicates swipe refresh layout direction.
 */
public enum SwipeRefreshLayoutDirection {

    /**Enables only swipe from up to down*/
    TOP (0x0),
    /**Enables only swipe from down to up*/
    BOTTOM (0x1),
    /**Enables both direction*/
    BOTH (0x2),
    /**Disables both swipes**/
    NONE (0x3);

    private int mValue;

    SwipeRefreshLayoutDirection(int value){
        this.mValue = value;
    }

    /**
     * Unknown values fall back to BOTH, not NONE.
     */
    public static SwipeRefreshLayoutDirection getFromInt(int value){
        for(SwipeRefreshLayoutDirection direction: SwipeRefreshLayoutDirection.values()){
            if(direction.mValue == value){
                return direction;
            }
        }
        return BOTH;
    }
}
