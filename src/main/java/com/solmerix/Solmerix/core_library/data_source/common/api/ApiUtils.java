package com.solmerix.Solmerix.core_library.data_source.common.api;

import java.util.List;

/**
 * Helpers for building request paths.
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    /** The ids joined by commas, e.g. [3, 5, 8] gives "3,5,8" (the path form of a batch delete). */
    public static String createCommaSeparatedIdString(List<Integer> ids) {
        StringBuilder result = new StringBuilder();
        for (Integer id : ids) {
            if (result.length() != 0) result.append(",");
            result.append(id);
        }
        return result.toString();
    }
}
