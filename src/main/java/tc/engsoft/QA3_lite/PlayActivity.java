/*
 * Runs a multiple-choice quiz screen. A mode button sets the round length, and each question is
 * drawn at random from the question database near the current score_level. One action button
 * switches between grading the checked option (label "Submit") and loading the next question
 * (label "Next"). That label is the state the handlers share: the 50:50 tools and the explanation
 * view check it before they act. Grading moves score_level by the question's mark, builds a combo
 * that multiplies points and unlocks more tools, and records trophies. At the end of a round the
 * player can save a summary and the wrong answers, and either choice resets every quiz field.
 */
package tc.engsoft.QA3_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * ViewFlipper page 1 shows the quiz and page 2 the help text. Page 0 is where the help back
 * button, the Back key and the end-of-round reset all return.
 */
public class PlayActivity extends Activity {
	/**
	 * Questions and idiom explanations are read through db, while saved summaries and wrong
	 * answers go through recorddb. Both are opened when a mode starts, db is opened again by
	 * DisplayExplain, and both are closed in onDestroy.
	 */
	DBAdapter db = new DBAdapter(this,"mydb");
	DBAdapter recorddb = new DBAdapter(this,"recorddb");
	/**
	 * Shared by every question query and by the record count in the YES handler. Each handler
	 * closes it after reading, and onDestroy closes whatever it still holds.
	 */
	Cursor cursor;
	Trophy trophy;
	ViewFlipper playViewFlipper;
	Calendar cal;
	SharedPreferences settings;
	
	/**
	 * 1-based number of the current question. Qnum-1 indexes currentQID, chosenAnsText and
	 * modelAnsText, and the round ends on the Next click made while Qnum equals maxQnum.
	 */
	int Qnum = 1;
	/**
	 * Level passed to getdifficultyQuestion. It starts at 50, rises by mark on a right answer,
	 * falls by mark on a wrong one, and is clamped to 0..100 after each grade.
	 */
	int score_level = 50;
	int score = 0;
	/**
	 * Comma list of the ids of questions asked this round, starting with "0". After questions with
	 * ids 17 and 42 it reads "0,17,42". Every two-argument question query receives it along with
	 * score_level.
	 */
	String answeredQ = "0";
	/**
	 * Round length set by the mode button (25 or 50). It also sizes the three per-question arrays
	 * and picks the mode number saved with the record.
	 */
	int maxQnum = 25;
	/**
	 * Count of consecutive right answers, set back to 0 by any wrong one. maxcombo keeps the
	 * longest run, which the summary and the saved record show.
	 */
	int combo = 0;
	int maxcombo = 0;
	/**
	 * Set to 1 once the second 50:50 tool is spent, so reaching combo 10 again in the same round
	 * does not re-enable it. iButton3used does the same for the third tool at combo 20.
	 */
	int iButton2used = 0;
	int iButton3used = 0;
	/**
	 * correct and incorrect count graded answers for the counters on screen, the summary, the
	 * saved record and the perfect-round or zero-round trophies.
	 */
	int correct = 0;
	int incorrect = 0;
	/**
	 * When 1, Next draws questions with the one-argument query, a wrong answer ends the round at
	 * the following Next, and YES saves mode 3 if maxQnum matches no other mode.
	 */
	int survival = 0;
	/**
	 * 1 when the last graded answer was wrong and 0 when it was right. Only the survival end check
	 * on Next reads it.
	 */
	int incorrect_previous = 0;
	
	/**
	 * Letters "A" to "F". modelAns is the letter DisplayQuestion returns after it maps the stored
	 * answer onto the shown options. chosenAns comes from the checked radio button.
	 */
	String chosenAns;
	String modelAns;
	/**
	 * Option texts without their "X. " prefix, one slot per question. YES compares the slots pair
	 * by pair to save wrong answers and skips any slot still null.
	 */
	String[] chosenAnsText;
	String[] modelAnsText;
	/**
	 * Database id of each question asked, indexed by Qnum-1, saved next to each wrong answer.
	 */
	int[] currentQID;
	/**
	 * Points of the current question, read from column 9 by DisplayQuestion. It is both the
	 * score_level step and the base that the combo multiplies.
	 */
	int mark = 0;
	/**
	 * Holds 25, 50 or 75, copied from column 10 by DisplayQuestion. For these values
	 * DisplayQuestion shows 2, 4 or 6 options and tool5050 hides 1, 2 or 3 wrong ones.
	 */
	int difficulty = 25;
	/**
	 * Column 11 of the current question's row. It is copied out before the cursor closes, so
	 * DisplayExplain can look it up later without the cursor.
	 */
	String idiom = "";
	
	/**
	 * Finds every view and wires all handlers. The first 50:50 tool starts enabled and the other
	 * two disabled, and no question is loaded until a mode button is clicked.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playtab);
        trophy = new Trophy(this);
		
		//Initialise view flipper
		playViewFlipper = (ViewFlipper) this.findViewById(R.id.playflipper);
		
        // Views used inside listeners are declared final so that the anonymous listener classes
        // can capture them.
        final TextView scoreTextView = (TextView) findViewById(R.id.ScoreTextView);
        final TextView correctTextView =  (TextView) findViewById(R.id.correctTextView);
        final TextView incorrectTextView =  (TextView) findViewById(R.id.incorrectTextView);
        TextView help1 = (TextView) findViewById(R.id.helppage);
        // The help page scrolls its own text rather than relying on a ScrollView.
        help1.setMovementMethod(new ScrollingMovementMethod());
        final TextView playTextView = (TextView) findViewById(R.id.PlayTextView);
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
        final TextView explanationTextView = (TextView) findViewById(R.id.explanationTextView);
		final ScrollView explanationScrollView = (ScrollView) findViewById(R.id.explanationScrollView);
		final Button explainBackButton = (Button) findViewById(R.id.explainBackButton);
        final Button action = (Button) findViewById(R.id.button1);
        final Button yesButton = (Button) findViewById(R.id.resultYESbutton);
        final Button noButton = (Button) findViewById(R.id.resultNObutton);
        Button helpButton = (Button) findViewById(R.id.helpButton);
        Button helpBackButton = (Button) findViewById(R.id.helpbackButton);
        Button ans25Button = (Button) findViewById(R.id.ans25Button);
        Button ans50Button = (Button) findViewById(R.id.ans50Button);
        Button ans100Button = (Button) findViewById(R.id.ans100Button);
        Button survivalButton = (Button) findViewById(R.id.survivalButton);
        final ImageButton imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
        final ImageButton imageButton2 = (ImageButton) findViewById(R.id.imageButton2);
        final ImageButton imageButton3 = (ImageButton) findViewById(R.id.imageButton3);
        
        // Gives each of the six group children its own id in child order. The Submit switch then
        // maps children 0 to 5 onto letters A to F, in the same order that tool5050's visibility
        // scan uses. This must run before the findViewById calls below.
        radioGroup.getChildAt(0).setId(R.id.RadioButton01);
        radioGroup.getChildAt(1).setId(R.id.RadioButton02);
        radioGroup.getChildAt(2).setId(R.id.RadioButton03);
        radioGroup.getChildAt(3).setId(R.id.RadioButton04);
        radioGroup.getChildAt(4).setId(R.id.RadioButton05);
        radioGroup.getChildAt(5).setId(R.id.RadioButton06);
        // Option A starts checked, so the first Submit finds a checked button even if the player
        // never taps an option.
        radioGroup.check(R.id.RadioButton01);
        final RadioButton radioButton1 = (RadioButton) findViewById(R.id.RadioButton01);
        final RadioButton radioButton2 = (RadioButton) findViewById(R.id.RadioButton02);
        final RadioButton radioButton3 = (RadioButton) findViewById(R.id.RadioButton03);
        final RadioButton radioButton4 = (RadioButton) findViewById(R.id.RadioButton04);
        final RadioButton radioButton5 = (RadioButton) findViewById(R.id.RadioButton05);
        final RadioButton radioButton6 = (RadioButton) findViewById(R.id.RadioButton06);
        // Transparent backgrounds clear the cyan highlight a right answer leaves. The Next branch
        // and the YES and NO handlers repeat this.
        radioButton1.setBackgroundColor(Color.TRANSPARENT);
    	radioButton2.setBackgroundColor(Color.TRANSPARENT);
    	radioButton3.setBackgroundColor(Color.TRANSPARENT);
        radioButton4.setBackgroundColor(Color.TRANSPARENT);
        radioButton5.setBackgroundColor(Color.TRANSPARENT);
        radioButton6.setBackgroundColor(Color.TRANSPARENT);
        
		// Tapping the option that holds the model answer after grading (label "Next") replaces the
		// options with the idiom explanation. The explanation uses the language stored under
		// TRANS. Any other tap, including every tap before grading, only changes the checked
		// option. For example, with modelAns "C" only option C opens it.
		radioButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("A")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					// When TRANS was never saved, it falls back to the integer parsed from
					// R.string.lang, so that resource must hold a number such as 0, 1 or 2.
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
        
        // Same as option A, for option B. The listeners for C to F repeat this pattern with their
        // own letters.
        radioButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("B")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
        
        radioButton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("C")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
        
       radioButton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("D")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
       
     radioButton5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("E")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
       
     radioButton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(modelAns.equals("F")&&action.getText().equals("Next")){
					trophy.setTrophy("B4");
					settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
					int lang = settings.getInt("TRANS", Integer.parseInt(getBaseContext().getResources().getString(R.string.lang)));
					DisplayExplain(explanationTextView,lang,idiom);
	            	radioGroup.setVisibility(View.GONE);
	            	explanationScrollView.setVisibility(View.VISIBLE);
	            	explainBackButton.setVisibility(View.VISIBLE);
	            	
				}
	     	}
	    });
     // Returns from the explanation to the options. The Next branch of the action button resets
     // the same three views.
     explainBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	radioGroup.setVisibility(View.VISIBLE);
            	explanationScrollView.setVisibility(View.GONE);
            	explainBackButton.setVisibility(View.GONE);
            }
        });
        
        // Holds the combo badge, which stays hidden until DisplayCombo shows it and is hidden
        // again at the start of every action click.
        final ImageView mImageView = (ImageView) findViewById(R.id.imageView1);
        mImageView.setVisibility(View.GONE);
        
     // Combo animations
        final Animation anim_1 = AnimationUtils.loadAnimation(this,
    			      R.anim.combo_anim_1);
        // anim_1 plays for combos 2 to 5, anim_2 for combos 6 to 9 and anim_3 for combos of 10 and
        // up. The choice is made in the Submit branch.
        final Animation anim_2 = AnimationUtils.loadAnimation(this,
  			      R.anim.combo_anim_2);
        final Animation anim_3 = AnimationUtils.loadAnimation(this,
  			      R.anim.combo_anim_3);
        // Difficulty stars. DisplayQuestion shows one, two or three of them for difficulty 25, 50
        // or 75.
        final ImageView mImageView1 = (ImageView) findViewById(R.id.starimageView1);
        final ImageView mImageView2 = (ImageView) findViewById(R.id.starimageView2);
        final ImageView mImageView3 = (ImageView) findViewById(R.id.starimageView3);
        
        scoreTextView.setText(Integer.toString(score));
        
        //HELP button
		
		helpButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
                //Set the incoming/outgoing animations
        		playViewFlipper.setInAnimation(PlayActivity.this, R.anim.push_left_in);
        		playViewFlipper.setOutAnimation(PlayActivity.this, R.anim.push_left_out);
                // Page 2 holds the help text. The help back button and onBackPressed both slide
                // back to page 0 from it.
                playViewFlipper.setDisplayedChild(2);
        	}
        });
		
		//HELP BACK button
		helpBackButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
                //Set the incoming/outgoing animations
        		playViewFlipper.setInAnimation(PlayActivity.this, R.anim.push_right_in);
        		playViewFlipper.setOutAnimation(PlayActivity.this, R.anim.push_right_out);
                playViewFlipper.setDisplayedChild(0);
        	}
        });
		
		//25QUESTIONS button
		
		ans25Button.setOnClickListener(new OnClickListener() {
        	// Starts a 25-question round. It sizes the arrays, opens both databases, draws a
        	// random question near score_level, shows it and flips to page 1. Qnum, answeredQ and
        	// the counters are not reset here; YES and NO reset them at the end of a round.
        	public void onClick(View v) {
        		
        		maxQnum = 25;
    			currentQID = new int[maxQnum];
    	        chosenAnsText = new String[maxQnum];
    	        modelAnsText = new String[maxQnum];
        		
        		db.open();
                recorddb.open();
            	cursor = db.getdifficultyQuestion(score_level, answeredQ);
            	Random mRandom = new Random();
            	int randnum;
            	// nextInt needs a positive bound, so a query that returns no rows makes it throw
            	// IllegalArgumentException.
            	randnum = mRandom.nextInt(cursor.getCount());
            	cursor.moveToPosition(randnum);
        		// The drawn id is appended at once, so every later query this round receives it
        		// with the others.
        		answeredQ = answeredQ+","+cursor.getString(0);
        		currentQID[Qnum-1] = Integer.parseInt(cursor.getString(0));
        		// Column 10 holds the difficulty. Besides filling the views, DisplayQuestion sets
        		// mark and difficulty and returns the letter under which the right answer is
        		// shown.
        		modelAns = DisplayQuestion(playTextView, Qnum, cursor, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,Integer.parseInt(cursor.getString(10)),mImageView1,mImageView2,mImageView3);
        		idiom = cursor.getString(11);
        		playViewFlipper.setDisplayedChild(1);
        		cursor.close();
        	}
        });
		
		//50QUESTIONS button
		
		ans50Button.setOnClickListener(new OnClickListener() {
        	// Same steps as the 25-question button, with maxQnum 50 and arrays sized to match.
        	public void onClick(View v) {
        		
        		maxQnum = 50;
    			currentQID = new int[maxQnum];
    	        chosenAnsText = new String[maxQnum];
    	        modelAnsText = new String[maxQnum];
        		
        		db.open();
                recorddb.open();
            	cursor = db.getdifficultyQuestion(score_level, answeredQ);
            	Random mRandom = new Random();
            	int randnum;
            	randnum = mRandom.nextInt(cursor.getCount());
            	cursor.moveToPosition(randnum);
        		answeredQ = answeredQ+","+cursor.getString(0);
        		currentQID[Qnum-1] = Integer.parseInt(cursor.getString(0));
        		modelAns = DisplayQuestion(playTextView, Qnum, cursor, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,Integer.parseInt(cursor.getString(10)),mImageView1,mImageView2,mImageView3);
        		idiom = cursor.getString(11);
        		playViewFlipper.setDisplayedChild(1);
        		cursor.close();
        	}
        });
		
		//100QUESTIONS button
		
		ans100Button.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// This mode only opens the download dialog, so no round starts and maxQnum keeps
        		// its value.
        		AlertDialog alert = createDialogBoxDownloadFULL("To play 100 Questions Quiz, please get FULL version for FREE!");
                  	alert.show();
        	}
        });
		
		//SUDDEN DEATH button
		
		survivalButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// Like the 100-question button, this opens only the download dialog, and survival
        		// stays 0.
        		AlertDialog alert = createDialogBoxDownloadFULL("To play Sudden Death Mode, please get FULL version for FREE!");
                  	alert.show();
        	}
        });
		
		//IMAGEBUTTON1 
		// First 50:50 tool. It is available from the start, and it only works before submitting,
		// while the button reads Submit.
		imageButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v1) {
				if(action.getText().equals("Submit")){
					// Nothing re-enables imageButton1 during a round. Only YES or NO restore it,
					// so it can be used once per round.
					imageButton1.setClickable(false);
					imageButton1.setBackgroundResource(R.drawable.tool5050_used);
					tool5050(radioGroup,modelAns,difficulty,radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6);
            		trophy.setTrophy("B6");
				}
	     	}
	    });
        
        //IMAGEBUTTON2 
        // Second 50:50 tool. It is enabled only at a combo of 10, and iButton2used keeps it from
        // being re-enabled once spent.
        imageButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v1) {
				if(action.getText().equals("Submit")){
        			// Marking the tool as spent stops the combo 10 check in the Submit branch from
        			// re-enabling it for the rest of this round.
        			iButton2used = 1;
					imageButton2.setClickable(false);
					imageButton2.setBackgroundResource(R.drawable.tool5050_used);
        			tool5050(radioGroup,modelAns,difficulty,radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6);
            		trophy.setTrophy("B6");
				}
	     	}
	    });
        
        //IMAGEBUTTON3 
        // Third 50:50 tool. It is enabled only at a combo of 20.
        imageButton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v1) {
				if(action.getText().equals("Submit")){
        			// Marking the tool as spent stops the combo 20 check from re-enabling it for
        			// the rest of this round.
        			iButton3used = 1;
					imageButton3.setClickable(false);
					imageButton3.setBackgroundResource(R.drawable.tool5050_used);
        			tool5050(radioGroup,modelAns,difficulty,radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6);
            		trophy.setTrophy("B6");
				}
	     	}
	    });
        
        // Starting tool state. YES and NO restore this same state, together with the matching tool
        // images.
        imageButton1.setClickable(true);
        imageButton2.setClickable(false);
        imageButton3.setClickable(false);
        

        //YES button
        yesButton.setOnClickListener(new OnClickListener() {
            // Saves the finished round, then resets every quiz field, loads a first question for
            // the next round and returns to page 0.
            public void onClick(View v) {
            	
            	// Timestamp saved with the record, formatted to the minute from the current clock.
            	cal = Calendar.getInstance();
        		cal.setTimeInMillis(System.currentTimeMillis());
        		Date d=cal.getTime();
        		SimpleDateFormat fmtOut = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
        		String currentTimeStr=fmtOut.format(d);
        		
        		int mode = 0 ;
        		
        		// Mode number saved with the record: maxQnum 25 gives 0, 50 gives 1 and 100 gives
        		// 2. survival gives 3 only when maxQnum matches none of these, and otherwise mode
        		// stays 0.
        		if(maxQnum == 25){
        			mode = 0 ;
        		}
        		else if(maxQnum == 50){
        			mode = 1 ;
        		}
        		else if(maxQnum == 100){
        			mode = 2 ;
        		}
        		else if(survival==1){
        			mode = 3 ;
        		}
        		
        		cursor = recorddb.getAllRecords();
                // The count is read before insertRecord adds this round's row, and count plus one
                // tags the wrong answers. With 4 records already saved, they are tagged 5.
                int newuniqueID = cursor.getCount()+1;
        		
        		for(int x = 0; x<maxQnum; x++){
        			// Saves only questions whose chosen text differs from the right text. Right
        			// answers match and are skipped, and slots for questions not reached are null
        			// and are skipped too.
        			if(chosenAnsText[x] != null && modelAnsText[x] != null && !chosenAnsText[x].equals(modelAnsText[x]))
        			recorddb.insertWrongRecord(newuniqueID,currentQID[x],chosenAnsText[x],modelAnsText[x]);
        		}
        		// Counters are passed as strings, while the mode stays an int.
        		recorddb.insertRecord(Integer.toString(maxcombo),Integer.toString(score),currentTimeStr,Integer.toString(correct),Integer.toString(incorrect),mode);
        		AlertDialog alert = createDialogBox("Your record is saved successfully! You can read your saved records in RECORD tab.");
                  	alert.show();
                
            	// Resets every per-round field, matching the NO handler. The arrays are
            	// reallocated at the current maxQnum, which a later mode button sizes again.
            	Qnum = 1;
        		score_level = 50;
        		score = 0;
        		combo = 0;
        		maxcombo = 0;
        		answeredQ = "0";
        		
        		currentQID = new int[maxQnum];
    	        chosenAnsText = new String[maxQnum];
    	        modelAnsText = new String[maxQnum];
        		
        		iButton2used = 0;
        		iButton3used = 0;
        		correct = 0;
        		incorrect = 0;
        		survival = 0;
        		
        		correctTextView.setText(Integer.toString(correct));
				incorrectTextView.setText(Integer.toString(incorrect));
        		scoreTextView.setText(Integer.toString(score));
        		playTextView.setTextColor(Color.BLACK);
        		// Closes the record cursor before the field is reused for the question query.
        		cursor.close();
            	
            	// Loads a first question at level 50 so page 1 is already filled. Choosing a mode
            	// on page 0 then draws another question into Qnum 1 and adds its id to answeredQ
            	// as well.
            	cursor = db.getdifficultyQuestion(score_level, answeredQ);
            	Random mRandom = new Random();
            	int randnum;
            	randnum = mRandom.nextInt(cursor.getCount());
            	cursor.moveToPosition(randnum);
        		answeredQ = answeredQ+","+cursor.getString(0);
        		currentQID[Qnum-1] = Integer.parseInt(cursor.getString(0));
        		modelAns = DisplayQuestion(playTextView, Qnum, cursor, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,Integer.parseInt(cursor.getString(10)),mImageView1,mImageView2,mImageView3);
        		idiom = cursor.getString(11);
        		radioGroup.check(R.id.RadioButton01);
        		//point to the SUBMIT option
        		action.setText("Submit");
        		action.setVisibility(View.VISIBLE);
        		// Tool images and clickability return to the starting state: tool 1 ready, and
        		// tools 2 and 3 showing their combo-locked images and not clickable.
        		imageButton1.setBackgroundResource(R.drawable.tool5050);
        		imageButton1.setClickable(true);
        		imageButton2.setBackgroundResource(R.drawable.tool5050_10combo);
        		imageButton2.setClickable(false);
        		imageButton3.setBackgroundResource(R.drawable.tool5050_20combo);
        		imageButton3.setClickable(false);
        		//hide YESNO button
        		yesButton.setVisibility(View.GONE);
        		noButton.setVisibility(View.GONE);
        		radioButton1.setBackgroundColor(Color.TRANSPARENT);
            	radioButton2.setBackgroundColor(Color.TRANSPARENT);
            	radioButton3.setBackgroundColor(Color.TRANSPARENT);
            	radioButton4.setBackgroundColor(Color.TRANSPARENT);
            	radioButton5.setBackgroundColor(Color.TRANSPARENT);
            	radioButton6.setBackgroundColor(Color.TRANSPARENT);
            	//back to the first page
        		playViewFlipper.setDisplayedChild(0);
        		cursor.close();
            }
        });
      //NO button
        noButton.setOnClickListener(new OnClickListener() {
            // Discards the round without saving anything. It then performs the same reset and
            // first-question load as YES.
            public void onClick(View v) {
                Qnum = 1;
        		score_level = 50;
        		score = 0;
        		combo = 0;
        		maxcombo = 0;
        		answeredQ = "0";
        		
        		currentQID = new int[maxQnum];
    	        chosenAnsText = new String[maxQnum];
    	        modelAnsText = new String[maxQnum];
        		
        		iButton2used = 0;
        		iButton3used = 0;
        		correct = 0;
        		incorrect = 0;
        		survival = 0; 
                
        		correctTextView.setText(Integer.toString(correct));
				        		incorrectTextView.setText(Integer.toString(incorrect));
        		scoreTextView.setText(Integer.toString(score));
        		playTextView.setTextColor(Color.BLACK);
        		
        		// answeredQ was reset to "0" above, so this query may return any question again.
        		cursor = db.getdifficultyQuestion(score_level, answeredQ);
            	Random mRandom = new Random();
            	int randnum;
            	randnum = mRandom.nextInt(cursor.getCount());
            	cursor.moveToPosition(randnum);
        		answeredQ = answeredQ+","+cursor.getString(0);
        		currentQID[Qnum-1] = Integer.parseInt(cursor.getString(0));
        		modelAns = DisplayQuestion(playTextView, Qnum, cursor, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,Integer.parseInt(cursor.getString(10)),mImageView1,mImageView2,mImageView3);
        		idiom = cursor.getString(11);
        		radioGroup.check(R.id.RadioButton01);
        		//point to the SUBMIT option
        		action.setText("Submit");
        		action.setVisibility(View.VISIBLE);
        		imageButton1.setBackgroundResource(R.drawable.tool5050);
        		imageButton1.setClickable(true);
        		imageButton2.setBackgroundResource(R.drawable.tool5050_10combo);
        		imageButton2.setClickable(false);
        		imageButton3.setBackgroundResource(R.drawable.tool5050_20combo);
        		imageButton3.setClickable(false);
        		//hide YESNO button
        		yesButton.setVisibility(View.GONE);
        		noButton.setVisibility(View.GONE);
        		radioButton1.setBackgroundColor(Color.TRANSPARENT);
            	radioButton2.setBackgroundColor(Color.TRANSPARENT);
            	radioButton3.setBackgroundColor(Color.TRANSPARENT);
            	radioButton4.setBackgroundColor(Color.TRANSPARENT);
            	radioButton5.setBackgroundColor(Color.TRANSPARENT);
            	radioButton6.setBackgroundColor(Color.TRANSPARENT);
            	//back to the first page
        		playViewFlipper.setDisplayedChild(0);
        		cursor.close();
            }
        });
     
      //ACTION button
		action.setOnClickListener(new OnClickListener() {
        	// With label Submit, the click grades the checked option. With label Next, it clears
        	// the grading marks and either loads the next question or ends the round. Each branch
        	// sets the label for the other, so every click does exactly one step.
        	public void onClick(View v) {
        		// Hides the badge, so it shows only right after the answer that raised the combo.
        		mImageView.setVisibility(View.GONE);
        		if(action.getText().equals("Submit")){
        			// Maps the checked child id to its letter and stores the option text after the
        			// "X. " prefix that DisplayQuestion adds. "B. some text" gives "some text".
        			// With no checked button, the default leaves chosenAns as it was and the text
        			// slot null.
        			switch(radioGroup.getCheckedRadioButtonId()){
                   	case R.id.RadioButton01:
                   		chosenAns = "A";
                   		String buf[] = radioButton1.getText().toString().split("A. ");
                   		chosenAnsText[Qnum-1] = buf[1];
                   		break;
                   	case R.id.RadioButton02:
                   		chosenAns = "B";
                   		String buf2[] = radioButton2.getText().toString().split("B. ");
                   		chosenAnsText[Qnum-1] = buf2[1];
                   		break;
                   	case R.id.RadioButton03:
                   		chosenAns = "C";
                   		String buf3[] = radioButton3.getText().toString().split("C. ");
                   		chosenAnsText[Qnum-1] = buf3[1];
                   		break;
                   	case R.id.RadioButton04:
                   		chosenAns = "D";
                   		String buf4[] = radioButton4.getText().toString().split("D. ");
                   		chosenAnsText[Qnum-1] = buf4[1];
                   		break;
                   	case R.id.RadioButton05:
                   		chosenAns = "E";
                   		String buf5[] = radioButton5.getText().toString().split("E. ");
                   		chosenAnsText[Qnum-1] = buf5[1];
                   		break;
                   	case R.id.RadioButton06:
                   		chosenAns = "F";
                   		String buf6[] = radioButton6.getText().toString().split("F. ");
                   		chosenAnsText[Qnum-1] = buf6[1];
                   		break;
                   	default:
                   		break;
        			}
        			if(chosenAns.equals(modelAns)){
        				// A right answer raises the level by the question's own mark, so later
        				// queries aim at harder questions.
        				score_level = score_level + mark;
        				combo++;
                		correct++;
                		if(survival==1&&correct==500)
                 			trophy.setTrophy("G3");
                		correctTextView.setText(Integer.toString(correct));
        				if(combo>maxcombo)
        					maxcombo = combo;
        				// Stores the right option's text, shows the points gained and marks the
        				// option cyan with a tick. The toast shows mark times the new combo; mark
        				// 2 at combo 3 shows +6.
        				if(modelAns.equals("A")){
        					String buf[] = radioButton1.getText().toString().split("A. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton1.setBackgroundColor(Color.CYAN);
        					radioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        					
        				}
        				else if(modelAns.equals("B")){
        					String buf[] = radioButton2.getText().toString().split("B. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton2.setBackgroundColor(Color.CYAN);
        					radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        				}
        				else if(modelAns.equals("C")){
        					String buf[] = radioButton3.getText().toString().split("C. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton3.setBackgroundColor(Color.CYAN);
        					radioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        				}
        				else if(modelAns.equals("D")){
        					String buf[] = radioButton4.getText().toString().split("D. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton4.setBackgroundColor(Color.CYAN);
        					radioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        				}
        				else if(modelAns.equals("E")){
        					String buf[] = radioButton5.getText().toString().split("E. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton5.setBackgroundColor(Color.CYAN);
        					radioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        				}
        				else if(modelAns.equals("F")){
        					String buf[] = radioButton6.getText().toString().split("F. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					Toast toast = Toast.makeText(PlayActivity.this,"CORRECT! +"+Integer.toString(mark*combo)+" Scores", Toast.LENGTH_SHORT);
        					toast.show();
        					radioButton6.setBackgroundColor(Color.CYAN);
        					radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.tick_question), null);
        				}
        				// Adds mark times combo for combos 1 to 50, and mark times 50 above that.
        				// With mark 3, combo 4 adds 12 and combo 60 adds 150. combo was just
        				// incremented, so it is at least 1 here.
        				if(combo>0 && combo<51)
        				score = score + mark*combo;
        				else if(combo > 49)
        					score = score + mark*50;
        				else
        					score = score + mark;
        				// Caps the level at 100, since repeated right answers could push it above
        				// the range the queries use.
        				if(score_level > 100)
        					score_level = 100;
                		// Picks the badge animation by combo range. A combo of 1 shows no badge.
                		if(combo>1&&combo<6)
                			DisplayCombo(combo,mImageView,anim_1);
                		else if(combo>5&&combo<10)
                			DisplayCombo(combo,mImageView,anim_2);
                		else if(combo>9){
                			DisplayCombo(combo,mImageView,anim_3);
                			// At combo 10 the second tool unlocks unless it was spent this round.
                			// At combo 20 the third tool does the same, so a run that passes 10
                			// again after a miss re-enables only an unused tool.
                			if(combo==10){
                				trophy.setTrophy("B7");
                				if(iButton2used != 1){
                					imageButton2.setBackgroundResource(R.drawable.tool5050);
                					imageButton2.setClickable(true);
                				}
                			}
                			if(combo==20){
                				trophy.setTrophy("S2");
                				if(iButton3used != 1){
                					imageButton3.setBackgroundResource(R.drawable.tool5050);
                					imageButton3.setClickable(true);
                				}
                			}
            				// Trophies for reaching combo 30, 40 and 50. Each is set on the exact
            				// count, so a run passes each milestone only once.
            				if(combo==30)
                				trophy.setTrophy("S3");
            				if(combo==40)
                				trophy.setTrophy("S4");
            				if(combo==50)
                				trophy.setTrophy("G1");
                		}
                		scoreTextView.setText(Integer.toString(score));
        				// From here on, tapping the right option opens its explanation through the
        				// radio listeners.
        				action.setText("Next");
        				incorrect_previous = 0;
        			}
        			else{
        				// Lowers the level by mark and counts the miss. It marks the right option
        				// with an arrow and the chosen one with a cross. The score stays
        				// unchanged, and combo returns to 0 below.
        				score_level = score_level - mark;
        				incorrect++;
        				incorrectTextView.setText(Integer.toString(incorrect));
        				if(modelAns.equals("A")){
        					String buf[] = radioButton1.getText().toString().split("A. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				else if(modelAns.equals("B")){
        					String buf[] = radioButton2.getText().toString().split("B. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				else if(modelAns.equals("C")){
        					String buf[] = radioButton3.getText().toString().split("C. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				else if(modelAns.equals("D")){
        					String buf[] = radioButton4.getText().toString().split("D. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				else if(modelAns.equals("E")){
        					String buf[] = radioButton5.getText().toString().split("E. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				else if(modelAns.equals("F")){
        					String buf[] = radioButton6.getText().toString().split("F. ");
                      		modelAnsText[Qnum-1] = buf[1];
        					radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.correct_arrow), null);
        				}
        				
        				// Marks the chosen option. It always differs from the right one here, so
        				// the two marks never land on the same button.
        				if(chosenAns.equals("A"))
        					radioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				else if(chosenAns.equals("B"))
        					radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				else if(chosenAns.equals("C"))
        					radioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				else if(chosenAns.equals("D"))
        					radioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				else if(chosenAns.equals("E"))
        					radioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				else if(chosenAns.equals("F"))
        					radioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.drawable.cross), null);
        				
        				// Keeps the level at 0 or above. With score_level 2 and mark 5, the result
        				// becomes 0 instead of -3.
        				if(score_level < 0)
        					score_level = 0;
        				combo = 0;
        				scoreTextView.setText(Integer.toString(score));
        				action.setText("Next");
        				incorrect_previous = 1;
        			}
        		}
        		
        		else if(action.getText().equals("Next")){
            		// Clears highlights and closes any open explanation before moving on.
            		// DisplayQuestion clears the tick, arrow and cross icons.
            		radioButton1.setBackgroundColor(Color.TRANSPARENT);
					radioButton2.setBackgroundColor(Color.TRANSPARENT);
					radioButton3.setBackgroundColor(Color.TRANSPARENT);
					radioButton4.setBackgroundColor(Color.TRANSPARENT);
					radioButton5.setBackgroundColor(Color.TRANSPARENT);
					radioButton6.setBackgroundColor(Color.TRANSPARENT);
					radioGroup.setVisibility(View.VISIBLE);
	            	explanationScrollView.setVisibility(View.GONE);
	            	explainBackButton.setVisibility(View.GONE);
            		// While Qnum is below maxQnum another question is loaded; otherwise the round
            		// ends. With maxQnum 25, the Next after question 25 shows the summary.
            		if(Qnum < maxQnum){
            			if(survival==1)
            				cursor = db.getdifficultyQuestion(answeredQ);
            			else
            				cursor = db.getdifficultyQuestion(score_level, answeredQ);
            			Random mRandom = new Random();
                    	int randnum;
                    	randnum = mRandom.nextInt(cursor.getCount());                
                    	cursor.moveToPosition(randnum);
            			// Qnum advances only when a row is positioned, and before the id is
            			// stored, so the id lands at the new Qnum-1.
            			if (cursor != null && !cursor.isAfterLast() && !cursor.isBeforeFirst() && cursor.getCount() > 0) {
    						Qnum++;
    						answeredQ = answeredQ+","+cursor.getString(0);
    						currentQID[Qnum-1] = Integer.parseInt(cursor.getString(0));
    						playTextView.setText("Q"+Qnum+". "+cursor.getString(1));
    						modelAns = DisplayQuestion(playTextView, Qnum, cursor, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,Integer.parseInt(cursor.getString(10)),mImageView1,mImageView2,mImageView3);
    						idiom = cursor.getString(11);
    						// Options hidden by a 50:50 tool were made visible again by
    						// DisplayQuestion. Checking A restores the same default selection as
    						// at the start.
    						radioGroup.check(R.id.RadioButton01);
    						action.setText("Submit");
    					}
            			
            		cursor.close();
            		}
            		else{
            			// Ends the round. It shows the download dialog and the summary, hides the
            			// options and shows YES and NO. The action button is hidden so the round
            			// cannot advance; YES and NO bring it back.
            			AlertDialog alert = createDialogBoxDownloadFULL("Want a more powerful question bank?\nUpgrade your Lite version(200 questions) to the FULL version (800 questions) for FREE!");
		          		alert.show();
            			playTextView.setTextColor(0xFFFB6311);
            			playTextView.setText("Test completed! Save record?"+"\nScores: " + Integer.toString(score)+"\nMax. combo: " + Integer.toString(maxcombo)+"\nCorrect: " + Integer.toString(correct)+" Incorrect: "+Integer.toString(incorrect));
                    	radioButton1.setVisibility(View.GONE);
                    	radioButton2.setVisibility(View.GONE);
                    	radioButton3.setVisibility(View.GONE);
                    	radioButton4.setVisibility(View.GONE);
                    	radioButton5.setVisibility(View.GONE);
                    	radioButton6.setVisibility(View.GONE);
                    	yesButton.setVisibility(View.VISIBLE);
                		noButton.setVisibility(View.VISIBLE);
        				action.setVisibility(View.INVISIBLE);
        				
        				// Trophies for a perfect or a zero-score round, keyed on the round length
        				// and the count of right answers.
        				if(maxQnum==25&&correct==25)
	                 			trophy.setTrophy("B8");
        				if(maxQnum==25&&correct==0)
	                 			trophy.setTrophy("B9");
        				if(maxQnum==50&&correct==0)
	                 			trophy.setTrophy("B10");
        				if(maxQnum==50&&correct==50)
	                 			trophy.setTrophy("S1");
        				if(maxQnum==100&&correct==100)
	                 			trophy.setTrophy("G2");
        				if(survival==1&&correct==1000)
	                 			trophy.setTrophy("G4");
            		}
        			
        			// Checked after the branch above. In survival mode, a miss therefore replaces
        			// the question just loaded with the summary and the YES and NO buttons.
        			if(survival==1&&incorrect_previous==1){
            			AlertDialog alert = createDialogBoxDownloadFULL("Want a more powerful question bank?\nUpgrade your Lite version(360 questions) to the FULL version (1500 questions) for FREE!");
                     		alert.show();
                			playTextView.setTextColor(0xFFFB6311);
                			playTextView.setText("Test completed! Save record?"+"\nScores: " + Integer.toString(score)+"\nMax. combo: " + Integer.toString(maxcombo)+"\nCorrect: " + Integer.toString(correct)+" Incorrect: "+Integer.toString(incorrect));
                			radioButton1.setVisibility(View.GONE);
                			radioButton2.setVisibility(View.GONE);
                			radioButton3.setVisibility(View.GONE);
                			radioButton4.setVisibility(View.GONE);
                			radioButton5.setVisibility(View.GONE);
                			radioButton6.setVisibility(View.GONE);
                    	yesButton.setVisibility(View.VISIBLE);
                		noButton.setVisibility(View.VISIBLE);
        				action.setVisibility(View.INVISIBLE);
            		}
        		}
        	}
        });
    }    
	
	/**
	 * cursor is still null when no quiz was started.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (cursor != null)
			cursor.close();
		// The adapters stay open across every question and explanation, and onDestroy is the one
		// place both are closed.
		db.close();
		recorddb.close();
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
	
	@Override
	public void onBackPressed() {
		// On the help page, Back slides back to page 0. Anywhere else it asks before finishing the
		// activity, so a round is never left without confirmation.
		if (playViewFlipper.getDisplayedChild()==2)
		{
			//Set the incoming/outgoing animations
			playViewFlipper.setInAnimation(this, R.anim.push_right_in);
			playViewFlipper.setOutAnimation(this, R.anim.push_right_out);
			playViewFlipper.setDisplayedChild(0);
		}

		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// The dialog cannot be dismissed by Back or by a tap outside it. Yes finishes the
			// activity and No only cancels the dialog.
			builder.setMessage("Are you sure you want to exit?")
				   .setCancelable(false)
				   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                PlayActivity.this.finish();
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
	
	private AlertDialog createDialogBox(String text)
	{
		// Plain message dialog. The empty Ok listener is enough, because AlertDialog dismisses
		// itself when one of its buttons is clicked.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				
			}
		});
		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Fills the question and options from the cursor's current row and returns the letter under
	 * which the right answer is shown. Column 1 is the question, 2 to 7 are options A to F and 8
	 * is the answer letter. Columns 9 and 10 give the mark and difficulty fields that grading and
	 * tool5050 read.
	 */
	public String DisplayQuestion(TextView playTextView, int Qnum, Cursor cursor, RadioButton RadioButton1, RadioButton RadioButton2, RadioButton RadioButton3, RadioButton RadioButton4, RadioButton RadioButton5, RadioButton RadioButton6, int difficulty, ImageView mImageView1, ImageView mImageView2, ImageView mImageView3){
		// tempans starts as the stored answer letter and is remapped below whenever that option is
		// not among those shown.
		String tempans = cursor.getString(8);
		mark = Integer.parseInt(cursor.getString(9).trim());
		this.difficulty = Integer.parseInt(cursor.getString(10).trim());
		switch(difficulty){//difficulty sets the number of options and stars
			// Two options: A and B show columns 2 and 3, and C to F are hidden and cleared of
			// icons.
			case 25:
				mImageView1.setVisibility(View.VISIBLE);
				mImageView2.setVisibility(View.INVISIBLE);
				mImageView3.setVisibility(View.INVISIBLE);
				
				playTextView.setText("Q"+Qnum+"/"+maxQnum+". "+cursor.getString(1));
				RadioButton1.setCompoundDrawables(null, null, null, null);
				RadioButton1.setVisibility(View.VISIBLE);
				RadioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton1.setText("A. "+cursor.getString(2));
				
				RadioButton2.setVisibility(View.VISIBLE);
				RadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton2.setText("B. "+cursor.getString(3));
				
				RadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton3.setVisibility(View.INVISIBLE);
				RadioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton4.setVisibility(View.INVISIBLE);
				RadioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton5.setVisibility(View.INVISIBLE);
				RadioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton6.setVisibility(View.INVISIBLE);
				
				// A stored answer in a hidden column overwrites a shown option: C or D go to A,
				// and E or F go to B. Answer D puts column 5 under A and returns "A", leaving
				// column 3 under B as the wrong option.
				if(tempans.equals("C")){
					RadioButton1.setText("A. "+cursor.getString(4));
					tempans="A";
				}
				if(tempans.equals("D")){
					RadioButton1.setText("A. "+cursor.getString(5));
					tempans="A";
				}
				if(tempans.equals("E")){
					RadioButton2.setText("B. "+cursor.getString(6));
					tempans="B";
				}
				if(tempans.equals("F")){
					RadioButton2.setText("B. "+cursor.getString(7));
					tempans="B";
				}
				break;
			// Four options A to D. An answer of E replaces C with column 6 and returns "C"; an
			// answer of F replaces D with column 7 and returns "D".
			case 50:
				mImageView1.setVisibility(View.VISIBLE);
				mImageView2.setVisibility(View.VISIBLE);
				mImageView3.setVisibility(View.INVISIBLE);
				
				playTextView.setText("Q"+Qnum+"/"+maxQnum+". "+cursor.getString(1));
				RadioButton1.setVisibility(View.VISIBLE);
				RadioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton1.setText("A. "+cursor.getString(2));
				RadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton2.setText("B. "+cursor.getString(3));
				RadioButton2.setVisibility(View.VISIBLE);
				RadioButton3.setVisibility(View.VISIBLE);
				RadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton3.setText("C. "+cursor.getString(4));
				
				RadioButton4.setVisibility(View.VISIBLE);
				RadioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton4.setText("D. "+cursor.getString(5));
				
				RadioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton5.setVisibility(View.INVISIBLE);
				RadioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton6.setVisibility(View.INVISIBLE);
				
				if(tempans.equals("E")){
					RadioButton3.setText("C. "+cursor.getString(6));
					tempans="C";
				}
				if(tempans.equals("F")){
					RadioButton4.setText("D. "+cursor.getString(7));
					tempans="D";
				}
				break;
			// Six options, all shown, so the stored letter is returned unchanged.
			case 75:
				mImageView1.setVisibility(View.VISIBLE);
				mImageView2.setVisibility(View.VISIBLE);
				mImageView3.setVisibility(View.VISIBLE);
				
				playTextView.setText("Q"+Qnum+"/"+maxQnum+". "+cursor.getString(1));
				RadioButton1.setVisibility(View.VISIBLE);
				RadioButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton1.setText("A. "+cursor.getString(2));
				RadioButton2.setVisibility(View.VISIBLE);
				RadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton2.setText("B. "+cursor.getString(3));
				RadioButton3.setVisibility(View.VISIBLE);
				RadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton3.setText("C. "+cursor.getString(4));
				RadioButton4.setVisibility(View.VISIBLE);
				RadioButton4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton4.setText("D. "+cursor.getString(5));
				RadioButton5.setVisibility(View.VISIBLE);
				RadioButton5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton5.setText("E. "+cursor.getString(6));
				RadioButton6.setVisibility(View.VISIBLE);
				RadioButton6.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				RadioButton6.setText("F. "+cursor.getString(7));
				
				break;
			// Any other difficulty leaves the views as they were and returns the stored letter as
			// is.
			default:
				break;
		}
		return tempans;
	}
	
	/**
	 * Hides wrong options at random: one of two, two of four, or three of six, depending on
	 * difficulty. Each pick is redrawn until it differs from the model answer and from earlier
	 * picks. Then the first option still shown is checked.
	 */
	public void tool5050(RadioGroup radioGroup, String modelAns, int difficulty, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6){
		int modelAns_check = 0;
		int chosenAns_check = 0;
		int altAns_1_check = 0;
		int altAns_2_check = 0;
		int altAns_3_check = 0;
		Random mRandom=new Random();
		
		// Converts the letter to a child index 0 to 5, the same order the ids were assigned in
		// onCreate.
		if(modelAns.equals("A"))
			modelAns_check = 0;
		else if(modelAns.equals("B"))
			modelAns_check = 1;
		else if(modelAns.equals("C"))
			modelAns_check = 2;
		else if(modelAns.equals("D"))
			modelAns_check = 3;
		else if(modelAns.equals("E"))
			modelAns_check = 4;
		else if(modelAns.equals("F"))
			modelAns_check = 5;
		switch(difficulty){
			case 25:
				// With two options the wrong one is fixed: B when the answer is A, otherwise A.
				if(modelAns.equals("A"))
					radioButton2.setVisibility(View.INVISIBLE);
				else
					radioButton1.setVisibility(View.INVISIBLE);
				break;
			case 50:
				// The redraw loop ends because at least one of the four indexes always differs
				// from the answer's. The second loop below excludes two indexes and still leaves
				// two to choose from.
				altAns_1_check = mRandom.nextInt(4);//0~3
				while(altAns_1_check==modelAns_check){
					altAns_1_check = mRandom.nextInt(4);
				}
				switch(altAns_1_check){
					case 0:
						radioButton1.setVisibility(View.INVISIBLE);
						break;
					case 1:
						radioButton2.setVisibility(View.INVISIBLE);
						break;
					case 2:
						radioButton3.setVisibility(View.INVISIBLE);
						break;
					case 3:
						radioButton4.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
				
				altAns_2_check = mRandom.nextInt(4);
				while(altAns_2_check==modelAns_check || altAns_2_check==altAns_1_check){
					altAns_2_check = mRandom.nextInt(4);
				}
				switch(altAns_2_check){
				case 0:
					radioButton1.setVisibility(View.INVISIBLE);
					break;
				case 1:
					radioButton2.setVisibility(View.INVISIBLE);
					break;
				case 2:
					radioButton3.setVisibility(View.INVISIBLE);
					break;
				case 3:
					radioButton4.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				break;
			case 75:
				// With six options, three of the five wrong ones are hidden, so two options stay
				// visible.
				altAns_1_check = mRandom.nextInt(6);//0~5
				while(altAns_1_check==modelAns_check){
					altAns_1_check = mRandom.nextInt(6);
				}
				switch(altAns_1_check){
					case 0:
						radioButton1.setVisibility(View.INVISIBLE);
						break;
					case 1:
						radioButton2.setVisibility(View.INVISIBLE);
						break;
					case 2:
						radioButton3.setVisibility(View.INVISIBLE);
						break;
					case 3:
						radioButton4.setVisibility(View.INVISIBLE);
						break;
					case 4:
						radioButton5.setVisibility(View.INVISIBLE);
						break;
					case 5:
						radioButton6.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
				
				altAns_2_check = mRandom.nextInt(6);
				while(altAns_2_check==modelAns_check || altAns_2_check==altAns_1_check){
					altAns_2_check = mRandom.nextInt(6);
				}
				switch(altAns_2_check){
				case 0:
					radioButton1.setVisibility(View.INVISIBLE);
					break;
				case 1:
					radioButton2.setVisibility(View.INVISIBLE);
					break;
				case 2:
					radioButton3.setVisibility(View.INVISIBLE);
					break;
				case 3:
					radioButton4.setVisibility(View.INVISIBLE);
					break;
				case 4:
					radioButton5.setVisibility(View.INVISIBLE);
					break;
				case 5:
					radioButton6.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				
				altAns_3_check = mRandom.nextInt(6);
				while(altAns_3_check==modelAns_check || altAns_3_check==altAns_1_check || altAns_3_check==altAns_2_check){
					altAns_3_check = mRandom.nextInt(6);
				}
				switch(altAns_3_check){
				case 0:
					radioButton1.setVisibility(View.INVISIBLE);
					break;
				case 1:
					radioButton2.setVisibility(View.INVISIBLE);
					break;
				case 2:
					radioButton3.setVisibility(View.INVISIBLE);
					break;
				case 3:
					radioButton4.setVisibility(View.INVISIBLE);
					break;
				case 4:
					radioButton5.setVisibility(View.INVISIBLE);
					break;
				case 5:
					radioButton6.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				break;
			default:
				break;
		}
		// check the first option that is still shown
		for(chosenAns_check=0;!radioGroup.getChildAt(chosenAns_check).isShown();chosenAns_check++){
		}
		// The scan above stops at the first child still shown, and the model answer is never
		// hidden, so it stops there at the latest. For difficulty 50 with answer C and hidden A
		// and D, it stops at index 1 and B is checked. Each case unchecks the other five.
		switch(chosenAns_check){
			case 0:
				radioButton1.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
				radioButton5.setChecked(false);
				radioButton6.setChecked(false);
				break;
			case 1:
				radioButton2.setChecked(true);
				radioButton1.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
				radioButton5.setChecked(false);
				radioButton6.setChecked(false);
				break;
			case 2:
				radioButton3.setChecked(true);
				radioButton2.setChecked(false);
				radioButton1.setChecked(false);
				radioButton4.setChecked(false);
				radioButton5.setChecked(false);
				radioButton6.setChecked(false);
				break;
			case 3:
				radioButton4.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton1.setChecked(false);
				radioButton5.setChecked(false);
				radioButton6.setChecked(false);
				break;
			case 4:
				radioButton5.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
				radioButton1.setChecked(false);
				radioButton6.setChecked(false);
				break;
			case 5:
				radioButton6.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
				radioButton5.setChecked(false);
				radioButton1.setChecked(false);
				break;
			default:
				break;
		}
		
	} 
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Shows a numbered badge for combos 2 to 50 and a shared badge for combos above 50. It does
	 * nothing below 2. The badge is made visible and the caller's animation is started on it.
	 */
	public void DisplayCombo(int combo,ImageView mImageView, Animation a){
		if(combo>=2){
			switch(combo){
		case 50: mImageView.setBackgroundResource(R.drawable.a50combo); break;
		case 49: mImageView.setBackgroundResource(R.drawable.a49combo); break;
		case 48: mImageView.setBackgroundResource(R.drawable.a48combo); break;
		case 47: mImageView.setBackgroundResource(R.drawable.a47combo); break;
		case 46: mImageView.setBackgroundResource(R.drawable.a46combo); break;
		case 45: mImageView.setBackgroundResource(R.drawable.a45combo); break;
		case 44: mImageView.setBackgroundResource(R.drawable.a44combo); break;
		case 43: mImageView.setBackgroundResource(R.drawable.a43combo); break;
		case 42: mImageView.setBackgroundResource(R.drawable.a42combo); break;
		case 41: mImageView.setBackgroundResource(R.drawable.a41combo); break;
		case 40: mImageView.setBackgroundResource(R.drawable.a40combo); break;
		case 39: mImageView.setBackgroundResource(R.drawable.a39combo); break;
		case 38: mImageView.setBackgroundResource(R.drawable.a38combo); break;
		case 37: mImageView.setBackgroundResource(R.drawable.a37combo); break;
		case 36: mImageView.setBackgroundResource(R.drawable.a36combo); break;
		case 35: mImageView.setBackgroundResource(R.drawable.a35combo); break;
		case 34: mImageView.setBackgroundResource(R.drawable.a34combo); break;
		case 33: mImageView.setBackgroundResource(R.drawable.a33combo); break;
		case 32: mImageView.setBackgroundResource(R.drawable.a32combo); break;
		case 31: mImageView.setBackgroundResource(R.drawable.a31combo); break;
		case 30: mImageView.setBackgroundResource(R.drawable.a30combo); break;
		case 29: mImageView.setBackgroundResource(R.drawable.a29combo); break;
		case 28: mImageView.setBackgroundResource(R.drawable.a28combo); break;
		case 27: mImageView.setBackgroundResource(R.drawable.a27combo); break;
		case 26: mImageView.setBackgroundResource(R.drawable.a26combo); break;
		case 25: mImageView.setBackgroundResource(R.drawable.a25combo); break;
		case 24: mImageView.setBackgroundResource(R.drawable.a24combo); break;
		case 23: mImageView.setBackgroundResource(R.drawable.a23combo); break;
		case 22: mImageView.setBackgroundResource(R.drawable.a22combo); break;
		case 21: mImageView.setBackgroundResource(R.drawable.a21combo); break;
		case 20: mImageView.setBackgroundResource(R.drawable.a20combo); break;
		case 19: mImageView.setBackgroundResource(R.drawable.a19combo); break;
		case 18: mImageView.setBackgroundResource(R.drawable.a18combo); break;
		case 17: mImageView.setBackgroundResource(R.drawable.a17combo); break;
		case 16: mImageView.setBackgroundResource(R.drawable.a16combo); break;
		case 15: mImageView.setBackgroundResource(R.drawable.a15combo); break;
		case 14: mImageView.setBackgroundResource(R.drawable.a14combo); break;
		case 13: mImageView.setBackgroundResource(R.drawable.a13combo); break;
		case 12: mImageView.setBackgroundResource(R.drawable.a12combo); break;
		case 11: mImageView.setBackgroundResource(R.drawable.a11combo); break;
		case 10: mImageView.setBackgroundResource(R.drawable.a10combo); break;
		case 9: mImageView.setBackgroundResource(R.drawable.a9combo); break;
		case 8: mImageView.setBackgroundResource(R.drawable.a8combo); break;
		case 7: mImageView.setBackgroundResource(R.drawable.a7combo); break;
		case 6: mImageView.setBackgroundResource(R.drawable.a6combo); break;
		case 5: mImageView.setBackgroundResource(R.drawable.a5combo); break;
		case 4: mImageView.setBackgroundResource(R.drawable.a4combo); break;
		case 3: mImageView.setBackgroundResource(R.drawable.a3combo); break;
		case 2: mImageView.setBackgroundResource(R.drawable.a2combo); break;
		default: mImageView.setBackgroundResource(R.drawable.a50upcombo); break;}
		
		// Visibility is set before the animation starts, so the animation runs on a shown view.
		mImageView.setVisibility(View.VISIBLE);
		mImageView.startAnimation(a);}
	}
	
    /**
     * Writes the explanation for idiom. Each matching row adds one block, in English only (lang
     * 0), with the traditional Chinese meaning and example (1), or with the simplified Chinese
     * meaning and example (2). Other lang values show only the heading.
     */
    void DisplayExplain(TextView explanationTextView, int lang, String idiom){
    	String meaning="";
    	String traditional_meaning="";
    	String example="";
		String traditional_example="";
		String category_animal;
		String category_body;
		String category_color;
		String category_emotion;
		String category_food;
		String category_people;
		String category_plant;
		String category_possibility;
		String category_situation;
		String category_social;
		String category_transport;
		
    	// Clears the previous explanation and starts with the idiom as the heading.
    	explanationTextView.setText("");
    	explanationTextView.append(idiom+"\n");
    	
		db.open();
		
    	
		Cursor c = db.getIdiom(idiom);

		// getIdiom has already moved to the first row. With no matching row only the heading and
		// the end marker are shown.
		if (c != null && !c.isAfterLast() && !c.isBeforeFirst() && c.getCount() > 0) {
			// Rewinds to the first row, so the loop adds one block for every matching row.
			c.moveToFirst();
			do {
				
				
			// Columns 2 to 7 hold the English meaning, traditional meaning, English example,
			// traditional example, simplified meaning and simplified example.
			meaning = c.getString(2);
			traditional_meaning = c.getString(3);
			example = c.getString(4);
			traditional_example = c.getString(5);
			String simplified_meaning = c.getString(6);
			String simplified_example = c.getString(7);
			
			category_animal = c.getString(8);
			category_body = c.getString(9);
			category_color = c.getString(10);
			category_emotion = c.getString(11);
			category_food = c.getString(12);
			category_people = c.getString(13);
			category_plant = c.getString(14);
			category_possibility = c.getString(15);
			category_situation = c.getString(16);
			category_social = c.getString(17);
			category_transport = c.getString(18);
			
			
			String temp = "";
		    if(category_animal.equals("Y"))
		    	temp=temp+"Animal ";
	    	if(category_body.equals("Y"))
		    	temp=temp+"Body ";
	    	if(category_color.equals("Y"))
		    	temp=temp+"Color ";
		    if(category_emotion.equals("Y"))
		    	temp=temp+"Emotion ";
		    if(category_food.equals("Y"))
		    	temp=temp+"Food ";
		    if(category_people.equals("Y"))
		    	temp=temp+"People ";
		    if(category_plant.equals("Y"))
		    	temp=temp+"Plant ";
		    if(category_possibility.equals("Y"))
		    	temp=temp+"Possibility ";
		    if(category_situation.equals("Y"))
		    	temp=temp+"Situation ";
		    if(category_social.equals("Y"))
		    	temp=temp+"Social ";
		    if(category_transport.equals("Y"))
		    	temp=temp+"Transport ";
		    
		    
		    switch(lang){
	    	case 0:
	    		explanationTextView.append("Meaning "+Integer.toString(1)+": \n");
	    		explanationTextView.append(meaning+"\nExample: \n");
	    		explanationTextView.append(example+"\n\n");
	    		break;
	    	case 1:
	    		explanationTextView.append("Meaning "+Integer.toString(1)+": \n");
	    		explanationTextView.append(meaning+"\n意思 "+Integer.toString(1)+": \n");
	    		explanationTextView.append(traditional_meaning+"\nExample: \n");
				explanationTextView.append(example+"\n例句: \n");
				explanationTextView.append(traditional_example+"\n\n");
	    		break;
	    	case 2:
	    		explanationTextView.append("Meaning "+Integer.toString(1)+": \n");
	    		explanationTextView.append(meaning+"\n意思 "+Integer.toString(1)+": \n");
	    		explanationTextView.append(simplified_meaning+"\nExample: \n");
				explanationTextView.append(example+"\n例句: \n");
				explanationTextView.append(simplified_example+"\n\n");
	    		break;
	    	}
			}while(c.moveToNext());
		}
		// Closed here on every call, since each explanation opens a new cursor.
		c.close();
		
		// Blank lines separate the last block from the end marker, which closes every explanation,
		// including one with no matching row.
		explanationTextView.append("\n\n\n\n\n\n\n");
		explanationTextView.append("[END OF PAGE]");
	}
	
	/**
	 * Message dialog whose positive button opens a web address through an ACTION_VIEW intent.
	 * startActivity throws ActivityNotFoundException if no app can handle it. The negative button
	 * only dismisses the dialog.
	 */
	private AlertDialog createDialogBoxDownloadFULL(String text)
    {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(text);
            builder.setPositiveButton("Download NOW", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free"));
					startActivity(browserIntent);
				}
            });
            builder.setNegativeButton("Download later", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					
				}
            });
            AlertDialog dialog = builder.create();
            return dialog;
    }
}
