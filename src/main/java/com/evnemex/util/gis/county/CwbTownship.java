/*
 * Looks up a township id by county and township name in three parallel string-array resources,
 * where index i of tid, cname and tname describes the same township.
 */
package com.evnemex.util.gis.county;

import android.content.res.Resources;

import evnemex.uv.R;

public class CwbTownship
{
    Resources res;
    final static public int MaxTownshipNumber = 368;
    String strGISTid;
    String[] cwb_county_cname;
    String[] cwb_county_tname;
    String[] cwb_county_tid;

    public CwbTownship(Resources resInput)
    {
        this.res = resInput;
        cwb_county_tid = resInput.getStringArray(
                R.array.tid);
        cwb_county_cname = res.getStringArray(
                R.array.cname);
        cwb_county_tname = res.getStringArray(
                R.array.tname);
    }

    public String getTid(String strCName, String strTName)
    {
        // Falls back to the first entry when no match is found
        int intPosition = 0;
        // Scans a fixed 368 entries, so each of the three arrays must hold at least that many; a
        // null name never matches and leads to index 0.
        for (int i = 0; i < MaxTownshipNumber; i++)
        {
            if (cwb_county_cname[i].equals(strCName) && cwb_county_tname[i].equals(strTName))
            {
                intPosition = i;
                break;
            }
        }
        return cwb_county_tid[intPosition];
    }

}
