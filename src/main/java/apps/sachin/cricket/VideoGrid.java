/*
 * Shows a grid of video posts fetched as JSON from the "url" extra of the launching Intent, with a
 * category dropdown in the action bar and a title-prefix search box. callServer starts a JsonParse
 * task whose onProgressUpdate appends each post to two sets of parallel lists: the full lists,
 * which hold every post, and the temp_ lists, which hold what the grid shows. Choosing a category
 * or typing a search rebuilds the temp_ lists from the full lists and attaches a new ImageAdapter.
 * Tapping a cell opens YoutubeApiActivity with the adapter's item for that cell, which is the
 * post's url. The lists are index-aligned by post, except categry, which carries a leading "View
 * All".
 */
package apps.sachin.cricket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.cricket.actionbar.SpinnerNavItem;
import apps.cricket.actionbar.TitleNavigationAdapter;
import apps.cricket.imageLoader.ImageLoader;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class VideoGrid extends SherlockActivity implements ActionBar.OnNavigationListener {
	private GridView grid;
	private ImageAdapter grid_adapter;
	/**
	 * Full lists, with one entry per post at the same index. onProgressUpdate fills them and
	 * clearadapter empties them at the start of each load.
	 */
	public ArrayList<String> id = new ArrayList<String>();
	public ArrayList<String> title = new ArrayList<String>();
	public ArrayList<String> thumbnail_url = new ArrayList<String>();
	public ArrayList<String> content = new ArrayList<String>();
	public ArrayList<String> url = new ArrayList<String>();
	/**
	 * categry has "View All" at index 0 and then one category per post, so post i's category sits
	 * at i+1. item_categry is its de-duplicated form, which feeds the action bar spinner.
	 */
	public ArrayList<String> categry= new ArrayList<String>();
	public ArrayList<String> item_categry= new ArrayList<String>();
	/**
	 * The temp_ lists hold the subset on screen. Adapters keep these list objects rather than
	 * copies, so clearing or refilling them changes the grid's data directly.
	 */
	public ArrayList<String> temp_id = new ArrayList<String>();
	public ArrayList<String> temp_title = new ArrayList<String>();
	public ArrayList<String> temp_thumbnail_url = new ArrayList<String>();
	public ArrayList<String> temp_content = new ArrayList<String>();
	public ArrayList<String> temp_url = new ArrayList<String>();
	public ArrayList<String> temp_categry= new ArrayList<String>();
	public ImageLoader imageLoader;
	ProgressBar prog;
	private ImageView refresh;
	JsonParse json;
	private ActionBar actionBar;
	private EditText editsearch;
	
	/**
	 * Assigned the same list object as title after each successful load.
	 */
	ArrayList<String> arraylist = new ArrayList<String>();
	
	  /**
	   * Caches a cell's two child views, so a recycled cell needs no further findViewById calls.
	   */
	  static class ViewHolder {
			TextView title;
			ImageView image;
			}
	
	  /**
	   * Keeps references to the lists it is given. getCount follows the size of the title list, so
	   * the three lists must stay the same length. getItem returns the third list's entry, and
	   * every caller passes a url list there.
	   */
	  public class ImageAdapter extends BaseAdapter {
			ArrayList<String> title = new ArrayList<String>();
			ArrayList<String> thumbnail_url = new ArrayList<String>();
			ArrayList<String> id = new ArrayList<String>();
			private Context context;
			private LayoutInflater inflater = null;
			
			public ImageAdapter(Context context, ArrayList<String> title, ArrayList<String> thumbnail_url, ArrayList<String> id ) {
				super();
				this.context = context;
				this.title= title;
				this.thumbnail_url = thumbnail_url;
				this.id = id;
				 // Each construction replaces the activity's imageLoader, so onDestroy clears only
				 // the cache of the newest loader.
				 imageLoader = new ImageLoader(context);
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
	 /**
	  * Empties the activity's temp_ lists, which are the same objects a temp-backed adapter reads.
	  * Callers then notify the adapter or replace it.
	  */
	 public void clearTemp()
	 {
		 temp_id.clear();
		 temp_title.clear();
		 temp_content.clear();
		 temp_thumbnail_url.clear();
		 temp_categry.clear();
		 temp_url.clear();
	 }	
			
			@Override
			public int getCount() {
				return title.size();
			}

			@Override
			public String getItem(int position) {
				return id.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every item reports id 0; the click handler uses getItemAtPosition instead.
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
						convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
					holder.title.setText(title.get(position));
					holder.title.setSelected(true);
					imageLoader.DisplayImage(thumbnail_url.get(position), holder.image,150);
				return convertView;
			}
	}
	  
	private ArrayList<SpinnerNavItem> navSpinner; 
	private TitleNavigationAdapter adapter;
	
	@Override
	protected void onDestroy() {
		// A fetch still running would otherwise hold this activity and update its views.
		if(json!=null)
			json.cancel(true);
		// Null until the first ImageAdapter is built, for example after a failed first load.
		if(imageLoader!=null)
		{
			imageLoader.clearCache();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Fetches the feed off the UI thread and hands each post to onProgressUpdate, which adds it to
	 * both the full and the temp_ lists on the UI thread. conn_status turns false on any failure.
	 */
	public  class JsonParse extends AsyncTask<String, String, String> {

		private String bundle;
		private JSONObject json;
		private JSONArray posts;
		private Context context;
		boolean conn_status = true;

		public void setContext(Context context) {
			this.context = context;
		}

	@Override
		protected void onPreExecute() {
				super.onPreExecute();
				prog.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				// The full lists are emptied first, then "View All" is re-added, so categry keeps
				// its one-entry offset from the other lists.
				clearadapter();
				categry.add("View All");
			// Null on the first load. Afterwards the adapter still references the temp_ lists, or
			// the full lists after "View All" was picked, so it is notified once they are emptied.
			if(grid_adapter!=null)
			{
				// The temp_ lists are emptied too, so a reload does not append to the last one.
				grid_adapter.clearTemp();
				grid_adapter.notifyDataSetChanged();
				grid_adapter.notifyDataSetInvalidated();
				item_categry.clear();
				item_categry.add("View All");
				// Cleared so that onPostExecute does not add each spinner row a second time.
				navSpinner.clear();
			}
		}

	@Override
		protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// conn_status is set in doInBackground and read here, after that method has returned.
		if(conn_status){
			arraylist=title;
			prog.setVisibility(View.GONE);
			// At this point the temp_ lists mirror the full lists. Passing temp_url as the third
			// list makes a click yield the post's url.
			grid_adapter = new ImageAdapter(getApplicationContext(),temp_title,temp_thumbnail_url,temp_url);
			grid.setAdapter(grid_adapter);
			grid_adapter.notifyDataSetInvalidated();
			grid_adapter.notifyDataSetChanged();
			// Passing through a LinkedHashSet drops repeated categories and keeps the feed's order,
			// so "View All" stays at position 0.
			item_categry = new ArrayList<String>(new LinkedHashSet<String>( categry ));
			// For example, categry [View All, Tests, ODI, Tests] becomes item_categry [View All,
			// Tests, ODI], which gives three spinner rows.
			for ( int i=0;i<item_categry.size();i++)
			{
				navSpinner.add(new SpinnerNavItem(item_categry.get(i), R.drawable.dot));
			}
			adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);
			actionBar.setListNavigationCallbacks(adapter, VideoGrid.this);
		}
		else {
			prog.setVisibility(View.GONE);
			refresh.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), "Connection Failed", Toast.LENGTH_LONG).show();
		}
				
		}

	@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
			// One post, in the order doInBackground publishes its fields.
			id.add(progress[0]);
			title.add(progress[1]);
			content.add(progress[2]);
			thumbnail_url.add(progress[3]);
			url.add(progress[4]);
			categry.add(progress[5]);

			temp_id.add(progress[0]);
			temp_title.add(progress[1]);
			temp_content.add(progress[2]);
			temp_thumbnail_url.add(progress[3]);
			temp_url.add(progress[4]);
			temp_categry.add(progress[5]);
		}
		
		/**
		 * Empties only the full lists; clearTemp empties the temp_ lists.
		 */
		public void clearadapter()
	 		{
		 	id.clear();
		 	title.clear();
		 	content.clear();
		 	thumbnail_url.clear();
		 	categry.clear();
		 	url.clear();
	 		}

	@Override
		protected String doInBackground(String... params) {
		try {

			JsonParser json_parser = new JsonParser();
			// If the parser returns null, the getJSONArray call below throws a
			// NullPointerException, which the outer catch handles.
			json = json_parser.getJSONFromUrl(
					(getIntent().getStringExtra("url")));
			
			try {
				posts = json.getJSONArray("posts");
				// A post missing any of these keys throws JSONException and stops the loop. Posts
				// already published stay in the lists, but conn_status turns false, so
				// onPostExecute reports a failure instead of showing the grid.
				for (int i = 0; i < posts.length(); i++) {
					JSONObject c = posts.getJSONObject(i);
					// The lists belong to the UI thread, which adds the post in onProgressUpdate.
					publishProgress(c.getString("id"), c.getString("title"), c.getString("content"),
							c.getString("thumbnail"), c.getString("url"), c.getString("Category"));
					}
				
			}
			 catch (JSONException e) 
			{
				e.printStackTrace();
				// The progress bar and refresh button are reset at once, posted to the UI thread
				// because this code runs in the background; onPostExecute then reports the failure.
				runOnUiThread(new Runnable() 
					{
			            @Override
			            public void run() 
			            {
			            	prog.setVisibility(View.GONE);
					    	refresh.setVisibility(View.VISIBLE);
			            }
					});
				conn_status = false;
			}
			
		} 
		
		catch (Exception e) {
			// Any failure other than JSON parsing, such as a null or unreachable response, ends up
			// here.
			Log.e("UpdateAPP", "Update error! " + e.getMessage());
			runOnUiThread(new Runnable() 
			{
	            @Override
	            public void run() 
	            {
	            	prog.setVisibility(View.GONE);
			    	refresh.setVisibility(View.VISIBLE);
	            }
			});
			conn_status = false;
			}
					
		// The result is unused; onPostExecute decides success or failure from conn_status alone.
		return null;
		}
	
	}
	/**
	 * When offline it only shows an alert, and json keeps its previous value (null on a first
	 * run), so a later refresh is still allowed. A new task is created each time because an
	 * AsyncTask can execute only once.
	 */
	public void callServer()
	 {
			if(NetworkUtil.getConnectivityStatus(getApplicationContext())==NetworkUtil.TYPE_NOT_CONNECTED)
			{
				CricketUtil.showAlertNetwork(this).show();
			}
			else{
			json = new JsonParse();
			json.setContext(getApplicationContext());
			json.execute();
			}
	}
	/**
	 * Takes a View, which is the signature an onClick handler declared in XML needs.
	 */
	public void refresh(View v)
	 	{
		 callServer();
	 	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		
		// onMenuItemSelected later recognises this item by its title "Ref", not by its id.
		menu.add(0, R.id.ref, 0, "Ref")
		.setIcon(R.drawable.refresh)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		Log.v("Itemp name",item.getTitle().toString());
		// An item whose title equals the action bar's title is treated as the home icon and closes
		// the activity.
		if(item.getTitle().toString().equalsIgnoreCase(actionBar.getTitle().toString()))
		{
			Log.v("rahrea","Home icon");
			finish();
		}
			
		if(item.getTitle().toString().equalsIgnoreCase("Ref")){
			// Refresh is ignored while a load is running. Before any task has been started, as
			// after an offline start, it loads.
			if(json==null || json.getStatus()==AsyncTask.Status.FINISHED)
				callServer();
		}
				return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_grid);
		prog = (ProgressBar) findViewById(R.id.video_view_progress);
		refresh=(ImageView) findViewById(R.id.refresh);
		
		actionBar=getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ImageView ref = new ImageView(this);
		ref.setBackgroundResource(R.drawable.refresh);
		actionBar.setCustomView(ref);
		// onPreExecute clears categry and adds this entry again before each load.
		categry.add("View All");
		
		navSpinner = new ArrayList<SpinnerNavItem>();
		// adapter is still null here; onPostExecute registers the filled adapter.
		actionBar.setListNavigationCallbacks(adapter, VideoGrid.this);
		actionBar.setHomeButtonEnabled(true);
		
		// Runs before grid is assigned on the next line. The task's onPreExecute does not touch
		// grid on a first load, and onPostExecute runs only after onCreate returns, so grid is set
		// by then.
		callServer();//calling server...........
		grid = (GridView) findViewById(R.id.grid_layout);
		
		// getItemAtPosition returns the adapter's getItem, which is the post's url, and it is sent
		// as "video_url".
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// selected video open function to view videos
				startActivity(new Intent(getApplicationContext(),
						YoutubeApiActivity.class).putExtra("video_url",""+grid.getItemAtPosition(pos)));
						
			}
		});
		
		//************* for search**********************
		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {
			  private int textlength = 0;
			  @Override
			  public void afterTextChanged(Editable arg0) {
			  }
			  @Override
			  public void beforeTextChanged(CharSequence arg0, int arg1,
			    int arg2, int arg3) {
			  }
			  @Override
			  public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			    int arg3) 
			  {
			   grid_adapter = new ImageAdapter(getApplicationContext(),temp_title, temp_thumbnail_url, temp_url);
			   // Example: typing "sa" keeps "Sachin 100", because its first two characters "Sa"
			   // match ignoring case. It drops "Best", and it drops "A", which is shorter than the
			   // text typed.
			   textlength = editsearch.getText().length();
			   // Each keystroke rebuilds the shown lists from the full lists, so a search filters
			   // all posts, not just the current category.
			   temp_title.clear();
			   temp_thumbnail_url.clear();
			   temp_id.clear();
			   temp_url.clear();
			   for (int i = 0; i < title.size(); i++) 
			   {
			    // Titles shorter than the typed text cannot match, and this check also keeps
			    // subSequence within range.
			    if (textlength <= title.get(i).length())
			    {
			    	if(editsearch.getText().toString().equalsIgnoreCase((String) title.get(i).subSequence(0,
							                    textlength))) {
					    temp_title.add(title.get(i));
					    temp_thumbnail_url.add(thumbnail_url.get(i));
					    temp_id.add(id.get(i));
					    temp_url.add(url.get(i));
			     }
			    }
			   }
			   // Search results use temp_url as the third list, so a click here sends the post's url.
			   grid_adapter = new ImageAdapter(getApplicationContext(),temp_title,temp_thumbnail_url,temp_url);
			   grid.setAdapter(grid_adapter);
			  }
			 });
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// itemPosition indexes item_categry, whose position 0 is "View All".
		String item = item_categry.get(itemPosition);
		if(itemPosition!=0){
			grid_adapter.clearTemp();
			Log.v("Catery",categry.size()
					+"");
		 // categry starts with "View All", so its entries sit one index after the other lists
		 for(int i=0;i<categry.size();i++)
		 {
			// Example: with categry [View All, Tests, ODI] and id [a, b], choosing ODI matches at
			// i=2 and adds id.get(1), which is b.
			if(categry.get(i).equalsIgnoreCase(item))
			{
				Log.v("Categrty",categry.get(i-1));
				temp_id.add(id.get(i-1));
				temp_title.add(title.get(i-1));
				temp_content.add(content.get(i-1));
				temp_thumbnail_url.add(thumbnail_url.get(i-1));
				temp_url.add(url.get(i-1));
				temp_categry.add(categry.get(i-1));
			}
		 }
		 grid_adapter = new ImageAdapter(getApplicationContext(),temp_title,temp_thumbnail_url,temp_url);
		 grid.setAdapter(grid_adapter);
		 grid_adapter.notifyDataSetChanged();
		 grid_adapter.notifyDataSetInvalidated();
		}
		else{
			// For "View All" the adapter reads the full lists directly rather than the temp_
			// lists.
			grid_adapter = new ImageAdapter(getApplicationContext(),title,thumbnail_url,url);
			grid.setAdapter(grid_adapter);
			grid_adapter.notifyDataSetInvalidated();
			grid_adapter.notifyDataSetChanged();
		}
		// Returning false reports that the navigation event was not consumed.
		return false;
	}

}
