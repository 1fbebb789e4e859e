/*
 * Runs a screen where a two-row menu leads to an info page or to a list of bookmarked idioms, and
 * tapping a listed idiom opens its detail page. The list comes from two databases: recorddb gives
 * bookmarked names, and read_db gives the idioms of the categories switched on by the MORECAT_*
 * flags in PREF_SETTINGS. In filter mode a name is listed only when both give it. With all eleven
 * flags on, the list instead pages through bookmarks twenty at a time. current_page_no records the
 * visible page for back navigation, and every rebuild reassigns the shared cursors c and cr.
 */
package tc.engsoft.QA3_lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Everything happens in this one activity by switching views between visible and gone.
 * ListActivity's own list carries the two-row menu and delivers taps to onListItemClick, while the
 * bookmark list is a second ListView looked up by id.
 */
public class MoreActivity extends ListActivity{
	/**
	 * Cursor over bookmarked idioms from recorddb, used as the outer loop of each category match;
	 * each rebuild reassigns and closes it.
	 */
	Cursor cr;
	
	/**
	 * Shows a summary of the chosen categories, either All or at most three names, and opens the
	 * category dialog when tapped.
	 */
	Button morecategoryButton;
	
	/**
	 * Container made visible together with the bookmark list and hidden whenever the detail page
	 * morepage1 or the info page is shown.
	 */
	RelativeLayout morepage0;
	/**
	 * Detail page for one idiom. myMoreClickHandler shows it, and the back paths that return to
	 * the bookmark list hide it again.
	 */
	RelativeLayout morepage1;
	RelativeLayout page0; 
	
	/**
	 * Made visible only when the bookmark count read from recorddb is zero, and hidden after any
	 * rebuild that finds at least one bookmark.
	 */
	TextView moreemptybookmark;
	/**
	 * Receives the idiom text as HTML source through repeated append calls, then is re-set once
	 * with the rendered result.
	 */
	TextView morepage1content;
	/**
	 * Holds the idiom currently shown. The delete button reads its text back as the name of the
	 * bookmark to remove, so it must match the stored name exactly.
	 */
	TextView morepage1title;
	
	/**
	 * Scroll view of the bookmarks page; page2 is the info page. Each is shown together with its
	 * own back button.
	 */
	public ScrollView page1;
	public ScrollView page2;
	
	Button page1BackButton;
	Button page2BackButton;
	
	/**
	 * The menu list that ListActivity requires, holding the Bookmarked idioms and Info rows.
	 */
	ListView lvItems;
	/**
	 * Bookmark list fed by mR_adapter; besides idiom names it can hold the message and command
	 * rows that MoreReadAdapter draws differently.
	 */
	ListView morereadlv;
	
	private MoreAdapter m_adapter;
	private MoreReadAdapter mR_adapter;
	
	/**
	 * PREF_SETTINGS holds eleven MORECAT_* flags (1 on, 0 off, read with default 1 so an absent
	 * key counts as on) and MORETRANS, the saved spinner position.
	 */
	SharedPreferences settings;
	
	/**
	 * Its position picks what the detail page shows: 0 shows the English columns only, and 1 and 2
	 * each add one pair of translated columns.
	 */
	Spinner translation;
	
	Trophy trophy;
	
	/**
	 * Label of the last tapped row button in myMoreClickHandler; it is either a command row's text
	 * or an idiom name.
	 */
	String idiom;
	
	/**
	 * Total bookmark count, parsed from getBookmarkedIdiomNum. Comparing it with current_bk_id
	 * decides whether a Load more idioms... row is appended.
	 */
	int max_bk_id;
	/**
	 * Page state read by onBackPressed: 0 menu, 1 bookmark list, 2 info, 11 idiom detail, 12
	 * search results. Any other value makes back do nothing.
	 */
	int current_page_no;
	/**
	 * Limit passed to getBookmarkedIdiomList in all-categories mode. Each full rebuild resets it
	 * to 20, and each Load more tap raises it by 20.
	 */
	int current_bk_id;
	
	/**
	 * Shared cursor whose meaning depends on the caller: category idioms, a page of bookmarks, the
	 * bookmark count, or one idiom's rows. onDestroy closes whatever it last held.
	 */
	Cursor c;
	
	/**
	 * Idiom data: category queries for filtering and getIdiom for the detail page. recorddb below
	 * holds the bookmarks and their count.
	 */
	DBAdapter read_db = new DBAdapter(this, "mydb");
	DBAdapter recorddb = new DBAdapter(this, "recorddb");

	/**
	 * Backing lists for the two adapters. Adapter add, clear and remove change these same lists,
	 * which the adapters' getView methods then index.
	 */
	private ArrayList<String> morelist = null;
	private ArrayList<String> moreread = null;
	
	EditText moresearcheditText = null;

	/**
	 * Sets up the whole screen in one pass: restores the spinner, summarises the categories on the
	 * button, fills the bookmark list, then wires every listener. The category scan must come
	 * before the list fill, because catNum picks the fill mode and catString is the filter.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_main);
		// Starts on the menu, so a first back press asks whether to exit.
		current_page_no = 0;
		
		trophy = new Trophy(MoreActivity.this);
		
		morepage1content = (TextView)findViewById(R.id.morepage1content);
		morepage1title = (TextView)findViewById(R.id.morepage1title);
		moreemptybookmark = (TextView) findViewById(R.id.moreemptybookmark);
		Button morepage1backbutton = (Button)findViewById(R.id.morepage1backbutton);
		Button morepage1bookmarkbutton = (Button)findViewById(R.id.morepage1bookmarkbutton);
		
		moresearcheditText = (EditText)findViewById(R.id.moresearcheditText);
		
		ImageButton moresearchButton = (ImageButton)findViewById(R.id.moresearchButton);
		
		//create trans adapter
		ArrayAdapter<String> transAdapter = new ArrayAdapter<String>(MoreActivity.this, android.R.layout.simple_spinner_item, new String[] {"OFF", "繁中", "简中"});
    	transAdapter.setDropDownViewResource(R.layout.spinner_layout);
    	
		//open settings
    	settings = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
    	
    	// A saved MORETRANS position wins. Otherwise the default comes from the lang string
    	// resource, parsed as an int, so that resource must hold a plain number or parseInt
    	// throws.
    	int transSel = settings.getInt("MORETRANS", Integer.parseInt(getString(R.string.lang)));
    	translation = (Spinner)findViewById(R.id.moretranslation);
    	// The adapter is attached before setSelection because the selection indexes the adapter's
    	// three items.
    	translation.setAdapter(transAdapter);
    	translation.setSelection(transSel);

    	//setup category button
    	morecategoryButton = (Button)findViewById(R.id.morecategorybutton);

    	// catString gathers one clause per enabled category, catNum counts them, and catName keeps
    	// the start of the button label. Each flag is read with default 1, so on a fresh install
    	// all eleven count as on and the button reads All.
    	String catString = "";
		int catNum = 0;
		String catName = "";
		//Animal
		if (settings.getInt("MORECAT_ANI", 1) == 1){
			catName = "Animal";
	    	catNum += 1;
	    	catString += "cat_animal = 'Y'";
		}
		
		//Body
		if (settings.getInt("MORECAT_BOD", 1) == 1){
			// A category's position among the enabled ones chooses its text. The first starts
			// catName and catString, the second appends ", Name", the third appends ", Name
			// ...etc", and later ones only extend the filter. Example: Animal off and Body, Color,
			// Food on gives Body, Color, Food ...etc.
			catNum += 1;
			if(catNum == 1){
				catName = "Body";
				catString += "cat_body = 'Y'";
			} else if(catNum == 2){
				catName += ", Body";
				catString += "OR cat_body = 'Y'";
			} else if(catNum == 3){
				catName += ", Body ...etc";
				catString += "OR cat_body = 'Y'";
			} else {
				catString += "OR cat_body = 'Y'";
			}
		}
		
		//Color
		if (settings.getInt("MORECAT_COL", 1) == 1){
			// Same pattern as Body. Because catNum is counted before the test, the label follows
			// the order in which categories are enabled, not the order in which they are listed.
			catNum += 1;
			if(catNum == 1){
				catName = "Color";
				catString += "cat_color = 'Y'";
			} else if(catNum == 2){
				catName += ", Color";
				catString += "OR cat_color = 'Y'";
			} else if(catNum == 3){
				catName += ", Color ...etc";
				catString += "OR cat_color = 'Y'";
			}else {
				catString += "OR cat_color = 'Y'";
			}
		}
		
		//Emotion
		if (settings.getInt("MORECAT_EMO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Emotion";
				catString += "cat_emotion = 'Y'";
			} else if(catNum == 2){
				catName += ", Emotion";
				catString += "OR cat_emotion = 'Y'";
			} else if(catNum == 3){
				catName += ", Emotion ...etc";
				catString += "OR cat_emotion = 'Y'";
			} else {
				catString += "OR cat_emotion = 'Y'";
			}
		}
		//Food
		if (settings.getInt("MORECAT_FOO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Food";
				catString += "cat_food = 'Y'";
			} else if(catNum == 2){
				catName += ", Food";
				catString += "OR cat_food = 'Y'";
			} else if(catNum == 3){
				catName += ", Food ...etc";
				catString += "OR cat_food = 'Y'";
			} else {
				catString += "OR cat_food = 'Y'";
			}
		}
		
		//People
		if (settings.getInt("MORECAT_PEO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "People";
				catString += "cat_people = 'Y'";
			} else if(catNum == 2){
				catName += ", People";
				catString += "OR cat_people = 'Y'";
			} else if(catNum == 3){
				catName += ", People ...etc";
				catString += "OR cat_people = 'Y'";
			} else {
				catString += "OR cat_people = 'Y'";
			}
		}
		
		//Plant
		if (settings.getInt("MORECAT_PLA", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Plant";
				catString += "cat_plant = 'Y'";
			} else if(catNum == 2){
				catName += ", Plant";
				catString += "OR cat_plant = 'Y'";
			} else if(catNum == 3){
				catName += ", Plant ...etc";
				catString += "OR cat_plant = 'Y'";
			} else {
				catString += "OR cat_plant = 'Y'";
			}
		}
		
		//Possibility
		if (settings.getInt("MORECAT_POS", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Possibility";
				catString += "cat_possibility = 'Y'";
			} else if(catNum == 2){
				catName += ", Possibility";
				catString += "OR cat_possibility = 'Y'";
			} else if(catNum == 3){
				catName += ", Possibility ...etc";
				catString += "OR cat_possibility = 'Y'";
			} else {
				catString += "OR cat_possibility = 'Y'";
			}
		}
		//Situation
		if (settings.getInt("MORECAT_SIT", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Situation";
				catString += "cat_situation = 'Y'";
			} else if(catNum == 2){
				catName += ", Situation";
				catString += "OR cat_situation = 'Y'";
			} else if(catNum == 3){
				catName += ", Situation ...etc";
				catString += "OR cat_situation = 'Y'";
			} else {
				catString += "OR cat_situation = 'Y'";
			}
		}
		
		//Social
		if (settings.getInt("MORECAT_SOC", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Social";
				catString += "cat_social = 'Y'";
			} else if(catNum == 2){
				catName += ", Social";
				catString += "OR cat_social = 'Y'";
			} else if(catNum == 3){
				catName += ", Social ...etc";
				catString += "OR cat_social = 'Y'";
			} else {
				catString += "OR cat_social = 'Y'";
			}
		}
		//Transport
		if (settings.getInt("MORECAT_TRA", 1) == 1){
			// Transport is the last of the eleven flags, so catNum can reach 11 only after this
			// block.
			catNum += 1;
			if(catNum == 1){
				catName = "Transport";
				catString += "cat_transport = 'Y'";
			} else if(catNum == 2){
				catName += ", Transport";
				catString += "OR cat_transport = 'Y'";
			} else if(catNum == 3){
				catName += ", Transport ...etc";
				catString += "OR cat_transport = 'Y'";
			} else {
				catString += "OR cat_transport = 'Y'";
			}
		}

		// Exactly eleven means every flag is on, so the label is replaced with All instead of the
		// shortened list.
		if (catNum == 11){
			morecategoryButton.setText("All");
		} else {
			morecategoryButton.setText(catName);
		}

		
		page1BackButton=(Button)findViewById(R.id.morepage1BackButton);
		page2BackButton=(Button)findViewById(R.id.morepage2BackButton);
		page1 = (ScrollView)findViewById(R.id.bookmarkscrollView);
		page2 = (ScrollView)findViewById(R.id.infoscrollView);
		morepage0 = (RelativeLayout) findViewById(R.id.morepage0);
		morepage1 = (RelativeLayout) findViewById(R.id.morepage1);
		// The ListView that ListActivity requires in its layout. It carries the menu rows, not the
		// bookmarks.
		lvItems = getListView();
		morelist = new ArrayList<String>();
		m_adapter = new MoreAdapter(MoreActivity.this,R.layout.morelist,morelist);
		setListAdapter(m_adapter);
		
		// The menu labels double as keys. MoreAdapter picks icons by their prefix and
		// onListItemClick compares them exactly, so renaming one means changing all three places.
		m_adapter.clear();
		m_adapter.add("Bookmarked idioms");
		m_adapter.add("Info");
    	m_adapter.notifyDataSetChanged();
		
		moreread = new ArrayList<String>();
		// mR_adapter draws its rows with the morereadtabresult layout. MoreReadAdapter.getView
		// decides whether each row shows as text or as a button.
		mR_adapter = new MoreReadAdapter(MoreActivity.this,R.layout.morereadtabresult, moreread);
		morereadlv = (ListView)findViewById(R.id.bookmarklist);
		morereadlv.setAdapter(mR_adapter);
		page0 = (RelativeLayout) findViewById(R.id.morepage0);
		
		// All categories on: skip the category match and list bookmarks directly, starting with
		// the first 20, so long lists can be paged.
		if (catNum == 11){
			recorddb.open();
			c = recorddb.getBookmarkedIdiomList(20);
			// current_bk_id mirrors the limit just passed, so a later Load more tap continues from
			// it.
			current_bk_id = 20;
			// An empty cursor skips the fill, leaving the adapter as it was, which is empty on a
			// fresh create.
			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
				c.moveToFirst();
				mR_adapter.clear();
			    do {
			    	mR_adapter.add(c.getString(0));
					mR_adapter.notifyDataSetChanged();
			    } while (c.moveToNext());
			}
			
			c.close();
			
			c = recorddb.getBookmarkedIdiomNum();
			// Column 0 of this cursor is read as text and parsed as the total number of bookmarks.
			max_bk_id = Integer.parseInt(c.getString(0));
			// Example: with 45 bookmarks, 20 < 45, so a Load more idioms... row ends the list;
			// with 12 bookmarks no such row is added.
			if (current_bk_id < max_bk_id){
				mR_adapter.add("Load more idioms...");
			}
			// With no bookmarks at all, the list is cleared and the empty message replaces it.
			if (max_bk_id == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
				moreemptybookmark.setVisibility(View.VISIBLE);
			} else {
				moreemptybookmark.setVisibility(View.GONE);
			}
			c.close();
			recorddb.close();
		} else {
			// Filter mode: keep only bookmarks whose names also appear among idioms of the enabled
			// categories.
			read_db.open();
			// c is rewound for every bookmark in the loop below, so it stays open until both loops
			// finish.
			c = read_db.getIdiomByCategory(catString);
			
			recorddb.open();
			// Called with an empty term, the same call the search handlers make with typed text.
			cr = recorddb.searchBookmarkIdiom("");
			
			// Set once any bookmark matches a category idiom. If it is still false after the scan,
			// the placeholder row is added.
			boolean isbelong = false;

			if(cr.getCount() == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
			} else {
			
				// Nested scan: for each bookmark row in cr, c is rewound and walked in full. Cost
				// is bookmarks times category rows; 10 bookmarks against 300 category rows makes
				// 3000 comparisons.
				if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
					cr.moveToFirst();
					mR_adapter.clear();
				    do {
				    	c.moveToFirst();
				    	do{
				    		// Exact, case-sensitive comparison of column 0 of both cursors. Every
				    		// category row that matches adds the bookmark name once.
				    		if(cr.getString(0).equals(c.getString(0)) == true){
				    			mR_adapter.add(cr.getString(0));
				    			mR_adapter.notifyDataSetChanged();
				    			isbelong = true;
				    		}
				    	} while (c.moveToNext());
				    } while (cr.moveToNext());
				    
				    // Bookmarks exist but none fall in the chosen categories. MoreReadAdapter
				    // draws this single row as plain text, and the search handlers test for it.
				    if (isbelong == false){
				    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
				    	mR_adapter.notifyDataSetChanged();
				    }
				}
			}
					
			// read_db is closed here, but recorddb stays open for the count query below.
			c.close();
			cr.close();
			read_db.close();
			
			// The count covers all bookmarks, not only matching ones, so the empty message appears
			// only when nothing at all is bookmarked.
			c = recorddb.getBookmarkedIdiomNum();
			max_bk_id = Integer.parseInt(c.getString(0));
			
			if (max_bk_id == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
				moreemptybookmark.setVisibility(View.VISIBLE);
			} else {
				moreemptybookmark.setVisibility(View.GONE);
			}
			c.close();
			recorddb.close();
		}
		
		//page1 back button
		morepage1backbutton.setOnClickListener(new View.OnClickListener() {
			// Back from the detail page to the bookmark list, which is not reloaded. The page
			// number returns to 1 to match the views shown.
			public void onClick(View v) {
				current_page_no = 1;
				morepage1.setVisibility(View.GONE);
				morereadlv.setVisibility(View.VISIBLE);
				morepage0.setVisibility(View.VISIBLE);
			}
		});
		
		//more delete bookmark button
		morepage1bookmarkbutton.setOnClickListener(new View.OnClickListener() {
			// Asks before deleting. setCancelable(false) means the dialog closes only through Yes
			// or No, not through the back key.
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
					builder.setMessage("Are you sure you want to delete this idiom from your bookmark?")
						   .setCancelable(false)
						   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int id) {
								   recorddb.open();
						   	   
								   // The title text is the key, so whatever myMoreClickHandler put
								   // in morepage1title is what gets removed.
								   String toDeleteBookmark = morepage1title.getText().toString();
									recorddb.removeBookmarkedIdiom(toDeleteBookmark);
									
									// Closed before the rebuild below, which opens recorddb again
									// itself.
									recorddb.close();
									
									//set trophy
									trophy.setTrophy("B2");
									// After a deletion the screen always returns to the bookmark
									// list, matching the views that both branches below make
									// visible.
									current_page_no = 1;
									
									page0 = (RelativeLayout) findViewById(R.id.morepage0);

									// Rebuilds the filter from the stored flags as onCreate does,
									// but without a button label. resetcatNum then picks the same
									// two fill modes.
									String resetcatString = "";
							    	int resetcatNum = 0;
							    	//Animal
									if (settings.getInt("MORECAT_ANI", 1) == 1){
								    	resetcatNum += 1;
								    	resetcatString += "cat_animal = 'Y'";
									}
									
									//Body
									if (settings.getInt("MORECAT_BOD", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_body = 'Y'";
										} else {
											resetcatString += "OR cat_body = 'Y'";
										}
									}
									
									//Color
									if (settings.getInt("MORECAT_COL", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_color = 'Y'";
										} else {
											resetcatString += "OR cat_color = 'Y'";
										}
									}
									
									//Emotion
									if (settings.getInt("MORECAT_EMO", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_emotion = 'Y'";
										} else {
											resetcatString += "OR cat_emotion = 'Y'";
										}
									}
									
									//Food
									if (settings.getInt("MORECAT_FOO", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_food = 'Y'";
										} else {
											resetcatString += "OR cat_food = 'Y'";
										}
									}
									
									//People
									if (settings.getInt("MORECAT_PEO", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_people = 'Y'";
										} else {
											resetcatString += "OR cat_people = 'Y'";
										}
									}
									
									//Plant
									if (settings.getInt("MORECAT_PLA", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_plant = 'Y'";
										} else {
											resetcatString += "OR cat_plant = 'Y'";
										}
									}
									
									//Possibility
									if (settings.getInt("MORECAT_POS", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_possibility = 'Y'";
										} else {
											resetcatString += "OR cat_possibility = 'Y'";
										}
									}
									
									//Situation
									if (settings.getInt("MORECAT_SIT", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_situation = 'Y'";
										} else {
											resetcatString += "OR cat_situation = 'Y'";
										}
									}
									
									//Social
									if (settings.getInt("MORECAT_SOC", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_social = 'Y'";
										} else {
											resetcatString += "OR cat_social = 'Y'";
										}
									}
									
									//Transport
									if (settings.getInt("MORECAT_TRA", 1) == 1){
										resetcatNum += 1;
										if(resetcatNum == 1){
											resetcatString += "cat_transport = 'Y'";
										} else {
											resetcatString += "OR cat_transport = 'Y'";
										}
									}
									
									// All eleven on: reload the first 20 bookmarks and reset
									// paging, so the deleted name disappears from the list.
									if (resetcatNum == 11){
										recorddb.open();
										c = recorddb.getBookmarkedIdiomList(20);
										current_bk_id = 20;
										if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
											c.moveToFirst();
											mR_adapter.clear();
										    do {
										    	mR_adapter.add(c.getString(0));
												mR_adapter.notifyDataSetChanged();
										    } while (c.moveToNext());
										}
										
										c.close();
										c = recorddb.getBookmarkedIdiomNum();
										max_bk_id = Integer.parseInt(c.getString(0));
										if (current_bk_id < max_bk_id){
											mR_adapter.add("Load more idioms...");
										}
										if (max_bk_id == 0){
											mR_adapter.clear();
											mR_adapter.notifyDataSetChanged();
											moreemptybookmark.setVisibility(View.VISIBLE);
										} else {
											moreemptybookmark.setVisibility(View.GONE);
										}
										
										c.close();
										recorddb.close();
										// Leaves the detail page and clears the search field, so
										// the refreshed list is not paired with an old search
										// term.
										morepage1.setVisibility(View.GONE);
										morereadlv.setVisibility(View.VISIBLE);
										morepage0.setVisibility(View.VISIBLE);
										
										moresearcheditText.setText("");

									} else {
										// Filter mode: match bookmarks against category idioms
										// again, now without the deleted one.
										read_db.open();
										c = read_db.getIdiomByCategory(resetcatString);
										
										recorddb.open();
										cr = recorddb.searchBookmarkIdiom("");
										
										boolean isbelong = false;
										
										if(cr.getCount() == 0){
											mR_adapter.clear();
											mR_adapter.notifyDataSetChanged();
										} else {
										
											if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
												cr.moveToFirst();
												mR_adapter.clear();
											    do {
											    	c.moveToFirst();
											    	do{
											    		if(cr.getString(0).equals(c.getString(0)) == true){
											    			mR_adapter.add(cr.getString(0));
											    			mR_adapter.notifyDataSetChanged();
											    			isbelong = true;
											    		}
											    	} while (c.moveToNext());
											    } while (cr.moveToNext());
											    
											    if (isbelong == false){
											    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
											    	mR_adapter.notifyDataSetChanged();
											    }
											}
										}
												
										c.close();
										cr.close();
										read_db.close();
										
										c = recorddb.getBookmarkedIdiomNum();
										max_bk_id = Integer.parseInt(c.getString(0));
										
										if (max_bk_id == 0){
											mR_adapter.clear();
											mR_adapter.notifyDataSetChanged();
											moreemptybookmark.setVisibility(View.VISIBLE);
										} else {
											moreemptybookmark.setVisibility(View.GONE);
										}
										
										c.close();
										recorddb.close();
										morepage1.setVisibility(View.GONE);
										morereadlv.setVisibility(View.VISIBLE);
										morepage0.setVisibility(View.VISIBLE);
										
										moresearcheditText.setText("");
									}
							   }
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// No keeps the bookmark and leaves the detail page open.
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		//more search button
		   moresearchButton.setOnClickListener(new View.OnClickListener() {
			// Searches bookmarks by typed text within the chosen categories. current_page_no 12
			// marks a results view, so back rebuilds the list without the search term.
			public void onClick(View v) {
				current_page_no = 12;
				
				// The isEmpty test comes first because getItem(0) on an empty adapter throws. When
				// the placeholder row is showing, only the keyboard is hidden and the list stays
				// as it is.
				if (!mR_adapter.isEmpty() && mR_adapter.getItem(0).equals("No bookmarked idiom(s) belong(s) to the category/categories.") == true){
					
					// Hides the soft keyboard using the search field's window token.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(moresearcheditText.getWindowToken(), 0);
			    	
				} else {
			    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(moresearcheditText.getWindowToken(), 0);
			    	
				    // The term is trimmed and lower-cased before it reaches searchBookmarkIdiom.
				    String searchterm = moresearcheditText.getText().toString().trim().toLowerCase();
				    
				    // The search always uses the category filter, even with all eleven flags on,
				    // so results never get a Load more idioms... row.
				    String resetcatString = "";
			    	int resetcatNum = 0;
			    	//Animal
					if (settings.getInt("MORECAT_ANI", 1) == 1){
				    	resetcatNum += 1;
				    	resetcatString += "cat_animal = 'Y'";
					}
					
					//Body
					if (settings.getInt("MORECAT_BOD", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_body = 'Y'";
						} else {
							resetcatString += "OR cat_body = 'Y'";
						}
					}
					
					//Color
					if (settings.getInt("MORECAT_COL", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_color = 'Y'";
						} else {
							resetcatString += "OR cat_color = 'Y'";
						}
					}
					
					//Emotion
					if (settings.getInt("MORECAT_EMO", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_emotion = 'Y'";
						} else {
							resetcatString += "OR cat_emotion = 'Y'";
						}
					}
					
					//Food
					if (settings.getInt("MORECAT_FOO", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_food = 'Y'";
						} else {
							resetcatString += "OR cat_food = 'Y'";
						}
					}
					
					//People
					if (settings.getInt("MORECAT_PEO", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_people = 'Y'";
						} else {
							resetcatString += "OR cat_people = 'Y'";
						}
					}
					
					//Plant
					if (settings.getInt("MORECAT_PLA", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_plant = 'Y'";
						} else {
							resetcatString += "OR cat_plant = 'Y'";
						}
					}
					
					//Possibility
					if (settings.getInt("MORECAT_POS", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_possibility = 'Y'";
						} else {
							resetcatString += "OR cat_possibility = 'Y'";
						}
					}
					
					//Situation
					if (settings.getInt("MORECAT_SIT", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_situation = 'Y'";
						} else {
							resetcatString += "OR cat_situation = 'Y'";
						}
					}
					
					//Social
					if (settings.getInt("MORECAT_SOC", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_social = 'Y'";
						} else {
							resetcatString += "OR cat_social = 'Y'";
						}
					}
					
					//Transport
					if (settings.getInt("MORECAT_TRA", 1) == 1){
						resetcatNum += 1;
						if(resetcatNum == 1){
							resetcatString += "cat_transport = 'Y'";
						} else {
							resetcatString += "OR cat_transport = 'Y'";
						}
					}
					
					read_db.open();
					c = read_db.getIdiomByCategory(resetcatString);
					
					recorddb.open();
					// cr now holds bookmarks that match the term, and c holds the category idioms
					// they must also appear in.
					cr = recorddb.searchBookmarkIdiom(searchterm);
					
					boolean isbelong = false;
					
					// No bookmark matches the text, so the list becomes a single No Result. row,
					// which MoreReadAdapter draws as text.
					if(cr.getCount() == 0){
						
							mR_adapter.clear();
							mR_adapter.add("No Result.");
							mR_adapter.notifyDataSetChanged();

					} else {
						if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
							cr.moveToFirst();
							mR_adapter.clear();
						    do {
						    	c.moveToFirst();
						    	do{
						    		if(cr.getString(0).equals(c.getString(0)) == true){
						    			mR_adapter.add(cr.getString(0));
						    			mR_adapter.notifyDataSetChanged();
						    			isbelong = true;
						    		}
						    	} while (c.moveToNext());
						    } while (cr.moveToNext());
						    
						    if (isbelong == false){
						    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
						    	mR_adapter.notifyDataSetChanged();
						    }
						}
					}
							
					read_db.close();
					c.close();
					recorddb.close();
					cr.close();
					
					// A term that is empty after trimming leaves an ordinary filtered list with no
					// return row. Example: "  " trims to "" and adds nothing, while " Cat "
					// becomes "cat" and adds a BACK to full list. row for myMoreClickHandler.
					if (searchterm.equals("") == true){
						
					} else {
						mR_adapter.add("BACK to full list.");
						mR_adapter.notifyDataSetChanged();
					}
				}
				}
			});
		   
		//search on enter key
		   moresearcheditText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter runs the same search as the button. Other keys return false so the field
				// still receives them as typing.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					
					current_page_no = 12;
					
					// Same guard as the button: with the placeholder row showing, only the
					// keyboard is hidden.
					if (!mR_adapter.isEmpty() && mR_adapter.getItem(0).equals("No bookmarked idiom(s) belong(s) to the category/categories.") == true){
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(moresearcheditText.getWindowToken(), 0);
					} else {
									    
					    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(moresearcheditText.getWindowToken(), 0);
				    	
					    
					    String searchterm = moresearcheditText.getText().toString().trim().toLowerCase();
					    
					    String resetcatString = "";
				    	int resetcatNum = 0;
				    	//Animal
						if (settings.getInt("MORECAT_ANI", 1) == 1){
					    	resetcatNum += 1;
					    	resetcatString += "cat_animal = 'Y'";
						}
						
						//Body
						if (settings.getInt("MORECAT_BOD", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_body = 'Y'";
							} else {
								resetcatString += "OR cat_body = 'Y'";
							}
						}
						
						//Color
						if (settings.getInt("MORECAT_COL", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_color = 'Y'";
							} else {
								resetcatString += "OR cat_color = 'Y'";
							}
						}
						
						//Emotion
						if (settings.getInt("MORECAT_EMO", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_emotion = 'Y'";
							} else {
								resetcatString += "OR cat_emotion = 'Y'";
							}
						}
						
						//Food
						if (settings.getInt("MORECAT_FOO", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_food = 'Y'";
							} else {
								resetcatString += "OR cat_food = 'Y'";
							}
						}
						
						//People
						if (settings.getInt("MORECAT_PEO", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_people = 'Y'";
							} else {
								resetcatString += "OR cat_people = 'Y'";
							}
						}
						
						//Plant
						if (settings.getInt("MORECAT_PLA", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_plant = 'Y'";
							} else {
								resetcatString += "OR cat_plant = 'Y'";
							}
						}
						
						//Possibility
						if (settings.getInt("MORECAT_POS", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_possibility = 'Y'";
							} else {
								resetcatString += "OR cat_possibility = 'Y'";
							}
						}
						
						//Situation
						if (settings.getInt("MORECAT_SIT", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_situation = 'Y'";
							} else {
								resetcatString += "OR cat_situation = 'Y'";
							}
						}
						
						//Social
						if (settings.getInt("MORECAT_SOC", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_social = 'Y'";
							} else {
								resetcatString += "OR cat_social = 'Y'";
							}
						}
						
						//Transport
						if (settings.getInt("MORECAT_TRA", 1) == 1){
							resetcatNum += 1;
							if(resetcatNum == 1){
								resetcatString += "cat_transport = 'Y'";
							} else {
								resetcatString += "OR cat_transport = 'Y'";
							}
						}
						
						read_db.open();
						c = read_db.getIdiomByCategory(resetcatString);
						
						recorddb.open();
						cr = recorddb.searchBookmarkIdiom(searchterm);
						
						boolean isbelong = false;
									
						if(cr.getCount() == 0){
							mR_adapter.clear();
							mR_adapter.add("No Result.");
							mR_adapter.notifyDataSetChanged();
						} else {
						
							if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
								cr.moveToFirst();
								mR_adapter.clear();
							    do {
							    	c.moveToFirst();
							    	do{
							    		if(cr.getString(0).equals(c.getString(0)) == true){
							    			mR_adapter.add(cr.getString(0));
							    			mR_adapter.notifyDataSetChanged();
							    			isbelong = true;
							    		}
							    	} while (c.moveToNext());
							    } while (cr.moveToNext());
							    
							    if (isbelong == false){
							    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
							    	mR_adapter.notifyDataSetChanged();
							    }
							}
						}
								
						read_db.close();
						c.close();
						recorddb.close();
						cr.close();
						
						// As with the button, a non-empty term gets the return row.
						if (searchterm.equals("") == true){
							
						} else {
							mR_adapter.add("BACK to full list.");
							mR_adapter.notifyDataSetChanged();
						}
					}

				    // Returning true consumes Enter, so the field does not act on the key itself.
				    return true;
				}
				return false;
			}
			});
		
		   moresearcheditText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping the field wipes the previous term, so the next search starts empty.
					moresearcheditText.setText("");
				}
			});

	    	
			//set category list button
			morecategoryButton.setOnClickListener(new View.OnClickListener() {
				// Opens a dialog of eleven checkboxes preset from the MORECAT flags. Preferences
				// and the list change only on OK, so Cancel leaves both untouched.
				public void onClick(View v) {
					
					final Dialog morecategorydialog = new Dialog(MoreActivity.this);
					morecategorydialog.setContentView(R.layout.morecategory_dialog);
					morecategorydialog.setTitle("Choose category/categories:");
					
					morecategorydialog.show();
					
					Button morecancelbutton = (Button) morecategorydialog.findViewById(R.id.morecancelbutton);
					Button moreOKbutton = (Button) morecategorydialog.findViewById(R.id.moreOKbutton);
					final Button moreSelectALLbutton = (Button) morecategorydialog.findViewById(R.id.moreSelectALLbutton);
					
					
					final CheckBox morecategoryCheckBoxAnimal = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_anmial);
					final CheckBox morecategoryCheckBoxBody = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_body);
					final CheckBox morecategoryCheckBoxColor = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_color);
					final CheckBox morecategoryCheckBoxEmotion = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_emotion);
					final CheckBox morecategoryCheckBoxFood = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_food);
					final CheckBox morecategoryCheckBoxPeople = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_people);
					final CheckBox morecategoryCheckBoxPlant = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_plant);
					final CheckBox morecategoryCheckBoxPossibility = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_possibility);
					final CheckBox morecategoryCheckBoxSituation = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_situation);
					final CheckBox morecategoryCheckBoxSocial = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_social);
					final CheckBox morecategoryCheckBoxTransport = (CheckBox) morecategorydialog.findViewById(R.id.morecheckBox_transport);
					
					
					//check on checkboxes depending on setting
					if (settings.getInt("MORECAT_ANI", 1) == 1){
						// Boxes are only ever set to checked here, so a flag of 0 leaves a box in
						// the state the layout gives it.
						morecategoryCheckBoxAnimal.setChecked(true);
					}
					if (settings.getInt("MORECAT_BOD", 1) == 1){
						morecategoryCheckBoxBody.setChecked(true);
					}
					if (settings.getInt("MORECAT_COL", 1) == 1){
						morecategoryCheckBoxColor.setChecked(true);
					}
					if (settings.getInt("MORECAT_EMO", 1) == 1){
						morecategoryCheckBoxEmotion.setChecked(true);
					}
					if (settings.getInt("MORECAT_FOO", 1) == 1){
						morecategoryCheckBoxFood.setChecked(true);
					}
					if (settings.getInt("MORECAT_PEO", 1) == 1){
						morecategoryCheckBoxPeople.setChecked(true);
					}
					if (settings.getInt("MORECAT_PLA", 1) == 1){
						morecategoryCheckBoxPlant.setChecked(true);
					}
					if (settings.getInt("MORECAT_POS", 1) == 1){
						morecategoryCheckBoxPossibility.setChecked(true);
					}
					if (settings.getInt("MORECAT_SIT", 1) == 1){
						morecategoryCheckBoxSituation.setChecked(true);
					}
					if (settings.getInt("MORECAT_SOC", 1) == 1){
						morecategoryCheckBoxSocial.setChecked(true);
					}
					if (settings.getInt("MORECAT_TRA", 1) == 1){
						morecategoryCheckBoxTransport.setChecked(true);
					}
					
					// The toggle's starting label reflects the boxes: Unselect All only when all
					// eleven start checked.
					if(morecategoryCheckBoxAnimal.isChecked() && morecategoryCheckBoxBody.isChecked() && morecategoryCheckBoxColor.isChecked() && morecategoryCheckBoxEmotion.isChecked() && morecategoryCheckBoxFood.isChecked() && morecategoryCheckBoxPeople.isChecked() && morecategoryCheckBoxPlant.isChecked() && morecategoryCheckBoxPossibility.isChecked() && morecategoryCheckBoxSituation.isChecked() && morecategoryCheckBoxSocial.isChecked() && morecategoryCheckBoxTransport.isChecked()){
						moreSelectALLbutton.setText("Unselect All");
					} else{
						moreSelectALLbutton.setText("Select All");
					}
						
					moreSelectALLbutton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Button thisButton = (Button) v;
							// The label itself is the state: Select All checks every box and flips
							// the label, Unselect All clears them. Ticking single boxes does not
							// change the label.
							if (thisButton.getText().toString().equals("Select All")){
								thisButton.setText("Unselect All");
								morecategoryCheckBoxAnimal.setChecked(true);
								morecategoryCheckBoxBody.setChecked(true);
								morecategoryCheckBoxColor.setChecked(true);
								morecategoryCheckBoxEmotion.setChecked(true);
								morecategoryCheckBoxFood.setChecked(true);
								morecategoryCheckBoxPeople.setChecked(true);
								morecategoryCheckBoxPlant.setChecked(true);
								morecategoryCheckBoxPossibility.setChecked(true);
								morecategoryCheckBoxSituation.setChecked(true);
								morecategoryCheckBoxSocial.setChecked(true);
								morecategoryCheckBoxTransport.setChecked(true);
							} else if (thisButton.getText().toString().equals("Unselect All")){
								thisButton.setText("Select All");
								morecategoryCheckBoxAnimal.setChecked(false);
								morecategoryCheckBoxBody.setChecked(false);
								morecategoryCheckBoxColor.setChecked(false);
								morecategoryCheckBoxEmotion.setChecked(false);
								morecategoryCheckBoxFood.setChecked(false);
								morecategoryCheckBoxPeople.setChecked(false);
								morecategoryCheckBoxPlant.setChecked(false);
								morecategoryCheckBoxPossibility.setChecked(false);
								morecategoryCheckBoxSituation.setChecked(false);
								morecategoryCheckBoxSocial.setChecked(false);
								morecategoryCheckBoxTransport.setChecked(false);
							}
						}
					});
					
					
					//cancel buttons, no operation
					morecancelbutton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Cancel closes the dialog without reading any box.
							morecategorydialog.cancel();
						}
					});
					
					//if at least one checkbox is selected, then change to selected category
					moreOKbutton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// With no box checked, a message dialog opens over the category
							// dialog, which stays open with preferences unchanged.
							if (morecategoryCheckBoxAnimal.isChecked() == false &&
								morecategoryCheckBoxBody.isChecked() == false &&
								morecategoryCheckBoxColor.isChecked() == false &&
								morecategoryCheckBoxEmotion.isChecked() == false &&
								morecategoryCheckBoxFood.isChecked() == false &&
								morecategoryCheckBoxPeople.isChecked() == false &&
								morecategoryCheckBoxPlant.isChecked() == false &&
								morecategoryCheckBoxPossibility.isChecked() == false &&
								morecategoryCheckBoxSituation.isChecked() == false &&
								morecategoryCheckBoxSocial.isChecked() == false &&
								morecategoryCheckBoxTransport.isChecked() == false ){
								
								morecreateDialogBox("Please select at least one category.").show();
								
							} else {
							
								// catno counts checked boxes in list order, catSearchterm gathers
								// clauses joined by " OR ", and catDescription keeps the first
								// three names for the button.
								int catno = 0;
								String catDescription = "";
								String catSearchterm = "";
								
								//Animal
								if (morecategoryCheckBoxAnimal.isChecked() == true){
									// Each box writes its own flag at once with commit, 1 when
									// checked and 0 when not, so all eleven keys are rewritten on
									// every OK.
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_ANI", 1);
									editor.commit();
									
									// Animal is the first box, so catSearchterm is always empty at
									// this point and Animal always starts both strings.
									if (catSearchterm.equals("") == true){
										catno += 1;
										catSearchterm = "cat_animal = 'Y'";
										catDescription = "Animal";
									} else {
										catSearchterm += " OR cat_animal = 'Y'";
										catno += 1;
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_ANI", 0);
									editor.commit();
								}
									
								//Body
								if (morecategoryCheckBoxBody.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_BOD", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_body = 'Y'";
										catDescription = "Body";
									} else {
										catSearchterm += " OR cat_body = 'Y'";
										// Example: Animal, Color, Food and Plant checked. catno 1
										// gives Animal, 2 appends , Color, 3 appends , Food
										// ...etc, and 4 adds nothing, so the button reads Animal,
										// Color, Food ...etc.
										if (catno == 2){
											catDescription += ", Body";
										} else if (catno == 3){
											catDescription += ", Body ...etc";
										}
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_BOD", 0);
									editor.commit();
								}
								
								//Color
								if (morecategoryCheckBoxColor.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_COL", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_color = 'Y'";
										catDescription = "Color";
									} else {
										catSearchterm += " OR cat_color = 'Y'";
										if (catno == 2){
											catDescription += ", Color";
										} else if (catno == 3){
											catDescription += ", Color ...etc";
										}
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_COL", 0);
									editor.commit();
								}
								
								//Emotion
								if (morecategoryCheckBoxEmotion.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_EMO", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_emotion = 'Y'";
										catDescription = "Emotion";
									} else {
										catSearchterm += " OR cat_emotion = 'Y'";
										if (catno == 2){
											catDescription += ", Emotion";
										} else if (catno == 3){
											catDescription += ", Emotion ...etc";
										}
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_EMO", 0);
									editor.commit();
								}
								
								//Food
								if (morecategoryCheckBoxFood.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_FOO", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_food = 'Y'";
										catDescription = "Food";
									} else {
										catSearchterm += " OR cat_food = 'Y'";
										if (catno == 2){
											catDescription += ", Food";
										} else if (catno == 3){
											catDescription += ", Food ...etc";
										}
									}
									
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_FOO", 0);
									editor.commit();
								}
								
								//People
								if (morecategoryCheckBoxPeople.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_PEO", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_people = 'Y'";
										catDescription = "People";
									} else {
										catSearchterm += " OR cat_people = 'Y'";
										if (catno == 2){
											catDescription += ", People";
										} else if (catno == 3){
											catDescription += ", People ...etc";
										}
									}
									
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_PEO", 0);
									editor.commit();
								}
								
								//Plant
								if (morecategoryCheckBoxPlant.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_PLA", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_plant = 'Y'";
										catDescription = "Plant";
									} else {
										catSearchterm += " OR cat_plant = 'Y'";
										if (catno == 2){
											catDescription += ", Plant";
										} else if (catno == 3){
											catDescription += ", Plant ...etc";
										}
									}
									
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_PLA", 0);
									editor.commit();
								}
								
								//Possibility
								if (morecategoryCheckBoxPossibility.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_POS", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_possibility = 'Y'";
										catDescription = "Possibility";
									} else {
										catSearchterm += " OR cat_possibility = 'Y'";
										if (catno == 2){
											catDescription += ", Possibility";
										} else if (catno == 3){
											catDescription += ", Possibility ...etc";
										}
									}
									
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_POS", 0);
									editor.commit();
								}
								
								//Situation
								if (morecategoryCheckBoxSituation.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_SIT", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_situation = 'Y'";
										catDescription = "Situation";
									} else {
										catSearchterm += " OR cat_situation = 'Y'";
										if (catno == 2){
											catDescription += ", Situation";
										} else if (catno == 3){
											catDescription += ", Situation ...etc";
										}
									}
									
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_SIT", 0);
									editor.commit();
								}
								
								//Social
								if (morecategoryCheckBoxSocial.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_SOC", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_social = 'Y'";
										catDescription = "Social";
									} else {
										catSearchterm += " OR cat_social = 'Y'";
										if (catno == 2){
											catDescription += ", Social";
										} else if (catno == 3){
											catDescription += ", Social ...etc";
										}
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_SOC", 0);
									editor.commit();
								}
								
								//Transport
								if (morecategoryCheckBoxTransport.isChecked() == true){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_TRA", 1);
									editor.commit();
									
									catno += 1;
									if (catSearchterm.equals("") == true){
										catSearchterm = "cat_transport = 'Y'";
										catDescription = "Transport";
									} else {
										catSearchterm += " OR cat_transport = 'Y'";
										if (catno == 2){
											catDescription += ", Transport";
										} else if (catno == 3){
											catDescription += ", Transport ...etc";
										}
									}
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("MORECAT_TRA", 0);
									editor.commit();
								}
								
								
								// The list is always refiltered here, even with every box checked,
								// so this handler never adds a Load more idioms... row.
								read_db.open();
								c = read_db.getIdiomByCategory(catSearchterm);
								
								recorddb.open();
								// Bookmarks come from the list call with no argument, not from the
								// search call used by the other rebuilds; the nested match below
								// is the same.
								cr = recorddb.getBookmarkedIdiomList();
								
								boolean isbelong = false;
								
								if(cr.getCount() == 0){
									mR_adapter.clear();
									mR_adapter.notifyDataSetChanged();
								} else {
								
									if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
										cr.moveToFirst();
										mR_adapter.clear();
									    do {
									    	c.moveToFirst();
									    	do{
									    		if(cr.getString(0).equals(c.getString(0)) == true){
									    			mR_adapter.add(cr.getString(0));
									    			mR_adapter.notifyDataSetChanged();
									    			isbelong = true;
									    		}
									    	} while (c.moveToNext());
									    } while (cr.moveToNext());
									    
									    if (isbelong == false){
									    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
									    	mR_adapter.notifyDataSetChanged();
									    }
									}
								}
								
								read_db.close();
								c.close();
								recorddb.close();
								cr.close();
								
								// All eleven checked replaces the shortened description with All,
								// as onCreate does.
								if(morecategoryCheckBoxAnimal.isChecked() && morecategoryCheckBoxBody.isChecked() && morecategoryCheckBoxColor.isChecked() && morecategoryCheckBoxEmotion.isChecked() && morecategoryCheckBoxFood.isChecked() && morecategoryCheckBoxPeople.isChecked() && morecategoryCheckBoxPlant.isChecked() && morecategoryCheckBoxPossibility.isChecked() && morecategoryCheckBoxSituation.isChecked() && morecategoryCheckBoxSocial.isChecked() && morecategoryCheckBoxTransport.isChecked()){
									morecategoryButton.setText("All");
								} else{
									morecategoryButton.setText(catDescription);
								}
								
								// Dismissed only after preferences, list and label are updated, so
								// a failure above leaves the dialog open.
								morecategorydialog.dismiss();
							
							}
						}
					});
					
				}
			});
		
		TextView infotextView = (TextView) findViewById(R.id.infotextView);  
		infotextView.setText(Html.fromHtml(
			"This is Lite version. Please get <a href=https://play.google.com/store/apps/details?id=com.example.idioms_full>FULL version for FREE!</a>" +"<br>Version: "+ "1.0.4" + "<p>Your suggestions are valuable to us!<br>Email: <a href=mailto:contact@mail.example>contact@mail.example</a>" + "<p>Want more? Try our other apps:<br><a href=https://play.google.com/store/apps/details?id=com.example.preposition_free>English Grammar - Preposition (free)</a><br>and<br><a href=https://play.google.com/store/apps/details?id=com.example.phrasalverb_free>English Grammar - Phrasal Verb (free)</a><p>"));  
		// Html.fromHtml turns the anchors into link spans, and LinkMovementMethod makes those
		// spans respond to taps; without it the links show but do nothing.
		infotextView.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		// Each remaining info line repeats the fromHtml and LinkMovementMethod pair, so its link
		// is tappable too.
		TextView infoblogtextView = (TextView) findViewById(R.id.infoblogtextView);  
		infoblogtextView.setText(Html.fromHtml("Want to improve English? Find us on:<br>Blog: <a href=http://blog.example>blog.example</a>"));  
		infoblogtextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView infofacebooktextView = (TextView) findViewById(R.id.infofacebooktextView);  
		infofacebooktextView.setText(Html.fromHtml("Facebook: <a href=http://www.facebook.com/pages/sampleapps/100000000000000>www.facebook.com/pages/sampleapps/100000000000000</a>"));  
		infofacebooktextView.setMovementMethod(LinkMovementMethod.getInstance());  
        
		TextView infotwittertextView = (TextView) findViewById(R.id.infotwittertextView);  
		infotwittertextView.setText(Html.fromHtml("Twitter: <a href=http://twitter.com/sampleapps>twitter.com/sampleapps</a>"));  
		infotwittertextView.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView infoweibotextView = (TextView) findViewById(R.id.infoweibotextView);
        infoweibotextView.setText(Html.fromHtml("Weibo : <a href=http://weibo.com/sampleapps>weibo.com/sampleapps</a>" + "<p>Update BIWEEKLY! With translation!"));
        infoweibotextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		page1BackButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// Leaves the bookmarks page for the menu, the same steps onBackPressed takes for
            	// page 1.
            	current_page_no = 0;
            	page1.setVisibility(View.GONE);
            	lvItems.setVisibility(View.VISIBLE);
            	page1BackButton.setVisibility(View.GONE);
            	morereadlv.setVisibility(View.GONE);
           }
        });
		
        page2BackButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// Leaves the info page for the menu, the same steps onBackPressed takes for page
            	// 2.
            	current_page_no = 0;
            	page2.setVisibility(View.GONE);
            	lvItems.setVisibility(View.VISIBLE);
            	page2BackButton.setVisibility(View.GONE);
           }
        });
        
        translation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			// Saves the chosen position under MORETRANS so the next onCreate restores it. The
			// detail page reads the spinner's live position, so a change applies to the next idiom
			// opened.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor editor = settings.edit();
		        editor.putInt("MORETRANS", translation.getSelectedItemPosition());
		        editor.commit();
			}

			// Nothing to store when the selection clears.
			public void onNothingSelected(AdapterView<?> parent) {
			}
        	
        });
    }
	
	/**
	 * Rebuilds the bookmark list each time the activity returns to the front, so bookmarks changed
	 * elsewhere show up. onResume also runs right after onCreate, so the first display is filled
	 * twice.
	 */
	public void onResume(){
		super.onResume();
		
		// Same flag scan as onCreate. The catName it builds is not applied to the button here, so
		// the label set in onCreate or by the dialog stays.
		String catString = "";
		int catNum = 0;
		String catName = "";
		//Animal
		if (settings.getInt("MORECAT_ANI", 1) == 1){
			catName = "Animal";
	    	catNum += 1;
	    	catString += "cat_animal = 'Y'";
		}
		
		//Body
		if (settings.getInt("MORECAT_BOD", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Body";
				catString += "cat_body = 'Y'";
			} else if(catNum == 2){
				catName += ", Body";
				catString += "OR cat_body = 'Y'";
			} else if(catNum == 3){
				catName += ", Body ...etc";
				catString += "OR cat_body = 'Y'";
			} else {
				catString += "OR cat_body = 'Y'";
			}
		}
		
		//Color
		if (settings.getInt("MORECAT_COL", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Color";
				catString += "cat_color = 'Y'";
			} else if(catNum == 2){
				catName += ", Color";
				catString += "OR cat_color = 'Y'";
			} else if(catNum == 3){
				catName += ", Color ...etc";
				catString += "OR cat_color = 'Y'";
			}else {
				catString += "OR cat_color = 'Y'";
			}
		}
		
		//Emotion
		if (settings.getInt("MORECAT_EMO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Emotion";
				catString += "cat_emotion = 'Y'";
			} else if(catNum == 2){
				catName += ", Emotion";
				catString += "OR cat_emotion = 'Y'";
			} else if(catNum == 3){
				catName += ", Emotion ...etc";
				catString += "OR cat_emotion = 'Y'";
			} else {
				catString += "OR cat_emotion = 'Y'";
			}
		}
		//Food
		if (settings.getInt("MORECAT_FOO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Food";
				catString += "cat_food = 'Y'";
			} else if(catNum == 2){
				catName += ", Food";
				catString += "OR cat_food = 'Y'";
			} else if(catNum == 3){
				catName += ", Food ...etc";
				catString += "OR cat_food = 'Y'";
			} else {
				catString += "OR cat_food = 'Y'";
			}
		}
		
		//People
		if (settings.getInt("MORECAT_PEO", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "People";
				catString += "cat_people = 'Y'";
			} else if(catNum == 2){
				catName += ", People";
				catString += "OR cat_people = 'Y'";
			} else if(catNum == 3){
				catName += ", People ...etc";
				catString += "OR cat_people = 'Y'";
			} else {
				catString += "OR cat_people = 'Y'";
			}
		}
		
		//Plant
		if (settings.getInt("MORECAT_PLA", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Plant";
				catString += "cat_plant = 'Y'";
			} else if(catNum == 2){
				catName += ", Plant";
				catString += "OR cat_plant = 'Y'";
			} else if(catNum == 3){
				catName += ", Plant ...etc";
				catString += "OR cat_plant = 'Y'";
			} else {
				catString += "OR cat_plant = 'Y'";
			}
		}
		
		//Possibility
		if (settings.getInt("MORECAT_POS", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Possibility";
				catString += "cat_possibility = 'Y'";
			} else if(catNum == 2){
				catName += ", Possibility";
				catString += "OR cat_possibility = 'Y'";
			} else if(catNum == 3){
				catName += ", Possibility ...etc";
				catString += "OR cat_possibility = 'Y'";
			} else {
				catString += "OR cat_possibility = 'Y'";
			}
		}
		//Situation
		if (settings.getInt("MORECAT_SIT", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Situation";
				catString += "cat_situation = 'Y'";
			} else if(catNum == 2){
				catName += ", Situation";
				catString += "OR cat_situation = 'Y'";
			} else if(catNum == 3){
				catName += ", Situation ...etc";
				catString += "OR cat_situation = 'Y'";
			} else {
				catString += "OR cat_situation = 'Y'";
			}
		}
		
		//Social
		if (settings.getInt("MORECAT_SOC", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Social";
				catString += "cat_social = 'Y'";
			} else if(catNum == 2){
				catName += ", Social";
				catString += "OR cat_social = 'Y'";
			} else if(catNum == 3){
				catName += ", Social ...etc";
				catString += "OR cat_social = 'Y'";
			} else {
				catString += "OR cat_social = 'Y'";
			}
		}
		//Transport
		if (settings.getInt("MORECAT_TRA", 1) == 1){
			catNum += 1;
			if(catNum == 1){
				catName = "Transport";
				catString += "cat_transport = 'Y'";
			} else if(catNum == 2){
				catName = "Transport";
				catString += "OR cat_transport = 'Y'";
			} else if(catNum == 3){
				catName = "Transport";
				catString += "OR cat_transport = 'Y'";
			} else {
				catString += "OR cat_transport = 'Y'";
			}
		}

		if (catNum == 11){
			recorddb.open();
			// Paging restarts at 20, dropping rows that earlier Load more taps added.
			c = recorddb.getBookmarkedIdiomList(20);
			current_bk_id = 20;
			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
				c.moveToFirst();
				mR_adapter.clear();
			    do {
			    	mR_adapter.add(c.getString(0));
					mR_adapter.notifyDataSetChanged();
			    } while (c.moveToNext());
			}
			
			c.close();
			
			c = recorddb.getBookmarkedIdiomNum();
			max_bk_id = Integer.parseInt(c.getString(0));
			if (current_bk_id < max_bk_id){
				mR_adapter.add("Load more idioms...");
			}
			if (max_bk_id == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
				moreemptybookmark.setVisibility(View.VISIBLE);
			} else {
				moreemptybookmark.setVisibility(View.GONE);
			}
			c.close();
			recorddb.close();
		} else {
			// Filter mode, identical to the match in onCreate.
			read_db.open();
			c = read_db.getIdiomByCategory(catString);
			
			recorddb.open();
			cr = recorddb.searchBookmarkIdiom("");
			
			boolean isbelong = false;

			if(cr.getCount() == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
			} else {
			
				if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
					cr.moveToFirst();
					mR_adapter.clear();
				    do {
				    	c.moveToFirst();
				    	do{
				    		if(cr.getString(0).equals(c.getString(0)) == true){
				    			mR_adapter.add(cr.getString(0));
				    			mR_adapter.notifyDataSetChanged();
				    			isbelong = true;
				    		}
				    	} while (c.moveToNext());
				    } while (cr.moveToNext());
				    
				    if (isbelong == false){
				    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
				    	mR_adapter.notifyDataSetChanged();
				    }
				}
			}
					
			c.close();
			cr.close();
			read_db.close();
			
			// Count of all bookmarks decides whether the empty message shows.
			c = recorddb.getBookmarkedIdiomNum();
			max_bk_id = Integer.parseInt(c.getString(0));
			
			if (max_bk_id == 0){
				mR_adapter.clear();
				mR_adapter.notifyDataSetChanged();
				moreemptybookmark.setVisibility(View.VISIBLE);
			} else {
				moreemptybookmark.setVisibility(View.GONE);
			}
			c.close();
			recorddb.close();
		}
	}
	
	/**
	 * Only defers to the base class; the platform calls this only for configuration changes the
	 * activity declares it handles.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Draws the two menu rows with the morelist layout, adding an icon chosen by the start of the
	 * label.
	 */
	public class MoreAdapter extends ArrayAdapter<String> {

        /**
         * Same list the base adapter holds, kept to read a row's label by position.
         */
        private ArrayList<String> items;

        public MoreAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A layout is inflated only when there is no recycled view to reuse.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.morelist, null);
            }
            String o = items.get(position);
            if (o != null) {
            	    // startsWith, so any label beginning with Bookmarked idioms or Info gets the
            	    // matching icon.
            	    if(o.toString().startsWith("Bookmarked idioms") == true){
            		   	ImageView iv = (ImageView) v.findViewById(R.id.moreLefticon);
            		   	iv.setImageResource(R.drawable.bookmark);
            		   	iv.setVisibility(View.VISIBLE);
            	    } else if(o.toString().startsWith("Info") == true){
            		   	ImageView iv = (ImageView) v.findViewById(R.id.moreLefticon);
            		   	iv.setImageResource(R.drawable.info_grey);
            		   	iv.setVisibility(View.VISIBLE);
            	    }
            	    
            	    // Every non-null item gets its label, whichever icon branch ran.
            	    TextView tv = (TextView) v.findViewById(R.id.moretext);
           		   	tv.setText(o.toString());
           		   
            }
            return v;
        }
	}
	
	/**
	 * Handles the two menu rows by exact label; a tap on any other label does nothing.
	 */
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) { 
		if (l.getItemAtPosition(position).toString().equals("Info")){
			// Info page: both bookmark views and the detail page are hidden too, so only page2
			// shows.
			current_page_no = 2;
			lvItems.setVisibility(View.GONE);
			page2.setVisibility(View.VISIBLE);
			page2BackButton.setVisibility(View.VISIBLE);
			morereadlv.setVisibility(View.GONE);
			morepage0.setVisibility(View.GONE);
			morepage1.setVisibility(View.GONE);
			
			// Records a trophy under the key B3 through Trophy; the delete handler uses B2 the
			// same way.
			trophy.setTrophy("B3");
			
		} else if(l.getItemAtPosition(position).toString().equals("Bookmarked idioms")){
			// Bookmarks page: the list is rebuilt from the current flags before being shown.
			current_page_no = 1;
			
			String resetcatString = "";
	    	int resetcatNum = 0;
	    	//Animal
			if (settings.getInt("MORECAT_ANI", 1) == 1){
		    	resetcatNum += 1;
		    	resetcatString += "cat_animal = 'Y'";
			}
			
			//Body
			if (settings.getInt("MORECAT_BOD", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_body = 'Y'";
				} else {
					resetcatString += "OR cat_body = 'Y'";
				}
			}
			
			//Color
			if (settings.getInt("MORECAT_COL", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_color = 'Y'";
				} else {
					resetcatString += "OR cat_color = 'Y'";
				}
			}
			
			//Emotion
			if (settings.getInt("MORECAT_EMO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_emotion = 'Y'";
				} else {
					resetcatString += "OR cat_emotion = 'Y'";
				}
			}
			
			//Food
			if (settings.getInt("MORECAT_FOO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_food = 'Y'";
				} else {
					resetcatString += "OR cat_food = 'Y'";
				}
			}
			
			//People
			if (settings.getInt("MORECAT_PEO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_people = 'Y'";
				} else {
					resetcatString += "OR cat_people = 'Y'";
				}
			}
			
			//Plant
			if (settings.getInt("MORECAT_PLA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_plant = 'Y'";
				} else {
					resetcatString += "OR cat_plant = 'Y'";
				}
			}
			
			//Possibility
			if (settings.getInt("MORECAT_POS", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_possibility = 'Y'";
				} else {
					resetcatString += "OR cat_possibility = 'Y'";
				}
			}
			
			//Situation
			if (settings.getInt("MORECAT_SIT", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_situation = 'Y'";
				} else {
					resetcatString += "OR cat_situation = 'Y'";
				}
			}
			
			//Social
			if (settings.getInt("MORECAT_SOC", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_social = 'Y'";
				} else {
					resetcatString += "OR cat_social = 'Y'";
				}
			}
			
			//Transport
			if (settings.getInt("MORECAT_TRA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_transport = 'Y'";
				} else {
					resetcatString += "OR cat_transport = 'Y'";
				}
			}
			
			// Same two modes as onCreate: paging when all eleven are on, the category match
			// otherwise.
			if (resetcatNum == 11){
				recorddb.open();
				c = recorddb.getBookmarkedIdiomList(20);
				current_bk_id = 20;
				if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
					c.moveToFirst();
					mR_adapter.clear();
				    do {
				    	mR_adapter.add(c.getString(0));
						mR_adapter.notifyDataSetChanged();
				    } while (c.moveToNext());
				}
				
				c.close();
				
				c = recorddb.getBookmarkedIdiomNum();
				max_bk_id = Integer.parseInt(c.getString(0));
				if (current_bk_id < max_bk_id){
					mR_adapter.add("Load more idioms...");
				}
				if (max_bk_id == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
					moreemptybookmark.setVisibility(View.VISIBLE);
				} else {
					moreemptybookmark.setVisibility(View.GONE);
				}
				
				c.close();
				recorddb.close();
			} else {
				// This filter branch closes both databases without the count query, so
				// moreemptybookmark keeps its last state.
				read_db.open();
				c = read_db.getIdiomByCategory(resetcatString);
				
				recorddb.open();
				cr = recorddb.searchBookmarkIdiom("");
				
				boolean isbelong = false;
				
				if(cr.getCount() == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
				} else {
				
					if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
						cr.moveToFirst();
						mR_adapter.clear();
					    do {
					    	c.moveToFirst();
					    	do{
					    		if(cr.getString(0).equals(c.getString(0)) == true){
					    			mR_adapter.add(cr.getString(0));
					    			mR_adapter.notifyDataSetChanged();
					    			isbelong = true;
					    		}
					    	} while (c.moveToNext());
					    } while (cr.moveToNext());
					    
					    if (isbelong == false){
					    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
					    	mR_adapter.notifyDataSetChanged();
					    }
					}
				}
						
				read_db.close();
				c.close();
				recorddb.close();
				cr.close();
			}
			
			// Hides the menu and any earlier idiom page, and shows the bookmark page and list.
			lvItems.setVisibility(View.GONE);
			page1.setVisibility(View.VISIBLE);
			page1BackButton.setVisibility(View.VISIBLE);
			morereadlv.setVisibility(View.VISIBLE);
			morepage0.setVisibility(View.VISIBLE);
			morepage1.setVisibility(View.GONE);
				
    	}
	}
	
	/**
	 * Steps back one level by current_page_no. 0 asks to exit, 2 and 1 return to the menu, 11
	 * leaves the detail page, and 12 leaves search results by rebuilding the list.
	 */
	@Override
	public void onBackPressed(){
		
		if (current_page_no == 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
			builder.setMessage("Are you sure you want to exit?")
				   .setCancelable(false)
				   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   // finish ends the activity only after Yes; No just closes the dialog.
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
			
		}else if (current_page_no == 2){	
			// Info page back to the menu.
			current_page_no = 0;
			page2.setVisibility(View.GONE);
        	lvItems.setVisibility(View.VISIBLE);
        	page2BackButton.setVisibility(View.GONE);
		
    	}else if (current_page_no == 1){	
    		// Bookmarks page back to the menu; the bookmark list is hidden along with its page.
    		current_page_no = 0;
        	page1.setVisibility(View.GONE);
        	lvItems.setVisibility(View.VISIBLE);
        	page1BackButton.setVisibility(View.GONE);
        	morereadlv.setVisibility(View.GONE);
        	
    	}else if (current_page_no == 11){	
    		// Detail back to the list without reloading, so if the idiom was opened from search
    		// results, those results are still shown.
    		current_page_no = 1;
    		morepage1.setVisibility(View.GONE);
			morereadlv.setVisibility(View.VISIBLE);
			morepage0.setVisibility(View.VISIBLE);
    		
    	}else if (current_page_no == 12){
    		// Search results back to the list: the term is dropped and the list rebuilt from the
    		// flags alone.
    		current_page_no = 1;
    		

			String resetcatString = "";
	    	int resetcatNum = 0;
	    	//Animal
			if (settings.getInt("MORECAT_ANI", 1) == 1){
		    	resetcatNum += 1;
		    	resetcatString += "cat_animal = 'Y'";
			}
			
			//Body
			if (settings.getInt("MORECAT_BOD", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_body = 'Y'";
				} else {
					resetcatString += "OR cat_body = 'Y'";
				}
			}
			
			//Color
			if (settings.getInt("MORECAT_COL", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_color = 'Y'";
				} else {
					resetcatString += "OR cat_color = 'Y'";
				}
			}
			
			//Emotion
			if (settings.getInt("MORECAT_EMO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_emotion = 'Y'";
				} else {
					resetcatString += "OR cat_emotion = 'Y'";
				}
			}
			
			//Food
			if (settings.getInt("MORECAT_FOO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_food = 'Y'";
				} else {
					resetcatString += "OR cat_food = 'Y'";
				}
			}
			
			//People
			if (settings.getInt("MORECAT_PEO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_people = 'Y'";
				} else {
					resetcatString += "OR cat_people = 'Y'";
				}
			}
			
			//Plant
			if (settings.getInt("MORECAT_PLA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_plant = 'Y'";
				} else {
					resetcatString += "OR cat_plant = 'Y'";
				}
			}
			
			//Possibility
			if (settings.getInt("MORECAT_POS", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_possibility = 'Y'";
				} else {
					resetcatString += "OR cat_possibility = 'Y'";
				}
			}
			
			//Situation
			if (settings.getInt("MORECAT_SIT", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_situation = 'Y'";
				} else {
					resetcatString += "OR cat_situation = 'Y'";
				}
			}
			
			//Social
			if (settings.getInt("MORECAT_SOC", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_social = 'Y'";
				} else {
					resetcatString += "OR cat_social = 'Y'";
				}
			}
			
			//Transport
			if (settings.getInt("MORECAT_TRA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_transport = 'Y'";
				} else {
					resetcatString += "OR cat_transport = 'Y'";
				}
			}
			
			// With all eleven on, paging restarts at 20 as in onCreate.
			if (resetcatNum == 11){
				recorddb.open();
				c = recorddb.getBookmarkedIdiomList(20);
				current_bk_id = 20;
				if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
					c.moveToFirst();
					mR_adapter.clear();
				    do {
				    	mR_adapter.add(c.getString(0));
						mR_adapter.notifyDataSetChanged();
				    } while (c.moveToNext());
				}
				
				c.close();
				
				c = recorddb.getBookmarkedIdiomNum();
				max_bk_id = Integer.parseInt(c.getString(0));
				if (current_bk_id < max_bk_id){
					mR_adapter.add("Load more idioms...");
				}
				if (max_bk_id == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
					moreemptybookmark.setVisibility(View.VISIBLE);
				} else {
					moreemptybookmark.setVisibility(View.GONE);
				}
				
				c.close();
				recorddb.close();
			} else {
				// Filter mode rebuild, followed by the count check that toggles the empty message.
				read_db.open();
				c = read_db.getIdiomByCategory(resetcatString);
				
				recorddb.open();
				cr = recorddb.searchBookmarkIdiom("");
				
				boolean isbelong = false;
				
				if(cr.getCount() == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
				} else {
				
					if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
						cr.moveToFirst();
						mR_adapter.clear();
					    do {
					    	c.moveToFirst();
					    	do{
					    		if(cr.getString(0).equals(c.getString(0)) == true){
					    			mR_adapter.add(cr.getString(0));
					    			mR_adapter.notifyDataSetChanged();
					    			isbelong = true;
					    		}
					    	} while (c.moveToNext());
					    } while (cr.moveToNext());
					    
					    if (isbelong == false){
					    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
					    	mR_adapter.notifyDataSetChanged();
					    }
					}
				}
						
				c.close();
				cr.close();
				read_db.close();
				
				c = recorddb.getBookmarkedIdiomNum();
				max_bk_id = Integer.parseInt(c.getString(0));
				
				if (max_bk_id == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
					moreemptybookmark.setVisibility(View.VISIBLE);
				} else {
					moreemptybookmark.setVisibility(View.GONE);
				}
				
				c.close();
				recorddb.close();
			}
    	}
	}
	
	/**
	 * Click target for buttons in bookmark rows, chosen by the row's label. BACK to full list.
	 * rebuilds the list, Load more idioms... extends the paged list, and any other text is treated
	 * as an idiom name and opens its detail page.
	 */
	public void myMoreClickHandler(View v) {
		 // The label comes from the first child of the clicked view's parent, so the row layout
		 // must keep a LinearLayout whose child 0 is the Button.
		 LinearLayout vwParentRow = (LinearLayout)v.getParent();
		 Button child = (Button)vwParentRow.getChildAt(0); 
		 idiom = child.getText().toString();
		 
    	if(idiom.equals("BACK to full list.") == true){
    		// Returning from a search shows the list again as page 1, rebuilt from the flags as in
    		// onCreate.
    		current_page_no = 1;
			
			String resetcatString = "";
	    	int resetcatNum = 0;
	    	//Animal
			if (settings.getInt("MORECAT_ANI", 1) == 1){
		    	resetcatNum += 1;
		    	resetcatString += "cat_animal = 'Y'";
			}
			
			//Body
			if (settings.getInt("MORECAT_BOD", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_body = 'Y'";
				} else {
					resetcatString += "OR cat_body = 'Y'";
				}
			}
			
			//Color
			if (settings.getInt("MORECAT_COL", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_color = 'Y'";
				} else {
					resetcatString += "OR cat_color = 'Y'";
				}
			}
			
			//Emotion
			if (settings.getInt("MORECAT_EMO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_emotion = 'Y'";
				} else {
					resetcatString += "OR cat_emotion = 'Y'";
				}
			}
			
			//Food
			if (settings.getInt("MORECAT_FOO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_food = 'Y'";
				} else {
					resetcatString += "OR cat_food = 'Y'";
				}
			}
			
			//People
			if (settings.getInt("MORECAT_PEO", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_people = 'Y'";
				} else {
					resetcatString += "OR cat_people = 'Y'";
				}
			}
			
			//Plant
			if (settings.getInt("MORECAT_PLA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_plant = 'Y'";
				} else {
					resetcatString += "OR cat_plant = 'Y'";
				}
			}
			
			//Possibility
			if (settings.getInt("MORECAT_POS", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_possibility = 'Y'";
				} else {
					resetcatString += "OR cat_possibility = 'Y'";
				}
			}
			
			//Situation
			if (settings.getInt("MORECAT_SIT", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_situation = 'Y'";
				} else {
					resetcatString += "OR cat_situation = 'Y'";
				}
			}
			
			//Social
			if (settings.getInt("MORECAT_SOC", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_social = 'Y'";
				} else {
					resetcatString += "OR cat_social = 'Y'";
				}
			}
			
			//Transport
			if (settings.getInt("MORECAT_TRA", 1) == 1){
				resetcatNum += 1;
				if(resetcatNum == 1){
					resetcatString += "cat_transport = 'Y'";
				} else {
					resetcatString += "OR cat_transport = 'Y'";
				}
			}
			
			if (resetcatNum == 11){
				recorddb.open();
				c = recorddb.getBookmarkedIdiomList(20);
				current_bk_id = 20;
				if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
					c.moveToFirst();
					mR_adapter.clear();
				    do {
				    	mR_adapter.add(c.getString(0));
						mR_adapter.notifyDataSetChanged();
				    } while (c.moveToNext());
				}
				
				c.close();
				c = recorddb.getBookmarkedIdiomNum();
				max_bk_id = Integer.parseInt(c.getString(0));
				if (current_bk_id < max_bk_id){
					mR_adapter.add("Load more idioms...");
				}
				if (max_bk_id == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
					moreemptybookmark.setVisibility(View.VISIBLE);
				} else {
					moreemptybookmark.setVisibility(View.GONE);
				}
				
				c.close();
				recorddb.close();
			} else {
				read_db.open();
				c = read_db.getIdiomByCategory(resetcatString);
				
				recorddb.open();
				cr = recorddb.searchBookmarkIdiom("");
				
				boolean isbelong = false;
				
				if(cr.getCount() == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
				} else {
				
					if (cr != null && !cr.isAfterLast() && !cr.isBeforeFirst() && cr.getCount() > 0) {
						cr.moveToFirst();
						mR_adapter.clear();
					    do {
					    	c.moveToFirst();
					    	do{
					    		if(cr.getString(0).equals(c.getString(0)) == true){
					    			mR_adapter.add(cr.getString(0));
					    			mR_adapter.notifyDataSetChanged();
					    			isbelong = true;
					    		}
					    	} while (c.moveToNext());
					    } while (cr.moveToNext());
					    
					    if (isbelong == false){
					    	mR_adapter.add("No bookmarked idiom(s) belong(s) to the category/categories.");
					    	mR_adapter.notifyDataSetChanged();
					    }
					}
				}
						
				c.close();
				cr.close();
				read_db.close();
				
				c = recorddb.getBookmarkedIdiomNum();
				max_bk_id = Integer.parseInt(c.getString(0));
				
				if (max_bk_id == 0){
					mR_adapter.clear();
					mR_adapter.notifyDataSetChanged();
					moreemptybookmark.setVisibility(View.VISIBLE);
				} else {
					moreemptybookmark.setVisibility(View.GONE);
				}
				
				c.close();
				recorddb.close();
			}
	    } else if (idiom.equals("Load more idioms...")){
	    	// The marker row is removed before new names are appended, so if more remain it can be
	    	// added back as the last row.
	    	mR_adapter.remove("Load more idioms...");
	    	recorddb.open();
	    	// The cursor holds the next page of 20 rows. A row equal to the current last item is
	    	// skipped.
	    	c = recorddb.getBookmarkedIdiomList(current_bk_id + 20);
	    	// current_bk_id is raised before the count check, so the comparison below uses the new
	    	// limit.
	    	current_bk_id += 20;
			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
				c.moveToFirst();
			    do {
			    	if (c.getString(0).equals(mR_adapter.getItem(mR_adapter.getCount() - 1)) != true){
			    		mR_adapter.add(c.getString(0));
						mR_adapter.notifyDataSetChanged();
			    	}
			    } while (c.moveToNext());
			}
			
			c.close();
			c = recorddb.getBookmarkedIdiomNum();
			max_bk_id = Integer.parseInt(c.getString(0));
			// Example: with 45 bookmarks, the limit goes to 40 and 40 < 45 adds the marker again;
			// the next tap goes to 60 and no marker follows.
			if (current_bk_id < max_bk_id){
				mR_adapter.add("Load more idioms...");
			}
			// The list is not cleared here, unlike other rebuilds; only the empty message follows
			// the count.
			if (max_bk_id == 0){
				moreemptybookmark.setVisibility(View.VISIBLE);
			} else {
				moreemptybookmark.setVisibility(View.GONE);
			}
			
			c.close();
			recorddb.close();
		} else {
    		// Opening an idiom: page 11, so back returns to the list without reloading it.
    		current_page_no = 11;
			read_db.open();
			
			// The code treats each row as one meaning: column 1 identifies the idiom, columns 2 to
			// 7 hold meaning and example texts, and columns 8 to 18 hold category flags.
			c = read_db.getIdiom(idiom);
			// Column 1 of the previous row. A change marks the start of a new idiom, which gets
			// the category header; an equal value means another meaning of the same idiom.
			String idiomcheack = "";
			int meaningno = 0;

			// Cleared first because all later text is appended; otherwise the previous idiom's
			// text would stay.
			morepage1content.setText("");

			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
				c.moveToFirst();
			    do {
			    	if (c.getString(1).equals(idiomcheack) != true){
			    		idiomcheack = c.getString(1);
					
			    		String meaningcol = c.getString(2);
			    		String meaningTraditional = c.getString(3);
			    	
			    		String examplecol = c.getString(4);
			    		String exampleTraditional = c.getString(5);
			    		String meaningSimplified = c.getString(6);
			    		String exampleSimplified = c.getString(7);
			    	
			    		// The eleven flags follow the same order as the MORECAT keys, and each is
			    		// compared with Y.
			    		String animal = c.getString(8);
			    		String body = c.getString(9);
			    		String color = c.getString(10);
			    		String emotion = c.getString(11);
			    		String food = c.getString(12);
			    		String people = c.getString(13);
			    		String plant = c.getString(14);
			    		String possibility = c.getString(15);
			    		String situation = c.getString(16);
			    		String social = c.getString(17);
			    		String transport = c.getString(18);
			    	
			    		// Each Y flag appends its name plus a trailing space. Example: Animal and
			    		// Food set to Y give "Animal Food ".
			    		String categoryname = "";
						
			    		if (animal.equals("Y") == true){
			    			categoryname = "Animal ";
			    		}
						if (body.equals("Y") == true){
							categoryname += "Body ";
						}
						if (color.equals("Y") == true){
							categoryname += "Color ";
						}
						if (emotion.equals("Y") == true){
							categoryname += "Emotion ";
						}
						if (food.equals("Y") == true){
							categoryname += "Food ";
						}
						if (people.equals("Y") == true){
							categoryname += "People ";
						}
						if (plant.equals("Y") == true){
							categoryname += "Plant ";
						}
						if (possibility.equals("Y") == true){
							categoryname += "Possibility ";
						}
						if (situation.equals("Y") == true){
							categoryname += "Situation ";
						}
						if (social.equals("Y") == true){
							categoryname += "Social ";
						}
						if (transport.equals("Y") == true){
							categoryname += "Transport ";
						}
    
			    		// Position 0 shows English only. Position 1 adds meaningTraditional and
			    		// exampleTraditional, and position 2 adds the simplified pair. Any other
			    		// position appends nothing for this row.
			    		switch(translation.getSelectedItemPosition()){
			    			case 0:
			    				morepage1content.append("Category:<br>"+categoryname + "<br>" +
			    					"Meaning : <br>" + meaningcol +"<br>" +
			    					"Example: <br>" + examplecol +"<br><br>");
								break;
			    			case 1: 
			    				morepage1content.append("Category:<br>"+categoryname + "<br>" + 
			    					"Meaning : <br>" + meaningcol +"<br>"+ "意思 : <br>" + meaningTraditional +"<br>" +
			    					"Example: <br>" + examplecol +"<br>"+ "例句: <br>" + exampleTraditional +"<br><br>");
								break;
			    			case 2:
			    				morepage1content.append("Category:<br>"+categoryname + "<br>" +
			    					"Meaning : <br>" + meaningcol +"<br>"+ "意思 : <br>" + meaningSimplified +"<br>" +
			    					"Example: <br>" + examplecol +"<br>"+ "例句: <br>" + exampleSimplified +"<br><br>");
								break;
			    		}
			    		
			    		// the first meaning of an idiom counts as number 1
			    		meaningno = 1;
			    	} else{
			    		// Later rows of the same idiom are numbered. Example: three rows give the
			    		// header block, then Meaning 2, then Meaning 3.
			    		meaningno += 1;
					
			    		String meaningcol = c.getString(2);
			    		String meaningTraditional = c.getString(3);
			    	
			    		String examplecol = c.getString(4);
			    		String exampleTraditional = c.getString(5);
			    		String meaningSimplified = c.getString(6);
			    		String exampleSimplified = c.getString(7);
			    	
			    		// Same three-way choice as the first row, but with numbered labels and no
			    		// category header.
			    		switch(translation.getSelectedItemPosition()){
			    			case 0:
			    				morepage1content.append("Meaning " + Integer.toString(meaningno) + ": <br>" + meaningcol +"<br>" +
								"Example: <br>" +  examplecol +"<br><br>");
								break;
			    			case 1:
			    				morepage1content.append("Meaning " + Integer.toString(meaningno) + ": <br>" + meaningcol +"<br>" +"意思" + Integer.toString(meaningno) + ": <br>" + meaningTraditional +"<br>" +
			    				"Example: <br>" + examplecol +"<br>"+"例句: <br>" +  exampleTraditional + "<br><br>");
								break;
			    			case 2: 
			    				morepage1content.append("Meaning " + Integer.toString(meaningno) + ": <br>" + meaningcol  +"<br>" +"意思 " + Integer.toString(meaningno) + ": <br>" + meaningSimplified +"<br>" +
			    				"Example: <br>" + examplecol +"<br>"+"例句: <br>" +  exampleSimplified + "<br><br>");
								break;
			    		}
			    	}
			    	idiomcheack = c.getString(1);
			    } while (c.moveToNext());
			    
			}
									
			c.close();
			read_db.close();
			
			// The title is the tapped text, which the delete button later reads back as the
			// bookmark name.
			morepage1title.setText(idiom);
			
			morepage1content.append("Please get <a href=https://play.google.com/store/apps/details?id=com.example.idioms_full>FULL version for FREE</a> to have full list of idioms!<br>");
			morepage1content.append("[END OF PAGE]");
			// Up to here the text is HTML source. Reading it back and passing it through
			// Html.fromHtml renders the br tags and the link in one step, which is why content is
			// appended as plain text first.
			morepage1content.setText(Html.fromHtml(morepage1content.getText().toString()));
			// Makes the appended link respond to taps.
			morepage1content.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Shows only the detail page; the menu, the list and its container are hidden.
			morepage0.setVisibility(View.GONE);
			lvItems.setVisibility(View.GONE);
			morereadlv.setVisibility(View.GONE);
			morepage1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Closes the last cursor held in c and both databases as the activity ends. c is always
	 * assigned during onCreate, so it is set by this point.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		c.close();
		read_db.close();
		recorddb.close();
	}
	
	public void onPause(){
		super.onPause();
		  
        // Hides the keyboard when the activity leaves the foreground so it does not stay open over
        // the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(moresearcheditText.getWindowToken(), 0);
	}
	
	/**
	 * Draws bookmark rows. The two message strings show as plain text with the button hidden;
	 * every other string, including the command rows, shows as a button whose label
	 * myMoreClickHandler reads.
	 */
	public class MoreReadAdapter extends ArrayAdapter<String> {

        /**
         * Same list the base adapter holds, read by position in getView.
         */
        private ArrayList<String> items1;

        public MoreReadAdapter(Context context, int textViewResourceId, ArrayList<String> items1) {
                super(context, textViewResourceId, items1);
                this.items1 = items1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A layout is inflated only when there is no recycled row to reuse.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.morereadtabresult, null);
            }
            String o1 = items1.get(position);
            if (o1 != null) {
            	// Both visibility calls run in every branch because rows are recycled: a view that
            	// was a button row may come back as a message row.
            	if (o1.equals("No Result.") == true){
            		TextView tt = (TextView) v.findViewById(R.id.morereadtext);
            		tt.setText(o1);
            		tt.setVisibility(View.VISIBLE);
            		
            		Button tb = (Button) v.findViewById(R.id.morereadbutton);
            		tb.setVisibility(View.GONE);
            	} else if (o1.equals("No bookmarked idiom(s) belong(s) to the category/categories.") == true){
            		TextView tt = (TextView) v.findViewById(R.id.morereadtext);
            		tt.setText(o1);
            		tt.setVisibility(View.VISIBLE);
            		
            		Button tb = (Button) v.findViewById(R.id.morereadbutton);
            		tb.setVisibility(View.GONE);
            	} else{
            		// Idiom names and the Load more and BACK rows all become buttons, with the
            		// text view hidden.
            		Button tb = (Button) v.findViewById(R.id.morereadbutton);
            		tb.setText(o1);
            		tb.setVisibility(View.VISIBLE);
        		   
            		TextView tt = (TextView) v.findViewById(R.id.morereadtext);
            		tt.setVisibility(View.GONE);
            	}
            }
            return v;
        }
	}
	
	/**
	 * Builds a message dialog with one neutral Ok button but does not show it, so the caller calls
	 * show. The empty handler is enough because AlertDialog buttons dismiss the dialog after their
	 * listener runs.
	 */
	private AlertDialog morecreateDialogBox(String message){
        return new AlertDialog.Builder(MoreActivity.this)
            .setMessage(message)
            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
            	
				}
            })
            .create();
    }

}
