package com.velraria.ballsup.a_toplevel;

import java.util.ArrayList;

/*
    STRING LIST
    ===========
    A class to maintain lists of Strings as ArrayList
    values. Can be used by a wide range of objects interested
    in Keeping lists of text items.
*/

public class StringList {
    ArrayList<String> items;

    public StringList() {
        if (items == null) items = new ArrayList<String>();
    }


    public void addItem(String newWord) {
        items.add(newWord);
    }


    public int size() {
        return items.size();
    }


    public String getItem(int index) {
        String nullString = "unknown";
        // Out-of-range indexes return "unknown", so this value alone cannot tell a stored
        // "unknown" from a missing item.
        return ((index >= 0) && (index < items.size())) ? items.get(index) : nullString;
    }


    /**
     * Returns the first matching position, or -1 if there is none. A null src never matches.
     */
    public int indexOf(String src) {
        boolean indexFound = false;
        int index = 0;
        int result = -1;
        while ((!indexFound) && (index < items.size())) {
            if (items.get(index).equals(src)) {
                indexFound = true;
                result = index;
            } else {
                index++;
            }
        }
        return result;
    }


    public boolean removeItem(int index) {
        boolean result = false;
        if ((index >= 0) && (index < items.size())) {
            // Later items shift down one place, so indexes held from before the removal become
            // stale.
            items.remove(index);
            result = true;
        }
        return result;
    }
}
