// Stand-in for a Firestore index-matcher comparator (merged under an AppLovin name): orders filters by field.
package com.applovin.impl;

import java.util.Comparator;

public final class FilterComparator implements Comparator<Object> {
    public FilterComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
