/*
 * Shows a grid of wallpaper thumbnails from a JSON feed; the feed URL and the screen title come
 * from the launching Intent. callServer starts JsonParse, which fetches in the background and
 * hands each post's title, thumbnail and full-size url to the UI thread, where they are appended
 * to three index-aligned lists. On success the grid gets an ImageAdapter over those same lists. A
 * tap opens SDownloadManager with the tapped position and the full title and url lists. On failure
 * a refresh control and a toast appear, and the refresh button or menu item reruns the whole load.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.cricket.imageLoader.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wallpapers extends Activity {
	
	private GridView wallpapers;
	private ProgressBar progress;
	private JsonParse json;
	public ImageLoader imageLoader;
	ImageView refresh;
	
	/**
	 * Index-aligned per post, and emptied by clearData at the start of each load.
	 */
	public ArrayList<String> title = new ArrayList<String>();
	public ArrayList<String> thumbnail_url = new ArrayList<String>();
	public ArrayList<String> original_url = new ArrayList<String>();
	
	static class ViewHolder {
		TextView title;
		ImageView image;
		/**
		 * Looked up in each new cell, and getView then hides it in every cell.
		 */
		ImageView gallery_play;
		}

/**
 * Reads the activity's lists by reference; getItem returns the full-size url.
 */
public class ImageAdapter extends BaseAdapter {
	ArrayList<String> title = new ArrayList<String>();
	ArrayList<String> thumbnail_url = new ArrayList<String>();
	ArrayList<String> original_url = new ArrayList<String>();
	private Context context;
	private LayoutInflater inflater = null;
	
	public ImageAdapter(Context context, ArrayList<String> title, ArrayList<String> thumbnail_url, ArrayList<String> original_url ) {
		super();
		this.context = context;
		this.title= title;
		this.thumbnail_url = thumbnail_url;
		this.original_url = original_url;
		 // Replaces the activity's imageLoader, so onDestroy clears the newest loader's cache.
		 imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return title.size();
	}

	@Override
	public String getItem(int position) {
		return original_url.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gallery_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.image = (ImageView) convertView.findViewById(R.id.thumbnail);
				holder.gallery_play = (ImageView) convertView.findViewById(R.id.gallery_play);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			holder.title.setText(title.get(position));
			holder.title.setGravity(Gravity.CENTER);
			holder.gallery_play.setVisibility(View.GONE);
			imageLoader.DisplayImage(thumbnail_url.get(position), holder.image,250);
		return convertView;
	}
}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.refresh, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.action_refresh: {
				// Only reloads once the previous task has finished, or when no task has run yet
				// (for example after an offline start).
				if(json==null || json.getStatus()==AsyncTask.Status.FINISHED)
				callServer();
				break;
			}
			default:
				break;
			}

			// Returns true for every item, including ones it does not handle.
			return true;
		}

		public void callServer()
		 {
			 
			 // When offline it only shows an alert; json keeps its earlier value.
			 if(NetworkUtil.getConnectivityStatus(getApplicationContext())==NetworkUtil.TYPE_NOT_CONNECTED)
				{
					CricketUtil.showAlertNetwork(this).show();
				}
				else{
				// A new task each time, because an AsyncTask instance can execute only once.
				json = new JsonParse();
				json.setContext(getApplicationContext());
				json.execute();
				}
				
		 }
		
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void refresh(View v)
	 	{
		 
		 callServer();
	 	}
	
	@Override
	protected void onDestroy() {
		// A fetch still running would otherwise hold this activity and update its views.
		if(json!=null)
			json.cancel(true);
		if(imageLoader!=null)
		{
			imageLoader.clearCache();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpapers);
		wallpapers = (GridView) findViewById(R.id.grid_layout);
		setTitle(getIntent().getStringExtra("title"));
		progress = (ProgressBar) findViewById(R.id.wallpaper_progress);
		refresh=(ImageView) findViewById(R.id.refresh);
		callServer();//calling server
		
		wallpapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				
				// pos indexes both lists sent with it, which are the same objects the adapter
				// reads.
				Intent intent=new Intent(getApplicationContext(),SDownloadManager.class);
				intent.putExtra("pos",pos);
				intent.putStringArrayListExtra("list_url",original_url);
				intent.putStringArrayListExtra("list_title",title);
				startActivity(intent);
					}
		});
	}
	
	public class JsonParse extends AsyncTask<String, String, String> {

	JSONObject json;
	JSONArray posts;
	private Context context;
	boolean conn_status = true;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the lists are empty when the first post
		// arrives.
		clearData();
		// The grid's adapter holds these same lists, so it is told they are now empty.
		if(wallpapers.getAdapter()!=null)
			((BaseAdapter) wallpapers.getAdapter()).notifyDataSetChanged();
		progress.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.GONE);
		super.onPreExecute();
	}
	
	public void clearData()
    {
	  title.clear();
	  thumbnail_url.clear();
	  original_url.clear();
    }

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(conn_status){
            // A fresh adapter on each success, built over the same list objects that were just
            // filled.
            wallpapers.setAdapter(new ImageAdapter(getApplicationContext(),title, thumbnail_url, original_url));
			progress.setVisibility(View.GONE);
		}
		else{
			progress.setVisibility(View.GONE);
			refresh.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), "Connection Failed", Toast.LENGTH_LONG).show();
		}
			
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		// One post, in the order doInBackground publishes its fields.
		title.add(progress[0]);
		thumbnail_url.add(progress[1]);
		original_url.add(progress[2]);
	}


@Override
	protected String doInBackground(String... params) {
try {

JsonParser json_parser = new JsonParser();
json = json_parser.getJSONFromUrl(getIntent().getStringExtra("url"));
try {
	// A post missing a key throws JSONException. Posts already published remain in the lists, yet
	// onPostExecute takes the failure branch.
	posts = json.getJSONArray("posts");
	for (int i = 0; i < posts.length(); i++) {
		JSONObject c = posts.getJSONObject(i);
		// The lists belong to the UI thread, which adds the post in onProgressUpdate.
		publishProgress(c.getString("title"), c.getString("thumbnail"), c.getString("url"));
	}
} 
catch (JSONException e) {
	e.printStackTrace();
	// The views are reset at once on the UI thread; onPostExecute then reports the failure.
	runOnUiThread(new Runnable() 
	{
        @Override
        public void run() 
        {
        	progress.setVisibility(View.GONE);
	    	refresh.setVisibility(View.VISIBLE);
        }
	});
	conn_status = false;
}
				
}		
 catch (Exception e) {
	// A null response or a network error reaches this handler.
	Log.e("UpdateAPP", "Update error! " + e.getMessage());
	runOnUiThread(new Runnable() 
	{
        @Override
        public void run() 
        {
        	progress.setVisibility(View.GONE);
	    	refresh.setVisibility(View.VISIBLE);
        }
	});
	conn_status = false;
}

// The result is unused; onPostExecute reads conn_status instead.
return null;
	}
}
}
