/*
 * Keeps a map from wizard step name to position, starting from the default positions, and lets
 * callers insert, pin, remove and look up steps. resortWorkflow drops the names that are not in a
 * given array, then numbers the remaining ones from 0 in array order. isValidFragment checks a
 * fragment's recorded position against an expected one.
 */
package com.pribedor.android.model;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.pribedor.android.components.WizardConstants;

import java.util.HashMap;
import java.util.Map;

public class WizardWorkflow {

    /**
     * The constructor replaces this initial value with getDefaultFlowPositions().
     */
    private HashMap<String, Integer> types = WizardConstants.WIZARD_FLOW_POSITIONS;

    public WizardWorkflow() {
        types = WizardConstants.getDefaultFlowPositions();
    }

    /**
     * Puts type at position+1 and gives the step already in that slot type's old position, or
     * drops that step if the old position is negative. Example: with type at 5, addItem(type, 2)
     * moves the step at 3 to 5 and type to 3. The type must already be in the map.
     */
    public void addItem(String type, int position) {
        int nextPosition = position + 1;
        int currentPosition = types.get(type);
        types.remove(type);

        String posKey = getKeyByItem(nextPosition);
        if (!TextUtils.isEmpty(posKey)) {
            types.remove(posKey);
            if (currentPosition >= 0) {
                types.put(posKey, currentPosition);
            }
        }

        types.put(type, position+1);
    }

    /**
     * Only types known to the constants and present in the map are accepted; other steps are not
     * shifted, so two steps can end up sharing a position.
     */
    public boolean addExactlyItem(String type, int position) {
        if (!WizardConstants.WIZARD_FLOW_POSITIONS.containsKey(type) || !types.containsKey(type)) {
            return false;
        }
        types.remove(type);
        types.put(type, position);
        return true;
    }

    public void removeItem(String type) {
        types.remove(type);
    }

    public int size() {
        return types.size();
    }

    /**
     * Returns the first match in HashMap iteration order, or an empty string when no step holds
     * that position.
     */
    public String getKeyByItem(int item) {
        String key = "";
        for (Map.Entry<String, Integer> entry : types.entrySet()) {
            if (entry.getValue() == item) {
                return entry.getKey();
            }
        }
        return key;
    }

    public boolean stepsContain(String searchedStep, String[] steps) {
        if (steps != null) {
            for (String temp : steps) {
                if (temp.equals(searchedStep)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearUnusedValues(String[] steps) {
        // Works on a snapshot because types is cleared and then refilled with only the entries
        // whose keys appear in steps.
        HashMap<String, Integer> previousValues = (HashMap<String, Integer>) types.clone();

        types.clear();
        Stream.of(previousValues.entrySet())
                .filter(e -> stepsContain(e.getKey(), steps))
                .forEach(e -> types.put(e.getKey(), e.getValue()));
    }

    public void resortWorkflow(String[] steps) {
        if (steps != null) {
            clearUnusedValues(steps);

            int pos = 0;
            for (String name : steps) {
                // pos advances only when a name is placed, so skipped names leave no gap: for
                // steps [a, x, b] with x unknown, a gets 0 and b gets 1.
                if (addExactlyItem(name, pos)) {
                    pos++;
                }
            }
        }
    }

    public boolean isValidFragment(int position, String fragment) {
        // The fragment must be in the map, since its position is read without a presence check.
        return position == types.get(fragment);
    }
}
