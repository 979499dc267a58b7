/*
 * Checks that every county name in the settings array maps to a distinct one-letter code that maps
 * back. It also checks that unknown names and codes give an empty string.
 */
package com.evnemex.util.gis.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import evnemex.uv.R;

@RunWith(RobolectricTestRunner.class)
public class CountyCodeTest {

    /** Each settings county has its own code that maps back; unknown names and codes give "". */
    @Test
    public void namesToCodesAndBack() {
        Set<String> codes = new HashSet<>();
        // Uses the same county list as the settings resource.
        for (String county : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.county)) {
            String code = CountyCode.GetCountyCode(county);
            assertEquals(county, 1, code.length());
            // add returns false for a repeated code, so duplicates fail here.
            assertTrue(codes.add(code));
            assertEquals(county, CountyCode.GetCountyByCode(code));
        }
        // 22 counties in all, each with its own code.
        assertEquals(22, codes.size());
        assertEquals("A", CountyCode.GetCountyCode("臺北市"));
        assertEquals("連江縣", CountyCode.GetCountyByCode("Z"));
        // The variant first character 台 is not recognized; only 臺 matches.
        assertEquals("", CountyCode.GetCountyCode("台北市"));
        assertEquals("", CountyCode.GetCountyByCode("L"));
        // Codes are case-sensitive: lowercase "a" gives "".
        assertEquals("", CountyCode.GetCountyByCode("a"));
    }
}
