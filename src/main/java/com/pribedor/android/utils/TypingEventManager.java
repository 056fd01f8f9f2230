/*
 * Keeps a chat's typing line current from typing and message events. onTyping adds a sender once
 * and schedules a removal 13 seconds later on the Handler. A new message from that sender removes
 * the name early, and onPause cancels pending removals and clears the list. Every change rebuilds
 * the TextView, which collapses to zero height when the list is empty.
 */
package com.pribedor.android.utils;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.People;

import java.util.concurrent.CopyOnWriteArrayList;

public class TypingEventManager {
    private Handler handler;
    private TextView textView;
    private String typing = "";
    /**
     * A copy-on-write list. Names are unique because onTyping checks contains before adding.
     */
    private CopyOnWriteArrayList<String> names = new CopyOnWriteArrayList<>();

    /**
     * One shared Runnable. Each run drops the oldest remaining name: if A types and B types 5 s
     * later, the run at 13 s removes A and the run at 18 s removes B.
     */
    private Runnable removeTimer = new Runnable() {
        @Override
        public void run() {
            removeFirstName();
        }
    };

    public TypingEventManager(Handler handler, TextView textView) {
        this.handler = handler;
        this.textView = textView;
        typing = textView.getContext().getString(R.string.typing);
    }

    public void onTyping(People user) {
        if(handler != null && user != null && !names.contains(user.getName())){
            names.add(user.getName());
            updateText();
            // Every delayed post uses this same Runnable, so one removeCallbacks call in onPause
            // cancels all of them.
            handler.postDelayed(removeTimer, 13000);
        }
    }

    public void onPause() {
        if(handler != null) {
            handler.removeCallbacks(removeTimer);
            names.clear();
        }
    }

    private void removeFirstName(){
        if(names.size() > 0){
            names.remove(0);
        }
        updateText();
    }

    public void onNewMessage(ChatMessage message) {
        if(message != null) {
            People user = message.getSender();
            if(user != null && names.contains(user.getName())){
                names.remove(user.getName());
                updateText();
            }
        }
    }

    private void updateText(){
        if(textView != null) {
            if (names.size() == 0) {
                // A zero height hides the line without detaching the view; requestLayout makes the
                // new height take effect.
                textView.getLayoutParams().height = 0;
                textView.requestLayout();
                textView.setText("");
            } else {
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.requestLayout();
                String oneTypingLine = "";
                // Names are joined with ", " and the last one gets a single space, so ["Ann",
                // "Bob"] gives "Ann, Bob " followed by the typing string.
                for (int i = 0; i < names.size(); i++) {
                    oneTypingLine += names.get(i);
                    if (i == names.size() - 1) {
                        oneTypingLine += " ";
                    } else {
                        oneTypingLine += ", ";
                    }
                }
                oneTypingLine += typing;
                textView.setText(oneTypingLine);
            }
        }
    }
}
