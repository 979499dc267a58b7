/*
 * Shows UV-index readings fetched from an open-data XML service. onCreate sends open events, then
 * starts a background thread that calls parse. parse downloads the feed through getUrlData and
 * walks it with a pull parser, building one map per Data element. The resulting list is handed
 * back to the UI thread, where a SimpleAdapter binds four map keys to the row views.
 */
package evnemex.uv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnemex.util.FirebaseAnalytics.FaEvent;
import com.evnemex.util.GoogleBannerRewardAd.GoogleBannerRewardAd;
import com.evnemex.util.iab.MyAppWithIAB;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetUVData extends Activity implements GoogleBannerRewardAd {
	ListView lvUVList;
	Button btnBack;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_uvdata);

		lvUVList = findViewById(R.id.LvUVListNewPage);

		/**
		 * 送分析資料
		 */
		// [START shared_tracker]
		// Obtain the shared Tracker instance.
		MyAppWithIAB.tracker().send(new HitBuilders.EventBuilder()
				.setCategory("ui")
				.setAction("open")
				.setLabel("uv_listpage")
				.build()
		);
		// [END shared_tracker]
		String strPageName = "get_data";
		String strSrc = "init";
		FaEvent.faLogEvent("uv", mFirebaseAnalytics = FirebaseAnalytics.getInstance(this), "ui_get_data", strPageName, strSrc);

		// Network I/O runs on a plain background thread because Android forbids it on the main
		// thread. Only the adapter step is posted back, since views may be touched only on the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// parse catches its own XML and I/O errors and returns whatever it collected.
					// A failed download therefore still reaches the adapter, either as an empty
					// list or as a partial one.
					final ArrayList<HashMap<String, Object>> arrayList = parse();
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The from-keys line up by position with the view ids, so County maps
							// to TvCounty, UVI to TvUVI, and so on. A map lacking a key shows
							// empty text in that view.
							SimpleAdapter sa = new SimpleAdapter(getApplicationContext(), arrayList, R.layout.single_row,
									new String[] {
										"County","SiteName","UVI","PublishTime"
									},
									new int[] {
										R.id.TvCounty, R.id.TvSiteName, R.id.TvUVI, R.id.TvPublishTime
									}
							);
							
							lvUVList.setAdapter(sa);
						}
					});
					
				} catch (URISyntaxException e) {
					// Only a malformed URI ends up here. In that case no adapter is ever set, and
					// the list stays blank.
					e.printStackTrace();
				}
			}
		}).start();
		btnBack = findViewById(R.id.ButtonBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_get_uvdata, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Runs the GET synchronously on the calling thread. The body stream is returned whatever the
	 * response status, and the caller is responsible for closing it.
	 */
	public InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException 
	{
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return res.getEntity().getContent();
	}
	
	public ArrayList<HashMap<String, Object>> parse() throws URISyntaxException
	{
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
		// dt collects the fields of the current Data element. It is added to data and replaced by
		// a fresh map at each closing Data tag.
		HashMap<String, Object> dt = new HashMap<String, Object>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlpullparser = factory.newPullParser();
			InputStream input ;
			// The query asks for XML output, ordered by PublishAgency, with $top capping how many
			// records come back.
			String sUrl = "http://opendata.epa.gov.tw/ws/Data/UV/?$orderby=PublishAgency&$skip=0&$top=1000&format=xml";
			input = getUrlData(sUrl);
			// InputStreamReader without a charset uses the platform default, which on Android is
			// UTF-8.
			xmlpullparser.setInput(new InputStreamReader(input));
			int eventType = xmlpullparser.getEventType();
			
			String strTag = null;
			int flag = 0;
			
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType) {
				case XmlPullParser.START_TAG:
					strTag = xmlpullparser.getName();
					
					if (flag == 0)
					{
						if (strTag.equals("Data"))
						{
							flag++;
						}
					}
					
					break;
					
				case XmlPullParser.TEXT:
					// strTag keeps the last start tag's name, so whitespace TEXT after a closing
					// tag still matches it; containsKey keeps the first value so that whitespace
					// cannot overwrite it.
					if (strTag.equals("County"))
					{
						if (!dt.containsKey("County"))
						{
							dt.put("County", xmlpullparser.getText());
						}
					}
					else if (strTag.equals("SiteName"))
					{
						if (!dt.containsKey("SiteName"))
						{
							dt.put("SiteName", xmlpullparser.getText());
						}
					}
					else if (strTag.equals("UVI"))
					{
						if (!dt.containsKey("UVI"))
						{
							dt.put("UVI", xmlpullparser.getText());
						}
					}
					else if (strTag.equals("PublishTime"))
					{
						if (!dt.containsKey("PublishTime"))
						{
							dt.put("PublishTime", xmlpullparser.getText());
						}
					}
					
					break;
					
				case XmlPullParser.END_TAG:
					// Example: <Data><County>A</County><UVI>3</UVI></Data> yields the map
					// {County=A, UVI=3}. SiteName and PublishTime are absent from that map because
					// their tags never appeared.
					if (xmlpullparser.getName().equals("Data"))
					{
						// Setting strTag to "Data" stops the whitespace that follows from
						// matching any field.
						strTag = xmlpullparser.getName();
						data.add(dt);
						dt = new HashMap<String, Object>();
						flag = 0;
					}
					break;
				default:
					break;
				}
				
				// next() reports whitespace between tags as TEXT events, which is why strTag is
				// handled as described above.
				eventType = xmlpullparser.next();
			}
			// Closing the response body also hands its connection back.
			input.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return data;
	}
}
