/*
 * Kinds of channel a chat listener is registered for.
 */
package com.pribedor.android.components.chat;

public enum  ChannelType {
    NOTIFICATION, MESSAGE, PRESENCE, STATUS
}
