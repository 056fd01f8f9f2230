package com.pribedor.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Abstract base class that allows to check type of {@link BroadcastReceiver}
 * and check the action in it's derivative classes.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * Check the action in incoming {@link Intent}
     * @param intent incoming {@link Intent}
     * @param actions array of allowed actions
     * @return true if {@link Intent} contains allowed action, false otherwise
     */
    protected boolean checkIntent(Intent intent, String... actions) {
        // A null intent or one with no action never matches, so the loops below can compare
        // against the action without a null check.
        return intent != null && intent.getAction() != null
                && checkActions(intent, actions);
    }

    /**
     * Check the action in incoming {@link Intent}
     * @param intent incoming {@link Intent}
     * @param filter array of {@link IntentFilter}s which contains actions to check
     * @return true if {@link Intent} contains allowed action, false otherwise
     */
    protected boolean checkIntent(Intent intent, IntentFilter... filter) {
        return intent != null && intent.getAction() != null
                && checkActions(intent, filter);
    }


    /**
     * Returns true as soon as any action in any filter equals the intent action; an empty filter
     * array gives false.
     */
    public boolean checkActions(Intent intent, IntentFilter[] filters) {
        boolean actionFound = false;
        for(IntentFilter filter : filters) {
            for(int i = 0; i < filter.countActions(); i++) {
                if(filter.getAction(i).equals(intent.getAction())) {
                    actionFound = true;
                    break;
                }
            }
            if(actionFound) break;
        }
        return actionFound;
    }

    /**
     * @return true if {@link BroadcastReceiver} is general
     */
    public boolean isGeneral() {
        return false;
    }

    /**
     * Compares each allowed action against the intent action, so a null entry in the array would
     * throw.
     */
    public boolean checkActions(Intent intent, String[] actions) {
        boolean actionFound = false;
        for(String action : actions) {
            if(action.equals(intent.getAction())) {
                actionFound = true;
                break;
            }
        }
        return actionFound;
    }
}
