package com.pribedor.android.components.contact;

/**
 * Type of a queue, each with its numeric code.
 */
public enum QueueType {
    /**
     * The codes start at 1 and are fixed per constant, independent of declaration order.
     */
    ADD(1),
    CHANGE(2);

    private final int typeCode;

    QueueType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
