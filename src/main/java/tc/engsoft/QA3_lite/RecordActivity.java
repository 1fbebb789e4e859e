/*
 * Shows a quiz-records screen with four pages inside one list activity, tracked in pageNum: a
 * menu, a list of past quiz records, one record's details, a list of frequent mistakes, and a
 * trophy list. Each button handler, the list click handler and onBackPressed rebuild the list by
 * opening the "recorddb" adapter (and "mydb" for question text), reading cursors into display
 * strings, and closing the databases before returning. RecordAdapter renders those strings and
 * reads pageNum at draw time to pick icons, so pageNum must be set before notifyDataSetChanged.
 * Trophy flags are read and set through the shared Trophy object.
 */
package tc.engsoft.QA3_lite;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A single activity whose pages are simulated by toggling button visibility and swapping the list
 * adapter rather than starting new activities.
 */
public class RecordActivity extends ListActivity{

	/**
	 * Shown as the empty-state text whenever a rebuild produces no rows; its visibility is also
	 * checked when leaving a list page.
	 */
	TextView page1content;

	Button page1Button;
	Button page1BackButton;
	Button page2Button;
	Button page3Button;
	Button recordBackButton;
	Button recordRemoveButton;

	/**
	 * "mydb" supplies question text by id and "recorddb" supplies quiz records and wrong answers;
	 * both are opened and closed around each use rather than held open.
	 */
	DBAdapter db = new DBAdapter(this, "mydb");
	DBAdapter recorddb = new DBAdapter(this, "recorddb");


	/**
	 * Replaced by a new adapter on every list rebuild, except on the detail page, which clears and
	 * refills the current one.
	 */
	private RecordAdapter m_adapter;

	int pageNum = 0;//0 = main page, 1 = viewing record list, 2 = viewing a record, 3 = viewing frequent mistakes record list, 4 = viewing trophy
	/**
	 * Set in onListItemClick from the tapped row and read by the delete dialog, so a record must
	 * be opened before it can be removed.
	 */
	String RID_viewing;
	/**
	 * Shared record cursor reused by every rebuild of the record list and closed at the end of
	 * each.
	 */
	Cursor c;
	/**
	 * Holds the unlock flags keyed by codes such as "B1" or "P1"; getTrophy returning 1 means
	 * unlocked.
	 */
	Trophy trophy;

	/**
	 * Backing list for the current adapter; a fresh list is created with each new adapter so old
	 * pages do not share rows.
	 */
	private ArrayList<String> record = null;


	/**
	 * Binds the views and wires every button; no list content is loaded until a button is pressed,
	 * so the activity starts on the menu (pageNum 0).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_main);

		trophy = new Trophy(this);
		
		page1content = (TextView) findViewById(R.id.NorecordText);

		page1Button = (Button) findViewById(R.id.Recordpage1button);
		page1BackButton = (Button) findViewById(R.id.recordpage1BackButton);
		page2Button = (Button) findViewById(R.id.Recordpage2button);
		page3Button = (Button) findViewById(R.id.Recordpage3button);
		recordBackButton = (Button) findViewById(R.id.recordBackButton);
		recordRemoveButton = (Button) findViewById(R.id.recordRemoveButton);

		// The initial adapter wraps a null list and is never attached to the list view; the first
		// page button replaces it.
		m_adapter = new RecordAdapter(this, R.layout.record, record);

		//back button
		recordBackButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {

				// Leaves the detail page: hides its buttons and rebuilds the record list in the
				// same way as the view-records button.
				recordRemoveButton.setVisibility(View.GONE);
				recordBackButton.setVisibility(View.GONE);
				page1content.setVisibility(View.GONE);

				recorddb.open();
				c = recorddb.getAllRecords();  
				// A cursor counts as usable only when non-null, non-empty and positioned on a row;
				// otherwise the empty-state text is shown.
				if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0)
				{
					record = new ArrayList<String>();
					m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
					setListAdapter(m_adapter);

					// Rows are read from last to first, so the newest records appear at the top of
					// the list.
					c.moveToLast();//highest RID first

					do{
						String mode ="";

						// Column 6 holds the mode as a numeric string: 0 to 3 map to labels, and
						// any other value leaves the label empty.
						switch (Integer.parseInt(c.getString(6)))
						{
						case 0:
							mode="25Q mode";
							break;
						case 1:
							mode="50Q mode";
							break;
						case 2:
							mode="100Q mode";
							break;
						case 3:
							mode="Sudden Death";
							break;
						}

						if (!(c.getString(6).equals("100"))) //vs debug
							m_adapter.add("RECORD "+c.getString(0)+": "+c.getString(2)+"\n"+mode+"\nSCORE: "+c.getString(1));
					}while(c.moveToPrevious());
					// Rows can exist yet all be skipped by the filter above, so the empty text
					// also depends on how many rows were added.
					if (m_adapter.getCount()==0){
						page1content.setVisibility(View.VISIBLE);
					}
					m_adapter.notifyDataSetChanged();
				}
				else{
					page1content.setVisibility(View.VISIBLE);
				}
				// The cursor is closed before the database it came from.
				c.close();
				recorddb.close();

				// Marks the record list as current so that tapping a row opens its details.
				pageNum = 1;
			}//public void onClick
		});


		//remove record button for single record details page
		recordRemoveButton.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				// Deletion needs confirmation and cannot be cancelled by tapping outside; "No"
				// only dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(RecordActivity.this);
				builder.setMessage("Are you sure you want to delete this record?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						recorddb.open();
						// Removes the record opened in onListItemClick, then returns to the
						// rebuilt record list.
						recorddb.removeRecord(RID_viewing);

						recordRemoveButton.setVisibility(View.GONE);
						recordBackButton.setVisibility(View.GONE);
						page1content.setVisibility(View.GONE);


						// Deleting a record unlocks Bronze trophy 11.
						trophy.setTrophy("B11");

						c = recorddb.getAllRecords();  
						// Unlike the other rebuilds, this one has no else branch. removeRecord
						// keeps the row (mode 100), so the cursor is never empty here, and the
						// empty message comes from the count check below.
						if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0)
						{
							record = new ArrayList<String>();
							m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
							setListAdapter(m_adapter);

							c.moveToLast();//highest RID first

							do
							{
								String mode ="";

								switch (Integer.parseInt(c.getString(6)))
								{
								case 0:
									mode="25Q mode";
									break;
								case 1:
									mode="50Q mode";
									break;
								case 2:
									mode="100Q mode";
									break;
								case 3:
									mode="Sudden Death";
									break;
								}

								if (!(c.getString(6).equals("100"))) //vs debug
									m_adapter.add("RECORD "+c.getString(0)+": "+c.getString(2)+"\n"+mode+"\nSCORE: "+c.getString(1));
							}while(c.moveToPrevious());
							if (m_adapter.getCount()==0){
								page1content.setVisibility(View.VISIBLE);
							}
							m_adapter.notifyDataSetChanged();
						}
						c.close();
						recorddb.close();

						// Back on the record list, so row taps open details again.
						pageNum = 1;
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		//view records
		page1Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pageNum is set first so that rows drawn while the list is built use the plain
				// record style.
				pageNum = 1;

				page1Button.setVisibility(View.GONE);
				page2Button.setVisibility(View.GONE);
				page3Button.setVisibility(View.GONE);
				page1BackButton.setVisibility(View.VISIBLE);

				page1content.setVisibility(View.GONE);

				// Same read and format loop as the other record-list rebuilds; a change to the row
				// text format must be made in all four copies, and in the parsing in
				// onListItemClick.
				recorddb.open();
				c = recorddb.getAllRecords();  
				if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0)
				{
					record = new ArrayList<String>();
					m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
					setListAdapter(m_adapter);

					c.moveToLast();//highest RID first

					do
					{
						String mode ="";

						switch (Integer.parseInt(c.getString(6)))
						{
						case 0:
							mode="25Q mode";
							break;
						case 1:
							mode="50Q mode";
							break;
						case 2:
							mode="100Q mode";
							break;
						case 3:
							mode="Sudden Death";
							break;
						}


						if (!(c.getString(6).equals("100"))) //vs debug
							m_adapter.add("RECORD "+c.getString(0)+": "+c.getString(2)+"\n"+mode+"\nSCORE: "+c.getString(1));
					}while(c.moveToPrevious());
					if (m_adapter.getCount()==0){
						page1content.setVisibility(View.VISIBLE);
					}
					m_adapter.notifyDataSetChanged();
				}
				else{
					page1content.setVisibility(View.VISIBLE);
				}
				// Here the database is closed before the cursor, the reverse of the other
				// rebuilds.
				recorddb.close();
				c.close();
			}
		});


		//Back button in view record page
		page1BackButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Returns to the menu: restores the three page buttons and hides both list back
				// buttons and the detail-page buttons.
				pageNum = 0;

				page1Button.setVisibility(View.VISIBLE);
				page2Button.setVisibility(View.VISIBLE);
				page3Button.setVisibility(View.VISIBLE);
				page1BackButton.setVisibility(View.GONE);
				// This button is still shown on a record's detail page, so that page's buttons go too.
				recordRemoveButton.setVisibility(View.GONE);
				recordBackButton.setVisibility(View.GONE);


				// The list is cleared only when rows were showing; when the empty-state text is
				// visible the adapter is left as it is, since it may still be the one from
				// onCreate that wraps a null list.
				if (page1content.getVisibility() == View.GONE){
					m_adapter.clear();
					m_adapter.notifyDataSetChanged();
				}
				page1content.setVisibility(View.GONE);
			}
		});



		//view frequent mistakes  (non full version)
		page2Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upgrade dialog is shown first and the mistakes list is built behind it.
				createDialogBoxDownloadFULL("Want to read more frequent mistakes?\nUpgrade your Lite version(Top 3 frequent mistakes) to the FULL version (Top 30 frequent mistakes) for FREE!").show();

				pageNum = 3;

				page1Button.setVisibility(View.GONE);
				page2Button.setVisibility(View.GONE);
				page3Button.setVisibility(View.GONE);
				page1BackButton.setVisibility(View.VISIBLE);

				page1content.setVisibility(View.GONE);

				// Both databases are needed: recorddb for mistake counts and answers, mydb for
				// question text.
				db.open();

				recorddb.open();
				// Each row carries the question id in column 1, the correct answer in column 2 and
				// the wrong-answer count in column 3.
				Cursor frecord = recorddb.getFrequentMistakesRecord(0);

				record = new ArrayList<String>();
				m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
				setListAdapter(m_adapter);

				// no numbers the questions from 1; minNotZero holds the count of the last heading
				// that was written.
				int no = 0;
				int minNotZero = 0;

				if (frecord != null && !frecord.isAfterLast() && !frecord.isBeforeFirst() && frecord.getCount() > 0)
				{
					frecord.moveToFirst();

					Cursor question;
					do
					{
						no++;

						// new heading whenever the wrong-answer count drops
						if (Integer.valueOf(frecord.getString(3)) < minNotZero || no ==1)
						{
							m_adapter.add("Answered wrong = "+Integer.toString(Integer.valueOf(frecord.getString(3)))+" time(s):");
							// Example: counts 5, 5, 3 give the heading "Answered wrong = 5
							// time(s):" above Q1 and Q2, then "Answered wrong = 3 time(s):" above
							// Q3.
							minNotZero = Integer.valueOf(frecord.getString(3));
						}

						// Column 1 is the question id, which is looked up in "mydb" for its text.
						question = db.getQuestion(Integer.parseInt(frecord.getString(1)));
						// Column 1 of the question cursor is taken as the question text.
						m_adapter.add("Q"+no+": "+question.getString(1));
						question.close();

						// Every answer chosen for this question is listed under it, one "Your
						// Ans:" row each.
						Cursor ANSc = recorddb.getChosenAnsFrequentMistakesRecord(Integer.parseInt(frecord.getString(1)));


						if (ANSc != null && !ANSc.isAfterLast() && !ANSc.isBeforeFirst() && ANSc.getCount() > 0)
						{
							ANSc.moveToFirst();

							do
							{
								m_adapter.add("Your Ans: "+ANSc.getString(0));
							}while(ANSc.moveToNext());

							ANSc.close();									
						}

						// The trailing empty string adds a blank row that separates one question
						// block from the next.
						m_adapter.add("Correct Ans: "+frecord.getString(2));
						m_adapter.add("");
					}while(frecord.moveToNext());
				}
				else{
					page1content.setVisibility(View.VISIBLE);
				}
				m_adapter.notifyDataSetChanged();

				frecord.close();
				recorddb.close();
				db.close();
			}
		});


		//trophy page
		page3Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trophy page lists fixed labels; unlocked state is resolved per row in
				// RecordAdapter.getView.
				createDialogBoxDownloadFULL("Want to collect all trophies?\nUpgrade your Lite version to the FULL version for FREE!").show();


				pageNum = 4;

				page1Button.setVisibility(View.GONE);
				page2Button.setVisibility(View.GONE);
				page3Button.setVisibility(View.GONE);
				page1BackButton.setVisibility(View.VISIBLE);

				page1content.setVisibility(View.GONE);

				// The label prefixes added here are the keys getView matches with startsWith to
				// choose the trophy code and icon.
				record = new ArrayList<String>();
				m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
				setListAdapter(m_adapter);

				m_adapter.add("Bronze trophy 1:\nAdded favourite word");
				m_adapter.add("Bronze trophy 2:\nDeleted favourite word");
				m_adapter.add("Bronze trophy 3:\nRead Info page");
				m_adapter.add("Bronze trophy 4:\nRead answer explanation in quiz");
				m_adapter.add("Bronze trophy 5:\nRead quiz record details");
				m_adapter.add("Bronze trophy 6:\nUsed 50:50 tool in quiz");
				m_adapter.add("Bronze trophy 7:\nGot 10 combo in quiz");
				m_adapter.add("Bronze trophy 8:\nAnswered all correct in 25Q mode");
				m_adapter.add("Bronze trophy 9:\nAnswered all wrong in 25Q mode");
				m_adapter.add("Bronze trophy 10:\nAnswered all wrong in 50Q mode");
				m_adapter.add("Bronze trophy 11:\nDelete quiz record");

				m_adapter.add("Silver trophy 1:\nAnswered all correct in 50Q mode");
				m_adapter.add("Silver trophy 2:\nGot 20 combo in quiz");
				m_adapter.add("Silver trophy 3:\nGot 30 combo in quiz");
				m_adapter.add("Silver trophy 4:\nGot 40 combo in quiz");

				m_adapter.add("Gold trophy 1:\nGot 50 combo in quiz");
				m_adapter.add("Gold trophy 2:\nAnswered all correct in 100Q mode");
				m_adapter.add("Gold trophy 3:\nAnswered 500Q correct in Sudden Death mode");
				// "????" labels are replaced with the real condition in getView once the trophy is
				// unlocked.
				m_adapter.add("Gold trophy 4:\n????");

				m_adapter.add("Platinum trophy:\n????");

				m_adapter.notifyDataSetChanged();
			}
		});
	}//public void onCreate



	@Override
	public void onPause() 
	{
	    // Nothing is saved on pause; each page reloads its data from the databases when it is
	    // opened.
	    super.onPause();  // Always call the superclass method first
	}//public void onPause


	/**
	 * Closes the shared cursor and both database adapters.
	 */
	public void onDestory()
	{
		c.close();
		db.close();
		recorddb.close();
	}

	/**
	 * Back walks one level up: details to record list, any list page to the menu, and the menu to
	 * an exit confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		// From a record's details, the record list is rebuilt exactly as the record-list back
		// button does.
		if (pageNum==2)
		{
			recordRemoveButton.setVisibility(View.GONE);
			recordBackButton.setVisibility(View.GONE);
			page1content.setVisibility(View.GONE);


			recorddb.open();
			c = recorddb.getAllRecords();  
			if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0)
			{
				record = new ArrayList<String>();
				m_adapter = new RecordAdapter(RecordActivity.this,R.layout.record,record);
				setListAdapter(m_adapter);

				c.moveToLast();//highest RID first

				do
				{
					String mode ="";

					switch (Integer.parseInt(c.getString(6)))
					{
					case 0:
						mode="25Q mode";
						break;
					case 1:
						mode="50Q mode";
						break;
					case 2:
						mode="100Q mode";
						break;
					case 3:
						mode="Sudden Death";
						break;
					}


					if (!(c.getString(6).equals("100"))) //vs debug
						m_adapter.add("RECORD "+c.getString(0)+": "+c.getString(2)+"\n"+mode+"\nSCORE: "+c.getString(1));
				}while(c.moveToPrevious());
				if (m_adapter.getCount()==0){
					page1content.setVisibility(View.VISIBLE);
				}
				m_adapter.notifyDataSetChanged();
			}
			else{
				page1content.setVisibility(View.VISIBLE);
			}
			c.close();
			recorddb.close();
			pageNum = 1;
		}
		else if (pageNum == 1 || pageNum == 3 || pageNum == 4)
		{
			// Same steps as the page-1 back button, apart from the detail-page buttons, which are
			// not shown on these pages.
			pageNum = 0;

			page1Button.setVisibility(View.VISIBLE);
			page2Button.setVisibility(View.VISIBLE);
			page3Button.setVisibility(View.VISIBLE);
			page1BackButton.setVisibility(View.GONE);


			// Same guard as in the page-1 back button: the list is cleared only if rows were
			// showing.
			if (page1content.getVisibility() == View.GONE){
				m_adapter.clear();
				m_adapter.notifyDataSetChanged();
			}
			page1content.setVisibility(View.GONE);
		}
		else if (pageNum == 0)
		{
			// On the menu, back asks before leaving; "Yes" finishes the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to exit?")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					RecordActivity.this.finish();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}//public void onBackPressed()




	//define onConfigurationChanged(Configuration newConfig){} here. affected when the screen orientation changed here
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// No layout is reloaded; the current page and list stay as they are.
		super.onConfigurationChanged(newConfig);  // Always call the superclass method first
	}//public void onConfigurationChanged(Configuration newConfig)


	//set what happen of column list view doing lick on a column here
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Only rows on the record list open anything; taps on other pages are ignored.
		if(pageNum==1)//view records
		{
			// Opening a record's details unlocks Bronze trophy 5.
			trophy.setTrophy("B5");
			
			recordRemoveButton.setVisibility(View.VISIBLE);
			recordBackButton.setVisibility(View.VISIBLE);
			page1content.setVisibility(View.GONE);

			// Recovers the record id from the row text. Example: "RECORD 12: abc\n25Q mode\nSCORE:
			// 80" split on "RECORD " gives "12: abc..." at index 1, and splitting that on ":"
			// gives "12" at index 0.
			String linedata=(String) l.getItemAtPosition(position);
			String[] linedataARR=linedata.split("RECORD ");

			String[] datalineARR=linedataARR[1].split(":");

			pageNum = 2;

			db.open();
			recorddb.open();

			// Stored so that the remove dialog deletes this same record.
			RID_viewing = datalineARR[0];

			Cursor recordCursor = recorddb.getRecord(datalineARR[0]);
			// The summary takes score, max combo, correct and incorrect counts from columns 1, 3,
			// 4 and 5 of the record cursor.
			String data ="SCORE: "+recordCursor.getString(1)+" MAX. COMBO: "+recordCursor.getString(3)+"\nCORRECT: "+recordCursor.getString(4)+" INCORRECT: "+recordCursor.getString(5)+"\n";

			data=data+"Below are the questions you answered wrong:";

			Cursor wrongRecord = recorddb.getWrongRecord(datalineARR[0]);

			int q = 0;

			recordRemoveButton.setVisibility(View.VISIBLE);
			recordBackButton.setVisibility(View.VISIBLE);

			// The detail page reuses the current adapter, clearing its rows so that the summary
			// becomes row 0.
			m_adapter.clear();

			m_adapter.add(data);

			// With no wrong answers, only the summary row is shown.
			if (wrongRecord != null && !wrongRecord.isAfterLast() && !wrongRecord.isBeforeFirst() && wrongRecord.getCount() > 0)
			{
				wrongRecord.moveToFirst();

				Cursor c2;
				do{
					q++;

					// Column 1 of each wrong-answer row is the question id looked up in mydb;
					// columns 2 and 3 are the chosen and the correct answer.
					c2 = db.getQuestion(Integer.parseInt(wrongRecord.getString(1)));

					m_adapter.add("Q"+q+": "+c2.getString(1));
					m_adapter.add("Your Ans: "+wrongRecord.getString(2));
					m_adapter.add("Correct Ans: "+wrongRecord.getString(3));
					m_adapter.add("");
					c2.close();
				}while(wrongRecord.moveToNext());
			}

			// pageNum is already 2 here, so getView draws cross and tick icons on the answer rows.
			m_adapter.notifyDataSetChanged();

			wrongRecord.close();
			recordCursor.close();

			recorddb.close();
			db.close();
		}

	}//protected void onListItemClick
	
	
	

	/**
	 * Builds, without showing, a two-button dialog; callers call show() on the result.
	 */
	private AlertDialog createDialogBoxDownloadFULL(String message)
	{
		AlertDialog dialog = new AlertDialog.Builder(this) 
		.setMessage(message)
		.setPositiveButton("Download NOW", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Opens the store page through an ACTION_VIEW intent, so whatever app handles the
				// link takes over.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free"));
				startActivity(intent);
			}
		})
		.setNegativeButton("Download later", new DialogInterface.OnClickListener() 
		{
			// Left empty because the dialog closes itself when either button is pressed.
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		})
		.create();

		return dialog;
	}//private AlertDialog createDialogBoxDownloadFULL(String message)





	/**
	 * Inner adapter that reads the activity's pageNum, trophy and buttons, so how a row looks
	 * depends on the page current at draw time, not on when it was added.
	 */
	public class RecordAdapter extends ArrayAdapter<String> 
	{
		/**
		 * Same list passed to the ArrayAdapter constructor, so add and clear on the adapter are
		 * seen here by index.
		 */
		private ArrayList<String> items;

		public RecordAdapter(Context context, int resourceId, ArrayList<String> items) 
		{
			super(context, resourceId, items);
			this.items = items;
		}


		/**
		 * Reuses convertView when given; each page branch resets the icons it uses because a
		 * recycled view may carry the look of a row from another page.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View v = convertView;

			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.record, null);
			}

			// Rows are plain strings, and their prefixes ("Your Ans:", "Correct Ans:", trophy
			// names) decide how each row is decorated.
			String data = items.get(position);

			if (data != null) 
			{
				
				// On the detail page, answer rows get a leading cross or tick; other rows have the
				// compound drawable cleared.
				if (pageNum == 2)//view each record in detailed
				{
					ImageView image = (ImageView) v.findViewById(R.id.recordicon);
					image.setVisibility(View.GONE);	

					// Every draw on the detail page makes the remove and back buttons visible
					// again.
					recordRemoveButton.setVisibility(View.VISIBLE);
					recordBackButton.setVisibility(View.VISIBLE);

					TextView dataview = (TextView) v.findViewById(R.id.recordtext);
					dataview.setCompoundDrawablesWithIntrinsicBounds (null, null, null, null);

					// Only the start of the text is checked, so a row for a question whose text
					// begins with these words would also get the icon.
					if (data.toString().startsWith("Your Ans:"))
					{
						dataview.setCompoundDrawablesWithIntrinsicBounds(getBaseContext().getResources().getDrawable(R.drawable.cross), null, null, null);
					}
					else if (data.toString().startsWith("Correct Ans:"))
					{
						dataview.setCompoundDrawablesWithIntrinsicBounds(getBaseContext().getResources().getDrawable(R.drawable.tick), null, null, null);
					}
				}
				else if (pageNum == 3)//frequent mistakes record
				{
					ImageView image = (ImageView) v.findViewById(R.id.recordicon);
					image.setVisibility(View.GONE);

					TextView dataview = (TextView) v.findViewById(R.id.recordtext);
					dataview.setCompoundDrawablesWithIntrinsicBounds (null, null, null, null);

					if (data.toString().startsWith("Your Ans:"))
					{
						dataview.setCompoundDrawablesWithIntrinsicBounds(getBaseContext().getResources().getDrawable(R.drawable.cross), null, null, null);
					}
					else if (data.toString().startsWith("Correct Ans:"))
					{
						dataview.setCompoundDrawablesWithIntrinsicBounds(getBaseContext().getResources().getDrawable(R.drawable.tick), null, null, null);
					}
					else if (data.toString().startsWith("Answered wrong ="))
					{
						dataview.setCompoundDrawablesWithIntrinsicBounds(getBaseContext().getResources().getDrawable(R.drawable.bullet), null, null, null);
					}
				}//if (pageNum == 3)
				else if (pageNum == 4)//trophy view
				{
					// Trophy rows use a separate trophy icon and tick view instead of the record
					// icon.
					ImageView image = (ImageView) v.findViewById(R.id.trophyicon);
					ImageView tick = (ImageView) v.findViewById(R.id.trophytick);

					
					

					// Each trophy label maps to a code (Bronze n to "Bn", Silver to "S", Gold to
					// "G", Platinum to "P1"); an unlocked trophy gets the coloured icon and a
					// visible tick, a locked one the grey icon and no tick.
					if (data.toString().startsWith("Bronze trophy 1:"))
					{
						if (trophy.getTrophy("B1")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 2:"))
					{
						if (trophy.getTrophy("B2")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 3:"))
					{
						if (trophy.getTrophy("B3")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 4:"))
					{
						if (trophy.getTrophy("B4")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 5:"))
					{
						if (trophy.getTrophy("B5")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 6:"))
					{
						if (trophy.getTrophy("B6")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 7:"))
					{
						if (trophy.getTrophy("B7")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 8:"))
					{
						if (trophy.getTrophy("B8")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 9:"))
					{
						if (trophy.getTrophy("B9")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 10:"))
					{
						if (trophy.getTrophy("B10")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Bronze trophy 11:"))
					{
						if (trophy.getTrophy("B11")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.bronze));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greybronze));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Silver trophy 1:"))
					{
						if (trophy.getTrophy("S1")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.silver));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greysilver));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Silver trophy 2:"))
					{
						if (trophy.getTrophy("S2")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.silver));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greysilver));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Silver trophy 3:"))
					{
						if (trophy.getTrophy("S3")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.silver));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greysilver));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Silver trophy 4:"))
					{
						if (trophy.getTrophy("S4")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.silver));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greysilver));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Gold trophy 1:"))
					{
						if (trophy.getTrophy("G1")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.gold));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greygold));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Gold trophy 2:"))
					{
						if (trophy.getTrophy("G2")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.gold));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greygold));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Gold trophy 3:"))
					{
						if (trophy.getTrophy("G3")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.gold));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greygold));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Gold trophy 4:"))
					{
						if (trophy.getTrophy("G4")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.gold));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greygold));
							tick.setVisibility(View.GONE);
						}
					}
					else if (data.toString().startsWith("Platinum trophy:"))
					{
						if (trophy.getTrophy("P1")==1)
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.platinum));
							tick.setVisibility(View.VISIBLE);
						}
						else
						{
							image.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.greyplatinum));
							tick.setVisibility(View.GONE);
						}
					}

					// Drawing any trophy row grants "P1" once all 19 other codes read 1, so the
					// platinum unlock happens while this list is drawn.
					if(trophy.getTrophy("B1")==1 && trophy.getTrophy("B2")==1 && trophy.getTrophy("B3")==1 && 
							trophy.getTrophy("B4")==1 && trophy.getTrophy("B5")==1 && trophy.getTrophy("B6")==1 &&
							trophy.getTrophy("B7")==1 && trophy.getTrophy("B8")==1 && trophy.getTrophy("B9")==1 &&
							trophy.getTrophy("B10")==1 && trophy.getTrophy("B11")==1 &&
							trophy.getTrophy("S1")==1 && trophy.getTrophy("S2")==1 &&
							trophy.getTrophy("S3")==1 && trophy.getTrophy("S4")==1 &&
							trophy.getTrophy("G1")==1 && trophy.getTrophy("G2")==1 &&
							trophy.getTrophy("G3")==1 && trophy.getTrophy("G4")==1)
					{
						trophy.setTrophy("P1");
					}

					// The trophy icon is shown for every row in this branch, and the record icon
					// is hidden.
					image.setVisibility(View.VISIBLE);
					View line = v.findViewById(R.id.record_separator);
					line.setVisibility(View.VISIBLE);
					ImageView recordicon = (ImageView) v.findViewById(R.id.recordicon);
					recordicon.setVisibility(View.GONE);

				}//else if (pageNum == 4)
				else
				{
					// Record-list rows (and the menu state) show the record icon with no compound
					// drawable on the text.
					TextView dataview = (TextView) v.findViewById(R.id.recordtext);
					dataview.setCompoundDrawablesWithIntrinsicBounds (null, null, null, null);
					ImageView recordicon = (ImageView) v.findViewById(R.id.recordicon);
					recordicon.setVisibility(View.VISIBLE);
					View line = v.findViewById(R.id.record_separator);
					line.setVisibility(View.VISIBLE);
				}
				
				
				// The row text is set after the page branches so that every page shows the raw
				// string, except where overridden below.
				TextView name = (TextView) v.findViewById(R.id.recordtext);
				name.setText(data.toString());
				
				// Once unlocked, the hidden "????" descriptions are replaced with the actual
				// conditions.
				if (data.toString().startsWith("Gold trophy 4") && trophy.getTrophy("G4")==1)
				{
					name.setText("Gold trophy 4:\nAnswered 1000Q correct in Sudden Death mode");
				}
				// Checked after the all-trophies test above, so the platinum text can appear in
				// the same draw that grants it.
				if (data.toString().startsWith("Platinum trophy") && trophy.getTrophy("P1")==1)
				{
					name.setText("Platinum trophy:\nGot all trophies");
				}
			
			}

			return v;

		}//public View getView(int position, View convertView, ViewGroup parent)

	}//public class RecordAdapter extends ArrayAdapter<String> 

	
}//public class RecordActivity extends ListActivity
