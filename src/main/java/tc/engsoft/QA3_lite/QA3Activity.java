/*
 * Prepares the start screen. On each launch it copies two bundled database files from the assets
 * into the app's database directory, starts an animation on a logo button, and shows a Start
 * button. Start opens a dialog promoting another listing: its OK button and icon open a store
 * page, and Cancel hides the start screen and builds five tabs, each hosting its own activity. A
 * tab-change listener then restyles the tab bar so the selected tab alone has the highlight
 * background and grey title. CopyDB is the byte copier that both database copies use.
 */
package tc.engsoft.QA3_lite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No tabs exist after onCreate; they are added only inside the dialog's Cancel handler, so until
 * then the tab widget from the layout is empty.
 */
public class QA3Activity extends TabActivity {

	 /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the activity to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);
		final ImageButton qaLite = (ImageButton) findViewById(R.id.qaLiteimage);

		
		// The logo animation starts right away, so it runs while the start screen is shown.
		final Animation a = AnimationUtils.loadAnimation(this, R.anim.combo_anim_3);
		qaLite.startAnimation(a);
		
		
		//動態copy database
		try {
			 // mydb has no existence check, so on every launch the file at this path is
			 // overwritten with the asset's contents.
			 String mdbPath = getDatabasePath("mydb").getPath();
			 
			 // getDatabasePath only builds a path; on a first launch its parent folder may not
			 // exist yet, and FileOutputStream would then throw FileNotFoundException.
			 File file = new File(mdbPath).getParentFile();
			 file.mkdirs();
          
	      		InputStream readdatabasefromapk = getBaseContext().getAssets().open("mydb");		
	            OutputStream writedbtosdcard = new FileOutputStream(mdbPath);
	            // CopyDB closes both streams itself, so nothing is closed here.
	            CopyDB(readdatabasefromapk, writedbtosdcard);
	                 
		} 
		catch (FileNotFoundException e) {	
	       	// Errors are only printed and startup goes on, so the rest of the screen is set up
	       	// even if the copy failed.
	       	e.printStackTrace();    
		} 
		catch (IOException e) {	
	    	e.printStackTrace();    
	     }
		
		
		
		//copy record database
		try {
			 String rdbPath = getDatabasePath("recorddb").getPath();
			 File rdbfile = new File(rdbPath);
			 // Unlike mydb, recorddb is copied only when absent, so whatever is later written to
			 // it survives relaunches.
			 if(!rdbfile.exists()){
				 File file = rdbfile.getParentFile();
				 file.mkdirs();
		          
		      		InputStream readdatabasefromapk = getBaseContext().getAssets().open("recorddb");		
		            OutputStream writedbtosdcard = new FileOutputStream(rdbPath);
		            CopyDB(readdatabasefromapk, writedbtosdcard);		                 
			 }
		} 
		catch (FileNotFoundException e) {	
	       	e.printStackTrace();    
		} 
		catch (IOException e) {	
	    	e.printStackTrace();    
	    	// A copy cut short is removed, so the next launch copies it again.
	    	getDatabasePath("recorddb").delete();
	     }
		
		
		// This context is the package context for the tab intents built later in the Cancel
		// handler.
		final Context con = this.getBaseContext();
		 
		final ImageView mainIV = (ImageView) findViewById(R.id.mainImageView);
		final Button startButton= (Button) findViewById(R.id.Button_START);
		final LinearLayout LL = (LinearLayout) findViewById(R.id.main_linearlayout);
		final Dialog notificationdialog = new Dialog(this);
		// A one-element array lets the anonymous Start listener store the Cancel view in a
		// variable that must be final to be captured.
		final ImageView[] notification_Cancel=new ImageView[1];
		
		// Scales from 100% to 130% around the view's centre. It is built once here, so every Start
		// click reuses the same instance.
		final ScaleAnimation sa_finger = new ScaleAnimation( 1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		
		final TextView bottomText = (TextView) findViewById(R.id.main_bottomtextView);
		// The text is parsed as HTML so the anchor becomes a link span; without the movement
		// method set next, taps on it would do nothing.
		bottomText.setText(Html.fromHtml("Copyright 2018 Sample Studio<br>" +
				"Want to improve English? Find us on  <a href=http://blog.example/>BLOG</a> " +
				"(Update BIWEEKLY! With translation!)."));
		bottomText.setMovementMethod(LinkMovementMethod.getInstance());
		

		
		//NotificationDialog
		notificationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set once, so each findViewById on the dialog in the Start handler
		// returns the same views every time.
		notificationdialog.setContentView(R.layout.notification);
		Window notificationwindow=notificationdialog.getWindow();
		// Width and height are applied after setContentView so the dialog spans the screen width
		// and wraps its content's height.
		notificationwindow.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		//Start QA button click
		startButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
			// The listeners below are reattached on every Start click; each call replaces the
			// previous listener, so they do not pile up.
			ImageView notification_OK=(ImageView) notificationdialog.findViewById(R.id.notification_Ok);
			notification_Cancel[0] = (ImageView) notificationdialog.findViewById(R.id.notification_Cancel);
			notificationdialog.show();
			


			
			// The same HTML-plus-movement-method pairing as the bottom text makes this link
			// tappable inside the dialog.
			TextView textView6=(TextView) notificationdialog.findViewById(R.id.notificationtextView6);
			textView6.setText(Html.fromHtml("<a href=https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free>English Grammar – Idiom (free)</a>"));
			textView6.setMovementMethod(LinkMovementMethod.getInstance());
			ImageView fingerimageview=(ImageView) notificationdialog.findViewById(R.id.fingerimageView);
			
			// With infinite repeats in reverse mode, the finger image pulses from 100% to 130% and
			// back, one second each way.
			sa_finger.setDuration(1000);
			sa_finger.setRepeatCount(Animation.INFINITE);
			sa_finger.setRepeatMode(Animation.REVERSE);
			// Because the repeat count is infinite, hasEnded stays false once the animation has
			// started, so later Start clicks do not restart it.
			if (!sa_finger.hasStarted() || sa_finger.hasEnded()) {
			       fingerimageview.startAnimation(sa_finger);
			}
			
			final ImageView appiconimageview= (ImageView) notificationdialog.findViewById(R.id.appiconimageView);
			appiconimageview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free"));
					startActivity(viewIntent);
				}
			});
			
			// OK and the app icon both open the same store listing; neither dismisses the dialog.
			notification_OK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.QA3_free"));
					startActivity(viewIntent);
				}
			});
			
			
			
			notification_Cancel[0].setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
				// Cancel is the only path to the tabs. It hides the Start button, so the dialog
				// cannot be reopened and the five tabs are added just once.
				notificationdialog.dismiss();
				mainIV.setVisibility(Button.GONE);
				startButton.setVisibility(Button.GONE);
				LL.setVisibility(Button.GONE);
				Resources res = getResources();
				TabHost tabhost = getTabHost(); 
				TabHost.TabSpec spec; 
				Intent intent; 
				// Each tab's content is an Intent, so TabActivity starts that activity and shows
				// it inside the tab content frame.
				intent = new Intent().setClass(con, ReadActivity.class);
				spec = tabhost.newTabSpec("tab1")
			    .setIndicator("Read",res.getDrawable(R.drawable.ic_tab1))
				.setContent(intent);
				// The tab index comes from the order of these addTab calls (Read 0, Quiz 1, Record
				// 2, Search 3, More 4); the styling code below depends on this order.
				tabhost.addTab(spec);

				intent = new Intent().setClass(con,PlayActivity.class);
				spec = tabhost.newTabSpec("tab2")
			    .setIndicator("Quiz",res.getDrawable(R.drawable.ic_tab2))
				.setContent(intent);
				tabhost.addTab(spec);

				intent = new Intent().setClass(con,RecordActivity.class);
				spec = tabhost.newTabSpec("tab3")
			    .setIndicator("Record",res.getDrawable(R.drawable.ic_tab3))
				.setContent(intent);
				tabhost.addTab(spec);
				
				intent = new Intent().setClass(con,SearchActivity.class);
				spec = tabhost.newTabSpec("tab4")
			    .setIndicator("Search",res.getDrawable(R.drawable.ic_tab4))
				.setContent(intent);
				tabhost.addTab(spec);

				intent = new Intent().setClass(con,MoreActivity.class);
				spec = tabhost.newTabSpec("tab5")
			    .setIndicator("More",res.getDrawable(R.drawable.ic_tab5))
				.setContent(intent);
				tabhost.addTab(spec);
				
				// android.R.id.tabcontent is the frame in which the tab activities are displayed;
				// it receives the background drawable and is made visible here.
				final FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.tabcontent);
				//設置背景
				frameLayout.setBackgroundDrawable(res.getDrawable(R.drawable.playframe));
				frameLayout.setVisibility(FrameLayout.VISIBLE);
				//first tab highlighted, the others black
				getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabback);
				((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
				// Until a tab change fires, the initial styling is set here by hand to match tab 0
				// being current.
				getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(android.R.color.black);
				((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
				getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(android.R.color.black);
				((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
				getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(android.R.color.black);
				((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
				getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(android.R.color.black);
				((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));

				// The listener is registered only after this call, so it does not style the
				// initial state; the hand-set styling above covers it.
				tabhost.setCurrentTab(0);
				getTabHost().setOnTabChangedListener(new OnTabChangeListener() {
					public void onTabChanged(String tabId) 
					{
					    // Each branch highlights the child whose index equals the current tab and
					    // resets the other four. For example, choosing Search gives 3, so child 3
					    // gets tabback and title #767676, while children 0, 1, 2 and 4 get black
					    // backgrounds and white titles.
					    int currentTab = getTabHost().getCurrentTab();
					    if(currentTab == 0){
					        getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabback);
							((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
							getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
							getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					    }
					    else if(currentTab == 1){
					        getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabback);
							((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
							getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
							getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					    }
					    else if(currentTab == 2){
					        getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabback);
							((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
							getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
							getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					    }
					    else if(currentTab == 3){
					        getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.tabback);
							((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
							getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
							getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					    }
					    else if(currentTab == 4){
					        getTabHost().getTabWidget().getChildAt(4).setBackgroundResource(R.drawable.tabback);
							((TextView)getTabHost().getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#767676"));
							getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));			
							getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
							getTabHost().getTabWidget().getChildAt(3).setBackgroundResource(android.R.color.black);
							((TextView)getTabHost().getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					    }

					   }
					}); 
							
			
			
			}
			});

			
			
			}
		});

		
		
		//open the store page of the first QA app
		qaLite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The logo opens a different store listing from the one promoted in the dialog.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=tc.engsoft.QA_free"));
				startActivity(viewIntent);

			}
		});
		
		
		
}  //------------oncreate end
	

	/**
	 * Only the superclass handling runs; with portrait locked in onCreate, no extra work is done
	 * on a configuration change.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


	}
	
	

	//copy database function
		public void CopyDB(InputStream inputStream, OutputStream outputStream)	throws IOException {
	        //-----------將InputStream輸入資料流的位元組資料寫到OutputStream-----
	        byte[] buffer = new byte[1024];
	        // Holds the byte count of each read; read returns -1 at end of stream, which ends the
	        // loop.
	        int length;
	        // Copies in chunks of at most 1024 bytes. A 2500-byte asset read in full chunks takes
	        // writes of 1024, 1024 and 452 bytes; only the first length bytes of the buffer are
	        // written, so leftover bytes from an earlier chunk are never copied.
	        while ((length = inputStream.read(buffer)) > 0) {
	          outputStream.write(buffer, 0, length);
	        }
	        //------------關閉資料流----------
	        inputStream.close();
	        // Both streams are closed here once the loop finishes, so callers must not reuse them
	        // after this method returns.
	        outputStream.close();
		}		
		

	
	
	
	
	
}
