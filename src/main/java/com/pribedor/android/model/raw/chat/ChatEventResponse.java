/*
 * Holds one raw chat event in public fields: members, sender, chat and message ids, profile ids, a
 * changed title and a sent time.
 */
package com.pribedor.android.model.raw.chat;

import java.util.List;

public class ChatEventResponse {
    public String id;
    public List<People> members;
    public String from;
    public String type;
    public String chat_id;
    public String title;
    public String message_id;
    public List<String> profile_ids;
    public String changed_title;
    public String sent;


}
