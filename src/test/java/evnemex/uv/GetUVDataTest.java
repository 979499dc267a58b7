/*
 * Opens the UV readings page from MainActivity's button, waits until its list has an adapter, and
 * compares the text of every row with the tab-separated stub file. Each row and each file line are
 * flattened to county, site, UV index and publish time joined by bars. Both lists are sorted so
 * the comparison ignores order.
 */
package evnemex.uv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetUVDataTest {

    /** MainActivity's button opens the UV list, which shows the server's readings; Back closes it. */
    @Test
    public void listShowsServerReadingsAndBackCloses() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.BtnUvData).performClick();
        GetUVData g = Robolectric.buildActivity(GetUVData.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView lv = g.findViewById(R.id.LvUVListNewPage);
        AsyncWait.until(() -> lv.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row. That way every position is
            // rendered even though the ListView has not laid them out.
            View row = lv.getAdapter().getView(i, null, lv);
            StringBuilder sb = new StringBuilder();
            for (int id : new int[]{R.id.TvCounty, R.id.TvSiteName, R.id.TvUVI, R.id.TvPublishTime}) {
                sb.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
            shown.add(sb.toString());
        }
        List<String> given = new ArrayList<>();
        List<String> lines = Files.readAllLines(Paths.get("stubs/data/uv.tsv"));
        // The first line is a header and is skipped. Field 3 is not compared, so the publish time
        // comes from field 4.
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            given.add(f[0] + "|" + f[1] + "|" + f[2] + "|" + f[4] + "|");
        }
        Collections.sort(shown);
        Collections.sort(given);
        assertEquals(given, shown);
        g.findViewById(R.id.ButtonBack).performClick();
        assertTrue(g.isFinishing());
    }
}
