/*
 * Shows a list of idioms filtered by eleven category flags kept in SharedPreferences, with keyword
 * search, a category picker dialog, paging of the full list and a detail page with optional
 * Chinese translations and bookmarking. Each handler rebuilds an SQL OR-condition from the saved
 * flags, queries the idiom DBAdapter, and copies the cursor's first column into the list adapter.
 * The shared cursor field c, the fullList flag, the paging bound current_red_id and the last
 * tapped idiom tie the handlers together. The bookmark button relies on myClickHandler having
 * stored a tapped idiom before the detail page was shown.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * Activity with two pages in one layout: page0 holds the search bar and list, page1 the detail
 * text for one idiom. Switching between them is done by changing view visibility rather than
 * starting another activity, so the back key and the page1 back button must restore the list by
 * hand.
 */
public class ReadActivity extends ListActivity {
    /**
     * Adapter for the idiom database named "mydb". Every query opens it just before use and closes
     * it right after reading the cursor, so no connection stays open between user actions.
     */
    DBAdapter read_db = new DBAdapter(this, "mydb");
    /**
     * Adapter for the separate "recorddb" database; in this class only the bookmark button opens
     * it, to check for and insert bookmarked idioms.
     */
    DBAdapter recorddb = new DBAdapter(this, "recorddb");
    /**
     * One cursor field shared by every query in the class. Each handler reassigns it and closes it
     * at the end, so it only holds a live result while a handler is running.
     */
    Cursor c;
    /**
     * The list page (search bar, category button, list); hidden while the detail page is shown.
     */
    RelativeLayout page0;
    /**
     * The detail page for one idiom; shown by myClickHandler and hidden again by the page1 back
     * button or the back key.
     */
    RelativeLayout page1;
    TextView page1content;
    TextView page1title;
    ListView lvItems;
    /**
     * Text of the last tapped list row, set in myClickHandler. The detail page title and the
     * bookmark button both read it, so bookmarking always acts on the idiom whose detail page was
     * last opened.
     */
    String idiom;
    /**
     * 1 while the list shows the category or full listing, 0 after a search with a non-empty
     * keyword. onBackPressed reads it to choose between asking to exit and restoring the listing.
     */
    int fullList = 1;
    /**
     * Paging ceiling compared with current_red_id after each "Load more" tap. With steps of 50 the
     * bound goes 50 then 100, and 100 is not below 99, so the "Load more idioms..." row is offered
     * after the first page only.
     */
    int max_red_id = 99;
    /**
     * Upper bound last passed to getIdiomList; set to 50 whenever the full list is reloaded and
     * raised by 50 on each "Load more" tap.
     */
    int current_red_id = 0;
    EditText readsearcheditText = null;
    ViewFlipper mViewFlipper;
    SharedPreferences settings;
    Spinner translation;
    Button categoryButton;
    Trophy trophy;

    /**
     * List adapter behind the activity's ListView; every handler clears it and refills it with
     * idiom strings or with the marker rows "No Result.", "Load more idioms..." and "BACK to full
     * list.".
     */
    private ReadAdapter m_adapter;
    /**
     * Backing list given to the adapter; it is changed only through the adapter's add, remove and
     * clear.
     */
    private ArrayList<String> read = null;

    /**
     * Sets up the translation spinner, builds the first list from the saved category flags, and
     * attaches every listener. The listeners read the settings, translation and view fields
     * assigned earlier in this method, so those assignments must stay ahead of them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readtab);

        trophy = new Trophy(this);
        // The spinner positions matter: position 0, 1 or 2 is saved under "TRANS" and picks the
        // case in the translation switch in myClickHandler, so the entries must keep this order.
        String[] transitem = new String[3];
        transitem[0] = "OFF";
        transitem[1] = "繁中";// Traditional Chinese
        transitem[2] = "简中";// Simplified Chinese
        ArrayAdapter<String> TRANS_ADAPTER = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, transitem);
        TRANS_ADAPTER
                .setDropDownViewResource(R.layout.spinner_layout);

        // restore translation preference
        settings = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
        // Saved position, or on first run the integer in R.string.lang; parseInt throws
        // NumberFormatException if that resource is not a plain decimal, and the value should be
        // 0, 1 or 2 to match the spinner entries.
        int TRANS = settings.getInt("TRANS", Integer.parseInt(this.getString(R.string.lang)));
        translation = (Spinner) findViewById(R.id.translation);
        translation.setAdapter(TRANS_ADAPTER);
        translation.setSelection(TRANS);
        categoryButton = (Button) findViewById(R.id.readcategorybutton);
        // catwhere collects the SQL condition, catstr the short label for the category button, and
        // catcount how many flags are on so far.
        String catwhere = "";
        String catstr = "";
        int catcount = 0;

        // tune to desired category selection
        int CAT_ANI = settings.getInt("CAT_ANI", 1);
        // The default of 1 means a missing key counts as selected, so on first run every category
        // is on and the button reads "All". Animal is tested first, so it can start both strings
        // without checking the count.
        if (CAT_ANI == 1) {
            catstr = "Animal";
            catwhere = catwhere + "cat_animal = 'Y'";
            catcount = 1;
        }
        int CAT_BOD = settings.getInt("CAT_BOD", 1);
        // Same pattern for each later category: at count 1 it starts the label, at 2 it appends ",
        // Name", at 3 it appends ", Name ...etc", and past 3 it only extends the condition.
        // Example: Animal, Color, Food and Plant on gives the label "Animal, Color, Food ...etc"
        // and four clauses.
        if (CAT_BOD == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Body";
                catwhere = catwhere + "cat_body = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Body";
                catwhere = catwhere + "OR cat_body = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Body ...etc";
                catwhere = catwhere + "OR cat_body = 'Y'";
            } else
                catwhere = catwhere + "OR cat_body = 'Y'";
        }
        int CAT_COL = settings.getInt("CAT_COL", 1);
        if (CAT_COL == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Color";
                catwhere = catwhere + "cat_color = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Color";
                catwhere = catwhere + "OR cat_color = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Color ...etc";
                catwhere = catwhere + "OR cat_color = 'Y'";
            } else
                catwhere = catwhere + "OR cat_color = 'Y'";
        }
        int CAT_EMO = settings.getInt("CAT_EMO", 1);
        if (CAT_EMO == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Emotion";
                catwhere = catwhere + "cat_emotion = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Emotion";
                catwhere = catwhere + "OR cat_emotion = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Emotion ...etc";
                catwhere = catwhere + "OR cat_emotion = 'Y'";
            } else
                catwhere = catwhere + "OR cat_emotion = 'Y'";
        }
        int CAT_FOO = settings.getInt("CAT_FOO", 1);
        if (CAT_FOO == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Food";
                catwhere = catwhere + "cat_food = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Food";
                catwhere = catwhere + "OR cat_food = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Food ...etc";
                catwhere = catwhere + "OR cat_food = 'Y'";
            } else
                catwhere = catwhere + "OR cat_food = 'Y'";
        }
        int CAT_PEO = settings.getInt("CAT_PEO", 1);
        if (CAT_PEO == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "People";
                catwhere = catwhere + "cat_people = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", People";
                catwhere = catwhere + "OR cat_people = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", People ...etc";
                catwhere = catwhere + "OR cat_people = 'Y'";
            } else
                catwhere = catwhere + "OR cat_people = 'Y'";
        }
        int CAT_PLA = settings.getInt("CAT_PLA", 1);
        if (CAT_PLA == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Plant";
                catwhere = catwhere + "cat_plant = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Plant";
                catwhere = catwhere + "OR cat_plant = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Plant ...etc";
                catwhere = catwhere + "OR cat_plant = 'Y'";
            } else
                catwhere = catwhere + "OR cat_plant = 'Y'";
        }
        int CAT_POS = settings.getInt("CAT_POS", 1);
        if (CAT_POS == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Possibility";
                catwhere = catwhere + "cat_possibility = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Possibility";
                catwhere = catwhere + "OR cat_possibility = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Possibility ...etc";
                catwhere = catwhere + "OR cat_possibility = 'Y'";
            } else
                catwhere = catwhere + "OR cat_possibility = 'Y'";
        }
        int CAT_SIT = settings.getInt("CAT_SIT", 1);
        if (CAT_SIT == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Situation";
                catwhere = catwhere + "cat_situation = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Situation";
                catwhere = catwhere + "OR cat_situation = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Situation ...etc";
                catwhere = catwhere + "OR cat_situation = 'Y'";
            } else
                catwhere = catwhere + "OR cat_situation = 'Y'";
        }
        int CAT_SOC = settings.getInt("CAT_SOC", 1);
        if (CAT_SOC == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Social";
                catwhere = catwhere + "cat_social = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Social";
                catwhere = catwhere + "OR cat_social = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Social ...etc";
                catwhere = catwhere + "OR cat_social = 'Y'";
            } else
                catwhere = catwhere + "OR cat_social = 'Y'";
        }
        int CAT_TRA = settings.getInt("CAT_TRA", 1);
        if (CAT_TRA == 1) {
            catcount++;
            if (catcount == 1) {
                catstr = "Transport";
                catwhere = catwhere + "cat_transport = 'Y'";
            } else if (catcount == 2) {
                catstr = catstr + ", Transport";
                catwhere = catwhere + "OR cat_transport = 'Y'";
            } else if (catcount == 3) {
                catstr = catstr + ", Transport ...etc";
                catwhere = catwhere + "OR cat_transport = 'Y'";
            } else
                catwhere = catwhere + "OR cat_transport = 'Y'";
        }

        // 11 is the number of flags tested above, so this branch is taken only when every category
        // is on; the long label is then replaced by "All".
        if (catcount == 11) {
            categoryButton.setText("All");
        } else {
            categoryButton.setText(catstr);
        }
        // The list and adapter are created before setListAdapter and before any query fills them.
        read = new ArrayList<String>();
        read_db.open();
        // Each row is inflated from readtabresult by ReadAdapter.getView, which turns idiom rows
        // into buttons and the "No Result." row into plain text.
        this.m_adapter = new ReadAdapter(this, R.layout.readtabresult, read);
        page0 = (RelativeLayout) findViewById(R.id.page0);
        page1 = (RelativeLayout) findViewById(R.id.page1);
        lvItems = getListView();
        setListAdapter(this.m_adapter);
        page1content = (TextView) findViewById(R.id.page1content);
        page1title = (TextView) findViewById(R.id.page1title);
        readsearcheditText = (EditText) findViewById(R.id.readsearcheditText);

        ImageButton readsearchButton = (ImageButton) findViewById(R.id.readsearchButton);
        Button page1backbutton = (Button) findViewById(R.id.page1backbutton);
        Button page1bookmarkbutton = (Button) findViewById(R.id.page1bookmarkbutton);

        // Returns from the detail page to the list, the same view change as the first branch of
        // onBackPressed; the list contents are left as they were.
        page1backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                page1.setVisibility(View.GONE);
                lvItems.setVisibility(View.VISIBLE);
                page0.setVisibility(View.VISIBLE);

            }
        });

        // Bookmarks the idiom whose detail page is open, telling the user whether it was new or
        // already stored.
        page1bookmarkbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                recorddb.open();
                // Looks up the idiom field, which holds the text of the row tapped to open this
                // detail page.
                c = recorddb.checkBookmarkIdiom(idiom);
                // A stored bookmark is recognised only when the returned cursor already sits on a
                // row; any other cursor, including an empty one, leads to an insert.
                if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    createDialogBox("This idiom has already been bookmarked.\nYou can go to\n\nMore -> Bookmarked idioms\n\nto read your bookmarked idioms.").show();
                } else {
                    recorddb.insertBookmarkIdiom(idiom);
                    createDialogBox("This idiom is bookmarked!\nYou can go to\n\nMore -> Bookmarked idioms\n\nto read your bookmarked idioms!").show();
                }
                // The bookmark database is closed before the cursor; c is the shared field, so any
                // earlier cursor it held has already been replaced here.
                recorddb.close();
                c.close();
                // set B1 trophy
                trophy.setTrophy("B1");
            }
        });

        // With every category on, the list is built from paged getIdiomList results instead of a
        // category query, which is what enables the "Load more idioms..." row.
        if (catcount == 11) {
            read_db.open();
            c = read_db.getIdiomList(50);
            // Records the first page bound so the "Load more" branch of myClickHandler can ask for
            // the next 50.
            current_red_id = 50;
            // The copy loop runs only when the cursor is already positioned on a row; a cursor
            // still at position -1 reports isBeforeFirst and leaves the adapter unfilled.
            if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                    && c.getCount() > 0) {
                c.moveToFirst();
                this.m_adapter.clear();
                do {
                    this.m_adapter.add(c.getString(0));
                    this.m_adapter.notifyDataSetChanged();
                } while (c.moveToNext());
            }
            // Added even when no rows were copied; myClickHandler matches this exact text, so the
            // two strings must stay identical.
            this.m_adapter.add("Load more idioms...");
            c.close();
            read_db.close();
            // The full listing is now shown, so the back key will ask to exit.
            fullList = 1;
        } else {
            read_db.open();
            // An empty keyword with the category condition lists every idiom in the selected
            // categories.
            c = read_db.searchIdiomWithCat("", catwhere);
            // No matches replace the list with a single "No Result." row, which ReadAdapter shows
            // as text rather than as a tappable button.
            if (c.getCount() == 0) {
                this.m_adapter.clear();
                this.m_adapter.add("No Result.");
                this.m_adapter.notifyDataSetChanged();
            } else if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                    && c.getCount() > 0) {
                c.moveToFirst();
                this.m_adapter.clear();
                do {
                    this.m_adapter.add(c.getString(0));
                    this.m_adapter.notifyDataSetChanged();
                } while (c.moveToNext());
            }
            read_db.close();
            c.close();
            fullList = 1;
        }

        // save translation setting on change
        translation.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    // Saves the new position at once so the next onCreate restores it. The detail
                    // page reads the spinner when an idiom is opened, so a change affects the next
                    // idiom opened, not the page already on screen.
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        // save changed settings
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("TRANS",
                                translation.getSelectedItemPosition());
                        editor.commit();
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // search button functionality
        readsearchButton.setOnClickListener(new View.OnClickListener() {
            // Runs a keyword search within the saved categories and shows the matches in place of
            // the current list.
            public void onClick(View v) {
                // Hides the soft keyboard first so the results are not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(readsearcheditText.getWindowToken(),
                        0);
                // The condition is rebuilt from the saved flags, so a search uses the categories
                // last confirmed with OK in the dialog, not any unsaved dialog state.
                String catwhere = "";
                int catcount = 0;
                // Trimmed and lower-cased before the query. An input of only spaces becomes "" and
                // acts as a plain category listing.
                String keyword = readsearcheditText.getText().toString().trim()
                        .toLowerCase();
                // tune to desired category selection at onClick search
                int CAT_ANI = settings.getInt("CAT_ANI", 1);

                // Only the first enabled flag starts the condition; the count below decides
                // whether each later clause is the first one.
                if (CAT_ANI == 1) {
                    catwhere = catwhere + "cat_animal = 'Y'";
                    catcount++;
                }
                int CAT_BOD = settings.getInt("CAT_BOD", 1);
                if (CAT_BOD == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_body = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_body = 'Y'";
                }
                int CAT_COL = settings.getInt("CAT_COL", 1);
                if (CAT_COL == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_color = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_color = 'Y'";
                }
                int CAT_EMO = settings.getInt("CAT_EMO", 1);
                if (CAT_EMO == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_emotion = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_emotion = 'Y'";
                }
                int CAT_FOO = settings.getInt("CAT_FOO", 1);
                if (CAT_FOO == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_food = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_food = 'Y'";
                }
                int CAT_PEO = settings.getInt("CAT_PEO", 1);
                if (CAT_PEO == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_people = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_people = 'Y'";
                }
                int CAT_PLA = settings.getInt("CAT_PLA", 1);
                if (CAT_PLA == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_plant = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_plant = 'Y'";
                }
                int CAT_POS = settings.getInt("CAT_POS", 1);
                if (CAT_POS == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_possibility = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_possibility = 'Y'";
                }
                int CAT_SIT = settings.getInt("CAT_SIT", 1);
                if (CAT_SIT == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_situation = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_situation = 'Y'";
                }
                int CAT_SOC = settings.getInt("CAT_SOC", 1);
                if (CAT_SOC == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_social = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_social = 'Y'";
                }
                int CAT_TRA = settings.getInt("CAT_TRA", 1);
                if (CAT_TRA == 1) {
                    catcount++;
                    if (catcount == 1) {
                        catwhere = catwhere + "cat_transport = 'Y'";
                    } else
                        catwhere = catwhere + "OR cat_transport = 'Y'";
                }
                read_db.open();
                // Queries with both the normalised keyword and the category condition; the cursor
                // fills the list the same way as in onCreate.
                c = read_db.searchIdiomWithCat(keyword, catwhere);
                // An empty match set shows the single "No Result." row instead of idiom buttons.
                if (c.getCount() == 0) {
                    ReadActivity.this.m_adapter.clear();
                    ReadActivity.this.m_adapter.add("No Result.");
                    ReadActivity.this.m_adapter.notifyDataSetChanged();
                } else if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    c.moveToFirst();
                    ReadActivity.this.m_adapter.clear();

                    do {
                        ReadActivity.this.m_adapter.add(c.getString(0));
                        ReadActivity.this.m_adapter.notifyDataSetChanged();
                    } while (c.moveToNext());

                }

                // Both the database and the shared cursor are closed before the extra row is
                // added, so nothing below touches them.
                read_db.close();
                c.close();
                // A non-empty keyword adds the "BACK to full list." row and sets fullList to 0 so
                // the back key restores the listing; this happens even after "No Result.", giving
                // two rows. An empty keyword leaves the listing state at 1.
                if (!keyword.equals("")) {
                    ReadActivity.this.m_adapter.add("BACK to full list.");
                    ReadActivity.this.m_adapter.notifyDataSetChanged();
                    fullList = 0;
                } else
                    fullList = 1;

            }

        });
        // search button end
        // handle enter input search
        readsearcheditText.setOnKeyListener(new View.OnKeyListener() {

            // Makes the Enter key run the same search as the search button.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event carrying the Enter code runs the search and returns true, so the
                // EditText does not also handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Perform action on key press
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(readsearcheditText
                            .getWindowToken(), 0);

                    // Same condition building as the search button: flags from the saved settings,
                    // first enabled clause without a prefix.
                    String catwhere = "";
                    int catcount = 0;
                    // tune to desired category selection at key search
                    int CAT_ANI = settings.getInt("CAT_ANI", 1);
                    if (CAT_ANI == 1) {
                        catwhere = catwhere + "cat_animal = 'Y'";
                        catcount++;
                    }
                    int CAT_BOD = settings.getInt("CAT_BOD", 1);
                    if (CAT_BOD == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_body = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_body = 'Y'";
                    }
                    int CAT_COL = settings.getInt("CAT_COL", 1);
                    if (CAT_COL == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_color = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_color = 'Y'";
                    }
                    int CAT_EMO = settings.getInt("CAT_EMO", 1);
                    if (CAT_EMO == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_emotion = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_emotion = 'Y'";
                    }
                    int CAT_FOO = settings.getInt("CAT_FOO", 1);
                    if (CAT_FOO == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_food = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_food = 'Y'";
                    }
                    int CAT_PEO = settings.getInt("CAT_PEO", 1);
                    if (CAT_PEO == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_people = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_people = 'Y'";
                    }
                    int CAT_PLA = settings.getInt("CAT_PLA", 1);
                    if (CAT_PLA == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_plant = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_plant = 'Y'";
                    }
                    int CAT_POS = settings.getInt("CAT_POS", 1);
                    if (CAT_POS == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_possibility = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_possibility = 'Y'";
                    }
                    int CAT_SIT = settings.getInt("CAT_SIT", 1);
                    if (CAT_SIT == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_situation = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_situation = 'Y'";
                    }
                    int CAT_SOC = settings.getInt("CAT_SOC", 1);
                    if (CAT_SOC == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_social = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_social = 'Y'";
                    }
                    int CAT_TRA = settings.getInt("CAT_TRA", 1);
                    if (CAT_TRA == 1) {
                        catcount++;
                        if (catcount == 1) {
                            catwhere = catwhere + "cat_transport = 'Y'";
                        } else
                            catwhere = catwhere + "OR cat_transport = 'Y'";
                    }
                    // Same normalisation as the search button: trim, then lower-case.
                    String keyword = readsearcheditText.getText().toString()
                            .trim().toLowerCase();
                    read_db.open();
                    // Same query, list filling and "BACK to full list." handling as the search
                    // button, so changes to one path should be mirrored in the other.
                    c = read_db.searchIdiomWithCat(keyword, catwhere);
                    if (c.getCount() == 0) {
                        ReadActivity.this.m_adapter.clear();
                        ReadActivity.this.m_adapter.add("No Result.");
                        ReadActivity.this.m_adapter.notifyDataSetChanged();
                    } else if (c != null && !c.isAfterLast()
                            && !c.isBeforeFirst() && c.getCount() > 0) {
                        c.moveToFirst();
                        ReadActivity.this.m_adapter.clear();

                        do {
                            ReadActivity.this.m_adapter.add(c.getString(0));
                            ReadActivity.this.m_adapter.notifyDataSetChanged();
                        } while (c.moveToNext());

                    }

                    read_db.close();
                    c.close();
                    if (!keyword.equals("")) {
                        ReadActivity.this.m_adapter.add("BACK to full list.");
                        ReadActivity.this.m_adapter.notifyDataSetChanged();
                        fullList = 0;
                    } else
                        fullList = 1;
                    // Reports the Enter key as consumed.
                    return true;
                }

                // Every other key returns false and reaches the EditText normally, so typing is
                // unaffected.
                return false;
            }
        });
        // handle end search entry

        // clear search text field
        readsearcheditText.setOnClickListener(new View.OnClickListener() {
            // Tapping the search field empties it, so each search starts from a blank field.
            public void onClick(View v) {
                readsearcheditText.setText("");

            }
        });

        // Opens a dialog of eleven checkboxes; OK saves the choice to the settings, reloads the
        // list and relabels the category button.
        categoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // A new dialog is built on every tap; its buttons and checkboxes are final locals
                // so the inner listeners below can reach them.
                final Dialog categorydialog = new Dialog(ReadActivity.this);
                categorydialog.setContentView(R.layout.category_dialog);
                categorydialog.setTitle("Choose category/categories:");


                categorydialog.show();
                // handle OK/cancel button
                final Button cancelbutton = (Button) categorydialog
                        .findViewById(R.id.cancelbutton);
                final Button OKbutton = (Button) categorydialog
                        .findViewById(R.id.OKbutton);
                // select all button
                final Button SelectALLbutton = (Button) categorydialog
                        .findViewById(R.id.SelectALLbutton);
                final CheckBox categoryCheckBoxAnimal = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_anmial);
                final CheckBox categoryCheckBoxBody = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_body);
                final CheckBox categoryCheckBoxColor = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_color);
                final CheckBox categoryCheckBoxEmotion = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_emotion);
                final CheckBox categoryCheckBoxFood = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_food);
                final CheckBox categoryCheckBoxPeople = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_people);
                final CheckBox categoryCheckBoxPlant = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_plant);
                final CheckBox categoryCheckBoxPossibility = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_possibility);
                final CheckBox categoryCheckBoxSituation = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_situation);
                final CheckBox categoryCheckBoxSocial = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_social);
                final CheckBox categoryCheckBoxTransport = (CheckBox) categorydialog
                        .findViewById(R.id.checkBox_transport);


                // Checks each box whose saved flag is 1 (the default when unset); boxes for flags
                // saved as 0 keep the layout's initial state.
                SharedPreferences settings = ReadActivity.this.settings;
                int CAT_ANI = settings.getInt("CAT_ANI", 1);
                if (CAT_ANI == 1) {
                    categoryCheckBoxAnimal
                            .setChecked(true);
                }
                int CAT_BOD = ReadActivity.this.settings.getInt(
                        "CAT_BOD", 1);
                if (CAT_BOD == 1) {
                    categoryCheckBoxBody
                            .setChecked(true);
                }
                int CAT_COL = ReadActivity.this.settings.getInt(
                        "CAT_COL", 1);
                if (CAT_COL == 1) {
                    categoryCheckBoxColor
                            .setChecked(true);
                }
                int CAT_EMO = ReadActivity.this.settings.getInt(
                        "CAT_EMO", 1);
                if (CAT_EMO == 1) {
                    categoryCheckBoxEmotion
                            .setChecked(true);
                }
                int CAT_FOO = ReadActivity.this.settings.getInt(
                        "CAT_FOO", 1);
                if (CAT_FOO == 1) {
                    categoryCheckBoxFood
                            .setChecked(true);
                }
                int CAT_PEO = ReadActivity.this.settings.getInt(
                        "CAT_PEO", 1);
                if (CAT_PEO == 1) {
                    categoryCheckBoxPeople
                            .setChecked(true);
                }
                int CAT_PLA = ReadActivity.this.settings.getInt(
                        "CAT_PLA", 1);
                if (CAT_PLA == 1) {
                    categoryCheckBoxPlant
                            .setChecked(true);
                }
                int CAT_POS = ReadActivity.this.settings.getInt(
                        "CAT_POS", 1);
                if (CAT_POS == 1) {
                    categoryCheckBoxPossibility
                            .setChecked(true);
                }
                int CAT_SIT = ReadActivity.this.settings.getInt(
                        "CAT_SIT", 1);
                if (CAT_SIT == 1) {
                    categoryCheckBoxSituation
                            .setChecked(true);
                }
                int CAT_SOC = ReadActivity.this.settings.getInt(
                        "CAT_SOC", 1);
                if (CAT_SOC == 1) {
                    categoryCheckBoxSocial
                            .setChecked(true);
                }
                int CAT_TRA = ReadActivity.this.settings.getInt(
                        "CAT_TRA", 1);
                if (CAT_TRA == 1) {
                    categoryCheckBoxTransport
                            .setChecked(true);
                }

                // Picks the toggle's starting label. The toggle listener uses this label text as
                // its state, so these strings must match the ones it compares against.
                if (categoryCheckBoxAnimal.isChecked() && categoryCheckBoxBody.isChecked() && categoryCheckBoxColor.isChecked() && categoryCheckBoxEmotion.isChecked() && categoryCheckBoxFood.isChecked() && categoryCheckBoxPeople.isChecked() && categoryCheckBoxPlant.isChecked() && categoryCheckBoxPossibility.isChecked() && categoryCheckBoxSituation.isChecked() && categoryCheckBoxSocial.isChecked() && categoryCheckBoxTransport.isChecked()) {
                    SelectALLbutton.setText("Unselect All");
                } else {
                    SelectALLbutton.setText("Select All");
                }

                // Reads its own label to decide the action: "Select All" checks all eleven boxes
                // and switches the label, "Unselect All" clears them and switches back.
                SelectALLbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Button relatedButton = (Button) v;
                        if (relatedButton.getText().toString().equals("Select All")) {
                            relatedButton.setText("Unselect All");
                            categoryCheckBoxAnimal.setChecked(true);
                            categoryCheckBoxBody.setChecked(true);
                            categoryCheckBoxColor.setChecked(true);
                            categoryCheckBoxEmotion.setChecked(true);
                            categoryCheckBoxFood.setChecked(true);
                            categoryCheckBoxPeople.setChecked(true);
                            categoryCheckBoxPlant.setChecked(true);
                            categoryCheckBoxPossibility.setChecked(true);
                            categoryCheckBoxSituation.setChecked(true);
                            categoryCheckBoxSocial.setChecked(true);
                            categoryCheckBoxTransport.setChecked(true);
                        } else if (relatedButton.getText().toString().equals("Unselect All")) {
                            relatedButton.setText("Select All");
                            categoryCheckBoxAnimal.setChecked(false);
                            categoryCheckBoxBody.setChecked(false);
                            categoryCheckBoxColor.setChecked(false);
                            categoryCheckBoxEmotion.setChecked(false);
                            categoryCheckBoxFood.setChecked(false);
                            categoryCheckBoxPeople.setChecked(false);
                            categoryCheckBoxPlant.setChecked(false);
                            categoryCheckBoxPossibility.setChecked(false);
                            categoryCheckBoxSituation.setChecked(false);
                            categoryCheckBoxSocial.setChecked(false);
                            categoryCheckBoxTransport.setChecked(false);
                        }
                    }
                });

                // Cancel closes the dialog without touching the settings, the list or the button
                // label; checkbox changes are discarded.
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        categorydialog.cancel();
                    }
                });

                // Validates the choice, saves all eleven flags, reloads the list for the new
                // condition and updates the button label.
                OKbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // With no box checked a warning appears and the dialog stays open; nothing
                        // is saved or queried.
                        if (!categoryCheckBoxAnimal.isChecked()
                                && !categoryCheckBoxBody.isChecked()
                                && !categoryCheckBoxColor.isChecked()
                                && !categoryCheckBoxEmotion.isChecked()
                                && !categoryCheckBoxFood.isChecked()
                                && !categoryCheckBoxPeople.isChecked()
                                && !categoryCheckBoxPlant.isChecked()
                                && !categoryCheckBoxPossibility
                                .isChecked()
                                && !categoryCheckBoxSituation
                                .isChecked()
                                && !categoryCheckBoxSocial.isChecked()
                                && !categoryCheckBoxTransport
                                .isChecked()) {
                            // show warning message windows
                            createDialogBox(
                                    "Please select at least one category.")
                                    .show();

                        } else {
                            // Local condition, count and label built from the checkbox states, not
                            // from the saved settings, which are overwritten below.
                            String catwhere = "";
                            int catcount = 0;
                            String catstr = "";

                            // update catstr, save to preferences
                            if (categoryCheckBoxAnimal.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                // Each flag is written and committed on its own, so OK performs
                                // eleven commits, storing 1 for checked and 0 for unchecked.
                                editor.putInt("CAT_ANI", 1);
                                editor.commit();

                                // catstr is still empty here, so Animal, when checked, always
                                // starts the label and the condition.
                                if (catstr.equals("")) {
                                    catstr = "Animal";
                                    catwhere = "cat_animal = 'Y'";
                                    catcount = 1;
                                } else {
                                    catwhere = catwhere
                                            + " OR cat_animal = 'Y'";
                                    catcount = 1;
                                }
                            } else {// !categorycheckBoxAnimal.isChecked()
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_ANI", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxBody.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_BOD", 1);
                                editor.commit();
                                // Same labelling as onCreate, but clauses here are joined with "
                                // OR ". Example: Body, Food, Plant and Social checked gives label
                                // "Body, Food, Plant ...etc" and the condition "cat_body = 'Y' OR
                                // cat_food = 'Y' OR cat_plant = 'Y' OR cat_social = 'Y'".
                                catcount++;
                                if (catstr.equals("")) {
                                    catstr = "Body";
                                    catwhere = "cat_body = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_body = 'Y'";
                                    if (catcount == 2) {
                                        catstr = catstr + ", Body";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Body ...etc";
                                    }
                                }
                            } else {// !categorycheckBoxBody.isChecked()
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_BOD", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxColor.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_COL", 1);
                                editor.commit();
                                catcount++;
                                if (catstr.equals("")) {
                                    catstr = "Color";
                                    catwhere = "cat_color = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_color = 'Y'";
                                    if (catcount == 2) {
                                        catstr = catstr + ", Color";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Color ...etc";
                                    }
                                }
                            } else {// !categorycheckBoxColor.isChecked()
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_COL", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxEmotion.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_EMO", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Emotion";
                                    catwhere = "cat_emotion = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_emotion = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Emotion";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Emotion ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_EMO", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxFood.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_FOO", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Food";
                                    catwhere = "cat_food = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_food = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Food";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Food ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_FOO", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxPeople.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_PEO", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "People";
                                    catwhere = "cat_people = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_people = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", People";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", People ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_PEO", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxPlant.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_PLA", 1);
                                editor.commit();

                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Plant";
                                    catwhere = "cat_plant = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_plant = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Plant";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Plant ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_PLA", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxPossibility.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_POS", 1);
                                editor.commit();

                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Possibility";
                                    catwhere = "cat_possibility = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_possibility = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Possibility";
                                    } else if (catcount == 3) {
                                        catstr = catstr
                                                + ", Possibility ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_POS", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxSituation.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_SIT", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Situation";
                                    catwhere = "cat_situation = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_situation = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Situation";
                                    } else if (catcount == 3) {
                                        catstr = catstr
                                                + ", Situation ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_SIT", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxSocial.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_SOC", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Social";
                                    catwhere = "cat_social = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_social = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Social";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Social ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_SOC", 0);
                                editor.commit();
                            }

                            if (categoryCheckBoxTransport.isChecked()) {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_TRA", 1);
                                editor.commit();
                                catcount++;

                                if (catstr.equals("")) {
                                    catstr = "Transport";
                                    catwhere = "cat_transport = 'Y'";
                                } else {

                                    catwhere = catwhere
                                            + " OR cat_transport = 'Y'";

                                    if (catcount == 2) {
                                        catstr = catstr + ", Transport";
                                    } else if (catcount == 3) {
                                        catstr = catstr + ", Transport ...etc";
                                    }
                                }
                            } else {
                                // save preference
                                SharedPreferences.Editor editor = ReadActivity.this.settings
                                        .edit();
                                editor.putInt("CAT_TRA", 0);
                                editor.commit();
                            }

                            // get list for updated catwhere
                            ReadActivity.this.read_db.open();

                            // Uses getIdiomByCategory rather than the paged getIdiomList, so even
                            // with every box checked this reload adds no "Load more idioms..."
                            // row.
                            c = ReadActivity.this.read_db
                                    .getIdiomByCategory(catwhere);
                            // An empty result shows the single "No Result." row; otherwise the
                            // rows replace the old list.
                            if (c.getCount() == 0) {
                                ReadActivity.this.m_adapter.clear();
                                ReadActivity.this.m_adapter
                                        .add("No Result.");
                                ReadActivity.this.m_adapter
                                        .notifyDataSetChanged();
                            } else if (c != null && !c.isAfterLast()
                                    && !c.isBeforeFirst()
                                    && c.getCount() > 0) {
                                c.moveToFirst();
                                ReadActivity.this.m_adapter.clear();
                                do {
                                    ReadActivity.this.m_adapter.add(c
                                            .getString(0));
                                    ReadActivity.this.m_adapter
                                            .notifyDataSetChanged();
                                } while (c.moveToNext());
                            }
                            ReadActivity.this.read_db.close();
                            c.close();

                            // end get list for update catwhere
                            // set catstr
                            if (categoryCheckBoxAnimal.isChecked()
                                    && categoryCheckBoxBody.isChecked()
                                    && categoryCheckBoxColor.isChecked()
                                    && categoryCheckBoxEmotion.isChecked()
                                    && categoryCheckBoxFood.isChecked()
                                    && categoryCheckBoxPeople.isChecked()
                                    && categoryCheckBoxPlant.isChecked()
                                    && categoryCheckBoxPossibility
                                    .isChecked()
                                    && categoryCheckBoxSituation
                                    .isChecked()
                                    && categoryCheckBoxSocial.isChecked()
                                    && categoryCheckBoxTransport.isChecked()) {
                                // Both branches reset fullList to 1, so after OK the back key asks
                                // to exit rather than reloading.
                                fullList = 1;
                                categoryButton.setText("All");
                            } else {
                                fullList = 1;
                                categoryButton.setText(catstr);
                            }
                            // The dialog closes only after a valid selection has been saved and
                            // applied.
                            categorydialog.dismiss();
                        }
                    }
                });

            }

        });

    }

    /**
     * Closes the cursor last held in c and then the idiom database adapter.
     */
    public void onDestory() {
        c.close();
        read_db.close();
    }

    /**
     * Hides the soft keyboard tied to the search field whenever the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(readsearcheditText.getWindowToken(), 0);
    }

    /**
     * Defers to the superclass; nothing in this class reacts to the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back key handling in three steps: leave the detail page, else ask to exit from the listing,
     * else restore the listing after a keyword search.
     */
    public void onBackPressed() {
        // On the detail page the back key only switches back to the list, leaving the current
        // results in place.
        if (page1.getVisibility() == View.VISIBLE) {
            page1.setVisibility(View.GONE);
            lvItems.setVisibility(View.VISIBLE);
            page0.setVisibility(View.VISIBLE);
        } else if (fullList == 1) {
            // fullList of 1 means the listing is already shown, so back asks before finishing the
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the prompt can be left only through Yes or No.
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ReadActivity.this.finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Reached only while fullList is 0, after a non-empty keyword search; rebuilds the
            // listing from the saved flags exactly as the "BACK to full list." row does.
            String catwhere = "";
            int catcount = 0;
            // tune to desired category selection at back press
            int CAT_ANI = settings.getInt("CAT_ANI", 1);
            if (CAT_ANI == 1) {
                catwhere = catwhere + "cat_animal = 'Y'";
                catcount++;
            }
            int CAT_BOD = settings.getInt("CAT_BOD", 1);
            if (CAT_BOD == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_body = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_body = 'Y'";
            }
            int CAT_COL = settings.getInt("CAT_COL", 1);
            if (CAT_COL == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_color = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_color = 'Y'";
            }
            int CAT_EMO = settings.getInt("CAT_EMO", 1);
            if (CAT_EMO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_emotion = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_emotion = 'Y'";
            }
            int CAT_FOO = settings.getInt("CAT_FOO", 1);
            if (CAT_FOO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_food = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_food = 'Y'";
            }
            int CAT_PEO = settings.getInt("CAT_PEO", 1);
            if (CAT_PEO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_people = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_people = 'Y'";
            }
            int CAT_PLA = settings.getInt("CAT_PLA", 1);
            if (CAT_PLA == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_plant = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_plant = 'Y'";
            }
            int CAT_POS = settings.getInt("CAT_POS", 1);
            if (CAT_POS == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_possibility = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_possibility = 'Y'";
            }
            int CAT_SIT = settings.getInt("CAT_SIT", 1);
            if (CAT_SIT == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_situation = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_situation = 'Y'";
            }
            int CAT_SOC = settings.getInt("CAT_SOC", 1);
            if (CAT_SOC == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_social = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_social = 'Y'";
            }
            int CAT_TRA = settings.getInt("CAT_TRA", 1);
            if (CAT_TRA == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_transport = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_transport = 'Y'";
            }

            // Same choice as onCreate: every category on reloads the first page of 50 with a "Load
            // more" row, otherwise the category query with an empty keyword.
            if (catcount == 11) {
                read_db.open();
                c = read_db.getIdiomList(50);
                current_red_id = 50;
                if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    c.moveToFirst();
                    this.m_adapter.clear();

                    do {
                        this.m_adapter.add(c.getString(0));
                        this.m_adapter.notifyDataSetChanged();
                    } while (c.moveToNext());
                }
                this.m_adapter.add("Load more idioms...");
                c.close();
                read_db.close();
                // Both branches set fullList back to 1, so a second back press asks to exit.
                fullList = 1;
            } else {
                read_db.open();
                c = read_db.searchIdiomWithCat("", catwhere);
                if (c.getCount() == 0) {
                    this.m_adapter.clear();
                    this.m_adapter.add("No Result.");
                    this.m_adapter.notifyDataSetChanged();
                } else if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    c.moveToFirst();
                    this.m_adapter.clear();
                    do {
                        this.m_adapter.add(c.getString(0));
                        this.m_adapter.notifyDataSetChanged();
                    } while (c.moveToNext());
                }
                read_db.close();
                c.close();
                fullList = 1;
            }

        }
    }

    // handle on-click event of list items
    public void myClickHandler(View view) {
        LinearLayout vwParentRow = (LinearLayout) view.getParent();
        Button child = (Button) vwParentRow.getChildAt(0);
        // idiom keeps the last tapped row text. The bookmark button on the detail page uses it.
        idiom = child.getText().toString();

        // The "BACK to full list." marker row rebuilds the listing from the saved flags, the same
        // steps as the restoring branch of onBackPressed.
        if (idiom.equals("BACK to full list.")) {
            String catwhere = "";
            int catcount = 0;
            // tune to desired category selection at back to full
            int CAT_ANI = settings.getInt("CAT_ANI", 1);
            if (CAT_ANI == 1) {
                catwhere = catwhere + "cat_animal = 'Y'";
                catcount++;
            }
            int CAT_BOD = settings.getInt("CAT_BOD", 1);
            if (CAT_BOD == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_body = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_body = 'Y'";
            }
            int CAT_COL = settings.getInt("CAT_COL", 1);
            if (CAT_COL == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_color = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_color = 'Y'";
            }
            int CAT_EMO = settings.getInt("CAT_EMO", 1);
            if (CAT_EMO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_emotion = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_emotion = 'Y'";
            }
            int CAT_FOO = settings.getInt("CAT_FOO", 1);
            if (CAT_FOO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_food = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_food = 'Y'";
            }
            int CAT_PEO = settings.getInt("CAT_PEO", 1);
            if (CAT_PEO == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_people = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_people = 'Y'";
            }
            int CAT_PLA = settings.getInt("CAT_PLA", 1);
            if (CAT_PLA == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_plant = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_plant = 'Y'";
            }
            int CAT_POS = settings.getInt("CAT_POS", 1);
            if (CAT_POS == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_possibility = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_possibility = 'Y'";
            }
            int CAT_SIT = settings.getInt("CAT_SIT", 1);
            if (CAT_SIT == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_situation = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_situation = 'Y'";
            }
            int CAT_SOC = settings.getInt("CAT_SOC", 1);
            if (CAT_SOC == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_social = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_social = 'Y'";
            }
            int CAT_TRA = settings.getInt("CAT_TRA", 1);
            if (CAT_TRA == 1) {
                catcount++;
                if (catcount == 1) {
                    catwhere = catwhere + "cat_transport = 'Y'";
                } else
                    catwhere = catwhere + "OR cat_transport = 'Y'";
            }
            // Eleven enabled flags reload the first paged block of 50, otherwise the category
            // query; either way fullList returns to 1.
            if (catcount == 11) {
                read_db.open();
                c = read_db.getIdiomList(50);
                current_red_id = 50;
                if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    c.moveToFirst();
                    this.m_adapter.clear();

                    do {
                        this.m_adapter.add(c.getString(0));
                        this.m_adapter.notifyDataSetChanged();
                    } while (c.moveToNext());
                }
                this.m_adapter.add("Load more idioms...");

                c.close();
                read_db.close();
                fullList = 1;
            } else {
                read_db.open();
                c = read_db.searchIdiomWithCat("", catwhere);
                if (c.getCount() == 0) {
                    this.m_adapter.clear();
                    this.m_adapter.add("No Result.");
                    this.m_adapter.notifyDataSetChanged();
                } else if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                        && c.getCount() > 0) {
                    c.moveToFirst();
                    this.m_adapter.clear();

                    do {
                        this.m_adapter.add(c.getString(0));
                        this.m_adapter.notifyDataSetChanged();
                    } while (c.moveToNext());
                }
                read_db.close();
                c.close();
                fullList = 1;
            }

        } else if (idiom.equals("Load more idioms...")) {
            // The marker row is removed first so the last adapter item is a real idiom for the
            // duplicate check below, and so it can be appended again at the end if more pages
            // remain.
            this.m_adapter.remove("Load more idioms...");
            read_db.open();
            // Requests the next 50 re_id values: getIdiomList returns only that window, so rows
            // already shown do not come back.
            c = read_db.getIdiomList(current_red_id + 50);
            // Raised after the query, so it now equals the bound just requested.
            current_red_id += 50;
            if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                    && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    // check for duplicate data before insert
                    if (!c.getString(0).equals(
                            m_adapter.getItem(m_adapter.getCount() - 1))) {
                        this.m_adapter.add(c.getString(0));
                        this.m_adapter.notifyDataSetChanged();
                    }
                } while (c.moveToNext());
            }
            // Trace: after the first page current_red_id is 50; one tap makes it 100, and 100 < 99
            // is false, so the marker is not re-added and further paging stops.
            if (current_red_id < max_red_id)
                this.m_adapter.add("Load more idioms...");
            c.close();
            read_db.close();

        } else {

            // Any other row text is treated as an idiom name and opened on the detail page.
            read_db.open();

            // getIdiom may return several rows for one idiom; consecutive rows with the same
            // column 1 value are shown as numbered extra meanings.
            c = read_db.getIdiom(idiom);

            // lastIdiom starts empty so the first row always takes the new-entry branch that
            // prints the categories.
            String lastIdiom = "";
            String meaning = "";
            // Numbers the meanings of the current entry; the first meaning prints unnumbered and
            // repeats print as 2, 3 and so on.
            int meaningCount = 0;
            // Cleared before appending, since each detail view is assembled from scratch with
            // appends.
            page1content.setText("");
            if (c != null && !c.isAfterLast() && !c.isBeforeFirst()
                    && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    // a new key in column 1 starts a new entry with its categories
                    if (!c.getString(1).equals(lastIdiom)) {
                        meaningCount = 1;// restart count for each new entry
                        lastIdiom = c.getString(1);
                        // Column layout read here: 2 meaning, 3 traditional meaning, 4 example, 5
                        // traditional example, 6 simplified meaning, 7 simplified example, then 8
                        // to 18 the eleven category flags in the same order as the settings keys.
                        meaning = c.getString(2);
                        String meaningTraditional = c.getString(3);
                        String example = c.getString(4);
                        String exampleTraditional = c.getString(5);
                        String meaningSimplified = c.getString(6);
                        String exampleSimplified = c.getString(7);
                        String animalis = c.getString(8);
                        String bodyis = c.getString(9);
                        String coloris = c.getString(10);
                        String emotionis = c.getString(11);
                        String foodis = c.getString(12);
                        String peopleis = c.getString(13);
                        String plantis = c.getString(14);
                        String possibilityis = c.getString(15);
                        String situationis = c.getString(16);
                        String socialis = c.getString(17);
                        String transportis = c.getString(18);
                        // Lists the name of each flag equal to "Y", each followed by a space; a
                        // flag holding anything else is left out, and a null flag would throw at
                        // equals.
                        String catis = "";
                        // build catis string
                        if (animalis.equals("Y")) {
                            catis = catis + "Animal ";
                        }
                        if (bodyis.equals("Y")) {
                            catis = catis + "Body ";
                        }
                        if (coloris.equals("Y")) {
                            catis = catis + "Color ";
                        }
                        if (emotionis.equals("Y")) {
                            catis = catis + "Emotion ";
                        }
                        if (foodis.equals("Y")) {
                            catis = catis + "Food ";
                        }
                        if (peopleis.equals("Y")) {
                            catis = catis + "People ";
                        }
                        if (plantis.equals("Y")) {
                            catis = catis + "Plant ";
                        }
                        if (possibilityis.equals("Y")) {
                            catis = catis + "Possibility ";
                        }
                        if (situationis.equals("Y")) {
                            catis = catis + "Situation ";
                        }
                        if (socialis.equals("Y")) {
                            catis = catis + "Social ";
                        }
                        if (transportis.equals("Y")) {
                            catis = catis + "Transport ";
                        }

                        // show meanings according to translation setting
                        switch (translation.getSelectedItemPosition()) {
                            case 0:// OFF(eng)
                                // The text holds HTML-style <br> tags as plain characters at this
                                // stage; they become line breaks only at the Html.fromHtml
                                // conversion after the loop.
                                page1content.append("Category:<br>" + catis
                                        + "<br>Meaning : <br>" + meaning
                                        + "<br>Example: <br>" + example
                                        + "<br><br>");
                                break;
                            case 1:// 繁中(Traditional Chinese):
                                page1content.append("Category:<br>" + catis
                                        + "<br>Meaning : <br>" + meaning
                                        + "<br>意思: <br>" + meaningTraditional
                                        + "<br>Example: <br>" + example
                                        + "<br>例句: <br>" + exampleTraditional
                                        + "<br><br>");
                                break;
                            case 2:// 简中(Simplified Chinese):
                                page1content.append("Category:<br>" + catis
                                        + "<br>Meaning : <br>" + meaning
                                        + "<br>意思: <br>" + meaningSimplified
                                        + "<br>Example: <br>" + example
                                        + "<br>例句: <br>" + exampleSimplified
                                        + "<br><br>");
                                break;
                        }
                    } else {
                        // A repeated key adds only the numbered meaning and example, without
                        // repeating the category line.
                        meaningCount++;
                        lastIdiom = c.getString(1);
                        meaning = c.getString(2);
                        String meaningTraditional = c.getString(3);
                        String example = c.getString(4);
                        String exampleTraditional = c.getString(5);
                        String meaningSimplified = c.getString(6);
                        String exampleSimplified = c.getString(7);

                        // show meanings according to translation setting
                        switch (translation.getSelectedItemPosition()) {
                            case 0:// OFF(eng)
                                page1content.append("Meaning "
                                        + Integer.toString(meaningCount)
                                        + ": <br>" + meaning
                                        + "<br>Example: <br>" + example
                                        + "<br><br>");
                                break;
                            case 1:// 繁中(Traditional Chinese):
                                page1content.append("Meaning "
                                        + Integer.toString(meaningCount)
                                        + ": <br>" + meaning + "<br>意思"
                                        + Integer.toString(meaningCount)
                                        + ": <br>" + meaningTraditional
                                        + "<br>Example: <br>" + example
                                        + "<br>例句: <br>" + exampleTraditional
                                        + "<br><br>");
                                break;
                            case 2:// 简中(Simplified Chinese):
                                page1content.append("Meaning "
                                        + Integer.toString(meaningCount)
                                        + ": <br>" + meaning + "<br>意思 "
                                        + Integer.toString(meaningCount)
                                        + ": <br>" + meaningSimplified
                                        + "<br>Example: <br>" + example
                                        + "<br>例句: <br>" + exampleSimplified
                                        + "<br><br>");
                                break;
                        }
                    }
                } while (c.moveToNext());
            } // end getting idiom
            // The shared cursor and database are closed before the page is shown; the appended
            // text no longer depends on them.
            c.close();
            read_db.close();

            // The title is the tapped row text, not a cursor value.
            page1title.setText(idiom);
            // Adds a link paragraph after the entries; its anchor tag becomes clickable after the
            // conversion and movement method below.
            page1content
                    .append("Please get <a href=https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free>FULL version for FREE</a> to have full list of idioms!<br>");
            page1content.append("[END OF PAGE]");
            // Converted once after every append, because reading the text back from already
            // converted content would drop the markup of later appends.
            page1content.setText(Html.fromHtml(page1content.getText()
                    .toString()));
            // Without LinkMovementMethod the anchor would render but not respond to taps.
            page1content.setMovementMethod(LinkMovementMethod.getInstance());
            // Hides the list page and shows the detail page; the back button and back key reverse
            // this order of visibilities.
            page0.setVisibility(View.GONE);
            lvItems.setVisibility(View.GONE);
            page1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List adapter that renders each string as a tappable button, except the "No Result." marker,
     * which is shown as plain text with the button hidden.
     */
    public class ReadAdapter extends ArrayAdapter<String> {

        /**
         * The same list passed to the superclass, so items.get reads what the adapter's add,
         * remove and clear have changed.
         */
        private ArrayList<String> items;

        public ReadAdapter(Context context, int textViewResourceId,
                           ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered and inflates readtabresult only when
            // convertView is null.
            View view = convertView;
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.readtabresult, null);
            }

            // A null entry skips both branches and returns the view unchanged, which for a
            // recycled row keeps its previous contents.
            String readresult = items.get(position);
            if (readresult != null) {
                // Each branch sets both the text and the button visibility, because a recycled row
                // may arrive in the opposite state.
                if (readresult.equals("No Result.")) {
                    TextView tt = (TextView) view.findViewById(R.id.readtext);
                    tt.setText(readresult);
                    tt.setVisibility(View.VISIBLE);
                    Button b = (Button) view.findViewById(R.id.readbutton);
                    b.setVisibility(View.GONE);
                } else {
                    // The button text is what myClickHandler later reads to decide which action a
                    // tap triggers.
                    Button b = (Button) view.findViewById(R.id.readbutton);
                    b.setText(readresult);
                    b.setVisibility(View.VISIBLE);
                    TextView tt = (TextView) view.findViewById(R.id.readtext);
                    tt.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * Builds, but does not show, a message dialog with one "Ok" button whose listener does
     * nothing, so pressing it just closes the dialog; callers must call show().
     */
    private AlertDialog createDialogBox(String dialogboxMessage) {

        return new AlertDialog.Builder(ReadActivity.this).setMessage(
                dialogboxMessage).setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
    }

}
