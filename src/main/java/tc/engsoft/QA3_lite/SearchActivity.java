/*
 * Runs an idiom search screen: a keyword from the text field is queried against the local
 * database, and the matches fill a list under a leading notice row. Tapping a match reads every
 * row for that idiom and builds an HTML string of categories, meanings and examples in the
 * language chosen by the TRANS preference. The list is then swapped for a detail panel. The
 * panel's back button or the system Back key returns to the list; when no panel is showing, Back
 * asks before exiting. The database is opened and closed around each search and each tap, and
 * closed again in onDestroy.
 */
package tc.engsoft.QA3_lite;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchActivity extends ListActivity {
	/**
	 * Created with the activity as context and "mydb" as the name; every query path below opens it
	 * first and closes it afterwards.
	 */
	DBAdapter db = new DBAdapter(this, "mydb");
	SharedPreferences settings;
	ImageButton searchButton;
	Button searchpage1backbutton;
	ListView serachResultListView;
	TextView title, content;
	EditText searcheditText;
	/**
	 * Backing list handed to SearchAdapter, which also keeps it as items, so the adapter's clear
	 * and add calls change this same list.
	 */
	private ArrayList<String> searchrecord = null;
	RelativeLayout searchpage1;
	
	private SearchAdapter s_adapter;
	/**
	 * Language mode read in the detail view: 0 shows English only, 1 adds traditional Chinese and
	 * 2 adds simplified Chinese; any other value appends nothing for a row.
	 */
	int pref_trans;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchtab);
        // Get setting
    	settings = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
    	// The default is the lang string resource parsed as an int, so that resource must hold a
    	// number or parseInt throws.
    	pref_trans =  settings.getInt("TRANS", Integer.parseInt(getString(R.string.lang)));
	    	
    	// Init layout component
    	title       = (TextView)     findViewById(R.id.searchpage1title); 
		content     = (TextView)     findViewById(R.id.searchpage1content); 
		// Detail panel; whether it is VISIBLE decides if Back returns to the list or offers to
		// exit.
		searchpage1 = (RelativeLayout) findViewById(R.id.searchpage1);
		
		// Init and load result list
        serachResultListView = getListView();

        searchrecord = new ArrayList<String>();
        s_adapter = new SearchAdapter(this, R.layout.searchresult,
        											searchrecord);
        serachResultListView.setAdapter(s_adapter);

        // Start DB
    	db.open();

    	// Define search bar
    	searcheditText = (EditText) findViewById(R.id.searcheditText);
        searchButton = (ImageButton) findViewById(R.id.searchButton);
        searchpage1backbutton = (Button) findViewById(R.id.searchpage1backbutton);
        
        // Click search button: search IDIOM
    	searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hide keyboard
				InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so the results list is not covered.
				imm.hideSoftInputFromWindow(searcheditText.getWindowToken(), 0);

				// Get result list
				String keyword = searcheditText.getText().toString().trim().toLowerCase();
				db.open();
				// The filter is a WHERE fragment that ORs all eleven category flags, so only
				// idioms flagged 'Y' in at least one category come back; the Enter handler repeats
				// this exact string, so change both together.
				Cursor c = db.searchIdiomWithCat(keyword, "cat_animal = 'Y' OR cat_body = 'Y' OR cat_color = 'Y'" +
							" OR cat_emotion = 'Y' OR cat_food = 'Y' OR cat_people = 'Y' OR cat_plant = 'Y'" +
							" OR cat_possibility = 'Y' OR cat_situation = 'Y' OR cat_social = 'Y' OR cat_transport = 'Y'");
				// The notice row and "No Result." are matched by exact text in onListItemClick and
				// in getView, so any wording change must be made in all of those places.
				if (c.getCount() == 0) { // no result
					s_adapter.clear();
					s_adapter.add("Please get FULL version for FREE to have full list!");
					s_adapter.add("No Result.");
					s_adapter.notifyDataSetChanged();
				}
				else {	
					// Rows are added only when the cursor is neither before the first nor after
					// the last row; the notice row goes first, then column 0 of each result row.
					if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {	// double safe
						c.moveToFirst();
						s_adapter.clear();
						s_adapter.add("Please get FULL version for FREE to have full list!");
						do {
							s_adapter.add(c.getString(0));		
							s_adapter.notifyDataSetChanged();
						} while(c.moveToNext());
					}
				}
				// The cursor and the database are closed after every search, so each later query
				// must reopen the database.
				c.close();
				db.close();
			}
			
		});
    	
    	// Press key search IDIOM
    	searcheditText.setOnKeyListener(new View.OnKeyListener() {
			// Runs the same search as the button when the Enter key code arrives.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes Enter, and every other key is passed on for normal text
				// entry.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Hide keyboard
					InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searcheditText.getWindowToken(), 0);

					// Get result list
					String keyword = searcheditText.getText().toString().trim().toLowerCase();
					db.open();
					Cursor c = db.searchIdiomWithCat(keyword, "cat_animal = 'Y' OR cat_body = 'Y' OR cat_color = 'Y'" +
								" OR cat_emotion = 'Y' OR cat_food = 'Y' OR cat_people = 'Y' OR cat_plant = 'Y'" +
								" OR cat_possibility = 'Y' OR cat_situation = 'Y' OR cat_social = 'Y' OR cat_transport = 'Y'");
					if (c.getCount() == 0) { // no result
						s_adapter.clear();		
						s_adapter.add("Please get FULL version for FREE to have full list!");
						s_adapter.add("No Result.");
						s_adapter.notifyDataSetChanged();
					}
					else {	
						if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {	// double safe
							c.moveToFirst();
							s_adapter.clear();		
							s_adapter.add("Please get FULL version for FREE to have full list!");
							do {
								s_adapter.add(c.getString(0));		
								s_adapter.notifyDataSetChanged();
							} while(c.moveToNext());
						}
					}
					c.close();
					db.close();
					return true;
				}
				else {
					return false;
				}
			}
			
		});
    	
    	// Click search bar
    	searcheditText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the field clears the old keyword before the next search.
				searcheditText.setText("");
			}
			
		});
    	
    	// Click return button (list in search tab)
    	searchpage1backbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		                    // Restores the list, field and button, and hides the detail panel, but
		                    // only while the panel is showing.
		                    if (searchpage1.getVisibility() == View.VISIBLE) {
		                    	serachResultListView.setVisibility(View.VISIBLE);
		                    	searcheditText.setVisibility(View.VISIBLE);
		                    	searchButton.setVisibility(View.VISIBLE);
		                    	searchpage1.setVisibility(View.GONE);
		                    }
			}
		});

    }
    
	// Return press => show exit app message
    @Override
    public void onBackPressed() {
                    // Same restore as the panel's back button; otherwise a confirmation dialog is
                    // shown.
                    if (searchpage1.getVisibility() == View.VISIBLE) {
                    	serachResultListView.setVisibility(View.VISIBLE);
                    	searcheditText.setVisibility(View.VISIBLE);
                    	searchButton.setVisibility(View.VISIBLE);
                    	searchpage1.setVisibility(View.GONE);
                    }
                    else {
    		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // Because the dialog is not cancelable, only Yes finishes the activity and
                        // only No dismisses it.
                        builder.setMessage("Are you sure you want to exit?")
                               .setCancelable(false)
                               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog,int id) {
                                       finish();
                                   }
                                   })
                               .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                           public void onClick(DialogInterface dialog, int id) {
                               		dialog.cancel();
                           			}
                           			});
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
    }
    
    // Close DB
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database in case the activity is destroyed while it is open.
        db.close();    
    }
    
	// Hide keyboard when leaving the screen
	@Override
	public void onPause() {
		   super.onPause();
		   // Looks the field up again before using its window token to hide the keyboard.
		   searcheditText = (EditText) findViewById(R.id.searcheditText);
		   InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
		   imm.hideSoftInputFromWindow(searcheditText.getWindowToken(), 0);

	}
    
	// Click list in Search Tab
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Position for result: 1st item => 0 (int)
		String idiom = l.getItemAtPosition(position).toString();
		// The notice row and the empty-result row are ignored, so only real idioms open the detail
		// panel.
		if (!idiom.equals("No Result.") && 
				!idiom.equals("Please get FULL version for FREE to have full list!")) {
			db.open();
    		// May return several rows (one per meaning) for one idiom
			Cursor c = db.getIdiom(idiom);
			
			// Draw on layout
			title.setText(idiom);
			// HTML markup is appended here as plain text and parsed into styled text only at the
			// end.
			content.setText("");
			String lastidiom = "";
			// m_in counts the meanings of the current idiom; the first meaning is printed without
			// a number and later ones are numbered from 2.
			int m_in = 0;
			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {	// double safe
				c.moveToFirst();
				do {
					// Get details
					if (!c.getString(1).equals(lastidiom)) {	// New idiom
						// Reset then increment leaves m_in at 1 for the first meaning, so the next
						// matching row prints 2.
						m_in = 0;
						m_in++;
						idiom = c.getString(1);
						String meaning_in_english = c.getString(2);
						String meaning_in_traditional_chinese = c.getString(3);
						String example_in_english = c.getString(4);
						String example_in_traditional_chinese = c.getString(5);
						String meaning_in_simp_chinese = c.getString(6);
						String example_in_simp_chinese = c.getString(7);
						// Get category flags
						String cat_animal = c.getString(8);
						String cat_body = c.getString(9);
						String cat_color = c.getString(10);
						String cat_emotion = c.getString(11);
						String cat_food = c.getString(12);
						String cat_people = c.getString(13);
						String cat_plant = c.getString(14);
						String cat_possibility = c.getString(15);
						String cat_situation = c.getString(16);
						String cat_social = c.getString(17);
						String cat_transport = c.getString(18);
						// Each flagged category adds its name and a space: Animal and Food set to
						// Y gives "Animal Food ".
						String idiom_cat = "";
						// Draw category
						if (cat_animal.equals("Y")) {
							idiom_cat = idiom_cat + "Animal ";
						}
						if (cat_body.equals("Y")) {
							idiom_cat = idiom_cat + "Body ";
						}
						if (cat_color.equals("Y")) {
							idiom_cat = idiom_cat + "Color ";
						}
						if (cat_emotion.equals("Y")) {
							idiom_cat = idiom_cat + "Emotion ";
						}
						if (cat_food.equals("Y")) {
							idiom_cat = idiom_cat + "Food ";
						}
						if (cat_people.equals("Y")) {
							idiom_cat = idiom_cat + "People ";
						}
						if (cat_plant.equals("Y")) {
							idiom_cat = idiom_cat + "Plant ";
						}
						if (cat_possibility.equals("Y")) {
							idiom_cat = idiom_cat + "Possibility ";
						}
						if (cat_situation.equals("Y")) {
							idiom_cat = idiom_cat + "Situation ";
						}
						if (cat_social.equals("Y")) {
							idiom_cat = idiom_cat + "Social ";
						}
						if (cat_transport.equals("Y")) {
							idiom_cat = idiom_cat + "Transport ";
						}
						// Get lang prefer
				    	pref_trans =  settings.getInt("TRANS", Integer.parseInt(getString(R.string.lang)));
						switch (pref_trans) {
							case 0:
								content.append("Category:<br>" + idiom_cat + "<br>" + "Meaning" + " : <br>" + meaning_in_english + "<br>" + 
														"Example" + ": <br>" + example_in_english + "<br><br>");
								break;
							case 1:
								content.append("Category:<br>" + idiom_cat + "<br>" + "Meaning" + " : <br>" + meaning_in_english + "<br>" + 
														"意思" + " : <br>" + meaning_in_traditional_chinese + "<br>" + 
														"Example" + ": <br>" + example_in_english + "<br>" + 
														"例句" + ": <br>" + example_in_traditional_chinese + "<br><br>");
								break;
							case 2:
								content.append("Category:<br>" + idiom_cat + "<br>" + "Meaning" + " : <br>" + meaning_in_english + "<br>" + 
														"意思" + " : <br>" + meaning_in_simp_chinese + "<br>" + 
														"Example" + ": <br>" + example_in_english + "<br>" + 
														"例句" + ": <br>" + example_in_simp_chinese + "<br><br>");
								break;
						}
					}
					else {													// same idiom
								m_in++;
								String meaning_in_english = c.getString(2);
								String meaning_in_traditional_chinese = c.getString(3);
								String example_in_english = c.getString(4);
								String example_in_traditional_chinese = c.getString(5);
								String meaning_in_simp_chinese = c.getString(6);
								String example_in_simp_chinese = c.getString(7);
								
								pref_trans =  settings.getInt("TRANS", Integer.parseInt(getString(R.string.lang)));
								switch (pref_trans) {
									case 0:
										content.append("Meaning" + " " + Integer.toString(m_in) + ": <br>" + meaning_in_english + "<br>" + 
												"Example" + ": <br>" + example_in_english + "<br><br>");
										break;
									case 1:
										content.append("Meaning" + " " + Integer.toString(m_in) + ": <br>" + meaning_in_english + "<br>" + 
												"意思" + " " + Integer.toString(m_in) + ": <br>" + meaning_in_traditional_chinese + "<br>" + 
												"Example" + ": <br>" + example_in_english + "<br>" + 
												"例句" + ": <br>" + example_in_traditional_chinese + "<br><br>");
										break;
									case 2:
										content.append("Meaning" + " " + Integer.toString(m_in) + ": <br>" + meaning_in_english + "<br>" + 
												"意思" + " " + Integer.toString(m_in) + ": <br>" + meaning_in_simp_chinese + "<br>" + 
												"Example" + ": <br>" + example_in_english + "<br>" + 
												"例句" + ": <br>" + example_in_simp_chinese + "<br><br>");
										break;
								}
								
							}
					// Updated after every row so the next row can be compared against it.
					lastidiom = c.getString(1);
					} while(c.moveToNext());
				}
			c.close();
			db.close();
			// The link line and the end marker are added after all meanings, so they always close
			// the page.
			content.append("Please get <a href=https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free>FULL version for FREE</a> to have full list of idioms!<br>");
			content.append("[END OF PAGE]");
			// fromHtml turns the collected <br> tags and the anchor into styled text; the movement
			// method makes the link tappable.
			content.setText(Html.fromHtml(content.getText().toString()));
			content.setMovementMethod(LinkMovementMethod.getInstance());
			// Hides the search UI and shows the panel; both back paths reverse exactly these four
			// calls.
			serachResultListView.setVisibility(View.GONE);
	    	searcheditText.setVisibility(View.GONE);
	    	searchButton.setVisibility(View.GONE);
	    	searchpage1.setVisibility(View.VISIBLE);
			}
		
	    }	
	
	// Adapter for draw search result list
    public class SearchAdapter extends ArrayAdapter<String> {

       /**
        * Same list object the activity passed in, so position indexes match what clear and add
        * built.
        */
       private ArrayList<String> items;

       public SearchAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
                       super(context, textViewResourceId, items);
                       this.items = items;
               }

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
               // Reuses the recycled row view and inflates searchresult only when none is given.
               View v = convertView;
               if (v == null) {
                   LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   v = vi.inflate(R.layout.searchresult, null);
               }

               String o = items.get(position);
               if (o != null) {
                       TextView title = (TextView) v.findViewById(R.id.searchResulttext);
                       title.setText(o.toString());
                       // Notice rows get no record icon. Other rows set it VISIBLE explicitly,
                       // because a recycled view may still have it hidden from a notice row.
                       if (o.toString().equals("No Result.") || 
                    		   o.toString().equals("Please get FULL version for FREE to have full list!")) {
                    	   ImageView recordicon = (ImageView) v.findViewById(R.id.searchrecordicon);
                    	   recordicon.setVisibility(View.GONE);
                       }
                       else {
                    	   ImageView recordicon = (ImageView) v.findViewById(R.id.searchrecordicon);
                    	   recordicon.setVisibility(View.VISIBLE);
                       }
               }

               return v;
       }
       
    }
}
