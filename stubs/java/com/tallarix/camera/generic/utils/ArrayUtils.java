/*
 * Host stand-in: array helpers.
 */
package com.tallarix.camera.generic.utils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * The first array followed by the entries of the second that it lacks.
     */
    public static String[] concatArrayUniquely(String[] first, String[] second) {
        Set<String> all = new LinkedHashSet<>(Arrays.asList(first));
        all.addAll(Arrays.asList(second));
        return all.toArray(new String[0]);
    }
}
